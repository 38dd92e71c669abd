package dramedor.model.shifts;

import java.io.Serializable;
import java.util.List;

import dramedor.model.date.Date;

/**
 * A shift type and its events kept for one day, with the date of the linked day (null when the
 * record is not linked to another day).
 */
public class ShiftDayInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private ShiftType shiftType;
	private List<ShiftEvent> shiftEvents;
	private Date date;

	public ShiftDayInfo(ShiftType shiftType, List<ShiftEvent> shiftEvents, Date date) {
		this.shiftType = shiftType;
		this.shiftEvents = shiftEvents;
		this.date = date;
	}

	public ShiftType getShiftType() {
		return shiftType;
	}

	public void setShiftType(ShiftType shiftType) {
		this.shiftType = shiftType;
	}

	public List<ShiftEvent> getShiftEvents() {
		return shiftEvents;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
