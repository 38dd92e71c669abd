/*
 * Lists the kinds of home-screen widget and ties each one to its provider class and two update
 * services, one job-based and one not. None carries no classes and is the fallback for unknown
 * ids. getServiceClass picks a service by the running API level, and find maps an integer back to
 * a type by ordinal, so the declaration order of the constants decides which id means which type.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model;

import android.os.Build;

import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.DayAppWidgetProvider;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.MonthAppWidgetProvider;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.WeekAppWidgetProvider;
import dramedor.apps.shiftsmanager.ui.appwidget.model.service.DayAppWidgetAsyncService;
import dramedor.apps.shiftsmanager.ui.appwidget.model.service.DayAppWidgetJobService;
import dramedor.apps.shiftsmanager.ui.appwidget.model.service.MonthAppWidgetAsyncService;
import dramedor.apps.shiftsmanager.ui.appwidget.model.service.MonthAppWidgetJobService;
import dramedor.apps.shiftsmanager.ui.appwidget.model.service.WeekAppWidgetAsyncService;
import dramedor.apps.shiftsmanager.ui.appwidget.model.service.WeekAppWidgetJobService;

public enum AppWidgetType
{
	/**
	 * None's classes are all null, so any caller that takes classes from a type must skip it, as
	 * updateAllWidgets does.
	 */
	None(),
	Day(DayAppWidgetProvider.class,DayAppWidgetAsyncService.class,DayAppWidgetJobService.class),
	Month(MonthAppWidgetProvider.class,MonthAppWidgetAsyncService.class,MonthAppWidgetJobService.class),
	Week(WeekAppWidgetProvider.class,WeekAppWidgetAsyncService.class,WeekAppWidgetJobService.class);

	private final Class<?> providerClass,asyncServiceClass,jobServiceClass;

	private AppWidgetType()
	{
		providerClass = null;
		asyncServiceClass = null;
		jobServiceClass = null;
	}

	private AppWidgetType(Class<?> parProviderClass,Class<?> parAsyncServiceClass,Class<?> parJobServiceClass)
	{
		providerClass = parProviderClass;
		asyncServiceClass = parAsyncServiceClass;
		jobServiceClass = parJobServiceClass;
	}

	public Class<?> getProviderClass()
	{
		return providerClass;
	}

	/**
	 * On API 21 or higher Day gives DayAppWidgetJobService; on API 19 it gives
	 * DayAppWidgetAsyncService. None gives null on every level.
	 */
	public Class<?> getServiceClass()
	{
		// Job services are used from Android 5.0 (API 21) on
		if (Build.VERSION.SDK_INT >= 21)
			return jobServiceClass;

		return asyncServiceClass;
	}

	/**
	 * Example: 0 gives None, 1 Day, 2 Month and 3 Week; any other value, negatives included, falls
	 * back to None. Inserting or reordering constants changes which type an existing id resolves
	 * to.
	 */
	public static AppWidgetType find(int parID)
	{
		AppWidgetType[] vals = AppWidgetType.values();

		for (AppWidgetType direction : vals)
		{
			if (direction.ordinal()==parID)
				return direction;
		}

		return None;
	}
}
