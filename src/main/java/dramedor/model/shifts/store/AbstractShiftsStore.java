package dramedor.model.shifts.store;

import java.io.Serializable;
import java.util.HashMap;

import dramedor.model.date.Date;

/**
 * Class for ITEMS storaging.
 */
public abstract class AbstractShiftsStore<T> implements IShiftsStore<T>, Serializable {

	private static final long serialVersionUID = 1L;

	/* Map of nested stores by [x] index */
	private HashMap<Integer, IShiftsStore<T>> shiftsStore = new HashMap<Integer, IShiftsStore<T>>();

	public AbstractShiftsStore() {
	}

	/**
	 * @return structure for store shifts in map by [year]-[month]-[day] indexes.
	 */
	@Override
	public HashMap<Integer, IShiftsStore<T>> getStore() {
		return shiftsStore;
	}

	/**
	 * @param date
	 *            - for which [x] index to search
	 * @return map where shifts for this [date] is stored
	 */
	private IShiftsStore<T> getShiftsStore(Date date) {
		// Null when nothing was stored under this date's index. Reads then return null or false.
		return shiftsStore.get(getIndex(date));
	}

	@Override
	public void add(Date date, T type) {
		// Nested stores are created on first add and never dropped, even when remove empties them.
		IShiftsStore<T> dateShifts = getShiftsStore(date);
		if (dateShifts == null) {
			dateShifts = createShiftsStore();
			shiftsStore.put(getIndex(date), dateShifts);
		}
		dateShifts.add(date, type);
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
		T type = null;
		IShiftsStore<T> dateShifts = getShiftsStore(date);
		if (dateShifts != null) {
			// A null result means either no entry or a stored null. contains tells the two apart.
			type = dateShifts.get(date);
		}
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
		boolean result = false;
		IShiftsStore<T> dateShifts = getShiftsStore(date);
		if (dateShifts != null) {
			result = dateShifts.contains(date);
		}
		return result;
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
		T result = null;
		IShiftsStore<T> dateShifts = getShiftsStore(date);
		if (dateShifts != null) {
			result = dateShifts.remove(date);
		}
		return result;
	}

	/**
	 * @return future [x] shift store. It can be next [month] store, [day]
	 *         store, [year] store, and so on.
	 */
	protected abstract IShiftsStore<T> createShiftsStore();

	/**
	 * @param date
	 *            - date with some value.
	 * @return [date] index to store shift for [x] shifts.
	 */
	protected abstract int getIndex(Date date);
}
