/*
 * Computes one shift's standard shifts for a six-week grid. The grid starts at the date DateUtils
 * gives for the month of the given date and ends 41 days later, producing a result of type MONTH.
 */
package dramedor.model.business.shifts.calculators.single;

import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.ShiftResultType;

public class MonthShiftCalculator extends DateRangeShiftCalculator{

    public MonthShiftCalculator(Shift shift) {
        super(shift);
    }

    public SingleShiftCalculationResult calculate(Date date) {

        beginDate = DateUtils.getMonthFirstMondayDate(date);
        endDate = getEndDate(beginDate);

        return calculateForDateRange(ShiftResultType.MONTH);
    }

    private Date getEndDate(Date mondayDate) {
        Date sundayDate = new Date(mondayDate);
        // Days 0 through 41 make 42 days, which is 6 × 7. So a Monday start ends on the Sunday
        // that closes the sixth week.
        sundayDate.addDays(41);
        return sundayDate;
    }

}
