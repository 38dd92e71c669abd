/*
 * Handles the change, restore and remove actions for standard shifts on one calendar day. Each
 * action fetches its candidates from the DayShiftResult and does nothing when the list is empty. A
 * single candidate goes straight to the setup screen for change, or to a yes/no dialog for restore
 * and remove. Several candidates open a chooser, and the restore and remove choosers put a null
 * first as an "All" entry. onDialogResult maps each request code back to its action. The day is
 * read from "DIALOG_ADDITIONAL_DATA_KEY", as a DayShiftResult or a DayShiftStateObject.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.extrashifttype.SetupExtraShiftTypeActivity;
import dramedor.apps.shiftsmanager.ui.dialogs.chooser.CustomChooserDialog;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.RemovedStandardShift;
import dramedor.model.business.shifts.StandardShift;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class StandardShiftActionsHandler extends DayShiftBaseActionsHandler {
    /**
     * The plain codes (Change, Restore, Remove) tag chooser dialogs, and the "2" codes tag the
     * yes/no dialog for a lone candidate. The values 16 to 20 are distinct from the codes in the
     * other two handlers.
     */
    private static final int reqCodeChange = 16;
    private static final int reqCodeRestore = 17;
    private static final int reqCodeRestore2 = 18;
    private static final int reqCodeRemove = 19;
    private static final int reqCodeRemove2 = 20;

    public StandardShiftActionsHandler(@NonNull DayShiftActionsFragment hostFragment, int reqCodeSetupActivity) {
        super(hostFragment, reqCodeSetupActivity);
    }

    @Override
    public boolean onDayActionSelected(@NonNull DayShiftAction action, @NonNull DayShiftResult dayShiftResult) {

        // Returns true only for the three standard shift actions.
        if (action == DayShiftAction.CHANGE_STANDARD_SHIFT) {
            changeStandardShift(dayShiftResult);
            return true;
        } else if (action == DayShiftAction.RESTORE_STANDARD_SHIFT) {
            restoreStandardShift(dayShiftResult);
            return true;
        } else if (action == DayShiftAction.REMOVE_STANDARD_SHIFT) {
            removeStandardShift(dayShiftResult);
            return true;
        } else
            return false;
    }

    private void changeStandardShift(@NonNull DayShiftResult dayShiftResult) {
        // The candidates are ExtraShiftType items, and whichever is picked opens
        // SetupExtraShiftTypeActivity for the day.
        ArrayList<ExtraShiftType> list = dayShiftResult.getChangeableStandardShifts();
        if (list.size() > 0) {
            if (list.size() == 1) {
                changeStandardShiftAfterSelection(list.get(0), dayShiftResult);
            } else {
                CustomChooserDialog dialog = CustomChooserDialog.createInstance(createChoiceList(list, dayShiftResult),
                        R.string.choose_change,
                        R.string._change);
                dialog.putSerializableArg("DIALOG_ADDITIONAL_DATA_KEY", dayShiftResult);
                hostFragment.showDialogForResult(dialog, reqCodeChange);
            }
        }
    }

    private void changeStandardShiftAfterSelection(@NonNull ExtraShiftType extraShiftType, @NonNull DayShiftResult dayShiftResult) {
        Intent intent = SetupExtraShiftTypeActivity.getIntent(activity, extraShiftType, dayShiftResult);
        hostFragment.startActivityForResult(intent, reqCodeSetupActivity);
    }

    private void restoreStandardShift(@NonNull DayShiftResult dayShiftResult) {
        ArrayList<StandardShift> list = dayShiftResult.getRestorableStandardShifts();
        if (list.size() > 0) {
            if (list.size() == 1) {
                StandardShift stdShift = list.get(0);
                // A single restorable shift gets a confirmation, with the shift and the day packed
                // in a DayShiftStateObject so reqCodeRestore2 can recover both.
                hostFragment.showChoiceDialog(reqCodeRestore2, R.string.standard_shift_question_restore, R.string._restore, R.string._cancel, stdShift)
                        .putSerializableArg("DIALOG_ADDITIONAL_DATA_KEY", new DayShiftStateObject<>(stdShift, null, dayShiftResult));
            } else {
                // Add "All" Item
                list.add(0, null);
                CustomChooserDialog dialog = CustomChooserDialog.createInstance(createChoiceList(list, dayShiftResult),
                        R.string.choose_restore,
                        R.string._restore);
                dialog.putSerializableArg("DIALOG_ADDITIONAL_DATA_KEY", dayShiftResult);
                hostFragment.showDialogForResult(dialog, reqCodeRestore);
            }
        }
    }

    private void removeStandardShift(@NonNull DayShiftResult dayShiftResult) {
        ArrayList<StandardShift> list = dayShiftResult.getRemovableStandardShifts();
        if (list.size() > 0) {
            if (list.size() == 1) {
                StandardShift stdShift = list.get(0);
                hostFragment.showChoiceDialog(reqCodeRemove2, R.string.standard_shift_question_remove, R.string._remove, R.string._cancel, stdShift)
                        .putSerializableArg("DIALOG_ADDITIONAL_DATA_KEY", new DayShiftStateObject<>(stdShift, null, dayShiftResult));
            } else {
                // Add "All" Item
                list.add(0, null);
                CustomChooserDialog dialog = CustomChooserDialog.createInstance(createChoiceList(list, dayShiftResult),
                        R.string.choose_remove,
                        R.string._remove);
                dialog.putSerializableArg("DIALOG_ADDITIONAL_DATA_KEY", dayShiftResult);
                hostFragment.showDialogForResult(dialog, reqCodeRemove);
            }
        }
    }

    @Override
    public boolean onDialogResult(@NonNull BaseDialogFragment<?> dialog, int requestCode, @NonNull DialogStyles.ResultCode resultCode) {
        // Only a positive result acts. The reqCodeChange, reqCodeRestore and reqCodeRemove cases
        // cast to CustomChooserDialog because only choosers are shown with those codes.
        if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE) {
            if (requestCode == reqCodeChange) {
                CustomChooserDialog listDialog = (CustomChooserDialog) dialog;
                ExtraShiftType extraShift = (ExtraShiftType) listDialog.getSelectedItem();
                DayShiftResult dayShiftResult = (DayShiftResult) listDialog.getSerializableArg("DIALOG_ADDITIONAL_DATA_KEY");
                changeStandardShiftAfterSelection(extraShift, dayShiftResult);
                return true;
            } else if (requestCode == reqCodeRestore) {
                CustomChooserDialog listDialog = (CustomChooserDialog) dialog;
                // The selection may be the null "All" entry, and restoreStandardShift handles that
                // null itself.
                StandardShift stdShift = (StandardShift) listDialog.getSelectedItem();
                DayShiftResult dayShiftResult = (DayShiftResult) listDialog.getSerializableArg("DIALOG_ADDITIONAL_DATA_KEY");
                restoreStandardShift(stdShift, dayShiftResult);
                return true;
            } else if (requestCode == reqCodeRestore2) {
                // The cast is unchecked, and it matches what restoreStandardShift(DayShiftResult)
                // stored for reqCodeRestore2.
                DayShiftStateObject<StandardShift> dayShiftStateObject = (DayShiftStateObject<StandardShift>) dialog.getSerializableArg("DIALOG_ADDITIONAL_DATA_KEY");
                restoreStandardShift(dayShiftStateObject.stateObject, dayShiftStateObject.dayShiftResult);
                return true;
            } else if (requestCode == reqCodeRemove) {
                CustomChooserDialog listDialog = (CustomChooserDialog) dialog;
                DayShiftResult dayShiftResult = (DayShiftResult) listDialog.getSerializableArg("DIALOG_ADDITIONAL_DATA_KEY");
                StandardShift stdShift = (StandardShift) listDialog.getSelectedItem();
                // Unlike restore, the null check happens here because the single-remove helper
                // needs a real shift and only a date, not the whole day.
                if (stdShift != null) {
                    removeStandardShift(stdShift, dayShiftResult.getDate());
                } else {
                    removeAllStandardShifts(dayShiftResult);
                }
                return true;
            } else if (requestCode == reqCodeRemove2) {
                DayShiftStateObject<StandardShift> dayShiftStateObject = (DayShiftStateObject<StandardShift>) dialog.getSerializableArg("DIALOG_ADDITIONAL_DATA_KEY");
                // The shift and date come from the DayShiftStateObject packed when the lone
                // removable shift was confirmed.
                removeStandardShift(dayShiftStateObject.stateObject, dayShiftStateObject.dayShiftResult.getDate());
                return true;
            }
        }
        return false;
    }

    /**
     * A null shift means the "All" entry was chosen, so every standard shift of the day is
     * restored. Either branch ends with a calendar refresh.
     */
    private void restoreStandardShift(@Nullable StandardShift standardShift, @NonNull DayShiftResult dayShiftResult) {
        if (standardShift != null) {
            dayShiftResult.restoreStandardShift(standardShift);
            ToastHelper.showShortToast(activity, R.string.gen_msg_restored);
        } else {
            dayShiftResult.restoreAllStandardShifts();
            ToastHelper.showShortToast(activity, R.string.gen_msg_restoredAll);
        }
        hostFragment.refreshCalendarAfterDialog();
    }

    private void removeAllStandardShifts(@NonNull DayShiftResult dayShiftResult) {
        // Removes all standard shifts of the day through the DayShiftResult, then shows a toast
        // and refreshes.
        dayShiftResult.removeAllStandardShifts();
        ToastHelper.showShortToast(activity, R.string.gen_msg_removedAll);
        hostFragment.refreshCalendarAfterDialog();
    }

    private void removeStandardShift(@NonNull StandardShift stdShift, @NonNull Date date) {
        // A removal is recorded by saving a RemovedStandardShift built from the shift's id, the
        // day's date and the shift type's id. The standard shift itself is not deleted.
        RemovedStandardShift removedStdShift = new RemovedStandardShift(stdShift.shift.getId(), date, stdShift.shiftType.getId());
        removedStdShift.save();
        ToastHelper.showShortToast(activity, R.string.gen_msg_removed);
        hostFragment.refreshCalendarAfterDialog();
    }
}
