package dramedor.model.shifts.store;

import java.io.Serializable;
import java.util.HashMap;

import dramedor.model.date.Date;

/**
 * Class for shifts storaging.
 */
public class ShiftsDayStore<T> implements Serializable, IShiftsStore<T> {

	private static final long serialVersionUID = 1L;

	/* Map for storage T_TYPE by day */
	public HashMap<Integer, T> shiftsStore;

	public ShiftsDayStore() {
		shiftsStore = new HashMap<Integer, T>();
	}

	@Override
	public HashMap<Integer, IShiftsStore<T>> getStore() {
		// Day is the leaf level and holds no nested stores.
		throw new UnsupportedOperationException();
	}

	@Override
	public void add(Date date, T type) {
		// Overwrites any value already set for this day. Only the day is used as the key, because
		// year and month are resolved by the outer stores.
		shiftsStore.put(date.getDay(), type);
	}

	/**
	 * Return shift for [date] date.
	 * If shift for this date wasn't set, then null will be returned.
	 *
	 * @param date
	 *            - which shift to return.
	 * @return ShiftType for this date or null if shift wasn't set.
	 */
	@Override
	public T get(Date date) {
		T type = shiftsStore.get(date.getDay());
		return type;
	}

	/**
	 * Check if there is stored shift for this day.
	 *
	 * @param date
	 * @return true if shift was set.
	 */
	@Override
	public boolean contains(Date date) {
		// Uses containsKey, so a day set to null still counts as present while get returns null.
		return shiftsStore.containsKey(date.getDay());
	}

	/**
	 * Remove shift set for this date.
	 * If there was a shift type for this date, then it will be returned as a
	 * result of this method.
	 *
	 * @param date
	 *            - which shift to delete.
	 * @return shift type for this date or null if shift wasn't set.
	 */
	@Override
	public T remove(Date date) {
		int day = date.getDay();
		T type = shiftsStore.remove(day);
		return type;
	}

}
