/*
 * Runs the three-page editor for an extra shift type in a view pager: a basic page, a times page
 * and a colors page. The pager adapter builds the basic page itself and leaves the other two to
 * the base adapter. This fragment acts as the basic page's handler, so a newly chosen shift type
 * reaches the times and colors pages. Saving gathers each page's values into state.stateObject and
 * checks them with checkSavingErrors. It then saves, points the user to the page with the problem,
 * or asks through a dialog whose answer comes back in onDialogResult.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.extrashifttype;

import android.support.v4.app.Fragment;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.SetupColorsFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.SetupTimesFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.BaseSetupShiftTypeBasicHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.BaseSetupShiftTypePagerAdapter;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.BaseSetupShiftTypeParentFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.SetupShiftTypeState;
import dramedor.apps.ui.adapters.CustomFragmentPagerAdapter;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class SetupExtraShiftTypeParentFragment
        extends BaseSetupShiftTypeParentFragment<BaseSetupHandler<ExtraShiftType>, ExtraShiftType>
        implements BaseSetupShiftTypeBasicHandler<ExtraShiftType> {

    private static final int FRAGMENTS_COUNT = 3;

    /**
     * These positions are used both by the adapter and to scroll to the page holding a field that
     * failed the save check.
     */
    private static final int FRAGMENT_POSITION_BASIC = 0;
    private static final int FRAGMENT_POSITION_SHIFT_TIMES = 1;
    private static final int FRAGMENT_POSITION_SHIFT_COLORS = 2;

    // CONSTRUCTORS ================================================================================
    public SetupExtraShiftTypeParentFragment() {
        state = new SetupShiftTypeState<>();
    }

    public SetupExtraShiftTypeParentFragment(SetupShiftTypeState<ExtraShiftType> state) {
        super(state);
    }

    // LIFE CYCLE ==================================================================================
    @Override
    protected CustomFragmentPagerAdapter<?> getViewPagerAdapter() {
        return new SetupExtraShiftTypePagerAdapter(this);
    }

    @Override
    public void onPageSelected(Fragment newFrag, int position) {
        super.onPageSelected(newFrag, position);

        // The keyboard is hidden on every page change, so a keyboard opened on a text field of the
        // basic page does not stay up over the other pages.
        hideSoftKeyboard();
    }

    // OTHER =======================================================================================
    public void initialize(ExtraShiftType extraShiftType,
                           DayShiftResult dayShiftResult) {
        boolean isNew = false;
        // A fresh state, marked as existing, replaces the old one, and every page is refilled from
        // it.
        state = new SetupShiftTypeState<>(extraShiftType, isNew, dayShiftResult);

        initializeAllFragments();
    }

    private void initializeAllFragments() {
        SetupExtraShiftTypeBasicFragment basicFragment = getBasicFragment();

        // The pager may not have created the basic page yet; in that case the page is skipped.
        if (basicFragment != null) {
            basicFragment.initialize(state.stateObject, state.dayShiftResult);
        }

        initializeTimesAndColorsFragments();
    }

    private SetupExtraShiftTypeBasicFragment getBasicFragment() {
        return (SetupExtraShiftTypeBasicFragment) getFragmentAt(FRAGMENT_POSITION_BASIC);
    }

    @Override
    protected SetupTimesFragment getTimesFragment() {
        return (SetupTimesFragment) getFragmentAt(FRAGMENT_POSITION_SHIFT_TIMES);
    }

    @Override
    protected SetupColorsFragment getColorsFragment() {
        return (SetupColorsFragment) getFragmentAt(FRAGMENT_POSITION_SHIFT_COLORS);
    }

    // CALLBACKS ===================================================================================
    @Override
    public void onShiftTypeSelected(ExtraShiftType extraShiftType) {
        // The basic page calls this after its shift type changes. The times and colors pages are
        // refilled so they show the values that came with the new type.
        state.stateObject.apply(extraShiftType);

        initializeTimesAndColorsFragments();
    }

    public void saveExtraShiftType() {
        ExtraShiftType extraShiftType = state.stateObject;

        // The basic, times and colors values must all be copied into the state object before
        // checkSavingErrors runs, because it checks that object.
        SetupExtraShiftTypeBasicFragment basicFragment = getBasicFragment();
        if (basicFragment != null) {
            basicFragment.saveValues(extraShiftType);
        }

        saveTimes();
        saveColors();

        ShiftType.SavingError savingError = extraShiftType.checkSavingErrors();

        // Each error moves the pager to the page holding the faulty field before the dialog shows.
        // For example, equal work day colors open position 2, the colors page.
        if (savingError == ShiftType.SavingError.OK) {
            performSave();
        } else if (savingError == ShiftType.SavingError.NAME_IS_EMPTY) {
            scrollToPage(FRAGMENT_POSITION_BASIC);
            showErrorDialog(R.string.extra_shift_type_name_zero_length);
        } else if (savingError == ShiftType.SavingError.WORK_DAY_COLORS_ARE_EQUAL) {
            scrollToPage(FRAGMENT_POSITION_SHIFT_COLORS);
            showErrorDialog(R.string.shift_type_error_work_colors);
        } else if (savingError == ShiftType.SavingError.WORKS_TIME_ARE_EQUAL) {
            scrollToPage(FRAGMENT_POSITION_SHIFT_TIMES);
            showErrorDialog(R.string.shift_type_error_times);
        } else if (savingError == ShiftType.SavingError.SHIFT_TYPE_NOT_SAVED) {
            // Request code 21 ties this choice dialog to onDialogResult, which saves the extra
            // shift type whatever the answer is.
            showChoiceDialog(21, R.string.extra_shift_type_error_not_saved, R.string._save,
                    R.string._no, extraShiftType.getName());
        }
    }

    private void performSave() {
        ExtraShiftType extraShiftType = state.stateObject;
        // The object is saved first; then the user is told and the handler receives the saved
        // object.
        extraShiftType.save();

        ToastHelper.showShortToast(parentActivity, R.string.gen_msg_saved);

        handler.onSave(extraShiftType);
    }

    @Override
    public void onDialogResult(BaseDialogFragment<?> fragment, int requestCode,
                               DialogStyles.ResultCode resultCode) {
        if (requestCode == 21) {
            // Only a positive answer also saves a new shift type built from this one; either
            // answer then goes on to performSave.
            if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE) {
                state.stateObject.toNewShiftType().save();
            }

            performSave();
        }
    }

    // SUB CLASSES =================================================================================
    private class SetupExtraShiftTypePagerAdapter
            extends BaseSetupShiftTypePagerAdapter<ExtraShiftType, SetupExtraShiftTypeParentFragment> {

        public SetupExtraShiftTypePagerAdapter(SetupExtraShiftTypeParentFragment parentFragment) {
            // The adapter takes the state object at construction time as its stateObject, which
            // getFragment later passes to createInstance.
            super(SetupExtraShiftTypeParentFragment.this.state.stateObject, parentFragment,
                    R.array.setup_shift_type_page_titles);
        }

        @Override
        protected void updateAfterRestore(Fragment fragment, int position) {
            super.updateAfterRestore(fragment, position);

            // A basic page rebuilt by the system has no handler, because its no-argument
            // constructor sets none, so the handler is reattached here.
            if (position == FRAGMENT_POSITION_BASIC) {
                ((SetupExtraShiftTypeBasicFragment) fragment).setHandler(parentFragment);
            }
        }

        @Override
        protected Fragment getFragment(int position) {
            Fragment fragment = super.getFragment(position);

            // When the base adapter returns no fragment for position 0, the basic page is created
            // here with this fragment as its handler and the current day result.
            if (fragment == null && position == FRAGMENT_POSITION_BASIC) {
                fragment = SetupExtraShiftTypeBasicFragment.createInstance(parentFragment,
                        stateObject, SetupExtraShiftTypeParentFragment.this.state.dayShiftResult);
            }

            return fragment;
        }

        @Override
        protected String getFragmentUniqueTag(int position) {
            String superTag = super.getFragmentUniqueTag(position);

            // In the same way, a null tag from the base adapter for position 0 is replaced by the
            // basic page's class name.
            if (superTag == null && position == FRAGMENT_POSITION_BASIC) {
                superTag = SetupExtraShiftTypeBasicFragment.class.getName();
            }

            return superTag;
        }

        @Override
        protected int getColorsFragmentPosition() {
            return FRAGMENT_POSITION_SHIFT_COLORS;
        }

        @Override
        public int getCount() {
            return FRAGMENTS_COUNT;
        }

        @Override
        protected int getTimesFragmentPosition() {
            return FRAGMENT_POSITION_SHIFT_TIMES;
        }
    }
}
