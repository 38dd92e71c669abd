/*
 * Top level of the multi-store: dates go by year to month stores, building a year-month-day tree
 * with a per-day item cap.
 */
package dramedor.model.shifts.multistore;

import dramedor.model.date.Date;

/**
 * Class for ITEM storaging.
 */
public class ShiftsMultiStore<T> extends AbstractShiftsMultiStore<T> {

	private static final long serialVersionUID = 1L;

	public ShiftsMultiStore(int maxItems) {
		super(maxItems);
	}

	@Override
	protected IShiftsMultiStore<T> createShiftsStore() {
		return new ShiftsMonthMultiStore<T>(maxCount);
	}

	@Override
	protected int getIndex(Date date) {
		return date.getYear();
	}

}
