/*
 * Handles a single day for one shift: endDate is the day whose entry gets filled, and startDate is
 * treated as the day before it, whose information can spill over.
 */
package dramedor.model.business.shifts.calculators.extra;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class DayExtraInfoCalculator extends BaseExtraInfoCalculator {
	
	public DayExtraInfoCalculator(Shift shift) {
		super(shift);
	}
	
	@Override
	public void retrieveExtraInfo(SingleShiftCalculationResult shiftResult, Date startDate, Date endDate) {
		super.retrieveExtraInfo(shiftResult, startDate, endDate);

		load(startDate, endDate);
		
		if(hasAnyResults()) {
			
			// Today is endDate, and the previous-day entry is taken from startDate.
			final DaySingleShiftResult todayShiftResult = setTodayExtraInfo(endDate);
			
			if(todayShiftResult != null) {
				setYesterdayExtraInfo(startDate, todayShiftResult);
			}
		}
	}
	
	
	

}
