/*
 * Builds a flat, display-ordered list of entries for a date range. Each shift is first calculated
 * over the range through the base loop. The combined result is then walked day by day into a past
 * loader, then a header and item entries for each day that has results, then a no-items entry when
 * no day had any, and finally a future loader.
 */
package dramedor.model.business.shifts.calculators.multi;

import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.calculators.single.ListShiftCalculator;
import dramedor.model.business.shifts.results.MultiShiftsCalculationResult;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.DayMultiShiftsResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;
import dramedor.model.business.shifts.results.list.ListResult;
import dramedor.model.business.shifts.results.list.ListResultType;

public class ListMultiShiftsCalculator extends BaseMultiShiftsCalculator<ListShiftCalculator> {

    private Date beginDate;
    private Date endDate;

    public ListMultiShiftsCalculator(List<Shift> shiftsList) {
        super(shiftsList);
    }

    /**
     * Both dates are stored before performCalculation because calculateOneResult reads them for
     * every shift's calculator.
     */
    public List<ListResult> calculateList(Date beginDate, Date endDate) {
        this.beginDate = beginDate;
        this.endDate = endDate;
        MultiShiftsCalculationResult result = performCalculation();
        return convertToList(result);
    }

    private List<ListResult> convertToList(MultiShiftsCalculationResult result) {
        List<ListResult> list = new ArrayList<>();

//        Create Loader
        list.add(new ListResult(ListResultType.LOADER_PAST, beginDate));

        // The walk advances its own Date one day per pass and includes endDate, so beginDate on
        // the 1st and endDate on the 3rd give three passes.
        Date date = new Date(beginDate);
        while (date.compareTo(endDate) <= 0) {
            DayMultiShiftsResult shifts = result.getResultsForDay(date.getTime());
            // A day with a null or empty result adds nothing, not even a header.
            if (shifts != null && !shifts.isEmpty()) {
//        Create Item Group Header
                list.add(new ListResult(ListResultType.HEADER, date, shifts));

//        Create Items
                for (DaySingleShiftResult shift : shifts) {
                    // Null entries inside a day's result are skipped, but that day's header has
                    // already been added.
                    if (shift != null) {
                        list.add(new ListResult(ListResultType.ITEM, date, shift));
                    }
                }
            }
            date.addDays(1);
        }

//        If no items - Create No Items
        if (list.size() == 1) {
            list.add(new ListResult(ListResultType.NO_ITEMS, beginDate));
        }

//        Create Loader
        list.add(new ListResult(ListResultType.LOADER_FUTURE, endDate));

        return list;
    }

    @Override
    protected ListShiftCalculator initializeShiftCalculator(Shift shift) {
        return new ListShiftCalculator(shift);
    }

    @Override
    protected SingleShiftCalculationResult calculateOneResult(ListShiftCalculator calculator) {
        // Every shift gets the same range, so all per-shift results cover the same days.
        return calculator.calculate(beginDate, endDate);
    }
}
