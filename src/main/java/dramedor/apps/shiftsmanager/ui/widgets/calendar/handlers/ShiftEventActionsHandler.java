/*
 * Handles the create, edit and delete actions for shift events on one calendar day. Create and
 * edit both end in the shift event setup activity, started with the host's setup request code.
 * Edit first asks which event to change when the day has more than one. Delete confirms a lone
 * event directly, or else offers a chooser whose first entry, a null, means deleting every event
 * of the day. Dialog results come back through onDialogResult, matched by request code, with the
 * needed state read back from "DIALOG_ADDITIONAL_DATA_KEY".
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers;

import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftevent.SetupShiftEventActivity;
import dramedor.apps.shiftsmanager.ui.dialogs.chooser.CustomChooserDialog;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.ShiftEventInfo;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class ShiftEventActionsHandler extends DayShiftBaseActionsHandler {

    /**
     * reqCodeDelete is the yes/no dialog for a single event, and reqCodeDelete2 is the chooser
     * used when several events exist.
     */
    private static final int reqCodeEdit = 22;
    private static final int reqCodeDelete = 23;
    private static final int reqCodeDelete2 = 24;

    public ShiftEventActionsHandler(@NonNull DayShiftActionsFragment hostFragment, int reqCodeSetupActivity) {
        super(hostFragment, reqCodeSetupActivity);
    }

    @Override
    public boolean onDayActionSelected(@NonNull DayShiftAction action, @NonNull DayShiftResult dayShiftResult) {

        // Returns true only for the three shift event actions; anything else gets false.
        if (action == DayShiftAction.CREATE_SHIFT_EVENT) {
            createShiftEvent(dayShiftResult);
            return true;
        } else if (action == DayShiftAction.EDIT_SHIFT_EVENT) {
            editShiftEvent(dayShiftResult);
            return true;
        } else if (action == DayShiftAction.DELETE_SHIFT_EVENT) {
            deleteShiftEvent(dayShiftResult);
            return true;
        } else
            return false;
    }

    private void createShiftEvent(@NonNull DayShiftResult dayShiftResult) {
        // A new event for the day's date with the default selection info goes to the same setup
        // screen used for editing.
        ShiftEvent shiftEvent = new ShiftEvent(null, dayShiftResult.getDate(), ShiftEventInfo.getDefaultForSelection());
        editShiftEventAfterSelection(shiftEvent, dayShiftResult);
    }

    private void editShiftEvent(@NonNull DayShiftResult dayShiftResult) {
        // An empty list does nothing at all; one event skips the chooser; two or more open a
        // chooser whose selection comes back under reqCodeEdit.
        ArrayList<ShiftEvent> list = dayShiftResult.getShiftEvents();
        if (list.size() > 0) {
            if (list.size() == 1) {
                editShiftEventAfterSelection(list.get(0), dayShiftResult);
            } else {
                CustomChooserDialog dialog = CustomChooserDialog.createInstance(createChoiceList(list, dayShiftResult),
                        R.string.choose_edit,
                        R.string._edit);
                dialog.putSerializableArg("DIALOG_ADDITIONAL_DATA_KEY", dayShiftResult);
                hostFragment.showDialogForResult(dialog, reqCodeEdit);
            }
        }
    }

    private void editShiftEventAfterSelection(@NonNull ShiftEvent shiftEvent, @NonNull DayShiftResult dayShiftResult) {
        Intent intent = SetupShiftEventActivity.getIntent(activity, shiftEvent, dayShiftResult);
        hostFragment.startActivityForResult(intent, reqCodeSetupActivity);
    }

    private void deleteShiftEvent(@NonNull DayShiftResult dayShiftResult) {
        ArrayList<ShiftEvent> list = dayShiftResult.getShiftEvents();
        if (list.size() > 0) {
            if (list.size() == 1) {
                ShiftEvent shiftEvent = list.get(0);
                // The event is attached to the confirmation so that reqCodeDelete can read it
                // back; no DayShiftResult is needed for a single delete.
                hostFragment.showChoiceDialog(reqCodeDelete, R.string.shift_event_question_delete, R.string._delete, R.string._cancel, shiftEvent)
                        .putSerializableArg("DIALOG_ADDITIONAL_DATA_KEY", shiftEvent);
            } else {
                // Add "All" Item
                list.add(0, null);
                CustomChooserDialog dialog = CustomChooserDialog.createInstance(createChoiceList(list, dayShiftResult),
                        R.string.choose_delete,
                        R.string._delete);
                dialog.putSerializableArg("DIALOG_ADDITIONAL_DATA_KEY", dayShiftResult);
                hostFragment.showDialogForResult(dialog, reqCodeDelete2);
            }
        }
    }

    @Override
    public boolean onDialogResult(@NonNull BaseDialogFragment<?> dialog, int requestCode, @NonNull DialogStyles.ResultCode resultCode) {
        // Only a positive result acts. The chooser cases cast to CustomChooserDialog because only
        // the chooser is shown with reqCodeEdit or reqCodeDelete2.
        if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE) {
            if (requestCode == reqCodeEdit) {
                CustomChooserDialog listDialog = (CustomChooserDialog) dialog;
                // The edit chooser's list has no null entry, so the selection is always a real
                // event.
                ShiftEvent shiftEvent = (ShiftEvent) listDialog.getSelectedItem();
                DayShiftResult dayShiftResult = (DayShiftResult) listDialog.getSerializableArg("DIALOG_ADDITIONAL_DATA_KEY");
                editShiftEventAfterSelection(shiftEvent, dayShiftResult);
                return true;
            } else if (requestCode == reqCodeDelete2) {
                CustomChooserDialog listDialog = (CustomChooserDialog) dialog;
                ShiftEvent shiftEvent = (ShiftEvent) listDialog.getSelectedItem();
                // A null selection is the "All" entry added in deleteShiftEvent(DayShiftResult),
                // so every event of the stored day is deleted.
                if (shiftEvent == null) {
                    DayShiftResult dayShiftResult = (DayShiftResult) listDialog.getSerializableArg("DIALOG_ADDITIONAL_DATA_KEY");
                    deleteAllShiftEvents(dayShiftResult);
                } else {
                    deleteShiftEvent(shiftEvent);
                }
                return true;
            } else if (requestCode == reqCodeDelete) {
                ShiftEvent shiftEvent = (ShiftEvent) dialog.getSerializableArg("DIALOG_ADDITIONAL_DATA_KEY");
                deleteShiftEvent(shiftEvent);
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes one event, shows a toast and refreshes the calendar. It overloads the DayShiftResult
     * version, which only starts the dialog.
     */
    private void deleteShiftEvent(@NonNull ShiftEvent shiftEvent) {
        shiftEvent.delete();
        ToastHelper.showShortToast(activity, R.string.gen_msg_deleted);
        hostFragment.refreshCalendarAfterDialog();
    }

    private void deleteAllShiftEvents(@NonNull DayShiftResult dayShiftResult) {
        // Deletes all events for the day through the DayShiftResult, then confirms and refreshes
        // like the single delete.
        dayShiftResult.deleteAllShiftEvents();
        ToastHelper.showShortToast(activity, R.string.gen_msg_deletedAll);
        hostFragment.refreshCalendarAfterDialog();
    }
}
