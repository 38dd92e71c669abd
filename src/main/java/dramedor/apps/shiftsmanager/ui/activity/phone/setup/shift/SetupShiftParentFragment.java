/*
 * Runs a two-page pager for editing one Shift: page 0 edits the name and page 1 lists its shift
 * rotations. Both child fragments work on the same Shift object held in this fragment's state. On
 * save, the children copy their values into that Shift and the Shift checks itself; an error moves
 * the pager to the name page and shows a dialog. A changed-pattern result instead asks the user
 * whether to continue or discard the rotation changes. Adding or editing a rotation launches
 * SetupShiftRotationActivity for a result, and the returned rotations go to the list page.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shift;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupState;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftrotations.SetupShiftRotationActivity;
import dramedor.apps.shiftsmanager.ui.fragments.CustomViewPagerFragment;
import dramedor.apps.ui.adapters.CustomFragmentPagerAdapter;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftRotationsManager;

/**
 * <p>Fragment that hosts child fragments each holding one part of editing shift work.
 * It also handles saving.
 *
 * @see SetupShiftBasicFragment
 * @see SetupShiftRotationsListFragment
 */
public class SetupShiftParentFragment extends CustomViewPagerFragment<BaseSetupHandler<Shift>, BaseSetupState<Shift>>
		implements SetupShiftRotationsListHandler{
	/**
	 * Page order is fixed by these constants; the adapter, the fragment getters and the error
	 * handling all index pages by them.
	 */
	private static final int FRAGMENTS_COUNT = 2;
	private static final int FRAGMENT_POSITION_BASIC = 0;
	private static final int FRAGMENT_POSITION_SHIFT_ROTATIONS = 1;

	public SetupShiftParentFragment() {
		super();
		// The no-argument constructor leaves the Shift null until initiate or a restored state
		// supplies one.
		state = new BaseSetupState<Shift>();
	}

	public SetupShiftParentFragment(BaseSetupState<Shift> state){
		super(state);
	}

	//region Overridden methods
	//*****************************************************************************************************************


	@Override
	protected CustomFragmentPagerAdapter<?> getViewPagerAdapter() {
		return new SetupShiftPagerAdapter(this);
	}

	//endregion

	public void initiate(Shift shift) {
		// The Shift is stored first so that children not yet created get it later from getFragment
		// through state.stateObject.
		state.stateObject = shift;
		initializeFragments();
	}

	//region Fragment access methods
	//*****************************************************************************************************************

	private void initializeFragments() {
		// Only children that already exist are pushed the Shift; a null result means the page has
		// not been built yet.
		SetupShiftBasicFragment shiftBasicFragment = getBasicFragment();
		if (shiftBasicFragment != null) {
			shiftBasicFragment.initiate(state.stateObject);
		}

		SetupShiftRotationsListFragment shiftRotationsListFragment = getShiftRotationsListFragment();
		if (shiftRotationsListFragment != null) {
			shiftRotationsListFragment.initiate(state.stateObject);
		}
	}

	private SetupShiftBasicFragment getBasicFragment() {
		return (SetupShiftBasicFragment) getFragmentAt(FRAGMENT_POSITION_BASIC);
	}

	private SetupShiftRotationsListFragment getShiftRotationsListFragment() {
		return (SetupShiftRotationsListFragment) getFragmentAt(
				FRAGMENT_POSITION_SHIFT_ROTATIONS);
	}

	//endregion

	//region Action mode handling
	//*****************************************************************************************************************

	@Override
	public void onPageSelected(Fragment fragment, int position) {
		// Returning to the rotations page restores its action mode bar. The menu is rebuilt so
		// canShowMenu is asked again, and the keyboard is hidden because the name field may still
		// hold focus.
		if (position == FRAGMENT_POSITION_SHIFT_ROTATIONS) {
			SetupShiftRotationsListFragment shiftRotationsListFragment = getShiftRotationsListFragment();
			if (shiftRotationsListFragment != null) {
				shiftRotationsListFragment.invalidateActionModeBar();
			}
		}
		invalidateOptionsMenu();
		hideSoftKeyboard();
	}

	@Override
	public void onPageUnselected(Fragment fragment, int position) {
		// Leaving the rotations page closes its action mode while it is hidden, so the bar does
		// not linger over the name page.
		if (position == FRAGMENT_POSITION_SHIFT_ROTATIONS) {
			SetupShiftRotationsListFragment shiftRotationsListFragment = getShiftRotationsListFragment();
			if (shiftRotationsListFragment != null) {
				shiftRotationsListFragment.temporaryFinishActionMode();
			}
		}
		invalidateOptionsMenu();
	}

	//endregion

	//region Saving
	//*****************************************************************************************************************



	public void saveShift() {
		// Values are copied before the check so that checkSavingErrors sees the current name and
		// rotations.
		saveValues();
		checkForErrorsAndSave();
	}

	private void saveValues() {
		SetupShiftBasicFragment shiftBasicFragment = getBasicFragment();
		if (shiftBasicFragment != null) {
			shiftBasicFragment.saveValues(state.stateObject);
		}

		SetupShiftRotationsListFragment shiftRotationsListFragment = getShiftRotationsListFragment();
		if (shiftRotationsListFragment != null) {
			shiftRotationsListFragment.saveValues(state.stateObject);
		}
	}

	private void checkForErrorsAndSave() {
		// An empty name or a duplicate name moves the pager to page 0, where the field is, before
		// the error dialog appears. PATTERN_HAS_CHANGED defers saving to onDialogResult, and any
		// other value does nothing.
		Shift.SavingError savingError = state.stateObject.checkSavingErrors();
		if (savingError == Shift.SavingError.OK) {
			performSave();
		}
		else if (savingError == Shift.SavingError.NAME_IS_EMPTY) {
			scrollToPage(FRAGMENT_POSITION_BASIC);
			showErrorDialog(R.string.shift_error_name_zero_length);
		}
		else if (savingError == Shift.SavingError.ALREADY_IN_LIST) {
			scrollToPage(FRAGMENT_POSITION_BASIC);
			showErrorDialog(R.string.shift_error_name_already_exists);
		}
		else if (savingError == Shift.SavingError.PATTERN_HAS_CHANGED) {
			// request code 31: continue/discard choice
			showChoiceDialog(31, R.string.shift_rotation_error_pattern_is_changed,
					R.string._continue, R.string._discard);
		}
	}

	private void performSave() {
		// The Shift is stored, a toast is shown, and then the handler (the hosting activity) gets
		// onSave, which refreshes widgets and finishes.
		state.stateObject.save();
		ToastHelper.showShortToast(parentActivity, R.string.gen_msg_saved, state.stateObject);
		handler.onSave(state.stateObject);
	}

	//endregion

	//region SetupShiftRotationsListHandler implementation
	//*****************************************************************************************************************

	@Override
	public boolean canInvalidateActionModeOnStartUp(
			BaseActionsListFragment<?, ?, ?, ?> actionsListFragment) {
		// True only while page 1 is current: selected index 1 gives true, index 0 gives false.
		// canShowMenu below uses the same test.
		return getSelectedPageIndex() == FRAGMENT_POSITION_SHIFT_ROTATIONS;
	}

	@Override
	public boolean canShowMenu() {
		return getSelectedPageIndex() == FRAGMENT_POSITION_SHIFT_ROTATIONS;
	}

	@Override
	public void onAddNewShiftRotations(ShiftRotations shiftRotations) {
		// Add and edit both send the Shift's rotations manager with the rotation; only the request
		// code (4 or 5) differs, and onActivityResult uses it to choose between adding and
		// updating.
		ShiftRotationsManager shiftRotationsManager = state.stateObject.getShiftRotationsManager();
		Intent intent = SetupShiftRotationActivity.createIntent(parentActivity, shiftRotationsManager, shiftRotations);
		// request code 4: insert shift rotations
		startActivityForResult(intent, 4);
	}

	@Override
	public void onEditShiftRotations(ShiftRotations shiftRotations) {
		ShiftRotationsManager shiftRotationsManager = state.stateObject.getShiftRotationsManager();
		Intent intent = SetupShiftRotationActivity.createIntent(parentActivity, shiftRotationsManager, shiftRotations);
		// request code 5: update shift rotations
		startActivityForResult(intent, 5);
	}

	/**
	 * Does nothing if the list page has not been created.
	 */
	public void addShiftRotations(ShiftRotations shiftRotations) {
		SetupShiftRotationsListFragment shiftRotationsListFragment = getShiftRotationsListFragment();
		if (shiftRotationsListFragment != null) {
			shiftRotationsListFragment.addShiftRotations(shiftRotations);
		}
	}

	public void updateShiftRotations(ShiftRotations shiftRotations) {
		SetupShiftRotationsListFragment shiftRotationsListFragment = getShiftRotationsListFragment();
		if (shiftRotationsListFragment != null) {
			shiftRotationsListFragment.updateShiftRotations(shiftRotations);
		}
	}

	@Override
	public void onDialogResult(BaseDialogFragment<?> fragment, int requestCode, DialogStyles.ResultCode result) {
		// Choosing discard rolls back the rotation changes before saving. Any other result saves
		// with the changes kept, so every answer to dialog 31 leads to a save.
		if (requestCode == 31) {
			if (result == DialogStyles.ResultCode.RESULT_NEGATIVE) {
				state.stateObject.getShiftRotationsManager().discardChanges();
			}
			performSave();
		}
	}

	//endregion

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are applied; a cancelled rotation editor leaves the list
		// unchanged.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 4) {
				addShiftRotations(SetupShiftRotationActivity.getResultShiftRotations(data));
			}
			else if (requestCode == 5) {
				updateShiftRotations(SetupShiftRotationActivity.getResultShiftRotations(data));
			}
		}
	}

	//region Additional class definitions
	//*****************************************************************************************************************

	private class SetupShiftPagerAdapter extends CustomFragmentPagerAdapter<SetupShiftParentFragment> {
		public SetupShiftPagerAdapter(SetupShiftParentFragment parentFragment) {
			super(parentFragment, R.array.setup_shift_page_titles);
		}

		@Override
		protected void updateAfterRestore(Fragment fragmentToUpdate, int position) {
			// Children restored by the fragment manager skip createInstance, so this fragment is
			// set again as their handler here.
			switch (position) {
			case FRAGMENT_POSITION_BASIC:
				SetupShiftBasicFragment shiftBasicFragment = (SetupShiftBasicFragment) fragmentToUpdate;
				shiftBasicFragment.setHandler(parentFragment);
				break;
			case FRAGMENT_POSITION_SHIFT_ROTATIONS:
				SetupShiftRotationsListFragment shiftRotationsListFragment
						= (SetupShiftRotationsListFragment) fragmentToUpdate;
				shiftRotationsListFragment.setHandler(parentFragment);
				break;
			}
		}

		@Override
		protected Fragment getFragment(int position) {
			// New children are built around the current state.stateObject, so they share the one
			// Shift. A position outside 0 and 1 yields null.
			BaseFragment<?,?> fragment = null;

			switch (position) {
			case FRAGMENT_POSITION_BASIC:
				fragment = SetupShiftBasicFragment.createInstance(parentFragment, state.stateObject);
				break;
			case FRAGMENT_POSITION_SHIFT_ROTATIONS:
				fragment = SetupShiftRotationsListFragment.createInstance(parentFragment, state.stateObject);
				break;
			}
			return fragment;
		}

		@Override
		protected String getFragmentUniqueTag(int position) {
			// Each child class appears once, so its class name serves as a unique tag.
			String tag = null;
			switch (position) {
			case FRAGMENT_POSITION_BASIC:
				tag = SetupShiftBasicFragment.class.getName();
				break;
			case FRAGMENT_POSITION_SHIFT_ROTATIONS:
				tag = SetupShiftRotationsListFragment.class.getName();
				break;
			}
			return tag;
		}

		@Override
		public int getCount() {
			return FRAGMENTS_COUNT;
		}
	}

	//endregion
}
