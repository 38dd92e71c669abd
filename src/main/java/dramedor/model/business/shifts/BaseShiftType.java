package dramedor.model.business.shifts;

import dramedor.model.business.BussinesObject;
import dramedor.model.business.colors.Color;
import dramedor.model.business.colors.Colors;

/**
 * Shift preferences.
 *       Shift event uses it. <br>
 */
public abstract class BaseShiftType extends BussinesObject {
    /**
     * Set by subclass constructors; null for any subclass that does not assign it.
     */
    protected BaseShiftTypeEnum baseShiftTypeEnum;
    
    private static final long serialVersionUID = 1L;
    
    /**
     * DB property. Work day background color
     */
    private Color backgroundColor;
    
    /**
     * DB property. Work time text color
     */
    private Color textColor;
    
    /**
     * The shift time details data
     */
    private ShiftPay shiftPay;
    
    // without id, default colors and empty pay
    protected BaseShiftType() {
        // Starts with no id, yellow background, black text and an empty pay.
        super(null);
        this.backgroundColor = Colors.Yellow;
        this.textColor = Colors.Black;
        this.shiftPay = new ShiftPay();
    }
    
    // constructor without name (summary)
    protected BaseShiftType(Long id,
             Color backgroundColor, Color textColor,
             ShiftTime startTime, ShiftTime endTime, double pay, String payRateCurrencyName) {
        super(id);
        this.shiftPay = new ShiftPay(startTime, endTime, pay, payRateCurrencyName);
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
    
    // copy of the given shift type without id
    protected BaseShiftType(BaseShiftType type) {
        // The id is not copied. The colors are shared, while the pay gets its own ShiftPay.
        super(null);
        this.backgroundColor = type.backgroundColor;
        this.textColor = type.textColor;
        this.shiftPay = new ShiftPay(type.shiftPay);
    }
    
    public BaseShiftTypeEnum getBaseShiftTypeEnum() {
        return baseShiftTypeEnum;
    }

    /**
     * Get back ground color details
     */
    public Color getBackgroundColorInfo() {
        return this.backgroundColor;
    }
    
    /**
     * Get text color details
     */
    public Color getTextColorInfo() {
        return this.textColor;
    }

    /**
     * Get background color value
    */
    public int getBackgroundColor() {
        // Returns the int color field of the Color object; this throws NullPointerException if the
        // color was set to null.
        return this.backgroundColor.color;
    }
    
    /**
     * Get text color value
     */
    public int getTextColor() {
        return this.textColor.color;
    }
    
    /**
     * The shift pay details.
     */
    public ShiftPay getShiftPay() {
        return this.shiftPay;
    }
    
    public void setShiftPay(ShiftPay pay) {
        // Stores a copy of the argument, but getShiftPay returns the held instance. Edits through
        // that getter therefore change this shift type.
        this.shiftPay = new ShiftPay(pay);
    }

    /**
     * Set background color of the working day
     */
    public void setWorkDayBackColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Set text color of the working day
     */
    public void setWorkDayTextColor(Color textColor) {
        this.textColor = textColor;
    }
    
    public boolean checkTimes() {
        // Callers treat true as a saving error; ExtraShiftType reports it as WORKS_TIME_ARE_EQUAL.
        return this.shiftPay.checkTimes();
    }
    
    /**
     * Check work day colors validness
     * True if background and text colors are equal
     */
    public boolean checkWorkDaysColors() {
        return this.backgroundColor.equals(this.textColor);
    }
    
    /**
     * Compare pay properties
     */
    public boolean compareAttributes(BaseShiftType that) {
        // Only pay details are compared; colors are ignored.
        return this.shiftPay.equals(that.shiftPay);
    }
    
    /** Override these properties only.*/
    protected final void apply(BaseShiftType shiftType) {
        // The id and baseShiftTypeEnum stay unchanged, and the pay is copied rather than shared.
        this.backgroundColor = shiftType.backgroundColor;
        this.textColor = shiftType.textColor;
        this.shiftPay = new ShiftPay(shiftType.shiftPay);
    }
}
