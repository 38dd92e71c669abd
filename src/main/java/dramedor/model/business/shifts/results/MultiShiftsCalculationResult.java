package dramedor.model.business.shifts.results;

import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.dayshiftresult.DayMultiShiftsResult;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResultFactory;

/**
 * Gathers per-shift calculation results by day index for a fixed list of shifts. Callers fill day
 * slots with put. Slots that are never filled stay null, and a day index outside 0 to daysCount-1
 * throws ArrayIndexOutOfBoundsException. getResultsForDay hands the whole array, the shift list
 * and the requested index to DayShiftResultFactory to build one day's combined result.
 */
public class MultiShiftsCalculationResult
{
	private List<Shift> shiftsList;
	private SingleShiftCalculationResult[] calculationResult;
	
	public MultiShiftsCalculationResult(List<Shift> shiftsList, int daysCount)
	{
		// Copying into a new ArrayList keeps later changes to the caller's list from altering this
		// result.
		this.shiftsList = new ArrayList<Shift>(shiftsList);
		
		calculationResult = new SingleShiftCalculationResult[daysCount];
	}
	
	public void put(SingleShiftCalculationResult singleShiftCalculationResult, int dayIndex)
	{
		calculationResult[dayIndex] = singleShiftCalculationResult;
	}
	
	public DayMultiShiftsResult getResultsForDay(long index)
	{
		return DayShiftResultFactory.createDayMultiShiftsResult(calculationResult, shiftsList, index);
	}
	
	
	
	
}
