/*
 * Shows the shift-rotation setup pages in a pager and coordinates them around one shared
 * ShiftRotations held in its state. The inner adapter builds each child page from that object and
 * reattaches this fragment as the child's handler after a restore. initiate swaps in a new object
 * and passes it to the children that exist. save first pulls values from the children into the
 * object. It then checks the dates with the manager and the object's own saving errors. If both
 * pass, it calls handler.onSave; otherwise it scrolls to the page at fault and shows an error. A
 * changed pattern instead opens choice dialog 31, whose answer is applied in onDialogResult before
 * the save goes ahead.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftrotations;

import android.support.v4.app.Fragment;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupHandler;
import dramedor.apps.shiftsmanager.ui.fragments.CustomViewPagerFragment;
import dramedor.apps.ui.adapters.CustomFragmentPagerAdapter;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.handlers.ActionsListFragmentHandler;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftRotationsManager;

public class SetupShiftRotationParentFragment extends CustomViewPagerFragment<BaseSetupHandler<ShiftRotations>, SetupShiftRotationsState> implements ActionsListFragmentHandler {

    private static final int FRAGMENT_POSITION_BASIC = 0;
    private static final int FRAGMENT_POSITION_SHIFT_ROTATIONS = 1;
    private static final int FRAGMENT_POSITION_PAY = 2;
    /**
     * getCount returns this value, so the pager exposes positions 0 and 1, the basic and pattern
     * pages.
     */
    private static final int FRAGMENTS_COUNT = 2;

    //used for restoring instance
    public SetupShiftRotationParentFragment() {
        state = new SetupShiftRotationsState();
    }

    public SetupShiftRotationParentFragment(SetupShiftRotationsState state) {
        super(state);
    }

    @Override
    protected CustomFragmentPagerAdapter<?> getViewPagerAdapter() {
        return new SetupShiftRotationsPagerAdapter(this);
    }

    public void initiate(ShiftRotations currentObject) {
        state.stateObject = currentObject;
        initializeAllFragments();
    }

    private void initializeAllFragments() {
        SetupShiftRotationBasicFragment basicFragment = getBasicFragment();
        // A child is null until the pager has created it, so each call is guarded.
        if (basicFragment != null) {
            basicFragment.initiate(state.stateObject);
        }
        SetupShiftRotationPatternFragment shiftPatternFragment = getRotationPatternFragment();
        if (shiftPatternFragment != null) {
            shiftPatternFragment.initiate(state.stateObject);
        }

    }

    private SetupShiftRotationBasicFragment getBasicFragment() {
        return (SetupShiftRotationBasicFragment) getFragmentAt(FRAGMENT_POSITION_BASIC);
    }

    private SetupShiftRotationPatternFragment getRotationPatternFragment() {
        return (SetupShiftRotationPatternFragment) getFragmentAt(FRAGMENT_POSITION_SHIFT_ROTATIONS);
    }

    @Override
    public boolean canInvalidateActionModeOnStartUp(BaseActionsListFragment<?, ?, ?, ?> baseActionsListFragment) {
        // The action mode is invalidated at startup only while the pattern page is the selected
        // one.
        boolean shiftPagerSelected = getSelectedPageIndex() == FRAGMENT_POSITION_SHIFT_ROTATIONS;
        return shiftPagerSelected;
    }

    @Override
    public void onPageSelected(Fragment fragment, int position) {
        if (position == FRAGMENT_POSITION_SHIFT_ROTATIONS) {
            SetupShiftRotationPatternFragment shiftsWeekDaysFragment = getRotationPatternFragment();
            if (shiftsWeekDaysFragment != null) {
                // Entering the pattern page restores its action-mode bar.
                shiftsWeekDaysFragment.invalidateActionModeBar();
            }
        }
        // Runs on every page change, so a keyboard opened for the description field does not stay
        // over the next page.
        hideSoftKeyboard();
    }

    @Override
    public void onPageUnselected(Fragment fragment, int position) {
        if (position == FRAGMENT_POSITION_SHIFT_ROTATIONS) {
            SetupShiftRotationPatternFragment shiftPatternFragment = getRotationPatternFragment();
            if (shiftPatternFragment != null) {
                // Leaving the pattern page ends its action mode for the time being, and
                // onPageSelected brings it back.
                shiftPatternFragment.temporaryFinishActionMode();
            }
        }
    }

    public void save(ShiftRotationsManager shiftRotationsManager) {
        // The children write into the shared object first, so the checks below see the latest
        // edits.
        SetupShiftRotationBasicFragment basicFragment = getBasicFragment();
        if (basicFragment != null) {
            basicFragment.saveValues(state.stateObject);
        }
        SetupShiftRotationPatternFragment rotationPatternFragment = getRotationPatternFragment();
        if (rotationPatternFragment != null) {
            rotationPatternFragment.saveValues(state.stateObject);
        }
        // The manager's date check runs first; if it fails, the basic page is shown with the
        // "dates must follow" error and no saving errors are checked.
        if (shiftRotationsManager.datesAreValid(state.stateObject)) {
            ShiftRotations.SavingError savingError = state.stateObject.checkSavingErrors();
            if (savingError == ShiftRotations.SavingError.OK) {
                handler.onSave(state.stateObject);
            }else if (savingError == ShiftRotations.SavingError.VALID_TILL_BEFORE_VALID_FROM) {
                scrollToPage(FRAGMENT_POSITION_BASIC);
                showErrorDialog(R.string.shift_rotations_error_pattern_valid_till_before_valid_from);
            }else if (savingError == ShiftRotations.SavingError.PATTERN_IS_EMPTY) {
                scrollToPage(FRAGMENT_POSITION_SHIFT_ROTATIONS);
                showErrorDialog(R.string.shift_rotations_error_pattern_empty);
            }else if (savingError == ShiftRotations.SavingError.SHIFT_TYPE_NAME_IS_EMPTY) {
                scrollToPage(FRAGMENT_POSITION_SHIFT_ROTATIONS);
                showErrorDialog(R.string.shift_rotation_error_shift_type_name_zero_length);
            }else if (savingError == ShiftRotations.SavingError.PATTERN_HAS_CHANGED) {
                // Nothing is saved here; saving waits for the user's answer, which onDialogResult
                // handles under request code 31.
                showChoiceDialog(31,
                                 R.string.shift_rotation_error_pattern_is_changed,
                                 R.string._continue, R.string._discard);
            }
        }else {
            scrollToPage(FRAGMENT_POSITION_BASIC);
            showErrorDialog(R.string.shift_rotations_error_pattern_dates_must_follow);
        }
    }

    @Override
    public void onDialogResult(BaseDialogFragment<?> fragment, int requestCode, DialogStyles.ResultCode resultCode) {
        if (requestCode == 31) {
            // Only the negative (Discard) answer drops the pattern changes; any other result marks
            // the user as notified. In both cases the save then goes ahead.
            if (resultCode == DialogStyles.ResultCode.RESULT_NEGATIVE) {
                // discard changes
                state.stateObject.getShiftRotationsPatternManager().discardChanges();
            }else {
                // Continue
                state.stateObject.getShiftRotationsPatternManager().setUserNotified(true);
            }
            handler.onSave(state.stateObject);
        }
    }

    private class SetupShiftRotationsPagerAdapter extends CustomFragmentPagerAdapter<SetupShiftRotationParentFragment> {

        public SetupShiftRotationsPagerAdapter(SetupShiftRotationParentFragment parentFragment) {
            super(parentFragment, R.array.setup_shift_rotations_page_titles);
        }

        @Override
        protected void updateAfterRestore(Fragment fragment, int position) {
            // Restored children lose their handler, so the parent is reattached the same way
            // createInstance sets it for new children.
            switch (position) {
                case FRAGMENT_POSITION_BASIC:
                    ((SetupShiftRotationBasicFragment) fragment).setHandler(parentFragment);
                    break;
                case FRAGMENT_POSITION_SHIFT_ROTATIONS:
                    ((SetupShiftRotationPatternFragment) fragment).setHandler(parentFragment);
                    break;
                case FRAGMENT_POSITION_PAY:
                    ((SetupShiftRotationPayFragment) fragment).setHandler(parentFragment);
                    break;
                default: break;
            }
        }

        @Override
        protected Fragment getFragment(int position) {
            switch (position) {
                case FRAGMENT_POSITION_BASIC:
                    return SetupShiftRotationBasicFragment.createInstance(parentFragment, state.stateObject);
                case FRAGMENT_POSITION_SHIFT_ROTATIONS:
                    return SetupShiftRotationPatternFragment.createInstance(parentFragment, state.stateObject);
                case FRAGMENT_POSITION_PAY:
                    return SetupShiftRotationPayFragment.createInstance(parentFragment, state.stateObject);
            }
            // An unknown position yields null.
            return null;
        }

        @Override
        protected String getFragmentUniqueTag(int position) {
            switch (position) {
                case FRAGMENT_POSITION_BASIC:
                    // Each page is tagged by its fragment class name, so there is one tag per
                    // position.
                    return SetupShiftRotationBasicFragment.class.getName();
                case FRAGMENT_POSITION_SHIFT_ROTATIONS:
                    return SetupShiftRotationPatternFragment.class.getName();
                case FRAGMENT_POSITION_PAY:
                    return SetupShiftRotationPayFragment.class.getName();
            }
            return null;
        }

        @Override
        public int getCount() {
            return FRAGMENTS_COUNT;
        }
    }

    public static SetupShiftRotationParentFragment createInstance(ShiftRotations shiftRotations) {
        // The rotation is wrapped in a new state that this fragment owns.
        SetupShiftRotationsState stateObject = new SetupShiftRotationsState(shiftRotations);
        SetupShiftRotationParentFragment fragment = new SetupShiftRotationParentFragment(stateObject);
        return fragment;
    }
}
