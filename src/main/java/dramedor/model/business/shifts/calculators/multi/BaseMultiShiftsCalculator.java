/*
 * Keeps a copy of a shift list and, for each shift in the same order, a per-shift calculator built
 * by the subclass's initializeShiftCalculator. performCalculation fills a
 * MultiShiftsCalculationResult sized to the shift count, putting each calculator's result at that
 * calculator's position. calculateOneResult receives only the calculator, so subclasses store
 * their dates in fields before calling performCalculation. Iterating the instance yields the
 * calculators themselves.
 */
package dramedor.model.business.shifts.calculators.multi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.calculators.single.BaseSingleShiftCalculator;
import dramedor.model.business.shifts.results.MultiShiftsCalculationResult;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;

public abstract class BaseMultiShiftsCalculator<T extends BaseSingleShiftCalculator> implements Iterable<T> {

    private List<Shift> shiftsList;
    private List<T> shiftsCalculators;

    public BaseMultiShiftsCalculator(List<Shift> shiftsList) {
        this.shiftsList = new ArrayList<>(shiftsList);
        // This runs inside the base constructor, so initializeShiftCalculator must not rely on
        // subclass fields, which are not set yet; the shown subclasses use only the shift
        // argument.
        this.shiftsCalculators = initializeCalculators(shiftsList);
    }

    private List<T> initializeCalculators(List<Shift> shiftsList) {
        List<T> calculators = new ArrayList<>();
        for (Shift shift : shiftsList) {
            calculators.add(initializeShiftCalculator(shift));
        }
        return calculators;
    }

    /**
     * Both lists are rebuilt together so that calculator i still belongs to shift i, which
     * performCalculation depends on.
     */
    public void setShiftsList(List<Shift> shiftsList) {
        this.shiftsList = new ArrayList<>(shiftsList);
        this.shiftsCalculators = initializeCalculators(shiftsList);
    }

    protected abstract SingleShiftCalculationResult calculateOneResult(T calculator);

    protected abstract T initializeShiftCalculator(Shift shift);

    protected final MultiShiftsCalculationResult performCalculation() {
        MultiShiftsCalculationResult multiShiftsCalculationResult = new MultiShiftsCalculationResult(shiftsList, shiftsList.size());
        int index = 0;
        for (T calculator : shiftsCalculators) {
            // The index counts calculators in list order, which matches shiftsList order, so
            // result slot i belongs to shift i.
            multiShiftsCalculationResult.put(calculateOneResult(calculator), index);
            index++;
        }
        return multiShiftsCalculationResult;
    }

    @Override
    public Iterator<T> iterator() {
        return shiftsCalculators.iterator();
    }
}
