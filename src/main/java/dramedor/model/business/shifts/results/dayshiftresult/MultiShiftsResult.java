/*
 * Holds one day's results for every shift of a schedule, built by asking each per-shift
 * calculation result for its day result at a single time. The singleShiftResults array runs
 * parallel to shiftsList, so slot i belongs to shiftsList.get(i). The can and has checks return
 * true as soon as any slot answers true. The list getters join the per-shift lists in shift order,
 * and the bulk actions pass each call on to every non-null slot. Most loops run to
 * shiftsList.size() and index the array, so the list must not be longer than the array.
 */
package dramedor.model.business.shifts.results.dayshiftresult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.StandardShift;
import dramedor.model.business.shifts.results.BaseTimeResult;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;

/**
 * Contains results for a day calculated for all shifts associated with a schedule
 * 
 * @see DaySingleShiftResult
 */
class MultiShiftsResult extends BaseTimeResult implements DayMultiShiftsResult
{

    private static final long serialVersionUID = 1L;

    /*
     * list of shifts associated with the schedule
     */
    private List<Shift> shiftsList;
    /**
     * Slot i holds the result for the shift at index i of shiftsList. A slot stays null when no
     * calculation result was supplied for that index.
     */
    private DaySingleShiftResult[] singleShiftResults;

    /**
     * Null calculation results leave their slot null rather than throwing. For example, inputs
     * [r0, null, r2] give [r0.getDayShiftResult(time), null, r2.getDayShiftResult(time)]. The
     * array length follows the input array, not shiftsList.
     */
    MultiShiftsResult(SingleShiftCalculationResult[] shiftCalculationResults, List<Shift> shiftsList, long time)
    {
        super(time);
        this.shiftsList = shiftsList;
        singleShiftResults = new DaySingleShiftResult[shiftCalculationResults.length];

        for (int i = 0; i < shiftCalculationResults.length; i++)
        {
            SingleShiftCalculationResult result = shiftCalculationResults[i];

            if (result != null) singleShiftResults[i] = result.getDayShiftResult(time);
        }
    }


    /**
     * Counts slots, null ones included, so it can be larger than the number of shifts that have
     * results.
     */
    public int size()
    {
        return singleShiftResults.length;
    }

    /**
     * Null slots and empty results are skipped. The day is empty only when every slot is null or
     * empty, which includes a zero-length array.
     */
    public boolean isEmpty()
    {
        for (DaySingleShiftResult result : singleShiftResults)
        {
            if (result == null || result.isEmpty()) continue;

            return false;
        }

        return true;
    }

    /**
     * An out-of-range index gives null instead of an array exception. Callers cannot tell this
     * apart from a slot that exists but is null.
     */
    public DaySingleShiftResult getDaySingleShiftResult(int shiftIndex)
    {
        if (shiftIndex < 0 || shiftIndex >= size()) return null;

        return singleShiftResults[shiftIndex];
    }

    /**
     * The position comes from indexOf, which compares with equals. A shift that is not in the list
     * yields null.
     */
    public DaySingleShiftResult getDaySingleShiftResult(Shift shift)
    {
        int index = shiftsList.indexOf(shift);

        if (index == -1) return null;

        return singleShiftResults[index];
    }

    /*
     * see DayMultiShiftsResult
     */
    public boolean canAddExtraShift()
    {

        // Unlike most checks below, a null slot counts as permission here. A shift with no result
        // yet still allows an extra shift to be added, so one null slot makes the whole day return
        // true.
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];

            if (result == null || result.canAddExtraShift()) return true;
        }

        return false;

    }

    /**
     * As in canAddExtraShift, a null slot returns true, so a shift without a result still accepts
     * new shift events.
     */
    public boolean canAddShiftEvents()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];

            if (result == null || result.canAddShiftEvents()) return true;

        }

        return false;
    }

    /**
     * Here and in the checks that follow, null slots are skipped. The answer is true if at least
     * one shift's result allows the action.
     */
    public boolean canChangeStandardShiftProperties()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null && result.canChangeStandardShiftProperties()) return true;
        }

        return false;
    }

    public boolean canRestoreStandardShift()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null && result.canRestoreStandardShift()) return true;
        }

        return false;
    }

    public boolean canRemoveStandardShift()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null && result.canRemoveStandardShift()) return true;
        }

        return false;
    }

    public boolean canCopyMove()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null && result.canCopyMove()) return true;
        }

        return false;
    }

    public boolean canRemoveAll()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null && result.canRemoveAll()) return true;
        }

        return false;

    }

    public boolean canShowDetails()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null && result.canShowDetails()) return true;
        }

        return false;
    }

    public boolean hasStandardShift()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null && result.hasStandardShift()) return true;
        }

        return false;
    }

    public boolean hasExtraShift()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null && result.hasExtraShift()) return true;
        }

        return false;

    }

    public boolean hasChangedStandardShift()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null && result.hasChangedStandardShift()) return true;
        }

        return false;
    }

    public boolean hasShiftEvents()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null && result.hasShiftEvents()) return true;
        }

        return false;
    }

    public boolean hasRemovedStandardShift()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null && result.hasRemovedStandardShift()) return true;
        }

        return false;
    }

    /**
     * Builds a new list on each call, with each shift's extra shifts appended in shiftsList order.
     * Changing the returned list does not touch the stored results.
     */
    public ArrayList<ExtraShiftType> getExtraShifts()
    {
        ArrayList<ExtraShiftType> extraShifts = new ArrayList<ExtraShiftType>();

        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null) extraShifts.addAll(result.getExtraShifts());
        }

        return extraShifts;
    }

    public ArrayList<StandardShift> getRemovableStandardShifts()
    {
        ArrayList<StandardShift> removableStandardShifts = new ArrayList<StandardShift>();

        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null) removableStandardShifts.addAll(result.getRemovableStandardShifts());
        }

        return removableStandardShifts;
    }

    public ArrayList<ExtraShiftType> getChangeableStandardShifts()
    {
        ArrayList<ExtraShiftType> changeableStandardShifts = new ArrayList<ExtraShiftType>();

        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null) changeableStandardShifts.addAll(result.getChangeableStandardShifts());
        }

        return changeableStandardShifts;
    }

    public ArrayList<StandardShift> getRestorableStandardShifts()
    {
        ArrayList<StandardShift> restorableStandardShifts = new ArrayList<StandardShift>();

        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null) restorableStandardShifts.addAll(result.getRestorableStandardShifts());
        }

        return restorableStandardShifts;
    }

    public ArrayList<ShiftEvent> getShiftEvents()
    {
        ArrayList<ShiftEvent> shiftEvents = new ArrayList<ShiftEvent>();

        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null) shiftEvents.addAll(result.getShiftEvents());
        }

        return shiftEvents;
    }

    /**
     * Only the first result, in shift order, that contains the given standard shift is asked to
     * restore it. The break stops any later result from restoring the same shift.
     */
    public void restoreStandardShift(StandardShift standardShift)
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null && result.containsStandardShift(standardShift))
            {
                result.restoreStandardShift(standardShift);
                break;
            }
        }
    }

    /**
     * Each non-null result restores its own standard shifts, and null slots are left as they are.
     */
    public void restoreAllStandardShifts()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null) result.restoreAllStandardShifts();
        }
    }

    public void removeAllStandardShifts()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null) result.removeAllStandardShifts();
        }
    }

    public void deleteAllExtraShifts()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null) result.deleteAllExtraShifts();
        }
    }

    public void deleteAllShiftEvents()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null) result.deleteAllShiftEvents();
        }

    }

    /**
     * Passes deleteAll on to each non-null result in shift order. Slots stay in the array, so
     * size() is unchanged afterwards.
     */
    public void deleteAll()
    {
        for (int i = 0; i < shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];
            if (result != null) result.deleteAll();
        }

    }

    /**
     * Returns the stored list reference itself, so changes made by the caller also change the
     * order used to index singleShiftResults.
     */
    public List<Shift> getShiftsList()
    {
        return shiftsList;
    }

    /**
     * A shift whose slot is null is added as it is, while a shift with a result adds whatever that
     * result returns for the extra shift type. The local list shadows the field, so
     * this.shiftsList is used for the loop.
     */
    public List<Shift> getShiftsList(ExtraShiftType extraShiftType)
    {
        List<Shift> shiftsList = new ArrayList<Shift>();

        for (int i = 0; i < this.shiftsList.size(); i++)
        {
            Shift shift = this.shiftsList.get(i);
            DaySingleShiftResult result = singleShiftResults[i];

            if (result == null)
                shiftsList.add(shift);
            else
                shiftsList.addAll(result.getShiftsList(extraShiftType));
        }

        return shiftsList;
    }

    /**
     * Same merging rule as the extra-shift overload: a null slot adds its own shift, and a
     * non-null slot adds the shifts its result gives for the event.
     */
    public List<Shift> getShiftsList(ShiftEvent shiftEvent)
    {
        List<Shift> shiftsList = new ArrayList<Shift>();

        for (int i = 0; i < this.shiftsList.size(); i++)
        {
            Shift shift = this.shiftsList.get(i);
            DaySingleShiftResult result = singleShiftResults[i];

            if (result == null)
                shiftsList.add(shift);
            else
                shiftsList.addAll(result.getShiftsList(shiftEvent));
        }

        return shiftsList;
    }

    /**
     * Unlike the two overloads above, null slots add nothing here, so shifts without a result
     * never appear as copy/move targets.
     */
    public List<Shift> getShiftsListWhenCopyMove()
    {
        List<Shift> shiftsList = new ArrayList<Shift>();

        for (int i = 0; i < this.shiftsList.size(); i++)
        {
            DaySingleShiftResult result = singleShiftResults[i];

            if (result != null) shiftsList.addAll(result.getShiftsListWhenCopyMove());
        }

        return shiftsList;
    }

    /**
     * Finds the position of the extra shift's owning shift within the list built by
     * getShiftsList(extraShiftType). A null shiftId or an id that is not found gives 0. Example: a
     * list [A with id 5, B with id 7] and shiftId 7 returns 1, while shiftId 9 returns 0.
     */
    public int getAssignedShiftIndex(ExtraShiftType extraShiftType)
    {
        Long shiftId = extraShiftType.getShiftId();
        List<Shift> list = getShiftsList(extraShiftType);

        if (shiftId != null)
        {
            int i = 0;
            for (Shift calcShift : list)
            {
                if (calcShift.getId().equals(shiftId)) return i;

                i++;
            }

        }

        return 0;
    }

    /**
     * Same lookup for a shift event, using the list from getShiftsList(shiftEvent). A null or
     * unmatched id falls back to index 0, the first shift.
     */
    public int getAssignedShiftIndex(ShiftEvent shiftEvent)
    {
        Long shiftId = shiftEvent.getShiftId();
        List<Shift> list = getShiftsList(shiftEvent);

        if (shiftId != null)
        {
            int i = 0;
            for (Shift calcShift : list)
            {
                if (calcShift.getId().equals(shiftId)) return i;

                i++;
            }

        }

        return 0;

    }

    /**
     * Walks every slot in index order, null slots included, so callers must check each element for
     * null. Calling next after hasNext returns false reads past the array and throws
     * ArrayIndexOutOfBoundsException, and remove has no effect.
     */
    public Iterator<DaySingleShiftResult> iterator()
    {
        return new Iterator<DaySingleShiftResult>()
        {
            private int currentIndex;

            {
                currentIndex = 0;
            }

            public boolean hasNext()
            {
                return (currentIndex < singleShiftResults.length);
            }

            public DaySingleShiftResult next()
            {
                return singleShiftResults[currentIndex++];
            }

            public void remove()
            {

            }

        };

    }


}
