/*
 * Callback that MultiStoreConverter calls with all entries stored under one day, together with
 * that day's date.
 */
package dramedor.model.updater;

import java.util.List;

import dramedor.model.business.date.Date;

interface MultiStoreConvertAction<T> {
	void convert(List<T> singleShiftType, Date date);
}
