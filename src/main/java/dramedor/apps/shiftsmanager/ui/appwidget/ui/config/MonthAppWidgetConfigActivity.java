/*
 * Configures a month-type widget. It supplies the month title, a storage tagged
 * AppWidgetType.Month for the widget id, and a redraw through MonthAppWidgetProvider, all within
 * the shared flow of ShiftsManagerAppWidgetConfigActivity.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.config;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetType;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.MonthAppWidgetProvider;
import dramedor.apps.shiftsmanager.ui.appwidget.model.storage.ShiftsManagerAppWidgetStorage;

public class MonthAppWidgetConfigActivity extends ShiftsManagerAppWidgetConfigActivity {

    @Override
    protected Integer getTitleId() {
        return R.string.appwidget_label_month;
    }

    @Override
    protected ShiftsManagerAppWidgetStorage getStorage(int appWidgetId) {
        // Each call makes a new storage object with the month type; the base activity calls this
        // once in alterViews and keeps the result.
        return new ShiftsManagerAppWidgetStorage(this, appWidgetId, AppWidgetType.Month);
    }

    @Override
    protected void refreshWidget(int appWidgetId) {
        MonthAppWidgetProvider.updateWidget(this, appWidgetId);
    }
}
