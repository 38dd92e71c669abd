package dramedor.model.business.shifts;

import java.io.Serializable;

/**
 * Can be assigned to a shift.
 * 
 */
public interface ShiftAssignable extends Serializable {
	/**
	 * Get shift ID assigned for this object.
	 * 
	 * @return shift ID or null if there is no shift assigned.
	 */
	public Long getShiftId();
}
