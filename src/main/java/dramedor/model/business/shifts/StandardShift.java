/*
 * Pairs a shift type with a shift in two public final fields. equals and hashCode combine both
 * fields, treating nulls as equal to each other, and the shift type part is compared by name
 * through ShiftType.equals. toString shows only the type, and getShiftId is the shift's own id, so
 * the shift must be set.
 */
package dramedor.model.business.shifts;

import java.io.Serializable;

public class StandardShift implements Serializable, ShiftAssignable {

	private static final long serialVersionUID = 1L;

	public final ShiftType shiftType;
	public final Shift shift;
	
	public StandardShift(final ShiftType shiftType, final Shift shift) {
		this.shiftType = shiftType;
		this.shift = shift;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Standard 31-multiplier combination with null fields counted as 0, matching equals.
		result = prime * result + ((this.shift == null) ? 0 : this.shift.hashCode());
		result = prime * result + ((this.shiftType == null) ? 0 : this.shiftType.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object o) {
		if(this == o)
			return true;
		if(o == null)
			return false;
		if(!(o instanceof StandardShift))
			return false;

		final StandardShift other = (StandardShift) o;
		if(this.shift == null) {
			if(other.shift != null)
				return false;
		} else if(!this.shift.equals(other.shift))
			return false;

		if(this.shiftType == null) {
			if(other.shiftType != null)
				return false;
		} else if(!this.shiftType.equals(other.shiftType))
			return false;

		return true;
	}

	@Override
	public String toString() {
		// Assumes shiftType is not null.
		return shiftType.toString();
	}

	@Override
	public Long getShiftId() {
		return this.shift.getId();
	}
}
