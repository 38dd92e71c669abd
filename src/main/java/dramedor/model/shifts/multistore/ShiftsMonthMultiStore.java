/*
 * Middle level of the multi-store: it routes dates by month to day stores, which it creates on
 * first use with the same cap.
 */
package dramedor.model.shifts.multistore;

import dramedor.model.date.Date;

public class ShiftsMonthMultiStore<T> extends AbstractShiftsMultiStore<T> {

	private static final long serialVersionUID = 1L;

	public ShiftsMonthMultiStore(int maxItems) {
		super(maxItems);
	}

	@Override
	protected IShiftsMultiStore<T> createShiftsStore() {
		return new ShiftsDayMultiStore<T>(maxCount);
	}

	@Override
	protected int getIndex(Date date) {
		return date.getMonth();
	}

}
