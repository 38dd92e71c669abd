/*
 * Host fragment contract for the day action handlers, adding the call they make to refresh the
 * calendar after a dialog changed data.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers;

import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.CommonShiftsCalendarFragment;

public interface DayShiftActionsFragment extends CommonShiftsCalendarFragment {

	void refreshCalendarAfterDialog();

}
