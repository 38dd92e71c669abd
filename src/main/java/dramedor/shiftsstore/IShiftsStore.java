/*
 * Contract for keeping one value per calendar date, looked up by a Date.
 */
package dramedor.shiftsstore;

import dramedor.util.Date;

public interface IShiftsStore<T> {
	public void add(Date date, T data);

	public T get(Date date);

	public boolean contains(Date date);

	public boolean remove(Date date);
}
