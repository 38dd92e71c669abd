package dramedor.model.business.settings.init;

/**
 * Initial settings of the application: <br>
 *       app widget, backup and business rules <br>
 */
public class InitSettings {
    /**
     * App widget settings
     */
    public AppWidgetInitSettings appWidgetInitSettings;
    /**
     * Backup settings
     */
    public BackupInitSettings backupInitSettings;
    /**
     * Business rules
     */
    public BussinessInitSettings bussinessInitSettings;
}
