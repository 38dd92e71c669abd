/*
 * A named kind of shift with two colour values, start and finish times, and lazily built display
 * strings for its duration and time span. Equality, hashing and ordering go by name only, so two
 * types with the same name but different times count as equal. update overwrites every field in
 * place and clears the cached strings so they are rebuilt from the new times.
 */
package dramedor.shifts;

import java.io.Serializable;

public class ShiftType implements Serializable, Comparable<ShiftType> {

	private static final long serialVersionUID = -6353110046617559448L;

	private String name;
	private int backColor;
	private int textColor;

	private ShiftTime startTime;
	private ShiftTime finishTime;

	private String durationString;
	private String startFinishTimeString;

	public ShiftType()
	{
		this.name = "default";
		this.backColor = -1;
		this.textColor = -16777216;
		this.startTime = new ShiftTime( 6, 0 );
		this.finishTime = new ShiftTime( 18, 0 );
	}

	public ShiftType( String name,
					  int backColor,
					  int textColor,
					  ShiftTime startTime,
					  ShiftTime finishTime )
	{
		this.name = name;
		this.backColor = backColor;
		this.textColor = textColor;
		this.startTime = startTime;
		this.finishTime = finishTime;
	}

	/*
	* kopija
	*/
	public ShiftType( ShiftType shiftType )
	{
		this.name = shiftType.name;
		this.backColor = shiftType.backColor;
		this.textColor = shiftType.textColor;
		// The ShiftTime objects are shared with the source, not copied; the cached strings start
		// empty and are rebuilt on demand.
		this.startTime = shiftType.startTime;
		this.finishTime = shiftType.finishTime;
	}

	private void clearStrings()
	{
		// Both cached strings depend only on the times, so every change of start or finish goes
		// through here, while a name or colour change does not need to.
		this.durationString = null;
		this.startFinishTimeString = null;
	}

	@Override
	public boolean equals( Object o )
	{
		boolean jesuJednake = false;

		try
		{
			ShiftType st = (ShiftType)o;
			jesuJednake = this.name.equals( st.name );

		}
		catch ( Exception e )
		{
		}

		return jesuJednake;
	}

	@Override
	public int hashCode()
	{
		return this.name.hashCode();
	}

	@Override
	public String toString()
	{
		return this.name;
	}

	public String getName()
	{
		return this.name;
	}

	public int getBackColor()
	{
		return this.backColor;
	}

	public int getTextColor()
	{
		return this.textColor;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public void setBackColor( int backColor )
	{
		this.backColor = backColor;
	}

	public void setTextColor( int textColor )
	{
		this.textColor = textColor;
	}

	/**
	 * Mutates this instance in place, so every holder of it, such as a ShiftPattern, sees the new
	 * values.
	 */
	public void update( ShiftType shiftType )
	{
		this.name = shiftType.name;
		this.backColor = shiftType.backColor;
		this.textColor = shiftType.textColor;
		this.startTime = shiftType.startTime;
		this.finishTime = shiftType.finishTime;

		this.clearStrings();
	}

    @Override
    public int compareTo( ShiftType another )
    {
        return this.name.compareTo( another.name );
    }

	public ShiftTime getStartTime()
	{
		return this.startTime;
	}

	public void setStartTime( ShiftTime startTime )
	{
		this.startTime = startTime;
		this.clearStrings();
	}

	public ShiftTime getFinishTime()
	{
		return this.finishTime;
	}

	public void setFinishTime( ShiftTime finishTime )
	{
		this.finishTime = finishTime;
		this.clearStrings();
	}

	public String toDurationString()
	{
		if ( this.durationString == null )
		{
			// Example: 18:00 to 6:00 wraps past midnight and gives 12h.
			this.durationString =
					this.startTime.getDurationString( this.finishTime );
		}

		return this.durationString;
	}

	public String toStartFinishTimeString()
	{
		if ( this.startFinishTimeString == null )
		{
			// Example: start 6:00 and finish 18:00 give 06:00 - 18:00.
			this.startFinishTimeString =
					this.startTime.toString() + 
					" - " + 
							this.finishTime.toString();
		}

		return this.startFinishTimeString;
	}
}
