/*
 * Computes one day's result for every shift. calculateForDay stores the date in a field and runs
 * the base loop, which hands that date to each DayShiftCalculator.
 */
package dramedor.model.business.shifts.calculators.multi;

import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.calculators.single.DayShiftCalculator;
import dramedor.model.business.shifts.results.MultiShiftsCalculationResult;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;

public class DayMultiShiftsCalculator extends BaseMultiShiftsCalculator<DayShiftCalculator> {
    /**
     * Set only by calculateForDay and read by calculateOneResult while performCalculation runs; it
     * is null until calculateForDay has been called.
     */
    private Date date;

    public DayMultiShiftsCalculator(List<Shift> shiftsList) {
        super(shiftsList);
    }

    @Override
    protected DayShiftCalculator initializeShiftCalculator(Shift shift) {
        return new DayShiftCalculator(shift);
    }

    public MultiShiftsCalculationResult calculateForDay(Date date) {
        this.date = date;
        return performCalculation();
    }

    @Override
    protected SingleShiftCalculationResult calculateOneResult(DayShiftCalculator calculator) {
        return calculator.calculate(date);
    }
}
