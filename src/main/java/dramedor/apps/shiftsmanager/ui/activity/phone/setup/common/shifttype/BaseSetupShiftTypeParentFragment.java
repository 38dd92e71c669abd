/*
 * Parent pager fragment that keeps its times and colors child pages in step with
 * state.stateObject. initializeTimesAndColorsFragments pushes the stored times and colors into the
 * pages. saveTimes and saveColors copy the pages' current values back into the state object. Each
 * step is skipped when the subclass getter returns null, for example when that page has not been
 * created yet.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype;

import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.SetupColorsFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.SetupTimesFragment;
import dramedor.apps.shiftsmanager.ui.fragments.CustomViewPagerFragment;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.shifts.BaseShiftType;
import dramedor.model.business.shifts.ShiftPay;
import dramedor.model.business.shifts.ShiftTime;

public abstract class BaseSetupShiftTypeParentFragment<HANDLER extends BaseHandler, STATE_OBJECT extends BaseShiftType>
        extends CustomViewPagerFragment<HANDLER, SetupShiftTypeState<STATE_OBJECT>> {
    protected BaseSetupShiftTypeParentFragment() {
        super();
    }

    protected BaseSetupShiftTypeParentFragment(SetupShiftTypeState<STATE_OBJECT> state) {
        super(state);
    }

    /**
     * Pushes the pay's start and finish times and the two colors into whichever pages the subclass
     * getters currently return.
     */
    protected final void initializeTimesAndColorsFragments() {
        STATE_OBJECT stateObject = state.stateObject;
        SetupTimesFragment timesFragment = getTimesFragment();
        if (timesFragment != null) {
            ShiftPay shiftPay = stateObject.getShiftPay();
            ShiftTime st = shiftPay.getStartTime();
            ShiftTime ft = shiftPay.getFinishTime();
            timesFragment.changeTimes(st.getHour(), st.getMinute(), ft.getHour(), ft.getMinute());
        }
        SetupColorsFragment colorsFragment = getColorsFragment();
        if (colorsFragment != null) {
            colorsFragment.changeColors(stateObject.getBackgroundColor(), stateObject.getTextColor());
        }
    }

    /**
     * Colors.getColor converts each value the colors page returns into the color type that the
     * shift type stores.
     */
    protected final void saveColors() {
        SetupColorsFragment colorsFragment = getColorsFragment();
        if (colorsFragment != null) {
            state.stateObject.setWorkDayBackColor(Colors.getColor(colorsFragment.getBackColor()));
            state.stateObject.setWorkDayTextColor(Colors.getColor(colorsFragment.getTextColor()));
        }
    }

    /**
     * Writes start and finish times into the state object's pay, so the times page is the source
     * for both values.
     */
    protected final void saveTimes() {
        SetupTimesFragment timesFragment = getTimesFragment();
        if (timesFragment != null) {
            ShiftPay shiftPay = state.stateObject.getShiftPay();
            shiftPay.setStartTime(timesFragment.getStartHour(), timesFragment.getStartMinute());
            shiftPay.setFinishTime(timesFragment.getFinishHour(), timesFragment.getFinishMinute());
        }
    }

    protected abstract SetupColorsFragment getColorsFragment();

    protected abstract SetupTimesFragment getTimesFragment();
}
