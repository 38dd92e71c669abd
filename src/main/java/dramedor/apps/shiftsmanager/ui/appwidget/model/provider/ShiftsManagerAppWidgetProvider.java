/*
 * Base for the shift widget providers: the constructor passes the type's service class to
 * BaseAppWidgetProvider, and each subclass supplies per-widget storage so that deleting a widget
 * clears its data. updateAllWidgets walks every widget type except None and asks AppWidgetUpdater
 * to refresh each kind of widget.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.provider;

import android.content.Context;

import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetType;
import dramedor.apps.shiftsmanager.ui.appwidget.model.storage.ShiftsManagerAppWidgetStorage;
import dramedor.apps.ui.appwidget.AppWidgetUpdater;
import dramedor.apps.ui.appwidget.BaseAppWidgetProvider;

public abstract class ShiftsManagerAppWidgetProvider extends BaseAppWidgetProvider
{
	public ShiftsManagerAppWidgetProvider(AppWidgetType parType)
	{
		// The service class is fixed once, when the provider is constructed, from the running API
		// level.
		super(parType.getServiceClass());
	}

	@Override
	protected void onWidgetDeleted(Context parContext,int parWidgetId)
	{
		// getStorage is resolved by the concrete subclass, so the storage carries that subclass's
		// widget type together with the deleted id.
		ShiftsManagerAppWidgetStorage storage = getStorage(parContext,parWidgetId);
		storage.widgetDeleted();
	}

	protected abstract ShiftsManagerAppWidgetStorage getStorage(Context parContext,int parWidgetId);

	public static void updateAllWidgets(Context parContext)
	{
		AppWidgetUpdater updater = AppWidgetUpdater.getInstance();

		for (AppWidgetType type : AppWidgetType.values())
		{
			// None has null provider and service classes, so it must be skipped before they are
			// passed to the updater.
			if (type==AppWidgetType.None)
				continue;

			updater.updateWidgets(parContext,type.getServiceClass(),type.getProviderClass());
		}
	}
}
