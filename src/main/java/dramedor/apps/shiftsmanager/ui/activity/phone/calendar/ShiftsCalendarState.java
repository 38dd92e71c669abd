/*
 * Keeps the calendar screen's state: the date being shown, the shifts chosen for display, and the
 * selected day with its DayShiftResult. Every constructor leaves selectedShifts as a fresh
 * non-null list, empty unless shifts are passed in.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dramedor.apps.ui.fragment.state.ListFragmentState;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class ShiftsCalendarState extends ListFragmentState {

    private static final long serialVersionUID = 1L;

    private Date currentDate;

    public Date selectedDate;

    public DayShiftResult selectedDayShiftResult;

    public List<Shift> selectedShifts;

    public ShiftsCalendarState() {
        currentDate = new Date();
        selectedShifts = new ArrayList<Shift>();
    }

    public ShiftsCalendarState(Date currentDate) {
        this.currentDate = currentDate;
        selectedShifts = new ArrayList<Shift>();
    }

    public ShiftsCalendarState(Date currentDate, List<Shift> selectedShifts) {
        this.currentDate = currentDate;
        // Copies the caller's list before sorting it by Shift's natural order, so the caller's own
        // list is not reordered.
        this.selectedShifts = new ArrayList<Shift>(selectedShifts);
        Collections.sort(this.selectedShifts);
    }

    public void copy(ShiftsCalendarState shiftsCalendarState) {
        this.currentDate = shiftsCalendarState.currentDate;
        // The list is shared, not duplicated, so afterwards both states use the same list object.
        this.selectedShifts = shiftsCalendarState.selectedShifts;
        this.selectedDate = shiftsCalendarState.selectedDate;
        this.selectedDayShiftResult = shiftsCalendarState.selectedDayShiftResult;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }
}
