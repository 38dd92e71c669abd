/*
 * Routes day actions and dialog results to a fixed list of specialised handlers, each built with
 * the same host fragment and request code. Both entry points ask the handlers in list order and
 * stop at the first one that returns true. An action is therefore handled at most once, and false
 * means no handler claimed it.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class DayShiftActionsHandler extends DayShiftBaseActionsHandler{

	private List<DayShiftBaseActionsHandler> actionsHandlers;
	
	public DayShiftActionsHandler(DayShiftActionsFragment dayShiftActionsFragment, int reqCodeSetupActivity) {
		super(dayShiftActionsFragment, reqCodeSetupActivity);
		
		// The order here is the dispatch order, so a handler earlier in the list wins if two would
		// accept the same action or request code.
		actionsHandlers = new ArrayList<>();
		actionsHandlers.add(new DetailsActionsHandler(dayShiftActionsFragment, reqCodeSetupActivity));
		actionsHandlers.add(new ShiftEventActionsHandler(dayShiftActionsFragment, reqCodeSetupActivity));
		actionsHandlers.add(new ExtraShiftActionsHandler(dayShiftActionsFragment, reqCodeSetupActivity));
		actionsHandlers.add(new StandardShiftActionsHandler(dayShiftActionsFragment, reqCodeSetupActivity));
		actionsHandlers.add(new OtherActionsHandler(dayShiftActionsFragment, reqCodeSetupActivity));
	}

	@Override
	public boolean onDayActionSelected(DayShiftAction dayShiftAction, DayShiftResult dayShiftResult) {
		for (DayShiftBaseActionsHandler actionHandler : actionsHandlers) {
			if (actionHandler.onDayActionSelected(dayShiftAction, dayShiftResult)){
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onDialogResult(BaseDialogFragment<?> baseDialogFragment, int requestCode, DialogStyles.ResultCode resultCode) {
		for (DayShiftBaseActionsHandler actionHandler : actionsHandlers) {
			if (actionHandler.onDialogResult(baseDialogFragment, requestCode, resultCode)){
				return true;
			}
		}
		return false;
	}

}
