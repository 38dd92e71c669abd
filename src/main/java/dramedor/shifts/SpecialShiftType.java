/*
 * A ShiftType that also carries a special-day category and a free-text note, as stored per date by
 * CompleteShift. Equality and hashing still come from ShiftType and use the name alone, so
 * category and note do not affect them.
 */
package dramedor.shifts;

public class SpecialShiftType extends ShiftType {

	private static final long serialVersionUID = -566406494522694269L;

	private SpecialShiftsEnum specialShift;
	private String note;

	public SpecialShiftType()
	{
		// Keeps ShiftType's default name, colours and times; the note stays null.
		this.specialShift = SpecialShiftsEnum.None;
	}

	public SpecialShiftType( String name, 
							 int backColor, 
							 int textColor, 
							 ShiftTime startTime, 
							 ShiftTime finishTime,
							 SpecialShiftsEnum specialShift,
							 String note )
	{
		super( name, backColor, textColor, startTime, finishTime );

		this.specialShift = specialShift;
		this.note = note;
	}

	/*
	 * kopija od shtype, specialShift postavi na None...
	 */
	public SpecialShiftType( ShiftType sp )
	{
		super( sp );

		// Turns a plain type into a special one with no category; the note stays null.
		this.specialShift = SpecialShiftsEnum.None;
	}

	/*
	 * kopija od sspt
	 */
	public SpecialShiftType( SpecialShiftType sspt )
	{
		super( sspt );

		this.specialShift = sspt.specialShift;
		this.note = sspt.note;
	}

	public SpecialShiftsEnum getSpecialShift()
	{
		return this.specialShift;
	}

	public void setSpecialShift( SpecialShiftsEnum specialShift )
	{
		this.specialShift = specialShift;
	}
	
	public String getNote()
	{
		return note;
	}
	
	public void setNote( String note )
	{
		this.note = note;
	}
}
