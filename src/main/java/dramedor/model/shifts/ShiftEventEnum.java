/*
 * Kinds of ShiftEvent; None is the default and the result for unmapped old kinds.
 */
package dramedor.model.shifts;

public enum ShiftEventEnum {

	None, Holiday, Overtime, SickTime, UnpaidLeave, Training, Meeting
}
