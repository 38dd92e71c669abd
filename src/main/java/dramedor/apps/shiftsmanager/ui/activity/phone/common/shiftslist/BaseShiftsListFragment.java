/*
 * Base fragment that lists every Shift returned by Shift.getList, with one selectable row per
 * shift. loadDataAsync hands a ShiftsLoader to loadAndDisplayData. The loader's result, wrapped in
 * ShiftsLoaderData, comes back through onLoadingSuccess and is passed on to the adapter. Selection
 * is kept in the shared state as list positions, so getSelectedShiftsList and selectShifts
 * translate between positions and the adapter's current list, and they only match real shifts once
 * the data has loaded.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.common.shiftslist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.adapters.AnimatedPositionsListAdapter;
import dramedor.apps.ui.adapters.BaseListAdapter;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.state.ActionsListFragmentState;
import dramedor.model.business.shifts.Shift;
import dramedor.model.loaders.UnstoppableLoader;

public abstract class BaseShiftsListFragment<HANDLER extends BaseShiftsListHandler> extends BaseActionsListFragment<HANDLER, ActionsListFragmentState, Shift, BaseShiftsListFragment.ShiftsLoaderData> {

    protected BaseShiftsListFragment() {
    }

    protected BaseShiftsListFragment(ActionsListFragmentState state) {
        super(state);
    }

    /**
     * Wraps the loaded list so the loader has a single result type; the list reference is stored
     * as given.
     */
    public static class ShiftsLoaderData {

        public final List<Shift> shiftsList;

        public ShiftsLoaderData(final List<Shift> shiftsList) {
            this.shiftsList = shiftsList;
        }
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.fragments_shifts_list;
    }

    @Override
    protected void alterViews() {
        super.alterViews();
        setEmptyListShortMessage(R.string.shift_no_shifts_created);
    }

    @Override
    protected void loadDataAsync() {
        loadAndDisplayData(new ShiftsLoader());
    }

    @Override
    public void onLoadingSuccess(final ShiftsLoaderData data) {
        super.onLoadingSuccess(data);
        notifyDataSetChanged(data.shiftsList);
    }

    /**
     * Row adapter that starts from an empty list; each row shows the shift name and a selection
     * image.
     */
    private class ShiftsAdapter extends AnimatedPositionsListAdapter<Shift> {
        public ShiftsAdapter(final Context context) {
            super(context, new ArrayList<Shift>());
        }

        @Override
        protected int getLayoutXml(final Shift item, final int position) {
            return R.layout.listitem_shift;
        }

        @Override
        protected void modifyView(final View itemView, final int position, final Shift shift) {
            ImageView checkedMarkIV = (ImageView) itemView.findViewById(R.id.checkedMarkIV);
            TextView shiftNameTV = (TextView) itemView.findViewById(R.id.shiftNameTV);
            shiftNameTV.setText(shift.getName());

            // The image is chosen from the fragment state, so a row follows whether its position
            // is currently selected.
            updateSelectionImage(checkedMarkIV, position, state.contains(position));
        }

        /**
         * Selected rows show the check mark and unselected rows show the default shift icon,
         * whatever the position.
         */
        @Override
        protected int getSelectedImageResId(final int position) {
            return R.drawable.ic_checked_mark;
        }

        @Override
        protected int getUnselectedImageResId(final int position) {
            return R.drawable.ic_shift_default;
        }
    }

    @Override
    protected BaseListAdapter<Shift> createListAdapter() {
        return new ShiftsAdapter(parentActivity);
    }

    /**
     * Selected positions are mapped back to the Shift objects at those positions in the current
     * list.
     */
    public ArrayList<Shift> getSelectedShiftsList() {
        return getItemsAtPositions(state.getSelectedItemsPosition());
    }

    public void selectShifts(final List<Shift> shifts) {
        // A null argument leaves the current selection as it is; otherwise the old selection is
        // cleared first.
        if (shifts != null) {
            state.clearSelectedPositions();

            List<Shift> listAdapterShifts = getListAdapter().getInternalList();
            for (Shift shift : shifts) {
                // indexOf matches by equals, so a shift missing from the loaded list gives -1 and
                // is skipped. A row is redrawn only when addIfNotAdded returns true. For example,
                // with rows [X, A, B] and argument [B, Z], position 2 is selected and Z is
                // ignored.
                int position = listAdapterShifts.indexOf(shift);
                if (position >= 0 && state.addIfNotAdded(position)) {
                    updateItemViewAtPosition(position);
                }
            }

            // The action mode bar is refreshed once, after all positions are added.
            invalidateActionModeBar();
        }
    }

    /**
     * Loader used by loadDataAsync. It reads the whole shift list in load, which is declared to
     * throw Exception and catches nothing itself.
     */
    public static class ShiftsLoader extends UnstoppableLoader<ShiftsLoaderData> {

        @Override
        public ShiftsLoaderData load() throws Exception {
            List<Shift> list = Shift.getList();
            return new ShiftsLoaderData(list);
        }
    }
}
