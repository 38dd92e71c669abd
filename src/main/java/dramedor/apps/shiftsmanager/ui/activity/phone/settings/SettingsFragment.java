/*
 * Contract for settings pages: reset reloads stored values, and save writes edits into
 * GlobalSettings.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.settings;

import dramedor.apps.ui.activity.BaseHandler;
import dramedor.model.business.settings.GlobalSettings;

public interface SettingsFragment extends BaseHandler {
	
	void reset();
	void save(GlobalSettings globalSettings);
}
