package dramedor.model.business.shifts.calculators.multi;

import java.util.List;

import dramedor.model.business.date.DateTime;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.calculators.single.NextShiftCalculator;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.nextshift.NextShiftCalculationResults;

/**
 * Finds the next shift for every shift. It iterates its calculators directly and does not use
 * performCalculation.
 */
public class NextMultiShiftsCalculator extends BaseMultiShiftsCalculator<NextShiftCalculator> {

    public NextMultiShiftsCalculator(List<Shift> shiftsList) {
        super(shiftsList);
    }

    /**
     * Calculates the next shift of every specified shift.
     * @param dateTime <br>Current date and time
     * @param forceNextCalc <br>passed on to the calculation of each shift
     * @return collection of the next shift results of all shifts.
     */
    public NextShiftCalculationResults calculateNextShift(DateTime dateTime, boolean forceNextCalc) {
        NextShiftCalculationResults nextShiftCalculationResults = new NextShiftCalculationResults(dateTime);
        // One calculator per shift, in shift list order.
        for (NextShiftCalculator calculator : this) {
            nextShiftCalculationResults.add(calculator.calculate(dateTime, forceNextCalc));
        }
        return nextShiftCalculationResults;
    }

    @Override
    protected NextShiftCalculator initializeShiftCalculator(Shift shift) {
        return new NextShiftCalculator(shift);
    }

    @Override
    protected SingleShiftCalculationResult calculateOneResult(NextShiftCalculator calculator) {
        // This class never calls performCalculation. If it did, every slot would receive null.
        return null;
    }

}
