package dramedor.model.shifts.store;

import java.util.HashMap;

import dramedor.model.date.Date;

/**
 * Levels nest by year, then month, then day. The day level holds one value per date, and its
 * getStore throws UnsupportedOperationException.
 */
public interface IShiftsStore<T> {

	/**
	 * @return structure for store shifts in map by [year]-[month]-[day] indexes.
	 */
	public abstract HashMap<Integer, IShiftsStore<T>> getStore();

	/**
	 * Adding again for the same date replaces the earlier value.
	 */
	public abstract void add(Date date, T type);

	/**
	 * Return shift for [date] date.
	 * If shift for this date wasn't set, then null will be returned.
	 *
	 * @param date
	 *            - which shift to return.
	 * @return ShiftType for this date or null if shift wasn't set.
	 */
	public abstract T get(Date date);

	/**
	 * Check if there is stored shift for this day.
	 *
	 * @param date
	 * @return true if shift was set.
	 */
	public abstract boolean contains(Date date);

	/**
	 * Remove shift set for this date.
	 * If there was a shift type for this date, then it will be returned as a
	 * result of this method.
	 *
	 * @param date
	 *            - which shift to delete.
	 * @return shift type for this date or null if shift wasn't set.
	 */
	public abstract T remove(Date date);

}
