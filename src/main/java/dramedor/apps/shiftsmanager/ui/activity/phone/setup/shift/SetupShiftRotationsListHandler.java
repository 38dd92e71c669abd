/*
 * Callbacks from the rotation list to its host: add and edit pass a ShiftRotations to fill, and
 * canShowMenu gates the list's menu.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shift;

import dramedor.apps.ui.fragment.handlers.ActionsListFragmentHandler;
import dramedor.model.business.shifts.ShiftRotations;

interface SetupShiftRotationsListHandler extends ActionsListFragmentHandler {
	void onAddNewShiftRotations(ShiftRotations shiftRotationsToFill);
	void onEditShiftRotations(ShiftRotations shiftRotationsToFill);

	boolean canShowMenu();
}
