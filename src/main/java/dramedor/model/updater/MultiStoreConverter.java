/*
 * Walks a legacy multi store keyed by year, then month, then day. Each day's list of entries goes
 * to the supplied action with a Date built from the three keys. The action is kept in a field for
 * the private helpers, so one instance should not run two conversions at once.
 */
package dramedor.model.updater;

import java.util.HashMap;
import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.shifts.multistore.IShiftsMultiStore;
import dramedor.model.shifts.multistore.ShiftsDayMultiStore;

class MultiStoreConverter<T> {

	private MultiStoreConvertAction<T> multiStoreConvertAction;
	
	void convert(IShiftsMultiStore<T> shiftsMultiStore, MultiStoreConvertAction<T> multiStoreConvertAction) {
		this.multiStoreConvertAction = multiStoreConvertAction;
		HashMap<Integer, IShiftsMultiStore<T>> yearStore = shiftsMultiStore.getStore();
		
		// HashMap key order is unspecified, so days are not visited in date order.
		for (Integer year : yearStore.keySet()) {
			convertMonthStore(yearStore.get(year), year);
		}
		
	}

	private void convertMonthStore(IShiftsMultiStore<T> monthStore, Integer year) {
		HashMap<Integer, IShiftsMultiStore<T>> monthStoreMap = monthStore.getStore();
		
		for (Integer month : monthStoreMap.keySet()) {
			convertDayStore(monthStoreMap.get(month), year, month);
		}
		
	}
	
	private void convertDayStore(IShiftsMultiStore<T> dayStore, Integer year, Integer month) {
		// The day level must be a ShiftsDayMultiStore; any other implementation throws
		// ClassCastException here.
		ShiftsDayMultiStore<T> store = (ShiftsDayMultiStore)dayStore;
		
		for (Integer day : store.shiftsStore.keySet()) {
			List<T> singleStore = store.shiftsStore.get(day);

			// Keys are passed unchanged, so the Date constructor's convention for months applies.
			Date date = new Date(year, month, day);
			
			multiStoreConvertAction.convert(singleStore, date);
		}
		
	}
}
