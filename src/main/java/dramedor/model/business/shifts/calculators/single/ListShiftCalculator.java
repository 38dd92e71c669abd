/*
 * Computes one shift's standard shifts over an explicit date range, producing a result of type
 * LIST.
 */
package dramedor.model.business.shifts.calculators.single;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.ShiftResultType;

public class ListShiftCalculator extends DateRangeShiftCalculator {
    public ListShiftCalculator(Shift shift) {
        super(shift);
    }

    public SingleShiftCalculationResult calculate(Date begin, Date end) {
        // Both bounds are inclusive and must be set before calculateForDateRange, which reads
        // them.
        beginDate = new Date(begin);
        endDate = new Date(end);

        return calculateForDateRange(ShiftResultType.LIST);
    }

}
