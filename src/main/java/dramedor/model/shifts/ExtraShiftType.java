/*
 * Adds an optional note to ShiftType, whose parent keeps the name, colours and times. The
 * six-argument constructor and update set the note, while the no-argument constructor, the
 * constructor copying a plain ShiftType and the five-argument update leave it null.
 */
package dramedor.model.shifts;

public class ExtraShiftType extends ShiftType {

	private static final long serialVersionUID = 1L;
	private String note;

	public ExtraShiftType() {
		super();
	}

	public ExtraShiftType(String name, int backColor, int textColor,
			ShiftTime startTime, ShiftTime finishTime, String note) {
		super(name, backColor, textColor, startTime, finishTime);
		this.note = note;

	}

	/**
	 * Builds a new object from shiftType's getter values rather than wrapping shiftType itself.
	 */
	public ExtraShiftType(ShiftType shiftType) {
		super(shiftType.getName(), shiftType.getBackColor(), shiftType
				.getTextColor(), shiftType.getStartTime(), shiftType
				.getFinishTime());
		this.note = null;
	}

	public String getNote() {
		return note;
	}

	/**
	 * Calls the five-argument base update, so the name, colours and times change here, and the note is
	 * cleared.
	 */
	@Override
	public void update(String name, int backColor, int textColor,
			ShiftTime startTime, ShiftTime finishTime) {
		super.update(name, backColor, textColor, startTime, finishTime);
		this.note = null;
	}

	public void update(String name, int backColor, int textColor,
			ShiftTime startTime, ShiftTime finishTime, String note) {
		super.update(name, backColor, textColor, startTime, finishTime);
		this.note = note;
	}
}
