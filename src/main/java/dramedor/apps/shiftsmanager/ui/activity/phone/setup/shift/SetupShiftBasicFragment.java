/*
 * Edits a shift's name. The Shift held in state is shown in an EditText, and a text watcher writes
 * each edit straight back into that same Shift's name. The parent fragment gets an instance either
 * from createInstance, with a handler and a Shift, or through initiate on first creation.
 * saveValues copies the field's current text into a given Shift when saving.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shift;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupState;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.model.business.shifts.Shift;

/**
 * <p>Fragment that is responsible for operating with basic Shift properties.
 * 
 */
public class SetupShiftBasicFragment extends BaseFragment<BaseHandler, BaseSetupState<Shift>> {
	// UI
	private EditText shiftNameET;

	public SetupShiftBasicFragment() {
		super();
		// The no-argument constructor leaves stateObject null until initiate runs, and until then
		// setValuesIntoUI leaves the field untouched.
		state = new BaseSetupState<Shift>();
	}

	public SetupShiftBasicFragment(BaseSetupState<Shift> state){
		super(state);
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_setup_shift_basic;
	}

	@Override
	protected void referenceViews(View fragmentView, Bundle savedInstanceState) {
		shiftNameET = (EditText) fragmentView.findViewById(R.id.nameEditText);
	}

	@Override
	protected void alterViews() {
		setValuesIntoUI();
	}

	public void initiate(Shift shift) {
		// Ignored after recreation, so restored state is not overwritten by the caller's Shift.
		if (isCreatedFirstTime) {
			state.stateObject = shift;
			setValuesIntoUI();
		}
	}

	public String getShiftName() {
		return shiftNameET.getText().toString();
	}

	public void saveValues(Shift shift) {
		shift.setName(getShiftName());
	}

	//region Personal methods
	//*****************************************************************************************************************

	private void setValuesIntoUI() {
		// With no Shift yet nothing is shown. The cursor goes to the end of the name: for "Night",
		// the selection is at 5. The watcher is added after setText, so filling the field does not
		// itself fire afterTextChanged.
		if (state.stateObject != null) {
			String shiftName = state.stateObject.getName();
			shiftNameET.setText(shiftName);
			shiftNameET.setSelection(shiftName.length());
			shiftNameET.addTextChangedListener(new ShiftNameTextWatcher());
		}
	}

	//endregion

	//region Additional classes and interfaces
	//*****************************************************************************************************************

	/**
	 * Watches input in shift name EditText.
	 *
	 */
	private class ShiftNameTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			// Keeps the shared Shift's name in step with every keystroke, not only at save time.
			state.stateObject.setName(s.toString());
		}
	}

	//endregion

	//region Creation methods
	//*****************************************************************************************************************

	public static SetupShiftBasicFragment createInstance(BaseHandler handler, Shift shift) {
		BaseSetupState<Shift> state = new BaseSetupState<Shift>(shift);
		SetupShiftBasicFragment shiftBasicFragment = new SetupShiftBasicFragment(state);
		// The handler is set directly because the constructor takes only the state.
		shiftBasicFragment.handler = handler;
		return shiftBasicFragment;
	}

	//endregion

}
