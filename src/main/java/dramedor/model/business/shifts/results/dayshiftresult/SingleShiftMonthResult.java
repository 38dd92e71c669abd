package dramedor.model.business.shifts.results.dayshiftresult;

import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftType;

/**
 * Contains shift results for a single shift in a day calculated for the month
 * 
 * @see DaySingleShiftResult
 */
class SingleShiftMonthResult extends BaseSingleShiftResult
{

    private static final long serialVersionUID = 1L;

    SingleShiftMonthResult(Shift shift, long time)
    {
        super(shift, time);
    }

    public DaySingleShiftResult create()
    {
        return new SingleShiftMonthResult(getShift(), getTime());
    }

    public String getName()
    {
        if (!shiftTypeInfo.isNameSet())
        {
            ShiftType shiftType = getShiftType();
            // A missing shift type falls back to the name of a default ShiftType.
            String toRet = shiftType == null ? new ShiftType().getName() : shiftType.getName();

            // a "+" prefix marks shift events that are not all shown in the cell
            if (hasShiftEvents())
            {
                // Example: with the event visible and one event, the plain name is shown. With two
                // events, or with events that are not visible, "+" is prefixed.
                if (isShiftEventVisible())
                {
                    if (getShiftEvents().size() > 1) toRet = "+" + toRet;
                }
                else
                    toRet = "+" + toRet;
            }

            // Kept after the first call, so later calls return this name without recomputing the
            // prefix.
            shiftTypeInfo.setName(toRet);
        }

        return shiftTypeInfo.getName();
    }

    public DaySingleShiftResult setPreviousDayShiftResult(Shift shift, long time)
    {
        // Uses the same month subclass, so the fallback result keeps the "+" naming rule.
        previousDayShiftResult = new SingleShiftMonthResult(shift, time);
        return previousDayShiftResult;
    }

}
