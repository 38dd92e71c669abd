/*
 * Hosts the shift editing screen for a new or existing Shift. The static factories wrap that Shift
 * in a BaseSetupState and put it in an Intent, and this activity hands the state's Shift to the
 * SetupShiftParentFragment from its layout. A save chosen from the menu is delegated to that
 * fragment, which calls back onSave here once the Shift is stored. onSave refreshes the app
 * widgets before the base class handles the result, and getResultShift reads the edited Shift back
 * out of a result Intent.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shift;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupState;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.ShiftsManagerAppWidgetProvider;
import dramedor.model.business.shifts.Shift;

/**
 * <p>Activity that is used for shift setup (creation/editing).
 */
public class SetupShiftActivity extends BaseSetupActivity<BaseSetupState<Shift>, Shift> {
	// UI
	private SetupShiftParentFragment setupShiftParentFragment;

	@Override
	protected int getLayoutXml() {
		return R.layout.activity_setup_shift;
	}

	@Override
	protected void referenceViews(FragmentManager fm) {
		setupShiftParentFragment = (SetupShiftParentFragment) fm
				.findFragmentById(R.id.setupShiftParentFragment);
	}

	@Override
	protected void alterViews(ActionBar actionBar) {
		// Only a first creation seeds the fragment with the state's Shift, so a recreated
		// fragment's own state is not reset. The handler, though, is set on every creation so that
		// callbacks reach the current activity instance.
		if (isCreatedFirstTime) {
			setupShiftParentFragment.initiate(state.stateObject);
		}
		setupShiftParentFragment.setHandler(this);
	}

	@Override
	protected Integer getTitleId() {
		// The title resource depends only on whether the state marks the shift as new.
		return state.isNew ? R.string.shift_setup_title_create
				: R.string.shift_setup_title_edit;
	}

	@Override
	protected Integer getSubtitleId() {
		// No subtitle resource id is given; getSubtitle below supplies the shift's name as text
		// instead.
		return null;
	}

	@Override
	protected Integer getLogoId() {
		return R.drawable.ic_shift_default;
	}

	@Override
	protected int getMenuResId() {
		return R.menu.menu_setup_shift;
	}

	@Override
	protected String getSubtitle() {
		return state.stateObject.getName();
	}

	@Override
	protected void performSaveOnMenuSelection() {
		setupShiftParentFragment.saveShift();
	}

	@Override
	public void onSave(Shift shift) {
		// Widgets are updated before super.onSave runs with the saved shift.
		ShiftsManagerAppWidgetProvider.updateAllWidgets(this);
		super.onSave(shift);
	}

	public static Intent createNewShiftIntent(Context context) {
		// A fresh Shift is wrapped in the state so the same screen handles creation.
		return prepareIntent(context, SetupShiftActivity.class, new BaseSetupState<Shift>(new Shift()));
	}

	public static Intent createExistingShiftIntent(Context context, Shift shift) {
		return prepareIntent(context, SetupShiftActivity.class, new BaseSetupState<Shift>(shift));
	}

	public static Shift getResultShift(Intent data) {
		// Returns null when there is no result Intent; otherwise the Shift is read from the extra
		// under this fixed state-object key, which must match the key the result is stored under.
		return data != null ? (Shift) data.getSerializableExtra("dramedor.apps.ui.activity.BUNDLE_KEY_STATE_OBJECT") : null;
	}
}
