/*
 * Renders the flat list built by the details loader, where each section is a header row followed
 * by shift rows. modifyView branches on isHeader: header rows only get their title, while shift
 * rows take their background and text colours from the detail itself. Each optional line (times,
 * duration, pay rate, total pay) is shown or hidden by the global visibility settings at bind
 * time, and the note line is hidden when empty. Every row is reported as disabled, so the list is
 * display only.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.helpers.DrawableCreator;
import dramedor.apps.ui.adapters.BaseHeaderListAdapter;
import dramedor.apps.ui.widgets.views.ViewsHelper;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.VisibilitySettings;
import dramedor.model.business.shifts.ShiftType;

public class DayShiftResultAdapter extends BaseHeaderListAdapter<DayShiftResultDetail, ShiftType>
{
 // ----------------------------------------------------------------------------------------------------------------
 private DrawableCreator drawableCreator;
 // ----------------------------------------------------------------------------------------------------------------

 public DayShiftResultAdapter(Context context)
 {
  super(context, new ArrayList<DayShiftResultDetail>());

  // Every shift row background is made by this creator with the small corner dimension, and its
  // no-state colour is set to transparent.
  drawableCreator = new DrawableCreator(context, R.dimen.corners_small);
  drawableCreator.setNoStateColor(Colors.Transparent.color);
 }

 @Override
 protected int getHeaderLayoutXml()
 {
  return R.layout.listitem_calendar_details_header;
 }

 @Override
 protected int getItemLayoutXml()
 {
  return R.layout.listitem_calendar_details_item;
 }

 @Override
 protected void modifyView(View view, int position, DayShiftResultDetail daySingleShiftInfo)
 {
  // Header rows come from the String constructor of DayShiftResultDetail, which leaves colours and
  // texts empty, so only the name is used for them.
  if (daySingleShiftInfo.isHeader)
  {
   ((TextView) view.findViewById(R.id.headerTV)).setText(daySingleShiftInfo.name);
  }
  else
  {
   ViewGroup holder = (ViewGroup) view.findViewById(R.id.detailsHolder);
   TextView nameTV = (TextView) view.findViewById(R.id.nameTV);
   TextView workTimeTV = (TextView) view.findViewById(R.id.workTimeTV);
   TextView durationTV = (TextView) view.findViewById(R.id.durationTV);
   TextView payRateTV = (TextView) view.findViewById(R.id.payRateTV);
   TextView totalPayTV = (TextView) view.findViewById(R.id.totalPayTV);
   TextView noteTV = (TextView) view.findViewById(R.id.noteTV);

   ViewsHelper.setBackground(holder, drawableCreator.createStandardDrawable(daySingleShiftInfo.backgroundColor));

   nameTV.setTextColor(daySingleShiftInfo.textColor);
   workTimeTV.setTextColor(daySingleShiftInfo.textColor);
   durationTV.setTextColor(daySingleShiftInfo.textColor);
   noteTV.setTextColor(daySingleShiftInfo.textColor);

   nameTV.setText(daySingleShiftInfo.name);

   // The settings are read on each bind, so a changed visibility choice takes effect the next time
   // a row is bound, without rebuilding the adapter.
   VisibilitySettings visibilitySettings = GlobalSettings.getInstance().getVisibilitySettings();

   // Both branches set visibility explicitly because a row view may be reused for another item and
   // would otherwise keep the previous row's visibility.
   if (visibilitySettings.areTimesVisible())
   {
    workTimeTV.setVisibility(View.VISIBLE);
    workTimeTV.setText(daySingleShiftInfo.startFinishString);
   }
   else
   {
    workTimeTV.setVisibility(View.GONE);
   }

   if (visibilitySettings.isDurationVisible())
   {
    durationTV.setVisibility(View.VISIBLE);
    durationTV.setText(daySingleShiftInfo.durationString);
   }
   else
   {
    durationTV.setVisibility(View.GONE);
   }

   if (visibilitySettings.isPayRateVisible())
   {
    payRateTV.setVisibility(View.VISIBLE);
    payRateTV.setText(daySingleShiftInfo.hourlyPayRateString);
    // Pay rate and total pay get the text colour only when shown, while name, time, duration and
    // note are coloured on every bind.
    payRateTV.setTextColor(daySingleShiftInfo.textColor);
   }
   else
   {
    payRateTV.setVisibility(View.GONE);
   }

   if (visibilitySettings.isTotalPayVisibile())
   {
    totalPayTV.setVisibility(View.VISIBLE);
    totalPayTV.setTextColor(daySingleShiftInfo.textColor);
    totalPayTV.setText(daySingleShiftInfo.totalPayString);
   }
   else
   {
    totalPayTV.setVisibility(View.GONE);
   }

   String note = daySingleShiftInfo.note;
   // Standard shifts carry an empty note, and an extra shift's getNote may return null, so both
   // cases hide the note line.
   if (note == null || note.length() == 0)
   {
    noteTV.setVisibility(View.GONE);
   }
   else
   {
    noteTV.setVisibility(View.VISIBLE);
    noteTV.setText(note);
   }
  }
 }

 @Override
 public boolean isEnabled(int position)
 {
  // Returning false here and in areAllItemsEnabled makes no row clickable or selectable.
  return false;
 }

 @Override
 public boolean areAllItemsEnabled()
 {
  return false;
 }
}
