/*
 * Categories a SpecialShiftType can carry; None marks no category.
 */
package dramedor.shifts;

public enum SpecialShiftsEnum
{
	None,
	Holiday,
	Overtime,	
	SickTime,
	UnpaidLeave,
}
