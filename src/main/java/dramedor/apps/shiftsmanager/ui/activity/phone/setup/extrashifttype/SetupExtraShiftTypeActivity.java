/*
 * Hosts the screen for editing an existing extra shift type for a given day, and hands the work to
 * one parent fragment found in its layout. getIntent packs the shift type and the day result into
 * a state marked not new, and the base activity supplies that state back as the state field. On
 * first creation the parent fragment is filled from that state. The action bar title and subtitle
 * are read from the same state, and the save menu item is passed on to the fragment.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.extrashifttype;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype.SetupShiftTypeState;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class SetupExtraShiftTypeActivity extends BaseSetupActivity<SetupShiftTypeState<ExtraShiftType>, ExtraShiftType> {
    // VIEWS =======================================================================================
    private SetupExtraShiftTypeParentFragment setupExtraShiftTypeParentFrag;

    // LIFE CYCLE ==================================================================================
    @Override
    protected int getLayoutXml() {
        return R.layout.activity_setup_extra_shift_type;
    }

    @Override
    protected void referenceViews(FragmentManager fragmentManager) {
        setupExtraShiftTypeParentFrag = (SetupExtraShiftTypeParentFragment) fragmentManager.findFragmentById(
                R.id.setupExtraShiftTypeParentFrag);
    }

    @Override
    protected void alterViews(ActionBar supportActionBar) {
        // Initialization runs only on first creation, but setHandler sits outside the check, so
        // the fragment gets this activity as its handler even when initialize is skipped.
        if (isCreatedFirstTime) {
            setupExtraShiftTypeParentFrag.initialize(state.stateObject, state.dayShiftResult);
        }

        setupExtraShiftTypeParentFrag.setHandler(this);
    }

    @Override
    protected Integer getLogoId() {
        return R.drawable.ic_ab_shift_types;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_setup_extra_shift_type;
    }

    @Override
    protected Integer getSubtitleId() {
        // No subtitle resource is given; the subtitle text comes from getSubtitle, which returns
        // the shift type's name.
        return null;
    }

    @Override
    protected String getSubtitle() {
        return state.stateObject.getName();
    }

    @Override
    protected Integer getTitleId() {
        // The title picks the add or edit string by state.isNew. getIntent always sets isNew to
        // false, so the edit string is used. CHANGED_STANDARD_SHIFT gives the same string for both
        // cases.
        return SetupExtraShiftTypeBasicFragment.ExtraShiftTypeUI.find(state.stateObject.getType())
                .getTitleResId(state.isNew);
    }

    // MENU ========================================================================================
    @Override
    protected void performSaveOnMenuSelection() {
        setupExtraShiftTypeParentFrag.saveExtraShiftType();
    }

    // OTHER =======================================================================================
    public static Intent getIntent(Activity activity, ExtraShiftType extraShiftType,
                                   DayShiftResult dayShiftResult) {

        boolean isNew = false;

        SetupShiftTypeState<ExtraShiftType> state = new SetupShiftTypeState<>(extraShiftType, isNew,
                dayShiftResult);

        return prepareIntent(activity, SetupExtraShiftTypeActivity.class, state);
    }
}
