package dramedor.model.shifts.multistore;

import java.util.HashMap;
import java.util.List;

import dramedor.model.date.Date;

/**
 * Levels nest by year, then month, then day. Only the day level holds item lists, and its getStore
 * throws UnsupportedOperationException.
 */
public interface IShiftsMultiStore<T> {

	/**
	 * @return structure for store shifts in map by [year]-[month]-[day] indexes.
	 */
	public abstract HashMap<Integer, IShiftsMultiStore<T>> getStore();

	/**
	 * Returns false when an equal item is already stored for that date or the day is at its limit.
	 */
	public abstract boolean add(Date date, T aItem);

	public abstract boolean addRange(Date date, List<T> range);

	/**
	 * Return items for [date] date.
	 * If ITEMS for this date wasn't set, then null will be returned.
	 *
	 * @param date
	 *            - which ITEMS to return.
	 * @return ITEMS for this date or null if ITEMS wasn't set.
	 */
	public abstract List<T> get(Date date);

	/**
	 * Check if there are stored ITEMS for this day.
	 *
	 * @param date
	 * @return true if ITEMS was set.
	 */
	public abstract boolean contains(Date date);

	public abstract boolean contains(Date date, T aItem);

	/**
	 * Remove ITEMS set for this date.
	 * If there were ITEMS for this date, then they will be returned as a
	 * result of this method.
	 *
	 * @param date
	 *            - which ITEMS to delete.
	 * @return ITEMS for this date or null if ITEMS wasn't set.
	 */
	public abstract List<T> remove(Date date);

	/**
	 * The index is a position in that date's list, in insertion order.
	 */
	public abstract T remove(Date date, int aMultiIndex);

	public abstract boolean remove(Date date, T aItem);

	public abstract boolean isFull(Date date);

}
