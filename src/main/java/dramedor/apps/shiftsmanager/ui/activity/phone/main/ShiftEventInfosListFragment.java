/*
 * Shows every shift event info as a selectable list and routes menu and action-mode choices to a
 * ShiftEventInfosHandler set through createInstance. ShiftEventInfoLoader fetches the data,
 * onLoadingSuccess receives it and ShiftEventInfoAdapter draws each row from the item and the
 * shared selection state. Editing and deleting act on the positions held in state. A delete goes
 * through a choice dialog, and a positive answer deletes the items, refreshes app widgets and
 * reloads, which clears the selection and closes action mode before loading again.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.main;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.ShiftsManagerAppWidgetProvider;
import dramedor.apps.ui.adapters.AnimatedPositionsListAdapter;
import dramedor.apps.ui.adapters.BaseListAdapter;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.state.ActionsListFragmentState;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.shifts.ShiftEventInfo;
import dramedor.model.business.shifts.ShiftEventType;
import dramedor.model.loaders.UnstoppableLoader;

public class ShiftEventInfosListFragment extends BaseActionsListFragment<ShiftEventInfosHandler, ActionsListFragmentState, ShiftEventInfo, List<ShiftEventInfo>> {

    /**
     * The no-argument form creates its own empty selection state, while the other constructor
     * takes one from the caller.
     */
    public ShiftEventInfosListFragment() {
        state = new ActionsListFragmentState();
    }

    public ShiftEventInfosListFragment(ActionsListFragmentState state) {
        super(state);
    }

    @Override
    protected void performInitialization() {
        super.performInitialization();

        // Without this, the options menu callbacks do not run and onCreateMenu never inflates the
        // list menu.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.fragments_shift_event_infos;
    }

    @Override
    protected void alterViews() {
        super.alterViews();

        setEmptyListShortMessage(R.string.shift_event_info_list_noData);
    }

    @Override
    protected void loadDataAsync() {
        loadAndDisplayData(new ShiftEventInfoLoader());
    }

    @Override
    public void onLoadingSuccess(List<ShiftEventInfo> data) {
        super.onLoadingSuccess(data);

        notifyDataSetChanged(data);
    }

    @Override
    protected BaseListAdapter<ShiftEventInfo> createListAdapter() {
        return new ShiftEventInfoAdapter(parentActivity);
    }

    @Override
    protected void onCreateMenu(Menu menu, MenuInflater inflater, ActionBar actionBar) {
        // The handler decides whether this list adds its add, backup and settings items; when it
        // returns false nothing is inflated.
        if (handler.canAddShiftEventInfosListMenuItems()) {
            inflater.inflate(R.menu.menu_shift_event_infos, menu);
        }
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem menuItem, int itemId) {
        if (itemId == R.id.addNewShiftEventInfoMenuItem) {
            handler.onAddNewShiftEventInfo();
        } else if (itemId == R.id.backupMenuItem) {
            handler.onBackupAndRestore();
        } else if (itemId == R.id.settingsMenuItem) {
            handler.onShowSettings();
        } else {
            // Ids not handled here fall through to the base class so its own items keep working,
            // while the ids handled here return true as consumed.
            return super.onMenuItemSelected(menuItem, itemId);
        }

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        super.onPrepareActionMode(mode, menu);

        int selectedSize = state.size();
        // Editing needs exactly one item, so the edit action shows only when one position is
        // selected.
        menu.findItem(R.id.editMenuItem).setVisible(selectedSize == 1);

        // Delete starts visible and is hidden as soon as any selected item reports that it cannot
        // be deleted; with an empty selection the loop does nothing and delete stays visible.
        boolean deleteItemVisible = true;
        ArrayList<ShiftEventInfo> selectedItems = getItemsAtPositions(state.getSelectedItemsPosition());
        for (ShiftEventInfo selItem : selectedItems) {
            if (!selItem.canDelete()) {
                deleteItemVisible = false;
                break;
            }
        }
        menu.findItem(R.id.deleteMenuItem).setVisible(deleteItemVisible);

        return true;
    }

    @Override
    protected int getActionMenuResourceId() {
        return R.menu.menu_shift_event_infos_actions;
    }

    @Override
    protected boolean onActionItemClicked(int itemId) {
        if (itemId == R.id.editMenuItem) {
            onEditShiftEventInfo();
        } else if (itemId == R.id.deleteMenuItem) {
            onDeleteShiftEventInfo();
        } else if (itemId == R.id.settingsMenuItem) {
            handler.onShowSettings();
        } else {
            return false;
        }

        return true;
    }

    private void onEditShiftEventInfo() {
        // Only the first selected position is used, which is the only one whenever the edit action
        // is visible.
        ShiftEventInfo selItem = getFirstItem(state.getSelectedItemsPosition());
        handler.onEditShiftEventInfo(selItem);
    }

    private void onDeleteShiftEventInfo() {
        // Request code 34 ties this dialog to the check in onDialogResult, which ignores any other
        // code or a non-positive answer.
        showChoiceDialog(34, R.string.shift_event_info_delete_msg, R.string._delete, R.string._cancel);
    }

    @Override
    public void onDialogResult(BaseDialogFragment<?> dialogFragment, int requestCode, DialogStyles.ResultCode resultCode) {
        if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE && requestCode == 34) {
            // Items are looked up from the selected positions before reloading, because
            // reloadShiftEventInfos clears those positions.
            ArrayList<ShiftEventInfo> itemsToDelete = getItemsAtPositions(state.getSelectedItemsPosition());
            ShiftEventInfo.deleteAll(itemsToDelete);

            ToastHelper.showShortToast(parentActivity, R.string.gen_msg_deleted);
            ShiftsManagerAppWidgetProvider.updateAllWidgets(parentActivity);

            reloadShiftEventInfos();
        }
    }

    public void reloadShiftEventInfos() {
        // The selection is cleared and action mode finished before the load, so positions from the
        // old list are not applied to the reloaded one.
        state.clearSelectedPositions();
        finishActionMode();

        loadDataAsync();
    }

    /**
     * Use this factory so handler is set before the menu and action callbacks call into it.
     */
    public static ShiftEventInfosListFragment createInstance(ShiftEventInfosHandler handler) {
        ShiftEventInfosListFragment fragment = new ShiftEventInfosListFragment();
        fragment.handler = handler;

        return fragment;
    }

    /**
     * The adapter starts with an empty list and is filled from the loaded data.
     */
    private class ShiftEventInfoAdapter extends AnimatedPositionsListAdapter<ShiftEventInfo> {

        public ShiftEventInfoAdapter(Context context) {
            super(context, new ArrayList<ShiftEventInfo>());
        }

        @Override
        protected int getLayoutXml(ShiftEventInfo listItem, int position) {
            return R.layout.listitem_shift_event_info;
        }

        @Override
        protected void modifyView(View itemView, int position, ShiftEventInfo listItem) {
            ImageView checkedMarkIV = (ImageView) itemView.findViewById(R.id.checkedMarkIV);
            TextView nameTV = (TextView) itemView.findViewById(R.id.nameTV);
            TextView typeTV = (TextView) itemView.findViewById(R.id.typeTV);

            nameTV.setText(listItem.getName());

            // SYSTEM events get the system label, and every other type gets the user label.
            int typeStringId = listItem.getShiftEventType() == ShiftEventType.SYSTEM ? R.string.shift_event_system : R.string.shift_event_user;
            typeTV.setText(typeStringId);

            // The row icon switches between the checked mark and the calendar icon, depending on
            // whether this position is in the fragment's selection state.
            updateSelectionImage(checkedMarkIV, position, state.contains(position));
        }

        @Override
        protected int getSelectedImageResId(int position) {
            return R.drawable.ic_checked_mark;
        }

        @Override
        protected int getUnselectedImageResId(int position) {
            return R.drawable.ic_ab_calendar;
        }
    }

    /**
     * Calls ShiftEventInfo.getList for the whole list with no filter, and its result reaches
     * onLoadingSuccess.
     */
    private class ShiftEventInfoLoader extends UnstoppableLoader<List<ShiftEventInfo>> {

        @Override
        public List<ShiftEventInfo> load() throws Exception {
            return ShiftEventInfo.getList();
        }
    }
}
