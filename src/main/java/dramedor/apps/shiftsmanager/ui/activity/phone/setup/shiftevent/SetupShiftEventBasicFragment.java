/*
 * Shows the basic page of a shift event: the shift it belongs to, its event type and a note, on
 * top of the shared shift type fields from the base class. Spinner listeners and a note watcher
 * write each choice straight into state.stateObject and record the spinner positions, so a
 * recreated page reuses those positions instead of recomputing them. The parent fragment calls
 * initialize to seed the state and saveValues to copy the edited fields into the event being
 * saved. Picking a shift type applies it, redraws the page and notifies the handler. Adding an
 * event type goes through a dialog, and a positive result reloads the list and selects the new
 * type.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftevent;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.BaseSetupShiftTypeBasicFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.BaseSetupShiftTypeBasicHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.SetupShiftTypeState;
import dramedor.apps.shiftsmanager.ui.adapters.shift.ShiftsSpinnerAdapter;
import dramedor.apps.shiftsmanager.ui.adapters.shiftevent.ShiftEventTypesSpinnerAdapter;
import dramedor.apps.shiftsmanager.ui.dialogs.shifteventinfo.SetupShiftEventInfoDialog;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.ShiftEventInfo;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class SetupShiftEventBasicFragment
    extends BaseSetupShiftTypeBasicFragment<BaseSetupShiftTypeBasicHandler<ShiftEvent>,
        SetupShiftTypeState<ShiftEvent>, ShiftEvent> {

    /**
     * Identifies the add event type dialog when its result reaches onDialogResult.
     */
    private static final int SETUP_SHIFT_EVENT_INFO_REQUEST_CODE = 33;

    private Spinner shiftsListSpinner;
    private Spinner shiftEventTypesSpinner;
    private EditText noteET;
    private ShiftEventTypesSpinnerAdapter shiftEventsSpinnerAdapter;
    private ImageView addShiftEventType;
    /**
     * A single watcher instance is kept, so setValuesIntoUI can remove it before adding it again;
     * otherwise each refresh would stack another watcher on the note field.
     */
    private final NoteTextChangedListener noteTextChangedListener = new NoteTextChangedListener();

    /**
     * The no-argument constructor starts from an empty state, which the framework needs when it
     * recreates the fragment; initialize or restored state fills it in later.
     */
    public SetupShiftEventBasicFragment() {
        state = new SetupShiftTypeState<>();
    }

    public SetupShiftEventBasicFragment(SetupShiftTypeState<ShiftEvent> state) {
        super(state);
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.fragments_setup_shift_event_basic;
    }

    @Override
    protected void referenceViews(View v, Bundle savedInstanceState) {
        super.referenceViews(v, savedInstanceState);
        shiftsListSpinner = (Spinner)v.findViewById(R.id.shiftsListSpinner);
        shiftEventTypesSpinner = (Spinner)v.findViewById(R.id.shiftEventTypesSpinner);
        noteET = (EditText)v.findViewById(R.id.noteET);
        addShiftEventType = (ImageView)v.findViewById(R.id.addShiftEventType);
    }

    @Override
    protected void setValuesIntoUI() {
        super.setValuesIntoUI();
        initShiftsSpinner();
        initShiftEventInfosSpinner();
        setValueInEditText(noteET, state.stateObject.getNote());
        // setValuesIntoUI runs again from initialize and from every shift type selection, so the
        // old watcher is removed before it is attached again.
        noteET.removeTextChangedListener(noteTextChangedListener);
        noteET.addTextChangedListener(noteTextChangedListener);
        // A new click listener replaces the previous one on each refresh, so repeated calls do not
        // open more than one dialog.
        addShiftEventType.setOnClickListener(new AddShiftEventInfoListener());
    }

    private void initShiftsSpinner() {
        DayShiftResult dayShiftResult = state.dayShiftResult;
        ShiftEvent shiftEvent = state.stateObject;
        // The spinner offers only the shifts that the day result returns for this event.
        List<Shift> shiftsList = dayShiftResult.getShiftsList(shiftEvent);
        ShiftsSpinnerAdapter shiftsSpinnerAdapter = new ShiftsSpinnerAdapter(parentActivity, shiftsList);
        shiftsListSpinner.setAdapter(shiftsSpinnerAdapter);
        shiftsListSpinner.setOnItemSelectedListener(new ShiftSelectedListener());

        int shiftSpinnerLastPosition = state.shiftSpinnerLastPosition;
        // On first creation the selection is the shift the event is assigned to. After recreation
        // it is the position ShiftSelectedListener last stored, which keeps the user's pick.
        int position = isCreatedFirstTime ?
            dayShiftResult.getAssignedShiftIndex(shiftEvent) : shiftSpinnerLastPosition;

        shiftsListSpinner.setSelection(position);
    }

    private void initShiftEventInfosSpinner() {
        shiftEventsSpinnerAdapter = new ShiftEventTypesSpinnerAdapter(parentActivity);
        shiftEventTypesSpinner.setAdapter(shiftEventsSpinnerAdapter);
        shiftEventTypesSpinner.setOnItemSelectedListener(new ShiftEventTypeSelectedListener());

        int shiftEventTypeLastPosition = state.shiftEventTypeLastPosition;
        // The same choice as for shifts: on first creation the event's own type is looked up in
        // the adapter; otherwise the stored position is used.
        int position = isCreatedFirstTime ?
            shiftEventsSpinnerAdapter.findIndex(state.stateObject.getShiftEventInfo()) :
            shiftEventTypeLastPosition;
        shiftEventTypesSpinner.setSelection(position);
    }

    @Override
    protected void onShiftTypeSelected(AdapterView<?> parent, int position) {
        ShiftType shiftType = (ShiftType) parent.getItemAtPosition(position);
        // The chosen type's values are applied to the edited event, then every field is redrawn,
        // which rebuilds both spinners and rebinds the note watcher. Finally the handler is
        // notified so it can refresh the times and colors pages.
        state.stateObject.apply(shiftType);
        setValuesIntoUI();
        handler.onShiftTypeSelected(state.stateObject);
    }

    @Override
    public void onDialogResult(BaseDialogFragment<?> dialog, int requestCode, DialogStyles.ResultCode resultCode) {
        // Only a positive result is acted on. The adapter is reloaded from
        // ShiftEventInfo.getList() first, so the newly added type is in the list before its index
        // is looked up and selected.
        if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE) {
            switch (requestCode) {
                case SETUP_SHIFT_EVENT_INFO_REQUEST_CODE:
                    shiftEventsSpinnerAdapter.notifyDataSetChanged(ShiftEventInfo.getList());
                    ShiftEventInfo shiftEventInfo = ((SetupShiftEventInfoDialog) dialog).getShiftEventInfo();
                    int position = shiftEventsSpinnerAdapter.findIndex(shiftEventInfo);
                    shiftEventTypesSpinner.setSelection(position);
                    break;
            }
        }
    }

    /**
     * Called by the parent fragment with the event to edit. Both spinner positions are computed
     * here, so they are ready when setValuesIntoUI runs with isCreatedFirstTime false. Because
     * shiftEventsSpinnerAdapter is only created in initShiftEventInfosSpinner, setValuesIntoUI
     * must have run at least once before this call.
     */
    public void initialize(ShiftEvent shiftEvent, DayShiftResult dayShiftResult) {
        state.stateObject.apply(shiftEvent);
        state.dayShiftResult = dayShiftResult;
        state.shiftSpinnerLastPosition = state.dayShiftResult.
            getAssignedShiftIndex(state.stateObject);
        state.shiftEventTypeLastPosition = shiftEventsSpinnerAdapter.
            findIndex(shiftEvent.getShiftEventInfo());
        setValuesIntoUI();
    }

    /**
     * Copies only the fields this page edits, which are pay, shift id, event type and note, from
     * the working copy into the given event; the target's other fields are left as they are.
     */
    public void saveValues(ShiftEvent shiftEvent) {
        ShiftEvent editedObj = state.stateObject;
        shiftEvent.setShiftPay(editedObj.getShiftPay());

        shiftEvent.setShiftId(editedObj.getShiftId());
        shiftEvent.setShiftEventInfo(editedObj.getShiftEventInfo());
        shiftEvent.setNote(editedObj.getNote());
    }

    /**
     * Factory used by the pager. The state wraps the event with isNew false together with the day
     * result. The handler is assigned directly because the constructor does not take it.
     */
    public static SetupShiftEventBasicFragment createInstance(
        BaseSetupShiftTypeBasicHandler<ShiftEvent> handler, ShiftEvent shiftEvent, DayShiftResult dayShiftResult) {
        SetupShiftTypeState<ShiftEvent> state = new SetupShiftTypeState<>(shiftEvent, false, dayShiftResult);
        SetupShiftEventBasicFragment frag = new SetupShiftEventBasicFragment(state);
        frag.handler = handler;
        return frag;
    }

    // =======================
    // == Listeners
    // =======================
    private class ShiftEventTypeSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Stores the position so a recreated page can restore it, then puts the selected type
            // on the edited event.
            state.shiftEventTypeLastPosition = position;
            ShiftEventInfo sei = (ShiftEventInfo) parent.getSelectedItem();
            state.stateObject.setShiftEventInfo(sei);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private class ShiftSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Stores the position for recreation and records only the selected shift's id on the
            // edited event.
            state.shiftSpinnerLastPosition = position;
            Shift selectedShift = (Shift)parent.getSelectedItem();
            state.stateObject.setShiftId(selectedShift.getId());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private class NoteTextChangedListener implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Every edit updates the note on the working copy, so saveValues sees the latest text
            // without reading the view.
            state.stateObject.setNote(s.toString());
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    private class AddShiftEventInfoListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the add dialog; its result comes back through onDialogResult with this request
            // code.
            SetupShiftEventInfoDialog dialog = SetupShiftEventInfoDialog.createAddDialog();
            showDialogForResult(dialog, SETUP_SHIFT_EVENT_INFO_REQUEST_CODE);
        }
    }
}
