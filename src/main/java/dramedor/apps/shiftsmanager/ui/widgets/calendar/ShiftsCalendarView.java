/*
 * Operations that a calendar widget offers its callers: replace the shifts, read the shown date,
 * and redraw.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar;

import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;

public interface ShiftsCalendarView {
    void setShiftsList(List<Shift> shiftList);

    Date getCurrentDate();

    void refreshCalendar();
}
