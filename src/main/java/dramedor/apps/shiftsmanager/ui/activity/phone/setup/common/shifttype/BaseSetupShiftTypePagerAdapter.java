/*
 * Pager adapter that builds the times page and the colors page of a shift-type setup pager from
 * the shared state object. Subclasses decide which pager positions these two pages use.
 * getFragment and getFragmentUniqueTag share the same position checks, so each page gets a fixed
 * tag. updateAfterRestore reconnects restored pages to the parent fragment.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype;

import android.support.v4.app.Fragment;

import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.SetupColorsFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.SetupTimesFragment;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.adapters.CustomFragmentPagerAdapter;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.fragment.BaseViewPagerFragment;
import dramedor.model.business.shifts.BaseShiftType;
import dramedor.model.business.shifts.ShiftPay;
import dramedor.model.business.shifts.ShiftTime;

public abstract class BaseSetupShiftTypePagerAdapter<
    STATE_OBJECT extends BaseShiftType,
    FRAGMENT extends BaseViewPagerFragment<? extends BaseHandler, ?>> extends CustomFragmentPagerAdapter<FRAGMENT> {

    protected final STATE_OBJECT stateObject;

    protected BaseSetupShiftTypePagerAdapter(STATE_OBJECT stateObject, FRAGMENT parentFragment, int numberOfItems) {
        super(parentFragment, numberOfItems);
        this.stateObject = stateObject;
    }

    @Override
    protected void updateAfterRestore(Fragment fragment, int position) {
        // Restored pages do not go through getFragment, so the parentFragment handler that
        // createInstance would receive is set here instead.
        if (position == getTimesFragmentPosition()) {
           ((SetupTimesFragment) fragment).setHandler(parentFragment);
        } else if (position == getColorsFragmentPosition()) {
            ((SetupColorsFragment) fragment).setHandler(parentFragment);
        }
    }

    @Override
    protected Fragment getFragment(int position) {
        // Stays null for any position that is neither the times nor the colors position.
        BaseFragment fragment = null;
        if (position == getTimesFragmentPosition()) {
            ShiftPay shiftPay = stateObject.getShiftPay();

            ShiftTime st = shiftPay.getStartTime();
            ShiftTime ft = shiftPay.getFinishTime();
            // The page is seeded from the pay's start and finish hour and minute, for example
            // 08:30 to 17:00 passes 8, 30, 17, 0.
            fragment = SetupTimesFragment.createInstance(parentFragment, st.getHour(), st.getMinute(), ft.getHour(), ft.getMinute());
        } else if (position == getColorsFragmentPosition()) {
            fragment = SetupColorsFragment.createInstance(parentFragment, stateObject.getBackgroundColor(), stateObject.getTextColor());
        }
        return fragment;
    }

    @Override
    protected String getFragmentUniqueTag(int position) {
        // The class name serves as the tag, so each page type has one tag no matter which position
        // it uses; other positions get null.
        String fragmentName = null;
        if (position == getTimesFragmentPosition()) {
            fragmentName = SetupTimesFragment.class.getName();
        } else if (position == getColorsFragmentPosition()) {
            fragmentName = SetupColorsFragment.class.getName();
        }
        return fragmentName;
    }

    protected abstract int getColorsFragmentPosition();

    protected abstract int getTimesFragmentPosition();
}
