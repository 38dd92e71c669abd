/*
 * Checks what starting the app leaves behind and where launching it leads. The first test only
 * inspects the database and settings present once the test application exists, without opening an
 * activity. The second follows launch() from InitActivity into MainActivity.
 */
package dramedor.apps.shiftsmanagerfree;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainActivity;
import dramedor.model.business.settings.GlobalSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestBase {

    @Test
    public void applicationStartCreatesTheDatabaseAndLoadsSettings() {
        assertTrue(dbFile().exists());
        // Passing the table name as the assertion message shows which table is missing when a
        // count is not exactly one.
        for (String table : new String[]{"Shift", "ShiftType", "ExtraShiftType", "ShiftEventInfo", "ShiftEvent",
                "ShiftRotation", "ShiftRotationPattern", "RemovedStandardShift", "Settings"}) {
            assertEquals(table, 1, count("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", table));
        }
        assertEquals(6, count("SELECT COUNT(*) FROM ShiftEventInfo WHERE SEI_Type = 0"));
        assertEquals(1, count("SELECT COUNT(*) FROM Settings"));
        assertNotNull(GlobalSettings.getInstance());
        // The test expects this static limit to read 5 on a fresh start.
        assertEquals(5, dramedor.model.business.settings.BussinesSettings.getMaxAllowedShifts());
    }

    @Test
    public void launcherOpensMainActivityWithItsPagesAndBanner() {
        Intent intent = launch();
        // The Intent InitActivity started must name MainActivity; that same Intent then starts it,
        // so its extras reach the activity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, intent);
        View holder = main.findViewById(R.id.adViewHolder);
        // The adViewHolder view must be visible once the loaders have finished.
        assertEquals(View.VISIBLE, holder.getVisibility());
    }
}
