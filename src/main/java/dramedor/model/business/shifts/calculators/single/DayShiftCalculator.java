/*
 * Finds the standard shift for one target day and, for a shift that doesn't finish on the same
 * day, the previous day's shift that runs into the target day. The window is the day before the
 * target through the target. For each rotation overlapping the window it walks the pattern from a
 * start cursor, as DateRangeShiftCalculator does, but records only on the two window days. Extra
 * info is then retrieved for the same two-day window.
 */
package dramedor.model.business.shifts.calculators.single;

import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotationPattern;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.calculators.extra.DayExtraInfoCalculator;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;
import dramedor.model.business.shifts.results.dayshiftresult.ShiftResultType;

public class DayShiftCalculator extends BaseSingleShiftCalculator {

    private DayExtraInfoCalculator extraInfoCalculator;

    public DayShiftCalculator(Shift shift) {
        super(shift);
        extraInfoCalculator = new DayExtraInfoCalculator(shift);
    }

    public SingleShiftCalculationResult calculate(Date date) {
        SingleShiftCalculationResult result = new SingleShiftCalculationResult(ShiftResultType.DAY);
        // The target day's entry is created first, so the result holds it even when that day is
        // off or the shift has no rotations.
        DaySingleShiftResult dayShiftResult = result.putDayShiftResult(date.getTime(), getShift());

        beginDate = new Date(date);
        // The day before is included because a shift started then that runs past midnight belongs
        // to the target day's result.
        beginDate.addDays(-1);
        endDate = new Date(date);

        if (shiftRotationsManager.size() > 0) {
            // If a rotation ends between the two days, this returns more than one rotation and
            // each one is walked in turn.
            List<ShiftRotations> shiftRotationsList = shiftRotationsManager.getShiftRotations(beginDate, endDate);

            for (int i = 0; i < shiftRotationsList.size(); i++) {
                shiftRotations = shiftRotationsList.get(i);
                validFrom = shiftRotations.getValidFrom();
                validTill = shiftRotations.getValidTill();
                if (validTill == null) {
                    validTill = new Date(Date.MAX_DATE);
                }

                shiftRotationsPatternManager = shiftRotations.getShiftRotationsPatternManager();

                if (i == 0) {
                    // Example: validFrom on the 1st, a 7-day cycle and beginDate on the 9th put
                    // the cursor on the 8th.
                    searchDate = getNearestDate();
                } else {
                    searchDate = new Date(validFrom);
                }

                ArrayList<ShiftRotationPattern> shifts = shiftRotationsPatternManager.getList();

                boolean finished = false;
                int index = 0;
                // Because the index wraps to 0 below, the size check only stops the loop for an
                // empty pattern list. Otherwise the walk ends through finished.
                while (index < shiftRotationsPatternManager.size() && !finished) {
                    ShiftRotationPattern pattern = shifts.get(index);
                    ShiftType shift = pattern.getShiftType();
                    // This is read once per pattern, so every work day of that pattern uses the
                    // same flag.
                    boolean finishingOnSameDay = shift.getShiftPay().isFinishingOnSameDay();

                    int j = 0;
                    // A rotation's days end on its validTill, as in DateRangeShiftCalculator.
                    while (j < pattern.getDaysAtWork() && !finished && searchDate.compareTo(validTill) <= 0) {
                        // The previous day is recorded only for a shift that does not finish on
                        // the same day; a previous-day shift that ends before midnight does not
                        // affect the target.
                        if (searchDate.compareTo(beginDate) == 0) {
                            if (!finishingOnSameDay) {
                                long dateTime = searchDate.getTime();
                                DaySingleShiftResult previousDayShiftResult = dayShiftResult.setPreviousDayShiftResult(getShift(), dateTime);
                                previousDayShiftResult.setStandardShift(shift);
                            }
                        } else if (searchDate.compareTo(endDate) == 0) {
                            long dateTime = searchDate.getTime();
                            dayShiftResult.setTime(dateTime);
                            dayShiftResult.setStandardShift(shift);
                            // Setting finished ends this rotation's walk. The next rotation, if
                            // any, starts with a fresh flag.
                            finished = true;
                        }
                        searchDate.addDays(1);
                        j++;
                    }

                    if (!finished) {
                        searchDate.addDays(pattern.getDaysOff());
                        // When the days off jump past endDate (or past validTill), the target is a
                        // day off and dayShiftResult keeps no standard shift.
                        finished = searchDate.compareTo(endDate) > 0 || searchDate.compareTo(validTill) > 0;
                        if (!finished) {
                            index++;
                            if (index == shiftRotationsPatternManager.size()) {
                                index = 0;
                            }
                        }
                    }
                }
            }
        }

        // The two-day window is passed on as well, so extra info can cover the previous day.
        extraInfoCalculator.retrieveExtraInfo(result, beginDate, endDate);

        return result;
    }
}
