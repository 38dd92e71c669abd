/*
 * Month widget provider: it hands AppWidgetType.Month to the shared provider so updates go through
 * the Month service class, and it builds storage tagged Month so a deleted widget's data can be
 * cleared. It also offers a static call to refresh a single Month widget.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.provider;

import android.content.Context;

import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetType;
import dramedor.apps.shiftsmanager.ui.appwidget.model.storage.ShiftsManagerAppWidgetStorage;
import dramedor.apps.ui.appwidget.AppWidgetUpdater;

public class MonthAppWidgetProvider extends ShiftsManagerAppWidgetProvider
{
	public MonthAppWidgetProvider()
	{
		super(AppWidgetType.Month);
	}

	@Override
	protected ShiftsManagerAppWidgetStorage getStorage(Context parContext,int parWidgetId)
	{
		// A new storage object is made on each call; the provider keeps none between calls.
		return new ShiftsManagerAppWidgetStorage(parContext,parWidgetId,AppWidgetType.Month);
	}

	public static void updateWidget(Context parContext,int parAppWidgetId)
	{
		// The service class is resolved at call time from the running API level.
		AppWidgetUpdater.getInstance().updateWidget(parContext,AppWidgetType.Month.getServiceClass(),parAppWidgetId);
	}
}
