/*
 * Configures a day-type widget. It supplies the day title, a storage tagged AppWidgetType.Day for
 * the widget id, and a redraw through DayAppWidgetProvider, all within the shared save and cancel
 * flow of ShiftsManagerAppWidgetConfigActivity.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.config;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetType;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.DayAppWidgetProvider;
import dramedor.apps.shiftsmanager.ui.appwidget.model.storage.ShiftsManagerAppWidgetStorage;

public class DayAppWidgetConfigActivity extends ShiftsManagerAppWidgetConfigActivity {

    @Override
    protected Integer getTitleId() {
        return R.string.appwidget_label_day;
    }

    @Override
    protected ShiftsManagerAppWidgetStorage getStorage(int appWidgetId) {
        // Each call makes a new storage object with the day type; the base activity calls this
        // once in alterViews and keeps the result.
        return new ShiftsManagerAppWidgetStorage(this, appWidgetId, AppWidgetType.Day);
    }

    @Override
    protected void refreshWidget(int appWidgetId) {
        DayAppWidgetProvider.updateWidget(this, appWidgetId);
    }
}
