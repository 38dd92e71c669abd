/*
 * Day widget provider: it hands AppWidgetType.Day to the shared provider so updates go through the
 * Day service class, and it builds storage tagged Day so a deleted widget's data can be cleared.
 * It also offers a static call to refresh a single Day widget.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.provider;

import android.content.Context;

import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetType;
import dramedor.apps.shiftsmanager.ui.appwidget.model.storage.ShiftsManagerAppWidgetStorage;
import dramedor.apps.ui.appwidget.AppWidgetUpdater;

public class DayAppWidgetProvider extends ShiftsManagerAppWidgetProvider
{
	public DayAppWidgetProvider()
	{
		super(AppWidgetType.Day);
	}

	@Override
	protected ShiftsManagerAppWidgetStorage getStorage(Context parContext,int parWidgetId)
	{
		// A new storage object is made on each call; the provider keeps none between calls.
		return new ShiftsManagerAppWidgetStorage(parContext,parWidgetId,AppWidgetType.Day);
	}

	public static void updateWidget(Context parContext,int parAppWidgetId)
	{
		// The service class is resolved at call time from the running API level.
		AppWidgetUpdater.getInstance().updateWidget(parContext,AppWidgetType.Day.getServiceClass(),parAppWidgetId);
	}
}
