/*
 * Robolectric tests drive the shift screens of the free build the way a user would: the shifts
 * list on the main screen, the shift setup screen, its rotation setup screen and the shift type
 * screen. They then check the stored rows with SQL count queries. Each child screen is found among
 * the intents its caller recorded (started), built from that intent (start), saved with its Save
 * menu item, and its result is handed back to the caller (deliver). The caller reads that result
 * only on delivery, so a rotation must be delivered to the shift setup before the shift itself is
 * saved. Questions and messages are answered by finding the AlertDialogFragment in the owning
 * fragment's child manager and pressing the button whose text matches.
 */
package dramedor.apps.shiftsmanagerfree;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.shift.SetupShiftActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftrotations.SetupShiftRotationActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.shifttype.SetupShiftTypeActivity;
import dramedor.apps.shiftsmanager.ui.dialogs.rotations.RotationDaysDialogFragment;
import dramedor.apps.ui.dialogs.AlertDialogFragment;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.date.DateDialogFragment;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.BaseViewPagerFragment;
import dramedor.apps.ui.widgets.datetime.DatePicker;
import dramedor.apps.ui.widgets.switcher.TwoChoicesLayout;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.RemovedStandardShift;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftRotationsPatternManager;
import dramedor.model.business.shifts.ShiftType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shifts page: a shift with its rotations (dates, reminder, pattern of shift types) is added,
 * edited and deleted through the setup screens; their checks; the free build's limit.
 */
public class ShiftsSetupTest extends AppTestBase {

    /**
     * Full add path: a shift named Team A with one rotation whose pattern has two rows with their
     * types swapped by Move up; then the rows written to each table are checked.
     */
    @Test
    public void addShiftWithRotationAndPatternIsStoredAndListed() {
        ShiftType day = shiftType("Day");
        ShiftType night = shiftType("Night");
        MainActivity main = startMain();

        // The Add item is read through a menu built the way the activity prepares it, so its
        // visibility is what the user would see.
        assertTrue(optionsMenu(main).findItem(R.id.addNewShiftMenuItem).isVisible());
        shadowOf(main).clickMenuItem(R.id.addNewShiftMenuItem);
        ShadowActivity.IntentForResult addShift = started(main, SetupShiftActivity.class);
        SetupShiftActivity setup = start(SetupShiftActivity.class, addShift.intent);
        ((EditText) setup.findViewById(R.id.nameEditText)).setText("Team A");

        ShadowActivity.IntentForResult addRotation = addRotation(setup);
        SetupShiftRotationActivity rotation = start(SetupShiftRotationActivity.class, addRotation.intent);
        ((EditText) rotation.findViewById(R.id.descriptionET)).setText("Spring");
        // validFrom is kept so the stored SR_ValidFrom can be compared with its getTime() value,
        // passed as a string bind argument.
        Date validFrom = new Date(2030, 3, 1);
        chooseDate(rotation, R.id.validFromDateTV, validFrom);
        // Enabling valid-till without picking a date; the query below only requires the stored
        // till date to come after validFrom.
        tapSecondChoice(rotation, R.id.validTillEnabledSwitcher);
        tapSecondChoice(rotation, R.id.nextShiftReminderSwitcher);
        // "4 3 2 2" is read in pairs of days at work and days off, giving row 0 = 4 on, 3 off and
        // row 1 = 2 on, 2 off.
        BaseActionsListFragment<?, ?, ?, ?> pattern = applyPattern(rotation, "4 3 2 2");
        setShiftType(rotation, pattern, 0, day);
        setShiftType(rotation, pattern, 1, night);
        // setShiftType leaves no row selected, so this click selects only row 1 before Move up.
        clickRow(pattern, 1);
        pattern.onActionItemClicked(null, new RoboMenuItem(R.id.moveUpMenuItem));
        // The rotation is saved and its result delivered to the shift setup, which must happen
        // before the shift's own Save.
        save(setup, addRotation, rotation);

        // Page 1 of the shift setup lists the rotations that have been handed back so far.
        assertEquals(1, listView(pager(setup, R.id.setupShiftParentFragment).getFragmentAt(1)).getCount());
        save(main, addShift, setup);

        assertEquals(1, count("SELECT COUNT(*) FROM Shift WHERE SFT_Name = 'Team A'"));
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftRotation JOIN Shift ON SR_ShiftId = SFT_Id"
                + " WHERE SR_Description = 'Spring' AND SR_NextShiftReminderFlag = 1 AND SR_ValidFrom = ?"
                + " AND SR_ValidTill > SR_ValidFrom", String.valueOf(validFrom.getTime())));
        // Night was moved up, so it comes first.
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftRotationPattern WHERE SRP_ShiftTypeId = ?"
                + " AND SRP_DaysAtWork = 2 AND SRP_DaysOff = 2 AND SRP_SeqNo = 0", id(night)));
        // After Move up, Day's 4/3 row moved from sequence 0 to sequence 1.
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftRotationPattern WHERE SRP_ShiftTypeId = ?"
                + " AND SRP_DaysAtWork = 4 AND SRP_DaysOff = 3 AND SRP_SeqNo = 1", id(day)));
        // Exactly two pattern rows in the whole table, so the move wrote no extra rows.
        assertEquals(2, count("SELECT COUNT(*) FROM ShiftRotationPattern"));
        ListView shifts = listView(shiftsFragment(main));
        assertEquals(1, shifts.getCount());
        assertEquals("Team A", shifts.getItemAtPosition(0).toString());
    }

    /**
     * A stored shift's pattern is replaced and the user chooses Continue; afterwards only the new
     * pattern's rows remain, and the removed-day record is gone.
     */
    @Test
    public void editingThePatternAndContinuingStoresExactlyTheNewRotation() {
        Shift shift = storedShift("Team B", null);
        // A RemovedStandardShift on the old rotation, whose survival tells Continue and Discard
        // apart.
        new RemovedStandardShift(shift.getId(), new Date(2030, 1, 10), ShiftType.getByName("Day").getId()).save();
        MainActivity main = startMain();

        // changePattern stops after the rotation's Save, because a changed pattern first asks a
        // question.
        EditFlow edit = changePattern(main, "5 2 2 2");
        answer(pager(edit.rotation, R.id.setupShiftRotationsParentFragment), R.string._continue);
        // Delivered only after the answer, since the rotation screen finishes only then.
        deliver(edit.setup, edit.editRotation, edit.rotation);
        save(main, edit.editShift, edit.setup);
        assertEquals(1, count("SELECT COUNT(*) FROM Shift"));
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftRotation"));
        // Two rows in total means the old pattern's two rows were replaced, not kept next to the
        // new ones.
        assertEquals(2, count("SELECT COUNT(*) FROM ShiftRotationPattern"));
        // The shift id fills both placeholders, so the pattern rows and their rotation must both
        // belong to this shift.
        assertEquals(2, count("SELECT COUNT(*) FROM ShiftRotationPattern JOIN ShiftRotation ON SRP_ShiftRotationId = SR_Id"
                + " WHERE SRP_ShiftId = ? AND SR_ShiftId = ? AND (SRP_DaysAtWork = 5 AND SRP_DaysOff = 2 AND SRP_SeqNo = 0"
                + " OR SRP_DaysAtWork = 2 AND SRP_DaysOff = 2 AND SRP_SeqNo = 1)", id(shift), id(shift)));
        // Continuing with a new pattern drops the day changes made on the old one.
        assertEquals(0, count("SELECT COUNT(*) FROM RemovedStandardShift"));
        assertEquals("Team B", listView(shiftsFragment(main)).getItemAtPosition(0).toString());
    }

    /**
     * The same change is made, but Discard is chosen on both questions; the old pattern and the
     * removed day must survive.
     */
    @Test
    public void discardingAChangedPatternKeepsTheStoredOne() {
        Shift shift = storedShift("Team B", null);
        new RemovedStandardShift(shift.getId(), new Date(2030, 1, 10), ShiftType.getByName("Day").getId()).save();
        MainActivity main = startMain();

        EditFlow edit = changePattern(main, "5 2 2 2");
        answer(pager(edit.rotation, R.id.setupShiftRotationsParentFragment), R.string._discard);
        deliver(edit.setup, edit.editRotation, edit.rotation);
        // The shift's own Save asks again, as its rotation was replaced.
        shadowOf(edit.setup).clickMenuItem(R.id.saveMenuItem);
        idle();
        // The shift setup's question belongs to its pager fragment, not to the rotation screen.
        answer(pager(edit.setup, R.id.setupShiftParentFragment), R.string._discard);
        deliver(main, edit.editShift, edit.setup);

        assertEquals(1, count("SELECT COUNT(*) FROM ShiftRotation"));
        assertEquals(2, count("SELECT COUNT(*) FROM ShiftRotationPattern"));
        // 4/3 then 2/2 is the pattern storedShift wrote, so the stored rows are unchanged.
        assertEquals(2, count("SELECT COUNT(*) FROM ShiftRotationPattern JOIN ShiftRotation ON SRP_ShiftRotationId = SR_Id"
                + " WHERE SRP_ShiftId = ? AND SR_ShiftId = ? AND (SRP_DaysAtWork = 4 AND SRP_DaysOff = 3 AND SRP_SeqNo = 0"
                + " OR SRP_DaysAtWork = 2 AND SRP_DaysOff = 2 AND SRP_SeqNo = 1)", id(shift), id(shift)));
        assertEquals(1, count("SELECT COUNT(*) FROM RemovedStandardShift"));
        assertEquals(1, listView(shiftsFragment(main)).getCount());
    }

    /**
     * Deletes one of two stored shifts from the list and confirms; only its rows may go.
     */
    @Test
    public void deletingAShiftDeletesItsRotationsAndPatterns() {
        Shift gone = storedShift("Team B", null);
        Shift kept = storedShift("Team C", null);
        MainActivity main = startMain();
        BaseActionsListFragment<?, ?, ?, ?> shifts = shiftsFragment(main);
        // The row is looked up by its text, so the test does not depend on the list's order.
        clickRow(shifts, rowOf(listView(shifts), "Team B"));
        shifts.onActionItemClicked(null, new RoboMenuItem(R.id.deleteMenuItem));
        // Lets the confirmation dialog be added before it is answered.
        idle();
        answer(shifts, R.string._delete);

        assertEquals(0, count("SELECT COUNT(*) FROM Shift WHERE SFT_Id = ?", id(gone)));
        assertEquals(0, count("SELECT COUNT(*) FROM ShiftRotation WHERE SR_ShiftId = ?", id(gone)));
        assertEquals(0, count("SELECT COUNT(*) FROM ShiftRotationPattern WHERE SRP_ShiftId = ?", id(gone)));
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftRotation WHERE SR_ShiftId = ?", id(kept)));
        // The kept shift still has the two pattern rows storedShift gave it.
        assertEquals(2, count("SELECT COUNT(*) FROM ShiftRotationPattern WHERE SRP_ShiftId = ?", id(kept)));
        assertEquals(1, listView(shifts).getCount());
        assertEquals("Team C", listView(shifts).getItemAtPosition(0).toString());
    }

    /**
     * Each refused save shows its own message and leaves the screen open (assertMessage checks
     * this); none of them adds a rotation.
     */
    @Test
    public void setupChecksShowTheirMessages() {
        // An end date for the stored rotation, so a new rotation can be checked against it.
        Shift shift = storedShift("Team B", new Date(2030, 1, 31));
        MainActivity main = startMain();
        BaseActionsListFragment<?, ?, ?, ?> shifts = shiftsFragment(main);
        clickRow(shifts, 0);
        shifts.onActionItemClicked(null, new RoboMenuItem(R.id.editMenuItem));
        SetupShiftActivity setup = start(SetupShiftActivity.class, started(main, SetupShiftActivity.class).intent);

        ((EditText) setup.findViewById(R.id.nameEditText)).setText("");
        pressSave(setup);
        assertMessage(pager(setup, R.id.setupShiftParentFragment), R.string.shift_error_name_zero_length);

        // A new rotation added to a shift that already has one.
        SetupShiftRotationActivity rotation = start(SetupShiftRotationActivity.class, addRotation(setup).intent);
        BaseViewPagerFragment<?, ?> pages = pager(rotation, R.id.setupShiftRotationsParentFragment);
        // The stored rotation runs through January 2030.
        chooseDate(rotation, R.id.validFromDateTV, new Date(2030, 1, 15));
        pressSave(rotation);
        assertMessage(pages, R.string.shift_rotations_error_pattern_dates_must_follow);

        // 1 March comes after the stored rotation's end, so the next check to fail is the empty
        // pattern.
        chooseDate(rotation, R.id.validFromDateTV, new Date(2030, 3, 1));
        pressSave(rotation);
        assertMessage(pages, R.string.shift_rotations_error_pattern_empty);

        // "4 3" gives a single row: 4 days at work, 3 off.
        BaseActionsListFragment<?, ?, ?, ?> pattern = applyPattern(rotation, "4 3");
        setShiftType(rotation, pattern, 0, ShiftType.getByName("Day"));
        // An emptied days-at-work field is refused like zero.
        clickRow(pattern, 0);
        pattern.onActionItemClicked(null, new RoboMenuItem(R.id.editDaysMenuItem));
        idle();
        BaseDialogFragment<?> days = (BaseDialogFragment<?>) pattern.getChildFragmentManager()
                .findFragmentByTag(RotationDaysDialogFragment.class.getName());
        ((EditText) days.getView().findViewById(R.id.shiftRotationDaysAtWorkET)).setText("");
        clickButton(days, R.string._save);
        // The message is shown by the pattern fragment, while the days dialog stays open, so it is
        // then cancelled.
        assertMessage(pattern, R.string.rotation_days_err_daysAtWork_Zero);
        clickButton(days, R.string._cancel);
        // A second click clears the row selection, as in setShiftType.
        clickRow(pattern, 0);
        // The date views sit on page 0, and chooseDate looks for the date dialog there.
        pages.scrollToPage(0);
        idle();
        tapSecondChoice(rotation, R.id.validTillEnabledSwitcher);
        // 15 February 2030 is before the 1 March start chosen above.
        chooseDate(rotation, R.id.validTillDateTV, new Date(2030, 2, 15));
        pressSave(rotation);
        assertMessage(pages, R.string.shift_rotations_error_pattern_valid_till_before_valid_from);
        // Still only the stored rotation: the refused saves wrote nothing.
        assertEquals(1, count("SELECT COUNT(*) FROM ShiftRotation WHERE SR_ShiftId = ?", id(shift)));
    }

    @Test
    public void theFreeBuildOffersNoAddWithFiveShifts() {
        for (String name : new String[]{"A", "B", "C", "D", "E"}) {
            Shift shift = new Shift();
            shift.setName(name);
            shift.save();
        }
        MainActivity main = startMain();

        assertEquals(5, listView(shiftsFragment(main)).getCount());
        assertFalse(optionsMenu(main).findItem(R.id.addNewShiftMenuItem).isVisible());
    }

    @Test
    public void theRotationSetupPagesDatesAndPatternButNoPay() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.addNewShiftMenuItem);
        SetupShiftActivity setup = start(SetupShiftActivity.class, started(main, SetupShiftActivity.class).intent);
        SetupShiftRotationActivity rotation = start(SetupShiftRotationActivity.class, addRotation(setup).intent);

        BaseViewPagerFragment<?, ?> pages = pager(rotation, R.id.setupShiftRotationsParentFragment);
        assertEquals(2, ((ViewPager) pages.getView()).getAdapter().getCount());
        assertNotNull(pages.getFragmentAt(1));
        assertNull(pages.getFragmentAt(2));
        assertNull(rotation.findViewById(R.id.payPeriodTypeSpinner));
    }


    // ---- fixtures made with the app's model classes ----

    private static ShiftType shiftType(String name) {
        // Each call saves a new type, so two storedShift calls leave two Day and two Night types.
        ShiftType type = new ShiftType();
        type.setName(name);
        type.save();
        return type;
    }

    /** A shift with one rotation from 1 January 2030: 4 days Day, 3 off, 2 days Night, 2 off. */
    private static Shift storedShift(String name, Date validTill) {
        // One rotation from 1 January 2030 with no end unless validTill is given; rows 0 and 1 get
        // Day and Night.
        ShiftRotations rotation = new ShiftRotations((Long) null);
        rotation.setValidFrom(new Date(2030, 1, 1));
        rotation.setValidTill(validTill);
        ShiftRotationsPatternManager pattern = rotation.getShiftRotationsPatternManager();
        pattern.create("4 3 2 2");
        // changeShiftTypesFor takes a list of row indexes; here it is row 0 alone.
        pattern.changeShiftTypesFor(Collections.singletonList(0), shiftType("Day").getId());
        pattern.changeShiftTypesFor(Collections.singletonList(1), shiftType("Night").getId());
        rotation.setDescription("Spring");
        Shift shift = new Shift();
        shift.setName(name);
        shift.getShiftRotationsManager().add(rotation);
        // Saving the shift writes its rotation and pattern rows with it, which the tests count.
        shift.save();
        return shift;
    }

    private static String id(dramedor.model.business.BussinesObject object) {
        // SQL bind arguments are strings, so the id is converted here.
        return String.valueOf(object.getId());
    }

    // ---- the user's gestures on the app's screens ----

    private static BaseViewPagerFragment<?, ?> pager(FragmentActivity activity, int id) {
        // The pager is the fragment held in the given container of the activity.
        return (BaseViewPagerFragment<?, ?>) activity.getSupportFragmentManager().findFragmentById(id);
    }

    /** The options menu as the activity and its fragments build it. */
    private static Menu optionsMenu(FragmentActivity activity) {
        Menu menu = new RoboMenu(activity);
        // Creating and then preparing the panel runs the activity's and fragments' menu code,
        // including any visibility changes made while preparing.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    private static BaseActionsListFragment<?, ?, ?, ?> shiftsFragment(MainActivity main) {
        // The shifts list is page 0 of the main screen's pager.
        return (BaseActionsListFragment<?, ?, ?, ?>) pager(main, R.id.mainParentFragment).getFragmentAt(0);
    }

    private static ListView listView(Fragment fragment) {
        // Each list page shows its rows in a view with the id listView.
        return (ListView) fragment.getView().findViewById(R.id.listView);
    }

    private static int rowOf(ListView list, String text) {
        // Returns the first row whose item text matches exactly; for example "Team B" among Team B
        // and Team C.
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(list.getItemAtPosition(i).toString())) {
                return i;
            }
        }
        // Fails the test with the missing text rather than returning an invalid index.
        throw new AssertionError("no row " + text);
    }

    private static void clickRow(Fragment listFragment, int position) {
        // Clicking a row toggles its selection, so a second click on the same row clears it.
        shadowOf(listView(listFragment)).performItemClick(position);
        // Runs the work the click posted before the test goes on.
        idle();
    }

    /**
     * The started activities are recorded for the whole application: skips the earlier ones up to
     * the start of the given screen.
     */
    private static ShadowActivity.IntentForResult started(Activity caller, Class<?> type) {
        ShadowActivity.IntentForResult started;
        do {
            // Takes the next recorded start; any earlier ones are dropped on the way to the wanted
            // screen.
            started = shadowOf(caller).getNextStartedActivityForResult();
            // Fails with the class name once no recorded starts are left.
            assertNotNull(type.getName(), started);
        } while (!type.getName().equals(started.intent.getComponent().getClassName()));
        return started;
    }

    /** Opens the rotations page of the shift setup and presses Add. */
    private static ShadowActivity.IntentForResult addRotation(SetupShiftActivity setup) {
        // The Add item that starts a rotation belongs to page 1, the rotations list, so that page
        // is shown first.
        pager(setup, R.id.setupShiftParentFragment).scrollToPage(1);
        idle();
        shadowOf(setup).clickMenuItem(R.id.addMenuItem);
        return started(setup, SetupShiftRotationActivity.class);
    }

    /**
     * Keeps the two requests and the two screens of an edit, so the test can answer questions
     * before each result is delivered.
     */
    private static class EditFlow {
        ShadowActivity.IntentForResult editShift;
        SetupShiftActivity setup;
        ShadowActivity.IntentForResult editRotation;
        SetupShiftRotationActivity rotation;
    }

    /** Edits the first shift's first rotation, types another pattern and presses Save. */
    private static EditFlow changePattern(MainActivity main, String days) {
        EditFlow flow = new EditFlow();
        BaseActionsListFragment<?, ?, ?, ?> shifts = shiftsFragment(main);
        // Selects the first shift, then edits it through the list's action item.
        clickRow(shifts, 0);
        shifts.onActionItemClicked(null, new RoboMenuItem(R.id.editMenuItem));
        flow.editShift = started(main, SetupShiftActivity.class);
        flow.setup = start(SetupShiftActivity.class, flow.editShift.intent);
        BaseViewPagerFragment<?, ?> pages = pager(flow.setup, R.id.setupShiftParentFragment);
        pages.scrollToPage(1);
        idle();
        BaseActionsListFragment<?, ?, ?, ?> rotations = (BaseActionsListFragment<?, ?, ?, ?>) pages.getFragmentAt(1);
        // The first rotation of that shift, which storedShift set up with the 4/3 and 2/2 pattern.
        clickRow(rotations, 0);
        rotations.onActionItemClicked(null, new RoboMenuItem(R.id.editMenuItem));
        flow.editRotation = started(flow.setup, SetupShiftRotationActivity.class);
        flow.rotation = start(SetupShiftRotationActivity.class, flow.editRotation.intent);
        applyPattern(flow.rotation, days);
        // Only Save is pressed; the screen stays open until the test answers the question it asks.
        pressSave(flow.rotation);
        return flow;
    }

    private static void pressSave(Activity setup) {
        shadowOf(setup).clickMenuItem(R.id.saveMenuItem);
        // Lets the checks and any dialogs posted by Save run.
        idle();
    }

    /** Presses Save on a setup screen and hands its result to the screen that started it. */
    private static void save(Activity caller, ShadowActivity.IntentForResult request, Activity setup) {
        pressSave(setup);
        deliver(caller, request, setup);
    }

    private static void deliver(Activity caller, ShadowActivity.IntentForResult request, Activity setup) {
        ShadowActivity shadow = shadowOf(setup);
        // A refused or unanswered save leaves the screen open and fails here, instead of handing
        // back nothing.
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result is matched to the request by its intent, just as the caller would receive it.
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, shadow.getResultIntent());
        idle();
    }

    /** Opens the pattern page, types the days and presses the apply button. */
    private static BaseActionsListFragment<?, ?, ?, ?> applyPattern(SetupShiftRotationActivity rotation, String days) {
        BaseViewPagerFragment<?, ?> pages = pager(rotation, R.id.setupShiftRotationsParentFragment);
        // Page 1 holds the pattern entry field and the apply button.
        pages.scrollToPage(1);
        idle();
        ((EditText) rotation.findViewById(R.id.shiftRotationsEditText)).setText(days);
        rotation.findViewById(R.id.shift_rotation_applyIV).performClick();
        idle();
        // The same page is then the pattern list, which the callers select rows in.
        return (BaseActionsListFragment<?, ?, ?, ?>) pages.getFragmentAt(1);
    }

    /**
     * Selects a pattern row, asks to change its shift type and hands back the type the shift type
     * screen returns; then clears the selection.
     */
    private static void setShiftType(Activity rotation, BaseActionsListFragment<?, ?, ?, ?> pattern, int row, ShiftType type) {
        clickRow(pattern, row);
        // Asking to change the type starts the shift type screen; that screen is not run, its
        // result is made up here.
        pattern.onActionItemClicked(null, new RoboMenuItem(R.id.editShiftTypeMenuItem));
        ShadowActivity.IntentForResult edit = started(rotation, SetupShiftTypeActivity.class);
        // The selected type is returned under the extra key that the rotation screen reads.
        Intent result = new Intent().putExtra("dramedor.apps.ui.activity.BUNDLE_KEY_STATE_OBJECT", type);
        shadowOf(rotation).receiveResult(edit.intent, Activity.RESULT_OK, result);
        idle();
        // Clears the selection so the next row action starts from none selected.
        clickRow(pattern, row);
    }

    /** Taps a date of the rotation's first page and picks the date in the date dialog. */
    private static void chooseDate(SetupShiftRotationActivity rotation, int dateViewId, Date date) {
        // The date dialog is a child of page 0, so that page is needed to find it.
        Fragment page = pager(rotation, R.id.setupShiftRotationsParentFragment).getFragmentAt(0);
        rotation.findViewById(dateViewId).performClick();
        idle();
        DateDialogFragment dialog = (DateDialogFragment) page.getChildFragmentManager()
                .findFragmentByTag(DateDialogFragment.class.getName());
        ((DatePicker) dialog.getView().findViewById(R.id.datePicker)).setSelectedDate(date);
        clickButton(dialog, R.string._select);
    }

    /** Answers the question a fragment shows with the button of the given text. */
    private static void answer(Fragment owner, int buttonTextId) {
        // Used for questions where the button text decides what happens, such as Continue, Discard
        // or Delete.
        clickButton(alert(owner), buttonTextId);
    }

    /** Checks the message a fragment shows and closes it with OK. */
    private static void assertMessage(Fragment owner, int messageId) {
        AlertDialogFragment dialog = alert(owner);
        TextView message = (TextView) dialog.getView().findViewById(R.id.dialogSimpleMessageTV);
        // Compares the shown text with the app's string for the expected message.
        assertEquals(owner.getString(messageId), message.getText().toString());
        clickButton(dialog, R.string._ok);
        // A message closed with OK must leave the screen open.
        assertFalse(owner.getActivity().isFinishing());
    }

    private static AlertDialogFragment alert(Fragment owner) {
        // Dialogs are added to the owner's child manager under their class name as tag.
        AlertDialogFragment dialog = (AlertDialogFragment) owner.getChildFragmentManager()
                .findFragmentByTag(AlertDialogFragment.class.getName());
        // Fails with a clear message when the expected dialog was not shown.
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Presses the dialog's button that shows the given text. */
    private static void clickButton(BaseDialogFragment<?> dialog, int textId) {
        String text = dialog.getString(textId);
        // Tries the positive button, then the negative one, so the test does not rely on which
        // side a text is on.
        for (int id : new int[]{R.id.dialogButtonPositive, R.id.dialogButtonNegative}) {
            TextView button = (TextView) dialog.getView().findViewById(id);
            // Only a visible button with exactly that text counts; contentEquals compares it with
            // the button's CharSequence.
            if (button.getVisibility() == android.view.View.VISIBLE && text.contentEquals(button.getText())) {
                button.performClick();
                idle();
                return;
            }
        }
        // No matching button fails the test, naming the text it looked for.
        throw new AssertionError("no button " + text);
    }

    /** Taps the right half of a two-choice switch. */
    private static void tapSecondChoice(Activity activity, int switcherId) {
        // The touchable switch is the inner widget of the view the caller names.
        TwoChoicesLayout switcher = (TwoChoicesLayout) activity.findViewById(switcherId).findViewById(R.id.switcherWidget);
        // The last pixel column lies in the right half; for a width of 200 the touch is at x =
        // 199.
        float x = switcher.getWidth() - 1;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot and time make a tap rather than a drag.
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }
}
