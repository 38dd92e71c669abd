/*
 * Shared base for the day action handlers. It holds the host fragment, that fragment's activity
 * and the setup request code, and declares the two dispatch methods; a handler answers either one
 * with true when it has consumed the event. It also builds the grouped item lists that chooser
 * dialogs show.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers;

import android.support.v4.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.model.business.date.Date;
import dramedor.model.business.description.ItemHeaderDescription;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftAssignable;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public abstract class DayShiftBaseActionsHandler {

	protected DayShiftActionsFragment hostFragment;
	protected int reqCodeSetupActivity;
	protected FragmentActivity activity;

	protected static final String DIALOG_ADDITIONAL_DATA_KEY = "DIALOG_ADDITIONAL_DATA_KEY";
	
	protected DayShiftBaseActionsHandler(
			DayShiftActionsFragment dayShiftActionsFragment,
			int reqCodeSetupActivity) {
		this.hostFragment = dayShiftActionsFragment;
		// The activity is read once here, so the fragment must already supply it when the handler
		// is built.
		this.activity = dayShiftActionsFragment.getActivity();
		this.reqCodeSetupActivity = reqCodeSetupActivity;
	}

	/**
	 * Flattens items into dialog entries and inserts a header carrying the Shift before each run
	 * of items with the same shift id, so items must be grouped by shift to get one header per
	 * shift. For [null, a(s1), b(s1), c(s2)] the result is [blank, s1 header, a, b, s2 header, c].
	 * A null item becomes a blank non-header entry with a null value and does not start a new
	 * group.
	 */
	protected <LIST_ITEM extends ShiftAssignable> ArrayList<ItemHeaderDescription<Serializable>> 
		createChoiceList(List<LIST_ITEM> items, DayShiftResult dayShiftResult){
		ArrayList<ItemHeaderDescription<Serializable>> dialogItems = new ArrayList<>();
		
		Shift shift = null;
		List<Shift> shiftList = dayShiftResult.getShiftsList();
		
		for (LIST_ITEM item : items) {
			if (item == null){
				dialogItems.add(new ItemHeaderDescription<Serializable>(false, "", null));
			} else {
				if (shift == null || !shift.getId().equals(item.getShiftId())){
					shift = Shift.findShift(shiftList, item.getShiftId());
					dialogItems.add(new ItemHeaderDescription<Serializable>(true, shift.getName(), shift));
				}
				
				dialogItems.add(new ItemHeaderDescription<Serializable>(false, item.toString(), item));
			}
		}
		
		return dialogItems;
	}
	
	public abstract boolean onDayActionSelected(DayShiftAction dayShiftAction, DayShiftResult dayShiftResult);
	public abstract boolean onDialogResult(BaseDialogFragment<?> baseDialogFragment, int requestCode, DialogStyles.ResultCode resultCode);
	
	/**
	 * Serializable bundle of a state object, a target date and a day result; serializing it
	 * succeeds only if the state object is serializable too.
	 */
	static class DayShiftStateObject<STATE_OBJECT> implements Serializable {
		private static final long serialVersionUID = 1L;

		public final STATE_OBJECT stateObject;
		public final Date targetDate;
		public final DayShiftResult dayShiftResult;
		
		public DayShiftStateObject(STATE_OBJECT stateObject, Date targetDate, DayShiftResult dayShiftResult){
			this.stateObject = stateObject;
			this.targetDate = targetDate;
			this.dayShiftResult = dayShiftResult;
		}
	}
}
