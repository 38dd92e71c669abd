/*
 * Lays out one day's shifts as boxes on a 24-hour vertical axis. refreshViews rebuilds the child
 * views from the calculator's results for the current date and sets a click listener. onMeasure
 * sizes each box with an equal-width column per shift in shiftsList and a height proportional to
 * its minutes on this day. onLayout places each box in its shift's column at its start time's
 * pixel offset. Each child's tag must be its DaySingleShiftResult, because measuring and layout
 * read it back.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.day;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dramedor.apps.shiftsmanager.ui.widgets.calendar.common.BaseShiftBoxCalendar;
import dramedor.model.business.shifts.ShiftPay;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.business.shifts.calculators.multi.DayMultiShiftsCalculator;
import dramedor.model.business.shifts.results.dayshiftresult.DayMultiShiftsResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class ShiftDayCalendar extends BaseShiftBoxCalendar {

	private static final int OFFSET_PREVIOUS_DAY = 5;
    private static final int DAY_IN_MINUTES = 24*60;

    public ShiftDayCalendar(Context context){
		super(context);
	}
	
	public ShiftDayCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ShiftDayCalendar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		
		if (shiftsList != null && shiftsList.size() > 0){
			// Room for the columns: padding, plus one shiftBoxPadding gap between each pair of
			// shifts, so 3 shifts leave 2 gaps.
			int width = widthSpecSize - this.getPaddingLeft() - this.getPaddingRight() - (shiftsList.size() - 1) * shiftBoxPadding;
			int height = heightSpecSize - this.getPaddingTop() - this.getPaddingBottom();
			
			for (int i = 0; i < getChildCount(); i++) {
				View view = getChildAt(i);
				DaySingleShiftResult daySingleShiftResult = (DaySingleShiftResult) view.getTag();
				
				measureView(view, width, height, daySingleShiftResult);
			}
		}
		
		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	private void measureView(View view, int containerWidth, int containerHeight, DaySingleShiftResult daySingleShiftResult) {
		int width = containerWidth / shiftsList.size();
		int height = getDurationInPixels(containerHeight, daySingleShiftResult);
		
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	private int getDurationInPixels(int containerHeight, DaySingleShiftResult daySingleShiftResult) {
		// Gets the duration in minutes
		float minutesInPixels;
		ShiftPay shiftPay = daySingleShiftResult.getShiftType().getShiftPay();
		
		// Only a result whose time equals currentTime is sized from its own start time; any other
		// result is drawn from the top of the day down to its finish time.
		if (daySingleShiftResult.getTime() == currentTime){
			if (!shiftPay.isFinishingOnSameDay()){
				ShiftTime shiftStartTime = shiftPay.getStartTime();
				// The box runs to midnight plus OFFSET_PREVIOUS_DAY minutes, so a start at 22:30
				// gives (24 - 22) * 60 - 30 + 5 = 95 minutes.
				minutesInPixels = (24 - shiftStartTime.getHour()) * 60 - shiftStartTime.getMinute() + (float) OFFSET_PREVIOUS_DAY;
			} else {		
				minutesInPixels = shiftPay.getDurationInMinutes();
			}
		} else {
			minutesInPixels = shiftPay.getFinishTime().getTimeInMinutes();
		}

		// Minutes are scaled to pixels: with a height of 1440 px each minute is 1 px, so an 8-hour
		// shift measures 480 px.
		return (int) ((containerHeight / (float) DAY_IN_MINUTES) * minutesInPixels);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childCount = getChildCount();
		
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			DaySingleShiftResult daySingleShiftResult = (DaySingleShiftResult) view.getTag();
			positionView(view, shiftsList.indexOf(daySingleShiftResult.getShift()), daySingleShiftResult);
		}
	}
	
	private void positionView(View view, int index, DaySingleShiftResult daySingleShiftResult) {
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		// Column position: with a width of 100, a shiftBoxPadding of 4 and index 2, the box starts
		// 200 + 8 px past the left padding.
		int leftPos 	= width * index + getPaddingLeft();
		
		if (index != 0){
			leftPos += index * shiftBoxPadding;			
		}
		
		int topPos = getStartTimeInPixels(daySingleShiftResult);
		// For a result from another time the top sits OFFSET_PREVIOUS_DAY pixels above the view,
		// and adding the same amount back keeps the bottom at the measured height, which is its
		// finish time.
		view.layout(leftPos, topPos, leftPos + width, topPos + (currentTime != daySingleShiftResult.getTime() ? OFFSET_PREVIOUS_DAY + height : height));
	}

	private int getStartTimeInPixels(DaySingleShiftResult daySingleShiftResult) {
		if (daySingleShiftResult.getTime() == currentTime){
			ShiftPay shiftPay = daySingleShiftResult.getShiftType().getShiftPay();
			// The start minutes are scaled by the whole measured height, so 08:00 on a 1440 px
			// view gives an offset of 480.
			return (int) ((getMeasuredHeight() / (float) DAY_IN_MINUTES) * shiftPay.getStartTime().getTimeInMinutes());
		} else {
			return (-OFFSET_PREVIOUS_DAY);
		}
	}

	@Override
	protected void refreshViews() {
		// Old boxes are cleared first, so with no shifts or no date the calendar is left empty.
		removeAllViews();
		if (shiftsList != null && currentDate != null){
			final DayMultiShiftsResult dayMultiShiftsResult = new DayMultiShiftsCalculator(shiftsList)
					.calculateForDay(getCurrentDate()).getResultsForDay(currentDate.getTime());
			
			for (DaySingleShiftResult result : dayMultiShiftsResult) {
				createShiftViews(result);
			}
			
			setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if (onDayClickedListener != null){
						// The listener captures this refresh's results, so a click reports the day
						// as it was when the views were built.
						onDayClickedListener.onShowDayActions(currentDate, dayMultiShiftsResult);
					}
				}
			});
		}
	}
	
}
