/*
 * Shift list shown on the widget configuration screen, acting as its own handler. It registers
 * itself before the base fragment references its views, does nothing on selection callbacks, and
 * offers no action menu: clicks return false and the menu resource is 0. The configuring activity
 * reads the selection from this fragment when saving.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.config;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.activity.phone.common.shiftslist.BaseShiftsListFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.shiftslist.BaseShiftsListHandler;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.state.ActionsListFragmentState;
import dramedor.model.business.shifts.Shift;

public class ShiftsListAppWidgetFragment extends BaseShiftsListFragment<BaseShiftsListHandler> implements BaseShiftsListHandler {

    public ShiftsListAppWidgetFragment() {
        // The no-argument constructor starts from a fresh ActionsListFragmentState.
        super(new ActionsListFragmentState());
    }

    public ShiftsListAppWidgetFragment(ActionsListFragmentState fragmentState) {
        super(fragmentState);
    }

    @Override
    protected void referenceViews(View view, Bundle state) {

        // The handler is set before the base class references its views, so it is already in place
        // during that setup.
        setHandler(this);

        super.referenceViews(view, state);
    }

    /**
     * Nothing happens per selection; the activity asks for the selected list only when the user
     * saves.
     */
    @Override
    public void onShiftSelected(Shift shift, List<Shift> selectedShifts) {

    }

    @Override
    public boolean canInvalidateActionModeOnStartUp(BaseActionsListFragment<?, ?, ?, ?> fragment) {

        return false;
    }

    @Override
    protected boolean onActionItemClicked(int actionItemId) {
        return false;
    }

    @Override
    protected int getActionMenuResourceId() {
        return 0;
    }
}
