/*
 * Saves each legacy extra shift of one shift as a new-model extra shift of kind EXTRA_SHIFT under
 * the given shift id. Each record is dated by the day key it was stored under.
 * SingleStoreConverter does the traversal, and the per-day action builds the record from
 * CommonConverter's time and colour conversions.
 */
package dramedor.model.updater;

import dramedor.model.business.colors.Color;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.ExtraShiftTypeEnum;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.shifts.CompleteShift;
import dramedor.model.shifts.ExtraShiftType;

public class ExtraShiftsConverter {
	/**
	 * Static so the anonymous action can see it. Each call replaces it, so a second call made
	 * before the first finishes would tag records with the wrong shift.
	 */
	private static long shiftId;

	static void convert(long shiftId, final CompleteShift shift) {
		ExtraShiftsConverter.shiftId = shiftId;
		SingleStoreConverter<ExtraShiftType> singleStoreConverter = new SingleStoreConverter<ExtraShiftType>();
		singleStoreConverter.convert(shift.extraShifts, new SingleStoreConvertAction<ExtraShiftType>() {
			public void convert(ExtraShiftType singleShiftType, Date date) {
				ShiftTime startTime = CommonConverter.convertStartTime(singleShiftType);
				ShiftTime finishTime = CommonConverter.convertFinishTime(singleShiftType);

				Color backColor = CommonConverter.convertBackgroundColor(singleShiftType);
				Color textColor = CommonConverter.convertTextColor(singleShiftType);

				// Built the same way as in ChangedShiftsConverter; only the store it reads and the
				// EXTRA_SHIFT kind differ.
				dramedor.model.business.shifts.ExtraShiftType extraShiftType = new dramedor.model.business.shifts.ExtraShiftType(
						null, ExtraShiftsConverter.shiftId, date,
						ExtraShiftTypeEnum.EXTRA_SHIFT, singleShiftType.getName(), backColor, textColor,
						startTime, finishTime, 0.0, null, singleShiftType.getNote());
				extraShiftType.save();
			}
		});
	}
}
