package dramedor.model.business.shifts;

import java.util.Map;

import dramedor.model.business.colors.Color;
import dramedor.model.business.date.Date;
import dramedor.model.db.TExtraShiftType;

/**
 * Extra shift or changed standard shift on a specific date.
 */
public class ExtraShiftType extends BaseExtraShiftType {
    private static final long serialVersionUID = 1L;
    /**
     * One table object is shared by all instances and by the static methods below.
     */
    private final static TExtraShiftType table = new TExtraShiftType();
    /**
     * DB property. Extra shift or changed standard shift
     */
    private ExtraShiftTypeEnum type;
    
    // constructor for extra shift type with no name
    public ExtraShiftType(Long shiftId, Date date, ExtraShiftTypeEnum type) {
        super(shiftId, date);
        this.type = type;
        // Any type other than EXTRA_SHIFT, null included, maps to CHANGED_STANDARD_SHIFT.
        this.baseShiftTypeEnum = type == ExtraShiftTypeEnum.EXTRA_SHIFT
                ? BaseShiftTypeEnum.EXTRA_SHIFT
                : BaseShiftTypeEnum.CHANGED_STANDARD_SHIFT;
    }
    
    /** Constructor with all DB properties*/
    public ExtraShiftType(Long id,
            Long shiftId, Date date, ExtraShiftTypeEnum type, String name,
            Color backgroundColor, Color textColor,
            ShiftTime startTime, ShiftTime endTime,
            double pay, String payRateCurrencyName, String note) {
        super(id, shiftId, date, name,
                backgroundColor, textColor,
                startTime, endTime, 
                pay, payRateCurrencyName, note);
        this.type = type;
        this.baseShiftTypeEnum = type == ExtraShiftTypeEnum.EXTRA_SHIFT
                ? BaseShiftTypeEnum.EXTRA_SHIFT
                : BaseShiftTypeEnum.CHANGED_STANDARD_SHIFT;
    }
    
    /** Gather common shift type information from ShiftType source shift*/
    public ExtraShiftType(ShiftType shiftType, Long shiftId, Date date, ExtraShiftTypeEnum type) {
        super(shiftType, shiftId, date);
        this.type = type;
        this.baseShiftTypeEnum = type == ExtraShiftTypeEnum.EXTRA_SHIFT
                ? BaseShiftTypeEnum.EXTRA_SHIFT
                : BaseShiftTypeEnum.CHANGED_STANDARD_SHIFT;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Adds type to the parent hash, consistent with equals comparing type.
        return prime * result
                + ((this.type == null) ? 0 : this.type.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // The cast relies on super.equals having already rejected objects of other classes.
        ExtraShiftType another = (ExtraShiftType) obj;
        // Enum constants are singletons, so comparing identity is enough.
        return this.type == another.type;
    }
    
    public ExtraShiftTypeEnum getType() {
        return type;
    }
    
    @Override
    public SavingError checkSavingErrors() {
        SavingError res = SavingError.OK;
        // convert to new (or not) instance of ShiftType to check availability
        ShiftType newShift = new ShiftType(this);
        // Checks run in this order, and only the first failure is returned.
        if (this.getName().length() == 0) {
            res = SavingError.NAME_IS_EMPTY;
        } else if (this.checkTimes()) {
            res = SavingError.WORKS_TIME_ARE_EQUAL;
        } else if (this.checkWorkDaysColors()) {
            res = SavingError.WORK_DAY_COLORS_ARE_EQUAL;
        } else if (!ShiftType.contains(newShift)) {
            res = SavingError.SHIFT_TYPE_NOT_SAVED;
        }
        return res;
    }
    
    /**
     * Save to database
     */
    @Override
    public void save() {
        table.save(this);
    }
    
    /**
     * Delete from database
     */
    @Override
    public void delete() {
        table.delete(this);
    }
    
    /** Override these properties only.*/
    public void apply(ExtraShiftType shiftType) {
        super.apply(shiftType);
        // This is an overload, not an override. A call through a BaseExtraShiftType reference uses
        // the parent apply and leaves type unchanged.
        this.type = shiftType.type;
    }
    
    /** Set of all shift type properties to create new shift type.*/
    public ShiftType toNewShiftType() {
        return new ShiftType(this);
    }
    
    //*********************************************
    // static methods interacting with table class
    //*********************************************
    /**
     * Get a map of shift types in the given date range.
     */
    static public Map<Long, ExtraShiftTypesCollection> get(
            Long shiftId, Date firstDate,
            Date lastDate) {
        // The map comes straight from the table query.
        return table.select(shiftId, firstDate, lastDate);
    }
    
    /**
     * Get extra shift or changed shift.
     * @param shiftId
     * @param firstDate
     * @param lastDate
     * @return
     */
    static public ExtraShiftTypesCollection getFirst(
            Long shiftId, Date firstDate,
            Date lastDate) {
        return table.selectFirst(shiftId, firstDate, lastDate);
    }
    
    /**
     * First instance of pure changed shift. Does not search for extra shift.
     * @param shiftId
     * @param firstDate
     * @param lastDate
     * @return
     */
    static public ExtraShiftTypesCollection getFirstChangedShift(
            Long shiftId, Date firstDate,
            Date lastDate) {
        return table.getFirstChangedShift(shiftId, firstDate, lastDate);
    }
    
    static public boolean hasChangedStandardShifts(Long shiftId) {
        return table.hasChangedStandardShifts(shiftId);
    }
    
    /**
     * Delete the shift rows, where the shift is used as the changed standard shift
     */
    static public void deleteChangedStandardShifts(long shiftId) {
        // Takes a primitive long, so passing a null Long throws NullPointerException on unboxing.
        table.deleteChangedStandardShifts(shiftId);
    }
}
