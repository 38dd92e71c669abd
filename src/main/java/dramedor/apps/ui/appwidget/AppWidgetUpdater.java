/*
 * Starts a widget refresh in the given service class. On API 21 and above it enqueues work for a
 * JobIntentService; below that it starts the service directly. Both paths carry the ids in an
 * intent built by AppWidgetUpdateService. Callers can pass a single id, an array of ids, or a
 * provider class whose ids are looked up from AppWidgetManager. A lazily created shared instance
 * serves all callers.
 */
package dramedor.apps.ui.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class AppWidgetUpdater {

    public void updateWidget(Context context, Class<?> serviceClass, int appWidgetId) {

        updateWidgets(context, serviceClass, new int[]{appWidgetId});
    }

    public void updateWidgets(Context context, Class<?> serviceClass, int[] appWidgetIds) {

        if (Build.VERSION.SDK_INT >= 21) {
            updateWidgetUsingJobService(context, serviceClass, appWidgetIds);
        }
        else {
            updateWidgetsUsingService(context, serviceClass, appWidgetIds);
        }
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    private void updateWidgetUsingJobService(Context context, Class<?> serviceClass, int[] appWidgetIds) {

        Intent intent = AppWidgetUpdateService.createServiceIntent(context, serviceClass, appWidgetIds);
        // The class hash is used as the job id, so every request for one service class uses the
        // same id.
        BaseAppWidgetJobService.enqueueWork(context, serviceClass, serviceClass.hashCode(), intent);
    }

    private void updateWidgetsUsingService(Context context, Class<?> serviceClass, int[] appWidgetIds) {

        context.startService(AppWidgetUpdateService.createServiceIntent(context, serviceClass, appWidgetIds));
    }

    public void updateWidgets(Context context, Class<?> serviceClass, Class<?> widgetClass) {

        ComponentName thisWidget = new ComponentName(context, widgetClass);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // These are the ids of every placed instance of that provider; an empty array passes
        // through unchanged.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

		updateWidgets(context, serviceClass, appWidgetIds);
	}

    public static AppWidgetUpdater instance;

    public static AppWidgetUpdater getInstance() {

        if (instance == null) {
            instance = new AppWidgetUpdater();
        }
        return instance;
    }
}
