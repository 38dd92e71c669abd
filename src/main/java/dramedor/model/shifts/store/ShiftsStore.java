/*
 * Top level of the single-item store: dates go by year to month stores, then to day stores, one
 * item per day.
 */
package dramedor.model.shifts.store;

import dramedor.model.date.Date;

/**
 * Class for ITEMS storaging.
 */
public class ShiftsStore<T> extends AbstractShiftsStore<T> {

	private static final long serialVersionUID = 1L;

	@Override
	protected IShiftsStore<T> createShiftsStore() {
		return new ShiftsMonthStore<T>();
	}

	@Override
	protected int getIndex(Date date) {
		return date.getYear();
	}

}
