/*
 * Finds the first upcoming extra information for a shift within a window instead of building
 * per-day maps, and attaches it to a day entry of the calculation result. An extra shift wins: a
 * new entry is made for its date and the removed standard shift is ignored. Without one, a changed
 * standard shift and then a removed standard shift are attached to currentDayShiftResult when it
 * is given, or else to an entry for the date of the first of them found. The range-based
 * retrieveExtraInfo throws, so callers must use the five-argument version.
 */
package dramedor.model.business.shifts.calculators.extra;

import java.util.Map;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ExtraShiftTypesCollection;
import dramedor.model.business.shifts.RemovedStandardShift;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class NextShiftExtraInfoCalculator extends BaseExtraInfoCalculator {
	
	public NextShiftExtraInfoCalculator(Shift shift) {
		super(shift);
	}
	
	public DaySingleShiftResult retrieveExtraInfo(SingleShiftCalculationResult shiftResult, DaySingleShiftResult currentDayShiftResult, Date startDateOfLoadingExtraInfo, Date endDateOfLoadingExtraInfo, boolean loadAllExtraInfo) {
		final Long shiftId = getShift().getId();
		
		DaySingleShiftResult result = currentDayShiftResult;
		
		final RemovedStandardShift nextRemovedStandardShift = RemovedStandardShift.getFirst(shiftId, startDateOfLoadingExtraInfo, endDateOfLoadingExtraInfo);
		// When loadAllExtraInfo is false, only the first changed standard shift is looked up
		// rather than any extra shift type.
		ExtraShiftTypesCollection nextExtraShifts = (loadAllExtraInfo) ?
			ExtraShiftType.getFirst(shiftId, startDateOfLoadingExtraInfo, endDateOfLoadingExtraInfo) 
			: 
			ExtraShiftType.getFirstChangedShift(shiftId, startDateOfLoadingExtraInfo, endDateOfLoadingExtraInfo);
			
		boolean hasExtraShift = nextExtraShifts != null && nextExtraShifts.hasExtraShift();
		if(hasExtraShift) {
			final ExtraShiftType extraShift = nextExtraShifts.getExtraShift();
			
			// This replaces any currentDayShiftResult with the entry for the extra shift's own
			// date.
			result = getDaySingleShiftResult(shiftResult, extraShift, extraShift.getDate());
			result.setExtraShiftTypes(nextExtraShifts);
		} else {
			if(nextExtraShifts != null && nextExtraShifts.hasChangedStandardShift()) {
				// A new entry for the changed shift's date is made only when no current entry was
				// passed in.
				if(result == null) {
					final ExtraShiftType changedShift = nextExtraShifts.getChangedStandardShift();
					result = getDaySingleShiftResult(shiftResult, changedShift, changedShift.getDate());
				}
				
				result.setExtraShiftTypes(nextExtraShifts);
			}
			
			if(nextRemovedStandardShift != null) {
				// If the changed shift already supplied an entry, the removed shift is attached to
				// that same entry.
				if(result == null) {
					result = getDaySingleShiftResult(shiftResult, nextRemovedStandardShift.getShiftType(), nextRemovedStandardShift.getDate());
				}
				
				result.setRemovedStandardShift(nextRemovedStandardShift);
			}
			
		}
		// Null when nothing was found and no current entry was given.
		return result;
	}

	/**
	 * The entry is keyed by the date's time value and tied to this calculator's shift.
	 */
	private DaySingleShiftResult getDaySingleShiftResult(final SingleShiftCalculationResult shiftResult, final ShiftType extraShift, final Date extraDate) {
		return shiftResult.putDayShiftResult(extraDate.getTime(), getShift());
	}
	
	@Override
	public void retrieveExtraInfo(SingleShiftCalculationResult shiftResult, Date startDate, Date endDate) {
		throw new UnsupportedOperationException("Method not supported.");
	}
	
	@Override
	protected Map<Long, ExtraShiftTypesCollection> loadExtraShiftTypes(long shiftId, Date startDate, Date endDate) {
		return super.loadExtraShiftTypes(shiftId, startDate, endDate);
	}
	
	@Override
	protected Map<Long, RemovedStandardShift> loadRemovedStandardShifts(long shiftId, Date startDate, Date endDate){
		return super.loadRemovedStandardShifts(shiftId, startDate, endDate);
	}
}
