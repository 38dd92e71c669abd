/*
 * Tests drive the settings screen, the reminder alarm and its notifications through real views
 * under Robolectric, then check the Settings table through count and what the main, calendar and
 * day-details screens show. Helpers build the data, open settings from the main menu on the intent
 * the main screen queued, and feed taps, list clicks and dialog buttons to the views, calling idle
 * between steps so posted work runs. Reminder tests read the shadow AlarmManager and
 * NotificationManager, fire the alarm's pending intent by hand with send, and assert on the next
 * alarm and the posted notifications.
 */
package dramedor.apps.shiftsmanagerfree;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails.DayShiftResultActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.week.ShiftsWeekCalendarFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.ShiftsListFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.settings.SettingsActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.settings.SettingsParentFragment;
import dramedor.apps.shiftsmanager.ui.dialogs.colors.ColorsListDialogFragment;
import dramedor.apps.shiftsmanager.ui.dialogs.media.AudioListDialogFragment;
import dramedor.apps.ui.dialogs.AlertDialogFragment;
import dramedor.apps.ui.fragment.BaseViewPagerFragment;
import dramedor.apps.ui.helpers.DateFormatter;
import dramedor.apps.ui.widgets.switcher.TwoChoicesLayout;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateTime;
import dramedor.model.business.settings.CalendarType;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ExtraShiftTypeEnum;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotationPattern;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.business.shifts.ShiftType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Settings (calendar, display and reminder pages; save and restore), the reminder alarm with its
 * notifications, and the reminder sound and vibration.
 */
public class SettingsAndRemindersTest extends AppTestBase {

    @Test
    public void savedSettingsReachTheTableAndTheScreens() {
        // One shift whose rotation has its reminder flag off, so only the settings changes matter
        // here.
        saveShift("Work", false);
        MainActivity main = startMain();
        SettingsActivity settings = openSettings(main);
        SettingsParentFragment pages = pages(settings);

        // Page 0 holds the calendar switches, page 1 the times switch and page 2 the reminder
        // switches.
        View calendarPage = pages.getFragmentAt(0).getView();
        ((Spinner) calendarPage.findViewById(R.id.calendarTypesSpinner)).setSelection(CalendarType.WEEK.ordinal());
        // On this switcher the first (left) side stores SET_IsSundayFirstDay = 1, as the query
        // below expects; on the week-number and times switchers the first side stores 0.
        tap(calendarPage.findViewById(R.id.isSundayFirstDaySwitcher), false);
        tap(calendarPage.findViewById(R.id.areWeekNumbersVisibleSwitcher), false);
        calendarPage.findViewById(R.id.weekDaysColorsHolder).findViewById(R.id.backColorChooser).performClick();
        // The row index is Azure's place in Colors.getList(), so the dialog must list the colours
        // in that order.
        clickRow(pages.getFragmentAt(0), ColorsListDialogFragment.class, Colors.getList().indexOf(Colors.Azure));
        tap(pages.getFragmentAt(1).getView().findViewById(R.id.timesVisibleSwitcher), false);
        // Saving is expected to finish the settings screen and leave one Settings row holding
        // every changed value.
        Shadows.shadowOf(settings).clickMenuItem(R.id.saveMenuItem);

        assertTrue(settings.isFinishing());
        assertEquals(1, count("SELECT COUNT(*) FROM Settings WHERE SET_InitialCalendarType = ? AND SET_IsSundayFirstDay = 1"
                + " AND SET_AreWeekNumbersVisible = 0 AND SET_WeekdayBckgColor = ? AND SET_AreTimesVisible = 0",
                String.valueOf(CalendarType.WEEK.ordinal()), String.valueOf(Colors.Azure.color)));

        // Hands the settings result to the main screen as RESULT_OK; getNextStartedActivity also
        // takes the settings intent off the queue, so the calendar intent is the next one taken
        // below.
        Shadows.shadowOf(main).receiveResult(Shadows.shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        idle();
        BaseViewPagerFragment<?, ?> mainPages = (BaseViewPagerFragment<?, ?>) main.getSupportFragmentManager().findFragmentById(R.id.mainParentFragment);
        ListView shiftTypes = mainPages.getFragmentAt(1).getView().findViewById(R.id.listView);
        // With times switched off, the first row on the shift-types page hides its work time.
        assertEquals(View.GONE, shiftTypes.getChildAt(0).findViewById(R.id.workTimeTV).getVisibility());

        ShiftsListFragment shifts = (ShiftsListFragment) mainPages.getFragmentAt(0);
        ListView shiftsList = shifts.getView().findViewById(R.id.listView);
        // Clicking the first shift row starts a selection whose calendar action is then called
        // directly, with a null mode.
        shiftsList.performItemClick(shiftsList.getChildAt(0), 0, 0);
        shifts.onActionItemClicked(null, new RoboMenuItem(R.id.calendarMenuItem));
        ShiftsCalendarActivity calendar = start(ShiftsCalendarActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        Fragment shown = calendar.getSupportFragmentManager().findFragmentById(R.id.shiftsCalendarParentFragment)
                .getChildFragmentManager().findFragmentById(R.id.calendarHolderFragLL);
        // The calendar opens as the week view because WEEK was saved as the initial calendar type,
        // and its week number is hidden.
        assertTrue(shown instanceof ShiftsWeekCalendarFragment);
        assertEquals(View.GONE, shown.getView().findViewById(R.id.weekNumberTv).getVisibility());
    }

    @Test
    public void remindersSetTheAlarmPostTheNotificationsAndFollowTheSwitch() throws Exception {
        // Two shifts with their reminder on, so one alarm firing is expected to post two
        // notifications.
        saveShift("Work", true);
        saveShift("Office", true);
        MainActivity main = startMain();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // No alarm is scheduled while the global reminder is off, even though both shifts ask for
        // reminders.
        assertNull(alarms.peekNextScheduledAlarm());

        SettingsActivity settings = openSettings(main);
        // On the reminder page the second (right) side stores SET_IsGlobalReminderSet = 1.
        tap(pages(settings).getFragmentAt(2).getView().findViewById(R.id.globalReminderSwitcher), true);
        Shadows.shadowOf(settings).clickMenuItem(R.id.saveMenuItem);
        assertEquals(1, count("SELECT COUNT(*) FROM Settings WHERE SET_IsGlobalReminderSet = 1"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar start = Calendar.getInstance();
        // The alarm is expected one hour before the shift: the type starts at 08:00, so a trigger
        // at 07:00 plus 60 minutes gives hour 8, minute 0.
        start.setTimeInMillis(alarm.getTriggerAtMs() + 60 * 60 * 1000);
        assertEquals(8, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, start.get(Calendar.MINUTE));

        // Sends the pending intent by hand, as the alarm manager would when it fires.
        alarm.operation.send();
        idle();
        List<Notification> posted = Shadows.shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // One notification for each reminded shift, Work and Office.
        assertEquals(2, posted.size());
        DateTime startTime = new DateTime(start.getTimeInMillis());
        String text = main.getString(R.string.notification_text_standardShift, DateFormatter.formatDate(main, startTime), startTime.toShortTimeString());
        assertEquals(text, posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After firing, the next alarm is the following day's: the 08:00 start plus 23 hours is
        // 07:00 next day, again one hour before its start.
        assertEquals(start.getTimeInMillis() + 23 * 60 * 60 * 1000, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // The content intent, started as a tap would start it, opens the day details for that
        // shift's date.
        Intent tapped = Shadows.shadowOf(posted.get(0).contentIntent).getSavedIntent();
        DayShiftResultActivity details = start(DayShiftResultActivity.class, tapped);
        assertEquals(startTime.toDate().toDayAndShortDateString(), details.getSupportActionBar().getSubtitle());

        ((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        assertNull(alarms.peekNextScheduledAlarm());
        main.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNotNull(alarms.peekNextScheduledAlarm());

        settings = openSettings(main);
        // The first (left) side turns the global reminder off; saving stores 0 and clears the
        // scheduled alarm.
        tap(pages(settings).getFragmentAt(2).getView().findViewById(R.id.globalReminderSwitcher), false);
        Shadows.shadowOf(settings).clickMenuItem(R.id.saveMenuItem);
        assertEquals(1, count("SELECT COUNT(*) FROM Settings WHERE SET_IsGlobalReminderSet = 0"));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /** Standard, changed and extra shifts get their own texts; the next day's tap opens that day. */
    @Test
    public void eachKindGetsItsTextAndEachDayItsOwnTap() throws Exception {
        // If today's 08:00 start has already passed, the first reminded day is tomorrow; at 09:15
        // first moves to tomorrow, at 06:00 it stays today.
        DateTime now = new DateTime();
        Date first = now.toDate();
        if (new DateTime(first, 8, 0).compareTo(now) <= 0) {
            first.addDays(1);
        }
        saveShift("Work", true);
        // Office gets a changed standard shift on the first day and Extra, whose rotation has its
        // reminder off, an extra shift there; both run 08:00 to 16:00 like the standard ones.
        Shift office = saveShift("Office", true);
        Shift extra = saveShift("Extra", false);
        new ExtraShiftType(eightToFour("Late"), office.getId(), first, ExtraShiftTypeEnum.CHANGED_STANDARD_SHIFT).save();
        new ExtraShiftType(eightToFour("More"), extra.getId(), first, ExtraShiftTypeEnum.EXTRA_SHIFT).save();
        // The global reminder is stored directly, so an alarm is expected as soon as the main
        // screen starts.
        GlobalSettings.getInstance().getNotificationSetttings().setGlobalReminderState(true);
        GlobalSettings.getInstance().save();
        MainActivity main = startMain();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));

        alarms.peekNextScheduledAlarm().operation.send();
        idle();
        // Three notifications are expected; each title picks its text resource: standard for Work,
        // changed for Office, extra for Extra.
        assertEquals(3, notifications.size());
        Map<String, Integer> texts = new HashMap<>();
        texts.put("Work", R.string.notification_text_standardShift);
        texts.put("Office", R.string.notification_text_changedStandardShift);
        texts.put("Extra", R.string.notification_text_extraShift);
        DateTime start = new DateTime(first, 8, 0);
        for (Notification posted : notifications.getAllNotifications()) {
            String title = posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
            assertEquals(title, main.getString(texts.get(title), DateFormatter.formatDate(main, start), start.toShortTimeString()),
                    posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }

        // The second firing covers the next day; the Work notification's tap must then open that
        // day, not the first one.
        alarms.peekNextScheduledAlarm().operation.send();
        idle();
        Date second = new Date(first);
        second.addDays(1);
        for (Notification posted : notifications.getAllNotifications()) {
            if (posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString().equals("Work")) {
                DayShiftResultActivity details = start(DayShiftResultActivity.class, Shadows.shadowOf(posted.contentIntent).getSavedIntent());
                assertEquals(second.toDayAndShortDateString(), details.getSupportActionBar().getSubtitle());
            }
        }
    }

    /** A rotation that ends today, a day off, sets no reminder for the pattern's next day at work. */
    @Test
    public void noReminderIsSetPastTheEndOfTheRotation() {
        ShiftType type = eightToFour("Work day");
        type.save();
        Shift shift = new Shift();
        shift.setName("Work");
        // The cast picks the constructor overload for a null argument.
        ShiftRotations rotations = new ShiftRotations((Long) null);
        rotations.setIsNextShiftReminderActive(true);
        Date yesterday = new Date();
        yesterday.addDays(-1);
        // The rotation is valid from yesterday through today only, so the pattern's next working
        // day falls outside it and no alarm is expected.
        rotations.setValidFrom(yesterday);
        rotations.setValidTill(new Date());
        rotations.getShiftRotationsPatternManager().create("1 1");
        for (ShiftRotationPattern pattern : rotations.getShiftRotationsPatternManager()) {
            pattern.setShiftTypeId(type.getId());
        }
        shift.getShiftRotationsManager().add(rotations);
        shift.save();
        GlobalSettings.getInstance().getNotificationSetttings().setGlobalReminderState(true);
        GlobalSettings.getInstance().save();
        MainActivity main = startMain();

        assertNull(Shadows.shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    /** Restore: "only unsaved changes" brings back the stored values, "all settings" the defaults. */
    @Test
    public void restoreBringsBackTheStoredOrTheDefaultValues() {
        // Sunday-first stored as true makes its switcher open on the first choice, which the
        // restore steps compare against.
        GlobalSettings.getInstance().getShiftsCalendarSettings().setSundayFirstDay(true);
        GlobalSettings.getInstance().save();
        MainActivity main = startMain();
        SettingsActivity settings = openSettings(main);
        View calendarPage = pages(settings).getFragmentAt(0).getView();
        TwoChoicesLayout sunday = findSwitcher((ViewGroup) calendarPage.findViewById(R.id.isSundayFirstDaySwitcher));
        TwoChoicesLayout weekNumbers = findSwitcher((ViewGroup) calendarPage.findViewById(R.id.areWeekNumbersVisibleSwitcher));
        assertEquals(TwoChoicesLayout.Choice.FirstChoice, sunday.getSelectedChoice());
        // Sunday moves to the second (false) side and week numbers to the first (hidden) side,
        // both unsaved.
        tap(calendarPage.findViewById(R.id.isSundayFirstDaySwitcher), true);
        tap(calendarPage.findViewById(R.id.areWeekNumbersVisibleSwitcher), false);

        // settings_local brings back stored values: Sunday returns to its first choice and week
        // numbers to the stored, shown, second choice.
        restore(settings, R.string.settings_local);
        assertEquals(TwoChoicesLayout.Choice.FirstChoice, sunday.getSelectedChoice());
        assertEquals(TwoChoicesLayout.Choice.SecondChoice, weekNumbers.getSelectedChoice());

        tap(calendarPage.findViewById(R.id.areWeekNumbersVisibleSwitcher), false);
        // settings_full brings back defaults: Sunday-first off and week numbers shown, both second
        // choice, which saving writes as 0 and 1.
        restore(settings, R.string.settings_full);
        assertEquals(TwoChoicesLayout.Choice.SecondChoice, sunday.getSelectedChoice());
        assertEquals(TwoChoicesLayout.Choice.SecondChoice, weekNumbers.getSelectedChoice());
        Shadows.shadowOf(settings).clickMenuItem(R.id.saveMenuItem);
        assertEquals(1, count("SELECT COUNT(*) FROM Settings WHERE SET_IsSundayFirstDay = 0 AND SET_AreWeekNumbersVisible = 1"));
    }

    /** Presses the restore dialog's button that shows the given text. */
    private static void restore(SettingsActivity settings, int textId) {
        Shadows.shadowOf(settings).clickMenuItem(R.id.restoreMenuItem);
        idle();
        // The dialog is looked up by its class name as tag in the settings pages' child manager,
        // so it must be shown there.
        View dialog = pages(settings).getChildFragmentManager().findFragmentByTag(AlertDialogFragment.class.getName()).getView();
        // Only the positive and negative buttons are checked; when neither carries the text,
        // nothing is clicked.
        for (int id : new int[]{R.id.dialogButtonPositive, R.id.dialogButtonNegative}) {
            TextView button = dialog.findViewById(id);
            if (button.getText().toString().equals(settings.getString(textId))) {
                button.performClick();
            }
        }
        idle();
    }

    @Test
    public void chosenSoundAndVibrationAreSavedAndUsedByTheReminders() throws Exception {
        // Registers SoundsProvider under the MediaStore authority so the app's audio queries are
        // answered by it.
        Robolectric.setupContentProvider(SoundsProvider.class, MediaStore.AUTHORITY);
        saveShift("Work", true);
        MainActivity main = startMain();
        SettingsActivity settings = openSettings(main);
        Fragment reminders = pages(settings).getFragmentAt(2);
        TextView sound = reminders.getView().findViewById(R.id.audioTV);
        // With no sound chosen yet, the label shows the default-sound text.
        assertEquals(main.getString(R.string.scr_default_sound), sound.getText().toString());
        tap(reminders.getView().findViewById(R.id.globalReminderSwitcher), true);
        tap(reminders.getView().findViewById(R.id.vibrateSwitcher), true);
        sound.performClick();
        // Row 1 of the audio dialog is expected to be Chime, whose title the label then shows.
        clickRow(reminders, AudioListDialogFragment.class, 1);
        assertEquals("Chime", sound.getText().toString());
        Shadows.shadowOf(settings).clickMenuItem(R.id.saveMenuItem);

        assertEquals(1, count("SELECT COUNT(*) FROM Settings WHERE SET_IsGlobalReminderSet = 1"));
        SharedPreferences stored = main.getSharedPreferences("Bussines-Settings-Storage", Context.MODE_PRIVATE);
        // 7 is Chime's id from SoundsProvider; the -1 default tells a missing key from a stored
        // one.
        assertEquals(7L, stored.getLong("Key_Audio_Id", -1));
        assertTrue(stored.getBoolean("Key_Vibrate", false));
        settings = openSettings(main);
        View page = pages(settings).getFragmentAt(2).getView();
        assertEquals("Chime", ((TextView) page.findViewById(R.id.audioTV)).getText().toString());
        // Reopened settings turn the stored id back into the title Chime, and vibration stays on
        // the second choice.
        assertEquals(TwoChoicesLayout.Choice.SecondChoice, findSwitcher((ViewGroup) page.findViewById(R.id.vibrateSwitcher)).getSelectedChoice());

        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        alarms.peekNextScheduledAlarm().operation.send();
        idle();
        Notification posted = Shadows.shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The reminder's sound is the external audio URI with Chime's id appended, and vibration
        // adds DEFAULT_VIBRATE to DEFAULT_LIGHTS.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 7), posted.sound);
        assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE, posted.defaults);

        // Restoring all settings brings the default sound back, for the reminders too.
        restore(settings, R.string.settings_full);
        Shadows.shadowOf(settings).clickMenuItem(R.id.saveMenuItem);
        // After restoring all settings and saving, the audio id key is removed rather than reset.
        assertFalse(stored.contains("Key_Audio_Id"));
    }

    /** The phone's sounds as MediaStore lists them: one notification sound, "Chime", id 7. */
    public static class SoundsProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Built from the caller's projection, so columns come back in the order asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            Map<String, Object> chime = new HashMap<>();
            chime.put(MediaStore.Audio.Media._ID, 7L);
            chime.put(MediaStore.Audio.Media.TITLE, "Chime");
            chime.put(MediaStore.Audio.Media.IS_NOTIFICATION, 1);
            chime.put(MediaStore.Audio.Media.DATA, "/system/media/audio/notifications/Chime.ogg");
            // The app selects by one column: "<column> = ? ".
            Object value = chime.get(selection.split(" ")[0]);
            // A row is returned only for the external audio URI and when the selected value, as
            // text, equals the first argument, such as "7" for _id; otherwise the cursor is empty.
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) && value != null && value.toString().equals(selectionArgs[0])) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Projected columns the row does not define are filled with 0.
                    row[i] = chime.containsKey(projection[i]) ? chime.get(projection[i]) : 0;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it keeps no state between queries.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }


    /**
     * An 08:00 to 16:00 type, blue with white text, pay rate 10, not saved here; callers that need
     * its id save it first.
     */
    static ShiftType eightToFour(String name) {
        return new ShiftType(null, name, Colors.Blue, Colors.White, new ShiftTime(8, 0), new ShiftTime(16, 0), 10, "");
    }

    /**
     * Saves a type named name plus " day" and a shift with one rotation whose "1 0" pattern rows
     * all point at that type; reminder sets the rotation's next-shift reminder flag.
     */
    static Shift saveShift(String name, boolean reminder) {
        ShiftType type = eightToFour(name + " day");
        // Saved before the loop so getId gives the stored id for the pattern rows.
        type.save();
        Shift shift = new Shift();
        shift.setName(name);
        ShiftRotations rotations = new ShiftRotations((Long) null);
        rotations.setIsNextShiftReminderActive(reminder);
        rotations.getShiftRotationsPatternManager().create("1 0");
        for (ShiftRotationPattern pattern : rotations.getShiftRotationsPatternManager()) {
            pattern.setShiftTypeId(type.getId());
        }
        shift.getShiftRotationsManager().add(rotations);
        shift.save();
        return shift;
    }

    static SettingsActivity openSettings(MainActivity main) {
        Shadows.shadowOf(main).clickMenuItem(R.id.settingsMenuItem);
        // peekNextStartedActivity leaves the intent queued; a test that needs a later intent must
        // first take this one with getNextStartedActivity.
        Intent intent = Shadows.shadowOf(main).peekNextStartedActivity();
        return start(SettingsActivity.class, intent);
    }

    static SettingsParentFragment pages(SettingsActivity settings) {
        return (SettingsParentFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settingsParentFragment);
    }

    /** Taps the first (left) or second (right) side of a TwoChoicesWithTextLayout's switcher. */
    static void tap(View switcherWithText, boolean second) {
        TwoChoicesLayout switcher = findSwitcher((ViewGroup) switcherWithText);
        // One pixel in from the left or right edge; down and up at the same x, 10 ms apart, make a
        // tap on that side.
        float x = second ? switcher.getWidth() - 1 : 1;
        switcher.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /**
     * Returns the first direct child that is a TwoChoicesLayout; deeper ones are not searched, and
     * a group without one fails the test.
     */
    private static TwoChoicesLayout findSwitcher(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TwoChoicesLayout) {
                return (TwoChoicesLayout) child;
            }
        }
        throw new AssertionError("no switcher");
    }

    /** Clicks a row of a list dialog, as a finger does. */
    static void clickRow(Fragment owner, Class<?> dialogType, int position) {
        // Lets the dialog opened by the previous click be added before it is looked up by its
        // class name as tag.
        idle();
        Fragment dialog = owner.getChildFragmentManager().findFragmentByTag(dialogType.getName());
        ListView list = dialog.getView().findViewById(R.id.listView);
        // Scrolls the row into the laid-out children; the child index is position minus the first
        // visible position, so position 12 with row 8 on top is child 4.
        list.setSelection(position);
        idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
    }
}
