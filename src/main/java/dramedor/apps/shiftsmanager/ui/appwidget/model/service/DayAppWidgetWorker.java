/*
 * Day variant of the shift widget worker. It opens this widget's storage with the Day type and
 * inflates the day calendar layout. It also fixes the sizes handed to the calendar and builds a
 * click that opens the calendar activity in day view. The base class calls these hooks from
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

public class DayAppWidgetWorker extends ShiftsManagerAppWidgetWorker
{
    /**
     * Added to the widget id to form the request code. The month and week workers add 1000 and
     * 2000, so the same widget id yields different request codes across the three.
     */
    private static final int DAY_SHIFT_CALENDAR = 0;

    @Override
    protected ShiftsManagerAppWidgetStorage getStorage(Context context, int appWidgetId)
    {
        return new ShiftsManagerAppWidgetStorage(context, appWidgetId, AppWidgetType.Day);
    }

    @Override
    protected PendingIntent getClickPendingIntent(Context context, int appWidgetId, List<Shift> shifts)
    {
        Intent intent = ShiftsCalendarActivity.createCalendarIntent(context, shifts, CalendarType.DAY);
        // If the calendar activity is already on top of the task, the click reuses it instead of
        // stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Widget id 7 gives request code 7. FLAG_UPDATE_CURRENT replaces the extras of an existing
        // matching PendingIntent, so a click always carries the latest shift list.
        return PendingIntent.getActivity(context, appWidgetId + DAY_SHIFT_CALENDAR, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected BaseAppWidgetCalendar getCalendar(Context context)
    {
        // The root of this layout must be a BaseAppWidgetCalendar. A failed cast throws inside
        // createCalendar, where the base class turns it into the init-failed message.
        return (BaseAppWidgetCalendar) View.inflate(context, R.layout.appwidget_calendar_day, null);
    }

    @Override
    protected AppWidgetInfo getAppWidgetInfo(List<Shift> shifts)
    {
        AppWidgetInfo appWidgetInfo = new AppWidgetInfo(shifts);
        // These sizes are passed to the calendar view through initialize.
        appWidgetInfo.setMeasureSize(294, 220);
        appWidgetInfo.setDesiredSize(220, 146);
        return appWidgetInfo;
    }
}
