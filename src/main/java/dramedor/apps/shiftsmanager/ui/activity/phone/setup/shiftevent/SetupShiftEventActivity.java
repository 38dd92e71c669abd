/*
 * Runs the screen for editing a shift event. It gives the base setup activity its layout, menu,
 * logo and action bar title, finds the parent fragment that holds the editing pages, and passes
 * the save menu action to that fragment. On first creation it seeds the fragment with the event
 * and day result carried in the state. On every creation it registers itself as the fragment's
 * handler, so the fragment can report the saved event back.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftevent;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.SetupShiftTypeState;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class SetupShiftEventActivity extends BaseSetupActivity<SetupShiftTypeState<ShiftEvent>, ShiftEvent> {

    private SetupShiftEventParentFragment setupShiftEventParentFrag;

    @Override
    protected Integer getLogoId() {
        return R.drawable.ic_ab_shift_types;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_setup_extra_shift_type;
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.activity_setup_shift_event;
    }

    @Override
    protected void referenceViews(FragmentManager frgmntManager) {
        setupShiftEventParentFrag = (SetupShiftEventParentFragment) frgmntManager.
            findFragmentById(R.id.setupShiftEventParentFrag);
    }

    @Override
    protected void alterViews(ActionBar actionBar) {
        // Seeding happens only on first creation, because seeding again after a recreation would
        // overwrite the fragment's state with the values the activity started with.
        if (isCreatedFirstTime) {
            setupShiftEventParentFrag.initialize(
                state.stateObject, state.dayShiftResult);
        }
        // The handler is set on every pass, including after recreation, so performSave in the
        // parent fragment can call back onSave here.
        setupShiftEventParentFrag.setHandler(this);
    }

    @Override
    protected Integer getTitleId() {
        return state.isNew ? R.string.shift_event_title_new : R.string.shift_event_title_edit;
    }

    @Override
    protected String getSubtitle() {
        return state.stateObject.getName();
    }

    /**
     * There is no subtitle resource id; the subtitle text comes from getSubtitle, which returns
     * the edited event's name.
     */
    @Override
    protected Integer getSubtitleId() {
        return null;
    }

    @Override
    protected void performSaveOnMenuSelection() {
        setupShiftEventParentFrag.saveShiftEvent();
    }

    /**
     * The state is built with isNew set to false, so getTitleId picks the edit title for screens
     * opened through this intent.
     */
    public static Intent getIntent(Activity parentActivity, ShiftEvent shiftEvent, DayShiftResult dayShiftResult) {
        return prepareIntent(parentActivity, SetupShiftEventActivity.class,
                new SetupShiftTypeState<>(shiftEvent, false, dayShiftResult));
    }
}
