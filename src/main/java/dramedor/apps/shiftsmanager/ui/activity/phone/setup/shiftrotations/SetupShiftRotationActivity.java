/*
 * Hosts the shift-rotation setup screen by filling in the BaseSetupActivity hooks (layout, title,
 * logo, menu, subtitle) and passing the real work to a SetupShiftRotationParentFragment.
 * createIntent packs the rotation and its manager into a SetupShiftRotationsState, and
 * getResultShiftRotations reads the edited rotation back from the result intent. Once the fragment
 * is found, alterViews loads the state object into it and registers this activity as its handler.
 * The save menu item hands the manager kept in the state to the fragment, which validates and
 * saves.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftrotations;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupActivity;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftRotationsManager;

public class SetupShiftRotationActivity extends BaseSetupActivity<SetupShiftRotationsState, ShiftRotations> {

    private SetupShiftRotationParentFragment setupShiftRotationsParentFragment;

    @Override
    protected int getLayoutXml() {
        return R.layout.activity_setup_shift_rotations;
    }

    @Override
    protected void referenceViews(FragmentManager fragmentManager) {
        setupShiftRotationsParentFragment = (SetupShiftRotationParentFragment) fragmentManager.findFragmentById(R.id.setupShiftRotationsParentFragment);
    }

    @Override
    protected void alterViews(ActionBar actionBar) {
        // Only on first creation, so a recreated activity does not push its state object into the
        // fragment a second time.
        if (isCreatedFirstTime) {
            setupShiftRotationsParentFragment.initiate(state.stateObject);
        }
        // Set on every creation, recreations included, so save callbacks reach the current
        // activity instance.
        setupShiftRotationsParentFragment.setHandler(this);
    }

    @Override
    protected Integer getTitleId() {
        // The title follows state.isNew: the create text for a new rotation, the edit text
        // otherwise.
        return state.isNew ? R.string.shift_setup_shift_rotations_title_create : R.string.shift_setup_shift_rotations_title_edit;
    }

    @Override
    protected Integer getLogoId() {
        return R.drawable.ic_ab_shift_rotation;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_setup_shift_rotations_pattern;
    }

    @Override
    protected Integer getSubtitleId() {
        // No subtitle resource; the subtitle text comes from getSubtitle instead.
        return null;
    }

    @Override
    protected String getSubtitle() {
        // The subtitle shows the rotation's current description.
        return state.stateObject.getDescription();
    }

    @Override
    protected void performSaveOnMenuSelection() {
        setupShiftRotationsParentFragment.save(state.shiftRotationsManager);
    }

    public static Intent createIntent(Context context, ShiftRotationsManager rotationsManager, ShiftRotations cachedShiftRotations) {
        return prepareIntent(context, SetupShiftRotationActivity.class, new SetupShiftRotationsState(cachedShiftRotations, rotationsManager));
    }

    public static ShiftRotations getResultShiftRotations(Intent intent) {
        // A null intent yields null rather than throwing.
        return intent != null ? (ShiftRotations) intent.getSerializableExtra("dramedor.apps.ui.activity.BUNDLE_KEY_STATE_OBJECT") : null;
    }
}
