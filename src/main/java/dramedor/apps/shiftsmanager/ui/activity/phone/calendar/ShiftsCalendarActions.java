/*
 * Operations the parent fragment uses on any calendar view: read and set the shown date, push the
 * selected shifts, attach its handler and force a redraw.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar;

import java.util.List;

import dramedor.apps.ui.activity.BaseHandler;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;

public interface ShiftsCalendarActions<HANDLER extends BaseHandler> {

	Date getCurrentDate();
	void setCurrentDate(Date date);
	void setShiftsList(List<Shift> selectedShifts);
	void setHandler(HANDLER shiftsHandler);
	void refreshCalendar();
}
