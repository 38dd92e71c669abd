/*
 * Callback that SingleStoreConverter calls with the single entry stored under one day, together
 * with that day's date.
 */
package dramedor.model.updater;

import dramedor.model.business.date.Date;

interface SingleStoreConvertAction<T> {
	void convert(T singleShiftType, Date date);
}
