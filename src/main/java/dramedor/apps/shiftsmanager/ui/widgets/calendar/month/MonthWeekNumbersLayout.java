package dramedor.apps.shiftsmanager.ui.widgets.calendar.month;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.BaseShiftsCalendarAdapter;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.GridLayout;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.shifts.Shift;

/**
 * Represents layout for the week numbers in the shifts month calendar.
 * Inherits GridLayout, must hold 6 views.
 */
public class MonthWeekNumbersLayout extends GridLayout
{
    /**
     * One column by six rows, one label per calendar row, matching the six week rows of the month
     * grid.
     */
    private WeekNumbersAdapter weekNumbersAdapter;  // adapter that will provide the week numbers
    private int numberLayoutId;                     // layout for the week number, set via xml attribute
    private Date currentDate;                       // current date of the calendar

    public MonthWeekNumbersLayout(Context context)
    {
        super(context);
    }

    public MonthWeekNumbersLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadAttrs(context, attrs);
    }

    public MonthWeekNumbersLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        loadAttrs(context, attrs);
    }

    private void loadAttrs(Context context, AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MonthWeekNumbersLayout);
        // This is -1 when the attribute is absent. The one-argument constructor never loads it, so
        // it stays 0 there.
        numberLayoutId = typedArray.getResourceId(R.styleable.MonthWeekNumbersLayout_numberLayoutId, -1);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Start with a new Date until setCurrentDate() supplies the calendar's date.
        currentDate = new Date();
        weekNumbersAdapter = new WeekNumbersAdapter(getContext(), currentDate, getWeekNumbers(), new ArrayList<Shift>());
        setAdapter(weekNumbersAdapter);
    }

    /**
     * Returning list of week numbers in a string format, one per row of the calendar;
     * @return list of weeks for the given month
     */
    private List<String> getWeekNumbers()
    {
        List<String> weeks = new ArrayList<String>();
        // Rows start from the month's first Monday and step 7 days, so six rows cover 42 days.
        // Labels look like "12.".
        Date date = DateUtils.getMonthFirstMondayDate(currentDate);
        for(int i=0; i<6; i++)
        {
            weeks.add(date.getWeekNumber() + ".");
            date.addDays(7);
        }
        return weeks;
    }

    /**
     * Sets current date for that calendar.
     * @param currentDate the date to set
     */
    public void setCurrentDate(Date currentDate)
    {
        // The adapter only exists after onFinishInflate(), so this must not be called earlier.
        this.currentDate = currentDate;
        weekNumbersAdapter.setCurrentDate(currentDate);
        weekNumbersAdapter.notifyDataSetChanged(getWeekNumbers());
    }

    @Override
    public int getColumnsCount()
    {
        return 1;
    }

    @Override
    public int getRowsCount()
    {
        return 6;
    }

    private class WeekNumbersAdapter extends BaseShiftsCalendarAdapter<String>
    {
        protected WeekNumbersAdapter(Context context, Date currentDate, List<String> data, List<Shift> shiftsList)
        {
            super(context, currentDate, data, shiftsList);
        }

        /**
         * Week labels carry no shift data; the empty shift list is never used.
         */
        @Override
        protected void calculateShifts()
        {
            // no implementation, we don't need to calculate anything here
        }

        @Override
        protected void initializeView(View view, int pos, String weekNumber)
        {
            // no implementation, not needed
        }

        @Override
        protected int getLayoutXml(String obj, int position)
        {
            return numberLayoutId;
        }

        @Override
        protected void modifyView(View view, int pos, String obj)
        {
            // The layout from numberLayoutId must contain a TextView with id weekNumberTv.
            TextView weekNumberTv = (TextView) view.findViewById(R.id.weekNumberTv);
            weekNumberTv.setText(obj);
        }
    }
}
