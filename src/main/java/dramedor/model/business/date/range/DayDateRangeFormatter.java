/*
 * Formats a single-day range as the begin date's day and short date. The yesterday, today and
 * tomorrow labels are chosen by DateUtils checks on the begin date.
 */
package dramedor.model.business.date.range;

import android.content.Context;

import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;

public class DayDateRangeFormatter extends BaseDateRangeFormatter {

    public DayDateRangeFormatter(Context context, int defaultStringsPtr) {
        super(context, defaultStringsPtr);
        // Runs when the cached formatter is first built, so it happens once per cached instance
        // rather than on each format call.
        DateUtils.resetDates();
    }

    @Override
    protected String formatDateRange(DateRange dateRange) {
        Date beginDate = dateRange.getBeginDate();
        return beginDate.toDayAndShortDateString();
    }

    @Override
    protected boolean isLast(Date beginDate) {
        return DateUtils.isYesterday(beginDate);
    }

    @Override
    protected boolean isCurrent(Date beginDate) {
        return DateUtils.isToday(beginDate);
    }

    @Override
    protected boolean isNext(Date beginDate) {
        return DateUtils.isTomorrow(beginDate);
    }
}
