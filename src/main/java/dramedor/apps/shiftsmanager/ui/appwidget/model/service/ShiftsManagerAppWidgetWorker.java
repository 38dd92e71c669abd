/*
 * Draws a shift calendar to a bitmap and shows it in the widget through RemoteViews. Subclasses
 * pick the storage, the calendar view, its sizes and the click action. updateWidget loads the
 * stored settings, fetches shifts by their stored ids, draws them, writes the bitmap to a file and
 * points the widget image at that Uri. A failing step swaps in an error layout with a message. An
 * unconfigured widget yields null.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.service;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetInfo;
import dramedor.apps.shiftsmanager.ui.appwidget.model.storage.ShiftsManagerAppWidgetStorage;
import dramedor.apps.shiftsmanager.ui.appwidget.ui.widget.BaseAppWidgetCalendar;
import dramedor.apps.ui.appwidget.AppWidgetUpdateService;
import dramedor.model.business.shifts.Shift;

public abstract class ShiftsManagerAppWidgetWorker implements AppWidgetUpdateService.Worker
{
    /**
     * Reassigned on every updateWidget call and read by getShiftsList, so it holds the storage of
     * the widget updated last.
     */
    protected ShiftsManagerAppWidgetStorage storage;

    @Override
    public final RemoteViews updateWidget(Context context, int appWidgetId)
    {
        // Set first so the calendar view inflated later from this context uses the app theme.
        context.setTheme(R.style.AppTheme);
        // Stays null if the widget is not configured, or if drawing or writing returns null
        // without throwing.
        RemoteViews remoteViews = null;
        storage = getStorage(context, appWidgetId);
        storage.load();
        if (storage.isConfigured())
        {
            List<Shift> shifts = getShiftsList();
            // A null or empty list shows the no-shifts message instead of an empty calendar.
            if (shifts == null || shifts.size() == 0)
            {
                remoteViews = getErrorRemoteViews(context, R.string.appwidget_error_noShifts);
            }
            else
            {
                Bitmap bitmap = null;
                // Any exception while drawing, including a failed cast of the inflated layout,
                // leaves bitmap null. The init-failed message is then the result.
                try
                {
                    bitmap = createCalendar(context, shifts);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    remoteViews = getErrorRemoteViews(context, R.string.appwidget_error_initFailed);
                }
                Uri uri = null;
                if (bitmap != null)
                {
                    // If the write throws, uri stays null and the store-failed message is
                    // returned.
                    try
                    {
                        uri = storage.writeBitmapToFile(bitmap);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        remoteViews = getErrorRemoteViews(context, R.string.appwidget_error_storeFailed);
                    }

                    if (uri != null)
                    {
                        // If the click intent is null, the image still shows but has no click
                        // handler.
                        PendingIntent pendingIntent = getClickPendingIntent(context, appWidgetId, shifts);
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_base_layout);
                        remoteViews.setImageViewUri(R.id.appwidget_image_view, uri);
                        if (pendingIntent != null)
                        {
                            remoteViews.setOnClickPendingIntent(R.id.appwidget_image_view, pendingIntent);
                        }
                    }
                }
            }
        }
        return remoteViews;
    }

    /**
     * Error views reuse the initial layout and set only the text of its message view.
     */
    private RemoteViews getErrorRemoteViews(Context context, int resId)
    {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_initial_layout);
        String message = context.getString(resId);
        remoteViews.setTextViewText(R.id.messageTV, message);
        return remoteViews;
    }

    /**
     * initialize must receive the sizes and shifts before drawToBitmap is called.
     */
    private Bitmap createCalendar(Context context, List<Shift> shifts)
    {
        AppWidgetInfo appWidgetInfo = getAppWidgetInfo(shifts);
        BaseAppWidgetCalendar widgetCalendar = getCalendar(context);
        widgetCalendar.initialize(appWidgetInfo);
        return widgetCalendar.drawToBitmap();
    }

    private List<Shift> getShiftsList()
    {
        return Shift.get(storage.getShiftIds());
    }

    protected abstract ShiftsManagerAppWidgetStorage getStorage(Context context,
                                                                int appWidgetId);

    protected abstract PendingIntent getClickPendingIntent(Context context,
                                                           int appWidgetId,
                                                           List<Shift> shifts);

    protected abstract BaseAppWidgetCalendar getCalendar(Context context);

    protected abstract AppWidgetInfo getAppWidgetInfo(List<Shift> shifts);
}
