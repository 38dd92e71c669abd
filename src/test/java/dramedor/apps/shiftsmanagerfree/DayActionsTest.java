/*
 * Robolectric tests of the calendar's day actions panel. A @Before step saves two shift types and
 * a shift whose "1 1" rotation began ten days ago, so today is a working day and its neighbours
 * are off. Each test opens the calendar from MainActivity, long-presses a month cell to open the
 * panel and clicks an action. It then fills in the setup activity, dialog or copy/move wizard that
 * follows, and checks the database with SQL counts, the cell texts or the actions offered.
 * startChild and returnFrom move the calendar to the background and back and must be called in
 * that order around each child screen.
 */
package dramedor.apps.shiftsmanagerfree;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.actions.ShiftsCalendarDayActionsFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.ShiftsListFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.extrashifttype.SetupExtraShiftTypeActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftevent.SetupShiftEventActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.DayShiftResultCopyMoveWizardActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.step1.DayShiftResultItemsPickerFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.step2.ShiftsMonthCalendarPickerFragment;
import dramedor.apps.shiftsmanager.ui.dialogs.chooser.CustomChooserDialog;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.GridLayout;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.ShiftsCalendarAsyncLayout;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers.DayShiftAction;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.date.Date;
import dramedor.model.business.description.ItemColorsDescription;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ExtraShiftTypeEnum;
import dramedor.model.business.shifts.RemovedStandardShift;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.ShiftEventInfo;
import dramedor.model.business.shifts.ShiftRotationPattern;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.business.shifts.ShiftType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The day actions panel of the calendar: each job starts at the launcher, opens the calendar of
 * one shift worked every day (type "Day", 8-16), long-presses today's cell and works through the
 * panel, the setup screens and the dialogs it opens.
 */
public class DayActionsTest extends AppTestBase {

    /**
     * Fixed when the test instance is created; offDay, the cell checks and the SQL date filters
     * all derive from it.
     */
    private final Date today = new Date();
    private ShiftType dayType;
    private ShiftType lateType;
    private Shift shift;
    /**
     * Set by openCalendar; every helper that reads the calendar uses it, so openCalendar has to
     * run before them.
     */
    private ActivityController<ShiftsCalendarActivity> calendarController;

    /** A day off next to today, in today's month. */
    private Date offDay() {
        // Steps back one day unless today is the 1st, then forward, so the result stays in today's
        // month. Either neighbour is off under "1 1": the 15th gives the 14th, the 1st gives the
        // 2nd.
        Date date = new Date(today);
        date.addDays(today.getDay() > 1 ? -1 : 1);
        return date;
    }

    /** One shift worked every other day since ten days ago (today is a working day), and a second shift type. */
    @Before
    public void createShift() {
        // The SQL checks show times stored in minutes: Day from 08:00 is 480, Late from 14:00 to
        // 22:00 is 840 and 1320.
        dayType = new ShiftType(null, "Day", Colors.Blue, Colors.Black, new ShiftTime(8, 0), new ShiftTime(16, 0), 10.0, "");
        dayType.save();
        lateType = new ShiftType(null, "Late", Colors.Red, Colors.White, new ShiftTime(14, 0), new ShiftTime(22, 0), 12.0, "");
        lateType.save();
        shift = new Shift();
        shift.setName("Work");
        ShiftRotations rotations = new ShiftRotations((Long) null);
        Date from = new Date();
        // Ten days back is an even offset, so the "1 1" pattern puts today, like the start day, on
        // a working day.
        from.addDays(-10);
        rotations.setValidFrom(from);
        rotations.getShiftRotationsPatternManager().create("1 1");
        // Every pattern entry gets the Day type, so each working day shows Day.
        for (ShiftRotationPattern pattern : rotations.getShiftRotationsPatternManager()) {
            pattern.setShiftTypeId(dayType.getId());
        }
        shift.getShiftRotationsManager().add(rotations);
        shift.save();
    }

    private ShiftEvent addEvent(Date date, long kindId, String note) {
        // The event starts as a Day event on a copy of the date; its kind then becomes the
        // ShiftEventInfo whose id equals kindId, or stays as constructed if none matches.
        ShiftEvent event = new ShiftEvent(dayType, shift.getId(), new Date(date), null);
        for (ShiftEventInfo info : ShiftEventInfo.getList()) {
            if (info.getId() == kindId) event.setShiftEventInfo(info);
        }
        event.setNote(note);
        event.save();
        return event;
    }

    private static String day(Date date) {
        // Date columns are compared with the date's getTime value as text, so every date filter
        // goes through this.
        return String.valueOf(date.getTime());
    }

    @Test
    public void addEventWithKindTimesAndNote() {
        openCalendar();
        // Create event on today makes the calendar start SetupShiftEventActivity for a result.
        click(openDayActions(today), DayShiftAction.CREATE_SHIFT_EVENT);
        ActivityController<SetupShiftEventActivity> setup = startChild(SetupShiftEventActivity.class);
        // The note field's root view gives one view from which to find the screen's other fields.
        View page = setup.get().findViewById(R.id.noteET).getRootView();
        Spinner kinds = (Spinner) page.findViewById(R.id.shiftEventTypesSpinner);
        // Picking Late copies its 14:00 - 22:00 times into the event; the kind spinner is then set
        // to the entry whose id is 2.
        selectShiftType(page, lateType);
        for (int i = 0; i < kinds.getCount(); i++) {
            if (((ShiftEventInfo) kinds.getItemAtPosition(i)).getId() == 2L) kinds.setSelection(i);
        }
        idle();
        ((EditText) page.findViewById(R.id.noteET)).setText("Bring keys");
        saveAndReturn(setup);

        // The row must hold the date, shift, kind 2, note and Late's times in minutes: 14 * 60 =
        // 840 and 22 * 60 = 1320.
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftEvent WHERE SE_Date = ? AND SE_ShiftId = ? AND SE_ShiftEventInfoId = 2"
                + " AND SE_Note = ? AND SE_StartTime = 840 AND SE_FinishTime = 1320", day(today), String.valueOf(shift.getId()), "Bring keys"));
        // The cell keeps the Day shift and adds an event box, and the panel now offers Edit.
        assertEquals(today.getDay() + "|Day|O|", cellText(today));
        assertTrue(actions(openDayActions(today)).contains(DayShiftAction.EDIT_SHIFT_EVENT));
    }

    @Test
    public void editEvent() {
        addEvent(today, 2, "old");
        openCalendar();
        click(openDayActions(today), DayShiftAction.EDIT_SHIFT_EVENT);
        ActivityController<SetupShiftEventActivity> setup = startChild(SetupShiftEventActivity.class);
        EditText note = (EditText) setup.get().findViewById(R.id.noteET);
        // Edit loads the stored note into the form.
        assertEquals("old", note.getText().toString());
        note.setText("new");
        saveAndReturn(setup);

        // Saving changes the existing row, so the count stays at one.
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftEvent"));
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftEvent WHERE SE_Date = ? AND SE_Note = 'new'", day(today)));
        assertTrue(cellText(today).endsWith("|O|"));
    }

    @Test
    public void deleteEvent() {
        addEvent(today, 2, "");
        openCalendar();
        click(openDayActions(today), DayShiftAction.DELETE_SHIFT_EVENT);
        // With one event, Delete only asks for confirmation, pressed through the dialog's Delete
        // button.
        press(R.string._delete);

        assertEquals(0, count("SELECT COUNT(*) FROM ShiftEvent"));
        assertFalse(cellText(today).contains("|O|"));
        // With no event left, Delete is no longer offered.
        assertFalse(actions(openDayActions(today)).contains(DayShiftAction.DELETE_SHIFT_EVENT));
    }

    @Test
    public void deleteAllEventsOfTheDay() {
        addEvent(today, 2, "");
        addEvent(today, 6, "");
        openCalendar();
        click(openDayActions(today), DayShiftAction.DELETE_SHIFT_EVENT);
        // With two events, Delete first shows a chooser.
        CustomChooserDialog<?> chooser = dialog(CustomChooserDialog.class);
        ((Spinner) chooser.getDialog().findViewById(R.id.listSpinner)).setSelection(0);
        // The spinner's first entry leaves no single event selected, and the count afterwards
        // shows that both events are deleted.
        assertEquals(null, chooser.getSelectedItem());
        press(R.string._delete);

        assertEquals(0, count("SELECT COUNT(*) FROM ShiftEvent"));
        // Only the shift box remains after the day number.
        assertEquals("|Day|", cellText(today).substring(cellText(today).indexOf('|')));
    }

    @Test
    public void fiveEventsOnTheShiftsDayOfferNoCreate() {
        // Four events still leave Create in the panel.
        for (int i = 0; i < 4; i++) {
            addEvent(today, 2, "");
        }
        openCalendar();
        assertTrue(actions(openDayActions(today)).contains(DayShiftAction.CREATE_SHIFT_EVENT));
        // The fifth event goes straight to the database, so the calendar is finished and opened
        // again to rebuild the panel from stored data.
        addEvent(today, 2, "");
        calendarController.get().finish();
        openCalendar();
        List<DayShiftAction> actions = actions(openDayActions(today));
        // At five events Create is gone while Edit stays.
        assertFalse(actions.contains(DayShiftAction.CREATE_SHIFT_EVENT));
        assertTrue(actions.contains(DayShiftAction.EDIT_SHIFT_EVENT));
    }

    @Test
    public void addExtraShift() {
        openCalendar();
        // The extra shift is added on an off day, where no standard shift is shown.
        click(openDayActions(offDay()), DayShiftAction.CREATE_EXTRA_SHIFT);
        ActivityController<SetupExtraShiftTypeActivity> setup = startChild(SetupExtraShiftTypeActivity.class);
        View page = setup.get().findViewById(R.id.noteET).getRootView();
        selectShiftType(page, lateType);
        ((EditText) page.findViewById(R.id.noteET)).setText("cover");
        saveAndReturn(setup);

        // EXST_Type 1 is what Create extra shift stores, with Late's name, its start time of 840
        // and the note. The cell then shows Late where the off day had no box.
        assertEquals(1, count("SELECT COUNT(*) FROM ExtraShiftType WHERE EXST_Date = ? AND EXST_ShiftId = ? AND EXST_Type = 1"
                + " AND EXST_Name = 'Late' AND EXST_StartTime = 840 AND EXST_Note = 'cover'", day(offDay()), String.valueOf(shift.getId())));
        assertEquals(offDay().getDay() + "|Late|", cellText(offDay()));
    }

    @Test
    public void editExtraShift() {
        // An extra shift of type Late is stored directly for the off day before the calendar
        // opens.
        new ExtraShiftType(lateType, shift.getId(), offDay(), ExtraShiftTypeEnum.EXTRA_SHIFT).save();
        openCalendar();
        click(openDayActions(offDay()), DayShiftAction.EDIT_EXTRA_SHIFT);
        ActivityController<SetupExtraShiftTypeActivity> setup = startChild(SetupExtraShiftTypeActivity.class);
        selectShiftType(setup.get().findViewById(R.id.noteET).getRootView(), dayType);
        saveAndReturn(setup);

        // Saving changes the one row to Day's name and start time, 8 * 60 = 480.
        assertEquals(1, count("SELECT COUNT(*) FROM ExtraShiftType"));
        assertEquals(1, count("SELECT COUNT(*) FROM ExtraShiftType WHERE EXST_Date = ? AND EXST_Name = 'Day' AND EXST_StartTime = 480", day(offDay())));
        assertEquals(offDay().getDay() + "|Day|", cellText(offDay()));
    }

    @Test
    public void deleteExtraShift() {
        new ExtraShiftType(lateType, shift.getId(), offDay(), ExtraShiftTypeEnum.EXTRA_SHIFT).save();
        openCalendar();
        assertEquals(offDay().getDay() + "|Late|", cellText(offDay()));
        click(openDayActions(offDay()), DayShiftAction.DELETE_EXTRA_SHIFT);
        press(R.string._delete);

        assertEquals(0, count("SELECT COUNT(*) FROM ExtraShiftType"));
        // The off day is back to its day number alone, and Create is offered again.
        assertEquals(offDay().getDay() + "|", cellText(offDay()));
        assertTrue(actions(openDayActions(offDay())).contains(DayShiftAction.CREATE_EXTRA_SHIFT));
    }

    @Test
    public void extraShiftOfANewNameIsAlsoSavedAsShiftType() {
        openCalendar();
        click(openDayActions(offDay()), DayShiftAction.CREATE_EXTRA_SHIFT);
        ActivityController<SetupExtraShiftTypeActivity> setup = startChild(SetupExtraShiftTypeActivity.class);
        View page = setup.get().findViewById(R.id.noteET).getRootView();
        selectShiftType(page, lateType);
        ((EditText) page.findViewById(R.id.nameET)).setText("Night");
        // A name that matches no saved type makes Save ask a question. Its Save button also stores
        // the name as a new shift type, so the steps of saveAndReturn are written out here to
        // press it before returnFrom.
        Shadows.shadowOf(setup.get()).clickMenuItem(R.id.saveMenuItem);
        idle();
        BaseDialogFragment<?> question = shownDialog(setup.get().getSupportFragmentManager());
        pressIn(question, R.string._save);
        returnFrom(setup);

        // The new type keeps Late's start time of 840 minutes.
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftType WHERE SFTP_Name = 'Night' AND SFTP_StartTime = 840"));
        assertEquals(1, count("SELECT COUNT(*) FROM ExtraShiftType WHERE EXST_Date = ? AND EXST_Name = 'Night'", day(offDay())));
        assertEquals(offDay().getDay() + "|Night|", cellText(offDay()));
    }

    @Test
    public void changeTheStandardShiftOfOneDay() {
        openCalendar();
        click(openDayActions(today), DayShiftAction.CHANGE_STANDARD_SHIFT);
        ActivityController<SetupExtraShiftTypeActivity> setup = startChild(SetupExtraShiftTypeActivity.class);
        selectShiftType(setup.get().findViewById(R.id.noteET).getRootView(), lateType);
        saveAndReturn(setup);

        // Change stores an ExtraShiftType of type 2 for today; the cell shows Late instead of Day
        // and the panel offers Restore.
        assertEquals(1, count("SELECT COUNT(*) FROM ExtraShiftType WHERE EXST_Date = ? AND EXST_Type = 2 AND EXST_Name = 'Late'", day(today)));
        assertEquals(today.getDay() + "|Late|", cellText(today));
        assertTrue(actions(openDayActions(today)).contains(DayShiftAction.RESTORE_STANDARD_SHIFT));
    }

    @Test
    public void removeTheStandardShiftOfOneDay() {
        openCalendar();
        click(openDayActions(today), DayShiftAction.REMOVE_STANDARD_SHIFT);
        // Remove asks for confirmation, pressed through its Remove button.
        press(R.string._remove);

        // The removal is stored as a row naming the date, shift and type; the cell keeps the shift
        // box but strikes its text through.
        assertEquals(1, count("SELECT COUNT(*) FROM RemovedStandardShift WHERE RMSS_Date = ? AND RMSS_ShiftId = ? AND RMSS_ShiftTypeId = ?",
                day(today), String.valueOf(shift.getId()), String.valueOf(dayType.getId())));
        TextView box = (TextView) dayCell(today).findViewById(R.id.singleShiftInfo);
        assertTrue(box.getPaint().isStrikeThruText());
        List<DayShiftAction> actions = actions(openDayActions(today));
        assertTrue(actions.contains(DayShiftAction.RESTORE_STANDARD_SHIFT));
        // Remove and Restore are offered in turn, never both at once.
        assertFalse(actions.contains(DayShiftAction.REMOVE_STANDARD_SHIFT));
    }

    @Test
    public void restoreTheStandardShiftOfOneDay() {
        // A removal stored before opening makes Restore the day's action.
        new RemovedStandardShift(shift.getId(), today, dayType.getId()).save();
        openCalendar();
        click(openDayActions(today), DayShiftAction.RESTORE_STANDARD_SHIFT);
        press(R.string._restore);

        assertEquals(0, count("SELECT COUNT(*) FROM RemovedStandardShift"));
        TextView box = (TextView) dayCell(today).findViewById(R.id.singleShiftInfo);
        assertFalse(box.getPaint().isStrikeThruText());
        assertTrue(actions(openDayActions(today)).contains(DayShiftAction.REMOVE_STANDARD_SHIFT));
    }

    @Test
    public void clearTheDay() {
        // Today starts with a changed standard shift of Late and two events; the event box then
        // reads differently from a single-event box.
        new ExtraShiftType(lateType, shift.getId(), today, ExtraShiftTypeEnum.CHANGED_STANDARD_SHIFT).save();
        addEvent(today, 2, "");
        addEvent(today, 3, "");
        openCalendar();
        assertEquals(today.getDay() + "|Late|O+|", cellText(today));
        click(openDayActions(today), DayShiftAction.REMOVE_ALL);
        press(R.string._removeAll);

        // Remove all deletes the day's changed shift and events, leaving the rotation's Day.
        assertEquals(0, count("SELECT COUNT(*) FROM ExtraShiftType"));
        assertEquals(0, count("SELECT COUNT(*) FROM ShiftEvent"));
        assertEquals(today.getDay() + "|Day|", cellText(today));
    }

    @Test
    public void copyTheDaysShiftAndEventToAnotherDay() {
        addEvent(today, 2, "");
        openCalendar();
        click(openDayActions(today), DayShiftAction.COPY_TO_DATE);
        ActivityController<DayShiftResultCopyMoveWizardActivity> wizard = startChild(DayShiftResultCopyMoveWizardActivity.class);
        // Positions 1 and 3 tick the day's shift and its event; pickItems asserts both are enabled
        // rows.
        pickItems(wizard, 1, 3);
        pickTargetAndFinish(wizard, offDay());
        returnFrom(wizard);

        // Copying writes the shift to the off day as an ExtraShiftType of type 1, along with a
        // copy of the event. Today keeps its event and gets no removal row.
        assertEquals(1, count("SELECT COUNT(*) FROM ExtraShiftType WHERE EXST_Date = ? AND EXST_Type = 1 AND EXST_Name = 'Day'", day(offDay())));
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftEvent WHERE SE_Date = ?", day(offDay())));
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftEvent WHERE SE_Date = ?", day(today)));
        assertEquals(0, count("SELECT COUNT(*) FROM RemovedStandardShift"));
        assertEquals(today.getDay() + "|Day|O|", cellText(today));
        assertEquals(offDay().getDay() + "|Day|O|", cellText(offDay()));
    }

    @Test
    public void moveTheDaysShiftAndEventToAnotherDay() {
        addEvent(today, 2, "");
        openCalendar();
        click(openDayActions(today), DayShiftAction.MOVE_TO_DATE);
        ActivityController<DayShiftResultCopyMoveWizardActivity> wizard = startChild(DayShiftResultCopyMoveWizardActivity.class);
        pickItems(wizard, 1, 3);
        pickTargetAndFinish(wizard, offDay());
        returnFrom(wizard);

        // Moving also takes the event away from today and leaves a RemovedStandardShift row there,
        // whose box is then struck through.
        assertEquals(1, count("SELECT COUNT(*) FROM ExtraShiftType WHERE EXST_Date = ? AND EXST_Name = 'Day'", day(offDay())));
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftEvent WHERE SE_Date = ?", day(offDay())));
        assertEquals(0, count("SELECT COUNT(*) FROM ShiftEvent WHERE SE_Date = ?", day(today)));
        assertEquals(1, count("SELECT COUNT(*) FROM RemovedStandardShift WHERE RMSS_Date = ?", day(today)));
        assertTrue(((TextView) dayCell(today).findViewById(R.id.singleShiftInfo)).getPaint().isStrikeThruText());
        assertEquals(offDay().getDay() + "|Day|O|", cellText(offDay()));
    }

    /** Events go only to days that keep within five events: a day holding five is crossed out, one holding four is not. */
    @Test
    public void eventsGoOnlyToDaysWithRoomForThem() {
        Date full = new Date(today);
        // Two days from today is a working day of "1 1"; it gets five events while the off day
        // gets four. Today's single kind-3 event is the item copied.
        full.addDays(today.getDay() > 2 ? -2 : 2);
        for (int i = 0; i < 5; i++) addEvent(full, 2, "");
        for (int i = 0; i < 4; i++) addEvent(offDay(), 2, "");
        addEvent(today, 3, "");
        openCalendar();
        click(openDayActions(today), DayShiftAction.COPY_TO_DATE);
        ActivityController<DayShiftResultCopyMoveWizardActivity> wizard = startChild(DayShiftResultCopyMoveWizardActivity.class);
        pickItems(wizard, 3);

        // Step 2 disables the day whose events would pass five and shows its cross; the off day
        // with four can still take one.
        View fullCell = wizardCell(wizard, full);
        assertFalse(fullCell.isEnabled());
        assertEquals(View.VISIBLE, fullCell.findViewById(R.id.crossView).getVisibility());
        View openCell = wizardCell(wizard, offDay());
        assertTrue(openCell.isEnabled());
        assertEquals(View.GONE, openCell.findViewById(R.id.crossView).getVisibility());
        pickTargetAndFinish(wizard, offDay());
        returnFrom(wizard);

        // The off day reaches five events, and no extra shift is written because only the event
        // was ticked.
        assertEquals(5, count("SELECT COUNT(*) FROM ShiftEvent WHERE SE_Date = ?", day(offDay())));
        assertEquals(0, count("SELECT COUNT(*) FROM ExtraShiftType"));
    }

    /** The wizard goes on only with items ticked and a date picked; a standard shift goes only to days without one. */
    @Test
    public void wizardAsksForItemsAndDateAndKeepsStandardShiftsOffWorkingDays() {
        openCalendar();
        click(openDayActions(today), DayShiftAction.COPY_TO_DATE);
        ActivityController<DayShiftResultCopyMoveWizardActivity> wizard = startChild(DayShiftResultCopyMoveWizardActivity.class);
        // Next with nothing ticked keeps step 2 away and shows a dialog instead, which is
        // dismissed before the shift is ticked.
        pickItems(wizard);
        assertEquals(null, find(wizard.get().getSupportFragmentManager(), ShiftsMonthCalendarPickerFragment.class));
        assertTrue(shownDialog(wizard.get().getSupportFragmentManager()) != null);
        shownDialog(wizard.get().getSupportFragmentManager()).dismiss();
        idle();
        pickItems(wizard, 1);
        Date workingDay = new Date(offDay());
        // One step further from today than offDay, so two days away and working: today minus 1
        // gives today minus 2, today plus 1 gives today plus 2. A standard shift can't be placed
        // there.
        workingDay.addDays(workingDay.compareTo(today) < 0 ? -1 : 1);
        assertFalse(wizardCell(wizard, workingDay).isEnabled());
        assertTrue(wizardCell(wizard, offDay()).isEnabled());
        // Next without a picked date keeps the wizard open behind a dialog and writes nothing.
        find(wizard.get().getSupportFragmentManager(), ShiftsMonthCalendarPickerFragment.class).getView().findViewById(R.id.nextTV).performClick();
        idle();
        assertFalse(wizard.get().isFinishing());
        assertTrue(shownDialog(wizard.get().getSupportFragmentManager()) != null);
        assertEquals(0, count("SELECT COUNT(*) FROM ExtraShiftType"));
    }

    /** Step 1: ticks the rows of the day's items (header rows between), then presses Next. */
    private static void pickItems(ActivityController<DayShiftResultCopyMoveWizardActivity> wizard, int... positions) {
        // find also searches nested fragment managers.
        DayShiftResultItemsPickerFragment step1 = find(wizard.get().getSupportFragmentManager(), DayShiftResultItemsPickerFragment.class);
        ListView list = (ListView) step1.getView().findViewById(R.id.listView);
        for (int position : positions) {
            // Each position must be enabled, so a header row is never ticked by mistake; the click
            // passes no view and uses the position as its id.
            assertTrue(list.getAdapter().isEnabled(position));
            list.performItemClick(null, position, position);
        }
        step1.getView().findViewById(R.id.nextTV).performClick();
        idle();
    }

    /** Step 2: taps the target day in the month shown, then the Copy or Move button. */
    private static void pickTargetAndFinish(ActivityController<DayShiftResultCopyMoveWizardActivity> wizard, Date target) {
        // The target cell must be enabled before the tap; step 2's Next button then runs the copy
        // or move.
        View cell = wizardCell(wizard, target);
        assertTrue(cell.isEnabled());
        cell.performClick();
        idle();
        ShiftsMonthCalendarPickerFragment step2 = find(wizard.get().getSupportFragmentManager(), ShiftsMonthCalendarPickerFragment.class);
        step2.getView().findViewById(R.id.nextTV).performClick();
        idle();
    }

    private static View wizardCell(ActivityController<DayShiftResultCopyMoveWizardActivity> wizard, Date date) {
        // The month picker is looked up on every call, so the cell comes from the fragment
        // attached now.
        ShiftsMonthCalendarPickerFragment step2 = find(wizard.get().getSupportFragmentManager(), ShiftsMonthCalendarPickerFragment.class);
        return cellIn(step2.getView(), date);
    }

    /** Presses the setup screen's Save item; the screen closes and the calendar gets its result. */
    private void saveAndReturn(ActivityController<? extends Activity> child) {
        // Save should end the setup activity; returnFrom asserts that it is finishing.
        Shadows.shadowOf(child.get()).clickMenuItem(R.id.saveMenuItem);
        idle();
        returnFrom(child);
    }

    // ---- the app's screens, driven as a user does ----

    /** MainActivity: select the shift in its list, press Calendar in the action bar, open the calendar. */
    private void openCalendar() {
        MainActivity main = startMain();
        ShiftsListFragment list = find(main.getSupportFragmentManager(), ShiftsListFragment.class);
        ListView listView = (ListView) list.getView().findViewById(R.id.listView);
        // Row 0 holds the only shift; clicking it selects the shift before the calendar menu item
        // is pressed.
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        list.onActionItemClicked(null, new RoboMenuItem(R.id.calendarMenuItem));
        Intent intent = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        // The calendar is built from the intent MainActivity asked for and taken through setup.
        // The controller is kept to move it to the background and back later.
        calendarController = Robolectric.buildActivity(ShiftsCalendarActivity.class, intent).setup();
        idle();
    }

    /** Long press on the day's cell of the month shown opens the day's actions panel. */
    private ShiftsCalendarDayActionsFragment openDayActions(Date date) {
        // The long press must report itself as handled; frames lets the drawer slide open before
        // the panel fragment is looked up.
        assertTrue(dayCell(date).performLongClick());
        frames();
        return find(calendarController.get().getSupportFragmentManager(), ShiftsCalendarDayActionsFragment.class);
    }

    /** The month cell of a date, on the page showing that date's month. */
    private View dayCell(Date date) {
        return cellIn(calendarController.get().getWindow().getDecorView(), date);
    }

    private static View cellIn(View root, Date date) {
        // Neighbouring month pages are present too, so a page is first matched on month and year.
        for (ShiftsCalendarAsyncLayout page : views(root, ShiftsCalendarAsyncLayout.class)) {
            if (page.getCurrentDate().compareMonthYear(date)) {
                GridLayout grid = views(page, GridLayout.class).get(0);
                // Within the page's GridLayout the adapter index of the date equals the child
                // index of its cell.
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    if (date.equals(grid.getAdapter().getItem(i))) {
                        return grid.getChildAt(i);
                    }
                }
            }
        }
        // Failing here makes the test stop with the date named when no shown page holds it.
        throw new AssertionError("no cell for " + date);
    }

    /** The texts a day's month cell shows: the day's number, the shift's box, the first event's box. */
    private String cellText(Date date) {
        StringBuilder text = new StringBuilder();
        // views lists text views in layout order; only visible ones are kept, each followed by
        // '|'. A working day with Day and one event on the 15th reads "15|Day|O|".
        for (TextView view : views(dayCell(date), TextView.class)) {
            if (view.getVisibility() == View.VISIBLE) text.append(view.getText()).append('|');
        }
        return text.toString();
    }

    private static List<DayShiftAction> actions(ShiftsCalendarDayActionsFragment panel) {
        List<DayShiftAction> actions = new ArrayList<>();
        for (ItemColorsDescription<DayShiftAction> item : panel.getAdapterData()) {
            // Header entries only label groups in the panel, so the list holds just the actions
            // offered.
            if (!item.isHeader) actions.add(item.item);
        }
        return actions;
    }

    private static void click(ShiftsCalendarDayActionsFragment panel, DayShiftAction action) {
        ListView list = (ListView) panel.getView().findViewById(R.id.listView);
        // The first adapter position holding the action is clicked; when the panel doesn't offer
        // it an AssertionError ends the test.
        for (int i = 0; i < panel.getListAdapterSize(); i++) {
            if (panel.getItemAtPosition(i).item == action) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(action + " not offered");
    }

    /** Picks a shift type in the setup screen's spinner, which copies its name, times and colours. */
    private static void selectShiftType(View page, ShiftType type) {
        Spinner types = (Spinner) page.findViewById(R.id.createdShiftTypesSpinner);
        // The search starts at position 1, so the spinner's first entry is never matched; a later
        // matching entry overrides an earlier one.
        for (int i = 1; i < types.getCount(); i++) {
            if (type.equals(types.getItemAtPosition(i))) types.setSelection(i);
        }
        idle();
    }

    /** Starts the activity the calendar asked for, the calendar going to the background as on a phone. */
    private <T extends Activity> ActivityController<T> startChild(Class<T> type) {
        // peek leaves the request queued so returnFrom can take it later with getNext.
        Intent intent = Shadows.shadowOf(calendarController.get()).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Pause and stop move the calendar to the background before the child starts.
        calendarController.pause().stop();
        ActivityController<T> child = Robolectric.buildActivity(type, intent).setup();
        idle();
        return child;
    }

    /** The finished child's result goes back to the calendar, which comes to the front again. */
    private void returnFrom(ActivityController<? extends Activity> child) {
        // The child must already be finishing, so its result code and intent are final.
        assertTrue(child.get().isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(child.get());
        Intent request = Shadows.shadowOf(calendarController.get()).getNextStartedActivityForResult().intent;
        // The result is delivered against the request taken off the calendar's queue, then the
        // calendar is restarted and resumed.
        Shadows.shadowOf(calendarController.get()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        calendarController.restart().resume();
        frames();
    }

    /** Half a second of screen frames, in which the drawer's slide runs to its end as on a phone. */
    private void frames() {
        // Thirty 20 ms main-looper steps, each followed by computeScroll on the window's first
        // DrawerLayout to move its slide forward, then a final idle.
        DrawerLayout drawer = views(calendarController.get().getWindow().getDecorView(), DrawerLayout.class).get(0);
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        idle();
    }

    /** The dialog of a type shown last, in any of the calendar's fragment managers. */
    private <T> T dialog(Class<T> type) {
        BaseDialogFragment<?> shown = shownDialog(calendarController.get().getSupportFragmentManager());
        // When the type doesn't match, the message names the dialog found, or null.
        assertTrue(String.valueOf(shown), type.isInstance(shown));
        return type.cast(shown);
    }

    private static BaseDialogFragment<?> shownDialog(FragmentManager manager) {
        BaseDialogFragment<?> shown = null;
        // Walks every fragment and, recursively, its child fragments. The last showing dialog met
        // wins, and one inside a fragment replaces its parent's; null when nothing shows.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof BaseDialogFragment && ((BaseDialogFragment<?>) fragment).getDialog() != null
                    && ((BaseDialogFragment<?>) fragment).getDialog().isShowing()) {
                shown = (BaseDialogFragment<?>) fragment;
            }
            BaseDialogFragment<?> child = shownDialog(fragment.getChildFragmentManager());
            if (child != null) shown = child;
        }
        return shown;
    }

    /** Presses the button of the calendar's dialog that reads the given text, then lets the calendar redraw. */
    private void press(int labelId) {
        // frames afterwards lets the calendar's drawer and cells redraw.
        pressIn(dialog(BaseDialogFragment.class), labelId);
        frames();
    }

    private static void pressIn(BaseDialogFragment<?> dialog, int labelId) {
        // The label comes from the string resource. Only a clickable, visible TextView with
        // exactly that text is pressed; none found gives an AssertionError.
        String label = dialog.getString(labelId);
        for (TextView button : views(dialog.getDialog().getWindow().getDecorView(), TextView.class)) {
            if (button.isClickable() && button.getVisibility() == View.VISIBLE && label.contentEquals(button.getText())) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    static <T> T find(FragmentManager manager, Class<T> type) {
        // Depth first: each fragment is checked before its children, and those before the next
        // fragment; the first match is returned, or null when there is none.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }


    static <T> List<T> views(View view, Class<T> type) {
        // The view itself is added if it matches, then its children's matches in child order,
        // giving a pre-order list of the whole tree.
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }
}
