/*
 * Week variant of the shift widget worker. It opens this widget's storage with the Week type and
 * inflates the week calendar layout. It also fixes the sizes handed to the calendar and builds a
 * click that opens the calendar activity in week view. The base class calls these hooks from
 * updateWidget.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarActivity;
import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetInfo;
import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetType;
import dramedor.apps.shiftsmanager.ui.appwidget.model.storage.ShiftsManagerAppWidgetStorage;
import dramedor.apps.shiftsmanager.ui.appwidget.ui.widget.BaseAppWidgetCalendar;
import dramedor.model.business.settings.CalendarType;
import dramedor.model.business.shifts.Shift;

public class WeekAppWidgetWorker extends ShiftsManagerAppWidgetWorker
{
    /**
     * Added to the widget id to form the request code. This keeps week clicks apart from the day
     * worker (offset 0) and the month worker (offset 1000) for the same widget id.
     */
    private static final int WEEK_SHIFT_CALENDAR = 2000;

    @Override
    protected ShiftsManagerAppWidgetStorage getStorage(Context context, int appWidgetId)
    {
        return new ShiftsManagerAppWidgetStorage(context, appWidgetId, AppWidgetType.Week);
    }

    @Override
    protected BaseAppWidgetCalendar getCalendar(Context context)
    {
        // The root of this layout must be a BaseAppWidgetCalendar. A failed cast throws inside
        // createCalendar and ends as the init-failed message.
        return (BaseAppWidgetCalendar) View.inflate(context, R.layout.appwidget_calendar_week, null);
    }

    @Override
    protected PendingIntent getClickPendingIntent(Context context, int appWidgetId, List<Shift> shifts)
    {
        Intent intent = ShiftsCalendarActivity.createCalendarIntent(context, shifts, CalendarType.WEEK);
        // If the calendar activity is already on top of the task, the click reuses it instead of
        // starting a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Widget id 7 gives request code 2007. FLAG_UPDATE_CURRENT refreshes the extras of a
        // matching PendingIntent, so the click carries the current shifts.
        return PendingIntent.getActivity(context, appWidgetId + WEEK_SHIFT_CALENDAR, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected AppWidgetInfo getAppWidgetInfo(List<Shift> shifts)
    {
        AppWidgetInfo appWidgetInfo = new AppWidgetInfo(shifts);
        // The measure size is given with a height of 0, and the desired size is square. Both reach
        // the calendar view through initialize.
        appWidgetInfo.setMeasureSize(368, 0);
        appWidgetInfo.setDesiredSize(294, 294);
        return appWidgetInfo;
    }
}
