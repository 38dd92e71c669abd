/*
 * Represents a named shift that owns a ShiftRotationsManager and persists itself through a shared
 * TShift table object. Callers are expected to run checkSavingErrors before save: it reports an
 * empty name, an unacknowledged pattern change, or a name already used by another stored shift.
 * Saving writes the shift row first, then, when the rotation pattern changed, deletes the
 * dependent changed and removed standard shifts, and only then saves the rotations under the
 * shift's id. Equality, hashing and ordering use the name alone.
 */
package dramedor.model.business.shifts;

import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.BussinesObject;
import dramedor.model.db.TShift;

public class Shift extends BussinesObject implements Comparable<Shift> {
	private static final long serialVersionUID = 1L;

	public static enum SavingError {
		OK, NAME_IS_EMPTY, ALREADY_IN_LIST, PATTERN_HAS_CHANGED
	}

	private static final TShift table = new TShift();

	private String name;
	private ShiftRotationsManager shiftRotationsManager;

	public Shift() {
		super(null);
		name = "";
		// The manager gets the id known at construction, which is null for a new shift; save later
		// hands it the real id.
		shiftRotationsManager = new ShiftRotationsManager(getId());
	}

	public Shift(Long id, String name) {
		super(id);
		this.name = name;
		shiftRotationsManager = new ShiftRotationsManager(getId());
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Depends on the name only, matching equals, so renaming a shift held in a hash set moves
		// its bucket.
		return ((name == null) ? 0 : name.hashCode()) * prime;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		Shift other = (Shift) obj;
		if (name == null) {
			// Two shifts are equal when their names match, whatever their ids.
			if (other.name != null) return false;
		} else if (!name.equals(other.name)) return false;
		return true;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ShiftRotationsManager getShiftRotationsManager() {
		return shiftRotationsManager;
	}

	public void setShiftRotationsManager(ShiftRotationsManager shiftRotationsManager) {
		this.shiftRotationsManager = shiftRotationsManager;
	}

	public SavingError checkSavingErrors() {
		SavingError error = SavingError.OK;

		if (name.length() == 0) {
			error = SavingError.NAME_IS_EMPTY;
		} else {
			// This error needs all three conditions: the pattern changed, the user has not yet
			// been notified, and there are changed or removed shifts the change would discard.
			if (shiftRotationsManager.hasPatternChanged() && !shiftRotationsManager.isUserNotified() && shiftRotationsManager.hasChangedOrRemovedShifts()) {
				error = SavingError.PATTERN_HAS_CHANGED;
			} else {
				List<Shift> shifts = getList();
				// A new shift has no id, so any stored shift with the same name is a duplicate; a
				// stored shift must skip its own row, told apart by id.
				if (isNew()) {
					for (Shift shift : shifts) {
						if (this.equals(shift)) {
							error = SavingError.ALREADY_IN_LIST;
							break;
						}
					}
				} else {
					Long id = getId();
					for (Shift shift : shifts) {
						Long shiftId = shift.getId();
						if (this.equals(shift) && !id.equals(shiftId)) {
							error = SavingError.ALREADY_IN_LIST;
						}
					}
				}
			}
		}

		return error;
	}

	public void save() {
		table.save(this);

		// Read after table.save so a new shift's id is used; unboxing to long needs that id to be
		// non-null.
		long id = getId();

		if (shiftRotationsManager.hasPatternChanged()) {
			// Delete changed standard shifts and removed shifts if pattern has changed
			ExtraShiftType.deleteChangedStandardShifts(id);
			RemovedStandardShift.deleteByShiftId(id);
		}

		shiftRotationsManager.save(id);
	}

	public void delete() {
		table.delete(this);
	}

	@Override
	public int compareTo(Shift b) {
		return this.name.compareTo(b.name);
	}

	/**
	 * Get shift with specific id.
	 * 
	 * @param shiftId
	 */
	public static Shift get(Long shiftId) {
		return table.select(shiftId);
	}

	/**
	 * List all shifts.
	 */
	public static ArrayList<Shift> getList() {
		return table.selectAll();
	}

	/**
	 * Get shifts by their ids.
	 * 
	 * @param shiftIds
	 */
	public static List<Shift> get(long... shiftIds) {
		return table.get(shiftIds);
	}

	public static boolean contains(Shift shift) {
		return Shift.getList().contains(shift);
	}

	public static void deleteAll(ArrayList<Shift> deleteShifts) {
		table.delete(deleteShifts);
	}

	/**
	 * The loop does not stop at a match, so if several entries share the id the last one wins;
	 * null when none matches.
	 */
	public static Shift findShift(List<Shift> list, Long shiftId) {
		Shift result = null;
		for (Shift shift : list) {
			if (shift.getId().equals(shiftId)) {
				result = shift;
			}
		}
		return result;
	}
}
