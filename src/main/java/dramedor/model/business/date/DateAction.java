package dramedor.model.business.date;

/**
 * Direction of a date change, alone or paired with its unit.
 */
public enum DateAction
{
    None,
    YearForward,
    YearBackward,
    MonthForward,
    MonthBackward,
    DayForward,
    DayBackward,
    Forward,
    Backward,
}
