package dramedor.model.business.shifts;

/**
 * Kind of a shift type instance.
 */
public enum BaseShiftTypeEnum {
    STANDARD_SHIFT,
    /**
     * ExtraShiftType maps its EXTRA_SHIFT here and every other type, including null, to
     * CHANGED_STANDARD_SHIFT.
     */
    EXTRA_SHIFT,
    CHANGED_STANDARD_SHIFT,
    SHIFT_EVENT
}
