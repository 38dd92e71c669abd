/*
 * Business limits and ad settings, read through static getters that look up the BussinesSettings
 * held by the GlobalSettings singleton. Each getter falls back to a built-in value when
 * GlobalSettings is not yet initialized or holds no business settings.
 */
package dramedor.model.business.settings;

import dramedor.model.business.settings.init.BussinessInitSettings;

public class BussinesSettings extends BussinessInitSettings
{
	/**
	 * Fallback used only when no initialized settings are available, for example before
	 * GlobalSettings.initialize has run.
	 */
	private static int MAX_ALLOWED_EVENTS_PER_DAY = 5;
	private static int MAX_ALLOWED_SHIFTS = 5;
	
	BussinesSettings(BussinessInitSettings settings)
	{
		super(settings);
	}
	
	public static int getMaxAllowedEventsPerDay()
	{
		int maxAllowedEventsPerDay = MAX_ALLOWED_EVENTS_PER_DAY;
		
		GlobalSettings settings = GlobalSettings.getInstance();
		if(settings != null) {
			BussinesSettings bussinesSettings = settings.getBussinesSettings();
			if(bussinesSettings != null) {
				maxAllowedEventsPerDay = bussinesSettings.maxAllowedEventsPerDay;
			}
		}
		
		return maxAllowedEventsPerDay;
	}
	
	public static int getMaxAllowedShifts()
	{
		int maxAllowedShifts = MAX_ALLOWED_SHIFTS;
		
		GlobalSettings settings = GlobalSettings.getInstance();
		if(settings != null) {
			BussinesSettings bussinesSettings = settings.getBussinesSettings();
			if(bussinesSettings != null) {
				maxAllowedShifts = bussinesSettings.maxAllowedShifts;
			}
		}
		
		return maxAllowedShifts;
	}
	
	/**
	 * Without initialized settings, ads stay off and this returns false.
	 */
	public static boolean showAds()
	{
		GlobalSettings settings = GlobalSettings.getInstance();
		if(settings != null) {
			BussinesSettings bussinesSettings = settings.getBussinesSettings();
			if(bussinesSettings != null) {
				return bussinesSettings.showAds;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns null when settings are not initialized, so callers must handle a missing ad unit id.
	 */
	public static String getAdUnitId()
	{
		GlobalSettings settings = GlobalSettings.getInstance();
		if(settings != null) {
			BussinesSettings bussinesSettings = settings.getBussinesSettings();
			if(bussinesSettings != null) {
				return bussinesSettings.adUnitId;
			}
		}
		
		return null;
	}
}
