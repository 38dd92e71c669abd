package dramedor.model.shifts.multistore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import dramedor.model.date.Date;

/**
 * Class for ITEMS storaging.
 */
public abstract class AbstractShiftsMultiStore<T> implements IShiftsMultiStore<T>, Serializable {

	private static final long serialVersionUID = 1L;

	/* Map of nested stores by [x] index */
	private HashMap<Integer, IShiftsMultiStore<T>> shiftsStore = new HashMap<Integer, IShiftsMultiStore<T>>();

	/**
	 * Per-date item limit, passed unchanged to every nested store this level creates.
	 */
	protected int maxCount;

	public AbstractShiftsMultiStore(int maxShifts) {
		this.maxCount = maxShifts;
	}

	/**
	 * @return structure for store shifts in map by [year]-[month]-[day] indexes.
	 */
	@Override
	public HashMap<Integer, IShiftsMultiStore<T>> getStore() {
		return shiftsStore;
	}

	/**
	 * @param date
	 *            - for which [x] index to search
	 * @return map where shifts for this [date] is stored
	 */
	private IShiftsMultiStore<T> getShiftsStore(Date date) {
		// Null when nothing was ever added under this date's index. The read and remove methods
		// below then return null or false without creating anything.
		return shiftsStore.get(getIndex(date));
	}

	@Override
	public boolean add(Date date, T shift) {
		boolean result = false;
		// The nested store is created and kept before the add is tried, so a rejected item still
		// leaves an entry for this index. Nested stores are never dropped here, even after removes
		// empty them.
		IShiftsMultiStore<T> dateShifts = getShiftsStore(date);
		if (dateShifts == null) {
			dateShifts = createShiftsStore();
			shiftsStore.put(getIndex(date), dateShifts);
		}
		result = dateShifts.add(date, shift);
		return result;
	}

	@Override
	public boolean addRange(Date date, List<T> range) {
		boolean result = false;
		// Same lazy creation as add, so a null or oversized range still leaves the nested store in
		// place.
		IShiftsMultiStore<T> dateShifts = getShiftsStore(date);
		if (dateShifts == null) {
			dateShifts = createShiftsStore();
			shiftsStore.put(getIndex(date), dateShifts);
		}
		result = dateShifts.addRange(date, range);
		return result;
	}

	/**
	 * Return shifts for [date] date.
	 * If shifts for this date weren't set, then null will be returned.
	 *
	 * @param date
	 *            - which shifts to return.
	 * @return shifts for this date or null if shifts weren't set.
	 */
	@Override
	public List<T> get(Date date) {
		List<T> result = null;
		IShiftsMultiStore<T> dateShifts = getShiftsStore(date);
		if (dateShifts != null) {
			result = dateShifts.get(date);
		}
		return result;
	}

	/**
	 * Check if there are stored shifts for this day.
	 *
	 * @param date
	 * @return true if shift was set.
	 */
	@Override
	public boolean contains(Date date) {
		boolean result = false;
		IShiftsMultiStore<T> dateShifts = getShiftsStore(date);
		if (dateShifts != null) {
			result = dateShifts.contains(date);
		}
		return result;
	}

	@Override
	public boolean contains(Date date, T shiftType) {
		boolean result = false;
		IShiftsMultiStore<T> dateShifts = getShiftsStore(date);
		if (dateShifts != null) {
			result = dateShifts.contains(date, shiftType);
		}
		return result;
	}

	/**
	 * Remove shifts set for this date.
	 * If there were shifts for this date, then they will be returned as a
	 * result of this method.
	 *
	 * @param date
	 *            - which shifts to delete.
	 * @return shifts for this date or null if shifts weren't set.
	 */
	@Override
	public List<T> remove(Date date) {
		List<T> result = null;
		IShiftsMultiStore<T> dateShifts = getShiftsStore(date);
		if (dateShifts != null) {
			result = dateShifts.remove(date);
		}
		return result;
	}

	@Override
	public T remove(Date date, int aShiftIndex) {
		T result = null;
		IShiftsMultiStore<T> dateShifts = getShiftsStore(date);
		if (dateShifts != null) {
			result = dateShifts.remove(date, aShiftIndex);
		}
		return result;
	}

	@Override
	public boolean remove(Date date, T shiftType) {
		boolean result = false;
		IShiftsMultiStore<T> dateShifts = getShiftsStore(date);
		if (dateShifts != null) {
			result = dateShifts.remove(date, shiftType);
		}
		return result;
	}

	@Override
	public boolean isFull(Date date) {
		boolean result = false;
		IShiftsMultiStore<T> dateShifts = getShiftsStore(date);
		// A date with no nested store counts as not full.
		if (dateShifts != null) {
			result = dateShifts.isFull(date);
		}
		return result;
	}

	public int getMaxCount() {
		return maxCount;
	}

	/**
	 * @return future [x] shifts store. It can be next [month] store, [day]
	 *         store, [year] store, and so on.
	 */
	protected abstract IShiftsMultiStore<T> createShiftsStore();

	/**
	 * @param date
	 *            - date with some value.
	 * @return [date] shifts index to store shift for [x] shifts.
	 */
	protected abstract int getIndex(Date date);
}
