package dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype;

import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupState;
import dramedor.model.business.shifts.BaseShiftType;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

/**
 * Serializable setup state that keeps spinner positions and results across recreation.
 */
public class SetupShiftTypeState<T extends BaseShiftType> extends BaseSetupState<T> {
    private static final long serialVersionUID = 1L;

    /**
     * If we can change the shift type after creation of one of them.
     */
    public boolean canResetShiftType = false;
    /**
     * The last position of the shift type spinner.
     */
    public int shiftTypesSpinnerLastPosition = 0;
    /**
     * The last position of the Shift Spinner.
     */
    public int shiftSpinnerLastPosition = 0;
    /**
     * The last position of the Shift Event Type List.
     */
    public int shiftEventTypeLastPosition = 0;

    /**
     * Holds the Day Shift Result generated with the data that we have set.
     */
    public DayShiftResult dayShiftResult;

    public SetupShiftTypeState() {
        super();
    }

    public SetupShiftTypeState(T stateObject, boolean canResetShiftType) {
        super(stateObject);
        this.canResetShiftType = canResetShiftType;
    }

    /**
     * Same as the two-argument form, plus a precomputed day shift result.
     */
    public SetupShiftTypeState(T stateObject, boolean canResetShiftType, DayShiftResult dayShiftResult) {
        this(stateObject, canResetShiftType);
        this.dayShiftResult = dayShiftResult;
    }
}
