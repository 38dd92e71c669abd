package dramedor.apps.shiftsmanagerfree;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainActivity;
import dramedor.model.business.settings.CalendarSettings;
import dramedor.model.business.settings.GlobalSettings;

/**
 * Starts the app as a phone's launcher does: InitActivity asks for the manifest's permissions,
 * the user allows them, and the Intent it starts opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The app's database file: each test has an external storage folder of its own. */
    static File dbFile() {
        return new File(Environment.getExternalStorageDirectory(), "Dramedor/ShiftManagerFree/db/shiftmanagerfree.db");
    }

    /** The app's loaders (AsyncTask) run their work at once; idle() then delivers the results. */
    @Before
    public void runBackgroundWorkInline() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    /** The app keeps its settings in statics; each test starts from a fresh application. */
    @After
    public void resetStatics() throws Exception {
        for (Class<?> type : new Class<?>[]{GlobalSettings.class, CalendarSettings.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs InitActivity, answers its permission request with Allow and follows its Intent. */
    static Intent launch() {
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).setup();
        ShadowActivity shadow = Shadows.shadowOf(init.get());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            Shadows.shadowOf(init.get().getApplication()).grantPermissions(request.requestedPermissions);
            for (int i = 0; i < results.length; i++) {
                results[i] = PackageManager.PERMISSION_GRANTED;
            }
            init.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        return shadow.getNextStartedActivity();
    }

    static MainActivity startMain() {
        return start(MainActivity.class, launch());
    }

    /** Starts the activity that an Intent names, as the system does, and lets its loaders finish. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The first fragment of that type, searched through child fragment managers too. */
    @SuppressWarnings("unchecked")
    static <T> T findFragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            T child = findFragment(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static int count(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }
}
