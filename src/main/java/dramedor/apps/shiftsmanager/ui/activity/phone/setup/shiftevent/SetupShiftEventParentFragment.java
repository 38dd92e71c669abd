/*
 * Holds the three pages for editing a shift event (basic details, times and colors) in a view
 * pager, and acts as the basic page's handler. The activity calls initialize, which builds a fresh
 * state and pushes it into whichever pages already exist. When a shift type is selected on the
 * basic page, it is applied again to this fragment's edited event and the times and colors pages
 * are reinitialized. saveShiftEvent gathers values from every page and validates the event. It
 * then either saves the event and notifies the activity's handler, or switches to the page with
 * the problem and shows an error.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftevent;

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
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class SetupShiftEventParentFragment
    extends BaseSetupShiftTypeParentFragment<BaseSetupHandler<ShiftEvent>, ShiftEvent> implements
    BaseSetupShiftTypeBasicHandler<ShiftEvent> {

    private static final int FRAGMENT_POSITION_BASIC = 0;
    private static final int FRAGMENT_POSITION_SHIFT_TIMES = FRAGMENT_POSITION_BASIC + 1;
    private static final int FRAGMENT_POSITION_SHIFT_COLORS = FRAGMENT_POSITION_BASIC + 2;
    /**
     * Pages sit in the order basic, times, colors; the count has to match these three positions.
     */
    private static final int FRAGMENTS_COUNT = 3;

    /**
     * Request code for the dialog whose result is handled in onDialogResult.
     */
    private static final int SETUP_SHIFT_EVENT_EXTRA_REQUEST_CODE = 21;

    public SetupShiftEventParentFragment() {
        state = new SetupShiftTypeState<>();
    }

    public SetupShiftEventParentFragment(SetupShiftTypeState<ShiftEvent> state) {
        super(state);
    }

    @Override
    protected CustomFragmentPagerAdapter<?> getViewPagerAdapter() {
        return new SetupShiftEventPagerAdapter(this);
    }

    private class SetupShiftEventPagerAdapter extends BaseSetupShiftTypePagerAdapter
        <ShiftEvent, SetupShiftEventParentFragment> {
        public SetupShiftEventPagerAdapter(SetupShiftEventParentFragment parentFrag) {
            // The base adapter receives the edited event held in state at the time this adapter is
            // built.
            super(state.stateObject, parentFrag, R.array.setup_shift_type_page_titles);
        }

        @Override
        protected void updateAfterRestore(Fragment frag, int position) {
            // A page restored by the system is rebuilt through its no-argument constructor, which
            // leaves its handler unset, so the basic page gets this parent fragment as its handler
            // again.
            super.updateAfterRestore(frag, position);
            switch (position) {
                case FRAGMENT_POSITION_BASIC:
                    ((SetupShiftEventBasicFragment) frag).setHandler(parentFragment);
                    break;
            }
        }

        @Override
        protected Fragment getFragment(int position) {
            Fragment frag = super.getFragment(position);
            // Only positions the base adapter returns null for fall through to this switch; here
            // that is the basic page, built from the edited event and the day result.
            if (frag == null)
                switch (position) {
                    case FRAGMENT_POSITION_BASIC:
                        frag = SetupShiftEventBasicFragment.createInstance(parentFragment, stateObject, state.dayShiftResult);
                        break;
                }
            return frag;
        }

        @Override
        protected String getFragmentUniqueTag(int position) {
            String uniqueTag = super.getFragmentUniqueTag(position);
            // The basic page is tagged with its class name whenever the base adapter gives no tag
            // for that position.
            if (uniqueTag == null)
                switch (position) {
                    case FRAGMENT_POSITION_BASIC:
                        uniqueTag = SetupShiftEventBasicFragment.class.getName();
                        break;
                }
            return uniqueTag;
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
    }


    @Override
    public void onPageSelected(Fragment frag, int position) {
        super.onPageSelected(frag, position);
        // Hides the keyboard on every page change, so the keyboard opened for the note field does
        // not stay over the times or colors pages.
        hideSoftKeyboard();
    }

    public void initialize(ShiftEvent shiftEvent, DayShiftResult dayShiftResult) {
        // Replaces the whole state with a new one marked not new, then pushes it into the pages.
        state = new SetupShiftTypeState<>(shiftEvent, false, dayShiftResult);
        initializeAllFragments();
    }

    private void initializeAllFragments() {
        SetupShiftEventBasicFragment basicFrag = getBasicFragment();
        // The basic page may not exist yet, so it is skipped when getFragmentAt returns null.
        if (basicFrag != null)
            basicFrag.initialize(state.stateObject, state.dayShiftResult);
        initializeTimesAndColorsFragments();
    }

    private SetupShiftEventBasicFragment getBasicFragment() {
        return (SetupShiftEventBasicFragment) getFragmentAt(
            FRAGMENT_POSITION_BASIC);
    }

    @Override
    protected SetupTimesFragment getTimesFragment() {
        return (SetupTimesFragment) getFragmentAt(
            FRAGMENT_POSITION_SHIFT_TIMES);
    }

    @Override
    protected SetupColorsFragment getColorsFragment() {
        return (SetupColorsFragment) getFragmentAt(
            FRAGMENT_POSITION_SHIFT_COLORS);
    }


    //==================
    // Handler methods
    //==================

    @Override
    public void onShiftTypeSelected(ShiftEvent shiftEvent) {
        // The basic page has already applied the type to its own copy; copying it here keeps this
        // fragment's edited event in step before the times and colors pages are reinitialized.
        state.stateObject.apply(shiftEvent);
        initializeTimesAndColorsFragments();
    }

    public void saveShiftEvent() {
        ShiftEvent editedSE = state.stateObject;

        SetupShiftEventBasicFragment basicFrag = getBasicFragment();
        // Each page writes its values into editedSE before validation. A missing basic page is
        // skipped, so its fields keep their current values in editedSE.
        if (basicFrag != null)
            basicFrag.saveValues(editedSE);
        saveColors();
        saveTimes();
        // Each recognised error scrolls to the page that holds the field at fault and shows the
        // matching message; nothing is saved unless the result is OK.
        ShiftType.SavingError resCode = editedSE.checkSavingErrors();
        if (resCode == ShiftType.SavingError.OK) {
            performSave();
        } else if (resCode == ShiftType.SavingError.NAME_IS_EMPTY) {
            scrollToPage(FRAGMENT_POSITION_BASIC);
            showErrorDialog(R.string.shift_event_info_error_name_zero_length);
        } else if (resCode == ShiftType.SavingError.WORK_DAY_COLORS_ARE_EQUAL) {
            scrollToPage(FRAGMENT_POSITION_SHIFT_COLORS);
            showErrorDialog(R.string.shift_type_error_work_colors);
        } else if (resCode == ShiftType.SavingError.WORKS_TIME_ARE_EQUAL) {
            scrollToPage(FRAGMENT_POSITION_SHIFT_TIMES);
            showErrorDialog(R.string.shift_type_error_times);
        }
    }

    private void performSave() {
        ShiftEvent editedShiftEvent = state.stateObject;
        // Saves the event, confirms with a short toast, then passes the saved event to the
        // handler, which is the activity registered in alterViews.
        editedShiftEvent.save();

        ToastHelper.showShortToast(parentActivity, R.string.gen_msg_saved);
        handler.onSave(editedShiftEvent);
    }

    @Override
    public void onDialogResult(BaseDialogFragment<?> dialog, int requestCode, DialogStyles.ResultCode resultCode) {
        switch (requestCode) {
        case SETUP_SHIFT_EVENT_EXTRA_REQUEST_CODE:
            // A positive answer also saves a new shift type made from the event; performSave runs
            // for either answer, so the event itself is always saved.
            if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE)
                state.stateObject.toNewShiftType().save();
            performSave();
            break;
        }
    }

}
