/*
 * Callback contract through which a basic shift-type setup screen reports the existing shift type
 * the user chose.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype;

import dramedor.apps.ui.activity.BaseHandler;
import dramedor.model.business.shifts.ShiftType;

public interface BaseSetupShiftTypeBasicHandler<T extends ShiftType> extends BaseHandler {
    public void onShiftTypeSelected(T shiftType);
}
