/*
 * Robolectric UI tests of the shift calendar screen. Each test stores shifts through the model
 * classes, starts MainActivity, selects shifts in its list's action mode and launches
 * ShiftsCalendarActivity from there. It then drives the type tabs, navigation buttons, pager,
 * drawers and date dialog, and checks what month cells, shift boxes and list rows show. Expected
 * values come from the tests' own rotation arithmetic in atWork and expectedBoxes, chiefly a "2 2"
 * pattern starting on the first of the current month. The static calendarRequest keeps the last
 * launch intent so a calendar result can be handed back to MainActivity.
 */
package dramedor.apps.shiftsmanagerfree;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails.DayShiftResultActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.ShiftsListFragment;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.ShiftsCalendarAsyncLayout;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.ShiftsCalendarView;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.common.BaseShiftBoxCalendar;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.month.MonthShiftResultLayout;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.navigation.BaseNavigationLayout;
import dramedor.apps.ui.dialogs.date.DateDialogFragment;
import dramedor.apps.ui.widgets.datetime.DatePicker;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.ShiftEventInfo;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;
import dramedor.model.business.shifts.results.list.ListResult;
import dramedor.model.business.shifts.results.list.ListResultType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalendarTest extends AppTestBase {

    /**
     * Captured once when the class loads, so every test measures its expectations against the same
     * day and month.
     */
    private static final Date TODAY = new Date();
    /** Every rotation here starts on the first day of the current month. */
    private static final Date FIRST = new Date(TODAY.getYear(), TODAY.getMonth(), 1);

    /** Saves a shift whose one rotation repeats "days at work, days off" of a new type from FIRST. */
    private static Shift saveShift(String shiftName, String typeName, int startHour, String pattern) {
        // The type ends eight hours after it starts, so startHour 6 gives the "06:00 - 14:00"
        // times that the box assertions expect.
        ShiftType type = new ShiftType(null, typeName, Colors.Blue, Colors.White, new ShiftTime(startHour, 0),
                new ShiftTime(startHour + 8, 0), 10, "");
        // Saved before the rotation refers to it, so getId has a value when entry 0 of the pattern
        // is pointed at this type.
        type.save();
        Shift shift = new Shift();
        shift.setName(shiftName);
        ShiftRotations rotations = new ShiftRotations((Long) null);
        rotations.setValidFrom(FIRST);
        rotations.getShiftRotationsPatternManager().create(pattern);
        // Entry 0 of the created pattern gets the new type, so every working day of the rotation
        // shows this type's name.
        rotations.getShiftRotationsPatternManager().changeShiftTypesFor(Collections.singletonList(0), type.getId());
        rotations.setDescription("");
        shift.getShiftRotationsManager().add(rotations);
        // The rotation is attached before the single save; the tests' SQL counts of ShiftRotation
        // and ShiftRotationPattern rows afterwards show that this save stores it too.
        shift.save();
        return shift;
    }

    /** True where the "2 2" rotation from FIRST puts a day at work. */
    private static boolean atWork(Date date) {
        // Days since FIRST taken modulo 4: remainders 0 and 1 are work, 2 and 3 are off. Day 5 of
        // the month is 4 days on, remainder 0, so work; day 3 is 2 days on, so off.
        return DateUtils.getDaysDifference(date, FIRST) % 4 < 2;
    }

    /** The boxes the "2 2" rotation of Early gives on the days from the first day on. */
    private static List<String> expectedBoxes(Date from, int days) {
        List<String> expected = new ArrayList<>();
        // Works on a copy so the caller's date is not moved. Days before FIRST are skipped, so a
        // week starting in the previous month yields nothing for those days.
        Date day = new Date(from);
        for (int i = 0; i < days; i++, day.addDays(1)) {
            if (day.compareTo(FIRST) >= 0 && atWork(day)) {
                // Same "day name time" form that boxes() builds, so the two lists compare
                // directly, order included.
                expected.add(day.getDay() + " Early 06:00 - 14:00");
            }
        }
        return expected;
    }

    /**
     * Intent of the latest calendar launch, overwritten by every openCalendar call and used to
     * deliver the calendar's result back to MainActivity.
     */
    private static Intent calendarRequest;

    /** Selects the shifts on the Shifts page and presses the action mode's calendar item. */
    private static ShiftsCalendarActivity openCalendar(MainActivity main, int... positions) {
        // Clicking rows selects shifts in the list's action mode; the calendar item then makes
        // MainActivity start the calendar for a result.
        ShiftsListFragment list = findFragment(main.getSupportFragmentManager(), ShiftsListFragment.class);
        ListView listView = list.getView().findViewById(R.id.listView);
        for (int position : positions) {
            shadowOf(listView).performItemClick(position);
        }
        list.onActionItemClicked(null, new RoboMenuItem(R.id.calendarMenuItem));
        // getNextStartedActivityForResult takes the launch off the shadow's queue; the same intent
        // then starts the calendar under test.
        calendarRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        return start(ShiftsCalendarActivity.class, calendarRequest);
    }

    /** The page of the calendar pager that shows the given date (period: month, week or day). */
    private static ShiftsCalendarView page(ShiftsCalendarActivity calendar, Date date) {
        ViewPager pager = calendar.findViewById(R.id.shiftsCalendarViewPager);
        // The pager keeps neighbouring pages as children, so each child is tested and the first
        // match is returned; null if none shows the date.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ShiftsCalendarView page = (ShiftsCalendarView) pager.getChildAt(i);
            Date shown = page.getCurrentDate();
            // Month pages match on month and year. Otherwise the presence of weekHeadersLayout
            // marks week view, where pages match on the Monday of their week. Any other page is a
            // day page and needs the exact date.
            boolean match = page instanceof ShiftsCalendarAsyncLayout ? shown.compareMonthYear(date)
                    : calendar.findViewById(R.id.weekHeadersLayout) != null
                    ? DateUtils.getWeekMondayDate(shown).equals(DateUtils.getWeekMondayDate(date))
                    : shown.equals(date);
            if (match) {
                return page;
            }
        }
        return null;
    }

    /** The month cell of a date. */
    private static MonthShiftResultLayout monthCell(ShiftsCalendarActivity calendar, Date date) {
        ShiftsCalendarAsyncLayout page = (ShiftsCalendarAsyncLayout) page(calendar, date);
        ViewGroup grid = page.findViewById(R.id.calendar);
        // The adapter's items are the dates of the grid in child order, so the index of the
        // matching date is the index of its cell; null if the page does not list the date.
        for (int i = 0; i < page.getAdapter().getCount(); i++) {
            if (date.equals(page.getAdapter().getItem(i))) {
                return (MonthShiftResultLayout) grid.getChildAt(i);
            }
        }
        return null;
    }

    /** The date the navigation bar shows. */
    private static Date shown(ShiftsCalendarActivity calendar) {
        // In week view this is the week's Monday and in day view the day itself, as the assertions
        // on it rely on.
        return ((BaseNavigationLayout) calendar.findViewById(R.id.calendarNavigationPanel)).getCurrentDate();
    }

    /** "day name time" of each shift box of the week or day page that is shown. */
    private static List<String> boxes(ShiftsCalendarActivity calendar) {
        // The page is located through the navigation panel's date, so this reads the period that
        // is currently shown.
        BaseShiftBoxCalendar page = (BaseShiftBoxCalendar) page(calendar, shown(calendar));
        List<String> boxes = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            View box = page.getChildAt(i);
            // Each child is a shift box whose tag holds its DaySingleShiftResult; the result's
            // time supplies the day number of the string.
            DaySingleShiftResult result = (DaySingleShiftResult) box.getTag();
            boxes.add(new Date(result.getTime()).getDay() + " " + text(box, R.id.nameTV) + " " + text(box, R.id.workTimeTV));
        }
        return boxes;
    }

    private static String text(View view, int id) {
        // Text of the TextView with the given id inside view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the frames in which the calendar's drawers slide open or closed. */
    private static void settle(ShiftsCalendarActivity calendar) {
        DrawerLayout drawer = calendar.findViewById(R.id.shiftsCalendarParentFragment);
        // Sixty 16 ms steps give close to a second of main-looper time for the slide to run.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // computeScroll is called by hand after each step to move the drawer's slide forward,
            // so that isDrawerOpen, which reports a fully opened drawer, holds at the end.
            drawer.computeScroll();
        }
    }

    private static void selectType(ShiftsCalendarActivity calendar, int tabId) {
        // Clicking a type tab rebuilds the calendar for that type; views are read only after
        // idle() returns.
        calendar.findViewById(tabId).performClick();
        idle();
    }

    private static String status(ShiftsCalendarActivity calendar) {
        // In month view the tests compare this text with toMonthYearString of the month shown.
        return text(calendar.findViewById(R.id.calendarNavigationPanel), R.id.statusTV);
    }

    private static void click(ShiftsCalendarActivity calendar, int buttonId) {
        // The id is looked up inside the navigation panel, so only its own next or previous button
        // is pressed.
        calendar.findViewById(R.id.calendarNavigationPanel).findViewById(buttonId).performClick();
        idle();
    }

    /** Opens the date dialog from the menu, picks the date and presses Select. */
    private static void chooseDate(ShiftsCalendarActivity calendar, Date date) {
        // The menu click is processed before the dialog fragment is searched for; the dialog
        // window's decor view holds the picker and both buttons.
        shadowOf(calendar).clickMenuItem(R.id.menu_ChooseDate);
        idle();
        DateDialogFragment dialog = findFragment(calendar.getSupportFragmentManager(), DateDialogFragment.class);
        View root = dialog.getDialog().getWindow().getDecorView();
        ((DatePicker) root.findViewById(R.id.datePicker)).setSelectedDate(date);
        // The dialog puts its positive button on the right, the view with the id dialogButtonNegative.
        TextView select = root.findViewById(dramedor.apps.ui.R.id.dialogButtonNegative);
        // The label check makes the test fail if the button under that id no longer reads Select.
        assertEquals("Select", select.getText().toString());
        select.performClick();
        idle();
    }

    @Test
    public void theTypeSwitchShowsMonthWeekDayAndListWithTheShiftsOfTheRotations() {
        saveShift("Team A", "Early", 6, "2 2");
        // Confirms that the "2 2" text was stored as two days at work followed by two days off.
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftRotationPattern WHERE SRP_DaysAtWork = 2 AND SRP_DaysOff = 2"));
        MainActivity main = startMain();
        ShiftsCalendarActivity calendar = openCalendar(main, 0);

        // Month: the type's name in its colours on days 1, 2, 5, 6..., nothing on days 3 and 4.
        for (int day = 1; day <= 6; day++) {
            // Day 1 is FIRST itself, so day % 4 giving 1 or 2 agrees with atWork: day 5 gives 1
            // and works, day 3 gives 3 and is off.
            TextView info = monthCell(calendar, new Date(FIRST.getYear(), FIRST.getMonth(), day))
                    .findViewById(R.id.singleShiftInfo);
            boolean work = day % 4 == 1 || day % 4 == 2;
            assertEquals("day " + day, work ? View.VISIBLE : View.GONE, info.getVisibility());
            if (work) {
                assertEquals("Early", info.getText().toString());
                // White is the text colour saveShift gives the type.
                assertEquals(Colors.White.color, info.getCurrentTextColor());
            }
        }

        // Week: one box with the name and times for each working day of this week.
        selectType(calendar, R.id.weekViewTV);
        // The week first shown is today's week, so the expectation runs over its seven days from
        // Monday; the list view is checked against the same strings.
        List<String> expected = expectedBoxes(DateUtils.getWeekMondayDate(TODAY), 7);
        assertEquals(expected, boxes(calendar));

        // Day: the box of the week's first day, if that is a working day.
        selectType(calendar, R.id.dayViewTV);
        Date shown = shown(calendar);
        // Switching to day view lands on the first day of the week shown before.
        assertEquals(DateUtils.getWeekMondayDate(TODAY), shown);
        assertEquals(expectedBoxes(shown, 1), boxes(calendar));

        // List: a row with the shift, its type and times for each working day of the week.
        selectType(calendar, R.id.listViewTV);
        ListView listView = calendar.findViewById(R.id.listView);
        Adapter adapter = listView.getAdapter();
        List<String> rows = new ArrayList<>();
        // The adapter mixes ITEM rows with rows of other types; only ITEM rows are shifts, turned
        // into the same "day name time" strings and each naming Team A.
        for (int i = 0; i < adapter.getCount(); i++) {
            ListResult result = (ListResult) adapter.getItem(i);
            if (result.getType() == ListResultType.ITEM) {
                View row = adapter.getView(i, null, listView);
                rows.add(result.getDate().getDay() + " " + text(row, R.id.nameTV) + " " + text(row, R.id.workTimeTV));
                assertEquals("Team A", text(row, R.id.shiftNameTV));
            }
        }
        assertEquals(expected, rows);
    }

    @Test
    public void nextAndPreviousJumpAYearFourWeeksOrAWeekAndASwipeMovesOnePeriod() {
        saveShift("Team A", "Early", 6, "2 2");
        // SR_ValidFrom is compared with the text of FIRST.getTime(), the form in which the date is
        // stored.
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftRotation WHERE SR_ValidFrom = ?", String.valueOf(FIRST.getTime())));
        ShiftsCalendarActivity calendar = openCalendar(startMain(), 0);
        ViewPager pager = calendar.findViewById(R.id.shiftsCalendarViewPager);

        // Month: the arrows move a year, a swipe one month; the cells follow the rotation.
        Date yearLater = new Date(FIRST);
        // Next in month view moves twelve months, so the status and the cell checked are those of
        // the same day a year later; atWork predicts whether it shows Early.
        yearLater.addYears(1);
        click(calendar, R.id.nextButton);
        assertEquals(yearLater.toMonthYearString(), status(calendar));
        TextView info = monthCell(calendar, yearLater).findViewById(R.id.singleShiftInfo);
        assertEquals(atWork(yearLater) ? "Early" : "", info.getText().toString());
        click(calendar, R.id.previousButton);
        assertEquals(FIRST.toMonthYearString(), status(calendar));
        // A swipe is imitated by moving the pager one item forward; idle lets the navigation panel
        // follow.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        idle();
        Date nextMonth = new Date(FIRST);
        nextMonth.addMonths(1);
        assertEquals(nextMonth.toMonthYearString(), status(calendar));

        // Week (opens at the shown month's first day): the arrows move four weeks, a swipe one.
        selectType(calendar, R.id.weekViewTV);
        // Week view opens on the week holding the first day of the month then shown, which after
        // the swipe is nextMonth.
        Date monday = DateUtils.getWeekMondayDate(nextMonth);
        assertEquals(monday, shown(calendar));
        click(calendar, R.id.nextButton);
        // Next in week view moves 28 days, four weeks, and the boxes must follow the rotation
        // there.
        monday.addDays(28);
        assertEquals(monday, shown(calendar));
        assertEquals(expectedBoxes(monday, 7), boxes(calendar));
        // Fetched again after the type switch so the swipe acts on the pager shown in week view.
        pager = calendar.findViewById(R.id.shiftsCalendarViewPager);
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        idle();
        // Swiping back one page moves a single week.
        monday.addDays(-7);
        assertEquals(monday, shown(calendar));

        // Day (opens at the week's first day): the arrows move a week.
        selectType(calendar, R.id.dayViewTV);
        // Day view opens on the first day of the week shown before.
        assertEquals(monday, shown(calendar));
        click(calendar, R.id.previousButton);
        // Previous in day view steps back seven days, not one.
        monday.addDays(-7);
        assertEquals(monday, shown(calendar));
        assertEquals(expectedBoxes(monday, 1), boxes(calendar));
    }

    @Test
    public void theDateDialogJumpsToTheChosenDate() {
        saveShift("Team A", "Early", 6, "2 2");
        assertEquals(1, count("SELECT COUNT(*) FROM Shift WHERE SFT_Name = 'Team A'"));
        ShiftsCalendarActivity calendar = openCalendar(startMain(), 0);

        // The tenth of the month three months after FIRST; atWork predicts its month cell.
        Date chosen = new Date(FIRST.getYear(), FIRST.getMonth(), 10);
        chosen.addMonths(3);
        chooseDate(calendar, chosen);
        assertEquals(chosen.toMonthYearString(), status(calendar));
        TextView info = monthCell(calendar, chosen).findViewById(R.id.singleShiftInfo);
        assertEquals(atWork(chosen) ? "Early" : "", info.getText().toString());

        selectType(calendar, R.id.dayViewTV);
        // In day view the next day is chosen; the view must show exactly that day and, if atWork
        // puts one there, its Early box.
        chosen.addDays(1);
        chooseDate(calendar, chosen);
        assertEquals(chosen, shown(calendar));
        assertEquals(expectedBoxes(chosen, 1), boxes(calendar));
    }

    @Test
    public void theShiftsDrawerChangesTheShownShiftsUpToThree() {
        saveShift("Team A", "Early", 6, "2 2");
        // With every rotation starting on FIRST, day 1 is a working day of A ("2 2"), B ("1 1")
        // and C ("3 1"), so three names can fill its cell.
        saveShift("Team B", "Late", 14, "1 1");
        saveShift("Team C", "Middle", 10, "3 1");
        saveShift("Team D", "Day", 8, "1 0");
        assertEquals(4, count("SELECT COUNT(*) FROM Shift"));
        MainActivity main = startMain();
        ShiftsCalendarActivity calendar = openCalendar(main, 0);

        // The Shifts menu item opens the right-hand drawer holding the saved shifts.
        shadowOf(calendar).clickMenuItem(R.id.menu_Shifts);
        settle(calendar);
        DrawerLayout drawer = calendar.findViewById(R.id.shiftsCalendarParentFragment);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        ListView shifts = calendar.findViewById(R.id.shiftsListFragment).findViewById(R.id.listView);
        // Positions 1 and 2 add Team B and Team C to Team A, chosen when the calendar opened,
        // reaching the limit of three.
        shadowOf(shifts).performItemClick(1);
        shadowOf(shifts).performItemClick(2);
        shadowOf(shifts).performItemClick(3); // a fourth shift is not taken
        idle();

        MonthShiftResultLayout day1 = monthCell(calendar, FIRST);
        // With several shifts the single-shift view is hidden and the names fill the three
        // multi-shift slots in the order A, B, C.
        assertEquals(View.GONE, day1.findViewById(R.id.singleShiftInfo).getVisibility());
        assertEquals("Early", text(day1, R.id.multiShiftInfo1));
        assertEquals("Late", text(day1, R.id.multiShiftInfo2));
        assertEquals("Middle", text(day1, R.id.multiShiftInfo3));

        shadowOf(shifts).performItemClick(0); // Team A off: B and C remain
        idle();
        day1 = monthCell(calendar, FIRST);
        assertEquals("Late", text(day1, R.id.multiShiftInfo1));
        assertEquals("Middle", text(day1, R.id.multiShiftInfo2));
        // With two shifts left the third slot is INVISIBLE rather than GONE, so it keeps its space
        // in the cell.
        assertEquals(View.INVISIBLE, day1.findViewById(R.id.multiShiftInfo3).getVisibility());

        // Back returns the selection; the Shifts page reloads its four shifts.
        calendar.onBackPressed();
        // Back sets the result that carries the selected shifts; extractSelectedShifts reads it
        // back in order, then the result is delivered to MainActivity against the intent saved by
        // openCalendar.
        Intent result = shadowOf(calendar).getResultIntent();
        assertEquals("[Team B, Team C]", ShiftsCalendarActivity.extractSelectedShifts(result).toString());
        shadowOf(main).receiveResult(calendarRequest, Activity.RESULT_OK, result);
        idle();
        ListView mainList = findFragment(main.getSupportFragmentManager(), ShiftsListFragment.class).getView()
                .findViewById(R.id.listView);
        // MainActivity's list still holds all four shifts after handling the result.
        assertEquals(4, mainList.getAdapter().getCount());
    }

    /** An off day with two events shows the first as its shift and the second's letter beside it. */
    @Test
    public void anOffDayWithTwoEventsShowsTheFirstAndTheLetterOfTheSecond() {
        Shift shift = saveShift("Team A", "Early", 6, "2 2");
        // Day 3 is an off day of "2 2". Kinds 0 and 5 of the id-sorted list are stored on it, so
        // that list needs at least six entries.
        Date off = new Date(FIRST.getYear(), FIRST.getMonth(), 3);
        List<ShiftEventInfo> kinds = ShiftEventInfo.getListSortedById();
        for (ShiftEventInfo kind : new ShiftEventInfo[]{kinds.get(0), kinds.get(5)}) {
            ShiftEvent event = new ShiftEvent(null, off, kind);
            event.setShiftId(shift.getId());
            event.save();
        }
        ShiftsCalendarActivity calendar = openCalendar(startMain(), 0);

        MonthShiftResultLayout cell = monthCell(calendar, off);
        // The first event's name takes the shift slot; the second shows only its first character
        // beside it.
        assertEquals(kinds.get(0).getName(), text(cell, R.id.singleShiftInfo));
        assertEquals(kinds.get(5).getName().substring(0, 1), text(cell, R.id.singleShiftExtraInfo));
    }

    @Test
    public void theDetailsActionShowsTheDaysShiftsTimesAndEvents() {
        Shift shift = saveShift("Team A", "Early", 6, "2 2");
        // The default event kind is stored on FIRST, a working day, so the details list has both a
        // shift section and an event section.
        ShiftEvent event = new ShiftEvent(null, FIRST, ShiftEventInfo.getDefaultForSelection());
        event.setShiftId(shift.getId());
        event.save();
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftEvent WHERE SE_ShiftId = ?", String.valueOf(shift.getId())));
        ShiftsCalendarActivity calendar = openCalendar(startMain(), 0);

        // A long press on the cell opens the day actions in the left drawer; settle runs its slide
        // to the end.
        monthCell(calendar, FIRST).performLongClick();
        settle(calendar);
        DrawerLayout drawer = calendar.findViewById(R.id.shiftsCalendarParentFragment);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        ListView actions = calendar.findViewById(R.id.dayShiftActionsFragment).findViewById(R.id.listView);
        // Row 0 of the actions is Details, the row clicked next.
        assertEquals("Details", text(actions.getAdapter().getView(0, null, actions), R.id.dayActionItemTitleTV));
        shadowOf(actions).performItemClick(0);

        // The click starts DayShiftResultActivity with a plain start, not for a result; the same
        // intent then starts it under test.
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        assertEquals(DayShiftResultActivity.class.getName(), intent.getComponent().getClassName());
        DayShiftResultActivity details = start(DayShiftResultActivity.class, intent);
        assertEquals(FIRST.toDayAndShortDateString(), details.getSupportActionBar().getSubtitle().toString());
        ListView rows = details.findViewById(R.id.listView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView header = row.findViewById(R.id.headerTV);
            // Header rows carry headerTV and item rows nameTV and workTimeTV, so each row becomes
            // either its header text or "name time".
            texts.add(header != null ? header.getText().toString()
                    : text(row, R.id.nameTV) + " " + text(row, R.id.workTimeTV));
        }
        // Expected order: the Standard shift header, the Early row, the Events header, then the
        // event's name with its pay start and finish times.
        assertEquals("[Standard shift, Early 06:00 - 14:00, Events, " + event.getName() + " "
                + event.getShiftPay().toStartFinishTimeString() + "]", texts.toString());
    }
    @Test
    public void withSundayFirstTheWeekViewPutsEachShiftInItsDaysRow() {
        // The setting is saved before the calendar opens; the Settings query confirms it reached
        // the database.
        GlobalSettings.getInstance().getShiftsCalendarSettings().setSundayFirstDay(true);
        GlobalSettings.getInstance().save();
        // A "1 0" pattern works every day, so every weekday row of the week should hold a box.
        saveShift("Team A", "Early", 6, "1 0");
        assertEquals(1, count("SELECT COUNT(*) FROM Settings WHERE SET_IsSundayFirstDay = 1"));
        ShiftsCalendarActivity calendar = openCalendar(startMain(), 0);
        selectType(calendar, R.id.weekViewTV);

        BaseShiftBoxCalendar page = (BaseShiftBoxCalendar) page(calendar, shown(calendar));
        assertTrue(page.getChildCount() > 0);
        // Rows are taken as equal sevenths of the page height. floorDiv of a box's top by that
        // height gives its row: a top of 3 * rowHeight + 5 gives row 3, which must be a date whose
        // getDayOfWeek is 4.
        int rowHeight = page.getHeight() / 7;
        for (int i = 0; i < page.getChildCount(); i++) {
            View box = page.getChildAt(i);
            Date date = new Date(((DaySingleShiftResult) box.getTag()).getTime());
            // Sunday is the first row, Saturday the last.
            assertEquals(date.toString(), date.getDayOfWeek() - 1, Math.floorDiv(box.getTop(), rowHeight));
        }
    }

    @Test
    public void theDayAndWeekViewsReachTheChosenDateAcrossADaylightSavingChange() {
        TimeZone zone = TimeZone.getDefault();
        // The JVM default zone is replaced by one with clock changes and put back in finally, so
        // later tests run in the zone they started with.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            saveShift("Team A", "Early", 6, "2 2");
            assertEquals(1, count("SELECT COUNT(*) FROM Shift"));
            ShiftsCalendarActivity calendar = openCalendar(startMain(), 0);
            // Half a year from today always lies on the other side of a clock change.
            Date chosen = new Date();
            // Six months from the real current date, not from FIRST.
            chosen.addMonths(6);

            selectType(calendar, R.id.dayViewTV);
            chooseDate(calendar, chosen);
            // Day view must land on the chosen date and hold a page for it.
            assertEquals(chosen, shown(calendar));
            assertNotNull(page(calendar, chosen));

            selectType(calendar, R.id.weekViewTV);
            chooseDate(calendar, chosen);
            // Week view must land on the Monday of the chosen date's week, with a page holding the
            // date.
            assertEquals(DateUtils.getWeekMondayDate(chosen), shown(calendar));
            assertNotNull(page(calendar, chosen));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theDayViewEndsARotationOnItsValidTillDate() {
        ShiftType early = new ShiftType(null, "Early", Colors.Blue, Colors.White, new ShiftTime(6, 0),
                new ShiftTime(14, 0), 10, "");
        early.save();
        Shift shift = new Shift();
        shift.setName("Team A");
        // The first rotation runs from FIRST to the fourth, the second from the tenth on; both use
        // "1 0", so every covered day works and days 5 to 9 have no shift.
        Date till = new Date(FIRST.getYear(), FIRST.getMonth(), 4);
        Date next = new Date(FIRST.getYear(), FIRST.getMonth(), 10);
        for (Date from : new Date[]{FIRST, next}) {
            ShiftRotations rotations = new ShiftRotations((Long) null);
            rotations.setValidFrom(from);
            // A reference comparison is enough here because the array holds the FIRST object
            // itself.
            rotations.setValidTill(from == FIRST ? till : null);
            rotations.getShiftRotationsPatternManager().create("1 0");
            rotations.getShiftRotationsPatternManager().changeShiftTypesFor(Collections.singletonList(0), early.getId());
            rotations.setDescription("");
            shift.getShiftRotationsManager().add(rotations);
        }
        shift.save();
        assertEquals(2, count("SELECT COUNT(*) FROM ShiftRotation"));
        ShiftsCalendarActivity calendar = openCalendar(startMain(), 0);

        Date dayAfter = new Date(till);
        dayAfter.addDays(1);
        assertEquals(View.GONE, monthCell(calendar, dayAfter).findViewById(R.id.singleShiftInfo).getVisibility());
        selectType(calendar, R.id.dayViewTV);
        chooseDate(calendar, till);
        // The fourth, the last valid day, still shows its box.
        assertEquals(Collections.singletonList("4 Early 06:00 - 14:00"), boxes(calendar));
        chooseDate(calendar, dayAfter);
        // The day after the valid-till date has no boxes at all.
        assertEquals(Collections.<String>emptyList(), boxes(calendar));
    }
}
