/*
 * Builds three back-to-back Monday-to-Sunday ranges around the week that holds the construction
 * time. Ranges that match none of them are formatted as begin and end short dates joined by " - ".
 */
package dramedor.model.business.date.range;

import android.content.Context;

import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;

public class WeekDateRangeFormatter extends BaseWeekMonthYearDateFormatter {

    public WeekDateRangeFormatter(Context context, int defaultStringsPtr) {
        super(context, defaultStringsPtr);

        Date currentDate = new Date();

        // Steps back 7 days to last week's Monday. Each later range then shifts both bounds
        // forward by 7. For example, if this week's Monday is the 10th, the ranges are 3rd–9th,
        // 10th–16th and 17th–23rd.
        Date mondayDate = DateUtils.getWeekMondayDate(currentDate);
        mondayDate.addDays(-7);

        // Built from mondayDate and moved 6 days on, to the Sunday of the same week.
        Date sundayDate = new Date(mondayDate);
        sundayDate.addDays(6);

        this.lastDateRange = new DateRange(mondayDate, sundayDate);

        mondayDate.addDays(7);
        sundayDate.addDays(7);
        this.currentDateRange = new DateRange(mondayDate, sundayDate);

        mondayDate.addDays(7);
        sundayDate.addDays(7);
        this.nextDateRange = new DateRange(mondayDate, sundayDate);
    }

    @Override
    protected String formatDateRange(DateRange dateRange) {
        StringBuilder dateRangeBuilder = new StringBuilder();

        Date beginDate = dateRange.getBeginDate();
        dateRangeBuilder.append(beginDate.toShortDateString());

        dateRangeBuilder.append(" - ");

        Date endDate = dateRange.getEndDate();
        dateRangeBuilder.append(endDate.toShortDateString());

        return dateRangeBuilder.toString();
    }
}
