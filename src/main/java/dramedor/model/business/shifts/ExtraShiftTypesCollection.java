package dramedor.model.business.shifts;

import java.io.Serializable;

import dramedor.model.business.date.DateTime;

/**
 * Holds the extra shift or changed standard shift of one day.<br>
 */
public class ExtraShiftTypesCollection implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Extra shift or changed standard shift from DB
     */
    private ExtraShiftType extraShiftType;

    /**
     * Default constructor
     */
    public ExtraShiftTypesCollection() {
    }
    
    /**
     * Copy constructor
     * Shares the same shift type reference.
     */
    public ExtraShiftTypesCollection(ExtraShiftTypesCollection another) {
        this();
        if (another != null) {
            // A null argument leaves the collection empty; otherwise the same shift type object is
            // shared.
            this.extraShiftType = another.extraShiftType;
        }
    }

    /**
     * Get extra info (changed standard shift or extra shift)
     * May be null.
     */
    public ExtraShiftType getExtraInfo() {
        return extraShiftType;
    }
    
    public ExtraShiftType getExtraShift() {
        // null when the collection is empty or holds a changed standard shift.
        return hasExtraShift() ? extraShiftType : null;
    }
    
    public ExtraShiftType getChangedStandardShift() {
        return hasChangedStandardShift() ? extraShiftType : null;
    }
    
    public void setExtraShiftType(ExtraShiftType extraShiftType) {
        this.extraShiftType = extraShiftType;
    }
    
    public boolean isEmpty() {
        return this.extraShiftType == null;
    }
    
    public void resetExtraInfo() {
        this.extraShiftType = null;
    }
    
    public boolean hasExtraShift() {
        // An entry whose type is null is not empty, yet it counts as neither extra nor changed.
        return this.extraShiftType != null && (
                this.extraShiftType.getType() == ExtraShiftTypeEnum.EXTRA_SHIFT);
    }

    /**
     * Is the user changed standard shift
     */
    public boolean hasChangedStandardShift() {
        return this.extraShiftType != null && (
                this.extraShiftType.getType() == ExtraShiftTypeEnum.CHANGED_STANDARD_SHIFT);
    }
    
    public void deleteExtraShift() {
        if (hasExtraShift()) {
            // Deleted from the database first; the reference is cleared only after delete()
            // returns.
            this.extraShiftType.delete();
            this.extraShiftType = null;
        }
    }

    /**
     * Deletes the changed standard shift, if there is one.
     */
    public void deleteChangedStandardShift() {
        if (hasChangedStandardShift()) {
            this.extraShiftType.delete();
            this.extraShiftType = null;
        }
    }
    
    /**
     * Does collection hold e.or cs? 
     */
    public boolean canCopyMove() {
        // For an entry with a null type this returns false even though isEmpty is also false.
        return hasExtraShift() || hasChangedStandardShift();
    }
    
    /**
     * Does collection hold e.or cs? So all the elements can be removed including extra shift.
     */
    public boolean canRemoveAll() {
        return hasExtraShift() || hasChangedStandardShift();
    }
    
    /**
     * Get start date time of the held shift type
     */
    public DateTime getStartDateTime() {
        // null when the collection is empty.
        return this.extraShiftType != null ? this.extraShiftType.getStartDateTime() : null;
    }
}
