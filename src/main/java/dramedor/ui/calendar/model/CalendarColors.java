/*
 * Holds a serializable pair of Android color ints, background and text, for calendar day cells. It
 * also defines constant defaults for weekdays, weekend days and days outside the shown month. Each
 * of the two factories returns a new instance, so changing one caller's colors never affects
 * another's. Both colors are mutable through setters after construction.
 */
package dramedor.ui.calendar.model;

import android.graphics.Color;

import java.io.Serializable;

public class CalendarColors implements Serializable {
    public static final int BACKCOLOR_WEEKDAY = Color.WHITE;
    public static final int TEXTCOLOR_WEEKDAY = Color.BLACK;
    /**
     * Opaque orange: alpha 255, red 255, green 165, blue 0.
     */
    public static final int BACKCOLOR_WEEKEND_DAY = Color.argb(255, 255, 165, 0);
    public static final int TEXTCOLOR_WEEKEND_DAY = Color.BLACK;
    public static final int BACKCOLOR_OUTMONTH_DAY = Color.WHITE;
    /**
     * Opaque light grey text, paired with the same white background that weekdays use.
     */
    public static final int TEXTCOLOR_OUTMONTH_DAY = Color.argb(255, 192, 192, 192);


    public static CalendarColors getDefaultWeekdays() {
        return new CalendarColors(BACKCOLOR_WEEKDAY, TEXTCOLOR_WEEKDAY);
    }

    public static CalendarColors getDefaultWeekends() {
        return new CalendarColors(BACKCOLOR_WEEKEND_DAY, TEXTCOLOR_WEEKEND_DAY);
    }


    /**
     * Fixed so serialized instances stay readable while the class keeps a compatible shape.
     */
    private static final long serialVersionUID = 1L;

    private int backColor;

    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    private int textColor;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }


    public CalendarColors(int backColor, int textColor) {
        this.backColor = backColor;
        this.textColor = textColor;
    }

}
