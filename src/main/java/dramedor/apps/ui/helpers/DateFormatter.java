/*
 * Turns a Date into a display label. When DateUtils matches today, yesterday or tomorrow, the
 * label starts with that localized word. The checks run in that order after
 * DateUtils.resetDates(), and only the first match is used.
 */
package dramedor.apps.ui.helpers;

import android.content.Context;
import android.content.res.Resources;

import dramedor.apps.ui.R;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;

public class DateFormatter {

    public static String formatDate(Context context, Date date) {
        DateUtils.resetDates();

        final Resources resources = context.getResources();

        String dateDiscriminator = "";

        if (DateUtils.isToday(date)) {
            dateDiscriminator = dateDiscriminator + resources.getString(R.string._today);
        }
        else if (DateUtils.isYesterday(date)) {
            dateDiscriminator = dateDiscriminator + resources.getString(R.string._yesterday);
        }
        else if (DateUtils.isTomorrow(date)) {
            dateDiscriminator = dateDiscriminator + resources.getString(R.string._tomorrow);
        }

        // With no relative word, the day-and-short-date form is returned. So a date three days
        // ahead is shown in that form, not as "word, short date".
        if (dateDiscriminator.length() == 0) {
            return date.toDayAndShortDateString();
        }
        else {
            return dateDiscriminator + ", " + date.toShortDateString();
        }
    }
}
