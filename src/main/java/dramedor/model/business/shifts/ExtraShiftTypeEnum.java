package dramedor.model.business.shifts;

/**
 * Kind of an extra shift type with its stored value.
 */
public enum ExtraShiftTypeEnum {
    // Extra shift type
    EXTRA_SHIFT(1),
    // Changed standard shift
    CHANGED_STANDARD_SHIFT(2);
    
    /**
     * The numbers are what get() matches against; changing them breaks lookup of values already
     * stored.
     */
    private int typeValue;
    
    ExtraShiftTypeEnum(int type) {
        this.typeValue = type;
    }
    
    public int getTypeValue() {
        return this.typeValue;
    }
    
    /**
     * Linear scan over both constants. An unknown value returns null, so callers must handle null.
     */
    static public ExtraShiftTypeEnum get(int value) {
        for (ExtraShiftTypeEnum este : ExtraShiftTypeEnum.values()) {
            if (este.typeValue == value) {
                return este;
            }
        }
        return null;
    }
}
