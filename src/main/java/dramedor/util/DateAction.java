/*
 * Kinds of date change passed to listeners: either a general direction or a unit-specific step.
 */
package dramedor.util;

public enum DateAction {
    None, YearForward, YearBackward, MonthForward, MonthBackward, DayForward, DayBackward, Forward, Backward
}
