/*
 * Innermost level of the nested multi-store, which ShiftsMonthMultiStore creates once per month.
 * It keys only by date.getDay(), so the outer stores must already have routed the date by year and
 * month. Each day maps to a list of distinct items, capped by maxCount. A day's list is created on
 * the first add to that day and is dropped when removing a single item empties it.
 */
package dramedor.model.shifts.multistore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dramedor.model.date.Date;

/**
 * Class for shifts storaging.
 */
public class ShiftsDayMultiStore<T> implements Serializable, IShiftsMultiStore<T> {

	private static final long serialVersionUID = 1L;

	/**
	 * Per-day cap checked by add, addRange and isFull; isFull treats -1 as having no limit.
	 */
	private int maxCount;

	/* Map for storage T_TYPE lists by day */
	public HashMap<Integer, List<T>> shiftsStore;

	public ShiftsDayMultiStore(int maxItems) {
		this.maxCount = maxItems;
		shiftsStore = new HashMap<Integer, List<T>>();
	}

	@Override
	public HashMap<Integer, IShiftsMultiStore<T>> getStore() {
		// A day store has no nested stores to expose, so this always throws.
		throw new UnsupportedOperationException();
	}

	private List<T> getShiftsStore(Date date) {
		return shiftsStore.get(date.getDay());
	}

	@Override
	public boolean add(Date date, T item) {
		boolean result = false;
		List<T> shifts = getShiftsStore(date);
		if (shifts == null) {
			shifts = new ArrayList<T>();
			shiftsStore.put(date.getDay(), shifts);
		}
		// Rejects duplicates by equals; with maxCount 2 and [A], adding B succeeds, then C fails.
		if (shifts.size() < maxCount && !shifts.contains(item)) {
			shifts.add(item);
			result = true;
		}
		return result;
	}

	@Override
	public boolean addRange(Date date, List<T> range) {
		boolean result = false;
		List<T> shifts = getShiftsStore(date);
		if (shifts == null) {
			shifts = new ArrayList<T>();
			shiftsStore.put(date.getDay(), shifts);
		}
		// The whole range size is counted, repeats included: maxCount 3, [A] plus [A,B] passes and
		// adds only B.
		if (range != null && shifts.size() + range.size() <= maxCount) {
			for (T item : range) {
				if (!shifts.contains(item)) {
					shifts.add(item);
				}
			}
			result = true;
		}
		return result;
	}

	@Override
	public List<T> get(Date date) {
		// The stored list itself is returned, so changing it changes this store.
		return getShiftsStore(date);
	}

	/**
	 * Check if there are stored shifts for this day.
	 *
	 * @param date
	 * @return true if shift was set.
	 */
	@Override
	public boolean contains(Date date) {
		return getShiftsStore(date) != null;
	}

	@Override
	public boolean contains(Date date, T item) {
		boolean result = false;
		int day = date.getDay();
		List<T> shifts = shiftsStore.get(day);
		if (shifts != null) {
			result = shifts.contains(item);
		}
		return result;
	}

	@Override
	public List<T> remove(Date date) {
		int day = date.getDay();
		return shiftsStore.remove(day);
	}

	@Override
	public T remove(Date date, int index) {
		T deletedItem = null;
		int day = date.getDay();
		List<T> shifts = shiftsStore.get(day);
		if (shifts != null) {
			// An index outside the list throws IndexOutOfBoundsException.
			deletedItem = shifts.remove(index);
			// Dropping the emptied day makes contains(date) return false again.
			if (shifts.size() == 0) {
				remove(date);
			}
		}
		return deletedItem;
	}

	@Override
	public boolean remove(Date date, T item) {
		boolean deleted = false;
		int day = date.getDay();
		List<T> shifts = shiftsStore.get(day);
		if (shifts != null) {
			deleted = shifts.remove(item);
			if (shifts.size() == 0) {
				remove(date);
			}
		}
		return deleted;
	}

	@Override
	public boolean isFull(Date date) {
		boolean result = false;
		List<T> shifts = shiftsStore.get(date.getDay());
		// With maxCount 2, a day holding two items reports full.
		result = maxCount != -1 && shifts != null && shifts.size() >= maxCount;
		return result;
	}

}
