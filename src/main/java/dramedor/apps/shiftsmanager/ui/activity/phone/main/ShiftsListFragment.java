/*
 * Shows the shift list on top of BaseShiftsListFragment and hands clicks, menu and action-mode
 * choices to a ShiftsListHandler set by createInstance. After each load the options menu is
 * rebuilt, so the add item can be hidden once the list reaches the configured maximum. Editing,
 * calendar viewing and deletion act on the positions in the shared selection state. A confirmed
 * delete removes those shifts, refreshes app widgets and reloads, clearing the selection and
 * ending action mode first.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.main;

import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.shiftslist.BaseShiftsListFragment;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.ShiftsManagerAppWidgetProvider;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.fragment.state.ActionsListFragmentState;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.settings.BussinesSettings;
import dramedor.model.business.shifts.Shift;

public class ShiftsListFragment extends BaseShiftsListFragment<ShiftsListHandler> {

    public ShiftsListFragment() {
        state = new ActionsListFragmentState();
    }

    public ShiftsListFragment(ActionsListFragmentState state) {
        super(state);
    }

    @Override
    protected void performInitialization() {
        super.performInitialization();

        setHasOptionsMenu(true);
    }

    @Override
    public void onLoadingSuccess(BaseShiftsListFragment.ShiftsLoaderData data) {
        super.onLoadingSuccess(data);

        // Rebuilding the menu makes onCreateMenu compare the list size with the limit again. With
        // a limit of 10 and 10 loaded shifts the add item is hidden, and after a delete brings the
        // list to 9 it shows again.
        invalidateOptionsMenu();
    }

    @Override
    protected void onListItemClicked(AdapterView<?> parent, View v, int position, long id) {
        // The base class handles the click first, and then the handler gets the clicked shift plus
        // every shift at the currently selected positions.
        super.onListItemClicked(parent, v, position, id);

        Shift selItem = (Shift) parent.getItemAtPosition(position);
        ArrayList<Shift> selItems = getItemsAtPositions(state.getSelectedItemsPosition());
        handler.onShiftSelected(selItem, selItems);
    }

    @Override
    public void onDialogResult(BaseDialogFragment<?> dialogFragment, int requestCode, DialogStyles.ResultCode resultCode) {
        // Request code 5 matches the dialog opened by onDeleteShift; other codes and non-positive
        // answers are ignored.
        if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE && requestCode == 5) {
            ArrayList<Shift> itemsToDelete = getItemsAtPositions(state.getSelectedItemsPosition());
            Shift.deleteAll(itemsToDelete);

            ToastHelper.showShortToast(parentActivity, R.string.gen_msg_deleted);
            ShiftsManagerAppWidgetProvider.updateAllWidgets(parentActivity);

            reloadShiftsList();
        }
    }

    public void reloadShiftsList() {
        state.clearSelectedPositions();
        finishActionMode();

        loadAndDisplayData(new BaseShiftsListFragment.ShiftsLoader());
    }

    @Override
    protected void onCreateMenu(Menu menu, MenuInflater inflater, ActionBar actionBar) {
        if (handler.canAddShiftListMenuItems()) {
            inflater.inflate(R.menu.menu_shifts_list, menu);

            MenuItem addNewShiftMenuItem = menu.findItem(R.id.addNewShiftMenuItem);
            int maxAllowedShiftsToAdd = BussinesSettings.getMaxAllowedShifts();
            // Add is shown only while the list holds fewer shifts than getMaxAllowedShifts
            // returns.
            addNewShiftMenuItem.setVisible(getListAdapterSize() < maxAllowedShiftsToAdd);
        }
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem menuItem, int itemId) {
        if (itemId == R.id.addNewShiftMenuItem) {
            handler.onAddNewShift();
        } else if (itemId == R.id.backupMenuItem) {
            handler.onBackupAndRestore();
        } else if (itemId == R.id.settingsMenuItem) {
            handler.onShowSettings();
        } else {
            return super.onMenuItemSelected(menuItem, itemId);
        }

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        super.onPrepareActionMode(mode, menu);

        int selectedSize = state.size();
        menu.findItem(R.id.editMenuItem).setVisible(selectedSize == 1);
        // The calendar action shows for one to three selected shifts, and edit shows only for
        // exactly one.
        menu.findItem(R.id.calendarMenuItem).setVisible(selectedSize > 0 && selectedSize < 4);

        return true;
    }

    @Override
    protected int getActionMenuResourceId() {
        return R.menu.menu_shifts_list_actions;
    }

    @Override
    protected boolean onActionItemClicked(int itemId) {
        if (itemId == R.id.editMenuItem) {
            onEditShift();
        } else if (itemId == R.id.deleteMenuItem) {
            onDeleteShift();
        } else if (itemId == R.id.calendarMenuItem) {
            onShowCalendarClicked();
        } else if (itemId == R.id.settingsMenuItem) {
            handler.onShowSettings();
        } else {
            return false;
        }

        return true;
    }

    private void onEditShift() {
        Shift itemToEdit = getFirstItem(state.getSelectedItemsPosition());
        handler.onEditShift(itemToEdit);
    }

    private void onDeleteShift() {
        showChoiceDialog(5, R.string.shift_msg_delete_shift, R.string._delete, R.string._cancel);
    }

    private void onShowCalendarClicked() {
        // Every selected shift is passed, which the visibility rule in onPrepareActionMode keeps
        // to three at most when the action is reachable.
        ArrayList<Shift> shiftsToShow = getItemsAtPositions(state.getSelectedItemsPosition());
        handler.onShowCalendar(shiftsToShow);
    }

    /**
     * Factory that sets handler before any menu, click or action callback uses it.
     */
    public static ShiftsListFragment createInstance(ShiftsListHandler handler) {
        ShiftsListFragment fragment = new ShiftsListFragment();
        fragment.handler = handler;

        return fragment;
    }
}
