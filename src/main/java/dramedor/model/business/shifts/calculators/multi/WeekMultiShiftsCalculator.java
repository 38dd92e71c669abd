/*
 * Computes a week result for every shift. calculateForWeek stores the date in a field and runs the
 * base loop, which hands that date to each WeekShiftCalculator.
 */
package dramedor.model.business.shifts.calculators.multi;

import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.calculators.single.WeekShiftCalculator;
import dramedor.model.business.shifts.results.MultiShiftsCalculationResult;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;

public class WeekMultiShiftsCalculator extends BaseMultiShiftsCalculator<WeekShiftCalculator> {
    /**
     * Set only by calculateForWeek and read by calculateOneResult during performCalculation; it
     * stays null until calculateForWeek has been called.
     */
    private Date date;

    public WeekMultiShiftsCalculator(List<Shift> shiftsList) {
        super(shiftsList);
    }

    public MultiShiftsCalculationResult calculateForWeek(Date date) {
        this.date = date;
        return performCalculation();
    }

    @Override
    protected WeekShiftCalculator initializeShiftCalculator(Shift shift) {
        return new WeekShiftCalculator(shift);
    }

    @Override
    protected SingleShiftCalculationResult calculateOneResult(WeekShiftCalculator calculator) {
        // Each calculator works out its own range from this date.
        return calculator.calculate(date);
    }
}
