/*
 * Adds step 2's callbacks: going back to step 1 and performing the copy or move.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.step2;

import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.ShiftsCalendarHandler;

public interface ShiftsMonthCalendarPickerHandler extends ShiftsCalendarHandler {
	void onGotoStep1();
	void onPerformOperation();
}
