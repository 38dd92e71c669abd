/*
 * Callbacks for when a shift type is removed, or changed from one type to another.
 */
package dramedor.model.shifts.interfaces;

import dramedor.model.shifts.ShiftType;

public interface OnShiftTypeActionListener {

	public abstract void shiftTypeRemoved(ShiftType type);

	public abstract void shiftTypeChanged(ShiftType fromType, ShiftType toType);

}
