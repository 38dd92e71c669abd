/*
 * Uses the same traversal as MultiStoreConverter but for single-entry stores. Each day key maps to
 * one entry, which is passed to the action with a Date built from the year, month and day keys.
 * The action lives in a field set by convert, so one instance serves one conversion at a time.
 */
package dramedor.model.updater;

import java.util.HashMap;

import dramedor.model.business.date.Date;
import dramedor.model.shifts.store.IShiftsStore;
import dramedor.model.shifts.store.ShiftsDayStore;

class SingleStoreConverter<T> {

	private SingleStoreConvertAction<T> singleStoreConvertAction;
	
	void convert(IShiftsStore<T> shiftsStore, SingleStoreConvertAction<T> singleStoreConvertAction) {
		this.singleStoreConvertAction = singleStoreConvertAction;
		HashMap<Integer, IShiftsStore<T>> yearStore = shiftsStore.getStore();
		
		for (Integer year : yearStore.keySet()) {
			convertMonthStore(yearStore.get(year), year);
		}
		
	}

	private void convertMonthStore(IShiftsStore<T> monthStore, Integer year) {
		HashMap<Integer, IShiftsStore<T>> monthStoreMap = monthStore.getStore();
		
		for (Integer month : monthStoreMap.keySet()) {
			convertDayStore(monthStoreMap.get(month), year, month);
		}
		
	}
	
	private void convertDayStore(IShiftsStore<T> dayStore, Integer year, Integer month) {
		// The day level must be a ShiftsDayStore; any other implementation throws
		// ClassCastException.
		ShiftsDayStore<T> store = (ShiftsDayStore)dayStore;
		
		for (Integer day : store.shiftsStore.keySet()) {
			// A day mapped to null is still passed on, so the action receives null.
			T singleStore = store.shiftsStore.get(day);

			Date date = new Date(year, month, day);
			singleStoreConvertAction.convert(singleStore, date);
		}
		
	}

}
