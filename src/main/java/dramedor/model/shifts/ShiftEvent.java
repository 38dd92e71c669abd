/*
 * Represents an event placed on a day, such as a holiday or overtime: a ShiftEventEnum kind and an
 * optional note on top of the colours and times from BaseShiftType. Events are built directly,
 * copied from another event, or converted from the older SpecialShiftType. equals and hashCode use
 * the kind, both colours and both times, so events that differ only in note count as equal.
 * Display text joins the kind's resource string from ShiftEventsManager with the start-finish
 * text.
 */
package dramedor.model.shifts;

import android.content.Context;

import dramedor.shifts.SpecialShiftType;
import dramedor.shifts.SpecialShiftsEnum;

public class ShiftEvent extends BaseShiftType {

	private static final long serialVersionUID = 1L;
	private ShiftEventEnum shiftEvent;
	private String note;

	public ShiftEvent() {
		super();
		shiftEvent = ShiftEventEnum.None;
		note = null;
	}

	public ShiftEvent(ShiftEvent oldShiftEvent) {
		super(oldShiftEvent.getBackColor(), oldShiftEvent.getTextColor(),
				oldShiftEvent.getStartTime(), oldShiftEvent.getFinishTime());
		this.shiftEvent = oldShiftEvent.shiftEvent;
		this.note = oldShiftEvent.note;
	}

	public ShiftEvent(ShiftEventEnum shiftEvent, String note, int backColor,
			int textColor, ShiftTime startTime, ShiftTime finishTime) {
		super(backColor, textColor, startTime, finishTime);
		this.shiftEvent = shiftEvent;
		this.note = note;
	}

	/**
	 * Any other old kind becomes None. The implicit no-argument BaseShiftType constructor runs
	 * first; update then replaces its colours and times with copies of the old ones.
	 */
	public ShiftEvent(SpecialShiftType oldSpecialShiftType) {
		SpecialShiftsEnum oldEnum = oldSpecialShiftType.getSpecialShift();
		this.shiftEvent = ShiftEventEnum.None;
		if (oldEnum == SpecialShiftsEnum.Holiday) {
			this.shiftEvent = ShiftEventEnum.Holiday;
		} else if (oldEnum == SpecialShiftsEnum.Overtime) {
			this.shiftEvent = ShiftEventEnum.Overtime;
		} else if (oldEnum == SpecialShiftsEnum.SickTime) {
			this.shiftEvent = ShiftEventEnum.SickTime;
		} else if (oldEnum == SpecialShiftsEnum.UnpaidLeave) {
			this.shiftEvent = ShiftEventEnum.UnpaidLeave;
		}
		this.note = oldSpecialShiftType.getNote();
		super.update(oldSpecialShiftType.getBackColor(),
				oldSpecialShiftType.getTextColor(), new ShiftTime(
						oldSpecialShiftType.getStartTime()), new ShiftTime(
						oldSpecialShiftType.getFinishTime()));
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		try {
			ShiftEvent event = (ShiftEvent) o;
			// A null or non-ShiftEvent argument throws inside the try and gives false.
			result = shiftEvent.equals(event.shiftEvent)
					&& getBackColor() == event.getBackColor()
					&& getTextColor() == event.getTextColor()
					&& getStartTime().equals(event.getStartTime())
					&& getFinishTime().equals(event.getFinishTime());
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public int hashCode() {
		return shiftEvent.hashCode() + getBackColor() + getTextColor()
				+ getStartTime().hashCode() + getFinishTime().hashCode();
	}

	public ShiftEventEnum getShiftEvent() {
		return shiftEvent;
	}

	public String getNote() {
		return note;
	}

	/**
	 * Looks up the kind's full-name string resource; the kind needs an entry in
	 * ShiftEventsManager, which has none for None.
	 */
	public String toRealName(Context context) {
		ShiftEventsManager manager = ShiftEventsManager.getInstance();
		return context.getResources().getString(
				manager.getInfo(shiftEvent).getFullNameID());
	}

	public String toString(Context context) {
		String str = toRealName(context) + "(";
		str += toStartFinishTimeString();
		str += ")";
		return str;
	}

}
