/*
 * Tests drive the main screen's Shift types and Events pages as a user would, then check the
 * database through count and the rows the pages list. The options menu is built and tapped by
 * hand, a list selection starts an action mode read from the AppCompat delegate by reflection, and
 * the setup screen is started from the intent the main screen queued. returnToMain later takes
 * that intent off the queue and hands back the setup screen's result. Dialogs are found by class
 * simple name through nested fragment managers and answered by tapping the clickable text that
 * matches a button label.
 */
package dramedor.apps.shiftsmanagerfree;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainParentFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.shifttype.SetupShiftTypeActivity;
import dramedor.model.business.colors.Color;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.currency.CurrencyInfo;
import dramedor.model.business.shifts.ShiftEventInfo;
import dramedor.model.business.shifts.ShiftEventType;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.business.shifts.ShiftType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Shift types and Events pages of the main screen, driven through their menus, action modes,
 * setup screen and dialogs.
 */
public class ShiftTypesAndEventKindsTest extends AppTestBase {

    /**
     * Page indices in the main screen's ViewPager.
     */
    private static final int PAGE_SHIFT_TYPES = 1;
    private static final int PAGE_EVENTS = 2;
    /**
     * Base counts that tests narrow with further AND clauses; all arguments are bound as strings.
     */
    private static final String TYPES = "SELECT COUNT(*) FROM ShiftType WHERE SFTP_Name = ?";
    private static final String KINDS = "SELECT COUNT(*) FROM ShiftEventInfo WHERE SEI_Name = ? AND SEI_Type = ?";

    /** A phone's screen is touched: lists (the time wheels) then scroll to any row, as on a device. */
    @Before
    public void touchScreen() {
        // Runs before each test, before any activity starts.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void addShiftTypeSavesAndListsIt() {
        MainActivity main = startMain();
        showPage(main, PAGE_SHIFT_TYPES);

        SetupShiftTypeActivity setup = openSetup(main, R.id.addNewShiftTypeMenuItem);
        setText(setup, R.id.nameET, "Morning");
        setText(setup, R.id.hourlyRateET, "12.5");
        // The returned key is the value the currency column is expected to hold.
        String euro = chooseCurrency(setup, Locale.GERMANY);
        pickTime(setup, R.id.startTimeTP, 6, 30);
        pickTime(setup, R.id.finishTimeTP, 14, 0);
        pickColor(setup, R.id.backColorChooser, Colors.Blue);
        pickColor(setup, R.id.textColorChooser, Colors.White);
        clickMenuItem(setup, R.id.saveMenuItem);
        returnToMain(main, setup);

        // Times are compared in their stored numeric form and colours as their int values.
        assertEquals(1, count(TYPES + " AND SFTP_StartTime = ? AND SFTP_FinishTime = ? AND SFTP_PayRate = 12.5"
                        + " AND SFTP_CurrencyCode = ? AND SFTP_BackgroundColor = ? AND SFTP_TextColor = ?", "Morning",
                minutes(6, 30), minutes(14, 0), euro, "" + Colors.Blue.color, "" + Colors.White.color));
        View row = row(main, PAGE_SHIFT_TYPES, "Morning");
        assertEquals("06:30 - 14:00", text(row, R.id.workTimeTV));
        // The chosen text colour is applied to the row's name.
        assertEquals(Colors.White.color, ((TextView) row.findViewById(R.id.nameTV)).getCurrentTextColor());
    }

    @Test
    public void editShiftTypeChangesIt() {
        saveShiftType("Morning", 6, 14);
        MainActivity main = startMain();
        showPage(main, PAGE_SHIFT_TYPES);

        clickRow(main, PAGE_SHIFT_TYPES, "Morning");
        // Selecting the row starts the action mode whose edit item opens the setup screen filled
        // with that type's values.
        clickActionItem(main, R.id.editMenuItem);
        SetupShiftTypeActivity setup = start(SetupShiftTypeActivity.class,
                shadowOf(main).peekNextStartedActivityForResult().intent);
        assertEquals("Morning", ((EditText) setup.findViewById(R.id.nameET)).getText().toString());
        setText(setup, R.id.nameET, "Early");
        pickTime(setup, R.id.finishTimeTP, 13, 0);
        clickMenuItem(setup, R.id.saveMenuItem);
        returnToMain(main, setup);

        // Editing renames the stored type instead of adding one: no Morning remains and Early has
        // the new finish time.
        assertEquals(0, count(TYPES, "Morning"));
        assertEquals(1, count(TYPES + " AND SFTP_FinishTime = ?", "Early", minutes(13, 0)));
        assertNull(row(main, PAGE_SHIFT_TYPES, "Morning"));
        // The start stays 06:00, since only the finish wheels moved.
        assertEquals("06:00 - 13:00", text(row(main, PAGE_SHIFT_TYPES, "Early"), R.id.workTimeTV));
    }

    /** 08:30 to 08:15 runs overnight, so it lasts 23h 45m and is paid for that. */
    @Test
    public void aTypeEndingJustBeforeItsStartLastsNearlyADay() {
        new ShiftType(null, "Night", Colors.Yellow, Colors.Black, new ShiftTime(8, 30),
                new ShiftTime(8, 15), 10, null).save();
        MainActivity main = startMain();
        showPage(main, PAGE_SHIFT_TYPES);

        assertEquals("23h 45m", text(row(main, PAGE_SHIFT_TYPES, "Night"), R.id.durationTV));
    }

    @Test
    public void savingAnExistingNameWithOtherValuesAsksToConfirm() {
        saveShiftType("Morning", 6, 14);
        MainActivity main = startMain();
        showPage(main, PAGE_SHIFT_TYPES);

        SetupShiftTypeActivity setup = openSetup(main, R.id.addNewShiftTypeMenuItem);
        setText(setup, R.id.nameET, "Morning");
        pickTime(setup, R.id.startTimeTP, 7, 0);
        pickTime(setup, R.id.finishTimeTP, 14, 0);
        clickMenuItem(setup, R.id.saveMenuItem);
        // The same name with a different start time asks for confirmation instead of saving.
        Fragment question = dialog(setup, "AlertDialogFragment");
        assertEquals(setup.getString(R.string.shift_type_error_same_name_different_attributes),
                text(question.getView(), R.id.dialogSimpleMessageTV));
        // No keeps the setup screen open and leaves the stored Morning at 06:00.
        clickButton(question, R.string._no);
        assertFalse(setup.isFinishing());
        assertEquals(1, count(TYPES + " AND SFTP_StartTime = ?", "Morning", minutes(6, 0)));
        clickMenuItem(setup, R.id.saveMenuItem);
        clickButton(dialog(setup, "AlertDialogFragment"), R.string._yes);
        returnToMain(main, setup);

        // Yes updates the existing Morning to 07:00; the table still holds a single row.
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftType"));
        assertEquals(1, count(TYPES + " AND SFTP_StartTime = ?", "Morning", minutes(7, 0)));
        assertEquals("07:00 - 14:00", text(row(main, PAGE_SHIFT_TYPES, "Morning"), R.id.workTimeTV));
    }

    @Test
    public void newShiftTypeCanStartFromAnExistingOneButNotUnderItsName() {
        saveShiftType("Morning", 6, 14);
        MainActivity main = startMain();
        showPage(main, PAGE_SHIFT_TYPES);

        SetupShiftTypeActivity setup = openSetup(main, R.id.addNewShiftTypeMenuItem);
        Spinner existing = (Spinner) setup.findViewById(R.id.createdShiftTypesSpinner);
        // Index 1, the saved Morning, copies its values into the form, name included.
        existing.setSelection(1);
        idle();
        assertEquals("Morning", ((EditText) setup.findViewById(R.id.nameET)).getText().toString());
        clickMenuItem(setup, R.id.saveMenuItem);
        Fragment error = dialog(setup, "AlertDialogFragment");
        // Saving under the copied name is refused outright, with only an OK button.
        assertEquals(setup.getString(R.string.shift_type_error_same_name), text(error.getView(), R.id.dialogSimpleMessageTV));
        clickButton(error, R.string._ok);
        setText(setup, R.id.nameET, "Morning 2");
        clickMenuItem(setup, R.id.saveMenuItem);
        returnToMain(main, setup);

        // The copied times 06:00 to 14:00 are kept under the new name.
        assertEquals(1, count(TYPES + " AND SFTP_StartTime = ? AND SFTP_FinishTime = ?", "Morning 2",
                minutes(6, 0), minutes(14, 0)));
        assertEquals("06:00 - 14:00", text(row(main, PAGE_SHIFT_TYPES, "Morning 2"), R.id.workTimeTV));
    }

    @Test
    public void emptyShiftTypeNameIsRefused() {
        MainActivity main = startMain();
        showPage(main, PAGE_SHIFT_TYPES);

        SetupShiftTypeActivity setup = openSetup(main, R.id.addNewShiftTypeMenuItem);
        // Saving with the name left empty shows an error and keeps the screen open.
        clickMenuItem(setup, R.id.saveMenuItem);
        Fragment error = dialog(setup, "AlertDialogFragment");
        assertEquals(setup.getString(R.string.shift_type_error_name_zero_length),
                text(error.getView(), R.id.dialogSimpleMessageTV));
        assertFalse(setup.isFinishing());
        clickButton(error, R.string._ok);
        // Cancel finishes the screen with nothing stored.
        clickMenuItem(setup, R.id.cancelMenuItem);
        returnToMain(main, setup);

        assertEquals(0, count("SELECT COUNT(*) FROM ShiftType"));
        assertEquals(0, pageList(main, PAGE_SHIFT_TYPES).getAdapter().getCount());
    }

    @Test
    public void deleteTwoSelectedShiftTypes() {
        saveShiftType("Morning", 6, 14);
        saveShiftType("Late", 14, 22);
        saveShiftType("Night", 22, 6);
        MainActivity main = startMain();
        showPage(main, PAGE_SHIFT_TYPES);

        // The first click starts the action mode; the second adds Night to the selection.
        clickRow(main, PAGE_SHIFT_TYPES, "Morning");
        clickRow(main, PAGE_SHIFT_TYPES, "Night");
        clickActionItem(main, R.id.deleteMenuItem);
        // Nothing is removed until the delete confirmation is accepted.
        clickButton(dialog(main, "AlertDialogFragment"), R.string._delete);

        // The action mode ends after deleting, and only the unselected Late is left.
        assertNull(actionMode(main));
        assertEquals(0, count(TYPES, "Morning") + count(TYPES, "Night"));
        assertEquals(1, count(TYPES, "Late"));
        assertNull(row(main, PAGE_SHIFT_TYPES, "Morning"));
        assertNull(row(main, PAGE_SHIFT_TYPES, "Night"));
        assertNotNull(row(main, PAGE_SHIFT_TYPES, "Late"));
    }

    @Test
    public void addEventKindThroughItsDialog() {
        MainActivity main = startMain();
        showPage(main, PAGE_EVENTS);

        clickMenuItem(main, R.id.addNewShiftEventInfoMenuItem);
        // Found by simple name wherever it is added in the fragment tree.
        Fragment dialog = dialog(main, "SetupShiftEventInfoDialog");
        ((EditText) dialog.getView().findViewById(R.id.shiftEventInfoNameET)).setText("Course");
        clickButton(dialog, R.string._save);

        // New kinds are stored with the USER type.
        assertEquals(1, count(KINDS, "Course", "" + ShiftEventType.USER.ordinal()));
        assertEquals(main.getString(R.string.shift_event_user), text(row(main, PAGE_EVENTS, "Course"), R.id.typeTV));
    }

    @Test
    public void eventKindDialogRefusesEmptyAndTakenNames() {
        new ShiftEventInfo("Course", ShiftEventType.USER).save();
        MainActivity main = startMain();
        showPage(main, PAGE_EVENTS);
        // The first listed kind, not created by this test, supplies a name that is already taken.
        String system = ((ShiftEventInfo) pageList(main, PAGE_EVENTS).getAdapter().getItem(0)).getName();

        clickRow(main, PAGE_EVENTS, "Course");
        clickActionItem(main, R.id.editMenuItem);
        Fragment dialog = dialog(main, "SetupShiftEventInfoDialog");
        EditText name = (EditText) dialog.getView().findViewById(R.id.shiftEventInfoNameET);
        name.setText("");
        clickButton(dialog, R.string._save);
        // Errors show inside the dialog, which stays open after each refused save.
        assertEquals(main.getString(R.string.shift_event_info_error_name_zero_length), text(dialog.getView(), R.id.nameErrorTV));
        name.setText(system);
        clickButton(dialog, R.string._save);
        assertEquals(main.getString(R.string.shift_event_info_error_uniqueName), text(dialog.getView(), R.id.nameErrorTV));

        assertTrue(dialog.isAdded());
        // After Cancel the kind keeps its name, in the list as in the database.
        clickButton(dialog, R.string._cancel);
        assertNotNull(row(main, PAGE_EVENTS, "Course"));
        assertEquals(1, count(KINDS, "Course", "1"));
    }

    @Test
    public void renameEventKind() {
        new ShiftEventInfo("Course", ShiftEventType.USER).save();
        MainActivity main = startMain();
        showPage(main, PAGE_EVENTS);

        clickRow(main, PAGE_EVENTS, "Course");
        clickActionItem(main, R.id.editMenuItem);
        Fragment dialog = dialog(main, "SetupShiftEventInfoDialog");
        EditText name = (EditText) dialog.getView().findViewById(R.id.shiftEventInfoNameET);
        assertEquals("Course", name.getText().toString());
        name.setText("Exam");
        clickButton(dialog, R.string._save);

        // Renaming changes the stored name instead of adding a row.
        assertEquals(0, count(KINDS, "Course", "1"));
        assertEquals(1, count(KINDS, "Exam", "1"));
        assertNull(row(main, PAGE_EVENTS, "Course"));
        assertNotNull(row(main, PAGE_EVENTS, "Exam"));
    }

    @Test
    public void deleteUserEventKind() {
        new ShiftEventInfo("Course", ShiftEventType.USER).save();
        MainActivity main = startMain();
        showPage(main, PAGE_EVENTS);

        clickRow(main, PAGE_EVENTS, "Course");
        clickActionItem(main, R.id.deleteMenuItem);
        clickButton(dialog(main, "AlertDialogFragment"), R.string._delete);

        assertEquals(0, count(KINDS, "Course", "1"));
        // Only Course goes; the other six ShiftEventInfo rows stay.
        assertEquals(6, count("SELECT COUNT(*) FROM ShiftEventInfo"));
        assertNull(row(main, PAGE_EVENTS, "Course"));
    }

    @Test
    public void systemEventKindsOfferNoDelete() {
        new ShiftEventInfo("Course", ShiftEventType.USER).save();
        MainActivity main = startMain();
        showPage(main, PAGE_EVENTS);
        ListView list = pageList(main, PAGE_EVENTS);
        String system = ((ShiftEventInfo) list.getAdapter().getItem(0)).getName();
        // The first listed kind is labelled as a system kind.
        assertEquals(main.getString(R.string.shift_event_system), text(row(main, PAGE_EVENTS, system), R.id.typeTV));

        clickRow(main, PAGE_EVENTS, system);
        // A selected system kind hides Delete but keeps Edit.
        assertFalse(actionMode(main).getMenu().findItem(R.id.deleteMenuItem).isVisible());
        assertTrue(actionMode(main).getMenu().findItem(R.id.editMenuItem).isVisible());
        clickRow(main, PAGE_EVENTS, "Course");
        // Adding the user kind keeps Delete hidden while a system kind is still selected.
        assertFalse(actionMode(main).getMenu().findItem(R.id.deleteMenuItem).isVisible());
        clickRow(main, PAGE_EVENTS, system);
        // A second click on the system kind is expected to leave only Course selected, so Delete
        // shows.
        assertTrue(actionMode(main).getMenu().findItem(R.id.deleteMenuItem).isVisible());
    }

    // --- data and the user's steps on the real views ---


    private static void saveShiftType(String name, int startHour, int finishHour) {
        // On-the-hour times, yellow with black text, pay rate 10; a finish below the start, such
        // as 22 to 6, runs overnight.
        new ShiftType(null, name, Colors.Yellow, Colors.Black, new ShiftTime(startHour, 0),
                new ShiftTime(finishHour, 0), 10, null).save();
    }

    private static String minutes(int hour, int minute) {
        // The value stored for that time, as text for a query argument.
        return "" + ShiftTime.convertFromShiftTime(new ShiftTime(hour, minute));
    }

    private static MainParentFragment parent(MainActivity main) {
        return (MainParentFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainParentFragment);
    }

    private static void showPage(MainActivity main, int page) {
        ((ViewPager) parent(main).getView()).setCurrentItem(page);
        idle();
    }

    private static SetupShiftTypeActivity openSetup(Activity from, int menuItemId) {
        clickMenuItem(from, menuItemId);
        // peek leaves the request queued so returnToMain can take it later.
        return start(SetupShiftTypeActivity.class, shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    /** Builds the options menu as the action bar does and taps one of its visible items. */
    private static void clickMenuItem(Activity activity, int menuItemId) {
        RoboMenu menu = new RoboMenu(activity);
        // The prepare step runs after creation because it may hide items; a hidden item fails the
        // test instead of being clicked.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        MenuItem item = menu.findItem(menuItemId);
        assertNotNull("menu item not offered", item);
        assertTrue("menu item hidden", item.isVisible());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        idle();
    }

    /** The action mode a list started on its first selected row (AppCompat keeps it in its delegate). */
    private static ActionMode actionMode(AppCompatActivity activity) {
        // Null when no action mode is running, which the delete test relies on.
        return ReflectionHelpers.getField(activity.getDelegate(), "mActionMode");
    }

    private static void clickActionItem(AppCompatActivity activity, int itemId) {
        ActionMode mode = actionMode(activity);
        assertTrue("action item hidden", mode.getMenu().findItem(itemId).isVisible());
        // Runs the item as a tap would; idle then lets its dialog or started screen appear.
        mode.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Hands the finished setup screen's result back to the main screen, as the system does. */
    private static void returnToMain(Activity main, Activity setup) {
        assertTrue("setup screen still open", setup.isFinishing());
        ShadowActivity shadow = shadowOf(setup);
        // Taking the request removes it from the queue; the setup's result code and intent are
        // delivered as the system would deliver them.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the currency of a locale in the currency spinner; returns its key. */
    private static String chooseCurrency(Activity activity, Locale locale) {
        Spinner spinner = (Spinner) activity.findViewById(R.id.currenciesSpinner);
        // Linear search; the first currency whose locale equals the argument is chosen, and none
        // at all fails the test.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            CurrencyInfo currency = (CurrencyInfo) spinner.getAdapter().getItem(i);
            if (currency.getLocale().equals(locale)) {
                spinner.setSelection(i);
                idle();
                return currency.getKey();
            }
        }
        throw new AssertionError("no currency for " + locale);
    }

    /** Scrolls the hour and minute wheels as a finger does: touch, move, let go. */
    private static void pickTime(Activity activity, int pickerId, int hour, int minute) {
        View picker = activity.findViewById(pickerId);
        scrollWheel((ListView) picker.findViewById(R.id.hourPicker), hour);
        scrollWheel((ListView) picker.findViewById(R.id.minutePicker), minute);
    }

    private static void scrollWheel(ListView wheel, int value) {
        // The wheel's scroll listener gets a touch-scroll start and, after the move, an idle end,
        // as under a finger.
        reportScrollState(wheel, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // The wheel repeats its values 1000 times and starts one row above the middle batch; the
        // middle of its three rows is the value.
        int values = wheel.getAdapter().getCount() / 1000;
        // A wheel of 24 values has 24000 rows; picking 6 puts row 24*500 - 1 + 6 = 12005 on top,
        // so row 12006, value 6 of the middle batch, is the middle row.
        wheel.setSelectionFromTop(values * 500 - 1 + value, 0);
        idle();
        reportScrollState(wheel, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void reportScrollState(ListView wheel, int scrollState) {
        // reportScrollStateChange is not public, so it is called on AbsListView by reflection.
        ReflectionHelpers.callInstanceMethod(AbsListView.class, wheel, "reportScrollStateChange",
                ClassParameter.from(int.class, scrollState));
    }

    private static void pickColor(AppCompatActivity activity, int chooserId, Color color) {
        activity.findViewById(chooserId).performClick();
        idle();
        ListView list = (ListView) dialog(activity, "ColorsListDialogFragment").getView().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Colours match by identity, so the entry passed in must be the same object the dialog
            // lists.
            if (list.getAdapter().getItem(i) == color) {
                // No row view is passed; the click goes by position alone.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no colour " + color.name);
    }

    private static Fragment dialog(AppCompatActivity activity, String simpleName) {
        Fragment dialog = findFragment(activity.getSupportFragmentManager(), simpleName);
        assertNotNull(simpleName + " not shown", dialog);
        return dialog;
    }

    /** A shown fragment of the given class, in the manager or in its fragments' child managers. */
    private static Fragment findFragment(FragmentManager manager, String simpleName) {
        // Depth-first: each added fragment is checked before its children, so the first match in
        // manager order wins; null and detached fragments are skipped.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (fragment.getClass().getSimpleName().equals(simpleName)) {
                return fragment;
            }
            Fragment child = findFragment(fragment.getChildFragmentManager(), simpleName);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Taps the dialog's footer button that carries the given text. */
    private static void clickButton(Fragment dialog, int textId) {
        // The label is read from the dialog's own resources, so it matches the text the button
        // shows.
        View button = viewWithText(dialog.getView(), dialog.getString(textId));
        assertNotNull("no button " + dialog.getString(textId), button);
        button.performClick();
        idle();
    }

    private static View viewWithText(View view, String text) {
        // A view that is not visible hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only clickable text views match, so a plain label with the same text is passed over.
        if (view instanceof TextView && view.isClickable() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView pageList(MainActivity main, int page) {
        return (ListView) parent(main).getFragmentAt(page).getView().findViewById(R.id.listView);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items that are not ShiftType are cast to ShiftEventInfo, so each page must list only
            // those two kinds.
            String itemName = item instanceof ShiftType ? ((ShiftType) item).getName() : ((ShiftEventInfo) item).getName();
            if (name.equals(itemName)) {
                return i;
            }
        }
        // -1 when no item has that name.
        return -1;
    }

    /** The row the page's list shows for that name (scrolled into view), or null when it lists none. */
    private static View row(MainActivity main, int page, String name) {
        ListView list = pageList(main, page);
        int position = position(list, name);
        if (position < 0) {
            return null;
        }
        // Scrolls the row into the laid-out children; the child index is position minus the first
        // visible position, and the nameTV check guards against taking the wrong child.
        list.setSelection(position);
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertEquals(name, text(row, R.id.nameTV));
        return row;
    }

    private static void clickRow(MainActivity main, int page, String name) {
        View row = row(main, page, name);
        assertNotNull("no row " + name, row);
        ListView list = pageList(main, page);
        // Position and id come from the list, so the click is reported for that row.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    private static String text(View view, int textViewId) {
        return ((TextView) view.findViewById(textViewId)).getText().toString();
    }
}
