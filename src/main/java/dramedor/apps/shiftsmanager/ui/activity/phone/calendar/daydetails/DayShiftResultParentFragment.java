/*
 * Hosts a view pager with one DayShiftResultDetailsFragment page per shift of the day. initialize
 * stores the result and installs a new adapter only on first creation; getViewPagerAdapter builds
 * one from whatever result the state holds. The adapter takes page count and titles from
 * getShiftsList and page content from getDaySingleShiftResult at the same position, so both must
 * line up index by index. This fragment is also set as the handler of each page it creates or
 * restores.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.fragments.CustomViewPagerFragment;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.adapters.CustomFragmentPagerAdapter;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.handlers.ActionsListFragmentHandler;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class DayShiftResultParentFragment extends CustomViewPagerFragment<BaseHandler, DayShiftResultState> implements ActionsListFragmentHandler
{
 // ----------------------------------------------------------------------------------------------------------------

 public DayShiftResultParentFragment()
 {
  state = new DayShiftResultState();
 }

 public DayShiftResultParentFragment(DayShiftResultState state)
 {
  super(state);
 }

 @Override
 protected CustomFragmentPagerAdapter<?> getViewPagerAdapter()
 {
  return new DayShiftResultFragmentsAdapter(this, state.dayShiftResult);
 }

 public void initialize(DayShiftResult dayShiftResult)
 {
  // On later creations the result already in the state is kept and the argument is ignored.
  if (isCreatedFirstTime)
  {
   state.dayShiftResult = dayShiftResult;
   setViewPagerAdapter(new DayShiftResultFragmentsAdapter(this, state.dayShiftResult));
  }
 }

 @Override
 public boolean canInvalidateActionModeOnStartUp(BaseActionsListFragment<?, ?, ?, ?> fragment)
 {
  return false;
 }
 // ----------------------------------------------------------------------------------------------------------------

 private class DayShiftResultFragmentsAdapter extends CustomFragmentPagerAdapter<DayShiftResultParentFragment>
 {
  private DayShiftResult dayShiftResult;
  private List<Shift> shiftsList;
  private int count;
  // ----------------------------------------------------------------------------------------------------------------

  public DayShiftResultFragmentsAdapter(DayShiftResultParentFragment parentFragment, DayShiftResult dayShiftResult)
  {
   super(parentFragment);

   this.dayShiftResult = dayShiftResult;

   // A null result gives zero pages, so the pager has no position for which getFragment or
   // getPageTitle would dereference the missing result.
   if (this.dayShiftResult == null)
   {
    shiftsList = new ArrayList<>();
    count = 0;
   }
   else
   {
    shiftsList = dayShiftResult.getShiftsList();
    count = shiftsList.size();
   }
  }

  @Override
  protected void updateAfterRestore(Fragment fragment, int position)
  {
   ((DayShiftResultDetailsFragment) fragment).setHandler(parentFragment);
  }

  @Override
  protected Fragment getFragment(int position)
  {
   DayShiftResultDetailsFragment fragment = DayShiftResultDetailsFragment.createInstance(dayShiftResult.getDaySingleShiftResult(position));
   fragment.setHandler(parentFragment);

   return fragment;
  }

  @Override
  protected String getFragmentUniqueTag(int position)
  {
   // The tag is the class name followed by the position, e.g. position 1 ends in
   // "DayShiftResultDetailsFragment1", so each page maps to exactly one tag.
   return DayShiftResultDetailsFragment.class.getName() + position;
  }

  @Override
  public int getCount()
  {
   return count;
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
   Shift shift = shiftsList.get(position);
   return makeBoldSelectedPageTitle(shift.getName(), position);
  }
 } // end of class DayShiftResultFragmentsAdapter
}
