/*
 * Shows one shift's info box in the day calendar and trims it for short shifts. After the base
 * class fills the views, makeFinalChanges reads the shift's duration in hours and hides the views
 * that would not fit: most of them for shifts up to about an hour, and only duration and total pay
 * for shifts up to about two hours.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.day;

import android.content.Context;
import android.util.AttributeSet;

import dramedor.apps.shiftsmanager.ui.helpers.DrawableCreator;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.common.BaseDayWeekShiftInfoView;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class DayShiftInfoView extends BaseDayWeekShiftInfoView{

	public DayShiftInfoView(Context context) {
		super(context);
	}
	
	public DayShiftInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DayShiftInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

    @Override
    protected void makeFinalChanges(DaySingleShiftResult daySingleShiftResult, DrawableCreator drawableCreator) {
        super.makeFinalChanges(daySingleShiftResult, drawableCreator);

        double durationInHours = daySingleShiftResult.getShiftType().getShiftPay().getDurationInHours();
        // A shift of exactly 1 hour (1.0) lands here, a 1.5-hour shift goes to the next branch,
        // and a 2.5-hour shift keeps every view.
        if (durationInHours < 1.05){
            hideViewsForHourShift(daySingleShiftResult.hasShiftEvents());
        } else if (durationInHours >= 1.05 && durationInHours < 2.05){
            hideViewsFor2HoursShift();
        }
    }

    private void hideViewsForHourShift(boolean hasEvents) {
        workTimeTV.setVisibility(GONE);
        durationTV.setVisibility(GONE);
        payRateTV.setVisibility(GONE);
        totalPayTV.setVisibility(GONE);
        eventsCountTV.setVisibility(GONE);

        // With the events count hidden, a "+" in front of the name is the only sign left that the
        // day has shift events.
        if (hasEvents){
            String nameText  = "+" + nameTV.getText().toString();
            nameTV.setText(nameText);
        }
    }

    private void hideViewsFor2HoursShift() {
        durationTV.setVisibility(GONE);
        totalPayTV.setVisibility(GONE);
    }

}
