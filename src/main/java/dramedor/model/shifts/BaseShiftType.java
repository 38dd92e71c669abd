/*
 * Holds the background and text colours and the start and finish ShiftTime shared by shift kinds,
 * and caches the duration text and the "start - finish" text built from those times. The
 * no-argument constructor uses white on black with ShiftTime(6, 0) to ShiftTime(18, 0); the other
 * constructor goes through update. update stores copies of non-null times and then drops both
 * cached strings, so the next read of either text rebuilds it from the new values.
 */
package dramedor.model.shifts;

import android.graphics.Color;

import java.io.Serializable;

public class BaseShiftType implements Serializable {
	private static final long serialVersionUID = 1L;
	private String durationString;
	private String startFinishTimeString;
	private int backColor;
	private int textColor;
	private ShiftTime startTime;
	private ShiftTime finishTime;

	public BaseShiftType() {
		this.backColor = Color.WHITE;
		this.textColor = Color.BLACK;
		this.startTime = new ShiftTime(6, 0);
		this.finishTime = new ShiftTime(18, 0);
	}

	public BaseShiftType(int backColor, int textColor,
			ShiftTime startTime, ShiftTime finishTime) {
		update(backColor, textColor, startTime, finishTime);
	}

	private void clearStrings() {
		this.durationString = null;
		this.startFinishTimeString = null;
	}

	protected final void update(int backColor, int textColor,
			ShiftTime startTime, ShiftTime finishTime) {
		// A null time keeps the current field, which is still null when called from the
		// four-argument constructor; in that case both text getters return null.
		if (startTime != null) {
			this.startTime = new ShiftTime(startTime);
		}
		if (finishTime != null) {
			this.finishTime = new ShiftTime(finishTime);
		}
		this.backColor = backColor;
		this.textColor = textColor;
		clearStrings();
	}

	public int getBackColor() {
		return backColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public ShiftTime getStartTime() {
		return startTime;
	}

	public ShiftTime getFinishTime() {
		return finishTime;
	}

	public String toDurationString() {
		if (durationString == null && startTime != null && finishTime != null) {
			durationString = startTime.getDurationString(finishTime);
		}
		return durationString;
	}

	public String toStartFinishTimeString() {
		if (startFinishTimeString == null && startTime != null
				&& finishTime != null) {
			startFinishTimeString = startTime.toString() + " - "
					+ finishTime.toString();
		}
		return startFinishTimeString;
	}
}
