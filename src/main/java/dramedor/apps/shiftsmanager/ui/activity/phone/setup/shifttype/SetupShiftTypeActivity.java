/*
 * Hosts the screen that adds or edits a shift type and hands the actual editing to a parent
 * fragment taken from the layout. The title depends on state.isNew, and the subtitle shows the
 * type's name. The fragment is seeded from state only on first creation, while its handler is set
 * on every pass. A save chosen from the menu goes to the fragment's saveShiftType, and onSave
 * refreshes all app widgets before the base handling runs. createSetupShiftTypeIntent packs a new
 * state into an intent, and getResultShiftType reads a shift type back from a result intent.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shifttype;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.SetupShiftTypeState;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.ShiftsManagerAppWidgetProvider;
import dramedor.model.business.shifts.ShiftType;

public class SetupShiftTypeActivity extends BaseSetupActivity<SetupShiftTypeState<ShiftType>, ShiftType> {

	private SetupShiftTypeParentFragment setupShiftTypeParentFrag;
	
	@Override
	protected int getLayoutXml() {
		return R.layout.activity_setup_shift_type;
	}

	@Override
	protected Integer getTitleId() {
		return state.isNew ? R.string.shift_type_add : R.string.shift_type_edit;
	}

	@Override
	protected Integer getLogoId() {
		return R.drawable.ic_ab_shift_types;
	}

	@Override
	protected void referenceViews(FragmentManager fragMgr) {
		setupShiftTypeParentFrag = (SetupShiftTypeParentFragment) fragMgr.findFragmentById(R.id.setupShiftTypeParentFrag);
	}

	@Override
	protected void alterViews(ActionBar ab) {
		// Seeding only on first creation means that a recreated activity does not overwrite the
		// fragment with the initial values held in state.
		if (isCreatedFirstTime) {
			setupShiftTypeParentFrag.initialize(state.stateObject, state.canResetShiftType);
		}
		
		setupShiftTypeParentFrag.setHandler(this);
	}

	@Override
	protected int getMenuResId() {
		return R.menu.menu_setup_shift_type;
	}

	@Override
	protected String getSubtitle() {
		return state.stateObject.getName();
	}

	@Override
	protected void performSaveOnMenuSelection() {
		setupShiftTypeParentFrag.saveShiftType();
	}

	@Override
	public void onSave(ShiftType shiftType) {
		// Widgets are refreshed before the base onSave runs.
		ShiftsManagerAppWidgetProvider.updateAllWidgets(this);
		super.onSave(shiftType);
	}

	public static Intent createSetupShiftTypeIntent(Context context, ShiftType shiftType, boolean canResetShiftType) {
		SetupShiftTypeState<ShiftType> state = new SetupShiftTypeState<ShiftType>(shiftType, canResetShiftType);
		Intent intent = prepareIntent(context,
				SetupShiftTypeActivity.class, state);

		return intent;
	}

	/**
	 * Reads the shift type stored under the state-object extra key; a null intent returns null
	 * instead of throwing.
	 */
	public static ShiftType getResultShiftType(Intent intent) {
		if (intent != null) {
			return (ShiftType) intent
					.getSerializableExtra("dramedor.apps.ui.activity.BUNDLE_KEY_STATE_OBJECT");
		} else {
			return null;
		}
	}

	@Override
	protected Integer getSubtitleId() {
		return null;
	}
}
