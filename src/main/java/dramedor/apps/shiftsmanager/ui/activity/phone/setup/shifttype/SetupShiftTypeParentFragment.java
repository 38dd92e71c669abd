/*
 * Hosts a three-page pager for editing a shift type: a basic page, a times page and a colors page,
 * all working on the one ShiftType held in the shared state object. The basic page reports a
 * picked shift type through onShiftTypeSelected, which copies it into the state object and
 * refreshes the times and colors pages. saveShiftType pulls every page's input into the state
 * object, then asks it for a saving error and either saves or moves to the page at fault and shows
 * a message. A name clash with different attributes goes through a yes/no dialog whose answer
 * arrives in onDialogResult.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shifttype;

import android.support.v4.app.Fragment;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.SetupColorsFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.SetupTimesFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.BaseSetupShiftTypeBasicHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.BaseSetupShiftTypePagerAdapter;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.BaseSetupShiftTypeParentFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.SetupShiftTypeState;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.shift.SetupShiftBasicFragment;
import dramedor.apps.ui.adapters.CustomFragmentPagerAdapter;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.shifts.BaseShiftType;
import dramedor.model.business.shifts.ShiftType;

public class SetupShiftTypeParentFragment extends
		BaseSetupShiftTypeParentFragment<BaseSetupHandler<ShiftType>, ShiftType> implements
		BaseSetupShiftTypeBasicHandler<ShiftType> {

	/**
	 * The pager reports exactly this many pages, so the three positions below must stay in the
	 * range 0 to 2.
	 */
	private static final int FRAGMENTS_COUNT = 3;

	private static final int FRAGMENT_POSITION_BASIC = 0;
	private static final int FRAGMENT_POSITION_SHIFT_TIMES = 1;
	private static final int FRAGMENT_POSITION_SHIFT_COLORS = 2;

	// request code of the "same name, different attributes" choice dialog
	private static final int REQUEST_CODE_SAME_NAME_DIFFERENT_ATTRIBUTES = 10;

	public SetupShiftTypeParentFragment() {
		super();
		// The no-argument constructor starts from an empty state; the other constructor hands an
		// existing state to the parent instead.
		state = new SetupShiftTypeState<ShiftType>();
	}

	public SetupShiftTypeParentFragment(SetupShiftTypeState<ShiftType> state) {
		super(state);
	}

	@Override
	protected CustomFragmentPagerAdapter<?> getViewPagerAdapter() {
		return new SetupShiftTypePagerAdapter(this);
	}

	@Override
	public void onPageSelected(Fragment fragment, int position) {
		super.onPageSelected(fragment, position);
		hideSoftKeyboard();
	}

	public void initialize(ShiftType st, boolean isCanResetShiftType) {
		// Replaces the state wholesale, then pushes the new shift type and reset flag into
		// whichever pages already exist.
		state = new SetupShiftTypeState<ShiftType>(st, isCanResetShiftType);
		initializeAllFragments();
	}

	@Override
	public void onShiftTypeSelected(ShiftType st) {
		// Copies the picked type's values into the existing state object rather than replacing it,
		// so pages already holding that object see the change; only times and colors are
		// refreshed, which leaves the basic page as the user left it.
		state.stateObject.apply(st);
		initializeTimesAndColorsFragments();
	}

	private void initializeAllFragments() {
		final SetupShiftTypeBasicFragment fragment = getBasicFragment();
		// The basic page may not exist yet; in that case the adapter gives it the state object
		// when it creates the page.
		if (fragment != null) {
			fragment.initialize(state.stateObject, state.canResetShiftType);
		}
		initializeTimesAndColorsFragments();
	}

	private SetupShiftTypeBasicFragment getBasicFragment() {
		return (SetupShiftTypeBasicFragment) getFragmentAt(FRAGMENT_POSITION_BASIC);
	}

	@Override
	protected SetupTimesFragment getTimesFragment() {
		return (SetupTimesFragment) getFragmentAt(FRAGMENT_POSITION_SHIFT_TIMES);
	}

	@Override
	protected SetupColorsFragment getColorsFragment() {
		return (SetupColorsFragment) getFragmentAt(FRAGMENT_POSITION_SHIFT_COLORS);
	}

	/**
	 * Every page writes its input into the state object before checkSavingErrors runs, so the
	 * check sees what is on screen and not stale values.
	 */
	public void saveShiftType() {
		SetupShiftTypeBasicFragment fragment = getBasicFragment();
		ShiftType st = state.stateObject;
		if (fragment != null) {
			fragment.saveValues(st);
		}
		saveColors();
		saveTimes();
		ShiftType.SavingError error = st.checkSavingErrors();
		if (error == ShiftType.SavingError.OK) {
			performSave();
		} else if (error == ShiftType.SavingError.NAME_IS_EMPTY) {
			scrollToPage(FRAGMENT_POSITION_BASIC);
			showErrorDialog(R.string.shift_type_error_name_zero_length);
		} else if (error == ShiftType.SavingError.WORK_DAY_COLORS_ARE_EQUAL) {
			scrollToPage(FRAGMENT_POSITION_SHIFT_COLORS);
			showErrorDialog(R.string.shift_type_error_work_colors);
		} else if (error == ShiftType.SavingError.WORKS_TIME_ARE_EQUAL) {
			scrollToPage(FRAGMENT_POSITION_SHIFT_TIMES);
			showErrorDialog(R.string.shift_type_error_times);
		} else if (error == ShiftType.SavingError.ALREADY_IN_LIST_NEW_SHIFT_TYPE
				|| error == ShiftType.SavingError.ALREADY_IN_LIST_OLD_SHIFT_TYPE) {
			// When resetting is allowed, a name already in the list does not block the save;
			// otherwise the user is sent back to the name on the basic page.
			if (state.canResetShiftType) {
				performSave();
			} else {
				scrollToPage(FRAGMENT_POSITION_BASIC);
				showErrorDialog(R.string.shift_type_error_same_name);
			}
		} else if (error == ShiftType.SavingError.ALREADY_IN_LIST_NEW_SHIFT_TYPE_DIFFERENT_ATTRIBUTES
				|| error == ShiftType.SavingError.ALREADY_IN_LIST_OLD_SHIFT_TYPE_DIFFERENT_ATTRIBUTES) {
			// Nothing is saved here; the answer comes back through onDialogResult with this
			// request code. Any error value not matched in this chain ends the method with no save
			// and no message.
			showChoiceDialog(REQUEST_CODE_SAME_NAME_DIFFERENT_ATTRIBUTES,
					R.string.shift_type_error_same_name_different_attributes,
					R.string._yes, R.string._no);
		}
	}

	/**
	 * Saves, confirms with a toast, then hands the saved shift type to the handler.
	 */
	private void performSave() {
		ShiftType st = state.stateObject;
		st.save();
		ToastHelper.showShortToast(parentActivity, R.string.gen_msg_saved);
		handler.onSave(st);
	}

	@Override
	public void onDialogResult(BaseDialogFragment<?> df, int requestCode, DialogStyles.ResultCode code) {
		// Other request codes are ignored; any result other than positive counts as "no" and
		// returns to the basic page without saving.
		if (requestCode == REQUEST_CODE_SAME_NAME_DIFFERENT_ATTRIBUTES) {
			if (code == DialogStyles.ResultCode.RESULT_POSITIVE) {
				performSave();
			} else {// RESULT_NEGATIVE
				scrollToPage(FRAGMENT_POSITION_BASIC);
			}
		}
	}

	/**
	 * The base adapter supplies the times and colors pages; this subclass adds the basic page and
	 * fixes the page positions. The state object is captured when the adapter is built.
	 */
	private class SetupShiftTypePagerAdapter extends
			BaseSetupShiftTypePagerAdapter<ShiftType, SetupShiftTypeParentFragment> {

		public SetupShiftTypePagerAdapter(SetupShiftTypeParentFragment setupShiftFragment) {
			super(state.stateObject, setupShiftFragment, R.array.setup_shift_type_page_titles);
		}

		@Override
		protected void updateAfterRestore(Fragment fragment, int position) {
			super.updateAfterRestore(fragment, position);
			// A basic page rebuilt by the fragment manager does not pass through createInstance,
			// so its handler has to be set again here.
			if (position == FRAGMENT_POSITION_BASIC) {
				((SetupShiftTypeBasicFragment) fragment).setHandler(parentFragment);
			}
		}

		@Override
		protected Fragment getFragment(int position) {
			// A null result from the base class means the position is not times or colors, so this
			// subclass builds the basic page.
			Fragment result = super.getFragment(position);
			if (result == null) {
				switch (position) {
				case FRAGMENT_POSITION_BASIC:
					result = SetupShiftTypeBasicFragment.createInstance(parentFragment, stateObject,
							state.canResetShiftType);
				}
			}
			return result;
		}

		@Override
		protected String getFragmentUniqueTag(int position) {
			String result = super.getFragmentUniqueTag(position);
			if (result == null) {
				switch (position) {
				case FRAGMENT_POSITION_BASIC:
					result = SetupShiftBasicFragment.class.getName();
				}
			}
			return result;
		}

		@Override
		public int getCount() {
			return FRAGMENTS_COUNT;
		}

		@Override
		protected int getTimesFragmentPosition() {
			return FRAGMENT_POSITION_SHIFT_TIMES;
		}

		@Override
		protected int getColorsFragmentPosition() {
			return FRAGMENT_POSITION_SHIFT_COLORS;
		}
	};

}
