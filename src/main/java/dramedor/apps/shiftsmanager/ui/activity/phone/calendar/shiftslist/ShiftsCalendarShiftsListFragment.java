package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.shiftslist;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.shiftslist.BaseShiftsListFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.shiftslist.BaseShiftsListHandler;
import dramedor.apps.ui.fragment.state.ActionsListFragmentState;
import dramedor.model.business.shifts.Shift;

public class ShiftsCalendarShiftsListFragment extends BaseShiftsListFragment<BaseShiftsListHandler> {

    // *********************************************************************************************
    // VARIABLES
    // *********************************************************************************************

    // Maximum shifts count that can be selected by user
    private static final int MAX_ALLOWED_SELECTED_SHIFTS_COUNT = 3;

    // List of shifts which should be selected once shifts have been loaded
    private List<Shift> selectedShifts;

    // *********************************************************************************************
    // INIT
    // *********************************************************************************************

    public ShiftsCalendarShiftsListFragment() {
        // No-argument constructor used when Android recreates the fragment.
        state = new ActionsListFragmentState();
    }

    public ShiftsCalendarShiftsListFragment(ActionsListFragmentState state) {
        super(state);
    }

    // *********************************************************************************************
    // OVERRIDDEN METHODS
    // *********************************************************************************************

    @Override
    protected void onListItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // An already selected shift can always be toggled off. A new one is accepted only while
        // fewer than three are selected; further clicks are ignored.
        if(state.contains(position)) {
            notifyFragments(position);
        } else if(state.size() < MAX_ALLOWED_SELECTED_SHIFTS_COUNT) {
            notifyFragments(position);
        }
    }

    /**
     * Toggles selection of shift at {@code positionSelected} and notifies the handler
     * with the clicked shift and the sorted list of selected shifts
     * @param positionSelected clicked shift at the specified index
     */
    private void notifyFragments(int positionSelected) {
        // The selection is toggled first, so the row redraw and the selected list below both
        // reflect this click.
        state.addOrRemove(positionSelected);
        updateItemViewAtPosition(positionSelected);
        Shift shift = getItemAtPosition(positionSelected);
        ArrayList<Shift> shifts = getItemsAtPositions(state.getSelectedItemsPosition());
        // Sorted by Shift's natural order, so the handler gets the same order whatever order the
        // shifts were clicked in.
        Collections.sort(shifts);
        handler.onShiftSelected(shift, shifts);
    }

    // *********************************************************************************************
    // INITIALIZATION
    // *********************************************************************************************

    @Override
    protected int getLayoutXml() {
        return R.layout.fragments_calendar_shifts_list;
    }

    // ********************************************************************************************
    // PUBLIC METHODS
    // ********************************************************************************************

    /**
     * Remembers {@code shifts} as selected; they will be selected once shifts have been loaded
     * @param shifts shift that should be selected
     */
    @Override
    public void selectShifts(List<Shift> shifts) {
        selectedShifts = shifts;
    }

    // ********************************************************************************************
    // LOADING METHODS
    // ********************************************************************************************

    @Override
    public void onLoadingSuccess(ShiftsLoaderData data) {
        super.onLoadingSuccess(data);
        // Applied after the base class has handled the loaded data, so the items to select are
        // present. The super call applies the selection, while this class's override only stores
        // it.
        super.selectShifts(selectedShifts);
    }

    // *********************************************************************************************
    // ACTIONS
    // *********************************************************************************************

    // Handled in onListItemClicked()

    @Override
    protected int getActionMenuResourceId() {
        return 0;
    }

    @Override
    protected boolean onActionItemClicked(int itemId) {
        return false;
    }
}
