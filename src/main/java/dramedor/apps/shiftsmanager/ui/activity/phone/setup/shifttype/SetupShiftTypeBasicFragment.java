/*
 * Edits the basic fields of a shift type and can optionally reset it. The working copy lives in
 * state.stateObject: initialize and picks from the list merge values into it with apply, while a
 * reset swaps in a new ShiftType. After each of these changes the UI is redrawn with
 * setValuesIntoUI, and a pick or a reset is also reported to the handler. saveValues copies only
 * the id, name and pay onto the caller's object, and the reset icon is shown only when
 * canResetShiftType is set.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shifttype;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.BaseSetupShiftTypeBasicFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.BaseSetupShiftTypeBasicHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.SetupShiftTypeState;
import dramedor.model.business.shifts.ShiftType;

public class SetupShiftTypeBasicFragment
		extends
		BaseSetupShiftTypeBasicFragment<BaseSetupShiftTypeBasicHandler<ShiftType>, SetupShiftTypeState<ShiftType>, ShiftType> {

	private ImageView resetShiftTypeIV;

	public SetupShiftTypeBasicFragment() {
		super();
		state = new SetupShiftTypeState<ShiftType>();
	}

	public SetupShiftTypeBasicFragment(SetupShiftTypeState<ShiftType> state) {
		super(state);
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_setup_shift_type_basic;
	}

	@Override
	protected void referenceViews(View viewRoot, Bundle savedInstanceState) {
		super.referenceViews(viewRoot, savedInstanceState);
		resetShiftTypeIV = (ImageView) viewRoot.findViewById(R.id.resetShiftTypeIV);
	}

	@Override
	protected void alterViews() {
		super.alterViews();
		setupResetingShiftType();
	}

	private void setupResetingShiftType() {
		// The click listener is attached even when the icon is hidden.
		int visibility = state.canResetShiftType ? View.VISIBLE : View.GONE;
		resetShiftTypeIV.setVisibility(visibility);
		resetShiftTypeIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onResetShiftType();
			}
		});
	}
	
	/**
	 * Replaces the working object instead of applying onto it, then redraws and passes the new
	 * instance to the handler.
	 */
	protected void onResetShiftType() {
		state.stateObject = new ShiftType();
		setValuesIntoUI();
		handler.onShiftTypeSelected(state.stateObject);
	}
	
	@Override
	protected void onShiftTypeSelected(AdapterView<?> parent, int position) {
		// The selected list item is merged into the existing working copy, and that copy, not the
		// list item, goes to the handler.
		state.stateObject.apply((ShiftType) parent.getItemAtPosition(position));
		setValuesIntoUI();
		handler.onShiftTypeSelected(state.stateObject);
	}
	
	/**
	 * Merges the given type into the working copy and records whether a reset is allowed before
	 * redrawing.
	 */
	public void initialize(ShiftType shiftType, boolean canResetShiftType) {
		state.stateObject.apply(shiftType);
		state.canResetShiftType = canResetShiftType;
		setValuesIntoUI();
	}

	public void saveValues(ShiftType shiftType) {
		ShiftType myShiftType = state.stateObject;
		shiftType.setId(myShiftType.getId());
		shiftType.setName(myShiftType.getName());
		shiftType.setShiftPay(myShiftType.getShiftPay());
	}

	/**
	 * Builds the state from the type and the reset flag, then sets the handler field directly.
	 */
	public static SetupShiftTypeBasicFragment createInstance(
			BaseSetupShiftTypeBasicHandler<ShiftType> handler, ShiftType shiftType,
			boolean canResetShiftType) {
		SetupShiftTypeState<ShiftType> state = new SetupShiftTypeState<ShiftType>(
				shiftType, canResetShiftType);
		SetupShiftTypeBasicFragment frag = new SetupShiftTypeBasicFragment(
				state);
		frag.handler = handler;
		
		return frag;
	}
}
