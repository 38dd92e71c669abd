/*
 * Three-page pager holding the shifts, shift types and shift event infos lists; it is also the
 * handler every page reports to. The pager adapter builds the page fragments, or re-links them to
 * this fragment after a restore, keyed by the position constants. Requests from the pages open
 * setup, calendar, backup or settings activities, or the event info dialog, each with its own
 * request code. onActivityResult and onDialogResult then reload the affected pages and refresh the
 * options menu. The menu and action mode hooks compare against the selected page index, so only
 * the visible page contributes.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.BackupActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.settings.SettingsActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.shift.SetupShiftActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.shifttype.SetupShiftTypeActivity;
import dramedor.apps.shiftsmanager.ui.dialogs.shifteventinfo.SetupShiftEventInfoDialog;
import dramedor.apps.shiftsmanager.ui.fragments.CustomViewPagerFragment;
import dramedor.apps.shiftsmanager.ui.notification.ShiftsNotificationManager;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.adapters.CustomFragmentPagerAdapter;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftEventInfo;
import dramedor.model.business.shifts.ShiftType;

public class MainParentFragment extends CustomViewPagerFragment<BaseHandler, BaseFragmentState> implements ShiftsListHandler, ShiftTypesHandler, ShiftEventInfosHandler {

    /**
     * Page positions 0 to 2, shared by every switch in the adapter and by the menu checks; a
     * position outside them makes getFragment and getFragmentUniqueTag return null, and
     * FRAGMENTS_COUNT is the page total the adapter reports.
     */
    private final static int FRAGMENT_POSITION_SHIFT = 0;
    private final static int FRAGMENT_POSITION_SHIFT_TYPES = 1;
    private final static int FRAGMENT_POSITION_SHIFT_EVENT_INFOS = 2;

    private final static int FRAGMENTS_COUNT = 3;

    public MainParentFragment() {
        state = new BaseFragmentState();
    }

    public MainParentFragment(BaseFragmentState state) {
        super(state);
    }

    /**
     * Pager adapter whose page titles come from R.array.main_page_titles; parentFragment is the
     * MainParentFragment passed in, and it becomes the handler of every page.
     */
    private class MainFragmentPagerAdapter extends CustomFragmentPagerAdapter<MainParentFragment> {

        public MainFragmentPagerAdapter(final MainParentFragment parentFragment) {
            super(parentFragment, R.array.main_page_titles);
        }

        @Override
        protected Fragment getFragment(final int position) {
            switch (position) {
            case FRAGMENT_POSITION_SHIFT:
                // Only the shifts page asks for an options menu; the other two pages are created
                // without that call.
                final ShiftsListFragment shiftsListFragment = ShiftsListFragment.createInstance(parentFragment);
                shiftsListFragment.setHasOptionsMenu(true);
                return shiftsListFragment;
            case FRAGMENT_POSITION_SHIFT_TYPES:
                return ShiftTypesListFragment.createInstance(parentFragment);
            case FRAGMENT_POSITION_SHIFT_EVENT_INFOS:
                return ShiftEventInfosListFragment.createInstance(parentFragment);
            }

            return null;
        }

        /**
         * Each page's tag is its fragment class name, giving one distinct tag per position.
         */
        @Override
        protected String getFragmentUniqueTag(int position) {
            switch (position) {
            case FRAGMENT_POSITION_SHIFT:
                return ShiftsListFragment.class.getName();
            case FRAGMENT_POSITION_SHIFT_TYPES:
                return ShiftTypesListFragment.class.getName();
            case FRAGMENT_POSITION_SHIFT_EVENT_INFOS:
                return ShiftEventInfosListFragment.class.getName();
            }
            return null;
        }

        /**
         * Restored page fragments get the same setup getFragment gives new ones: this fragment as
         * their handler and, on the shifts page, the options menu flag.
         */
        @Override
        protected void updateAfterRestore(Fragment fragment, int position) {
            switch (position) {
            case FRAGMENT_POSITION_SHIFT:
                ShiftsListFragment shiftsListFragment = (ShiftsListFragment) fragment;
                shiftsListFragment.setHandler(parentFragment);
                shiftsListFragment.setHasOptionsMenu(true);
                break;
            case FRAGMENT_POSITION_SHIFT_TYPES:
                ShiftTypesListFragment shiftTypesListFragment = (ShiftTypesListFragment) fragment;
                shiftTypesListFragment.setHandler(parentFragment);
                break;
            case FRAGMENT_POSITION_SHIFT_EVENT_INFOS:
                ShiftEventInfosListFragment shiftEventInfosListFragment = (ShiftEventInfosListFragment) fragment;
                shiftEventInfosListFragment.setHandler(parentFragment);
                break;
            }

        }

        @Override
        public int getCount() {
            return FRAGMENTS_COUNT;
        }
    }

    @Override
    protected CustomFragmentPagerAdapter<?> getViewPagerAdapter() {
        return new MainFragmentPagerAdapter(this);
    }

    /**
     * Each reload forwards to the fragment currently held at that page position, cast to its page
     * type.
     */
    public void reloadShiftsList() {
        getShiftsListFragment().reloadShiftsList();
    }

    public void reloadShiftTypes() {
        getShiftTypesListFragment().reloadShiftTypesList();
    }

    public void reloadShiftEventInfos() {
        getShiftEventInfosListFragment().reloadShiftEventInfos();
    }

    private ShiftsListFragment getShiftsListFragment() {
        return (ShiftsListFragment) getFragmentAt(FRAGMENT_POSITION_SHIFT);
    }

    private ShiftTypesListFragment getShiftTypesListFragment() {
        return (ShiftTypesListFragment) getFragmentAt(FRAGMENT_POSITION_SHIFT_TYPES);
    }

    private ShiftEventInfosListFragment getShiftEventInfosListFragment() {
        return (ShiftEventInfosListFragment) getFragmentAt(FRAGMENT_POSITION_SHIFT_EVENT_INFOS);
    }

    /**
     * The cast requires every page to be a BaseActionsListFragment. The newly shown page refreshes
     * its action mode bar, and the options menu is rebuilt for it.
     */
    @Override
    public void onPageSelected(final Fragment fragment, final int position) {
        super.onPageSelected(fragment, position);
        ((BaseActionsListFragment<?, ?, ?, ?>) fragment).invalidateActionModeBar();

        invalidateOptionsMenu();
    }

    /**
     * A page that is left has its action mode ended through temporaryFinishActionMode, with the
     * same cast requirement as onPageSelected.
     */
    @Override
    public void onPageUnselected(final Fragment fragment, final int position) {
        super.onPageUnselected(fragment, position);
        ((BaseActionsListFragment<?, ?, ?, ?>) fragment).temporaryFinishActionMode();
    }

    /**
     * Each can-add check is true only for the page now selected. For example, on page 1 only
     * canAddShiftTypesListMenuItems returns true.
     */
    @Override
    public boolean canAddShiftListMenuItems() {
        return getSelectedPageIndex() == FRAGMENT_POSITION_SHIFT;
    }

    @Override
    public boolean canAddShiftTypesListMenuItems() {
        return getSelectedPageIndex() == FRAGMENT_POSITION_SHIFT_TYPES;
    }

    /**
     * Compares the tag of the selected page's fragment with the asking fragment's tag, so only the
     * visible page passes; the selected page's tag must not be null.
     */
    @Override
    public boolean canInvalidateActionModeOnStartUp(BaseActionsListFragment<?, ?, ?, ?> fragment) {
        return getFragmentAt(getSelectedPageIndex()).getTag().equals(fragment.getTag());
    }

    /**
     * A selection change only rebuilds the options menu; both arguments are ignored.
     */
    @Override
    public void onShiftSelected(final Shift shift, final List<Shift> selectedShifts) {
        invalidateOptionsMenu();
    }

    /**
     * Request codes read by onActivityResult: 1 shift type setup, 2 new shift, 3 edited shift, 9
     * calendar, 10 backup, 11 settings.
     */
    @Override
    public void onAddNewShift() {
        startActivityForResult(SetupShiftActivity.createNewShiftIntent(parentActivity), 2);
    }

    @Override
    public void onEditShift(final Shift shiftToEdit) {
        startActivityForResult(SetupShiftActivity.createExistingShiftIntent(parentActivity, shiftToEdit), 3);
    }

    @Override
    public void onShowCalendar(final ArrayList<Shift> shiftsList) {
        startActivityForResult(ShiftsCalendarActivity.createCalendarIntent(parentActivity, shiftsList), 9);
    }

    @Override
    public void onAddNewShiftType() {
        // Adding passes a new ShiftType and editing passes the existing one, both with false and
        // code 1, so their results are handled alike.
        startActivityForResult(SetupShiftTypeActivity.createSetupShiftTypeIntent(parentActivity, new ShiftType(), false), 1);
    }

    @Override
    public void onEditShiftType(final ShiftType shiftType) {
        startActivityForResult(SetupShiftTypeActivity.createSetupShiftTypeIntent(parentActivity, shiftType, false), 1);
    }

    @Override
    public void onBackupAndRestore() {
        startActivityForResult(BackupActivity.createIntent(parentActivity), 10);
    }

    @Override
    public void onShowSettings() {
        startActivityForResult(SettingsActivity.createIntent(parentActivity), 11);
    }

    @Override
    public boolean canAddShiftEventInfosListMenuItems() {
        return getSelectedPageIndex() == FRAGMENT_POSITION_SHIFT_EVENT_INFOS;
    }

    @Override
    public void onAddNewShiftEventInfo() {
        // The add and edit dialogs share code 33, which onDialogResult handles.
        showDialogForResult(SetupShiftEventInfoDialog.createAddDialog(), 33);
    }

    @Override
    public void onEditShiftEventInfo(ShiftEventInfo shiftEventInfo) {
        showDialogForResult(SetupShiftEventInfoDialog.createEditDialog(shiftEventInfo), 33);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Shift type and shift setup reload their lists on every result but reset notifications
        // only on RESULT_OK. Calendar and backup reload all three lists, and settings reloads
        // shift types only. For example, cancelling the new-shift screen (code 2) still reloads
        // shifts and types but leaves notifications untouched.
        switch (requestCode) {
        case 1:
            reloadShiftTypes();
            if (resultCode == Activity.RESULT_OK) {
                ShiftsNotificationManager.resetNotifications(parentActivity);
            }
            break;
        case 2:
        case 3:
            reloadShiftsList();
            reloadShiftTypes();
            if (resultCode == Activity.RESULT_OK) {
                ShiftsNotificationManager.resetNotifications(parentActivity);
            }
            break;
        case 9:
            reloadShiftsList();
            reloadShiftTypes();
            reloadShiftEventInfos();
            break;
        case 10:
            reloadShiftsList();
            reloadShiftTypes();
            reloadShiftEventInfos();
            break;
        case 11:
            reloadShiftTypes();
            break;
        }

        // The options menu is rebuilt after any result, including codes not handled above.
        invalidateOptionsMenu();
    }

    @Override
    public void onDialogResult(final BaseDialogFragment<?> dialogFragment, final int requestCode, final DialogStyles.ResultCode resultCode) {
        super.onDialogResult(dialogFragment, requestCode, resultCode);
        // Only a positive result with code 33 reloads the event infos; any other dialog result
        // changes nothing here.
        if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE) {
            switch (requestCode) {
            case 33:
                reloadShiftEventInfos();
                break;
            }
        }
    }

}
