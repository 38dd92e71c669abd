/*
 * Restores data saved in older formats into the current singletons. load first sets
 * CalendarSettings, then prefers config.dat from the app's private file storage. If config.dat is
 * absent or unreadable, load reads shift types and per-shift files from a settings folder on
 * external storage, whose location is chosen by the free flag. deleteOldFiles removes that whole
 * folder, so it must run only after load.
 */
package dramedor.model;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;

import dramedor.model.serialize.SerializeHelper;
import dramedor.model.shifts.ShiftTypesManager;
import dramedor.shifts.ShiftsManager;
import dramedor.ui.calendar.model.CalendarSettings;

/**
 * This class loads data saved in the old config format, and prepares it to
 * be saved in the new format.
 */
public class LegacyDataLoader {
	private final String CALENDAR_SETTINGS_FILE = "calendar_settings.ser";
	private final String SHIFT_TYPES_FILE = "shift_types.ser";
	private final String SHIFTS_NAMES_FILE = "shifts_names.ser";
	private final String OLD_CONFIG_FILE = "config.dat";

	private Context context;
	private boolean isFreeVersion;

	/*
	 * Temporary fields
	 */
	private ShiftsManager oldShiftsManager;
	private ShiftsList shiftsList;

	public LegacyDataLoader(Context context, boolean isFreeVersion) {
		super();
		this.context = context;
		this.isFreeVersion = isFreeVersion;
	}

	public Context getContext() {
		return context;
	}

	public boolean isFreeVersion() {
		return isFreeVersion;
	}

	public boolean isConversionNeccessary() {
		// Only shifts_names.ser is checked, so a config.dat alone does not make this return true.
		return getFile(SHIFTS_NAMES_FILE, isFreeVersion).exists();
	}

	public void deleteOldFiles() {
		File baseFolder = getBaseFolder(isFreeVersion());
		performDelete(baseFolder);
	}

	private void performDelete(File file) {
		// Children are deleted first because File.delete does not remove a directory that still
		// has entries.
		if (file.isDirectory()){
			File[] children = file.listFiles();
			for (File child : children) {
				performDelete(child);
			}
		}
		file.delete();
	}

	public void load() {
		CalendarSettings calendarSettings = (CalendarSettings) SerializeHelper
				.loadSerializable(getFile(CALENDAR_SETTINGS_FILE, isFreeVersion));
		CalendarSettings.setInstance(calendarSettings);

		try {
			FileInputStream inputStream = context
					.openFileInput(OLD_CONFIG_FILE);
			oldShiftsManager = (ShiftsManager) SerializeHelper
					.loadSerializable(inputStream);
		} catch (Exception ignore) {
		}
		if (oldShiftsManager == null) {
			ShiftTypesManager shiftTypes = (ShiftTypesManager) SerializeHelper
					.loadSerializable(getFile(SHIFT_TYPES_FILE, isFreeVersion));
			ShiftTypesManager.setInstance(shiftTypes);

			shiftsList = (ShiftsList) SerializeHelper
					.loadSerializable(getFile(SHIFTS_NAMES_FILE, isFreeVersion));
			// Without a saved name list, a default shift manager is created. Otherwise each named
			// shift file is loaded into a new one.
			if (shiftsList == null)
				dramedor.model.shifts.ShiftsManager.createDefaultInstance();
			else
				shiftsList.loadShifts(isFreeVersion);
		} else {
			// The one object read from config.dat is installed as both the shift types and the
			// shift manager. The file is then deleted, so the next load takes the other branch.
			ShiftTypesManager.setInstance(oldShiftsManager);
			dramedor.model.shifts.ShiftsManager.setInstance(oldShiftsManager);
			context.deleteFile(OLD_CONFIG_FILE);
			oldShiftsManager = null;
		}
	}

	/**
	 * Method returns a File in the settings folder of the old data location.
	 * Both file name and isFreeVersion are necessary.
	 * 
	 * @param fileName
	 *            File name for returned file
	 * @param isFreeVersion
	 *            Whether it is a free version of the application
	 */
	static File getFile(String fileName, boolean isFreeVersion) {
		File baseFolder = getBaseFolder(isFreeVersion);
		// For example, with the free flag and SHIFT_TYPES_FILE, the result is the free folder
		// under external storage, then settings/shift_types.ser.
		File settingsFolder = new File(baseFolder, "/settings");
		File result = new File(settingsFolder, fileName);
		return result;
	}

	static File getBaseFolder(boolean isFreeVersion) {
		File storage = Environment.getExternalStorageDirectory();
		final String baseFolderRelativePath = "/data/data/dramedor.apps.shiftsmanagerfree";
		File baseFolder = null;
		if (isFreeVersion) {
			baseFolder = new File(storage, baseFolderRelativePath);
		} else {
			baseFolder = new File(storage, "/data/data/dramedor.apps.shiftsmanager");
		}
		return baseFolder;
	}

}
