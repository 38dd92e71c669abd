/*
 * Loads extra information for one shift over a date range and visits each day from startDate
 * through endDate, filling that day's entry and then the day before it.
 */
package dramedor.model.business.shifts.calculators.extra;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class DateRangeExtraInfoCalculator extends BaseExtraInfoCalculator {
	
	public DateRangeExtraInfoCalculator(Shift shift) {
		super(shift);
	}
	
	@Override
	public void retrieveExtraInfo(SingleShiftCalculationResult shiftResult, Date startDate, Date endDate) {
		super.retrieveExtraInfo(shiftResult, startDate, endDate);
		
		load(startDate, endDate);
		
		if(hasAnyResults()) {
			
			Date todayDate = new Date(startDate);
			Date yesterdayDate = new Date(todayDate);
			yesterdayDate.addDays(-1);
			
			
			// Inclusive of endDate; for example a range from the 1st to the 3rd visits the 1st,
			// 2nd and 3rd, with yesterday at the 0th, 1st and 2nd.
			while(todayDate.compareTo(endDate) <= 0) {
				
				final DaySingleShiftResult todayShiftResult = setTodayExtraInfo(todayDate);
				// The previous day is handled only when today has an entry to attach it to.
				if(todayShiftResult != null) {
					setYesterdayExtraInfo(yesterdayDate, todayShiftResult);
				}
				
				todayDate.addDays(1);
				yesterdayDate.addDays(1);
			}
		}
	}
	
	
	

}
