/*
 * Turns each legacy changed shift of one shift into a saved extra shift of kind
 * CHANGED_STANDARD_SHIFT, tied to the new shift's id. SingleStoreConverter walks the year, month
 * and day store and calls the anonymous action once per day. CommonConverter supplies times and
 * colours, with defaults where the legacy values are missing.
 */
package dramedor.model.updater;

import dramedor.model.business.colors.Color;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.ExtraShiftTypeEnum;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.shifts.CompleteShift;
import dramedor.model.shifts.ExtraShiftType;

class ChangedShiftsConverter {
	/**
	 * Kept static so the anonymous action can read it. Every call overwrites it, so two
	 * conversions must not overlap.
	 */
	private static long shiftId;

	static void convert(long shiftId, final CompleteShift shift) {
		ChangedShiftsConverter.shiftId = shiftId;
		SingleStoreConverter<ExtraShiftType> singleStoreConverter = new SingleStoreConverter<ExtraShiftType>();
		singleStoreConverter.convert(shift.changedShifts, new SingleStoreConvertAction<ExtraShiftType>() {
			public void convert(ExtraShiftType changedShiftType, Date date) {
				ShiftTime startTime = CommonConverter.convertStartTime(changedShiftType);
				ShiftTime finishTime = CommonConverter.convertFinishTime(changedShiftType);

				Color backColor = CommonConverter.convertBackgroundColor(changedShiftType);
				Color textColor = CommonConverter.convertTextColor(changedShiftType);

				// Name and note come from the legacy entry, while the two arguments after the
				// finish time are fixed at 0.0 and null.
				dramedor.model.business.shifts.ExtraShiftType extraShiftType = new dramedor.model.business.shifts.ExtraShiftType(
						null, ChangedShiftsConverter.shiftId, date,
						ExtraShiftTypeEnum.CHANGED_STANDARD_SHIFT, changedShiftType.getName(), backColor, textColor,
						startTime, finishTime, 0.0, null, changedShiftType.getNote());
				extraShiftType.save();
			}
		});
	}
}
