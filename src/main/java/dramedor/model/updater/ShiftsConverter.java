/*
 * Migrates every legacy complete shift. It saves a new Shift with the legacy name and, when
 * patterns exist, one rotation built from them. The new shift's id is then used to convert changed
 * shifts, extra shifts, events, removed standard shifts and moved standard shifts. Each of these
 * converters stores the id in its own static field before walking its store.
 */
package dramedor.model.updater;

import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotationPattern;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftRotationsManager;
import dramedor.model.business.shifts.ShiftRotationsPatternManager;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.shifts.CompleteShift;
import dramedor.model.shifts.ShiftPattern;
import dramedor.model.shifts.ShiftsManager;

class ShiftsConverter {

	static void convert(ShiftsManager shiftsManager) {
		for (CompleteShift completeShift : shiftsManager) {
			Shift newShift = convertShift(completeShift);
			// convertShift saves the shift before returning, so this id is read from an already
			// saved shift.
			Long newShiftId = newShift.getId();

			ChangedShiftsConverter.convert(newShiftId, completeShift);
			ExtraShiftsConverter.convert(newShiftId, completeShift);
			ShiftEventsConverter.convert(newShiftId, completeShift);
			RemovedStandardShiftsConverter.convert(newShiftId, completeShift);
			MovedStandardShiftsConverter.convert(newShiftId, completeShift);
		}
	}

	private static Shift convertShift(CompleteShift completeShift) {
		Shift shift = new Shift(null, completeShift.getName());

		// A shift without patterns gets no rotation at all.
		if (completeShift.shiftPatternsSize() > 0) {
			ShiftRotationsConverter.convertShiftRotations(shift.getShiftRotationsManager(), completeShift);
		}

		// The rotation is added to the manager before this save.
		shift.save();

		return shift;
	}

	/**
	 * Turns the legacy pattern list into a single ShiftRotations that is valid from the legacy
	 * start date.
	 */
	private static class ShiftRotationsConverter {
		private static void convertShiftRotations(ShiftRotationsManager shiftRotationsManager, CompleteShift completeShift) {
			ShiftRotations shiftRotations = new ShiftRotations(null);
			convertShiftRotationsPattern(shiftRotations.getShiftRotationsPatternManager(), completeShift);
			shiftRotations.setValidFrom(new Date(completeShift.getStartDate().getTime()));
			shiftRotations.setDescription(null);
			shiftRotationsManager.add(shiftRotations);
		}

		private static void convertShiftRotationsPattern(ShiftRotationsPatternManager targetShiftRotationsPatternManager, CompleteShift completeShift) {
			List<ShiftPattern> shiftPatterns = completeShift.getShiftPatterns();

			// Records pattern order: three patterns get positions 0, 1 and 2 in list order.
			int position = 0;
			for (ShiftPattern shiftPattern : shiftPatterns) {
				// A type already converted under the same name is reused instead of being created
				// again.
				ShiftType shiftType = ShiftTypesConverter.checkOrConvertOldShiftType(shiftPattern.getShiftType());
				ShiftRotationPattern shiftRotationPattern = new ShiftRotationPattern(null, null, null, shiftType.getId(), shiftPattern.getOnDays(),
						shiftPattern.getOffDays(), position);
				position++;
				targetShiftRotationsPatternManager.add(shiftRotationPattern);
			}
		}
	}
}
