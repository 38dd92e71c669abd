/*
 * Implements the last, current and next tests for calendar-period formatters by checking whether
 * the begin date lies inside one of three DateRange fields. Subclass constructors must assign all
 * three, or the matching test throws NullPointerException.
 */
package dramedor.model.business.date.range;

import android.content.Context;

import dramedor.model.business.date.Date;

public abstract class BaseWeekMonthYearDateFormatter extends BaseDateRangeFormatter {

    /**
     * Filled by subclass constructors from the time of construction. Both ends are inclusive.
     */
    protected DateRange lastDateRange;
    protected DateRange currentDateRange;
    protected DateRange nextDateRange;

    public BaseWeekMonthYearDateFormatter(Context context, int defaultStringsPtr) {
        super(context, defaultStringsPtr);
    }

    @Override
    protected boolean isLast(Date beginDate) {
        return lastDateRange.isInDateRange(beginDate);
    }

    @Override
    protected boolean isCurrent(Date beginDate) {
        return currentDateRange.isInDateRange(beginDate);
    }

    @Override
    protected boolean isNext(Date beginDate) {
        return nextDateRange.isInDateRange(beginDate);
    }
}
