package dramedor.model.business.shifts.results.dayshiftresult;

import java.util.ArrayList;

import dramedor.model.business.date.DateTime;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ExtraShiftTypesCollection;
import dramedor.model.business.shifts.RemovedStandardShift;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.StandardShift;

/**
 * Interface that encapsulates all information about planned or predicted shifts for a particular date
 * 
 */
public interface DaySingleShiftResult extends DayShiftResult
{
    /**
     * Creates a new DayShiftResult with all data
     * 
     * @return
     */
    public DaySingleShiftResult create();

    /**
     * Returns the shift to which the displayed totals are related
     * 
     * @return
     */
    public abstract Shift getShift();
    /**
     * Returns the shift type (StandartShift or RemovedStandardShift)
     * 
     * @return
     */
    public abstract ShiftType getShiftType();

    /**
     * Returns the standard shift if it is active
     * 
     * @return
     */
    public abstract StandardShift getStandardShift();

    /**
     * Returns the removed standard shift if it is active
     * 
     * @return
     */

    public abstract RemovedStandardShift getRemovedStandardShift();

    /**
     * Returns the first item of the additional info that can be removed
     * 
     * @return
     */
    public abstract ExtraShiftType getExtraShift();

    /**
     * Returns a known shift (ExtraInfo) with the highest priority for the date for which this result was calculated
     * 
     * @return
     */

    public abstract ExtraShiftType getExtraInfo();

    /**
     * Returns the start time of the first standard day with the highest priority for the date for which this result
     * was calculated
     * 
     * @return
     */
    public abstract DateTime getShiftStartTime();

    /**
     * Returns the first shift event
     * 
     * @return
     */

    public abstract ShiftEvent getFirstShiftEvent();

    /**
     * Returns the changed standard shift if it is active
     * 
     * @return
     */

    public abstract ExtraShiftType getChangedStandardShift();

    /**
     * Removes all additional info
     */
    public abstract void resetExtraInfo();

    /**
     * Sets the ShiftType for copy/move operation
     */
    public abstract void setShiftTypeWhenCopyingMoving(ShiftType shiftType);

    /**
     * Checks whether the copy/move operation to another day result is available
     * 
     * @param anotherDayResult
     * @return
     */
    public abstract boolean canCopyMoveTo(DaySingleShiftResult anotherDayResult);

    /**
     * Copy/Move operation will be available if none of the shift events attached to the additional info on another day
     * are present in the current (Target) day
     * 
     * @param anotherDayResult
     * @return
     */

    public abstract boolean canCopyMoveShiftEventsTo(DaySingleShiftResult anotherDayResult);

    /**
     * Checks whether the added shift event is shown in this result
     * 
     * @return
     */
    public abstract boolean isShiftEventVisible();

    /**
     * Checks whether removed standard shift is visible for the given date
     * 
     * @return
     */
    public abstract boolean isRemovedStandardShiftVisible();

    /**
     * Checks if the result for a shift contains a standard shift
     * 
     * @param standardShift
     * @return
     */
    public abstract boolean containsStandardShift(StandardShift standardShift);

    /**
     * Sets the standard shift for the shift type
     * 
     * @param shiftType
     */
    public abstract void setStandardShift(ShiftType shiftType);

    /**
     * Sets a list of shifts available during the copy/move operation
     * 
     * @param extraShiftTypes
     */
    public abstract void setExtraShiftTypes(ExtraShiftTypesCollection extraShiftTypes);

    /**
     * Sets the removed standard shift for the shift
     * 
     * @param standardShift
     */

    public abstract void setRemovedStandardShift(RemovedStandardShift standardShift);

    /**
     * Sets a list of shift events
     */
    public abstract void setShiftEvents(ArrayList<ShiftEvent> shiftEvents);

    /**
     * Returns the changed standard shift for use in copy/move operation
     * 
     * @return
     */
    public abstract ExtraShiftType createChangedStandardShift();

    /**
     * Returns background color for the cell
     * 
     * @return
     */
    public abstract int getBackgroundColor();

    /**
     * Returns foregroud color for the name
     * 
     * @return
     */
    public abstract int getTextColor();

    /**
     * Returns the shift result with the highest priority that remained after deletion of the active shift
     * 
     * @return
     */
    public abstract DaySingleShiftResult getPreviousDayShiftResult();

    /**
     * Sets shift result which should be used if the active shift result is deleted
     * 
     * @param shift
     * @param time
     * 
     * @return
     */
    DaySingleShiftResult setPreviousDayShiftResult(Shift shift, long time);

    /**
     * The number of visible shift events if there are more than two shift events are added to one day
     * 
     * @return
     */

    public abstract String getShiftEventsCountString();

    /**
     * Returns the maximum possible shift events per day
     * 
     * @return int count
     */
    public abstract int getMaxAdditionalShiftEventsCount();

    /**
     * Returns the time for which this result was calculated
     * 
     */

    public abstract long getTime();

    /**
     * Returns the shift event shortcut for the shift cell represantation
     * 
     * @return
     */
    public abstract String getShiftEventShortcut();

    /**
     * Returns true if cell has additonal info
     * 
     * @return
     */

    public abstract boolean hasExtraInfo();
    /**
     * Sets the time for which this result is calculated
     * 
     * @param time
     */
    public void setTime(long time);
    /**
     * Returns the shift type name
     * 
     * @return
     */
    public String getName();

}
