package dramedor.model.business.shifts.results;

import java.util.HashMap;

import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResultFactory;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;
import dramedor.model.business.shifts.results.dayshiftresult.ShiftResultType;

/**
 * Stores one shift's day results keyed by a time in milliseconds. Every result is created by
 * DayShiftResultFactory with the ShiftResultType fixed at construction.
 */
public class SingleShiftCalculationResult
{
	private HashMap<Long, DaySingleShiftResult> shiftsCalculationResult = new HashMap<Long, DaySingleShiftResult>();
	private ShiftResultType shiftResultType;
	
	public SingleShiftCalculationResult(ShiftResultType shiftResultType)
	{
		this.shiftResultType = shiftResultType;
	}
	
	public boolean isEmpty()
	{
		return shiftsCalculationResult.size() == 0;
	}
	
	public DaySingleShiftResult getDayShiftResult(long timeInMillis)
	{
		// HashMap returns null for a time that was never put.
		return shiftsCalculationResult.get(timeInMillis);
	}
	
	/**
	 * A second put for the same time replaces the earlier result, and the new one is returned.
	 */
	public DaySingleShiftResult putDayShiftResult(long timeInMillis, Shift shift)
	{
		DaySingleShiftResult res = DayShiftResultFactory.createDayShiftResult(timeInMillis, shift, shiftResultType);
		
		shiftsCalculationResult.put(timeInMillis, res);
		return res;
	}

	/**
	 * The standard shift type is set on the result after it is stored. Because the returned object
	 * is the one held in the map, the stored entry carries the standard shift too.
	 */
	public DaySingleShiftResult putDayShiftResult(long timeInMillis, Shift shift, ShiftType standardShiftType)
	{
		DaySingleShiftResult res = putDayShiftResult(timeInMillis, shift);
		
		res.setStandardShift(standardShiftType);
		
		return res;		
	}

}
