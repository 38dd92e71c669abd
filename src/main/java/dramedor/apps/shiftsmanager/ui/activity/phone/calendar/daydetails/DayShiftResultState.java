/*
 * Serializable holder of the day's result, shared by the activity through its intent and by the
 * parent pager fragment. The no-argument form leaves the result null, which the activity subtitle
 * and the pager adapter treat as having no result.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails;

import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class DayShiftResultState extends BaseFragmentState
{
 private static final long serialVersionUID = 1L;
 // ----------------------------------------------------------------------------------------------------------------
 public DayShiftResult dayShiftResult;
 // ----------------------------------------------------------------------------------------------------------------

 public DayShiftResultState(DayShiftResult dayShiftResult)
 {
  this.dayShiftResult = dayShiftResult;
 }

 public DayShiftResultState()
 {
  this.dayShiftResult = null;
 }
}
