/*
 * Callbacks the shift event infos page uses to ask whether it may add its menu items and to
 * request adding or editing a ShiftEventInfo.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.main;

import dramedor.apps.ui.fragment.handlers.ActionsListFragmentHandler;
import dramedor.model.business.shifts.ShiftEventInfo;

interface ShiftEventInfosHandler extends BaseMainHandler, ActionsListFragmentHandler {

    boolean canAddShiftEventInfosListMenuItems();

    void onAddNewShiftEventInfo();

    void onEditShiftEventInfo(ShiftEventInfo shiftEventInfo);

}
