/*
 * Callback through which the item picker hands the draft day result on to step 2.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.step1;

import dramedor.apps.ui.fragment.handlers.ActionsListFragmentHandler;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public interface DayShiftResultItemsPickerHandler extends ActionsListFragmentHandler {
	void onGotoStep2(DaySingleShiftResult dayShiftResult);
}
