package dramedor.model.shifts;

/**
 * Ties an event kind to resource ids. toRealName passes fullNameID to Resources.getString, so it
 * must name a string resource.
 */
public class ShiftEventInfo {
	/**
	 * Special shift type
	 */
	private ShiftEventEnum specShiftEnum;
	/**
	 * Full name id
	 */
	private int fullNameID;
	/**
	 * Abbreviation name id
	 */
	private int abbNameID;
	/**
	 * Drawable id
	 */
	private int drawableID;

	/**
	 * Constructor
	 * 
	 * @param specShiftEnum
	 *            Shift event
	 * @param fullNameID
	 *            Full name ID
	 * @param abbNameID
	 *            Abbreviation name id
	 * @param drawableID
	 *            Drawable id
	 */
	public ShiftEventInfo(ShiftEventEnum specShiftEnum, int fullNameID,
			int abbNameID, int drawableID) {
		this.specShiftEnum = specShiftEnum;
		this.fullNameID = fullNameID;
		this.abbNameID = abbNameID;
		this.drawableID = drawableID;
	}

	public ShiftEventEnum getShiftEvent() {
		return specShiftEnum;
	}

	/**
	 * Entries are shared through the ShiftEventsManager singleton, so setters change them for
	 * every caller.
	 */
	public void setShiftEvent(ShiftEventEnum specShiftEnum) {
		this.specShiftEnum = specShiftEnum;
	}

	public int getFullNameID() {
		return fullNameID;
	}

	public void setFullNameID(int fullNameID) {
		this.fullNameID = fullNameID;
	}

	public int getAbbNameID() {
		return abbNameID;
	}

	public void setAbbNameID(int abbNameID) {
		this.abbNameID = abbNameID;
	}

	public int getDrawableID() {
		return drawableID;
	}

	public void setDrawableID(int drawableID) {
		this.drawableID = drawableID;
	}
}
