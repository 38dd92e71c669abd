/*
 * Fragment state holding the DaySingleShiftResult whose details a day-result fragment shows; the
 * field is public and stays null when the no-argument constructor is used.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.common.daydetails;

import dramedor.apps.ui.fragment.state.ActionsListFragmentState;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class BaseDayShiftResultDetailsState extends ActionsListFragmentState {

    private static final long serialVersionUID = 1L;

    public DaySingleShiftResult dayShiftResult;

    public BaseDayShiftResultDetailsState() {
        dayShiftResult = null;
    }

    public BaseDayShiftResultDetailsState(DaySingleShiftResult dayShiftResult) {
        this.dayShiftResult = dayShiftResult;
    }

}
