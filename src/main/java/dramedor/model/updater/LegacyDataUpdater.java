/*
 * Runs the legacy migration. It loads old data through LegacyDataLoader, writes calendar settings,
 * then shift types, then shifts into the new model, and finally deletes the old files.
 * isConversionNeccessary asks the loader whether any of this is needed.
 */
package dramedor.model.updater;

import android.content.Context;

import dramedor.model.LegacyDataLoader;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.ShiftsCalendarSettings;
import dramedor.model.shifts.ShiftTypesManager;
import dramedor.model.shifts.ShiftsManager;
import dramedor.ui.calendar.model.CalendarSettings;

public class LegacyDataUpdater {

	private LegacyDataLoader legacyDataLoader;
	
	public LegacyDataUpdater(Context context, boolean payrollEnabled) {
		legacyDataLoader = new LegacyDataLoader(context, payrollEnabled);
	}

	public boolean isConversionNeccessary() {
		return legacyDataLoader.isConversionNeccessary();
	}

	/**
	 * Data must be loaded before conversion. Old files are deleted only after both conversions
	 * return, so an exception in a converter leaves the old files in place.
	 */
	public void start() {
		legacyDataLoader.load();
		convertCalendarSettings();
		convertShiftsData();
		legacyDataLoader.deleteOldFiles();
	}

	private void convertCalendarSettings() {
		
		CalendarSettings calendarSettings = CalendarSettings.getInstance();
		ShiftsCalendarSettings shiftsCalendarSettings = GlobalSettings.getInstance().getShiftsCalendarSettings();
		
		CalendarSettingsConverter.convert(calendarSettings, shiftsCalendarSettings);
		// The converter only changes the in-memory settings; this call persists them.
		GlobalSettings.getInstance().save();
	}

	private void convertShiftsData() {
		
		// Shift types go first so that patterns and removed shifts find them by name rather than
		// creating them again.
		ShiftTypesConverter.convert(ShiftTypesManager.getInstance());
		ShiftsConverter.convert(ShiftsManager.getInstance());
	}
	
}
