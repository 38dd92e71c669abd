/*
 * App widget settings built from AppWidgetInitSettings; adds nothing to its superclass.
 */
package dramedor.model.business.settings;

import dramedor.model.business.settings.init.AppWidgetInitSettings;

public class AppWidgetSettings extends AppWidgetInitSettings
{	
	AppWidgetSettings(AppWidgetInitSettings settings)
	{
		super(settings);
	}
}
