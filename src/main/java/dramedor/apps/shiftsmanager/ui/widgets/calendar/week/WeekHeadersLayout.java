/*
 * Shows the seven day headers of a week, each with a day name or a today label, the date, and
 * click handlers for that day. onFinishInflate creates the seven header rows once. refreshHeaders
 * then recomputes the week's shift results and fills the rows from Monday onward, handing each
 * row's DayMultiShiftsResult to the listener when the row is clicked or long-clicked.
 * setShiftsList and setCurrentDate must be called before refreshHeaders, because it reads the
 * calculated results for every row.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.week;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.helpers.DrawableCreator;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.BaseShiftsCalendarAdapter;
import dramedor.apps.ui.widgets.views.ViewsHelper;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.calculators.multi.WeekMultiShiftsCalculator;
import dramedor.model.business.shifts.results.MultiShiftsCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.DayMultiShiftsResult;

public class WeekHeadersLayout extends LinearLayout {

    private DrawableCreator drawableCreator;
    private Date currentDate = new Date();
    private List<Shift> shiftsList;
    private MultiShiftsCalculationResult multiShiftsCalculationResult;
    private BaseShiftsCalendarAdapter.OnDayClickedListener onDayClickedListener;
    /**
     * The bounds are inclusive, so onFinishInflate builds seven rows, at indexes 0 to 6.
     */
    private static final int MAX_VALUE = 6;
    private static final int MIN_VALUE = 0;

    public WeekHeadersLayout(Context context) {
        super(context);
    }

    public WeekHeadersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public WeekHeadersLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawableCreator = new DrawableCreator(getContext(), 0.0F);
        for (int i = MIN_VALUE; i <= MAX_VALUE; i++) {
            // Each inflate appends one row to this layout, so getChildAt(i) finds the row just
            // added only while the layout has no children of its own.
            inflate(getContext(), R.layout.calendar_week_day_date_row, this);
            View childAt = getChildAt(i);
            // Only the last row gets the bottom background; the others use the top one.
            int resId = i == MAX_VALUE ? R.drawable.ic_calendar_day_hour_number_bottom_bckg : R.drawable.ic_calendar_day_hour_number_top_bckg;
            ViewsHelper.setBackground(childAt, drawableCreator.createWeekHeaderDrawable(resId));
        }
    }

    private void calculateShiftsResults() {
        if (shiftsList == null || currentDate == null) {
            return;
        }
        multiShiftsCalculationResult = new WeekMultiShiftsCalculator(shiftsList).calculateForWeek(currentDate);
    }

    public void setShiftsList(List<Shift> shiftsList) {
        // Copies the list so that later changes to the caller's list do not alter the headers; a
        // null argument throws.
        this.shiftsList = new ArrayList<>(shiftsList);
    }

    public void setCurrentDate(Date selectedDate) {
        this.currentDate = selectedDate;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public void setDayOnClickListener(BaseShiftsCalendarAdapter.OnDayClickedListener onDayClickedListener) {
        this.onDayClickedListener = onDayClickedListener;
    }

    public void refreshHeaders() {
        calculateShiftsResults();

        List<String> dayNames = DateUtils.getDayNames();
        int childCount = getChildCount();
        // Walks the week from this date, one day per row, so dayNames must be ordered starting
        // with Monday for the names to match the dates.
        Date weekMondayDate = DateUtils.getWeekMondayDate(currentDate);
        for (int i = 0; i < childCount; i++) {
            View dayView = getChildAt(i);
            TextView dateTV = (TextView) dayView.findViewById(R.id.dateTV);
            TextView dayNameTV = (TextView) dayView.findViewById(R.id.dayNameTV);
            boolean today = DateUtils.isToday(weekMondayDate);
            if (today) {
                dayNameTV.setText(R.string._today);
            } else {
                dayNameTV.setText(dayNames.get(i));
            }
            dateTV.setText(weekMondayDate.toDayMonthString());
            // Each row's listeners capture the result for that row's day, while
            // onDayClickedListener is read only at click time, so it may be set after
            // refreshHeaders.
            final DayMultiShiftsResult dayMultiShiftsResult = multiShiftsCalculationResult.getResultsForDay(weekMondayDate.getTime());
            dayView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onDayClickedListener != null) {
                        onDayClickedListener.onShowDayActions(dayMultiShiftsResult.getDate(), dayMultiShiftsResult);
                    }
                    // Returning true consumes the long press so it does not also fire the click
                    // handler.
                    return true;
                }
            });
            dayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDayClickedListener != null) {
                        onDayClickedListener.onDaySelected(dayMultiShiftsResult.getDate(), dayMultiShiftsResult);
                    }
                }
            });
            weekMondayDate.addDays(1);
        }
    }
}
