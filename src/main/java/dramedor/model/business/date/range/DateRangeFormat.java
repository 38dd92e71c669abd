package dramedor.model.business.date.range;

/**
 * Marks formats of Date range string representation.
 */
public enum DateRangeFormat {
    /**
     * Each value selects one cached formatter in BaseDateRangeFormatter.
     */
    Day,
    Week,
    Month,
    Year
}
