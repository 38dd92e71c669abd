/*
 * Week widget provider: it hands AppWidgetType.Week to the shared provider so updates go through
 * the Week service class, and it builds storage tagged Week so a deleted widget's data can be
 * cleared. It also offers a static call to refresh a single Week widget.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.provider;

import android.content.Context;

import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetType;
import dramedor.apps.shiftsmanager.ui.appwidget.model.storage.ShiftsManagerAppWidgetStorage;
import dramedor.apps.ui.appwidget.AppWidgetUpdater;

public class WeekAppWidgetProvider extends ShiftsManagerAppWidgetProvider
{
	public WeekAppWidgetProvider()
	{
		super(AppWidgetType.Week);
	}

	@Override
	protected ShiftsManagerAppWidgetStorage getStorage(Context parContext,int parWidgetId)
	{
		// A new storage object is made on each call; the provider keeps none between calls.
		return new ShiftsManagerAppWidgetStorage(parContext,parWidgetId,AppWidgetType.Week);
	}

	public static void updateWidget(Context parContext,int parAppWidgetId)
	{
		// The service class is resolved at call time from the running API level.
		AppWidgetUpdater.getInstance().updateWidget(parContext,AppWidgetType.Week.getServiceClass(),parAppWidgetId);
	}
}
