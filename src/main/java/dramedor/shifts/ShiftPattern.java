/*
 * One step of a rotation: a run of working days of a single ShiftType followed by a number of off
 * days, walked in list order by CompleteShift.calculate.
 */
package dramedor.shifts;

import java.io.Serializable;

public class ShiftPattern implements Serializable {
	private static final long serialVersionUID = -8407466647035053729L;
	
	private int workingDays;
	private int offDays;
	private ShiftType shiftType;
	
	public ShiftPattern() {
		this.workingDays = 1;
		this.offDays = 1;
		this.shiftType = new ShiftType();
	}
	
	public ShiftPattern(int workingDays, int offDays, ShiftType shiftType) {
		this.workingDays = workingDays;
		this.offDays = offDays;
		this.shiftType = shiftType;
	}
	
	public int getWorkingDays() {
		return workingDays;
	}
	
	public int getOffDays() {
		return offDays;
	}
	
	public ShiftType getShiftType() {
		return shiftType;
	}
	
	public void setWorkingDays(int workingDays) {
		this.workingDays = workingDays;
	}
	
	public void setOffDays(int offDays) {
		this.offDays = offDays;
	}
	
	public void setShiftType(ShiftType shiftType) {
		this.shiftType = shiftType;
	}

	@Override
	public boolean equals(Object o) {
		boolean jesuJednake = false;
		
		try
		{
			ShiftPattern sp = (ShiftPattern) o;
			// Equal when both counts match and the types have the same name; a null or other-class
			// argument throws inside the try and gives false. hashCode sums the same parts, so it
			// agrees with this.
			jesuJednake = this.workingDays == sp.workingDays &&
				this.offDays == sp.offDays &&
				this.shiftType.equals(sp.shiftType);
		}
		catch (Exception e) {}
		
		return jesuJednake;
	}
	
	@Override
	public int hashCode() {
		return this.workingDays + this.offDays + this.shiftType.hashCode();
	}
}
