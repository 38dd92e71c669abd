/*
 * Handles only the DETAILS action by opening the day result screen for the chosen day. It claims
 * no dialog results, so the composite handler moves on to the next one.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers;

import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails.DayShiftResultActivity;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class DetailsActionsHandler extends DayShiftBaseActionsHandler {

	protected DetailsActionsHandler(DayShiftActionsFragment dayShiftActionsFragment, int reqCodeSetupActivity) {
		super(dayShiftActionsFragment, reqCodeSetupActivity);
	}

	@Override
	public boolean onDayActionSelected(DayShiftAction dayShiftAction, DayShiftResult dayShiftResult) {
		if (dayShiftAction == DayShiftAction.DETAILS){
			showDayShiftResultDetails(dayShiftResult);
			return true;
		}
		
		return false;
	}

	private void showDayShiftResultDetails(DayShiftResult dayShiftResult) {
		// This asks the fragment for its activity at call time instead of using the activity the
		// base class stored.
		DayShiftResultActivity.launchActivity(hostFragment.getActivity(), dayShiftResult);
	}

	@Override
	public boolean onDialogResult(BaseDialogFragment<?> baseDialogFragment, int requestCode, DialogStyles.ResultCode resultCode) {
		return false;
	}

}
