/*
 * Robolectric tests for the free app's start-up import of data saved by older versions, its
 * rate-dialog schedule and its ad banners. The import tests serialize old-format files, restart
 * the application so its onCreate runs the import, and then check both database row counts and
 * what the shift list and calendar screens show. Navigation helpers build on each other:
 * shiftsPage finds the list, openCalendar clicks through it to the calendar, monthPage picks a
 * month page and cell picks one day of that page. The rate test cycles one MainActivity through
 * sixty starts, while the ads test saves a shift first so that every screen with a banner can be
 * opened.
 */
package dramedor.apps.shiftsmanagerfree;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.BackupActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.ShiftsListFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.settings.SettingsActivity;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.ShiftsCalendarAsyncLayout;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.month.MonthShiftResultLayout;
import dramedor.apps.ui.dialogs.rate.RateDialog;
import dramedor.model.ShiftsList;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.settings.BussinesSettings;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.date.Date;
import dramedor.model.serialize.SerializeHelper;
import dramedor.model.shifts.CompleteShift;
import dramedor.model.shifts.ExtraShiftType;
import dramedor.model.shifts.ShiftDayInfo;
import dramedor.model.shifts.ShiftEvent;
import dramedor.model.shifts.ShiftEventEnum;
import dramedor.model.shifts.ShiftPattern;
import dramedor.model.shifts.ShiftTime;
import dramedor.model.shifts.ShiftType;
import dramedor.model.shifts.ShiftTypesManager;
import dramedor.model.shifts.ShiftsManager;
import dramedor.shifts.SpecialShiftType;
import dramedor.shifts.SpecialShiftsEnum;
import dramedor.ui.calendar.model.CalendarSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImportRateAdsTest extends AppTestBase {

    /** Where the older versions kept their files (LegacyDataLoader, free version). */
    private static File legacyFolder() {
        // The tests assert that this folder no longer exists after start-up, so the import is
        // expected to delete it once its files are read.
        return new File(Environment.getExternalStorageDirectory(), "data/data/dramedor.apps.shiftsmanagerfree");
    }


    /**
     * Writes what an older version saved: a shift "Old team" of one "Day" working day then one
     * off from the 1st of this month, with a holiday on the 1st, the 3rd's shift removed and the
     * 5th's moved to the 6th; Sunday as the first day of the week.
     */
    private static void writeLegacyFiles(Date first) {
        ShiftType day = new ShiftType("Day", Color.YELLOW, Color.BLACK, new ShiftTime(7, 0), new ShiftTime(15, 0));
        // Clears the shared types manager before adding, so the serialized manager holds just the
        // Day type written here and the ShiftType count for Day comes out at 1.
        ShiftTypesManager.setInstance((ShiftTypesManager) null);
        ShiftTypesManager.getInstance().add(day);
        ShiftsManager shifts = ShiftsManager.createDefaultInstance();
        CompleteShift shift = new CompleteShift();
        // ShiftPattern(1, 1, day) gives one working day then one off from the 1st, so the 1st, 3rd
        // and 5th are working days and the 2nd, 4th and 6th are off; this matches the assertion on
        // SRP_DaysAtWork = 1 and SRP_DaysOff = 1.
        shift.update("Old team", first, Collections.singletonList(new ShiftPattern(1, 1, day)));
        shift.addShiftEvent(first, new ShiftEvent(ShiftEventEnum.Holiday, "Trip", Color.GREEN, Color.BLACK,
                new ShiftTime(0, 0), new ShiftTime(23, 59)));
        // The 3rd is a working day in the 1-on-1-off cycle, so removing it yields one of the two
        // RemovedStandardShift rows the first test expects.
        shift.removeAutomaticShift(new Date(first.getYear(), first.getMonth(), 3), new ShiftDayInfo(day, null, null));
        // Moving the 5th's shift to the 6th, an off day, accounts for the second
        // RemovedStandardShift row and for the single ExtraShiftType row.
        shift.moveAutoShift(day, null, new ExtraShiftType(day), new Date(first.getYear(), first.getMonth(), 5),
                new Date(first.getYear(), first.getMonth(), 6));
        shifts.add(shift);
        CalendarSettings calendarSettings = CalendarSettings.getInstance();
        calendarSettings.setSundayFirstDay(true);

        // Each shift gets its own file named after it, next to the shared types, the list of shift
        // names and the calendar settings.
        File settings = new File(legacyFolder(), "settings");
        settings.mkdirs();
        SerializeHelper.saveSerializable(new File(settings, "shift_types.ser"), ShiftTypesManager.getInstance());
        SerializeHelper.saveSerializable(new File(settings, "Old team.ser"), shift);
        SerializeHelper.saveSerializable(new File(settings, "shifts_names.ser"), new ShiftsList(shifts));
        SerializeHelper.saveSerializable(new File(settings, "calendar_settings.ser"), calendarSettings);
    }

    /** Starts the application again as a new process would: fresh settings, then onCreate. */
    private void restartApplication() throws Exception {
        // Statics are reset before onCreate so the singletons filled by writeLegacyFiles cannot
        // stand in for what the import reads back from disk.
        resetStatics();
        ((Application) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** The month page of the calendar that shows the given date's month. */
    private static ShiftsCalendarAsyncLayout monthPage(ShiftsCalendarActivity calendar, dramedor.model.business.date.Date date) {
        ViewPager pager = calendar.findViewById(R.id.shiftsCalendarViewPager);
        // Only the pages the ViewPager currently holds as children are searched, so a month far
        // from the one shown returns null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ShiftsCalendarAsyncLayout page = (ShiftsCalendarAsyncLayout) pager.getChildAt(i);
            if (page.getCurrentDate().compareMonthYear(date)) {
                return page;
            }
        }
        return null;
    }

    private static MonthShiftResultLayout cell(ShiftsCalendarAsyncLayout page, int year, int month, int day) {
        dramedor.model.business.date.Date date = new dramedor.model.business.date.Date(year, month, day);
        ViewGroup grid = page.findViewById(R.id.calendar);
        // A grid child is matched by the adapter position of its date, which relies on the grid's
        // children being in adapter order; a date outside the grid returns null.
        for (int j = 0; j < page.getAdapter().getCount(); j++) {
            if (date.equals(page.getAdapter().getItem(j))) {
                return (MonthShiftResultLayout) grid.getChildAt(j);
            }
        }
        return null;
    }

    private static ShiftsListFragment shiftsPage(MainActivity main) {
        return (ShiftsListFragment) findFragment(main.getSupportFragmentManager(), ShiftsListFragment.class);
    }

    /** The name of the first shift listed on the Shifts page. */
    private static String firstShiftName(MainActivity main) {
        ListView listView = shiftsPage(main).getView().findViewById(R.id.listView);
        // Item 0 is used because each test here saves a single shift.
        return ((Shift) listView.getAdapter().getItem(0)).getName();
    }

    /** Selects the first shift on the Shifts page and presses the calendar action. */
    private static ShiftsCalendarActivity openCalendar(MainActivity main) {
        ShiftsListFragment list = shiftsPage(main);
        // Clicking the row selects the shift, and the action item then starts the calendar for a
        // result; that started intent is replayed into a real ShiftsCalendarActivity.
        shadowOf((ListView) list.getView().findViewById(R.id.listView)).performItemClick(0);
        list.onActionItemClicked(null, new RoboMenuItem(R.id.calendarMenuItem));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return start(ShiftsCalendarActivity.class, intent);
    }

    private static RateDialog rateDialog(MainActivity main) {
        // The dialog is looked up by its class name as tag, so null means it is not showing.
        return (RateDialog) main.getSupportFragmentManager().findFragmentByTag(RateDialog.class.getName());
    }

    /** Clicks the dialog's button that shows the given text. */
    private static void clickButton(RateDialog dialog, int textId) {
        // Buttons are matched by their label rather than by position, so the test does not depend
        // on which side the dialog puts each action.
        String text = dialog.getString(textId);
        for (int id : new int[]{R.id.dialogButtonPositive, R.id.dialogButtonNegative}) {
            TextView button = dialog.getView().findViewById(id);
            if (text.equals(button.getText().toString())) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("No button " + text);
    }

    @Test
    public void olderVersionsDataIsImportedAtStart() throws Exception {
        // Today's month is used so its page is among those the calendar opens on.
        dramedor.model.business.date.Date today = new dramedor.model.business.date.Date();
        int year = today.getYear();
        int month = today.getMonth();
        writeLegacyFiles(new Date(year, month, 1));
        restartApplication();

        assertEquals(1, count("SELECT COUNT(*) FROM Shift WHERE SFT_Name = 'Old team'"));
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftRotationPattern WHERE SRP_DaysAtWork = 1 AND SRP_DaysOff = 1"));
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftType WHERE SFTP_Name = 'Day'"));
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftEvent WHERE SE_Note = 'Trip'"));
        // Two rows are expected: the 3rd removed outright and the 5th removed as the source of the
        // move.
        assertEquals(2, count("SELECT COUNT(*) FROM RemovedStandardShift"));
        assertEquals(1, count("SELECT COUNT(*) FROM ExtraShiftType"));
        assertEquals(1, count("SELECT COUNT(*) FROM Settings WHERE SET_IsSundayFirstDay = 1"));
        assertFalse(legacyFolder().exists());

        MainActivity main = startMain();
        assertEquals("Old team", firstShiftName(main));
        ShiftsCalendarActivity calendar = openCalendar(main);

        ShiftsCalendarAsyncLayout page = monthPage(calendar, today);
        assertNotNull(page);
        // Adapter item 0 is the grid's top-left cell, which is a Sunday only if the imported
        // setting took effect.
        assertEquals(java.util.Calendar.SUNDAY, ((dramedor.model.business.date.Date) page.getAdapter().getItem(0)).getDayOfWeek());
        MonthShiftResultLayout first = cell(page, year, month, 1);
        assertEquals("Day", ((TextView) first.findViewById(R.id.singleShiftInfo)).getText().toString());
        // The extra info on the 1st is visible because of the imported Trip holiday.
        assertEquals(View.VISIBLE, first.findViewById(R.id.singleShiftExtraInfo).getVisibility());
        // Both the removed 3rd and the moved-away 5th are expected to draw their shift struck
        // through.
        for (int removedDay : new int[]{3, 5}) {
            TextView removed = cell(page, year, month, removedDay).findViewById(R.id.singleShiftInfo);
            assertTrue(removed.getPaint().isStrikeThruText());
        }
        TextView moved = cell(page, year, month, 6).findViewById(R.id.singleShiftInfo);
        assertEquals("Day", moved.getText().toString());
        // The 6th shows the moved Day shift as a live shift even though it is an off day in the
        // rotation.
        assertFalse(moved.getPaint().isStrikeThruText());
    }

    @Test
    public void firstVersionsConfigFileIsImportedInsteadOfTheShiftFiles() throws Exception {
        // Its sample data: "Shift A", a Night and Day rotation of four patterns from 2008-10-12.
        dramedor.shifts.ShiftsManager firstVersion = new dramedor.shifts.ShiftsManager();
        // This holiday on shift 0, with note Trip, is what is expected as the single ShiftEvent
        // row after import.
        firstVersion.getShift(0).addSpecialShift(new dramedor.util.Date(2008, 10, 13), new SpecialShiftType("Holiday",
                Color.GREEN, Color.BLACK, new dramedor.shifts.ShiftTime(0, 0), new dramedor.shifts.ShiftTime(23, 0),
                SpecialShiftsEnum.Holiday, "Trip"));
        // The first version's config.dat lives in the app's files directory, not in the legacy
        // external folder.
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "config.dat");
        SerializeHelper.saveSerializable(config, firstVersion);
        File settings = new File(legacyFolder(), "settings");
        settings.mkdirs();
        // A shifts list is also written to the legacy folder, so both sources exist; the
        // assertions expect the config's Shift A to be imported and both locations to be removed.
        SerializeHelper.saveSerializable(new File(settings, "shifts_names.ser"),
                new ShiftsList(ShiftsManager.createDefaultInstance()));
        restartApplication();

        assertEquals(1, count("SELECT COUNT(*) FROM Shift WHERE SFT_Name = 'Shift A'"));
        assertEquals(4, count("SELECT COUNT(*) FROM ShiftRotationPattern"));
        assertEquals(2, count("SELECT COUNT(*) FROM ShiftType WHERE SFTP_Name IN ('Day', 'Night')"));
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftEvent WHERE SE_Note = 'Trip'"));
        assertFalse(config.exists());
        assertFalse(legacyFolder().exists());
        assertEquals("Shift A", firstShiftName(startMain()));
    }

    /** The store Intent among the activities started so far, or null. */
    private static Intent marketIntent(Activity activity) {
        // Each call consumes started intents from the shadow's queue, discarding any that are not
        // ACTION_VIEW, so a later call only sees activities started afterwards.
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void rateDialogShowsOnEveryTwentiethStartUntilRated() {
        // setup() performs the first start; later starts come from cycling the lifecycle.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch()).setup();
        MainActivity main = controller.get();
        for (int start = 1; start <= 40; start++) {
            if (start > 1) {
                // Each pause-stop-restart-resume cycle counts as one more start for the dialog's
                // counter.
                controller.pause().stop().restart().resume();
            }
            idle();
            // The dialog must appear exactly when the start number is a multiple of 20, so at
            // starts 20 and 40 within this loop.
            assertEquals("start " + start, start % 20 == 0, rateDialog(main) != null);
            if (start == 20) {
                // Declining closes the dialog without opening the store, and the dialog still
                // returns at start 40.
                clickButton(rateDialog(main), R.string.notNow);
                assertNull(rateDialog(main));
                assertNull(marketIntent(main));
            }
        }
        // The loop ended on start 40, so the dialog is showing here; choosing rate opens the store
        // page.
        clickButton(rateDialog(main), R.string.rate_string);
        assertNull(rateDialog(main));
        Intent market = marketIntent(main);
        assertEquals("market://details?id=dramedor.apps.shiftsmanagerfree", market.getDataString());
        // The default true passed to getBoolean means a missing key would fail this check; only a
        // stored false passes.
        assertFalse(main.getSharedPreferences("RATE DIALOG RATE_DIALOG_STORAGE_NAME", Context.MODE_PRIVATE)
                .getBoolean("RATE_DIALOG_DISPLAY_ALLOWED", true));
        // Starts 41 to 60 include 60, a multiple of 20, so this checks that rating stops the
        // dialog for good.
        for (int start = 41; start <= 60; start++) {
            controller.pause().stop().restart().resume();
            idle();
            assertNull(rateDialog(main));
        }
    }

    @Test
    public void screensWithAdsShowTheBannerAndCollapseItWhenTheLoadFails() {
        // The type is saved first so it has an id to assign to the rotation's first pattern.
        dramedor.model.business.shifts.ShiftType type = new dramedor.model.business.shifts.ShiftType(null, "Day",
                Colors.Yellow, Colors.Black, new dramedor.model.business.shifts.ShiftTime(7, 0),
                new dramedor.model.business.shifts.ShiftTime(15, 0), 0, "");
        type.save();
        Shift shift = new Shift();
        shift.setName("Team");
        ShiftRotations rotations = new ShiftRotations((Long) null);
        rotations.setValidFrom(new dramedor.model.business.date.Date());
        rotations.getShiftRotationsPatternManager().create("1 1");
        rotations.getShiftRotationsPatternManager().changeShiftTypesFor(Collections.singletonList(0), type.getId());
        rotations.setDescription("");
        shift.getShiftRotationsManager().add(rotations);
        // A saved shift is needed so openCalendar has a row to select.
        shift.save();

        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.settingsMenuItem);
        SettingsActivity settings = start(SettingsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        shadowOf(main).clickMenuItem(R.id.backupMenuItem);
        BackupActivity backup = start(BackupActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        ShiftsCalendarActivity calendar = openCalendar(main);

        String adUnitId = BussinesSettings.getAdUnitId();
        assertFalse(adUnitId.isEmpty());
        // Each of the four screens must hold exactly one banner carrying the configured ad unit
        // id.
        for (Activity screen : Arrays.<Activity>asList(main, calendar, settings, backup)) {
            ViewGroup holder = screen.findViewById(R.id.adViewHolder);
            assertEquals(screen.toString(), 1, holder.getChildCount());
            AdView banner = (AdView) holder.getChildAt(0);
            assertEquals(adUnitId, banner.getAdUnitId());
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.getLayoutParams().height);

            banner.setAdUnitId("");
            banner.loadAd(new AdRequest.Builder().build());
            // After the failed load the holder's height must be 0, collapsing the space it had
            // wrapped around the banner.
            assertEquals(0, holder.getLayoutParams().height);
        }
    }
}
