/*
 * Shared helpers that map legacy shift times and colour ids to new-model values. They fall back to
 * defaults: a 06:00 start, an 18:00 finish, a white background and black text.
 */
package dramedor.model.updater;

import dramedor.model.business.colors.Color;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.shifts.BaseShiftType;

class CommonConverter {

	static ShiftTime convertStartTime(BaseShiftType baseShiftType) {
		dramedor.model.shifts.ShiftTime startTime = baseShiftType.getStartTime();
		
		// A missing start time becomes 06:00. Otherwise hour and minute are copied unchanged.
		if (startTime == null)
			return new ShiftTime(6, 0);
		else 
			return new ShiftTime(startTime.getHour(), startTime.getMinute());
	}

	static ShiftTime convertFinishTime(BaseShiftType baseShiftType) {
		dramedor.model.shifts.ShiftTime finishTime = baseShiftType.getFinishTime();
		
		// A missing finish time becomes 18:00, so an entry with neither time spans 06:00 to 18:00.
		if (finishTime == null)
			return new ShiftTime(18, 0);
		else 
			return new ShiftTime(finishTime.getHour(), finishTime.getMinute());
	}
	
	static Color convertBackgroundColor(BaseShiftType baseShiftType) {
		return convertColor(baseShiftType.getBackColor(), Colors.White);
	}
	
	static Color convertTextColor(BaseShiftType baseShiftType) {
		return convertColor(baseShiftType.getTextColor(), Colors.Black);
	}
	
	/**
	 * Looks up the legacy colour id. If the lookup returns null or throws, the given default is
	 * returned, so the result is never null as long as the default is not null.
	 */
	private static Color convertColor(int oldColorId, Color defaultColor) {
		Color color = defaultColor;
		try {
			Color tempColor = Colors.getColor(oldColorId);
			if (tempColor != null)
				color = tempColor;
		} catch (Exception ex) {}
		return color;
	}
}
