package dramedor.model.business.shifts;

import dramedor.model.business.colors.Color;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateTime;

/**
 * Shift type bound to a standard shift on a specific date.<br>
 * <br>
 *       In every instance are saved its own properties<br>
 * <br>
 *       {@link #getShiftId() ShiftId}<br>
 *       {@link #getDate() Date}<br>
 *       {@link #getNote() Note}<br>
 */
public abstract class BaseExtraShiftType extends ShiftType
        implements ShiftAssignable {
    private static final long serialVersionUID = 1L;
    /**
     * Standard shift ID
     */
    private Long shiftId;
    /**
     * DB property. Day date
     */
    private Date date;
    /**
     * DB property. Day note
     */
    private String note;
    
    /**
     * Constructor with essential parameters
     * @param shiftId
     * @param date
     */
    protected BaseExtraShiftType(Long shiftId, Date date) {
        this.shiftId = shiftId;
        // Keeps its own Date object built from the argument, so it does not share the caller's
        // instance.
        this.date = new Date(date);
        // Starts as an empty string rather than null, so getNote is non-null until setNote is
        // called.
        this.note = "";
    }
    
    /** Constructor with all DB properties*/
    protected BaseExtraShiftType(Long id,
            Long shiftId, Date date, String name,
            Color backgroundColor, Color textColor,
            ShiftTime startTime, ShiftTime endTime,
            double pay, String payRateCurrencyName, String note) {
        super(id, name, backgroundColor, textColor,
                startTime, endTime, 
                pay, payRateCurrencyName);
        this.shiftId = shiftId;
        this.date = new Date(date);
        this.note = note;
    }
    
    /** Gather common shift type information from ShiftType source shift*/
    protected BaseExtraShiftType(ShiftType shiftType, Long shiftId, Date date) {
        super(shiftType);
        this.shiftId = shiftId;
        // Unlike the other constructors, this one keeps the caller's Date reference instead of
        // building a new one.
        this.date = date;
        this.note = "";
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        // Note is left out, matching equals: two entries that differ only in their note hash and
        // compare the same.
        int result = super.hashCode();
        result = prime * result
                + ((this.date == null) ? 0 : this.date.hashCode());
        result = prime * result + (
                (this.shiftId != null) ? this.shiftId.hashCode() : 0
                );
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // The cast relies on super.equals having already rejected objects of other classes;
        // otherwise it throws ClassCastException.
        BaseExtraShiftType another = (BaseExtraShiftType) obj;
        if (this.date == null) {
            if (another.date != null)
                return false;
        } else if (!this.date.equals(another.date))
            return false;
        if (this.shiftId == null) {
            if (another.shiftId != null)
                return false;
        } else if (!this.shiftId.equals(another.shiftId))
            return false;
        return true;
    }
    
    public String getNote() {
        return note;
    }
    
    public void setNote(String note) {
        this.note = note;
    }

    public Date getDate() {
        return date;
    }
    
    public void setDate(Date date) {
        this.date = date;
    }
    
    @Override
    public Long getShiftId() {
        return shiftId;
    }
    
    public void setShiftId(Long shiftId) {
        this.shiftId = shiftId;
    }
    
    /**
     * Get starting date time of shift
     * @return
     */
    public DateTime getStartDateTime() {
        // Combines the day date with the start hour and minute. For example, a shift starting at
        // 07:30 gives that date at 07:30.
        ShiftTime shiftStartTime = getShiftPay().getStartTime();
        return new DateTime(date, shiftStartTime.getHour(), shiftStartTime.getMinute());
    }
    
    /** inherit parent properties from a given instance*/
    public void apply(BaseExtraShiftType another) {
        super.apply(another);
        this.shiftId = another.shiftId;
        // Shares the other instance's Date reference rather than copying it.
        this.date = another.date;
        this.note = another.note;
    }
}
