/*
 * A lazily created single instance holding one ShiftEventInfo per event kind, Holiday through
 * Meeting, with no entry for None. Entries are looked up by kind, by position in that order, or
 * walked with the iterator. The list is filled only in the private constructor.
 */
package dramedor.model.shifts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShiftEventsManager implements Serializable,
		Iterable<ShiftEventInfo> {
	private static ShiftEventsManager instance;
	private static final long serialVersionUID = 1L;
	private List<ShiftEventInfo> shiftEventsList = new ArrayList<ShiftEventInfo>();

	public static ShiftEventsManager getInstance() {
		if (instance == null) {
			instance = new ShiftEventsManager();
		}
		return instance;
	}

	private ShiftEventsManager() {

		shiftEventsList.add(new ShiftEventInfo(ShiftEventEnum.Holiday,0, 0, 0));
		shiftEventsList.add(new ShiftEventInfo(ShiftEventEnum.Overtime,0, 0, 0));
		shiftEventsList.add(new ShiftEventInfo(ShiftEventEnum.SickTime,0, 0, 0));
		shiftEventsList.add(new ShiftEventInfo(ShiftEventEnum.UnpaidLeave,0, 0, 0));
		shiftEventsList.add(new ShiftEventInfo(ShiftEventEnum.Training,0, 0, 0));
		shiftEventsList.add(new ShiftEventInfo(ShiftEventEnum.Meeting,0, 0, 0));		
	}

	/**
	 * Compares kinds by identity and returns the first match, or null for None.
	 */
	public ShiftEventInfo getInfo(ShiftEventEnum shiftEvent) {
		ShiftEventInfo result = null;
		for (ShiftEventInfo shiftEventInfo : shiftEventsList) {
			if (shiftEventInfo.getShiftEvent() == shiftEvent) {
				result = shiftEventInfo;
				break;
			}
		}
		return result;
	}

	/**
	 * An index outside the list gives null instead of an exception.
	 */
	public ShiftEventInfo getInfo(int index) {
		if (index >= 0 && index < shiftEventsList.size()) {
			return shiftEventsList.get(index);
		}
		return null;
	}

	@Override
	public Iterator<ShiftEventInfo> iterator() {
		return shiftEventsList.iterator();
	}

}
