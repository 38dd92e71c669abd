/*
 * Copies legacy calendar settings into the new shifts calendar settings: the Sunday-first flag and
 * the weekday and weekend colour pairs. It only changes the target object, so the caller has to
 * save it afterwards.
 */
package dramedor.model.updater;

import dramedor.model.business.settings.ShiftsCalendarSettings;
import dramedor.ui.calendar.model.CalendarColors;
import dramedor.ui.calendar.model.CalendarSettings;

class CalendarSettingsConverter {

	static void convert(CalendarSettings calendarSettings, ShiftsCalendarSettings shiftsCalendarSettings) {
		
		// A null source leaves the target untouched. Each colour pair is copied only when it is
		// present, so a missing pair keeps the target's current colours.
		if (calendarSettings != null) {
			shiftsCalendarSettings.setSundayFirstDay(calendarSettings.isSundayFirstDay());

			CalendarColors weekdaysColors = calendarSettings.getWeekdaysColors();
			if (weekdaysColors != null)
				shiftsCalendarSettings.setWeekdaysColors(weekdaysColors.getBackColor(), weekdaysColors.getTextColor());
			
			CalendarColors weekendsColors = calendarSettings.getWeekendsColors();
			if (weekendsColors != null)
				shiftsCalendarSettings.setWeekendsColors(weekendsColors.getBackColor(), weekendsColors.getTextColor());
		}
	}
}
