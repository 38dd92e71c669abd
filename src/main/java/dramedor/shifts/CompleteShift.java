/*
 * Expands a repeating shift rotation into a per-day calendar. A rotation is a start date plus an
 * ordered list of ShiftPattern entries, each a run of working days of one ShiftType followed by
 * off days. calculate walks that cycle up to the requested end and maps each working day inside
 * the range to its type. While walking it records, per year, where the first cycle beginning in
 * January and in June started, so later queries can resume there instead of at the very first
 * shift. Replacing the start date or the pattern list resets that cache.
 */
package dramedor.shifts;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import dramedor.shiftsstore.ShiftsStore;
import dramedor.util.Date;

public class CompleteShift implements Serializable {
	private static final long serialVersionUID = -4248556875037287750L;
	
	/**
	 * Slot positions inside each startDates array. They are transient, so readObject sets them
	 * again; default deserialization would leave both at 0 and make the two slots alias one index.
	 */
	private transient int JunIndex = 0;
	private transient int JanuaryIndex = 1;
	
	/**
	 * Largest year holding a cached cycle start, or -1 before calculate has recorded one;
	 * calculate falls back to this year's entry when the queried year has none.
	 */
	private int biggestYear = -1;
	//vraca ime smjene
	private String name = "default";
	
	//prva smjena u firmi - ta lista ima smjene, broj se posebno ne ceuva
	private Date startDate = new Date();
	private ArrayList<ShiftPattern> shiftPattern= new ArrayList<ShiftPattern>();
	/**
	 * Per-date entries kept apart from the rotation; calculate does not consult either store.
	 */
	private ShiftsStore<SpecialShiftType> specialShifts = new ShiftsStore<SpecialShiftType>();
	private ShiftsStore<ShiftType> overtimeShifts = new ShiftsStore<ShiftType>();
	
	//datuma kad u toj godini pocinju junske/januarske smjene
	private HashMap<Integer, Date[]> startDates;
	
	public CompleteShift() {
		startDates = new HashMap<Integer, Date[]>();
		
		clearStartDates();
	}
	
	private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException 
	{
	    in.defaultReadObject();
	    JanuaryIndex = 1;
	    JunIndex = 0;
	}

	/**
	 * Seeds the start year with the rotation start in both slots, so a first query in that year
	 * begins at the first shift; calculate copies cached dates before advancing them, so the one
	 * shared Date object is not moved.
	 */
	private void clearStartDates() {
		this.startDates.clear();
		Date date = new Date(this.startDate);
		Date[] juneAndJanuaryDates = new Date[2];
		juneAndJanuaryDates[JunIndex] = date;
		juneAndJanuaryDates[JanuaryIndex] = date;
		this.startDates.put(this.startDate.getYear(), juneAndJanuaryDates);
	}
	

	public Date getStartDate() {
		return startDate;
	}

	public ArrayList<ShiftPattern> getShiftPattern() {
		return shiftPattern;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {		
		this.name = name;
	}

	public void setStartDate(Date startDate) {		
		this.startDate = startDate;
		// Cached starts are positions within the current rotation, so they are discarded whenever
		// the start date or the pattern list is replaced.
		this.clearStartDates();
	}

	public void setShiftPattern(ArrayList<ShiftPattern> shiftPattern) {
		this.shiftPattern = shiftPattern;
		this.clearStartDates();
	}

	/* calculate('from' i 'to') vraca listu dana i tipova smjena za tog dana
	 * izmedu datuma 'from' (ukljucujuci) i 'to' (ne ukljucujuci)
	 * */	
	public HashMap<Date, ShiftType> calculate(Date from, Date to) {				
		HashMap<Date, ShiftType> days = new HashMap<Date, ShiftType>();
		
		//provjeri je li prva smjena prije nego je from ili je z njim ista
		//(bez uzoraka smjena petlja nikad ne bi zavrsila)
		if ( ((this.startDate.compareTo(from) < 0) || 
				this.startDate.compareMonthYear(from)) &&
				!this.shiftPattern.isEmpty()) 
		{
			int from_mjesec = from.getMonth();
			int from_godina = from.getYear();
			
			// A January query passes neither slot test below, so it always walks from the rotation
			// start.
			if (from_mjesec == 1) from_godina--;
			
			Date startDate = null; //sto mi mora pokazivati ili null, ili potrebni datum
			
			boolean containsKey = this.startDates.containsKey(from_godina);
			
			// The fallback entry comes from biggestYear; the result is null when nothing has been
			// recorded yet.
			Date[] juneAndJanuaryDates = 
				(containsKey ? 
						this.startDates.get(from_godina) : 
							(this.biggestYear != -1 ? 
									this.startDates.get(this.biggestYear) : 
									null
									));
			
			if (juneAndJanuaryDates != null) {
				// A slot holds the first cycle start inside its month, which can fall after some
				// days of that month. So the June slot is used only from July on and the January
				// slot only from February on, which keeps the resume point at or before from.
				// Example: a cycle starting on the 20th of June cannot serve a query from the 5th
				// of June.
				if (from_mjesec > 6 && juneAndJanuaryDates[this.JunIndex] != null) {
					startDate = new Date (juneAndJanuaryDates[this.JunIndex]);
	    		}
	    		else if (from_mjesec > 1 && juneAndJanuaryDates[this.JanuaryIndex] != null) {
	    			startDate = new Date (juneAndJanuaryDates[this.JanuaryIndex]);
	    		}
	    	}				
						
			// The local copy is advanced in place, so neither the field nor any cached date moves.
			if (startDate == null)	startDate = new Date(this.startDate);
			
			boolean prekiniBeskonacno = false;
			
			while (!prekiniBeskonacno) {
						
				int day_mjesec = startDate.getMonth();//vrati mi broj mjeseca
				int day_godina = startDate.getYear();
												
				// zapamti datume pocetka januarskih i junskih mjeseci
				if ((day_mjesec == 1) || (day_mjesec == 6)) {
											
					// Month 1 gives slot 1 and month 6 gives slot 0, matching JanuaryIndex and
					// JunIndex.
					int key = (day_mjesec % 6);
					
					if (!this.startDates.containsKey(day_godina)) {
						juneAndJanuaryDates = new Date[2];
						this.startDates.put(day_godina, juneAndJanuaryDates);
					}
					else {
						juneAndJanuaryDates = 
							this.startDates.get(day_godina);
					}
					
					// Only the first, earliest cycle start in that month is kept. Recording
					// happens only at the top of the while loop, where the next pattern is index
					// 0, so a later walk resumed from a cached date starts at pattern 0 and stays
					// in phase.
					if (juneAndJanuaryDates[key] == null) {
						juneAndJanuaryDates[key] = new Date(startDate);
												
						this.biggestYear = Math.max(this.biggestYear,  
								startDate.getYear());
					}						
				}
				
				// One pass of this loop is one full cycle; with patterns 3/8, 3/3, 3/2 and 3/3 a
				// cycle spans 28 days.
				for (int i = 0; (i < this.shiftPattern.size()) && 
					(!prekiniBeskonacno); i++) {
								
					ShiftPattern sp = this.shiftPattern.get(i);
					int pocetniDan = 0; //da mi numeracija startDatea bude od 0 do shiftPattern.getWorkingDays()
				
					for (int j = pocetniDan; (j < sp.getWorkingDays()) && 
						(!prekiniBeskonacno); j++, startDate.addDays(1)) {
					
						// Reaching to ends the whole walk, since to is exclusive; days before from
						// are skipped but still advance the date.
						if (startDate.compareTo(to) >= 0) {
							prekiniBeskonacno = true;
							break;
						}
						else if (startDate.compareTo(from) >= 0) {						
							// Keys are copies because the walking date keeps changing.
							days.put(new Date(startDate), 
									sp.getShiftType());
						}
					}
				
					if (startDate.compareTo(to) >= 0) 
					{
						prekiniBeskonacno = true;
					}
					
					if (!prekiniBeskonacno) {
						// Off days add no entries. Example: with start S, from S+5, to S+10 and a
						// first pattern of 3 on and 8 off, the working days S to S+2 fall before
						// from, the off days move the date to S+11, and the next pattern stops at
						// once, so the result is empty.
						startDate.addDays(sp.getOffDays());
					} 
				}			
			}						
		}
		
		return days;
	}
	
	/**
	 * Takes over the name, pattern list and start date by reference, then resets the cache; the
	 * special and overtime stores are left as they are.
	 */
	public void update(CompleteShift shift) {		
		this.name = shift.name;
		this.shiftPattern = shift.shiftPattern;
		this.startDate = shift.startDate;
		this.clearStartDates();
	}

	@Override
	public String toString() {
		return this.name;
	}
	
	@Override
	public boolean equals(Object o)
	{
		// Shifts are equal by name alone, matching hashCode; a null or other-class argument throws
		// inside the try and yields false.
		boolean jesuJednake = false;
		
		try
		{
			CompleteShift sp = (CompleteShift) o;
			jesuJednake = this.name.equals(sp.name); 
		}
		catch (Exception e) {}
		
		return jesuJednake;
	}
	
	@Override
	public int hashCode()
	{
		return this.name.hashCode();		
	}
	
    public void addSpecialShift(Date date, SpecialShiftType spShiftType) {
    	this.specialShifts.add(date, spShiftType);
    }
    
    public SpecialShiftType getSpecialShift(Date date) {    	
    	return this.specialShifts.get(date);
    }
    
    public void removeSpecialShift(Date date) {
    	this.specialShifts.remove(date);    	
    }
    
    public void addOvertimeShift(Date date, ShiftType shiftType) {
    	this.overtimeShifts.add(date, shiftType);
    }
    
    public ShiftType getOvertimeShift(Date date) {    	
    	return this.overtimeShifts.get(date);
    }
    
    public void removeOvertimeShift(Date date) {
    	this.overtimeShifts.remove(date);
    }

	/**
	 * Returns the live cache map, not a copy.
	 */
	public HashMap<Integer, Date[]> getStartDates() {
		return startDates;
	}

	public int getBiggestYear() {
		return biggestYear;
	}
    
	public ShiftsStore<SpecialShiftType> getSpecialShifts() {
		return specialShifts;
	}
	
	public ShiftsStore<ShiftType> getOvertimeShifts() {
		return overtimeShifts;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
