/*
 * Records each working day's standard shift from a start cursor through endDate. For every
 * rotation returned for the range, it sets the rotation fields, picks where the cursor starts and
 * walks the rotation pattern, adding entries to one shared result. Extra info for the same range
 * is then added. Subclasses must set beginDate and endDate before calling calculateForDateRange.
 */
package dramedor.model.business.shifts.calculators.single;

import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotationPattern;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.calculators.extra.DateRangeExtraInfoCalculator;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.ShiftResultType;

public abstract class DateRangeShiftCalculator extends BaseSingleShiftCalculator {
    private DateRangeExtraInfoCalculator extraInfoCalculator;

    protected DateRangeShiftCalculator(Shift shift) {
        super(shift);
        extraInfoCalculator = new DateRangeExtraInfoCalculator(shift);
    }

    protected final SingleShiftCalculationResult calculateForDateRange(ShiftResultType shiftResultType) {
        SingleShiftCalculationResult result = new SingleShiftCalculationResult(shiftResultType);

        if (shiftRotationsManager.size() > 0) {
            List<ShiftRotations> shiftRotationsList = shiftRotationsManager.getShiftRotations(beginDate, endDate);

            for (int i = 0; i < shiftRotationsList.size(); i++) {
                shiftRotations = shiftRotationsList.get(i);
                validFrom = shiftRotations.getValidFrom();
                validTill = shiftRotations.getValidTill();
                // A rotation with no end is treated as valid up to Date.MAX_DATE, so the walk
                // stops only at endDate.
                if (validTill == null) {
                    validTill = new Date(Date.MAX_DATE);
                }

                shiftRotationsPatternManager = shiftRotations.getShiftRotationsPatternManager();

                // The first rotation may have started long before beginDate, so its cursor jumps
                // ahead by whole cycles; a later rotation starts at its own validFrom.
                if (i == 0) {
                    searchDate = getNearestDate();
                } else {
                    searchDate = new Date(validFrom);
                }

                // All rotations add entries to the same result.
                performDefaultCalculation(result);
            }
        }

        extraInfoCalculator.retrieveExtraInfo(result, beginDate, endDate);

        return result;
    }

    /**
     * Walks the pattern list in a cycle from index 0, starting at searchDate. Each pattern's work
     * days are recorded and then its days off are skipped. Days between the cursor start and
     * beginDate are recorded too. Example with one pattern of 2 work days and 1 day off, a cursor
     * on the 1st and endDate on the 4th: the 1st and 2nd are recorded, the cursor jumps from the
     * 3rd to the 4th, and the 4th is recorded and ends the walk.
     */
    protected final void performDefaultCalculation(SingleShiftCalculationResult result) {
        boolean finished = false;
        ArrayList<ShiftRotationPattern> shifts = shiftRotationsPatternManager.getList();

        int index = 0;
        while (!finished) {
            ShiftRotationPattern pattern = shifts.get(index);
            ShiftType shift = pattern.getShiftType();

            if (!finished) {
                finished = goTroughDates(result, pattern.getDaysAtWork(), shift, true);
            }

            if (!finished) {
                searchDate.addDays(pattern.getDaysOff());
                // Skipping days off can jump past endDate or validTill, where the equality checks
                // in goTroughDates would never match, so this check uses "greater than".
                finished = searchDate.compareTo(endDate) > 0 || searchDate.compareTo(validTill) > 0;
                if (!finished) {

                    index++;
                    // The pattern list repeats, so the index wraps to 0 after the last pattern.
                    if (index == shiftRotationsPatternManager.size()) {
                        //always repeat shiftsPattern
                        index = 0;
                    }
                }
            }
        }
    }

    private boolean goTroughDates(SingleShiftCalculationResult result, int count, ShiftType type, boolean standardShift) {
        boolean finished = false;

        int i = 0;
        while (i < count && !finished) {
            result.putDayShiftResult(searchDate.getTime(), getShift(), type);
            // Equality is enough here because the cursor moves one day at a time. The cursor is
            // left on the final day when the walk finishes.
            finished = searchDate.compareTo(endDate) == 0 || searchDate.compareTo(validTill) == 0;
            if (!finished) {

                searchDate.addDays(1);
                i++;
            }
        }

        // True once endDate or validTill has been recorded. False means the pattern's work days
        // ran out first.
        return finished;
    }
}
