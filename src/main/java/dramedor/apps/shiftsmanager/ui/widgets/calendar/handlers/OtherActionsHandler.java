/*
 * Handles the copy, move and remove-all actions for one calendar day. For copy and move, one shift
 * is picked first. It is taken directly when the day offers exactly one, and otherwise the user
 * picks it from a chooser dialog. The CopyMoveWizard activity is then opened for that shift.
 * Remove-all asks for confirmation first. Each dialog carries the DayShiftResult under
 * "DIALOG_ADDITIONAL_DATA_KEY" and is shown with its own request code, so onDialogResult can
 * recover the day and finish the step that was started.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers;

import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.DayShiftResultCopyMoveWizardActivity;
import dramedor.apps.shiftsmanager.ui.dialogs.chooser.CustomChooserDialog;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.description.ItemHeaderDescription;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.copymove.CopyMoveWizard;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class OtherActionsHandler extends DayShiftBaseActionsHandler {

    /**
     * These request codes tag the dialogs shown here so onDialogResult can tell them apart; 15, 25
     * and 26 do not overlap the codes used by ShiftEventActionsHandler or
     * StandardShiftActionsHandler.
     */
    private static final int reqCodeCopy = 25;
    private static final int reqCodeMove = 26;
    private static final int reqCodeRemoveAll = 15;

    public OtherActionsHandler(@NonNull DayShiftActionsFragment hostFragment, int reqCodeSetupActivity) {
        super(hostFragment, reqCodeSetupActivity);
    }

    @Override
    public boolean onDayActionSelected(@NonNull DayShiftAction action, @NonNull DayShiftResult dayShiftResult) {
        if (action == DayShiftAction.COPY_TO_DATE) {
            copyToDate(dayShiftResult);
            return true;
        } else if (action == DayShiftAction.MOVE_TO_DATE) {
            moveToDate(dayShiftResult);
            return true;
        } else if (action == DayShiftAction.REMOVE_ALL) {
            removeAll(dayShiftResult);
            return true;
        } else
            return false;
    }

    private void copyToDate(@NonNull DayShiftResult dayShiftResult) {
        selectShift(dayShiftResult, true, reqCodeCopy);
    }

    private void moveToDate(@NonNull DayShiftResult dayShiftResult) {
        selectShift(dayShiftResult, false, reqCodeMove);
    }

    /**
     * With exactly one shift the chooser is skipped and the wizard opens at once; with any other
     * count a chooser lists the shifts. The isCopy flag is not stored on the dialog, so the result
     * path learns copy versus move only from which request code comes back.
     */
    private void selectShift(@NonNull DayShiftResult dayShiftResult, boolean isCopy, int requestCode) {
        List<Shift> shifts = dayShiftResult.getShiftsListWhenCopyMove();
        if (shifts.size() == 1) {
            DaySingleShiftResult singleShiftResult = dayShiftResult.getDaySingleShiftResult(shifts.get(0));
            startCopyMoveAfterSelection(singleShiftResult, isCopy);
        } else {
            CustomChooserDialog dialog = CustomChooserDialog.createInstance(
                    ItemHeaderDescription.createDefaultList(shifts),
                    R.string.choose_shift,
                    R.string._continue);
            // The dialog keeps the day so that processCopyMoveDialogResult can turn the chosen
            // Shift into a DaySingleShiftResult after the dialog closes.
            dialog.putSerializableArg("DIALOG_ADDITIONAL_DATA_KEY", dayShiftResult);
            hostFragment.showDialogForResult(dialog, requestCode);
        }
    }

    private void startCopyMoveAfterSelection(@NonNull DaySingleShiftResult daySingleShiftResult,
                                             boolean isCopy) {
        // The wizard activity is started with the host's shared setup request code, not
        // reqCodeCopy or reqCodeMove, so its result is handled like other setup screens.
        CopyMoveWizard wizard = new CopyMoveWizard(daySingleShiftResult, isCopy);
        Intent intent = DayShiftResultCopyMoveWizardActivity.createIntent(activity, wizard);
        hostFragment.startActivityForResult(intent, reqCodeSetupActivity);
    }

    /**
     * showChoiceDialog returns the dialog, and the day is attached to it so the remove-all
     * confirmation can find what to delete.
     */
    private void removeAll(@NonNull DayShiftResult dayShiftResult) {
        hostFragment
                .showChoiceDialog(reqCodeRemoveAll, R.string.other_action_question_removeAll, R.string._removeAll, R.string._cancel)
                .putSerializableArg("DIALOG_ADDITIONAL_DATA_KEY", dayShiftResult);
    }

    @Override
    public boolean onDialogResult(@NonNull BaseDialogFragment<?> dialog, int requestCode, @NonNull DialogStyles.ResultCode resultCode) {
        // Only a positive answer acts; a negative or other result code falls through to false.
        if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE) {
            if (requestCode == reqCodeCopy) {
                processCopyMoveDialogResult(dialog, true);
                return true;
            } else if (requestCode == reqCodeMove) {
                processCopyMoveDialogResult(dialog, false);
                return true;
            } else if (requestCode == reqCodeRemoveAll) {
                DayShiftResult dayShiftResult = (DayShiftResult) dialog.getSerializableArg("DIALOG_ADDITIONAL_DATA_KEY");
                // Deletes everything held for the day, then shows a toast and refreshes the
                // calendar so the cleared day is redrawn.
                dayShiftResult.deleteAll();
                ToastHelper.showShortToast(activity, R.string.gen_msg_deletedAll);
                hostFragment.refreshCalendarAfterDialog();
                return true;
            }
        }
        return false;
    }

    /**
     * Only reached for reqCodeCopy or reqCodeMove, which are used only with CustomChooserDialog,
     * so the cast holds; the selected item is one of the Shift entries built in selectShift.
     */
    private void processCopyMoveDialogResult(@NonNull BaseDialogFragment<?> dialog, boolean isCopy) {
        CustomChooserDialog chooserDialog = (CustomChooserDialog) dialog;
        Shift shift = (Shift) chooserDialog.getSelectedItem();
        DayShiftResult dayShiftResult = (DayShiftResult) dialog.getSerializableArg("DIALOG_ADDITIONAL_DATA_KEY");
        DaySingleShiftResult daySingleShiftResult = dayShiftResult.getDaySingleShiftResult(shift);
        startCopyMoveAfterSelection(daySingleShiftResult, isCopy);
    }
}
