/*
 * Drives backup and restore through the app's screens. The upload is expected to land as a file
 * under the app's files folder, named after the account. The main test stores the account in
 * settings, backs up, deletes the shift, restores and sees it listed again. The other two cover a
 * missing account and a restore with no backup. saveShift builds the shift each test needs before
 * MainActivity starts.
 */
package dramedor.apps.shiftsmanagerfree;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.BackupActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.dialogs.BaseTransferDialog;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.dialogs.DownloadDialog;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.dialogs.UploadDialog;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.ShiftsListFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.settings.SettingsActivity;
import dramedor.apps.ui.dialogs.AlertDialogFragment;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.business.shifts.ShiftType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackupTest extends AppTestBase {

    /**
     * Account name added to the device and expected in the settings table and in the uploaded
     * file's path.
     */
    private static final String ACCOUNT = "worker@example.com";

    @Test
    public void backupUploadsTheDatabaseAndRestoreBringsADeletedShiftBack() {
        // The account is added before MainActivity starts, so the settings page can offer it.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(ACCOUNT, "com.google"));
        Shift shift = saveShift("Team A");
        MainActivity main = startMain();

        // Settings: the backup page offers the device's account; Save stores it.
        shadowOf(main).clickMenuItem(R.id.settingsMenuItem);
        // The Intent is kept so the same Intent can later be handed to receiveResult.
        Intent settingsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsActivity settings = start(SettingsActivity.class, settingsIntent);
        shadowOf(settings).clickMenuItem(R.id.saveMenuItem);
        // Saving settings must write the account to the Settings table.
        assertEquals(1, count("SELECT COUNT(*) FROM Settings WHERE SET_BackupEmailAddress = ?", ACCOUNT));
        // Returns RESULT_OK to MainActivity, as if settings had closed, before the backup screen
        // is opened.
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        idle();

        shadowOf(main).clickMenuItem(R.id.backupMenuItem);
        Intent backupIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        BackupActivity backup = start(BackupActivity.class, backupIntent);
        assertEquals(ACCOUNT, ((TextView) backup.findViewById(R.id.emailAddressTV)).getText().toString());

        backup.findViewById(R.id.performBackupButton).performClick();
        idle();
        // findFragment searches child fragment managers too, so the dialog is found wherever it
        // was added.
        BaseTransferDialog upload = (BaseTransferDialog) findFragment(backup.getSupportFragmentManager(), UploadDialog.class);
        assertEquals("The data is backed up.", message(upload));
        // The expected path is the account folder, then the app folder, then the database file's
        // name.
        File remote = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "clouddrive/" + ACCOUNT + "/Shift Manager Free/shiftmanagerfree.db");
        assertTrue(remote.length() > 0);
        // Cancelling the dialog and idling lets the restore start with no transfer dialog open.
        upload.getDialog().cancel();
        idle();

        // Deleting through the model empties the Shift table, so only a successful restore can
        // bring the row back.
        Shift.deleteAll(new ArrayList<Shift>(Collections.singletonList(shift)));
        assertEquals(0, count("SELECT COUNT(*) FROM Shift"));

        backup.findViewById(R.id.restoreDataButton).performClick();
        idle();
        BaseTransferDialog download = (BaseTransferDialog) findFragment(backup.getSupportFragmentManager(), DownloadDialog.class);
        assertEquals("The data is restored.", message(download));
        assertEquals(1, count("SELECT COUNT(*) FROM Shift WHERE SFT_Name = ?", "Team A"));

        // Back on the main screen the Shifts page lists the shift again.
        download.getDialog().cancel();
        backup.finish();
        // Returning RESULT_CANCELED from backup is enough for MainActivity to reload its Shifts
        // page.
        shadowOf(main).receiveResult(backupIntent, Activity.RESULT_CANCELED, null);
        idle();
        // The Shifts page must list exactly the restored shift.
        ListView list = findFragment(main.getSupportFragmentManager(), ShiftsListFragment.class).getView().findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Team A", ((Shift) list.getAdapter().getItem(0)).getName());
    }

    /**
     * With no account set, backing up must show an error alert and no upload dialog.
     */
    @Test
    public void withoutAnAccountBackupShowsTheError() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.backupMenuItem);
        BackupActivity backup = start(BackupActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);

        backup.findViewById(R.id.performBackupButton).performClick();
        idle();
        assertNull(findFragment(backup.getSupportFragmentManager(), UploadDialog.class));
        AlertDialogFragment error = (AlertDialogFragment) findFragment(backup.getSupportFragmentManager(), AlertDialogFragment.class);
        TextView message = error.getView().findViewById(R.id.dialogSimpleMessageTV);
        assertEquals(backup.getString(R.string.backup_emailAddressUndefined), message.getText().toString());
    }

    @Test
    public void restoreWithoutABackupShowsTheErrorAndKeepsTheDatabase() {
        saveShift("Team A");
        // Sets the address only on the in-memory settings object, without saving, so an account
        // exists although nothing was ever uploaded.
        GlobalSettings.getInstance().getBackupSettings().setEmailAddress(ACCOUNT);
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.backupMenuItem);
        BackupActivity backup = start(BackupActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);

        backup.findViewById(R.id.restoreDataButton).performClick();
        idle();
        BaseTransferDialog download = (BaseTransferDialog) findFragment(backup.getSupportFragmentManager(), DownloadDialog.class);
        // The download reports failure and shows its end status image, while the shift stays in
        // the database.
        assertEquals("The transfer failed.", message(download));
        assertEquals(View.VISIBLE, download.getView().findViewById(R.id.endStatusImageView).getVisibility());
        assertEquals(1, count("SELECT COUNT(*) FROM Shift WHERE SFT_Name = ?", "Team A"));
    }

    /**
     * Saves an Early type and a shift whose rotation comes from pattern "1 1" with slot 0 set to
     * that type; unlike the widget test, no valid-from date is set.
     */
    private static Shift saveShift(String name) {
        ShiftType type = new ShiftType(null, "Early", Colors.Blue, Colors.White, new ShiftTime(6, 0),
                new ShiftTime(14, 0), 10, "");
        type.save();
        Shift shift = new Shift();
        shift.setName(name);
        ShiftRotations rotations = new ShiftRotations((Long) null);
        rotations.getShiftRotationsPatternManager().create("1 1");
        rotations.getShiftRotationsPatternManager().changeShiftTypesFor(Collections.singletonList(0), type.getId());
        shift.getShiftRotationsManager().add(rotations);
        shift.save();
        return shift;
    }

    private static String message(BaseTransferDialog dialog) {
        // Reads the status text that a transfer dialog shows in its main text view.
        return ((TextView) dialog.getView().findViewById(R.id.mainTextView)).getText().toString();
    }
}
