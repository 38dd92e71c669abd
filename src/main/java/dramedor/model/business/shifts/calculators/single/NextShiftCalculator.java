/*
 * Finds the first working day of a shift whose pay start time is later than a given moment. Only
 * the first rotation returned for the range from that moment's date to Date.MAX_DATE is examined,
 * and only when its next-shift reminder is active. The pattern walk starts at getNearestDate and
 * stops at the first match or once the cursor passes validTill or endDate. The found day, or null,
 * is handed with the search range to the extra-info calculator, whose return value is the method's
 * result.
 */
package dramedor.model.business.shifts.calculators.single;

import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateTime;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotationPattern;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.calculators.extra.NextShiftExtraInfoCalculator;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;
import dramedor.model.business.shifts.results.dayshiftresult.ShiftResultType;

public class NextShiftCalculator extends BaseSingleShiftCalculator {
    private NextShiftExtraInfoCalculator extraInfoCalculator;

    public NextShiftCalculator(Shift shift) {
        super(shift);
        extraInfoCalculator = new NextShiftExtraInfoCalculator(shift);
    }

    public DaySingleShiftResult calculate(DateTime dateTime, boolean forceNextCalc) {
        // This stays null when the shift has no rotations, the first rotation's reminder is
        // inactive, or the walk finds no match.
        DaySingleShiftResult result = null;
        SingleShiftCalculationResult singleShiftCalculationResult = new SingleShiftCalculationResult(ShiftResultType.NEXT_SHIFT);

        beginDate = dateTime.toDate();
        // The search is open-ended, so in practice the walk stops at a match or at validTill.
        endDate = new Date(Date.MAX_DATE);

        if (shiftRotationsManager.size() > 0) {
            List<ShiftRotations> shiftRotationsList = shiftRotationsManager.getShiftRotations(beginDate, endDate);

            if (shiftRotationsList.size() > 0) {
                // Only the first rotation in the list is considered, so days covered only by a
                // later rotation are never searched here.
                shiftRotations = shiftRotationsList.get(0);
                //search only for shifts that have reminder before work counter option set
                if (shiftRotations.isNextShiftReminderActive()) {
                    validFrom = shiftRotations.getValidFrom();
                    validTill = shiftRotations.getValidTill();
                    if (validTill == null) {
                        validTill = new Date(Date.MAX_DATE);
                    }

                    shiftRotationsPatternManager = shiftRotations.getShiftRotationsPatternManager();
                    searchDate = getNearestDate();
                    result = performCalculation(singleShiftCalculationResult, dateTime);
                }
            }
        }

        if (result != null) {
            // When a day was found, endDate is narrowed to it, so extra info covers beginDate
            // through the found day. Otherwise endDate stays Date.MAX_DATE.
            endDate = new Date(result.getDate());
        }

        // forceNextCalc is passed through unchanged, and result may be null here.
        return extraInfoCalculator.retrieveExtraInfo(singleShiftCalculationResult, result, beginDate, endDate, forceNextCalc);
    }

    /**
     * Walks the pattern list in a cycle from searchDate. Unlike the range walk, it records only
     * the matching day, not each day it passes.
     */
    private DaySingleShiftResult performCalculation(SingleShiftCalculationResult result, DateTime dateTime) {
        boolean finished = false;
        DaySingleShiftResult newShift = null;
        ArrayList<ShiftRotationPattern> shifts = shiftRotationsPatternManager.getList();

        int index = 0;
        // The index wraps to 0 below, so this size check only ends the loop for an empty pattern
        // list.
        while (index < shiftRotationsPatternManager.size() && !finished) {
            ShiftRotationPattern pattern = shifts.get(index);
            ShiftType shift = pattern.getShiftType();
            ShiftTime startPayTime = shift.getShiftPay().getStartTime();

            int j = 0;
            while (j < pattern.getDaysAtWork() && !finished) {
                // The shift's start moment on the cursor day comes from the pay start hour and
                // minute of this pattern's shift type.
                DateTime shiftDateTime = new DateTime(searchDate, startPayTime.getHour(), startPayTime.getMinute());
                // Example: a moment of 14:00 on the 10th and a shift starting at 06:00. The 10th's
                // start at 06:00 is not later than 14:00, so it is skipped and the next work day
                // is taken. Days before beginDate are skipped as well.
                if (searchDate.compareTo(validTill) > 0) {
                    // Past the end of the rotation's validity, so no later day belongs to it.
                    finished = true;
                } else if (searchDate.compareTo(beginDate) >= 0 && shiftDateTime.compareTo(dateTime) > 0) {
                    //we found, we are done!
                    newShift = result.putDayShiftResult(searchDate.getTime(), getShift(), shift);
                    finished = true;
                }
                // The match was recorded from searchDate.getTime(), a long, so moving the cursor
                // afterwards doesn't change it.
                searchDate.addDays(1);
                j++;
            }

            if (!finished) {
                searchDate.addDays(pattern.getDaysOff());
                // Only endDate is checked here. A cursor that the days off moved past validTill is
                // caught by the validTill check on the next work day.
                finished = searchDate.compareTo(endDate) > 0;
                if (!finished) {
                    index++;
                    if (index == shiftRotationsPatternManager.size()) {
                        index = 0;
                    }
                }
            }
        }

        return newShift;
    }
}
