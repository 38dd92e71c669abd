/*
 * Callbacks the shift list uses to add, edit or view selected shifts in a calendar, and to decide
 * whether it shows its menu items.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.main;

import java.util.ArrayList;

import dramedor.model.business.shifts.Shift;

interface ShiftsListHandler extends BaseMainHandler {

    void onAddNewShift();
    boolean canAddShiftListMenuItems();

    void onEditShift(Shift shift);

    void onShowCalendar(ArrayList<Shift> shiftsTo);
}
