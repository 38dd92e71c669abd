/*
 * Middle level of the single-item store: it routes dates by month to day stores holding one item
 * per day.
 */
package dramedor.model.shifts.store;

import dramedor.model.date.Date;

public class ShiftsMonthStore<T> extends AbstractShiftsStore<T> {

	private static final long serialVersionUID = 1L;

	@Override
	protected IShiftsStore<T> createShiftsStore() {
		return new ShiftsDayStore<T>();
	}

	@Override
	protected int getIndex(Date date) {
		return date.getMonth();
	}

}
