/*
 * The four kinds of day event that DayEvent tags and the pickers flag.
 */
package dramedor.model.pickers;

public enum DayEventEnum
{
	AutomaticShift,
	ExtraShift,
	ShiftEvent,
	MovedAutomaticShift,
}
