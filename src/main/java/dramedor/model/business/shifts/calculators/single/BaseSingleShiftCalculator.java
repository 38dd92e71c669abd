/*
 * Holds the state shared by per-shift calculators. The constructor makes sure the shift's
 * rotations manager is loaded. Subclasses then fill the protected fields (search range, current
 * rotation, its pattern manager, its validity bounds and the searchDate cursor) before calling the
 * helpers. getNearestDate moves the search start forward by whole pattern cycles so that a walk
 * need not begin at a rotation's validFrom.
 */
package dramedor.model.business.shifts.calculators.single;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.BaseExtraShiftType;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftRotationsManager;
import dramedor.model.business.shifts.ShiftRotationsPatternManager;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public abstract class BaseSingleShiftCalculator {
    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private static final long DAY_IN_MILISECONDS = 86400000L;
    protected ShiftRotations shiftRotations;
    protected ShiftRotationsPatternManager shiftRotationsPatternManager;
    protected Date beginDate;
    protected Date endDate;
    protected Date searchDate;
    protected Date validFrom;
    protected Date validTill;
    protected ShiftRotationsManager shiftRotationsManager;
    private Shift shift;

    protected BaseSingleShiftCalculator(Shift shift) {
        this.shift = shift;
        shiftRotationsManager = shift.getShiftRotationsManager();
        // The manager is loaded only when needed, so later calculators for the same shift reuse
        // what was already loaded.
        if(!shiftRotationsManager.isLoaded()) {
            shiftRotationsManager.load();
        }
    }

    public Shift getShift() {
        return shift;
    }

    public final long getShiftId() {
        return shift.getId();
    }

    /**
     * The day entry is keyed by the time of the date carried by dateType.
     */
    protected final DaySingleShiftResult getDaySingleShiftResult(SingleShiftCalculationResult result, BaseExtraShiftType dateType) {
        return result.putDayShiftResult(dateType.getDate().getTime(), shift);
    }

    /**
     * Returns the nearest date to the first date of the search date range i.e. 'beginDate',
     * reached from 'validFrom' by whole rotation pattern cycles.
     * @return
     * Nearest date from the beginDate, which is desirable as a startDate for search.
     */
    protected final Date getNearestDate() {
        // If the pattern list is empty, or beginDate is not after validFrom, the result is a new
        // Date built from validFrom.
        Date date = new Date(validFrom);
        if (shiftRotationsPatternManager.size() > 0) {
            long milisecondsFrom = date.getTime();
            long milisecondsStart = beginDate.getTime();

            if (milisecondsStart > milisecondsFrom) {
                int totalDaysCount = shiftRotationsPatternManager.getTotalDaysCount();
                // Example: validFrom on the 1st, beginDate on the 25th and a 7-day cycle give
                // deltaDays 24 and multiplier 3, so 21 days are added, which gives the 22nd.
                // Integer division rounds down, so the date lands on the same cycle position as
                // validFrom and does not pass beginDate.
                long deltaDays = (milisecondsStart - milisecondsFrom) / DAY_IN_MILISECONDS;
                int multiplier = (int) (deltaDays / totalDaysCount);
                date.addDays(multiplier * totalDaysCount);
            }
        }
        return date;
    }
}
