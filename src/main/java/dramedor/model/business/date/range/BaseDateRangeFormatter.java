/*
 * Turns a DateRange into display text. When the range's begin date falls in the last, current or
 * next period, it uses a fixed label from a string array resource. Otherwise it uses a format
 * chosen by the subclass. The static entry points pick one formatter per DateRangeFormat, create
 * it on first use and cache it in a static field, so later calls reuse that instance and whatever
 * state it set up when it was built. Subclasses supply the three period tests and the fallback
 * format.
 */
package dramedor.model.business.date.range;

import android.content.Context;
import android.content.res.Resources;

import dramedor.model.R;
import dramedor.model.business.date.Date;

/**
 * Base class for formatting Date ranges.
 */
public abstract class BaseDateRangeFormatter {

    /**
     * Indexes into the resource array, so the array must hold at least three entries in this
     * order: last, current, next.
     */
    private static final int POSITION_LAST = 0;
    private static final int POSITION_CURRENT = 1;
    private static final int POSITION_NEXT = 2;

    /**
     * Created lazily, one per format. The Context passed on the first call decides which resources
     * the cached instance reads.
     */
    private static BaseDateRangeFormatter dayDateRangeFormatter;
    private static BaseDateRangeFormatter monthDateRangeFormatter;
    private static BaseDateRangeFormatter weekDateRangeFormatter;
    private static BaseDateRangeFormatter yearDateRangeFormatter;


    private String[] defaultStrings;


    public BaseDateRangeFormatter(Context context, int defaultStringsPtr) {
        Resources resources = context.getResources();
        defaultStrings = resources.getStringArray(defaultStringsPtr);
    }

    /**
     * The checks run in order last, current, next, and the first match wins. Only the begin date
     * is tested, never the end date.
     */
    public String format(DateRange dateRange) {
        Date beginDate = dateRange.getBeginDate();

        if (isLast(beginDate))
            return defaultStrings[POSITION_LAST];

        if (isCurrent(beginDate))
            return defaultStrings[POSITION_CURRENT];

        if (isNext(beginDate))
            return defaultStrings[POSITION_NEXT];

        return formatDateRange(dateRange);
    }

    /**
     * Always uses the subclass format and skips the relative labels.
     */
    public String simpleFormat(DateRange dateRange) {
        return formatDateRange(dateRange);
    }

    public static String formatDateRange(Context context, DateRange dateRange,
                                         DateRangeFormat dateRangeFormat) {
        return getDateRangeFormatter(context, dateRangeFormat).format(dateRange);
    }

    public static String simpleFormatDateRange(Context context, DateRange dateRange,
                                         DateRangeFormat dateRangeFormat) {
        return getDateRangeFormatter(context, dateRangeFormat).simpleFormat(dateRange);
    }

    /**
     * A null dateRangeFormat makes the enum switch throw NullPointerException. Each case builds
     * its formatter only while the cached field is null.
     */
    private static BaseDateRangeFormatter getDateRangeFormatter(Context context,
                                                                DateRangeFormat dateRangeFormat) {
        BaseDateRangeFormatter dateRangeFormatter = null;

        switch (dateRangeFormat) {
            case Day:
                if (dayDateRangeFormatter == null)
                    dayDateRangeFormatter = new DayDateRangeFormatter(context, R.array.date_range_day);

                dateRangeFormatter = dayDateRangeFormatter;
                break;

            case Week:
                if (weekDateRangeFormatter == null)
                    weekDateRangeFormatter = new WeekDateRangeFormatter(context, R.array.date_range_week);

                dateRangeFormatter = weekDateRangeFormatter;
                break;

            case Month:
                if (monthDateRangeFormatter == null)
                    monthDateRangeFormatter = new MonthDateRangeFormatter(context, R.array.date_range_month);

                dateRangeFormatter = monthDateRangeFormatter;
                break;

            case Year:
                if (yearDateRangeFormatter == null)
                    yearDateRangeFormatter = new YearDateRangeFormatter(context, R.array.date_range_year);

                dateRangeFormatter = yearDateRangeFormatter;
                break;
        }

        return dateRangeFormatter;
    }

    abstract protected String formatDateRange(DateRange dateRange);

    abstract protected boolean isLast(Date beginDate);

    abstract protected boolean isCurrent(Date beginDate);

    abstract protected boolean isNext(Date beginDate);

}
