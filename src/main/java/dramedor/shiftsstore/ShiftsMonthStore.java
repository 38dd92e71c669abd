/*
 * Keeps one value per day of a single year in a 12-by-31 array, indexed by the Date's month and
 * day minus one. The Date's year is never read, so dates with the same month and day in different
 * years share a slot. remove reports whether a value was there before clearing it.
 */
package dramedor.shiftsstore;

import java.io.Serializable;
import java.lang.reflect.Array;

import dramedor.util.Date;

public class ShiftsMonthStore<T> implements IShiftsStore<T>, Serializable {
	private static final long serialVersionUID = -9110953416274873512L;
	private T[][] monthStore;

	@SuppressWarnings("unchecked")
	public ShiftsMonthStore() {
		// year store
		int[] dimensions = { 12, 31 };
		// Array.newInstance builds an Object[12][31]; the unchecked cast holds because T erases to
		// Object.
		monthStore = (T[][]) Array.newInstance(Object.class, dimensions);
	}

	@Override
	public void add(Date date, T data) {
		monthStore[date.getMonth() - 1][date.getDay() - 1] = data;
	}

	@Override
	public T get(Date date) {
		return monthStore[date.getMonth() - 1][date.getDay() - 1];
	}

	@Override
	public boolean contains(Date date) {
		return monthStore[date.getMonth() - 1][date.getDay() - 1] != null;
	}

	@Override
	public boolean remove(Date date) {
		boolean contained = contains(date);
		// The prior state is captured first because after this line contains would always be
		// false.
		monthStore[date.getMonth() - 1][date.getDay() - 1] = null;
		return contained;
	}

	public Object[][] getStore() {
		return monthStore;
	}
}
