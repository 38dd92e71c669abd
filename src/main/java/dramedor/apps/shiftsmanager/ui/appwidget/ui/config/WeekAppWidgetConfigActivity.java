/*
 * Configures a week-type widget. It supplies the week title, a storage tagged AppWidgetType.Week
 * for the widget id, and a redraw through WeekAppWidgetProvider, all within the shared flow of
 * ShiftsManagerAppWidgetConfigActivity.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.config;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetType;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.WeekAppWidgetProvider;
import dramedor.apps.shiftsmanager.ui.appwidget.model.storage.ShiftsManagerAppWidgetStorage;

public class WeekAppWidgetConfigActivity extends ShiftsManagerAppWidgetConfigActivity {

    @Override
    protected Integer getTitleId() {
        return R.string.appwidget_label_week;
    }

    @Override
    protected ShiftsManagerAppWidgetStorage getStorage(int appWidgetId) {
        // Each call makes a new storage object with the week type; the base activity calls this
        // once in alterViews and keeps the result.
        return new ShiftsManagerAppWidgetStorage(this, appWidgetId, AppWidgetType.Week);
    }

    @Override
    protected void refreshWidget(int appWidgetId) {
        WeekAppWidgetProvider.updateWidget(this, appWidgetId);
    }
}
