/*
 * Shows the details of one day's shift result on a phone screen. Callers go through createIntent
 * or launchActivity, which wrap the DayShiftResult in a DayShiftResultState and pass it to
 * prepareIntent; the activity reads it back through its state field. alterViews relies on the
 * parent fragment found by referenceViews, so that lookup must happen first. The action bar
 * subtitle shows the day's date when a result is present.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.activity.BaseActivity;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class DayShiftResultActivity extends BaseActivity<DayShiftResultState>
{
 // ----------------------------------------------------------------------------------------------------------------
 private DayShiftResultParentFragment dayShiftResultParentFragment;
 // ----------------------------------------------------------------------------------------------------------------

 @Override
 protected int getLayoutXml()
 {
  return R.layout.activity_day_shift_result;
 }

 @Override
 protected void referenceViews(FragmentManager fragmentManager)
 {
  dayShiftResultParentFragment = (DayShiftResultParentFragment) fragmentManager.findFragmentById(R.id.dayShiftResultParentFragment);
 }

 @Override
 protected void alterViews(ActionBar actionBar)
 {
  // Hands the day's result to the pager fragment, which only takes it on its first creation and
  // otherwise keeps what its own state already holds.
  dayShiftResultParentFragment.initialize(state.dayShiftResult);
 }

 @Override
 protected Integer getTitleId()
 {
  return R.string._details;
 }

 @Override
 protected Integer getLogoId()
 {
  return R.drawable.ic_ab_details;
 }

 @Override
 protected boolean onCreateMenu(Menu menu, MenuInflater menuInflater, ActionBar actionBar)
 {
  // With no result passed, the subtitle is skipped, since getDate would otherwise be called on
  // null.
  if (state.dayShiftResult != null)
  {
   actionBar.setSubtitle(state.dayShiftResult.getDate().toDayAndShortDateString());
  }

  return false;
 }

 public static Intent createIntent(Context context, DayShiftResult dayShiftResult)
 {
  return prepareIntent(context, DayShiftResultActivity.class, new DayShiftResultState(dayShiftResult));
 }

 public static void launchActivity(Context context, DayShiftResult dayShiftResult)
 {
  context.startActivity(createIntent(context, dayShiftResult));
 }
}
