/*
 * Keeps one named shift schedule: a start date, an ordered list of on/off patterns that repeats to
 * produce automatic shifts, and per-date stores for day events, extra shifts, changed shifts, and
 * automatic shifts that were removed or moved. calculate unrolls the patterns from the start date
 * and caches the cycle starts it meets in January and June, so later ranges can resume there;
 * changing the start date or patterns empties that cache. Methods that modify data set the
 * transient changed flag, which is not serialized and so reads false after loading.
 */
package dramedor.model.shifts;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dramedor.model.date.Date;
import dramedor.model.pickers.DeleteDayEventPicker;
import dramedor.model.shifts.multistore.ShiftsMultiStore;
import dramedor.model.shifts.store.ShiftsStore;
import dramedor.shifts.SpecialShiftType;
import dramedor.shiftsstore.ShiftsMonthStore;

public class CompleteShift implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final int MAX_COUNT_SHIFT_EVENTS = 5;
	/**
	 * Flag for change shift set.
	 */
	private transient boolean changed = false;
	private String name;
	private Date startDate;
	/**
	 * Cache for calculate: year to a two-slot array of cycle starts, slot JunIndex for June and
	 * JanuaryIndex for January, each the first cycle start the walk met in that month; calculate
	 * never overwrites a filled slot.
	 */
	private HashMap<Integer, Date[]> startDates;
	/**
	 * Highest year calculate has written into startDates, or -1 before any; its entry is the
	 * fallback when fromDate's year has none.
	 */
	private int biggestYear = -1;
	/**
	 * Doubles as January's month number, since Date months here run from 1, and as the January
	 * slot in the startDates arrays.
	 */
	private static final int JanuaryIndex = 1;
	private static final int JunIndex = 0;
	public List<ShiftPattern> shiftPatterns;
	public ShiftsMultiStore<ShiftEvent> shiftEvents;
	public ShiftsStore<ShiftDayInfo> removedAutoShifts;
	public ShiftsStore<ShiftDayInfo> movedAutoShifts;
	public ShiftsStore<ExtraShiftType> changedShifts;
	public ShiftsStore<ExtraShiftType> extraShifts;

	public CompleteShift() {
		name = "default";
		startDate = new Date();

		startDates = new HashMap<Integer, Date[]>();
		shiftPatterns = new ArrayList<ShiftPattern>();
		shiftEvents = new ShiftsMultiStore<ShiftEvent>(MAX_COUNT_SHIFT_EVENTS);
		removedAutoShifts = new ShiftsStore<ShiftDayInfo>();
		movedAutoShifts = new ShiftsStore<ShiftDayInfo>();
		changedShifts = new ShiftsStore<ExtraShiftType>();
		extraShifts = new ShiftsStore<ExtraShiftType>();
		clearStartDates();
	}

	/**
	 * Converts a schedule from the dramedor.shifts model: name, start date and patterns are
	 * copied, and each non-null cell of the old special and overtime stores becomes a ShiftEvent
	 * on its date. The old stores map a year to a 12x31 grid with zero-based month and day, so
	 * cell [0][4] becomes month 1, day 5. startDates stays empty, so calculate starts from
	 * startDate.
	 */
	public CompleteShift(dramedor.shifts.CompleteShift oldCompleteShift) {
		this.name = oldCompleteShift.getName();
		this.startDate = new Date(oldCompleteShift.getStartDate());
		startDates = new HashMap<Integer, Date[]>();

		removedAutoShifts = new ShiftsStore<ShiftDayInfo>();
		movedAutoShifts = new ShiftsStore<ShiftDayInfo>();
		changedShifts = new ShiftsStore<ExtraShiftType>();
		extraShifts = new ShiftsStore<ExtraShiftType>();
		shiftPatterns = new ArrayList<ShiftPattern>();

		for (dramedor.shifts.ShiftPattern oldShiftPattern : oldCompleteShift
				.getShiftPattern()) {
			shiftPatterns.add(new ShiftPattern(oldShiftPattern));
		}

		shiftEvents = new ShiftsMultiStore<ShiftEvent>(MAX_COUNT_SHIFT_EVENTS);

		HashMap<Integer, ShiftsMonthStore<SpecialShiftType>> specialCollection = oldCompleteShift
				.getSpecialShifts().getStore();
		for (Integer year : specialCollection.keySet()) {
			Object[][] specialShifts = null;
			try {
				specialShifts = specialCollection.get(year).getStore();
			} catch (Exception e) {
				Log.e("free", "month store" + e.getMessage());
			}
			for (int month = 0; month < 12; month++) {
				for (int day = 0; day < 31; day++) {
					SpecialShiftType shift = (SpecialShiftType) specialShifts[month][day];
					if (shift != null) {
						ShiftEvent newShiftEvent = new ShiftEvent(
								shift);
						Date shiftDate = new Date(year, month + 1, day + 1);
						shiftEvents.add(shiftDate, newShiftEvent);
					}
				}
			}
		}

		HashMap<Integer, ShiftsMonthStore<dramedor.shifts.ShiftType>> overtimeCollection = oldCompleteShift
				.getOvertimeShifts().getStore();
		for (Integer year : overtimeCollection.keySet()) {
			Object[][] overtimeShifts = overtimeCollection
					.get(year).getStore();
			for (int month = 0; month < 12; month++) {
				for (int day = 0; day < 31; day++) {
					dramedor.shifts.ShiftType shift = (dramedor.shifts.ShiftType) overtimeShifts[month][day];
					if (shift != null) {
						ShiftEvent newOvertimeShift = new ShiftEvent(
								ShiftEventEnum.Overtime, null,
								shift.getBackColor(), shift.getTextColor(),
								new ShiftTime(shift.getStartTime()),
								new ShiftTime(shift.getFinishTime()));
						Date shiftDate = new Date(year, month + 1, day + 1);
						shiftEvents.add(shiftDate, newOvertimeShift);
					}
				}
			}
		}

	}

	/**
	 * Leaves one cache entry: startDate's year maps to a copy of startDate in both slots, so a
	 * resumed walk in that year begins at the start date itself. Cached cycle starts are only
	 * valid for the schedule that produced them.
	 */
	private void clearStartDates() {
		startDates.clear();
		Date newDate = new Date(startDate);
		Date[] dates = { newDate, newDate };
		startDates.put(startDate.getYear(), dates);
	}

	public Date getStartDate() {
		return startDate;
	}

	public String getName() {
		return name;
	}

	/**
	 * Maps each date d with fromDate <= d < toDate to its automatic ShiftType by walking the
	 * patterns in order: each gives getOnDays consecutive days of its type, then skips getOffDays
	 * days, and the list repeats. With A(2 on, 1 off) and B(1 on, 2 off) from day 1: A on days
	 * 1-2, day 3 off, B on day 4, days 5-6 off, A again on day 7. Dates before fromDate are walked
	 * but not stored.
	 */
	public HashMap<Date, ShiftType> calculate(Date fromDate, Date toDate) {

		HashMap<Date, ShiftType> result = new HashMap<Date, ShiftType>();
		if (shiftPatterns.size() <= 0) {
			return result;
		}

		Date startDateReserved = new Date(startDate);
		startDateReserved.addMonths(-1);
		// The walk only runs when fromDate is in or after the month before startDate; an earlier
		// fromDate gives an empty map even if toDate lies past startDate.
		if (startDateReserved.compareTo(fromDate) < 0
				|| startDateReserved.compareMonthYear(fromDate)) {
			int fromMonth = fromDate.getMonth();
			int fromYear = fromDate.getYear();
			boolean doExit = false;
			if (fromMonth == JanuaryIndex) {
				fromYear = fromYear - 1;
			}

			Date[] dareRange = null;

			if (startDates.containsKey(fromYear)) {
				dareRange = startDates.get(fromYear);
			} else if (biggestYear != -1) {
				dareRange = startDates.get(biggestYear);
			}

			// Cached half-year start points: index 0 holds June, index 1 holds January
			Date calculateDate = null;
			if (dareRange != null) {
				// The June slot serves fromDate months 7-12 and the January slot months 2-6, so a
				// slot from fromYear's own entry lies in an earlier month than fromDate. A January
				// fromDate, or no usable slot, starts from startDate.
				if (fromMonth > 6 && dareRange[JunIndex] != null) {
					calculateDate = new Date(dareRange[JunIndex]);
				} else if (fromMonth > JanuaryIndex
						&& dareRange[JanuaryIndex] != null) {
					calculateDate = new Date(dareRange[JanuaryIndex]);
				}
			}
			if (calculateDate == null) {
				calculateDate = new Date(startDate);
			}

			while (!doExit) {
				int calculateMonth = calculateDate.getMonth();
				int calculateYear = calculateDate.getYear();
				// Dates are cached only here, at the top of the loop where pattern 0 is about to
				// start, so resuming from one keeps the pattern phase. month % 6 gives slot 1 for
				// January and 0 for June.
				if (calculateMonth == 1 || calculateMonth == 6) {
					int index = calculateMonth % 6;
					Date[] dates = startDates.get(calculateYear);
					if (dates == null) {
						dates = new Date[2];
						startDates.put(calculateYear, dates);
					}
					if (dates[index] == null) {
						dates[index] = new Date(calculateDate);
						biggestYear = Math.max(biggestYear,
								calculateDate.getYear());
					}
				}
				for (int i = 0; i < shiftPatterns.size() && !doExit; i++) {
					ShiftPattern pattern = shiftPatterns.get(i);
					for (int j = 0; j < pattern.getOnDays() && !doExit; j++) {
						// toDate is exclusive: reaching it ends the walk before that day is
						// stored.
						if (calculateDate.compareTo(toDate) >= 0) {
							doExit = true;
						} else if (calculateDate.compareTo(fromDate) >= 0) {
							result.put(new Date(calculateDate),
									pattern.getShiftType());
						}
						calculateDate.addDays(1);
					}
					// Checked again after the on-days so no off-days are added once toDate is
					// reached; continue then leaves the loop through the !doExit test.
					if (calculateDate.compareTo(toDate) >= 0) {
						doExit = true;
						continue;
					}
					if (!doExit) {
						calculateDate.addDays(pattern.getOffDays());
					}
				}
			}
		}
		return result;
	}

	/**
	 * Takes the other schedule's name, its startDate object and a new list holding the same
	 * ShiftPattern objects; the per-date stores stay as they are. The cache is reset because it
	 * depends on the start date and patterns.
	 */
	public void update(CompleteShift completeShift) {
		changed = true;

		name = completeShift.name;
		startDate = completeShift.startDate;
		shiftPatterns = new ArrayList<ShiftPattern>(completeShift.shiftPatterns);
		clearStartDates();
	}

	public void update(String newName, Date newStartDate,
			List<ShiftPattern> newShiftPatterns) {
		changed = true;

		name = newName;
		startDate = newStartDate;
		shiftPatterns = new ArrayList<ShiftPattern>(newShiftPatterns);
		clearStartDates();
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Equality and hashCode use only name; a null or non-CompleteShift argument throws inside the
	 * try and gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		try {
			CompleteShift castObject = (CompleteShift) o;
			result = name.equals(castObject.name);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	/**
	 * Both ends are inclusive; the picker's flags choose which kinds of data are cleared on each
	 * day.
	 */
	public void clearDateRange(Date startDate, Date finishDate,
			DeleteDayEventPicker clearingDataType) {
		changed = true;

		final Date currDate = new Date(startDate);
		while (currDate.compareTo(finishDate) <= 0) {
			if (clearingDataType.isExtraShift()) {
				removeExtraShiftType(currDate);
			}
			if (clearingDataType.isShiftEvent()) {
				removeShiftEventList(currDate);
			}
			if (clearingDataType.isMovedAutomaticShift()) {
				restoreMovedAutoShift(currDate);
			}
			if (clearingDataType.isChangedAutomaticShift()) {
				removeChangedShiftType(currDate);
			}
			currDate.addDays(1);
		}
	}

	public void clearAllDate(final Date date) {
		changed = true;
		removeShiftEventList(date);
		removeChangedShiftType(date);
		removeExtraShiftType(date);
	}

	// Automatic Shifts

	// Move auto shift
	public void moveAutoShift(ShiftType removedAutomaticShift,
			List<ShiftEvent> removedAutomaticEvents,
			ExtraShiftType movedAutomaticShitType, Date fromDate, Date toDate) {
		changed = true;

		// The move is stored as two linked entries: removedAutoShifts at fromDate keeps the
		// original type with a link to toDate, and movedAutoShifts at toDate keeps the new type
		// with a link back to fromDate. Both hold one copy of the events list; the restore methods
		// follow these links to undo both.
		List<ShiftEvent> removedAutoEvents = (removedAutomaticEvents == null) ? null
				: new ArrayList<ShiftEvent>(removedAutomaticEvents);
		ShiftDayInfo removedAutomaticDayInfo = new ShiftDayInfo(
				removedAutomaticShift, removedAutoEvents, toDate);
		removedAutoShifts.add(fromDate, removedAutomaticDayInfo);

		ShiftDayInfo movedAutomaticDayInfo = new ShiftDayInfo(
				movedAutomaticShitType, removedAutoEvents, fromDate);
		movedAutoShifts.add(toDate, movedAutomaticDayInfo);
	}

	/**
	 * A moved entry must exist at oldDate. Moving it back to its origin restores the automatic
	 * shift there; otherwise the entry is re-added at newDate, the origin's link is pointed at
	 * newDate, and then, if oldDate holds a removed automatic shift, that one is restored.
	 */
	public void moveAutoShiftToNewDate(Date oldDate, Date newDate) {
		changed = true;
		ShiftDayInfo movedInfo = movedAutoShifts.remove(oldDate);
		
		if (newDate.compareTo(movedInfo.getDate()) == 0) {
			restoreAutomaticShift(newDate);
		} else {

			movedAutoShifts.add(newDate, movedInfo);
			ShiftDayInfo removedInfo = getRemovedAutomaticShift(movedInfo
					.getDate());
			removedInfo.setDate(newDate);

			ShiftDayInfo oldRemoveShiftDayInfo = removedAutoShifts.get(oldDate);
			if (oldRemoveShiftDayInfo != null) {
				restoreAutomaticShift(oldDate);
			}
		}
	}

	public ShiftDayInfo getMovedAutoShift(Date date) {
		return movedAutoShifts.get(date);
	}

	/**
	 * Undoes a move from its target date: drops the target's events and moved entry, then at the
	 * origin clears all data, drops the removed entry and puts back its saved events. Returns the
	 * moved entry, or null when movedAutomaticDate has none; a linked entry requires a removed
	 * entry at the origin.
	 */
	public ShiftDayInfo restoreMovedAutoShift(Date movedAutomaticDate) {
		ShiftDayInfo movedAutomaticInfo = null;
		if ((movedAutomaticInfo = movedAutoShifts.get(movedAutomaticDate)) != null) {
			changed = true;

			removeShiftEventList(movedAutomaticDate);
			movedAutomaticInfo = movedAutoShifts.remove(movedAutomaticDate);

			Date removedDate = movedAutomaticInfo.getDate();
			if (removedDate != null) {
				ShiftDayInfo removedInfo = removedAutoShifts
						.remove(removedDate);

				clearAllDate(removedDate);
				if (removedInfo.getShiftEvents() != null) {
					addShiftEventList(removedDate,
							removedInfo.getShiftEvents());
				}
			}
		}
		return movedAutomaticInfo;
	}

	public void updateMovedAutoShift(ExtraShiftType extraShiftType, Date date) {
		changed = true;

		ShiftDayInfo dayInfo = movedAutoShifts.get(date);
		dayInfo.setShiftType(extraShiftType);
	}

	public void removeAutomaticShift(Date removedAutomaticDate,
			ShiftDayInfo removedInfo) {
		changed = true;

		removedAutoShifts.add(removedAutomaticDate, removedInfo);
		removeShiftEventList(removedAutomaticDate);
	}

	public ShiftDayInfo getRemovedAutomaticShift(Date date) {
		return removedAutoShifts.get(date);
	}

	public ShiftDayInfo restoreAutomaticShift(Date removedAutomaticDate) {
		return restoreAutomaticShift(removedAutomaticDate, removedAutoShifts
				.get(removedAutomaticDate).getShiftEvents());
	}

	/**
	 * Requires a removed entry at restoredDate. The date is cleared before the events are added so
	 * they do not mix with ones already there; if the entry links to a move target, that target's
	 * moved entry and events are dropped too.
	 */
	public ShiftDayInfo restoreAutomaticShift(Date restoredDate,
			List<ShiftEvent> restoredEvents) {
		changed = true;

		clearAllDate(restoredDate);
		ShiftDayInfo removedInfo = removedAutoShifts.remove(restoredDate);
		if (restoredEvents != null) {
			addShiftEventList(restoredDate, restoredEvents);
		}

		Date movedFromDate = removedInfo.getDate();
		if (movedFromDate != null) {
			movedAutoShifts.remove(movedFromDate);

			removeShiftEventList(movedFromDate);
		}
		return removedInfo;
	}

	public void addChangedShiftType(Date date, ExtraShiftType extraShiftType) {
		changed = true;
		changedShifts.add(date, extraShiftType);
	}

	public ExtraShiftType getChangedShiftType(Date date) {
		return changedShifts.get(date);
	}

	public ExtraShiftType removeChangedShiftType(Date date) {
		changed = true;
		return changedShifts.remove(date);
	}

	public void addExtraShiftType(Date date, ExtraShiftType extraShiftType) {
		changed = true;
		extraShifts.add(date, extraShiftType);
	}

	public ExtraShiftType copyExtraShiftType(Date fromDate, Date toDate) {
		changed = true;

		ExtraShiftType extrShiftType = getExtraShiftType(fromDate);
		addExtraShiftType(toDate, extrShiftType);

		return extrShiftType;
	}

	public ExtraShiftType moveExtraShiftType(Date fromDate, Date toDate) {
		changed = true;

		ExtraShiftType extraShiftType = removeExtraShiftType(fromDate);
		addExtraShiftType(toDate, extraShiftType);
		return extraShiftType;
	}

	public ExtraShiftType getExtraShiftType(Date date) {
		return extraShifts.get(date);
	}

	public ExtraShiftType removeExtraShiftType(Date date) {
		changed = true;
		return extraShifts.remove(date);
	}

	public boolean isShiftEventsFull(Date date) {
		return shiftEvents.isFull(date);
	}

	public int getMaxCountShiftEvents() {
		return shiftEvents.getMaxCount();
	}

	public boolean addShiftEvent(Date date, ShiftEvent newShiftEvent) {
		changed = true;
		return shiftEvents.add(date, newShiftEvent);
	}

	/**
	 * Requires an event list at date and an index within it; changed is set only after set
	 * succeeds.
	 */
	public void updateShiftEvent(Date date, int index, ShiftEvent newShiftEvent) {
		getShiftEventList(date).set(index, newShiftEvent);
		changed = true;
	}

	public boolean addShiftEventList(Date date,
			List<ShiftEvent> shiftEventList) {
		changed = true;
		return shiftEvents.addRange(date, shiftEventList);
	}

	public boolean containsShiftEvent(Date date, ShiftEvent shiftEvent) {
		return shiftEvents.contains(date, shiftEvent);
	}

	public List<ShiftEvent> getShiftEventList(Date date) {
		return shiftEvents.get(date);
	}

	public List<ShiftEvent> removeShiftEventList(Date date) {
		changed = true;
		return shiftEvents.remove(date);
	}

	public ShiftEvent removeShiftEvent(Date date, int index) {
		changed = true;
		return shiftEvents.remove(date, index);
	}

	public boolean removeShiftEvent(Date date, ShiftEvent shiftEvent) {
		changed = true;
		return shiftEvents.remove(date, shiftEvent);
	}

	public int shiftPatternsSize() {
		return shiftPatterns.size();
	}

	/**
	 * Returns the live list: changes made through it neither set changed nor reset startDates,
	 * unlike addPattern and removePattern.
	 */
	public List<ShiftPattern> getShiftPatterns() {
		return shiftPatterns;
	}

	public void addPattern(ShiftPattern newShiftPattern) {
		changed = true;
		shiftPatterns.add(newShiftPattern);
		clearStartDates();
	}

	public ShiftPattern removePattern(int index) {
		changed = true;
		clearStartDates();
		return shiftPatterns.remove(index);
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}
}
