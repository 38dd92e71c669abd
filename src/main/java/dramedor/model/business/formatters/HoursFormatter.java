package dramedor.model.business.formatters;

import java.math.BigDecimal;

/**
 * Provides formatting for hours.
 */
public class HoursFormatter {

    private static final int MINUTES_PER_HOUR = 60;

    private static final int ONLY_HOURS_FORMAT_HOURS_INDEX = 0;
    private static final int ONLY_MINUTES_FORMAT_HOURS_INDEX = 1;
    private static final int HOURS_AND_MINUTES_FORMAT_HOURS_INDEX = 2;

    /**
     * Formats double hours into a string using one of the given patterns.
     * <p>
     * If hours are 0 the minutes-only pattern is used.
     * If hours are not 0 but minutes are 0 the hours-only pattern is used.
     * Otherwise the hours-and-minutes pattern is used.
     *
     * @param hours   hours to format.
     * @param formats patterns.
     * @return formatted string.
     */
    public static String formatDouble(double hours, String[] formats) {
        // Both parts truncate toward zero, so minutes are not rounded. Example: 1.999 gives 1 hour
        // and 59 minutes; 0.25 gives the minutes-only pattern with 15.
        long formattedHours = (long) hours;
        long formattedMinutes = BigDecimal.valueOf(hours).subtract(BigDecimal.valueOf(formattedHours))
                .multiply(BigDecimal.valueOf(MINUTES_PER_HOUR)).longValue();
        // The formats array must hold three patterns at the index constants. Negative input keeps
        // its sign on the leading part: -1.5 yields -1 and 30.
        return formattedHours == 0 ? String.format(formats[ONLY_MINUTES_FORMAT_HOURS_INDEX], formattedMinutes) :
                formattedMinutes == 0 ? String.format(formats[ONLY_HOURS_FORMAT_HOURS_INDEX], formattedHours) :
                        String.format(formats[HOURS_AND_MINUTES_FORMAT_HOURS_INDEX], formattedHours, Math.abs(formattedMinutes));
    }
}
