/*
 * Callback for shift list fragments, called with the selected shift and a list of shifts, in
 * addition to the ActionsListFragmentHandler callbacks.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.common.shiftslist;

import java.util.List;

import dramedor.apps.ui.fragment.handlers.ActionsListFragmentHandler;
import dramedor.model.business.shifts.Shift;

public interface BaseShiftsListHandler extends ActionsListFragmentHandler {
    void onShiftSelected(final Shift shift, final List<Shift> allShifts);
}
