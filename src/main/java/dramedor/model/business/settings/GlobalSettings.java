/*
 * Root of all settings: a singleton that owns one object per settings area and persists itself
 * through TSettings. initialize must run before getInstance returns anything but null. It builds
 * defaults from the InitSettings, then either stores them when the database has no record or swaps
 * in the loaded record. Notification values live in a separate store, so save and internalLoad
 * handle them alongside the table.
 */
package dramedor.model.business.settings;

import android.content.Context;

import dramedor.model.business.BussinesObject;
import dramedor.model.business.settings.init.InitSettings;
import dramedor.model.db.TSettings;

public class GlobalSettings extends BussinesObject 
{
	private static GlobalSettings instance = null;
	private static final long serialVersionUID = 1L;
	private static final TSettings table = new TSettings();
	
	private InitSettings initSettings;
	private Context context;
	
	private AppWidgetSettings appWidgetSettings;
	private BackupSettings backupSettings;
	private BussinesSettings bussinesSettings;
	private ShiftsCalendarSettings shiftsCalendarSettings;
	private NotificationSetttings notificationSetttings;
	private VisibilitySettings visibilitySettings;
		
	
	private GlobalSettings(Context context, InitSettings settings)
	{
		super(null);
		this.context = context;
		this.initSettings = settings;
		reset();
	}
	
	/**
	 * Replaces every section with fresh defaults; the init-based sections read initSettings, so it
	 * must be set before this runs, as the constructor does.
	 */
	public final void reset()
	{		
		appWidgetSettings = new AppWidgetSettings(initSettings.appWidgetInitSettings);
		backupSettings = new BackupSettings(initSettings.backupInitSettings);
		bussinesSettings = new BussinesSettings(initSettings.bussinessInitSettings);
		shiftsCalendarSettings = new ShiftsCalendarSettings();
		notificationSetttings = new NotificationSetttings(context);
		visibilitySettings = new VisibilitySettings();
	}
	
	/**
	 * Fills the notification values from their own store; it is called on the instance loaded from
	 * the table.
	 */
	private void internalLoad()
	{
		notificationSetttings.load();
	}
		
	/**
	 * Notification values are written to their store before the object itself goes to the table.
	 */
	public void save()
	{	
		notificationSetttings.save();
		table.save(this);
	}
		
	public AppWidgetSettings getAppWidgetSettings()
	{
		return appWidgetSettings;
	}
	
	public BackupSettings getBackupSettings()
	{
		return backupSettings;
	}
	
	public BussinesSettings getBussinesSettings()
	{
		return bussinesSettings;
	}
	
	public ShiftsCalendarSettings getShiftsCalendarSettings()
	{
		return shiftsCalendarSettings;
	}
	
	public NotificationSetttings getNotificationSetttings()
	{
		return notificationSetttings;
	}
	
	public VisibilitySettings getVisibilitySettings()
	{
		return visibilitySettings;
	}
	
	/**
	 * True once any shifts-calendar change or reset has marked the widget as stale.
	 */
	public boolean appWidgetNeedsUpdate()
	{
		if(shiftsCalendarSettings.appWidgetNeedsUpdate()) {
			return true;
		}
		
		return false;
	}
	
	public static GlobalSettings getInstance()
	{		
		return instance;
	}
	
	/**
	 * Calls after the first are ignored, even with different arguments.
	 */
	public static void initialize(Context context, InitSettings settings)
	{
		if(instance == null) {
			instance = new GlobalSettings(context, settings);
			
			GlobalSettings loaded = load();
			if(loaded == null) { //nothing in db -> store the initial settings as the db record
				instance.save();
			}
			else {
				instance = loaded;
				instance.internalLoad();
			}
		}
	}
	
	private static GlobalSettings load()
	{
		return table.loadGlobalSettings();
	}
}
