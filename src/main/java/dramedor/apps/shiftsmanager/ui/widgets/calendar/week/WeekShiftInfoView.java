/*
 * Week-view shift info box that adds nothing of its own and passes every constructor argument to
 * BaseDayWeekShiftInfoView, which supplies all of its behaviour.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.week;

import android.content.Context;
import android.util.AttributeSet;

import dramedor.apps.shiftsmanager.ui.widgets.calendar.common.BaseDayWeekShiftInfoView;

public class WeekShiftInfoView extends BaseDayWeekShiftInfoView {
    public WeekShiftInfoView(Context context) {
        super(context);
    }

    public WeekShiftInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekShiftInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
