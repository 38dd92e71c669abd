package dramedor.model.business.settings.init;

/**
 * App widget default settings.
 * Every application uses App widget <br>
 *       but each one may use different name or ContentProvider <br>
 */
public class AppWidgetInitSettings {
    /**
     * Widget theme folder
     */
    private String parentFolder;
    /**
     * Widget saved preferences file name
     */
    private String storageName;
    /**
     * Widget ContentProvider
     */
    private String contentAuthority;
    
    /**
     * Values are stored as given, with no check for null or format.
     */
    public AppWidgetInitSettings(String widgetParentFolder, String widgetStorageName, String widgetContentAuthority) {
        this.parentFolder = widgetParentFolder;
        this.storageName = widgetStorageName;
        this.contentAuthority = widgetContentAuthority;
    }

    // copy constructor
    protected AppWidgetInitSettings(AppWidgetInitSettings widgetInitSettings) {
        // Every field is a String, which is immutable, so later setter calls on either copy never
        // affect the other.
        this(widgetInitSettings.parentFolder, widgetInitSettings.storageName, widgetInitSettings.contentAuthority);
    }
    
    public String getParentFolder() {
        return parentFolder;
    }
    public String getStorageName() {
        return storageName;
    }
    
    
    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }
    
    /**
     * Content authority prefixed with the content scheme
     */
    public String getFullContentAuthority() {
        return "content://" + getContentAuthority();
    }
    
    /**
     * Should be used in Uri matching pattern
     */
    public String getContentAuthority() {
        return contentAuthority;
    }

    public void setContentAuthority(String contentAuthority) {
        this.contentAuthority = contentAuthority;
    }
}
