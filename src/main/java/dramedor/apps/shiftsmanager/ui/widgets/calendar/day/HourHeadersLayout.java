/*
 * Draws the hour labels along the side of the day calendar by giving the base header layout the
 * range 0 to 23 and formatting each header view it passes in.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.day;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.common.BaseHeadersLayout;

public class HourHeadersLayout extends BaseHeadersLayout{

	private static final int MIN_HOUR_VALUE = 0;
	private static final int MAX_HOUR_VALUE = 23;
	
	public HourHeadersLayout(Context context) {
		super(context);
	}

	public HourHeadersLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public HourHeadersLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void updateParentView(View parentView, int headerValue, int rightPadding) {
		TextView hourTV = (TextView) parentView.findViewById(R.id.hourTV);
		// Pads to two digits, so 7 shows as "07" and every label has the same width; the right
		// padding passed in goes on the text itself.
		hourTV.setText(String.format("%02d", headerValue));
		hourTV.setPadding(0, 0, rightPadding, 0);
	}

	@Override
	protected int getMaxValue() {
		return MAX_HOUR_VALUE;
	}

	@Override
	protected int getMinValue() {
		return MIN_HOUR_VALUE;
	}

}
