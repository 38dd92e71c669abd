/*
 * Works out one shift over a single week. It uses the Monday that DateUtils returns for the given
 * date as the start. It ends seven days later and hands that range to the inherited date-range
 * calculation, tagged as a week result.
 */
package dramedor.model.business.shifts.calculators.single;

import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.ShiftResultType;

public class WeekShiftCalculator extends DateRangeShiftCalculator
{

	public WeekShiftCalculator(Shift shift)
	{
		super(shift);
	}
	
	public SingleShiftCalculationResult calculate(Date date)
	{
		this.beginDate = DateUtils.getWeekMondayDate(date);
		
		// endDate is a separate Date object, so the addDays call below moves only the end and
		// leaves beginDate as the range start.
		this.endDate = new Date(this.beginDate);
		this.endDate.addDays(7);
		
		return this.calculateForDateRange(ShiftResultType.WEEK);		
	}
}
