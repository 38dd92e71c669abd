/*
 * Holds a shift's start and finish times and lazily caches the strings and durations derived from
 * them. The copying constructors wrap the given times in new ShiftTime objects, and every
 * constructor registers listeners on the times it holds; when ShiftTime reports a change, the
 * listener calls resetToDefaults so the next getter recomputes. Null strings and -1 numbers mark a
 * cache as not yet computed. Subclasses such as ShiftPay override resetToDefaults to clear their
 * own caches as well.
 */
package dramedor.model.business.shifts;

import java.io.Serializable;

public class ShiftDuration implements Serializable {
	private static final long serialVersionUID = 1L;

	private ShiftTime startTime;
	private ShiftTime finishTime;
	private String durationString;
	private String startFinishTimeString;

	private double durationInHours;
	private int durationInMinutes;

	public ShiftDuration() {
		startTime = ShiftTime.getDefaultStartTime();
		finishTime = ShiftTime.getDefaultFinishTime();
		resetToDefaults();
		attachTimeListeners();
	}

	public ShiftDuration(ShiftTime startTime, ShiftTime finishTime) {
		// Checked first so a missing time fails with a message naming which one was null.
		checkStartAndFinishTimes(startTime, finishTime);

		// Copies, so the listeners attached below go on this object's own times rather than the
		// caller's.
		this.startTime = new ShiftTime(startTime);
		this.finishTime = new ShiftTime(finishTime);

		// Called from the constructor, so a subclass override such as ShiftPay's runs before the
		// subclass constructor body.
		resetToDefaults();
		attachTimeListeners();
	}

	public ShiftDuration(ShiftDuration shiftDuration) {
		checkStartAndFinishTimes(shiftDuration.startTime, shiftDuration.finishTime);

		this.startTime = new ShiftTime(shiftDuration.startTime);
		this.finishTime = new ShiftTime(shiftDuration.finishTime);

		resetToDefaults();
		attachTimeListeners();
	}

	/**
	 * @param startTime
	 * @param finishTime
	 */
	private void checkStartAndFinishTimes(ShiftTime startTime, ShiftTime finishTime) {
		if (startTime == null) {
			throw new NullPointerException("Start time is NULL");
		}

		if (finishTime == null) {
			throw new NullPointerException("Finish time is NULL");
		}
	}

	/**
	 * Reset cached values whenever start or finish time changes.
	 */
	private void attachTimeListeners() {
		startTime.setTimeChangedListener(new StartTimeListener());
		finishTime.setTimeChangedListener(new FinishTimeListener());
	}

	/**
	 * The getters test for exactly these values, null and -1, to decide whether to recompute.
	 */
	protected void resetToDefaults() {
		durationString = null;
		startFinishTimeString = null;
		durationInHours = -1d;
		durationInMinutes = -1;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((finishTime == null) ? 0 : finishTime.hashCode());
		result = prime * result + ((startTime == null) ? 0 : startTime.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		ShiftDuration other = (ShiftDuration) obj;
		if (finishTime == null) {
			if (other.finishTime != null) return false;
		} else if (!finishTime.equals(other.finishTime)) return false;
		if (startTime == null) {
			if (other.startTime != null) return false;
		} else if (!startTime.equals(other.startTime)) return false;
		return true;
	}

	@Override
	public String toString() {
		return toStartFinishTimeString();
	}

	public ShiftTime getStartTime() {
		return startTime;
	}

	public ShiftTime getFinishTime() {
		return finishTime;
	}

	public void setStartTime(int hour, int minute) {
		startTime.set(hour, minute);
	}

	public void setFinishTime(int hour, int minute) {
		finishTime.set(hour, minute);
	}

	public String toDurationString() {
		if (durationString == null) {
			durationString = startTime.getDurationString(finishTime);
		}
		return durationString;
	}

	public String toStartFinishTimeString() {
		if (startFinishTimeString == null) {
			startFinishTimeString = startTime.toString() + " - " + finishTime.toString();
		}
		return startFinishTimeString;
	}

	/**
	 * True when start equals finish, a zero-length shift; ShiftEvent treats true as a saving
	 * error.
	 */
	public boolean checkTimes() {
		return startTime.equals(finishTime);
	}

	public double getDurationInHours() {
		if (durationInHours == -1) {
			int[] duration = startTime.getDuration(finishTime);
			// getDuration gives hours at index 0 and minutes at index 1; for example {7, 30} gives
			// 7 + 30/60 = 7.5 hours.
			durationInHours = duration[0] + duration[1] / 60d;
		}
		return durationInHours;
	}

	public int getDurationInMinutes() {
		if (durationInMinutes == -1) {
			int[] duration = startTime.getDuration(finishTime);
			// Same pair as whole minutes: {7, 30} becomes 7 * 60 + 30 = 450.
			durationInMinutes = duration[0] * 60 + duration[1];
		}
		return durationInMinutes;
	}

	public boolean isFinishingOnSameDay() {
		// Compares hours first and minutes only when hours tie; for example 22:00 to 06:00 gives
		// false, and equal times also give false.
		boolean isSame = startTime.getHour() < finishTime.getHour();
		if (!isSame && (startTime.getHour() == finishTime.getHour())) {
			isSame = startTime.getMinute() < finishTime.getMinute();
		}
		return isSame;
	}

	/**
	 * Non-static so each listener can call the enclosing object's resetToDefaults; start and
	 * finish use separate classes, but both clear every cache.
	 */
	private class StartTimeListener implements ShiftTime.TimeChangedListener, Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public void onTimeChanged(ShiftTime shiftTime) {
			resetToDefaults();
		}
	}

	private class FinishTimeListener implements ShiftTime.TimeChangedListener, Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public void onTimeChanged(ShiftTime shiftTime) {
			resetToDefaults();
		}
	}
}
