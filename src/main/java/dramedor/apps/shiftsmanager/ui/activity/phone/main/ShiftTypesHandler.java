/*
 * Callbacks the shift types list uses to add or edit a type and to decide whether it shows its
 * menu items.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.main;

import dramedor.apps.ui.fragment.handlers.ActionsListFragmentHandler;
import dramedor.model.business.shifts.ShiftType;

interface ShiftTypesHandler extends BaseMainHandler, ActionsListFragmentHandler {

    void onAddNewShiftType();
    boolean canAddShiftTypesListMenuItems();

    void onEditShiftType(ShiftType st);
}
