/*
 * Builds the previous, current and next calendar-year ranges around the construction time. Ranges
 * that match none of them are formatted as the begin date's year number alone.
 */
package dramedor.model.business.date.range;

import android.content.Context;

import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;

public class YearDateRangeFormatter extends BaseWeekMonthYearDateFormatter {
    public YearDateRangeFormatter(Context context, int defaultStringsPtr) {
        super(context, defaultStringsPtr);

        Date currentDate = new Date();

        // The first and last dates both come from the current year and are moved back one year,
        // then forward one year for each range. For year Y, the ranges are therefore Y-1, Y and
        // Y+1.
        Date firstYearDate = DateUtils.getYearsFirstDate(currentDate);
        firstYearDate.addYears(-1);

        Date lastYearDate = DateUtils.getYearsLastDate(currentDate);
        lastYearDate.addYears(-1);

        this.lastDateRange = new DateRange(firstYearDate, lastYearDate);

        firstYearDate.addYears(1);
        lastYearDate.addYears(1);
        this.currentDateRange = new DateRange(firstYearDate, lastYearDate);

        firstYearDate.addYears(1);
        lastYearDate.addYears(1);
        this.nextDateRange = new DateRange(firstYearDate, lastYearDate);
    }

    @Override
    protected String formatDateRange(DateRange dateRange) {
        Date beginDate = dateRange.getBeginDate();
        StringBuilder dateRangeBuilder = new StringBuilder();
        // Only the begin date's year is shown, so a range that spans several years still prints
        // one year.
        dateRangeBuilder.append(beginDate.getYear());
        return dateRangeBuilder.toString();
    }
}
