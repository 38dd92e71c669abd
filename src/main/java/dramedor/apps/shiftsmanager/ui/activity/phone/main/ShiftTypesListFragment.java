/*
 * Lists shift types as selectable rows showing colours, times and pay, and hands add, edit, backup
 * and settings requests to a ShiftTypesHandler set by createInstance. ShiftTypesLoader fetches all
 * types together with an optional id to select and wraps both in ShiftTypesLoaderData.
 * onLoadingSuccess then fills the adapter and selects that type again. Every reload clears the
 * selection and closes action mode first, so a selection survives a reload only when it is carried
 * by id. A confirmed delete removes the selected types, refreshes app widgets and reloads with
 * nothing selected.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.main;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.ShiftsManagerAppWidgetProvider;
import dramedor.apps.shiftsmanager.ui.helpers.DrawableCreator;
import dramedor.apps.ui.adapters.AnimatedPositionsListAdapter;
import dramedor.apps.ui.adapters.BaseListAdapter;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.state.ActionsListFragmentState;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.apps.ui.widgets.views.ViewsHelper;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.VisibilitySettings;
import dramedor.model.business.shifts.ShiftPay;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.loaders.UnstoppableLoader;

public class ShiftTypesListFragment
        extends BaseActionsListFragment<ShiftTypesHandler, ActionsListFragmentState, ShiftType, ShiftTypesListFragment.ShiftTypesLoaderData> {

    /**
     * The no-argument form creates its own empty selection state, while the other constructor
     * takes one from the caller.
     */
    public ShiftTypesListFragment() {
        state = new ActionsListFragmentState();
    }

    public ShiftTypesListFragment(ActionsListFragmentState state) {
        super(state);
    }

    @Override
    protected void performInitialization() {
        super.performInitialization();

        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.fragments_shift_types;
    }

    @Override
    protected void alterViews() {
        super.alterViews();

        setEmptyListShortMessage(R.string.shift_type_list_noData);
    }

    @Override
    protected void loadDataAsync() {
        // A plain load passes no id, so nothing is selected afterwards.
        loadAndDisplayData(new ShiftTypesLoader(null));
    }

    @Override
    public void onLoadingSuccess(ShiftTypesLoaderData data) {
        super.onLoadingSuccess(data);

        notifyDataSetChanged(data.shiftTypesList);

        // The id is matched against the loaded list to find its row. For ids 3, 7 and 9 and a
        // target of 7, the loop stops at position 1, adds it to the selection and refreshes the
        // action bar. An id missing from the list leaves the selection empty.
        if (data.shiftTypeToSelectId != null) {
            int position = 0;
            for (ShiftType st : data.shiftTypesList) {
                // The ids are compared with equals, so two separate Long objects holding the same
                // value still match.
                if (st.getId().equals(data.shiftTypeToSelectId)) {
                    state.addIfNotAdded(position);
                    invalidateActionModeBar();
                    break;
                }

                position++;
            }
        }
    }

    @Override
    protected BaseListAdapter<ShiftType> createListAdapter() {
        return new ShiftTypesAdapter(parentActivity);
    }

    @Override
    protected void onCreateMenu(Menu menu, MenuInflater inflater, ActionBar actionBar) {
        // Menu items are inflated only when the handler allows it.
        if (handler.canAddShiftTypesListMenuItems()) {
            inflater.inflate(R.menu.menu_shift_types, menu);
        }
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem menuItem, int itemId) {
        if (itemId == R.id.addNewShiftTypeMenuItem) {
            handler.onAddNewShiftType();
        } else if (itemId == R.id.backupMenuItem) {
            handler.onBackupAndRestore();
        } else if (itemId == R.id.settingsMenuItem) {
            handler.onShowSettings();
        } else {
            // Ids not handled here go to the base class, and the handled ones return true.
            return super.onMenuItemSelected(menuItem, itemId);
        }

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        super.onPrepareActionMode(mode, menu);

        int selectedSize = state.size();
        // Edit shows only for a single selection; this method sets no visibility for delete, so it
        // stays as the menu resource defines it.
        menu.findItem(R.id.editMenuItem).setVisible(selectedSize == 1);

        return true;
    }

    @Override
    protected int getActionMenuResourceId() {
        return R.menu.menu_shift_types_actions;
    }

    @Override
    protected boolean onActionItemClicked(int itemId) {
        if (itemId == R.id.editMenuItem) {
            onEditShiftType();
        } else if (itemId == R.id.deleteMenuItem) {
            onDeleteShiftType();
        } else if (itemId == R.id.settingsMenuItem) {
            handler.onShowSettings();
        } else {
            return false;
        }

        return true;
    }

    private void onEditShiftType() {
        // Takes the first selected position, which is the only one when the edit action is
        // visible.
        ShiftType selItem = getFirstItem(state.getSelectedItemsPosition());
        handler.onEditShiftType(selItem);
    }

    private void onDeleteShiftType() {
        // Request code 6 links this dialog to the check in onDialogResult.
        showChoiceDialog(6, R.string.shift_type_msg_delete_shift, R.string._delete, R.string._cancel);
    }

    @Override
    public void onDialogResult(BaseDialogFragment<?> dialogFragment, int requestCode, DialogStyles.ResultCode resultCode) {
        if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE && requestCode == 6) {
            // Selected items are read here because reloadShiftTypesList clears the positions they
            // are looked up from.
            ArrayList<ShiftType> itemsToDelete = getItemsAtPositions(state.getSelectedItemsPosition());
            ShiftType.deleteAllShiftTypes(itemsToDelete);

            ToastHelper.showShortToast(parentActivity, R.string.gen_msg_deleted);
            ShiftsManagerAppWidgetProvider.updateAllWidgets(parentActivity);

            // Passing null means no row is selected after the deletion.
            reloadShiftTypesList(null);
        }
    }

    public void reloadShiftTypesList() {
        reloadShiftTypesList(null);
    }

    /**
     * Clears the selection and ends action mode, then loads with the given type's id so
     * onLoadingSuccess can select its row in the new list. A null type reloads with nothing
     * selected. For example, passing a type with id 7 marks whatever position id 7 holds after the
     * reload.
     */
    public void reloadShiftTypesList(ShiftType shiftTypeToSelect) {
        state.clearSelectedPositions();
        finishActionMode();

        Long selectedId = shiftTypeToSelect == null ? null : shiftTypeToSelect.getId();
        loadAndDisplayData(new ShiftTypesLoader(selectedId));
    }

    /**
     * Factory that sets handler, which onCreateMenu, onMenuItemSelected and the action callbacks
     * call into.
     */
    public static ShiftTypesListFragment createInstance(ShiftTypesHandler handler) {
        ShiftTypesListFragment fragment = new ShiftTypesListFragment();
        fragment.handler = handler;

        return fragment;
    }

    private class ShiftTypesAdapter extends AnimatedPositionsListAdapter<ShiftType> {
        /**
         * One drawable builder is made per adapter, set up once with small corners and a
         * transparent no-state colour, and reused for every row background in modifyView.
         */
        private DrawableCreator drawableCreator;

        public ShiftTypesAdapter(Context context) {
            super(context, new ArrayList<ShiftType>());

            drawableCreator = new DrawableCreator(context, R.dimen.corners_small);
            drawableCreator.setNoStateColor(Colors.Transparent.color);
        }

        @Override
        protected int getLayoutXml(ShiftType listItem, int position) {
            return R.layout.listitem_shift_type;
        }

        @Override
        protected void modifyView(View itemView, int position, ShiftType listItem) {
            ShiftPay shiftPay = listItem.getShiftPay();

            ViewGroup detailsHolder = (ViewGroup) itemView.findViewById(R.id.detailsHolder);
            ImageView checkedMarkIV = (ImageView) itemView.findViewById(R.id.checkedMarkIV);
            TextView nameTV = (TextView) itemView.findViewById(R.id.nameTV);
            TextView workTimeTV = (TextView) itemView.findViewById(R.id.workTimeTV);
            TextView durationTV = (TextView) itemView.findViewById(R.id.durationTV);
            TextView payRateTV = (TextView) itemView.findViewById(R.id.payRateTV);
            TextView totalPayTV = (TextView) itemView.findViewById(R.id.totalPayTV);

            // The background comes from the type's own background colour, and the name, times and
            // duration always take its text colour.
            ViewsHelper.setBackground(detailsHolder, drawableCreator.createStandardDrawable(listItem.getBackgroundColor()));
            nameTV.setText(listItem.getName());
            nameTV.setTextColor(listItem.getTextColor());
            workTimeTV.setTextColor(listItem.getTextColor());
            durationTV.setTextColor(listItem.getTextColor());

            // The icon switches between the checked mark and the shift types icon, depending on
            // whether this position is in the selection state.
            updateSelectionImage(checkedMarkIV, position, state.contains(position));

            // Visibility settings are read again for each row. Each detail view is either shown
            // with its text or set to GONE so it takes no space.
            VisibilitySettings vSettings = GlobalSettings.getInstance().getVisibilitySettings();
            if (vSettings.areTimesVisible()) {
                workTimeTV.setVisibility(View.VISIBLE);
                workTimeTV.setText(shiftPay.toStartFinishTimeString());
            } else {
                workTimeTV.setVisibility(View.GONE);
            }

            if (vSettings.isDurationVisible()) {
                durationTV.setVisibility(View.VISIBLE);
                durationTV.setText(shiftPay.toDurationString());
            } else {
                durationTV.setVisibility(View.GONE);
            }

            if (vSettings.isPayRateVisible()) {
                payRateTV.setVisibility(View.VISIBLE);
                // Pay rate and total pay get the text colour only when shown, unlike the times and
                // duration, whose colours are set above in every case.
                payRateTV.setText(shiftPay.getFormattedPayRateWithCurrency());
                payRateTV.setTextColor(listItem.getTextColor());
            } else {
                payRateTV.setVisibility(View.GONE);
            }

            if (vSettings.isTotalPayVisibile()) {
                totalPayTV.setVisibility(View.VISIBLE);
                totalPayTV.setText(shiftPay.getFormattedTotalPayWithCurrency());
                totalPayTV.setTextColor(listItem.getTextColor());
            } else {
                totalPayTV.setVisibility(View.GONE);
            }
        }

        @Override
        protected int getSelectedImageResId(int position) {
            return R.drawable.ic_checked_mark;
        }

        @Override
        protected int getUnselectedImageResId(int position) {
            return R.drawable.ic_ab_shift_types;
        }
    }

    /**
     * Carries the id to select through the background load, so it reaches onLoadingSuccess
     * together with the list it belongs to.
     */
    private class ShiftTypesLoader extends UnstoppableLoader<ShiftTypesLoaderData> {
        private final Long shiftTypeToSelectId;

        public ShiftTypesLoader(Long shiftTypeToSelectId) {
            this.shiftTypeToSelectId = shiftTypeToSelectId;
        }

        @Override
        public ShiftTypesLoaderData load() throws Exception {
            ShiftTypesLoaderData data = new ShiftTypesLoaderData(ShiftType.getList(), shiftTypeToSelectId);

            return data;
        }
    }

    /**
     * Holds the loaded list and the optional id in final fields; a null id means no row is
     * selected after loading.
     */
    static class ShiftTypesLoaderData {
        public final ArrayList<ShiftType> shiftTypesList;
        public final Long shiftTypeToSelectId;

        public ShiftTypesLoaderData(ArrayList<ShiftType> shiftTypesList, Long shiftTypeToSelectId) {
            this.shiftTypesList = shiftTypesList;
            this.shiftTypeToSelectId = shiftTypeToSelectId;
        }
    }
}
