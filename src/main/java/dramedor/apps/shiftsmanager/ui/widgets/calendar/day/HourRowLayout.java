/*
 * Builds the 24 hour rows of the day grid once inflation finishes, one row per hour from 0 to 23,
 * with a distinct bottom background on the last row.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.day;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import dramedor.apps.shiftsmanager.ui.R;

public class HourRowLayout extends LinearLayout{

	private static final int MIN_HOUR_VALUE = 0;
	private static final int MAX_HOUR_VALUE = 23;
	
	public HourRowLayout(Context context) {
		super(context);
	}
	
	public HourRowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public HourRowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		for (int i = MIN_HOUR_VALUE; i <= MAX_HOUR_VALUE; i++) {
			inflate(getContext(), R.layout.calendar_day_hour_row, this);
			
			// Inflating with this layout as root appends the row, so index i is the row just added
			// only while the layout holds no other children before the loop.
			View hourRow = getChildAt(i);
			
			if (i < MAX_HOUR_VALUE){
				hourRow.setBackgroundResource(R.drawable.ic_calendar_day_hour_top_bckg);
			} else {
				hourRow.setBackgroundResource(R.drawable.ic_calendar_day_hour_bottom_bckg);
			}
		}
	}

}
