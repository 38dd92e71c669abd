/*
 * Base for list fragments that show the details of one day's shift result. Each
 * DayShiftResultDetail row is drawn by a DayShiftResultAdapter built on the parent activity, and a
 * loaded list is handed to the adapter once loading succeeds. Subclasses supply the handler and a
 * state derived from BaseDayShiftResultDetailsState.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.common.daydetails;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails.DayShiftResultAdapter;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails.DayShiftResultDetail;
import dramedor.apps.ui.adapters.BaseListAdapter;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.handlers.ActionsListFragmentHandler;

public abstract class BaseDayShiftResultDetailsFragment <HANDLER extends ActionsListFragmentHandler, STATE extends BaseDayShiftResultDetailsState> extends BaseActionsListFragment<HANDLER, STATE, DayShiftResultDetail, List<DayShiftResultDetail>> {

    protected BaseDayShiftResultDetailsFragment() {
    }

    protected BaseDayShiftResultDetailsFragment(STATE state) {
        super(state);
    }

    @Override
    protected BaseListAdapter<DayShiftResultDetail> createListAdapter() {
        return new DayShiftResultAdapter(parentActivity);
    }

    /**
     * Zero is returned as the action menu resource id, and onActionItemClicked returns false for
     * every id, so this base adds no actions of its own.
     */
    @Override
    protected int getActionMenuResourceId() {
        return 0;
    }

    @Override
    protected boolean onActionItemClicked(int id) {
        return false;
    }

    @Override
    protected void alterViews() {
        super.alterViews();
        setEmptyListShortMessage(R.string.day_shift_result_noDetailsAvailable);
    }

    /**
     * The superclass handles the success first, then the loaded list is passed to
     * notifyDataSetChanged for the adapter.
     */
    @Override
    public void onLoadingSuccess(List<DayShiftResultDetail> data) {
        super.onLoadingSuccess(data);
        notifyDataSetChanged(data);
    }

}
