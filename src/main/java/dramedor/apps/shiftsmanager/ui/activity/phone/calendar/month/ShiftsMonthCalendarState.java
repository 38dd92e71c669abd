/*
 * Calendar state for the month view that keeps its current date normalised through
 * DateUtils.getMonthsFirstDate, both in the constructors and in every setCurrentDate call, so
 * callers may pass any day of the month.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.month;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarState;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateHelper;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.shifts.Shift;

public class ShiftsMonthCalendarState extends ShiftsCalendarState {

    private static final long serialVersionUID = 1L;

    public ShiftsMonthCalendarState() {
        super(DateUtils.getMonthsFirstDate(new Date()));
    }

    public ShiftsMonthCalendarState(Date date, List<Shift> selectedShifts) {
        super(DateUtils.getMonthsFirstDate(date), selectedShifts);
    }

    @Override
    public void setCurrentDate(Date currentDate) {
        super.setCurrentDate(DateUtils.getMonthsFirstDate(currentDate));
    }

    /**
     * Delegates to DateHelper.isInMonthRange, with the inherited selectedDate as the first
     * argument.
     */
    public boolean isSelectedDateInRange(Date date) {
        return DateHelper.isInMonthRange(selectedDate, date);
    }
}
