/*
 * Shows the basic page of the extra shift type editor: the name label, a spinner of the day's
 * shifts and a note field, all bound to state.stateObject. initialize or createInstance fills the
 * state from an ExtraShiftType and a DayShiftResult, setValuesIntoUI pushes it into the views, and
 * the listeners write user changes back into the same state object. When a shift type is chosen,
 * onShiftTypeSelected applies it and tells the handler. saveValues later copies the edited fields
 * into the object being saved.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.extrashifttype;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.BaseSetupShiftTypeBasicFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.BaseSetupShiftTypeBasicHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.SetupShiftTypeState;
import dramedor.apps.shiftsmanager.ui.adapters.shift.ShiftsSpinnerAdapter;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ExtraShiftTypeEnum;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class SetupExtraShiftTypeBasicFragment
        extends BaseSetupShiftTypeBasicFragment<BaseSetupShiftTypeBasicHandler<ExtraShiftType>,
        SetupShiftTypeState<ExtraShiftType>, ExtraShiftType> {

    // VIEWS =======================================================================================
    private Spinner shiftsListSpinner;
    private EditText noteET;
    private TextView nameLabelTV;

    // CONSTRUCTORS ================================================================================
    public SetupExtraShiftTypeBasicFragment() {
        // Android rebuilds fragments through the no-argument constructor, so this one starts with
        // an empty state. It sets no handler; the parent's pager adapter supplies one on restore.
        state = new SetupShiftTypeState<>();
    }

    public SetupExtraShiftTypeBasicFragment(SetupShiftTypeState<ExtraShiftType> state) {
        super(state);
    }

    // LIFE CYCLE ==================================================================================
    @Override
    protected int getLayoutXml() {
        return R.layout.fragments_setup_extra_shift_type_basic;
    }

    @Override
    protected void referenceViews(View fragmentView, Bundle savedInstanceState) {
        super.referenceViews(fragmentView, savedInstanceState);

        nameLabelTV = (TextView) fragmentView.findViewById(R.id.nameLabelTV);

        shiftsListSpinner = (Spinner) fragmentView.findViewById(R.id.shiftsListSpinner);

        noteET = (EditText) fragmentView.findViewById(R.id.noteET);
    }

    @Override
    protected void alterViews() {
        super.alterViews();

        // find returns null for a type with no entry, and in that case the label keeps its layout
        // text.
        ExtraShiftTypeUI extraShiftTypeUI = ExtraShiftTypeUI.find(state.stateObject.getType());

        if (extraShiftTypeUI != null) {
            nameLabelTV.setText(extraShiftTypeUI.nameResId);
        }
    }

    @Override
    protected void setValuesIntoUI() {
        super.setValuesIntoUI();

        DayShiftResult dayShiftResult = state.dayShiftResult;
        ExtraShiftType extraShiftType = state.stateObject;

        // The spinner lists the shifts that the day result offers for this extra shift type.
        List<Shift> shifts = dayShiftResult.getShiftsList(extraShiftType);

        ShiftsSpinnerAdapter shiftsListSpinnerAdapter = new ShiftsSpinnerAdapter(parentActivity,
                shifts);
        shiftsListSpinner.setAdapter(shiftsListSpinnerAdapter);
        shiftsListSpinner.setOnItemSelectedListener(new ShiftSelectedListener());

        // On first creation the spinner selects the shift the day result assigns to this type.
        // Otherwise it restores the position last recorded by ShiftSelectedListener, so the user's
        // pick survives recreation.
        int selShiftPos = state.shiftSpinnerLastPosition;
        if (isCreatedFirstTime) {
            selShiftPos = dayShiftResult.getAssignedShiftIndex(extraShiftType);
        }
        shiftsListSpinner.setSelection(selShiftPos);

        // A changed standard shift keeps its assigned shift: the list is still shown, but it
        // cannot be changed.
        if (extraShiftType.getType() == ExtraShiftTypeEnum.CHANGED_STANDARD_SHIFT) {
            shiftsListSpinner.setEnabled(false);
        }

        setValueInEditText(noteET, state.stateObject.getNote());
        noteET.addTextChangedListener(new NoteTextChangedListener());
    }

    @Override
    protected void onShiftTypeSelected(AdapterView<?> parent, int position) {
        // The picked item is applied onto the existing state object and the views are refilled
        // from it. Only then is the handler told, so it receives the updated object.
        state.stateObject.apply((ShiftType) parent.getItemAtPosition(position));

        setValuesIntoUI();

        handler.onShiftTypeSelected(state.stateObject);
    }

    // OTHER =======================================================================================
    public void initialize(ExtraShiftType extraShiftType,
                           DayShiftResult dayShiftResult) {
        // The state object is updated through apply rather than replaced. The remembered spinner
        // position is reset to the assigned shift before the views are refilled.
        state.stateObject.apply(extraShiftType);
        state.dayShiftResult = dayShiftResult;
        state.shiftSpinnerLastPosition = dayShiftResult.getAssignedShiftIndex(extraShiftType);

        setValuesIntoUI();
    }

    /**
     * Copies only the name, pay, shift id and note; the parent fragment saves times and colors
     * from its other pages.
     */
    public void saveValues(ExtraShiftType extraShiftType) {
        extraShiftType.setName(state.stateObject.getName());
        extraShiftType.setShiftPay(state.stateObject.getShiftPay());
        extraShiftType.setShiftId(state.stateObject.getShiftId());
        extraShiftType.setNote(state.stateObject.getNote());
    }

    public static SetupExtraShiftTypeBasicFragment createInstance(
            BaseSetupShiftTypeBasicHandler<ExtraShiftType> handler,
            ExtraShiftType extraShiftType, DayShiftResult dayShiftResult) {

        boolean isNew = false;

        SetupShiftTypeState<ExtraShiftType> state = new SetupShiftTypeState<>(extraShiftType,
                isNew, dayShiftResult);

        SetupExtraShiftTypeBasicFragment fragment = new SetupExtraShiftTypeBasicFragment(state);
        // The handler is set directly on the new instance; a page restored by the system gets it
        // from the pager adapter instead.
        fragment.handler = handler;

        return fragment;
    }

    // SUB CLASSES =================================================================================
    private class ShiftSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Both values go into state: the position is used to reselect after recreation, and
            // the id is used when saving.
            state.shiftSpinnerLastPosition = position;

            Shift selectedShift = (Shift) parent.getSelectedItem();

            state.stateObject.setShiftId(selectedShift.getId());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private class NoteTextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The whole note text is written on every edit, so the state always holds the field's
            // current content.
            state.stateObject.setNote(s.toString());
        }
    }

    enum ExtraShiftTypeUI {
        EXTRA_SHIFT(ExtraShiftTypeEnum.EXTRA_SHIFT, R.string.extra_shift_name,
                R.string.extra_shift_add,
                R.string.extra_shift_edit),
        CHANGED_STANDARD_SHIFT(ExtraShiftTypeEnum.CHANGED_STANDARD_SHIFT,
                R.string.changed_standard_shift_name,
                R.string.changed_standard_shift_title, R.string.changed_standard_shift_title);

        ExtraShiftTypeEnum typeEnum;
        int nameResId;
        int newTitleResId;
        int oldTitleResId;

        ExtraShiftTypeUI(ExtraShiftTypeEnum typeEnum, int nameResId, int newTitleResId,
                         int oldTitleResId) {
            this.typeEnum = typeEnum;
            this.nameResId = nameResId;
            this.newTitleResId = newTitleResId;
            this.oldTitleResId = oldTitleResId;
        }

        /**
         * For example, CHANGED_STANDARD_SHIFT passes the same string for both, so it shows one
         * title whether it is new or existing.
         */
        int getTitleResId(boolean isNew) {
            return isNew ? newTitleResId : oldTitleResId;
        }

        /**
         * A linear search over the constants; it returns null when no constant carries the given
         * type.
         */
        static ExtraShiftTypeUI find(ExtraShiftTypeEnum type) {
            for (ExtraShiftTypeUI typeUI : values()) {
                if (typeUI.typeEnum == type) return typeUI;
            }

            return null;
        }
    }
}
