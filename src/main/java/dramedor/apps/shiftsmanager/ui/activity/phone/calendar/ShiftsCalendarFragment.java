/*
 * Calendar fragment contract that adds a redraw request to the common calendar fragment.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar;

import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.CommonShiftsCalendarFragment;

public interface ShiftsCalendarFragment extends CommonShiftsCalendarFragment {

	void refreshCalendar();
}
