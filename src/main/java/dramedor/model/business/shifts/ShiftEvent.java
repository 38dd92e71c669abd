/*
 * An extra shift type on a given date whose name comes from a linked ShiftEventInfo rather than
 * being set directly. Each constructor marks the object as SHIFT_EVENT after the superclass
 * constructor runs. Save and delete go through a shared TShiftEvent table object, and
 * checkSavingErrors checks the name, then distinct work times, then distinct work-day colors,
 * reporting only the first failure.
 */
package dramedor.model.business.shifts;

import java.util.ArrayList;
import java.util.Map;

import dramedor.model.business.colors.Color;
import dramedor.model.business.date.Date;
import dramedor.model.db.TShiftEvent;

public class ShiftEvent extends BaseExtraShiftType {
	private static final long serialVersionUID = 1L;
	
	private static final TShiftEvent table = new TShiftEvent();
	
	/**
	 * Shift event full information.
	 */
	private ShiftEventInfo info;

	public ShiftEvent(Long id, Date date, ShiftEventInfo shiftEventInfo) {
		super(id, date);

		this.info = shiftEventInfo;
		baseShiftTypeEnum = BaseShiftTypeEnum.SHIFT_EVENT;
	}

	public ShiftEvent(Long id, Long standardShiftId, Date date, ShiftEventInfo shiftEventInfo, 
			Color workBackColor, Color workTextColor,
			ShiftTime startTime, ShiftTime finishTime, double payRate, String payRateCurrencyName,
			String note) {

		// The info must be non-null here; its name is passed to the superclass, yet getName keeps
		// reading the info, so a later rename of the info shows through.
		super(id, standardShiftId, date, shiftEventInfo.getName(), 
				workBackColor, workTextColor, 
				startTime, finishTime, payRate, payRateCurrencyName, note);

		this.info = shiftEventInfo;
		baseShiftTypeEnum = BaseShiftTypeEnum.SHIFT_EVENT;
	}

	public ShiftEvent(ShiftType shiftType, Long extraShiftTypeId, Date date, ShiftEventInfo shiftEventInfo) {
		super(shiftType, extraShiftTypeId, date);

		this.info = shiftEventInfo;
		baseShiftTypeEnum = BaseShiftTypeEnum.SHIFT_EVENT;
	}

	@Override
	public void setName(String name) {
		// Do nothing.
		// Name cannot be changed for shift event.
	}

	@Override
	public String getName() {
		// Goes through the info, so this throws NullPointerException when no info is set.
		return getShiftEventInfo().getName();
	}

	public ShiftEventInfo getShiftEventInfo() {
		return info;
	}

	public void setShiftEventInfo(ShiftEventInfo info) {
		this.info = info;
	}

	@Override
	public ShiftType.SavingError checkSavingErrors() {
		ShiftType.SavingError error = ShiftType.SavingError.OK;

		String name = getName();

		// Each later check runs only if the earlier ones passed, so at most one error is returned.
		if (name == null || name.length() == 0) {
			error = ShiftType.SavingError.NAME_IS_EMPTY;
		} else {
			if (checkTimes()) {
				error = ShiftType.SavingError.WORKS_TIME_ARE_EQUAL;
			} else {
				if (checkWorkDaysColors()) {
					error = ShiftType.SavingError.WORK_DAY_COLORS_ARE_EQUAL;
				}
			}
		}

		return error;
	}

	@Override
	public void save() {
		table.save(this);
	}

	@Override
	public void delete() {
		table.delete(this);
	}

	public void apply(ShiftEvent from) {
		// Superclass fields are copied first; the info is then shared by reference with the other
		// event, not duplicated.
		super.apply(from);
		this.info = from.info;
	}

	public ShiftType toNewShiftType() {
		// Builds a ShiftType from this event's current values through ShiftType's ShiftEvent
		// constructor.
		return new ShiftType(this);
	}

	public static Map<Long, ArrayList<ShiftEvent>> get(Long shiftTypeId, Date startDate, Date finishDate) {
		return table.select(shiftTypeId, startDate, finishDate);
	}

	public static void deleteAllShiftEvents(ArrayList<ShiftEvent> deleteShiftEvents) {
		table.delete(deleteShiftEvents);
	}
}
