package dramedor.model.business.shifts.results.dayshiftresult;

import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftType;

/**
 * Contains shift results for a single shift in a day calculated for the day
 * 
 * @see DaySingleShiftResult
 */
class SingleShiftDayResult extends BaseSingleShiftResult
{

    private static final long serialVersionUID = 1L;

    SingleShiftDayResult(Shift shift, long time)
    {
        super(shift, time);
    }

    public DaySingleShiftResult create()
    {
        return new SingleShiftDayResult(getShift(), getTime());
    }

    public String getName()
    {
        // The name is computed on the first call and kept in shiftTypeInfo. Later calls return the
        // kept value. A missing shift type falls back to the name of a default ShiftType.
        if (!shiftTypeInfo.isNameSet())
            shiftTypeInfo.setName(getShiftType() == null ? new ShiftType().getName() : getShiftType().getName());

        return shiftTypeInfo.getName();
    }

    public DaySingleShiftResult setPreviousDayShiftResult(Shift shift, long time)
    {
        // Uses the same day subclass, so the fallback result names itself the same way.
        previousDayShiftResult = new SingleShiftDayResult(shift, time);
        return previousDayShiftResult;
    }
}
