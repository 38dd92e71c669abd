/*
 * Widget provider base tied to one update service class. On each system update it logs the ids and
 * passes them to AppWidgetUpdater, which chooses a job or a plain service by API level. Deletions
 * are forwarded one id at a time to onWidgetDeleted.
 */
package dramedor.apps.ui.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import dramedor.model.helpers.Logger;

public abstract class BaseAppWidgetProvider extends AppWidgetProvider {

    private final Class<?> serviceClass;

    public BaseAppWidgetProvider(Class<?> serviceClass) {
        super();
        this.serviceClass = serviceClass;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        super.onUpdate(context, appWidgetManager, appWidgetIds);

        Logger.e("Updating widgets:" + getAppWidgetIdsText(appWidgetIds));

        AppWidgetUpdater.getInstance().updateWidgets(context, serviceClass, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        super.onDeleted(context, appWidgetIds);

        Logger.e("Deleting widgets:" + getAppWidgetIdsText(appWidgetIds));

        for (int appWidgetId : appWidgetIds) {
            onWidgetDeleted(context, appWidgetId);
        }
    }

    protected abstract void onWidgetDeleted(Context context, int appWidgetId);

    @Override
    public void onDisabled(Context context) {

        super.onDisabled(context);

        Logger.e("Last widget deleted");
    }

    /**
     * Joins ids with a trailing separator; for example, {3, 7} gives "3, 7, ", and an empty array
     * gives "".
     */
    private String getAppWidgetIdsText(int[] appWidgetIds) {
        String text = "";
        for (int id : appWidgetIds) {
            text += id + ", ";
        }
        return text;
    }
}
