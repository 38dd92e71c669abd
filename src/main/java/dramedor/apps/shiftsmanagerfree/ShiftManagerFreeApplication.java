/*
 * Sets up process-wide state when the application starts: it stores itself in a static field,
 * installs an uncaught-exception wrapper, starts a BugSense session and runs initialize.
 * initialize resets dates, opens the database file on external storage, builds GlobalSettings from
 * the constants below and runs legacy data conversion, recording success in wasInitSuccess. A
 * failure is only logged, and reinitialize lets other code rerun the whole sequence until one run
 * completes.
 */
package dramedor.apps.shiftsmanagerfree;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.bugsense.trace.BugSenseHandler;

import java.io.File;

import dramedor.model.business.date.DateUtils;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.init.AppWidgetInitSettings;
import dramedor.model.business.settings.init.BackupInitSettings;
import dramedor.model.business.settings.init.BussinessInitSettings;
import dramedor.model.business.settings.init.InitSettings;
import dramedor.model.db.Database;
import dramedor.model.updater.LegacyDataUpdater;

public class ShiftManagerFreeApplication extends Application {
    @Override
    public void onCreate() {
        // Assigned first so that reinitialize can reach this instance even if later steps fail.
        instance = this;
        initializeCustomExceptionHandler();
        BugSenseHandler.initAndStartSession(this, "BUGSENSE_API_KEY");
        super.onCreate();
        initialize();
    }

    private void initialize() {
        try {
            DateUtils.resetDates();
            // Must run before initializeGlobalSettings, which reads dbPath for the backup
            // settings; dbPath stays null until this method sets it.
            initializeDatabase();
            initializeGlobalSettings();
            convertLegacyData();
            // Set only when every step finished without throwing. Any exception leaves it false,
            // so reinitialize repeats all four steps, including those that already succeeded.
            wasInitSuccess = true;
        }
        catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Failed to initialize. " + ex);
        }
    }

    private void initializeCustomExceptionHandler() {
        // Captured once, before the wrapper is installed, so the wrapper forwards to the handler
        // that was the default at that moment and not to itself.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Swallows exceptions from ad worker threads, passes all others on to the default handler
        Thread.UncaughtExceptionHandler appWidgetExceptionHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                boolean isAppWidgetThread = thread.getName().startsWith("AdWorker");
                if (isAppWidgetThread) {
                    Log.w("ADMOB", "AdWorker thread thrown an exception.", throwable);
                }
                else {
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(thread, throwable);
                    }
                    else {
                        throw new RuntimeException("No default uncaught exception handler.", throwable);
                    }
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(appWidgetExceptionHandler);
    }

    private void initializeGlobalSettings() {
        InitSettings initSettings = new InitSettings();
        initSettings.appWidgetInitSettings = new AppWidgetInitSettings(
                APPWIDGETS_BITMAP_PARENT_FOLDER,
                APPWIDGETS_STORAGE_NAME,
                APPWIDGETS_AUTHORITY);
        initSettings.bussinessInitSettings = new BussinessInitSettings(
                MAX_ALLOWED_SHIFTS,
                MAX_ALLOWED_EVENTS_PER_DAY,
                SHOW_ADS,
                AD_UNIT_ID);
        initSettings.backupInitSettings = new BackupInitSettings(
                REMOTE_DRIVE_FOLDER,
                dbPath.getAbsolutePath(),
                DATABASE_FILE);
        GlobalSettings.initialize(this, initSettings);
    }

    private void initializeDatabase() {
        File sdCard = android.os.Environment.getExternalStorageDirectory();
        dbPath = new File(sdCard, DATABASE_PATH);
        dbPath.mkdirs();
        // For example, the file resolves to the external storage directory followed by
        // Dramedor/ShiftManagerFree/db/shiftmanagerfree.db.
        dbFile = new File(dbPath, DATABASE_FILE);
        Database.init(this, dbFile);
    }

    private void convertLegacyData() {
        LegacyDataUpdater converter = new LegacyDataUpdater(this, true);
        // Starts the updater only when it reports that conversion is needed.
        if(converter.isConversionNeccessary()) {
            converter.start();
        }
    }

    private File dbFile;
    private File dbPath;
    private boolean wasInitSuccess = false;
    private static ShiftManagerFreeApplication instance;

    private static final String REMOTE_DRIVE_FOLDER = "Shift Manager Free";
    private static final String APPWIDGETS_BITMAP_PARENT_FOLDER = "Dramedor/ShiftManagerFree/widgets";
    private static final String DATABASE_PATH = "Dramedor/ShiftManagerFree/db";
    private final static String APPWIDGETS_STORAGE_NAME = "Shifts_Manager_Free_AppWidget_Storage_";
    private final static String APPWIDGETS_AUTHORITY = "dramedor.apps.shiftsmanagerfree.appwidgets";
    /**
     * Limits and the ad flag are handed to BussinessInitSettings in initializeGlobalSettings.
     */
    private static final int MAX_ALLOWED_SHIFTS = 5;
    private static final int MAX_ALLOWED_EVENTS_PER_DAY = 5;
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private static final String DATABASE_FILE = "shiftmanagerfree.db";
    private static final boolean SHOW_ADS = true;

    /**
     * Does nothing before onCreate has stored the instance or after a successful run. Otherwise it
     * repeats initialize on the stored instance, on the calling thread.
     */
    public static void reinitialize() {
        if (instance != null && !instance.wasInitSuccess) {
            instance.initialize();
        }
    }
}
