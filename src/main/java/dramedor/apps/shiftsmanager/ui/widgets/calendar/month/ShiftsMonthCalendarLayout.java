/*
 * Shows a month of shifts as a grid of 7 columns by 6 rows. initializeCalendar builds a
 * ShiftsMonthCalendarAdapter for the given date and shifts, attaches it to the grid and then
 * refreshes it; the adapter fills each cell with a MonthShiftResultLayout.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.month;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.appwidget.ui.widget.AppWidgetCalendar;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.GridLayout;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;

/**
 * Represents month calendar type widget.
 */
public class ShiftsMonthCalendarLayout extends GridLayout implements AppWidgetCalendar
{
    public ShiftsMonthCalendarLayout(Context context)
    {
        super(context);
        init(context);
    }

    public ShiftsMonthCalendarLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public ShiftsMonthCalendarLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void initializeCalendar(Date currentDate, List<Shift> shiftsList)
    {
        final ShiftsMonthCalendarAdapter calendarAdapter = new ShiftsMonthCalendarAdapter(getContext(), currentDate, shiftsList);
        setAdapter(calendarAdapter);
        // Runs after setAdapter, so the refresh reaches a grid that already holds this adapter.
        calendarAdapter.notifyDataSetChanged();
    }

    @Override
    public final int getColumnsCount()
    {
        // 7 columns times 6 rows gives 42 cells, enough for a 31-day month whose first day falls
        // on the last column, which spans 6 weeks.
        return 7;
    }

    @Override
    public final int getRowsCount()
    {
        return 6;
    }
}
