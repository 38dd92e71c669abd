package dramedor.model.business.shifts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import dramedor.model.business.StateObject;

/**
 * An abstract class implementing behavior of rotations manager.
 */
public abstract class BaseShiftRotationsManager<T extends BaseShiftRotations>
        implements Serializable, Iterable<T>, StateObject{
    private static final long serialVersionUID = 1L;

    private Shift shift;

    private Long shiftId;
    /**
     * Collection of all shift rotations
     */
    private ArrayList<T> internalList;
    /**
     * Indicates whether rotations manager was load from DB
     * @see StateObject
     */
    private boolean isLoaded;
    /**
     * used when sorting the list
     */
    private Comparator<T> sortComparator;
    /**
     * Indicates whether pattern has been modified.
     */
    protected boolean hasPatternChanged;
    /**
     * Changed shifts exist.
     */
    private boolean hasChangedShifts;
    /**
     * Removed shifts exist.
     */
    private boolean hasRemovedShifts;
    
    /**
     * Constructor with essential parameters
     * @param shiftId
     */
    protected BaseShiftRotationsManager(Long shiftId) {
        this.shiftId = shiftId;
        this.internalList = new ArrayList<T>();
        this.isLoaded = false;
        // This calls an abstract method during construction, before the subclass fields are
        // initialised. Implementations must not rely on their own instance fields.
        this.sortComparator = getSortComparator();
        this.hasPatternChanged = false;
        this.hasChangedShifts = false;
        this.hasRemovedShifts = false;
    }

    protected T get(int index) {
        return internalList.get(index);
    }
    
    public boolean hasPatternChanged() {
        return hasPatternChanged;
    }
    
    /**
     * Indicates whether the shift has removed or changed standard shifts.
     */
    public boolean hasChangedOrRemovedShifts() {
        return hasRemovedShifts || hasChangedShifts;
    }
    
    public Long getShiftId() {
        return shiftId;
    }
    
    final protected void setShiftId(Long shiftId) {
        // Drops the cached Shift, so getShift loads the one matching the new id.
        this.shift = null;
        this.shiftId = shiftId;
    }
    
    /**
     * Get shift, loaded lazily by shift id
     */
    public Shift getShift() {
        // Cached after the first successful load. A null result is fetched again on the next call.
        if (shift == null) {
            shift = Shift.get(this.shiftId);
        }
        return shift;
    }

    /**
     * Reset sequence numbers in correspond to its position inside the rotations collection
     */
    private void resetSeqNo() {
        // Numbers are assigned before the sort, so they record the order as inserted or moved. If
        // the comparator reorders entries, seqNo no longer equals the list index.
        for (int i = 0; i < size(); i++) {
            internalList.get(i).setSeqNo(i);
        }
    }
    
    /**
     * Reset sequence numbers and sort them
     */
    private void sort() {
        resetSeqNo();
        Collections.sort(this.internalList, sortComparator);
    }
    
    /**
     * Get external list shallow copy
     */
    public ArrayList<T> getList() {
        // Adding to or removing from the returned list leaves the manager unchanged, but the
        // entries themselves are shared.
        return new ArrayList<T>(internalList);
    }
    
    /**
     * Discard all changes.
     * Reload from scratch
     */
    public void discardChanges() {
        load();
        // Cleared after load(), so the manager always ends with no pending pattern change.
        this.hasPatternChanged = false;
    }

    public void load() {
        // Marked loaded even without a shift id. In that case the changed and removed flags keep
        // their previous values.
        this.isLoaded = true;
        if (this.shiftId != null) {
            this.hasChangedShifts = ExtraShiftType.hasChangedStandardShifts(shiftId);
            this.hasRemovedShifts = RemovedStandardShift.hasRemovedShifts(shiftId);
        }
    }

    final public boolean isLoaded() {
        return isLoaded;
    }
    
    /**
     * Position information will not be inherited
     */
    final protected void replaceList(List<T> source) {
        // The source must not be this manager's own list, because clear() would empty it before
        // addAll.
        this.internalList.clear();
        this.internalList.addAll(source);
        sort();
    }
    
    /**
     * Get number of rotations
     */
    public int size() {
        return internalList.size();
    }

    /**
     * Clear all rotations
     */
    public void clear() {
        this.hasPatternChanged = true;
        this.internalList.clear();
    }
    
    public void add(T entry) {
        this.internalList.add(entry);
        sort();
        this.hasPatternChanged = true;
    }
    
    public void add(int entryIndex, T entry) {
        // The index must be between 0 and size(), otherwise ArrayList throws
        // IndexOutOfBoundsException.
        this.internalList.add(entryIndex, entry);
        sort();
        this.hasPatternChanged = true;
    }
    
    /**
     * Replace entry on the given index. Order matters.
     */
    public void update(int entryIndex, T entry) {
        this.internalList.set(entryIndex, entry);
        sort();
        this.hasPatternChanged = true;
    }
    
    public void update(BaseShiftRotationsManager<T> newRotations) {
        this.replaceList(newRotations.internalList);
        this.hasPatternChanged = true;
    }
    
    public T remove(int index) {
        // An index out of range throws. null comes back only if a null element was stored.
        T sr = internalList.remove(index);
        if (sr != null) {
            this.hasPatternChanged = true;
            sort();
        }
        return sr;
    }

    public boolean remove(T sr) {
        // Matches by equals, which includes id, shiftId and seqNo, and removes the first match
        // only.
        boolean b = internalList.remove(sr);
        if (b) {
            this.hasPatternChanged = true;
            sort();
        }
        return b;
    }
    
    public void remove(List<Integer> indexes) {
        // Entries are gathered before any removal, so the indexes keep pointing at the original
        // positions. For example, removing [0, 2] from A,B,C,D leaves B,D.
        List<T> toRemove = new ArrayList<T>();
        for (int i = 0; i < indexes.size(); i++) {
            int index = indexes.get(i);
            toRemove.add(internalList.get(index));
        }
        for (BaseShiftRotations sr : toRemove) {
            internalList.remove(sr);
        }
        sort();
        // Set even when the index list is empty.
        this.hasPatternChanged = true;
    }

    @Override
    public Iterator<T> iterator() {
        return internalList.iterator();
    }

    /**
     * Move entry up in the list
     * @param from position to move up
     * @return True if it is possible to move up
     */
    public boolean moveUp(int from) {
        boolean wasMoved = true;
        if (from > 0) {
            T sr = internalList.get(from);
            // remove() sorts and renumbers; after the re-insert the entries are renumbered again,
            // so the stored seqNo follows the new order.
            remove(from);
            internalList.add(from - 1, sr);
            resetSeqNo();
            this.hasPatternChanged = true;
        } else {
            wasMoved = false;
        }
        return wasMoved;
    }
    
    /**
     * Move entry down in the list
     * @param from position to move down
     * @return True if it is possible to move down
     */
    public boolean moveDown(int from) {
        boolean wasMoved = true;
        // Returns false for the last position. On an empty list size() - 1 is -1, so position 0
        // also returns false.
        if (from < (this.size() - 1)) {
            T sr = internalList.get(from);
            remove(from);
            internalList.add(from + 1, sr);
            resetSeqNo();
            this.hasPatternChanged = true;
        } else {
            wasMoved = false;
        }
        return wasMoved;
    }
    
    /**
     * Sort comparator.
     * @return
     */
    abstract protected Comparator<T> getSortComparator();
    
    @Override
    public boolean isNew() {
        // The manager is never treated as new, whatever its contents.
        return false;
    }
}
