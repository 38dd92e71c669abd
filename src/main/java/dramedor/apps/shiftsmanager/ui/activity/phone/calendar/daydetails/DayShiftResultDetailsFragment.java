/*
 * Displays one pager page of the day details, covering a single shift result of that day.
 * loadDataAsync builds a DayShiftResultLoader from the fragment's state and hands it to
 * loadAndDisplayData. The loader turns the DaySingleShiftResult into a flat list of
 * DayShiftResultDetail rows in a fixed order: standard shift, extra shift, changed standard shift,
 * then shift events, each section opening with a header row. A null result yields an empty list.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.daydetails.BaseDayShiftResultDetailsFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.daydetails.BaseDayShiftResultDetailsState;
import dramedor.apps.ui.fragment.handlers.ActionsListFragmentHandler;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;
import dramedor.model.loaders.UnstoppableLoader;

public class DayShiftResultDetailsFragment extends BaseDayShiftResultDetailsFragment<ActionsListFragmentHandler, BaseDayShiftResultDetailsState>
{
 // ----------------------------------------------------------------------------------------------------------------

 public DayShiftResultDetailsFragment()
 {
  // Android recreates fragments through a public no-argument constructor; this path starts from an
  // empty state.
  state = new BaseDayShiftResultDetailsState();
 }

 public DayShiftResultDetailsFragment(BaseDayShiftResultDetailsState state)
 {
  super(state);
 }

 @Override
 protected int getLayoutXml()
 {
  return R.layout.fragments_day_shift_result_details;
 }

 @Override
 protected void loadDataAsync()
 {
  DayShiftResultLoader loader = new DayShiftResultLoader(parentActivity, state.dayShiftResult);

  loadAndDisplayData(loader);
 }

 public static DayShiftResultDetailsFragment createInstance(DaySingleShiftResult dayShiftResult)
 {
  // The factory wraps the single shift result in a fresh state so each page owns the result it
  // shows.
  BaseDayShiftResultDetailsState state = new BaseDayShiftResultDetailsState(dayShiftResult);

  return new DayShiftResultDetailsFragment(state);
 }

 // ----------------------------------------------------------------------------------------------------------------
 private static class DayShiftResultLoader extends UnstoppableLoader<List<DayShiftResultDetail>>
 {
  private DaySingleShiftResult dayShiftResult;
  private Resources res;

  private DayShiftResultLoader(Context context, DaySingleShiftResult dayShiftResult)
  {
   this.dayShiftResult = dayShiftResult;
   // Only the Resources are kept, and they resolve the header titles inside load.
   this.res = context.getResources();
  }

  @Override
  public List<DayShiftResultDetail> load() throws Exception
  {
   // Example: a day with a standard shift and two shift events gives five rows: standard header,
   // standard shift, events header, first event, second event.
   ArrayList<DayShiftResultDetail> dayShiftInfos = new ArrayList<>();

   if (dayShiftResult != null)
   {
    if (dayShiftResult.hasStandardShift())
    {
     addStandardShiftInfo(dayShiftInfos);
    }

    if (dayShiftResult.hasExtraShift())
    {
     addExtraShiftInfo(dayShiftInfos);
    }

    if (dayShiftResult.hasChangedStandardShift())
    {
     addChangedStandardShiftInfo(dayShiftInfos);
    }

    if (dayShiftResult.hasShiftEvents())
    {
     addShiftEventsInfo(dayShiftInfos);
    }
   }

   return dayShiftInfos;
  }

  private void addStandardShiftInfo(List<DayShiftResultDetail> dayShiftInfos)
  {
   int stringId;
   // The same section is titled as a removed standard shift when hasRemovedStandardShift is true,
   // while still listing the standard shift's data below it.
   if (dayShiftResult.hasRemovedStandardShift())
   {
    stringId = R.string._removedStandardShift;
   }
   else
   {
    stringId = R.string._standardShift;
   }

   dayShiftInfos.add(new DayShiftResultDetail(res.getString(stringId)));

   // The standard shift is wrapped; its shiftType field is the ShiftType the detail row needs.
   dayShiftInfos.add(new DayShiftResultDetail(dayShiftResult.getStandardShift().shiftType));
  }

  private void addExtraShiftInfo(List<DayShiftResultDetail> dayShiftInfos)
  {
   dayShiftInfos.add(new DayShiftResultDetail(res.getString(R.string._extraShift)));
   dayShiftInfos.add(new DayShiftResultDetail(dayShiftResult.getExtraShift()));
  }

  private void addChangedStandardShiftInfo(List<DayShiftResultDetail> dayShiftInfos)
  {
   dayShiftInfos.add(new DayShiftResultDetail(res.getString(R.string._changedStandardShift)));
   dayShiftInfos.add(new DayShiftResultDetail(dayShiftResult.getChangedStandardShift()));
  }

  private void addShiftEventsInfo(List<DayShiftResultDetail> dayShiftInfos)
  {
   dayShiftInfos.add(new DayShiftResultDetail(res.getString(R.string._shift_events)));

   // All events sit under one header, each becoming its own row; an empty event list would leave
   // the header alone.
   for (ShiftEvent shiftEvent : dayShiftResult.getShiftEvents())
   {
    dayShiftInfos.add(new DayShiftResultDetail(shiftEvent));
   }
  }
 }
}
