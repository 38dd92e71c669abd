/*
 * Converts each legacy moved standard shift into two saved records: a RemovedStandardShift and an
 * EXTRA_SHIFT entry. The shift type is matched by name, or created, through ShiftTypesConverter.
 * The removal references that type's id, and the extra shift copies its colours and times.
 */
package dramedor.model.updater;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ExtraShiftTypeEnum;
import dramedor.model.business.shifts.RemovedStandardShift;
import dramedor.model.shifts.CompleteShift;
import dramedor.model.shifts.ShiftDayInfo;
import dramedor.model.shifts.ShiftType;

public class MovedStandardShiftsConverter {
	private static long shiftId;

	static void convert(long shiftId, final CompleteShift shift) {
		MovedStandardShiftsConverter.shiftId = shiftId;
		SingleStoreConverter<ShiftDayInfo> singleStoreConverter = new SingleStoreConverter<ShiftDayInfo>();
		singleStoreConverter.convert(shift.movedAutoShifts, new SingleStoreConvertAction<ShiftDayInfo>() {
			public void convert(ShiftDayInfo singleShiftType, Date date) {
				// The entry's own date receives the removal, while the store key date receives the
				// extra shift.
				Date movedDate = new Date(singleShiftType.getDate().getTime());
				ShiftType oldShiftType = singleShiftType.getShiftType();
				dramedor.model.business.shifts.ShiftType newShiftType = ShiftTypesConverter.checkOrConvertOldShiftType(oldShiftType);

				RemovedStandardShift removedStandardShift = new RemovedStandardShift(MovedStandardShiftsConverter.shiftId, movedDate, newShiftType.getId());
				removedStandardShift.save();
				
				// Times and colours come from the new shift type, not from the legacy entry. The
				// name comes from the legacy type, and the note is empty.
				ExtraShiftType extraShiftType = new ExtraShiftType(null, MovedStandardShiftsConverter.shiftId, date,
						ExtraShiftTypeEnum.EXTRA_SHIFT, oldShiftType.getName(), newShiftType.getBackgroundColorInfo(), newShiftType.getTextColorInfo(),
						newShiftType.getShiftPay().getStartTime(), newShiftType.getShiftPay().getFinishTime(), 0.0, null, "");
				extraShiftType.save();
			}
		});
	}
}
