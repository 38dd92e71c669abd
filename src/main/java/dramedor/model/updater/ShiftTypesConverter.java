/*
 * Creates new-model shift types from legacy ones. convert saves every legacy type unconditionally.
 * checkOrConvertOldShiftType first looks for an existing type by name and creates one only when
 * none is found; this is the path the shift, pattern, removal and moved converters use.
 */
package dramedor.model.updater;

import dramedor.model.business.colors.Color;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.shifts.ShiftType;
import dramedor.model.shifts.ShiftTypesManager;

class ShiftTypesConverter {

	static void convert(ShiftTypesManager shiftTypesManager) {
		// There is no name check here, so two legacy types with the same name are both saved.
		for (ShiftType oldShiftType : shiftTypesManager) {
			convertOldShiftType(oldShiftType);
		}
	}

	static dramedor.model.business.shifts.ShiftType checkOrConvertOldShiftType(ShiftType oldShiftType) {
		String shiftTypeName = oldShiftType.getName();
		dramedor.model.business.shifts.ShiftType newShiftType = dramedor.model.business.shifts.ShiftType.getByName(shiftTypeName);
		// When no type has this name, one is created and saved at once, so later calls with the
		// same name reuse it.
		if (newShiftType == null) {
			newShiftType = convertOldShiftType(oldShiftType);
		}
		return newShiftType;
	}

	static dramedor.model.business.shifts.ShiftType convertOldShiftType(ShiftType oldShiftType) {
		ShiftTime startTime = CommonConverter.convertStartTime(oldShiftType);
		ShiftTime finishTime = CommonConverter.convertFinishTime(oldShiftType);
		
		Color backColor = CommonConverter.convertBackgroundColor(oldShiftType);
		Color textColor = CommonConverter.convertTextColor(oldShiftType);
		
		// The two arguments after the finish time are fixed at 0.0 and null; only name, colours
		// and times carry over.
		dramedor.model.business.shifts.ShiftType newShiftType = new dramedor.model.business.shifts.ShiftType(null, oldShiftType.getName(), backColor, textColor, startTime,
				finishTime, 0.0, null);
		newShiftType.save();

		return newShiftType;
	}

}
