/*
 * Converts each legacy shift event of one shift into a saved new-model ShiftEvent.
 * MultiStoreConverter supplies each day's list of events, and every event is converted separately.
 * Times and colours come from CommonConverter, and the event info comes from a list loaded once
 * per convert call.
 */
package dramedor.model.updater;

import java.util.List;

import dramedor.model.business.colors.Color;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.ShiftEventInfo;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.shifts.CompleteShift;
import dramedor.model.shifts.ShiftEvent;
import dramedor.model.shifts.ShiftEventEnum;

class ShiftEventsConverter {
	/**
	 * Both static fields are set at the start of convert and read by convertShiftEvent.
	 * convertShiftEvent therefore depends on convert having set them first.
	 */
	private static long shiftId;
	private static List<ShiftEventInfo> shiftEventInfos;

	static void convert(long shiftId, final CompleteShift shift) {
		ShiftEventsConverter.shiftId = shiftId;
		shiftEventInfos = ShiftEventInfo.getListSortedById();
		MultiStoreConverter<ShiftEvent> multiStoreConverter = new MultiStoreConverter<ShiftEvent>();
		multiStoreConverter.convert(shift.shiftEvents, new MultiStoreConvertAction<ShiftEvent>() {
			public void convert(List<ShiftEvent> shiftEvents, Date date) {
				for (ShiftEvent shiftEvent : shiftEvents) {
					convertShiftEvent(shiftEvent, date);
				}
			}
		});
		

	}

	/**
	 * @return new event info matching the legacy event, looked up by the enum ordinal in the list sorted by id
	 */
	private static ShiftEventInfo resolveShiftEventType(ShiftEvent shiftEvent) {
		ShiftEventEnum shiftEventEnum = shiftEvent.getShiftEvent();
		// Ordinal n maps to position n-1 in the id-sorted list; for example, ordinal 3 gives the
		// third entry. This relies on the list order following the enum order.
		ShiftEventInfo shiftEventInfo = shiftEventInfos.get(shiftEventEnum.ordinal() - 1);
		return shiftEventInfo;
	}

	static void convertShiftEvent(ShiftEvent shiftEvent, Date date) {
		ShiftTime startTime = CommonConverter.convertStartTime(shiftEvent);
		ShiftTime finishTime = CommonConverter.convertFinishTime(shiftEvent);
		
		Color backColor = CommonConverter.convertBackgroundColor(shiftEvent);
		Color textColor = CommonConverter.convertTextColor(shiftEvent);

		ShiftEventInfo shiftEventInfo = resolveShiftEventType(shiftEvent);
		
		// No name is passed; the event info carries the event's type. The note is taken from the
		// legacy event.
		dramedor.model.business.shifts.ShiftEvent newShiftEvent = new dramedor.model.business.shifts.ShiftEvent(null, shiftId, date, 
				shiftEventInfo, backColor, textColor, startTime, finishTime, 0.0, null,
				shiftEvent.getNote());
		newShiftEvent.save();
	}
}
