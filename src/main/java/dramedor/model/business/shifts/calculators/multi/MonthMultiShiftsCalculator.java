/*
 * Computes a month result for every shift. calculateForMonth stores the date in a field and runs
 * the base loop, which hands that date to each MonthShiftCalculator.
 */
package dramedor.model.business.shifts.calculators.multi;

import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.calculators.single.MonthShiftCalculator;
import dramedor.model.business.shifts.results.MultiShiftsCalculationResult;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;

public class MonthMultiShiftsCalculator extends BaseMultiShiftsCalculator<MonthShiftCalculator> {
    /**
     * Set only by calculateForMonth and read by calculateOneResult during performCalculation; it
     * stays null until calculateForMonth has been called.
     */
    private Date date;

    public MonthMultiShiftsCalculator(List<Shift> shiftsList) {
        super(shiftsList);
    }

    public MultiShiftsCalculationResult calculateForMonth(Date date) {
        this.date = date;
        return performCalculation();
    }

    @Override
    protected MonthShiftCalculator initializeShiftCalculator(Shift shift) {
        return new MonthShiftCalculator(shift);
    }

    @Override
    protected SingleShiftCalculationResult calculateOneResult(MonthShiftCalculator calculator) {
        // Each calculator works out its own range from this date.
        return calculator.calculate(date);
    }
}
