package dramedor.model.business.date.range;

import android.content.Context;

import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;

public class MonthDateRangeFormatter extends BaseWeekMonthYearDateFormatter {

    public MonthDateRangeFormatter(Context context, int defaultStringsPtr) {
        super(context, defaultStringsPtr);

        // The three ranges are fixed to the month in which this formatter is built.
        Date currentDate = new Date();

        Date firstMonthDate = DateUtils.getMonthsFirstDate(currentDate);
        // The first date is stepped back one month and then forward one month per range, and the
        // last date is taken from it each time. DateRange
        // keeps plain times, so mutating the same Date objects does not alter ranges already
        // built.
        firstMonthDate.addMonths(-1);

        Date lastMonthDate = DateUtils.getMonthsLastDate(firstMonthDate);

        this.lastDateRange = new DateRange(firstMonthDate, lastMonthDate);

        firstMonthDate.addMonths(1);
        lastMonthDate = DateUtils.getMonthsLastDate(firstMonthDate);
        this.currentDateRange = new DateRange(firstMonthDate, lastMonthDate);

        firstMonthDate.addMonths(1);
        lastMonthDate = DateUtils.getMonthsLastDate(firstMonthDate);
        this.nextDateRange = new DateRange(firstMonthDate, lastMonthDate);
    }

    @Override
    protected String formatDateRange(DateRange dateRange) {
        Date beginDate = dateRange.getBeginDate();
        return beginDate.toMonthYearString();
    }
}
