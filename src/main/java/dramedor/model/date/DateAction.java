/*
 * Directions and units that Date reports to its change listeners.
 */
package dramedor.model.date;

public enum DateAction
{
	None, YearForward, YearBackward, MonthForward, MonthBackward, DayForward, DayBackward, Forward, Backward
}
