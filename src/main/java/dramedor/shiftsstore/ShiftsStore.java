/*
 * Keeps one value per date across any number of years by mapping each year to its own
 * ShiftsMonthStore, which holds the month and day slots. add creates a year's store the first time
 * that year is written. get, contains and remove treat a year with no store as empty, returning
 * null or false without creating one. Year stores are never removed here, even when all their
 * slots become null.
 */
package dramedor.shiftsstore;

import java.io.Serializable;
import java.util.HashMap;

import dramedor.util.Date;

public class ShiftsStore<T> implements Serializable, IShiftsStore<T> {
	private static final long serialVersionUID = 961500565317426314L;

	private HashMap<Integer, ShiftsMonthStore<T>> shiftsStore =
			new HashMap<Integer, ShiftsMonthStore<T>>();

	private ShiftsMonthStore<T> getShiftsMonthStore(Date date) {
		return shiftsStore.get(date.getYear());
	}

	@Override
	public void add(Date date, T data) {
		ShiftsMonthStore<T> shiftsMonthStore = getShiftsMonthStore(date);
		if (shiftsMonthStore == null) {
			shiftsMonthStore = new ShiftsMonthStore<T>();
			// Keyed by getYear so the same month and day in different years land in separate
			// stores.
			shiftsStore.put(date.getYear(), shiftsMonthStore);
		}

		shiftsMonthStore.add(date, data);
	}

	@Override
	public T get(Date date) {
		ShiftsMonthStore<T> shiftsMonthStore = getShiftsMonthStore(date);
		return shiftsMonthStore == null ? null : shiftsMonthStore.get(date);
	}

	@Override
	public boolean contains(Date date) {
		ShiftsMonthStore<T> shiftsMonthStore = getShiftsMonthStore(date);
		return shiftsMonthStore == null ? false : shiftsMonthStore.contains(date);
	}

	@Override
	public boolean remove(Date date) {
		ShiftsMonthStore<T> shiftsMonthStore = getShiftsMonthStore(date);
		return shiftsMonthStore == null ? false : shiftsMonthStore.remove(date);
	}

	/**
	 * Returns the map itself, so changes made through it alter this store.
	 */
	public HashMap<Integer, ShiftsMonthStore<T>> getStore() {
		return shiftsStore;
	}
}
