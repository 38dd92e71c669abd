/*
 * Edits the basic fields of a shift rotation: description, valid-from date, optional valid-till
 * date and the next-shift reminder. Each widget's listener writes straight into state.stateObject.
 * The two date text views open date dialogs, and their positive results come back through
 * onDialogResult, told apart by request code (3 for valid-from, 4 for valid-till). setValuesIntoUI
 * copies the state back into the widgets. The parent fragment calls saveValues to copy these
 * fields onto the object being saved.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftrotations;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.dialogs.date.DateDialogFragment;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.widgets.switcher.TwoChoicesLayout;
import dramedor.apps.ui.widgets.switcher.TwoChoicesWithTextLayout;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.ShiftRotations;

public class SetupShiftRotationBasicFragment extends BaseFragment<BaseHandler, SetupShiftRotationsState> {

    private EditText descriptionET;
    private TwoChoicesWithTextLayout nextShiftReminderSwitcher;
    private TextView validFromDateTV, validTillDateTV;
    private TwoChoicesWithTextLayout validTillEnabledSwitcher;

    //used for restoring instance
    public SetupShiftRotationBasicFragment() {
        // A restored instance starts from an empty state.
        state = new SetupShiftRotationsState();
    }

    public SetupShiftRotationBasicFragment(SetupShiftRotationsState stateObject) {
        super(stateObject);
    }

    // Retrieving views and attributes
    @Override
    protected int getLayoutXml() {
        return R.layout.fragments_setup_shift_rotations_basic;
    }

    @Override
    protected void referenceViews(View contentView, Bundle savedInstanceState) {
        descriptionET = (EditText) contentView.findViewById(R.id.descriptionET);
        validFromDateTV = (TextView) contentView.findViewById(R.id.validFromDateTV);
        validTillDateTV = (TextView) contentView.findViewById(R.id.validTillDateTV);
        validTillEnabledSwitcher = (TwoChoicesWithTextLayout) contentView.findViewById(R.id.validTillEnabledSwitcher);
        nextShiftReminderSwitcher = (TwoChoicesWithTextLayout) contentView.findViewById(R.id.nextShiftReminderSwitcher);
    }

    @Override
    protected void alterViews() {
        descriptionET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is written to the description, including the text that
                // setValuesIntoUI puts into the field.
                state.stateObject.setDescription(editable.toString());
            }
        });
        validFromDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseValidFromDate();
            }
        });
        validTillDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseValidTillDate();
            }
        });
        validTillEnabledSwitcher.setOnChoiceSelectedListener(new TwoChoicesLayout.OnChoiceSelectedListener() {
            @Override
            public void onChoiceSelected(TwoChoicesLayout.Choice choice) {
                onValidTillChoiceSelected(choice);
            }
        });
        setValuesIntoUI();
    }

    protected void chooseValidFromDate() {
        // Request code 3 is matched in onDialogResult to store the chosen date as valid-from.
        showDialogForResult(DateDialogFragment.createDialog(state.stateObject.getValidFrom()), 3);
    }

    protected void chooseValidTillDate() {
        Date currentValidTill = state.stateObject.getValidTill();
        // With no valid-till yet, the dialog opens on a fresh Date; request code 4 routes the
        // result to valid-till.
        showDialogForResult(DateDialogFragment.createDialog(currentValidTill == null? new Date() : currentValidTill),
                            4);
    }

    /**
     * FirstChoice clears valid-till to null. SecondChoice sets it to one month after valid-from,
     * so turning the option on always gives a default end date.
     */
    private void onValidTillChoiceSelected(TwoChoicesLayout.Choice choice) {
        Date validTillDate = null;
        if (choice == TwoChoicesLayout.Choice.SecondChoice) {
            validTillDate = new Date(state.stateObject.getValidFrom());
            validTillDate.addMonths(1);
        }
        state.stateObject.setValidTill(validTillDate);
        setValidTillDateUI();
    }

    /**
     * The argument is ignored: the widgets are refreshed from this fragment's own state object.
     */
    public void initiate(ShiftRotations currentObject) {
        setValuesIntoUI();
    }

    private void setValuesIntoUI() {
        descriptionET.setText(state.stateObject.getDescription());
        setValidFromDateUI();
        setValidTillDateUI();
        // The switcher's first choice means "no end date" and its second means "valid-till set",
        // so the choice follows whether valid-till is null.
        TwoChoicesLayout.Choice choice = state.stateObject.getValidTill() == null ?
                                         TwoChoicesLayout.Choice.FirstChoice : TwoChoicesLayout.Choice.SecondChoice;
        validTillEnabledSwitcher.setChoice(choice);
        setupNextShiftReminder();
    }

    private void setValidFromDateUI() {
        validFromDateTV.setText(state.stateObject.getValidFrom().toDayAndShortDateString());
    }

    private void setValidTillDateUI() {
        Date validTill = state.stateObject.getValidTill();
        boolean dateIsSet = validTill != null;
        if (dateIsSet)
            validTillDateTV.setText(validTill.toDayAndShortDateString());
        else
            validTillDateTV.setText(R.string._noDateSet);
        // With no date set, the view is disabled and so does not react to clicks, which keeps the
        // valid-till dialog closed until the switcher turns an end date on.
        validTillDateTV.setEnabled(dateIsSet);
    }

    private void setupNextShiftReminder() {
        // The listener is attached before setChoice, and it keeps the reminder flag in the state
        // in step with the switcher.
        nextShiftReminderSwitcher.setOnChoiceSelectedListener(new NextShiftReminderChoiceListener());
        TwoChoicesLayout.Choice choice = state.stateObject.isNextShiftReminderActive() ? TwoChoicesLayout.Choice.SecondChoice : TwoChoicesLayout.Choice.FirstChoice;
        nextShiftReminderSwitcher.setChoice(choice);
    }

    public void saveValues(ShiftRotations savingObject) {
        savingObject.setDescription(state.stateObject.getDescription());
        savingObject.setValidFrom(state.stateObject.getValidFrom());
        savingObject.setValidTill(state.stateObject.getValidTill());
        // The reminder flag is read from the switcher's current selection, not from the state
        // object.
        savingObject.setIsNextShiftReminderActive(nextShiftReminderSwitcher.getSelectedChoice() == TwoChoicesLayout.Choice.SecondChoice);
    }

    @Override
    public void onDialogResult(BaseDialogFragment<?> fragment, int requestCode, DialogStyles.ResultCode resultCode) {
        // Only positive results are applied; any other result leaves the dates unchanged.
        if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE) {
            if (requestCode == 3) {
                DateDialogFragment dateChooserDialogFragment = (DateDialogFragment) fragment;
                Date selectedDate = dateChooserDialogFragment.getSelectedDate();
                state.stateObject.setValidFrom(selectedDate);
                setValidFromDateUI();
            }else if (requestCode == 4) {
                DateDialogFragment dateChooserDialogFragment = (DateDialogFragment) fragment;
                Date selectedDate = dateChooserDialogFragment.getSelectedDate();
                state.stateObject.setValidTill(selectedDate);
                setValidTillDateUI();
            }
        }
    }

    public static SetupShiftRotationBasicFragment createInstance(BaseHandler parentHandler, ShiftRotations shiftRotations) {
        SetupShiftRotationsState stateObject = new SetupShiftRotationsState(shiftRotations);
        SetupShiftRotationBasicFragment fragment = new SetupShiftRotationBasicFragment(stateObject);
        // The parent handler is assigned directly on a fresh instance; a restored instance gets it
        // from the parent adapter's updateAfterRestore.
        fragment.handler = parentHandler;
        return fragment;
    }

    private class NextShiftReminderChoiceListener implements TwoChoicesLayout.OnChoiceSelectedListener {
        @Override
        public void onChoiceSelected(TwoChoicesLayout.Choice choice) {
            state.stateObject.setIsNextShiftReminderActive(choice == TwoChoicesLayout.Choice.SecondChoice);
        }
    }
}
