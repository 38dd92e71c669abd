/*
 * Handles creating, editing and deleting a day's extra shifts. Create and edit open the extra
 * shift setup screen for a result, using reqCodeSetupActivity. Edit and delete act at once when
 * there is a single extra shift; otherwise they show a chooser. The chooser's answer returns
 * through onDialogResult by request code, along with the day result stored in the dialog
 * arguments. Each deletion shows a toast and asks the host fragment to refresh the calendar.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers;

import android.content.Intent;

import java.util.ArrayList;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.extrashifttype.SetupExtraShiftTypeActivity;
import dramedor.apps.shiftsmanager.ui.dialogs.chooser.CustomChooserDialog;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ExtraShiftTypeEnum;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class ExtraShiftActionsHandler extends DayShiftBaseActionsHandler {

	public ExtraShiftActionsHandler(DayShiftActionsFragment dayShiftActionsFragment, int reqCodeSetupActivity) {
		super(dayShiftActionsFragment, reqCodeSetupActivity);
	}

	@Override
	public boolean onDayActionSelected(DayShiftAction dayShiftAction, DayShiftResult dayShiftResult) {
		if (dayShiftAction == DayShiftAction.CREATE_EXTRA_SHIFT){
			createExtraShift(dayShiftResult);
		} else if (dayShiftAction == DayShiftAction.EDIT_EXTRA_SHIFT){
			editExtraShift(dayShiftResult);
		} else if (dayShiftAction == DayShiftAction.DELETE_EXTRA_SHIFT){
			deleteExtraShift(dayShiftResult);
		}  else {
			// Other action...
			return false;
		}
		
		return true;
	}
	
	private void createExtraShift(DayShiftResult dayShiftResult) {
		// A new extra shift with null as its first argument, on the result's date and of type
		// EXTRA_SHIFT, is handed to the setup screen to fill in.
		ExtraShiftType extraShiftType = new ExtraShiftType(null, dayShiftResult.getDate(), ExtraShiftTypeEnum.EXTRA_SHIFT);
		Intent setupExtraShiftActivityIntent = SetupExtraShiftTypeActivity.getIntent(activity, extraShiftType, dayShiftResult);
		hostFragment.startActivityForResult(setupExtraShiftActivityIntent, reqCodeSetupActivity);
	}
	
	private void editExtraShift(DayShiftResult dayShiftResult) {
		ArrayList<ExtraShiftType> extraShifts = dayShiftResult.getExtraShifts();
		
		// With no extra shifts nothing happens, a single one is edited directly, and several need
		// a choice first.
		if (extraShifts.size() > 0){
			if (extraShifts.size() == 1) {
				editExtraShiftAfterSelection(extraShifts.get(0), dayShiftResult);
			} else {
				CustomChooserDialog extraShiftsChooser = CustomChooserDialog.createInstance(
						createChoiceList(extraShifts, dayShiftResult),  R.string.choose_edit, R.string._edit);
				// The day result is stored in the dialog arguments because onDialogResult gets
				// only the dialog back.
				extraShiftsChooser.putSerializableArg(DIALOG_ADDITIONAL_DATA_KEY, dayShiftResult);
				hostFragment.showDialogForResult(extraShiftsChooser, 12);
			}
		}
	}

	private void editExtraShiftAfterSelection(ExtraShiftType chosenExtraShift, DayShiftResult dayShiftResult) {
		Intent setupExtraShiftActivityIntent = SetupExtraShiftTypeActivity.getIntent(activity, chosenExtraShift, dayShiftResult);
		hostFragment.startActivityForResult(setupExtraShiftActivityIntent, reqCodeSetupActivity);
	}

	private void deleteExtraShift(DayShiftResult dayShiftResult) {
		ArrayList<ExtraShiftType> extraShifts = dayShiftResult.getExtraShifts();

		if (extraShifts.size() > 0){
			if (extraShifts.size() == 1) {
				ExtraShiftType extraShiftToDelete = extraShifts.get(0);
				// Confirmation dialog 14 carries the extra shift itself, and onDialogResult reads
				// it back to delete it.
				hostFragment.showChoiceDialog(14, 
						R.string.extra_shift_question_delete, R.string._delete, R.string._cancel, extraShiftToDelete)
						.putSerializableArg(DIALOG_ADDITIONAL_DATA_KEY, extraShiftToDelete);
			} else {
				// A null entry at the top stands for "delete all"
				extraShifts.add(0, null);
				// createChoiceList turns the null into a blank entry with a null value, and
				// onDialogResult reads that as the choice to delete every extra shift.
				CustomChooserDialog extraShiftsChooser = CustomChooserDialog.createInstance(
						createChoiceList(extraShifts, dayShiftResult),  R.string.choose_delete, R.string._delete);
				extraShiftsChooser.putSerializableArg(DIALOG_ADDITIONAL_DATA_KEY, dayShiftResult);
				hostFragment.showDialogForResult(extraShiftsChooser, 13);
			}
		}
	}

	@Override
	public boolean onDialogResult(BaseDialogFragment<?> baseDialogFragment, int requestCode, DialogStyles.ResultCode resultCode) {
		// Only positive answers are acted on; any other result code falls through to false, so
		// other handlers may still see it.
		if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE){
			if (requestCode == 12){
				CustomChooserDialog extraShiftsChooser = (CustomChooserDialog) baseDialogFragment;
				editExtraShiftAfterSelection((ExtraShiftType) extraShiftsChooser.getSelectedItem(), (DayShiftResult) extraShiftsChooser.getSerializableArg(DIALOG_ADDITIONAL_DATA_KEY));
			} else if (requestCode == 13){
				CustomChooserDialog extraShiftsChooser = (CustomChooserDialog) baseDialogFragment;
				ExtraShiftType chosenExtraShift = (ExtraShiftType) extraShiftsChooser.getSelectedItem();
				// A null selection is the blank top entry that deleteExtraShift added to the list.
				if (chosenExtraShift == null){
					deleteAllExtraShifts((DayShiftResult) extraShiftsChooser.getSerializableArg(DIALOG_ADDITIONAL_DATA_KEY));
				} else {
					deleteExtraShift(chosenExtraShift);
				}
			}  else if (requestCode == 14){
				ExtraShiftType extraShiftToDelete = (ExtraShiftType) baseDialogFragment.getSerializableArg(DIALOG_ADDITIONAL_DATA_KEY);
				deleteExtraShift(extraShiftToDelete);
			} else {
				return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Deletes one extra shift, then confirms with a toast and refreshes the calendar so the
	 * removed box disappears.
	 */
	private void deleteExtraShift(ExtraShiftType extraShiftToDelete) {
		extraShiftToDelete.delete();
		ToastHelper.showShortToast(activity, R.string.gen_msg_deleted);
		hostFragment.refreshCalendarAfterDialog();
	}
	
	private void deleteAllExtraShifts(DayShiftResult dayShiftResult) {
		// Deleting every extra shift of the day is left to the day result itself.
		dayShiftResult.deleteAllExtraShifts();
		ToastHelper.showShortToast(activity, R.string.gen_msg_deletedAll);
		hostFragment.refreshCalendarAfterDialog();
	}

}
