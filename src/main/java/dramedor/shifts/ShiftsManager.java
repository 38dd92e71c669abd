/*
 * Holds the list of rotations (CompleteShift) and the list of shift types they draw from, and
 * keeps the two consistent. The constructor seeds two types and one rotation whose patterns point
 * at those same instances. Changing a type rewrites matching pattern types in place in every
 * rotation. Removing a type deletes the patterns that use it, then every rotation left with no
 * patterns. Both operations then notify the registered listeners, which are transient and
 * recreated empty after deserialization.
 */
package dramedor.shifts;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dramedor.util.Date;

public class ShiftsManager implements Serializable {

	private static final long serialVersionUID = 975270655674210082L;

	private List<CompleteShift> allShifts;
	private List<ShiftType> allShiftTypes;

	/**
	 * Not serialized; readObject assigns a fresh empty list, since this initializer does not run
	 * on deserialization.
	 */
	private transient List<OnShiftTypeChangedListener> listeners = new ArrayList<OnShiftTypeChangedListener>();

	public ShiftsManager()
	{
		ShiftTime d1 = new ShiftTime( 6, 0 );
		ShiftTime d2 = new ShiftTime( 18, 0 );

		ShiftType st1 = new ShiftType( "Day", -256, -16777216, d1, d2 );
		ShiftType st2 = new ShiftType( "Night", -16777216, -1, d2, d1 );

		this.allShiftTypes = new ArrayList<ShiftType>();

		this.allShiftTypes.add( st1 );
		this.allShiftTypes.add( st2 );

		this.allShifts = new ArrayList<CompleteShift>();

		Date sd = new Date( 2008, 10, 12 );

		ArrayList<ShiftPattern> sp = new ArrayList<ShiftPattern>();

		// The seed cycle is 3 nights then 8 off, 3 days then 3 off, 3 nights then 2 off, and 3
		// days then 3 off, which is 28 days.
		sp.add( new ShiftPattern( 3, 8, this.allShiftTypes.get( 1 ) ) );
	    sp.add( new ShiftPattern( 3, 3, this.allShiftTypes.get( 0 ) ) );
		sp.add( new ShiftPattern( 3, 2, this.allShiftTypes.get( 1 ) ) );
		sp.add( new ShiftPattern( 3, 3, this.allShiftTypes.get( 0 ) ) );

		CompleteShift cs = new CompleteShift();
		cs.setName( "Shift A" );
		cs.setStartDate( sd );
		cs.setShiftPattern( sp );

		this.allShifts.add( cs );
	}

	private void readObject( ObjectInputStream in )
			throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		this.listeners = new ArrayList<OnShiftTypeChangedListener>();
	}

	/**
	 * Returns the first rotation with exactly that name, or null when none matches.
	 */
	public CompleteShift getShiftByName( String name )
	{
		CompleteShift ret = null;

		for ( CompleteShift cs : this.allShifts )
		{
			if ( cs.getName().equals( name ) )
			{
				ret = cs;
				break;
			}
		}

		return ret;
	}

	public int size()
	{
		return this.allShifts.size();
	}

	public int sizeShiftTypes()
	{
		return this.allShiftTypes.size();
	}

	public CompleteShift getShift( int location )
	{
		CompleteShift shift = null;

		// An out-of-range position gives null instead of an exception.
		if ( location >= 0 && location <= this.size() - 1 )
		{
			shift = this.allShifts.get( location );
		}

		return shift;
	}

	public boolean containsShiftType( ShiftType shiftType )
	{
		// contains goes through ShiftType.equals, so any type with the same name counts as present
		// and addShiftType rejects it.
		return this.allShiftTypes.contains( shiftType );
	}

	public boolean addShiftType( ShiftType shiftType )
	{
		boolean ret = false;

		if ( !this.containsShiftType( shiftType ) )
		{
			this.allShiftTypes.add( shiftType );

			ret = true;
		}

		return ret;
	}

	public boolean updateShiftType( ShiftType shiftTypeOld, ShiftType shiftTypeNew )
	{
		int index = this.allShiftTypes.indexOf( shiftTypeOld );
		boolean ret = false;

		if ( index != -1 )
		{
            // Keeps the old values, because the caller may pass the stored instance itself.
            ShiftType oldCopy = new ShiftType( shiftTypeOld );
            // Updates the stored instance in place; seeded patterns hold this same object, so they
            // change with it.
            this.allShiftTypes.get( index ).update( shiftTypeNew );
			// popravljaju se i sp-ovi i njihove ShiftType-e
			for ( CompleteShift cs : this.allShifts )
			{
				ArrayList<ShiftPattern> sp = cs.getShiftPattern();

				for ( ShiftPattern spOne : sp )
				{
					ShiftType st = spOne.getShiftType();

					// Matches by the old name held in oldCopy, because a pattern sharing the
					// stored instance already carries the new name; update then just re-applies
					// the same values. Listeners also receive oldCopy, so they see the values from
					// before the change.
					if ( st.equals( oldCopy ) )
					{
                        st.update( shiftTypeNew );
					}
				}
			}

			this.onShiftTypeChanged( oldCopy, shiftTypeNew );

			ret = true;
		}

		return ret;
	}

	public boolean removeShiftType( ShiftType shiftType )
	{
		boolean ret = false;

		if ( this.containsShiftType( shiftType ) )
		{
			this.allShiftTypes.remove( shiftType );

			// uklanjaju se sp-ovi koji su vezani za taj obrisani tip
			for ( CompleteShift cs : this.allShifts )
			{
				// Iterates a copy because removing from the list a for-each walks over would throw
				// ConcurrentModificationException.
				List<ShiftPattern> sp = new ArrayList<ShiftPattern>( cs.getShiftPattern() );

				for ( ShiftPattern spOne : sp )
				{
					if ( spOne.getShiftType().equals( shiftType ) )
					{
						cs.getShiftPattern().remove( spOne );
					}
				}
			}

			// uklanjaju se sve cs-ovi koji su ostali bez sp-ova
			List<CompleteShift> cs =
					new ArrayList<CompleteShift>( this.allShifts );

			// A rotation whose every pattern used the removed type is dropped, since calculate
			// returns nothing for an empty pattern list.
			for ( CompleteShift csOne : cs )
			{
				if ( csOne.getShiftPattern().size() == 0 )
				{
					this.allShifts.remove( csOne );
				}
			}

			// Listeners are told only after both lists agree again.
			this.onShiftTypeRemoved( shiftType );

			ret = true;
		}

		return ret;
	}

	public Iterator<ShiftType> getShiftTypesIterator()
	{
		return this.allShiftTypes.iterator();
	}

	public Iterable<ShiftType> getShiftTypesIterable()
	{
		return this.allShiftTypes;
	}

	public List<ShiftType> getShiftTypesList()
	{
		return this.allShiftTypes;
	}

	public boolean containsShift( CompleteShift shift )
	{
		return this.allShifts.contains( shift );
	}

	public boolean addShift( CompleteShift shift )
	{
		boolean ret = false;

		try
		{
			// Duplicate names are rejected through CompleteShift.equals; any exception in the
			// check or the add is swallowed and reported as false.
			if ( !this.containsShift( shift ) )
			{
				this.allShifts.add( shift );

				ret = true;
			}
		}
		catch ( Exception e )
		{

		}

		return ret;
	}

	public boolean updateShift( CompleteShift shiftOld, CompleteShift shiftNew )
	{
		int index = this.allShifts.indexOf( shiftOld );
		boolean ret = false;

		if ( index != -1 )
		{
			// The stored rotation is found by shiftOld's name; it takes over the name, pattern and
			// start date and resets its cache, while its special and overtime entries stay.
			this.allShifts.get( index ).update( shiftNew );
			
			ret = true;
		}

		return ret;
	}

	public boolean removeShift( CompleteShift shift )
	{
		boolean ret = false;

		if ( this.containsShift( shift ) )
		{
			this.allShifts.remove( shift );
			
			ret = true;
		}

		return ret;
	}

	public int indexOfShift( CompleteShift shift )
	{
		return this.allShifts.indexOf( shift );
	}

	public Iterator<CompleteShift> getShiftsIterator()
	{
		return this.allShifts.iterator();
	}

	// listeneri stvari
	public void addShiftTypeChangedListener( OnShiftTypeChangedListener listener )
	{
		this.listeners.add( listener );
	}

	public void removeShiftTypeChangedListener( OnShiftTypeChangedListener listener )
	{
		this.listeners.remove( listener );
	}

	private void onShiftTypeChanged( ShiftType oldType, ShiftType newType )
	{
		// Listeners are called in registration order on the calling thread.
		for ( OnShiftTypeChangedListener listener : this.listeners )
		{
			listener.shiftTypeChanged( oldType, newType );
		}
	}

	private void onShiftTypeRemoved( ShiftType type )
	{
		for ( OnShiftTypeChangedListener listener : this.listeners )
		{
			listener.shiftTypeRemoved( type );
		}
	}
	// listeneri stvari-end

	public static interface OnShiftTypeChangedListener
	{
		public void shiftTypeChanged( ShiftType oldType, ShiftType newType );

		public void shiftTypeRemoved( ShiftType type );
	}
}
