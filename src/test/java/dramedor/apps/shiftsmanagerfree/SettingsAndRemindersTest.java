package dramedor.apps.shiftsmanagerfree;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Shadows;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.settings.SettingsActivity;

import static org.junit.Assert.assertEquals;

public class SettingsAndRemindersTest extends AppTestBase {

    @Test
    public void explore() {
        MainActivity main = startMain();
        Shadows.shadowOf(main).clickMenuItem(R.id.settingsMenuItem);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = start(SettingsActivity.class, intent);
        Shadows.shadowOf(settings).clickMenuItem(R.id.saveMenuItem);
    }
}
