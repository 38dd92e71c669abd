package dramedor.model.business.settings.init;

/**
 * All fields are final and set once, so instances never change after construction. Subclasses read
 * the protected fields directly.
 */
public class BussinessInitSettings {
    /**
     * Maximum of allowed shift types.
     */
    protected final int maxAllowedShifts;
    /**
     * Maximum of allowed events per day.
     */
    protected final int maxAllowedEventsPerDay;
    /**
     * If needed to show Ads
     */
    protected final boolean showAds;
    /**
     * Ad unit id.
     */
    protected final String adUnitId;
    
    public BussinessInitSettings(int maxAllowedShifts, int maxAllowedEventsPerDay, boolean showAds, String adUnitId) {
        super();
        this.maxAllowedShifts = maxAllowedShifts;
        this.maxAllowedEventsPerDay = maxAllowedEventsPerDay;
        this.showAds = showAds;
        this.adUnitId = adUnitId;
    }

    // copy constructor
    protected BussinessInitSettings(BussinessInitSettings bussinessInitSettings) {
        // Copies all four values; because the fields are final, nothing can differ between the
        // copies afterwards.
        this(bussinessInitSettings.maxAllowedShifts, bussinessInitSettings.maxAllowedEventsPerDay,
                bussinessInitSettings.showAds, bussinessInitSettings.adUnitId);
    }
}
