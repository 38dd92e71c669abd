/*
 * Saves a RemovedStandardShift for each legacy removed standard shift of one shift. Each record is
 * dated by its store key and linked to the shift type found or created by name. Entries that carry
 * their own date are ignored.
 */
package dramedor.model.updater;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.RemovedStandardShift;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.shifts.CompleteShift;
import dramedor.model.shifts.ShiftDayInfo;

class RemovedStandardShiftsConverter {
	private static long shiftId;

	static void convert(long shiftId, final CompleteShift shift) {
		RemovedStandardShiftsConverter.shiftId = shiftId;
		SingleStoreConverter<ShiftDayInfo> singleStoreConverter = new SingleStoreConverter<ShiftDayInfo>();
		singleStoreConverter.convert(shift.removedAutoShifts, new SingleStoreConvertAction<ShiftDayInfo>() {
			public void convert(ShiftDayInfo singleShiftType, Date date) {
				// if getDate == null then it is removed auto shift
				if (singleShiftType.getDate() == null) {
					// The type lookup runs only for entries that are kept, so skipped entries
					// never create shift types.
					ShiftType newShiftType = ShiftTypesConverter.checkOrConvertOldShiftType(singleShiftType.getShiftType());

					RemovedStandardShift removedStandardShift = new RemovedStandardShift(RemovedStandardShiftsConverter.shiftId, date, newShiftType.getId());
					removedStandardShift.save();
				}
			}
		});
	}
}
