/*
 * Holds calendar display settings as one shared instance: weekday and weekend colors, and whether
 * weeks start on Sunday. getInstance creates that instance lazily with default colors. setInstance
 * replaces it and falls back to a fresh default instance when given null, so getInstance never
 * returns null.
 */
package dramedor.ui.calendar.model;

import java.io.Serializable;

public class CalendarSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    private CalendarColors weekdaysColors;
    private CalendarColors weekendsColors;

    public CalendarColors getWeekdaysColors() {
        return weekdaysColors;
    }

    public CalendarColors getWeekendsColors() {
        return weekendsColors;
    }

    private boolean isSundayFirstDay;

    /**
     * Creates new color objects rather than editing the current ones, so color objects already
     * handed out keep their old values.
     */
    public final void reset() {
        weekdaysColors = CalendarColors.getDefaultWeekdays();
        weekendsColors = CalendarColors.getDefaultWeekends();
        isSundayFirstDay = false;
    }

    /**
     * Protected, so instances come from getInstance, setInstance's fallback or subclasses;
     * isSundayFirstDay starts false as the boolean field default.
     */
    protected CalendarSettings() {
        weekdaysColors = CalendarColors.getDefaultWeekdays();
        weekendsColors = CalendarColors.getDefaultWeekends();
    }

    private static CalendarSettings instance;

    public static CalendarSettings getInstance() {
        if (instance == null) {
            instance = new CalendarSettings();
        }

        return instance;
    }

    public static void setInstance(CalendarSettings settings) {
        CalendarSettings.instance = settings == null ? new CalendarSettings() : settings;
    }

    public boolean isSundayFirstDay() {
        return isSundayFirstDay;
    }

    public void setSundayFirstDay(boolean isSundayFirstDay) {
        this.isSundayFirstDay = isSundayFirstDay;
    }

}
