/*
 * Calendar state for the week view that stores DateUtils.getWeekMondayDate of whatever date it is
 * given, in both constructors and in setCurrentDate, so every stored current date is that
 * function's result.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.week;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarState;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.shifts.Shift;

public class ShiftsWeekCalendarState extends ShiftsCalendarState {

    private static final long serialVersionUID = 1L;

    public ShiftsWeekCalendarState() {
        super(DateUtils.getWeekMondayDate(new Date()));
    }

    public ShiftsWeekCalendarState(Date date, List<Shift> selectedShifts) {
        super(DateUtils.getWeekMondayDate(date), selectedShifts);
    }

    @Override
    public void setCurrentDate(Date currentDate) {
        super.setCurrentDate(DateUtils.getWeekMondayDate(currentDate));
    }
}
