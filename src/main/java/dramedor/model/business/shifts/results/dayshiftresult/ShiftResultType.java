package dramedor.model.business.shifts.results.dayshiftresult;

/**
 * This enum encapsulates all possible display period types calculations can be performed
 * 
 */
public enum ShiftResultType
{

    /**
     * Each constant names one display period a calculation can target.
     */
    DAY, WEEK, MONTH, LIST, NEXT_SHIFT

}
