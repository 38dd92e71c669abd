/*
 * Holds the result for one shift on one day: an optional standard shift, a collection of extra and
 * changed standard shifts, an optional removed-standard-shift marker, and a list of shift events.
 * The can* predicates combine these flags to decide which edit, copy/move and delete operations
 * are allowed. getShiftType picks a single visible type by priority, and getShiftStartTime,
 * getBackgroundColor and getTextColor derive their values from it and cache them. Every setter
 * must clear the cached visible type, the shiftTypeInfo flags and dateTime so that these derived
 * values are rebuilt from the new state.
 */
package dramedor.model.business.shifts.results.dayshiftresult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.colors.Color;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.date.DateTime;
import dramedor.model.business.settings.BussinesSettings;
import dramedor.model.business.shifts.BaseShiftTypeEnum;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ExtraShiftTypeEnum;
import dramedor.model.business.shifts.ExtraShiftTypesCollection;
import dramedor.model.business.shifts.RemovedStandardShift;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.StandardShift;
import dramedor.model.business.shifts.results.BaseTimeResult;

/**
 * Базовые опции для класса отображающего результаты рассчета для одной смены
 * 
 */
abstract class BaseSingleShiftResult extends BaseTimeResult implements DaySingleShiftResult {
	private static final long serialVersionUID = 1L;
	/**
	 * Passed to Color.changeOpacity for both colors, but only while a removed standard shift is
	 * the visible type.
	 */
	private static final int REMOVED_SHIFT_COLOR_OPACITY = 75;

	/**
	 * The single shift this result describes. It takes part in equals and hashCode, and it is the
	 * only element the getShiftsList variants can return.
	 */
	private Shift shift;
	/**
	 * Lazily built start time. Null means it has not been computed yet, so each setter sets it
	 * back to null to force a rebuild.
	 */
	private DateTime dateTime;
	/**
	 * Cache for getShiftType. Null means it is recomputed on the next call.
	 */
	private ShiftType visibleShiftType;
	
	/**
	 * Stays null until setStandardShift is called, or until setShiftTypeWhenCopyingMoving receives
	 * a STANDARD_SHIFT type.
	 */
	private StandardShift standardShift;
	/**
	 * Only read here, by canShowDetails through canShowPrevDayDetails.
	 */
	protected DaySingleShiftResult previousDayShiftResult;
	private ExtraShiftTypesCollection extraShiftTypesCollection;
	private RemovedStandardShift removedStandardShift;
	/**
	 * Kept private. getShiftEvents hands out a new list, so callers cannot change this one.
	 */
	private ArrayList<ShiftEvent> shiftEventsList;
	/**
	 * Per-result cache of the display colors, with flags telling which values are still valid.
	 */
	protected ShiftTypeInfo shiftTypeInfo;
	
	/**
	 * Read once from BussinesSettings when the object is built. Later changes to the setting do
	 * not reach existing results.
	 */
	private int maxAllowedShiftEventsPerDay;
	/**
	 * Always kept equal to maxAllowedShiftEventsPerDay minus the list size, so it must be
	 * recomputed after every change to the list. setShiftEvents does not cap the list, so this
	 * value can drop below zero.
	 */
	private int maxAdditionalShiftEventsCount;
	
	//=====================================================================================================================
	
	protected BaseSingleShiftResult(Shift shift, long dateTimeInMillis) {
		super(dateTimeInMillis);
		this.shift = shift;
		
		standardShift = null;
		extraShiftTypesCollection = new ExtraShiftTypesCollection();
		shiftEventsList = new ArrayList<ShiftEvent>();
		shiftTypeInfo = new ShiftTypeInfo();
		
		maxAllowedShiftEventsPerDay = BussinesSettings.getMaxAllowedEventsPerDay();
		// The list is still empty here, so this equals the full maximum.
		maxAdditionalShiftEventsCount = maxAllowedShiftEventsPerDay - shiftEventsList.size();
	}

	//=====================================================================================================================

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The start time comes from the visible shift type, so the hash changes whenever the
		// standard, extra, removed or event state changes.
		result = prime * result + ((getShiftStartTime() == null) ? 0 : getShiftStartTime().hashCode());
		result = prime * result + ((shift == null) ? 0 : shift.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison: a month result and a day result for the same shift and start
		// time are never equal.
		if (getClass() != obj.getClass())
			return false;
		BaseSingleShiftResult other = (BaseSingleShiftResult) obj;
		if (getShiftStartTime() == null) {
			if (other.getShiftStartTime() != null)
				return false;
		} else if (!getShiftStartTime().equals(other.getShiftStartTime()))
			return false;
		if (getShift() == null) {
			if (other.getShift() != null)
				return false;
		} else if (!getShift().equals(other.getShift()))
			return false;
		return true;
	}
	
	//=====================================================================================================================

	/**
	 * Удаление событий смены
	 */
	private void clearShiftEvents() {
		shiftEventsList.clear();
		// Clears only the in-memory list and refreshes the free-slot count. Nothing stored
		// elsewhere is deleted here.
		maxAdditionalShiftEventsCount = maxAllowedShiftEventsPerDay - shiftEventsList.size();
	}
	/**
	 * Возвращает List созданный на основе данного элемента
	 * @param element
	 * @return - список, созданный на основе данного элемента
	 */
	private <T> ArrayList<T> createArrayList(T element) {
		ArrayList<T> resultList = new ArrayList<T>();
		// A null element gives an empty list rather than a list holding null, so getExtraShifts
		// returns zero or one item.
		if(element != null) {
			resultList.add(element);
		}
		return resultList;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getShiftStartTime()
	 */
	@Override
	public DateTime getShiftStartTime() {
		// Built only when there is a visible type. Otherwise it stays null and the lookup runs
		// again on the next call. For example, a pay start time of 8:30 gives DateTime(getDate(),
		// 8, 30).
		if(dateTime == null) {
			ShiftType shiftType = getShiftType();
			if(shiftType != null) {
				ShiftTime shiftTime = shiftType.getShiftPay().getStartTime();
				dateTime = new DateTime(getDate(), shiftTime.getHour(), shiftTime.getMinute());
			}
		}
		return dateTime;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		// Does not look at previousDayShiftResult, so a day can be empty even when canShowDetails
		// is true through the previous day.
		return standardShift == null && extraShiftTypesCollection.isEmpty()
				&& shiftEventsList.size() == 0 && removedStandardShift == null;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#canAddExtraShift()
	 */
	@Override
	public boolean canAddExtraShift() {
		// An extra shift fits only where no active standard shift is present and no extra shift
		// exists yet. For example, with a standard shift that has not been removed this returns
		// false.
		return (!hasStandardShift() || hasRemovedStandardShift()) && !hasExtraShift();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#canAddShiftEvents()
	 */
	@Override
	public boolean canAddShiftEvents() {
		// For example, with a maximum of 3 and 3 events already in the list this returns false.
		return shiftEventsList.size() < maxAllowedShiftEventsPerDay;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#canRemoveStandardShift()
	 */
	@Override
	public boolean canRemoveStandardShift() {
		// Removal is refused once the standard shift is changed or already removed.
		return hasStandardShift() && !hasChangedStandardShift() && !hasRemovedStandardShift();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#canChangeStandardShiftProperties()
	 */
	@Override
	public boolean canChangeStandardShiftProperties() {
		return hasStandardShift() && !hasExtraShift() && !hasRemovedStandardShift();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#canRestoreStandardShift()
	 */
	@Override
	public boolean canRestoreStandardShift() {
		// Restoring makes sense only when there is something to undo: a changed version or a
		// removed marker.
		return hasStandardShift() && (hasChangedStandardShift() || hasRemovedStandardShift());
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#canRemoveAll()
	 */
	@Override
	public boolean canRemoveAll() {
		return hasExtraShift() || hasChangedStandardShift() || hasShiftEvents() || hasRemovedStandardShift();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#canShowDetails()
	 */
	@Override
	public boolean canShowDetails() {
		// Falls back to the previous day's result. That result can in turn consult its own
		// previous day, until a result with no previous day ends the chain.
		return hasStandardShift() || hasExtraInfo() || hasShiftEvents() || canShowPrevDayDetails();
	}
	
	private boolean canShowPrevDayDetails() {
		if(previousDayShiftResult != null) {
			return previousDayShiftResult.canShowDetails();
		}
		return false;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#canCopyMove()
	 */
	@Override
	public boolean canCopyMove() {
		// A removed standard shift does not count as something to copy on its own.
		return (hasStandardShift() && !hasRemovedStandardShift()) || hasExtraInfo() || hasShiftEvents();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#canCopyMoveTo(dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult)
	 */
	@Override
	public boolean canCopyMoveTo(DaySingleShiftResult dayShiftResult) {
		// A null target gives target time 0. So copying is refused only when both times are equal,
		// and a null target proceeds unless this result's time is also 0.
		long targetTime = getTargetTime(dayShiftResult);
		if((getTime() - targetTime) == 0) {
			return false;
		}
		// Only the highest-priority content decides: a changed shift comes before an extra shift,
		// then the standard shift, then events. Events are checked only when no shift content is
		// present.
		if(hasChangedStandardShift()) {
			return canCopyMoveChangedShift(dayShiftResult);
		}
		if(hasExtraShift()) { 
			return canCopyMoveExtraShift(dayShiftResult);
		}
		if(hasStandardShift()) { 
			return canCopyMoveStandardShift(dayShiftResult);
		}
		return canCopyMoveShiftEventsTo(dayShiftResult);
	}
	
	private long getTargetTime(DaySingleShiftResult dayShiftResult) {
		return dayShiftResult == null ? 0 : dayShiftResult.getTime();
	}
	
	private boolean canCopyMoveChangedShift(DaySingleShiftResult dayShiftResult) {
		// A changed shift can only land on a target that has a plain standard shift, neither
		// changed nor removed. A null target is refused.
		return dayShiftResult != null &&  dayShiftResult.hasStandardShift()
				&& !dayShiftResult.hasChangedStandardShift() && !dayShiftResult.hasRemovedStandardShift();
	}
	
	private boolean canCopyMoveExtraShift(DaySingleShiftResult dayShiftResult) {
		// A null target is accepted. A target with a standard shift is accepted only if that shift
		// is removed. A target without a standard shift is accepted only if it has no extra or
		// changed shift.
		if(dayShiftResult == null) {
			return true;
		}
		if(dayShiftResult.hasStandardShift()) {
			return dayShiftResult.hasRemovedStandardShift();
		}
		return !dayShiftResult.hasExtraInfo();
	}
	
	private boolean canCopyMoveStandardShift(DaySingleShiftResult dayShiftResult) {
		// Same rules as for an extra shift: a null target is accepted, and so is a target whose
		// standard shift is removed or that has no extra info.
		if(dayShiftResult == null) {
			return true;
		}
		
		if(dayShiftResult.hasStandardShift()) {
			return dayShiftResult.hasRemovedStandardShift();
		}
		
		return !dayShiftResult.hasExtraInfo();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#canCopyMoveShiftEventsTo(dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult)
	 */
	@Override
	public boolean canCopyMoveShiftEventsTo(DaySingleShiftResult dayShiftResult) {
		if(dayShiftResult == null) {
			return true;
		}
		int freeSpace = dayShiftResult.getMaxAdditionalShiftEventsCount();
		// For example, with 2 events here and a target that allows 3 but already holds 2,
		// freeSpace is 1, so the result is false.
		boolean canCopyMove = shiftEventsList.size() <= freeSpace;
		return canCopyMove;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#hasStandardShift()
	 */
	@Override
	public boolean hasStandardShift() {
		return standardShift != null;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#hasExtraShift()
	 */
	@Override
	public boolean hasExtraShift() {
		return extraShiftTypesCollection.hasExtraShift();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#hasChangedStandardShift()
	 */
	@Override
	public boolean hasChangedStandardShift() {
		return extraShiftTypesCollection.hasChangedStandardShift();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#hasShiftEvents()
	 */
	@Override
	public boolean hasShiftEvents() {
		return shiftEventsList.size() > 0;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#hasRemovedStandardShift()
	 */
	@Override
	public boolean hasRemovedStandardShift() {
		return removedStandardShift != null;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#getExtraShifts()
	 */
	@Override
	public ArrayList<ExtraShiftType> getExtraShifts() {
		return createArrayList(getExtraShift());
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#getRemovableStandardShifts()
	 */
	@Override
	public ArrayList<StandardShift> getRemovableStandardShifts() {
		ArrayList<StandardShift> shfts = new ArrayList<StandardShift>();
		// Yields zero or one element, following the same rule as canRemoveStandardShift.
		if(canRemoveStandardShift()) {
			shfts.add(standardShift);
		}
		return shfts;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#getChangeableStandardShifts()
	 */
	@Override
	public ArrayList<ExtraShiftType> getChangeableStandardShifts() {
		ArrayList<ExtraShiftType> shfts = new ArrayList<ExtraShiftType>();
		if(canChangeStandardShiftProperties()) {
			// An existing changed shift is returned as is. Otherwise a new CHANGED_STANDARD_SHIFT
			// entry is built from the standard shift's type, this shift's id and the date. The
			// hasStandardShift test always passes here, because canChangeStandardShiftProperties
			// already requires it.
			if(hasChangedStandardShift()) {
				shfts.add(getChangedStandardShift());
			}
			else if(hasStandardShift()){
				shfts.add(new ExtraShiftType(standardShift.shiftType, shift.getId(),
						getDate(), ExtraShiftTypeEnum.CHANGED_STANDARD_SHIFT));
			}
		}
		return shfts;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#getShiftEvents()
	 */
	@Override
	public ArrayList<ShiftEvent> getShiftEvents() {
		return new ArrayList<ShiftEvent>(shiftEventsList);
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#getRestorableStandardShifts()
	 */
	@Override
	public ArrayList<StandardShift> getRestorableStandardShifts() {
		ArrayList<StandardShift> shfts = new ArrayList<StandardShift>();
		if(canRestoreStandardShift()) {
			shfts.add(standardShift);
		}
		return shfts;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#restoreStandardShift(dramedor.model.business.shifts.StandardShift)
	 */
	@Override
	public void restoreStandardShift(StandardShift standardShiftToBeRestored) {
		// The argument is not read. The method works on this result's own state. Only the
		// collection deletions and delete() run. The removedStandardShift field and the cached
		// visible type stay as they are; resetExtraInfo is what clears that field.
		if(hasStandardShift()) {
			extraShiftTypesCollection.deleteExtraShift();
			extraShiftTypesCollection.deleteChangedStandardShift();
			if(hasRemovedStandardShift()) {
				removedStandardShift.delete();
			}
		}
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#restoreAllStandardShifts()
	 */
	@Override
	public void restoreAllStandardShifts() {
		// Passes the current standard shift, although restoreStandardShift does not use its
		// argument.
		restoreStandardShift(standardShift);
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#removeAllStandardShifts()
	 */
	@Override
	public void removeAllStandardShifts() {
		// Builds a RemovedStandardShift from the shift id, the date and the standard type id, then
		// saves it. This object's removedStandardShift field is not set here; that is done through
		// setRemovedStandardShift.
		if(canRemoveStandardShift()) {
			RemovedStandardShift rmvdShift = new RemovedStandardShift(standardShift.shift.getId(),
					getDate(), standardShift.shiftType.getId());
			rmvdShift.save();
		}
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#deleteAllExtraShifts()
	 */
	@Override
	public void deleteAllExtraShifts() {
		extraShiftTypesCollection.deleteExtraShift();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#deleteAllShiftEvents()
	 */
	@Override
	public void deleteAllShiftEvents() {
		// The stored events are deleted first, using the current list. Clearing first would pass
		// an empty list and delete nothing.
		ShiftEvent.deleteAllShiftEvents(shiftEventsList);
		clearShiftEvents();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#deleteAll()
	 */
	@Override
	public void deleteAll() {
		// Removes every addition, but the standard shift itself is kept.
		extraShiftTypesCollection.deleteExtraShift();
		extraShiftTypesCollection.deleteChangedStandardShift();
		deleteAllShiftEvents();
		if(hasRemovedStandardShift()) {
			removedStandardShift.delete();
		}
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#getShiftsList()
	 */
	@Override
	public List<Shift> getShiftsList() {
		return createArrayList(shift);
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#getShiftsList(dramedor.model.business.shifts.ExtraShiftType)
	 */
	@Override
	public List<Shift> getShiftsList(ExtraShiftType extraShiftType) {
		List<Shift> resultList = new ArrayList<Shift>();
		ExtraShiftTypeEnum type = extraShiftType.getType();
		// Throws if extraShiftType or shift is null. Both are required.
		boolean thisShiftSelected = shift.getId().equals(extraShiftType.getShiftId());
		// EXTRA_SHIFT lists this shift when a new extra shift can be added, or when the given
		// extra shift already belongs to this shift, so it can still be edited in place.
		// CHANGED_STANDARD_SHIFT lists it only in the second case. Any other type gives an empty
		// list.
		if(type == ExtraShiftTypeEnum.EXTRA_SHIFT) {
			if(canAddExtraShift()) {
				resultList.add(shift);
			}
			else {
				if(thisShiftSelected) {
					resultList.add(shift);
				}
			}
		}
		else if(type == ExtraShiftTypeEnum.CHANGED_STANDARD_SHIFT) {
			if(thisShiftSelected) {
				resultList.add(shift);
			}
		}
		return resultList;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#getShiftsList(dramedor.model.business.shifts.ShiftEvent)
	 */
	@Override
	public List<Shift> getShiftsList(ShiftEvent shiftEvent) {
		List<Shift> resultList = new ArrayList<Shift>();
		boolean thisShiftSelected = shift.getId().equals(shiftEvent.getShiftId());
		// Lists this shift while there is room for more events, or when the event already belongs
		// to this shift.
		if(canAddShiftEvents()) {
			resultList.add(shift);
		}
		else {
			if(thisShiftSelected) {
				resultList.add(shift);
			}
		}
		return resultList;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#getShiftsListWhenCopyMove()
	 */
	@Override
	public List<Shift> getShiftsListWhenCopyMove() {
		return canCopyMove() ? createArrayList(shift) : new ArrayList<Shift>();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getShift()
	 */
	@Override
	public Shift getShift() {
		return shift;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getShiftType()
	 */
	@Override
	public final ShiftType getShiftType() {
		// Priority order: extra shift, then changed standard shift, then a visible removed
		// standard shift, then the standard shift, then the first event. If none of these exist
		// the result stays null and the choice is made again on the next call.
		if(visibleShiftType == null) {
			if(hasExtraShift()) {
				visibleShiftType = getExtraShift();
			}
			else if(hasChangedStandardShift()) {
				visibleShiftType = getChangedStandardShift();
			}
			else if(isRemovedStandardShiftVisible()) {
				visibleShiftType = removedStandardShift.getShiftType();
			}
			else if(hasStandardShift()) {
				visibleShiftType = standardShift.shiftType;
			}
			else if(hasShiftEvents()) {
				visibleShiftType = shiftEventsList.get(0);
			}
		}
		return visibleShiftType;
	}
	/**
	 * Устанавливает основную смену
	 * @param stdShiftType - тип смены
	 */
	@Override
	public final void setStandardShift(ShiftType stdShiftType) {
		standardShift = new StandardShift(stdShiftType, shift);
		// All three caches must be cleared together. Otherwise the colors and start time would
		// still describe the previous visible type.
		visibleShiftType = null;
		shiftTypeInfo.reset();
		dateTime = null;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#setShiftTypeWhenCopyingMoving(dramedor.model.business.shifts.ShiftType)
	 */
	@Override
	public final void setShiftTypeWhenCopyingMoving(ShiftType type) {
		shiftTypeInfo.reset();
		visibleShiftType = null;
		// The casts below require that EXTRA_SHIFT and CHANGED_STANDARD_SHIFT types are
		// ExtraShiftType instances and SHIFT_EVENT types are ShiftEvent instances; otherwise a
		// ClassCastException is thrown. Events are appended, not replaced. Any other base type
		// changes nothing except the caches.
		BaseShiftTypeEnum baseShiftType = type.getBaseShiftTypeEnum();
		if(baseShiftType == BaseShiftTypeEnum.STANDARD_SHIFT) {
			standardShift = new StandardShift(type, shift);
		}
		else if(baseShiftType == BaseShiftTypeEnum.EXTRA_SHIFT
				|| baseShiftType == BaseShiftTypeEnum.CHANGED_STANDARD_SHIFT) {
			ExtraShiftType extraShiftType = (ExtraShiftType) type;
			extraShiftTypesCollection.setExtraShiftType(extraShiftType);
		}
		else if(baseShiftType == BaseShiftTypeEnum.SHIFT_EVENT) {
			shiftEventsList.add((ShiftEvent) type);
			maxAdditionalShiftEventsCount = maxAllowedShiftEventsPerDay - shiftEventsList.size();
		}
		dateTime = null;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getBackgroundColor()
	 */
	@Override
	public int getBackgroundColor() {
		if(!shiftTypeInfo.isBckgColorSet()) {
			ShiftType shiftType = getShiftType();
			// With no visible type the background falls back to black.
			int bckgColor = shiftType == null ? Colors.Black.color : shiftType.getBackgroundColor();
			// Only a removed standard shift that is the visible one gets the reduced opacity.
			bckgColor = isRemovedStandardShiftVisible() ? Color.changeOpacity(bckgColor, REMOVED_SHIFT_COLOR_OPACITY) : bckgColor;
			shiftTypeInfo.setBckgColor(bckgColor);
		}
		return shiftTypeInfo.getBckgColor();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getTextColor()
	 */
	@Override
	public int getTextColor() {
		if(!shiftTypeInfo.isTextColorSet()) {
			ShiftType shiftType = getShiftType();
			// With no visible type the text falls back to white. It is then faded in the same way
			// as the background.
			int textColor = shiftType == null ? Colors.White.color : shiftType.getTextColor();
			textColor = isRemovedStandardShiftVisible() ? Color.changeOpacity(textColor, REMOVED_SHIFT_COLOR_OPACITY) : textColor;
			shiftTypeInfo.setTextColor(textColor);
		}
		return shiftTypeInfo.getTextColor();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getStandardShift()
	 */
	@Override
	public StandardShift getStandardShift() {
		return standardShift;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#containsStandardShift(dramedor.model.business.shifts.StandardShift)
	 */
	@Override
	public boolean containsStandardShift(StandardShift standardShift) {
		// Safe on an empty day, because a null standard shift simply gives false.
		return this.standardShift != null && this.standardShift.equals(standardShift);
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#hasExtraInfo()
	 */
	@Override
	public boolean hasExtraInfo() {
		return hasExtraShift() || hasChangedStandardShift();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#resetExtraInfo()
	 */
	@Override
	public void resetExtraInfo() {
		// Clears the in-memory extra info, events and removed marker. Unlike the setters, it
		// leaves the cached visible type, colors and start time untouched.
		extraShiftTypesCollection.resetExtraInfo();
		clearShiftEvents();
		removedStandardShift = null;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getExtraInfo()
	 */
	@Override
	public ExtraShiftType getExtraInfo() {
		return extraShiftTypesCollection.getExtraInfo();
	}
	/**
	 * Возвращает дополнительные отработанные часы
	 * @return - дополнительные отработанные часы
	 */
	@Override
	public ExtraShiftType getExtraShift() {
		return extraShiftTypesCollection.getExtraShift();
	}
	/**
	 * Возвращает полу-стандартную смену
	 * @return - полу-стандартная смена
	 */
	@Override
	public ExtraShiftType getChangedStandardShift() {
		return extraShiftTypesCollection.getChangedStandardShift();
	}
	/**
	 * Создаители полу-стандартную смену
	 * @return - новая полу-стандартная смена
	 */
	@Override
	public ExtraShiftType createChangedStandardShift() {
		// Requires a standard shift. With none set, standardShift.shiftType throws a
		// NullPointerException.
		return new ExtraShiftType(standardShift.shiftType, shift.getId(),
								getDate(), ExtraShiftTypeEnum.CHANGED_STANDARD_SHIFT);
	}
	/**
	 * Устанавливает дополнительную смену, полу-стандартную смену
	 * @param shfts - коллекция смен
	 */
	@Override
	public void setExtraShiftTypes(ExtraShiftTypesCollection shfts) {
		// Replaces the collection with a new ExtraShiftTypesCollection built from the argument,
		// then clears the caches.
		extraShiftTypesCollection = new ExtraShiftTypesCollection(shfts);
		visibleShiftType = null;
		shiftTypeInfo.reset();
		dateTime = null;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getRemovedStandardShift()
	 */
	@Override
	public RemovedStandardShift getRemovedStandardShift() {
		return removedStandardShift;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#isRemovedStandardShiftVisible()
	 */
	@Override
	public boolean isRemovedStandardShiftVisible() {
		// A removed standard shift is shown only while no extra or changed shift covers the day.
		return hasRemovedStandardShift() && !hasExtraInfo();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#setRemovedStandardShift(dramedor.model.business.shifts.RemovedStandardShift)
	 */
	@Override
	public void setRemovedStandardShift(RemovedStandardShift removedStandardShift) {
		this.removedStandardShift = removedStandardShift;
		visibleShiftType = null;
		shiftTypeInfo.reset();
		dateTime = null;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getMaxAdditionalShiftEventsCount()
	 */
	@Override
	public int getMaxAdditionalShiftEventsCount() {
		return maxAdditionalShiftEventsCount;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#setShiftEvents(java.util.ArrayList)
	 */
	@Override
	public void setShiftEvents(ArrayList<ShiftEvent> shiftEvents) {
		// Replaces the list contents. A null argument leaves the list empty. The count is not
		// capped at the maximum.
		shiftEventsList.clear();
		visibleShiftType = null;
		if(shiftEvents != null) {
			shiftEventsList.addAll(shiftEvents);
		}
		maxAdditionalShiftEventsCount = maxAllowedShiftEventsPerDay - shiftEventsList.size();
		shiftTypeInfo.reset();
		dateTime = null;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#isShiftEventVisible()
	 */
	@Override
	public boolean isShiftEventVisible() {
		// Events are the main display only when there is no standard shift, no extra info and no
		// visible removed shift. In that case getShiftType returns the event at index 0.
		return !hasStandardShift() && !hasExtraInfo() && !isRemovedStandardShiftVisible();
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getShiftEventsCountString()
	 */
	@Override
	public String getShiftEventsCountString() {
		int shiftEventsCount = shiftEventsList.size();
		if(shiftEventsCount > 0) {
			// When events are not the main display, the total count is returned, for example "3".
			if(!isShiftEventVisible()) {
				return "" + shiftEventsCount;
			}
			// When events are the main display, the first one is already shown, so only the rest
			// are counted. For example, 3 events give "+2". A single event, or none, gives null.
			if(--shiftEventsCount > 0) {
				return "+" + shiftEventsCount;
			}
		}
		return null;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getPreviousDayShiftResult()
	 */
	@Override
	public DaySingleShiftResult getPreviousDayShiftResult() {
		return previousDayShiftResult;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getShiftEventShortcut()
	 */
	@Override
	public String getShiftEventShortcut() {
		ShiftEvent shiftEvent = getFirstShiftEvent();
		String shiftEventShortuct = "";
		// Empty unless getFirstShiftEvent finds an event. The letter is taken from the event
		// it finds. "+" is added when there are more than 2 events (an event is the main
		// display) or more than 1 (it is not).
		if(shiftEvent != null) {
			// Requires a non-empty event name. An empty name makes charAt(0) throw
			// StringIndexOutOfBoundsException.
			shiftEventShortuct += shiftEvent.getName().charAt(0);
			int listSizeToCompare = isShiftEventVisible() ? 2 : 1;
			if(shiftEventsList.size() > listSizeToCompare) {
				shiftEventShortuct += "+";
			}
		}
		return shiftEventShortuct;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getFirstShiftEvent()
	 */
	@Override
	public ShiftEvent getFirstShiftEvent() {
		ShiftEvent shiftEvent = null;
		if(hasShiftEvents()) {
			// When events are the main display, index 0 is already shown as the visible type, so
			// the next event is at index 1. With only one event the result is null. Otherwise
			// index 0 is returned.
			if(isShiftEventVisible()) {
				if(shiftEventsList.size() > 1) {
					shiftEvent = shiftEventsList.get(1);
				}
			}
			else {
				shiftEvent = shiftEventsList.get(0);
			}
		}
		return shiftEvent;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#getAssignedShiftIndex(dramedor.model.business.shifts.ExtraShiftType)
	 */
	@Override
	public int getAssignedShiftIndex(ExtraShiftType extraShiftType) {
		// A single-shift result has only one shift, so the index is always 0.
		return 0;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult#getAssignedShiftIndex(dramedor.model.business.shifts.ShiftEvent)
	 */
	@Override
	public int getAssignedShiftIndex(ShiftEvent shiftEvent) {
		return 0;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getDaySingleShiftResult(int)
	 */
	@Override
	public DaySingleShiftResult getDaySingleShiftResult(int index) {
		// The argument is ignored, since this result is its own only entry.
		return this;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#getDaySingleShiftResult(dramedor.model.business.shifts.Shift)
	 */
	@Override
	public DaySingleShiftResult getDaySingleShiftResult(Shift shift) {
		return this;
	}
	/*
	 * (non-Javadoc)
	 * @see dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult#size()
	 */
	@Override
	public int size() {
		return 1;
	}
	
	//=====================================================================================================================
	/**
	 * Класс хранящий цвет и текст используемый для отображения на дне
	 */
	static class ShiftTypeInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private int bckgColor;
		private int textColor;
		
		private boolean isNameSet = false;
		private boolean isBckgColorSet = false;
		private boolean isTextColorSet = false;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
			// A null or empty name leaves the name flag false, so it is treated as not set.
			isNameSet = name != null && name.length() > 0;
		}

		public int getBckgColor() {
			return bckgColor;
		}

		public void setBckgColor(int bckgColor) {
			this.bckgColor = bckgColor;
			isBckgColorSet = true;
		}

		public int getTextColor() {
			return textColor;
		}

		public void setTextColor(int textColor) {
			this.textColor = textColor;
			isTextColorSet = true;
		}

		public boolean isNameSet() {
			return isNameSet;
		}

		public boolean isBckgColorSet() {
			return isBckgColorSet;
		}

		public boolean isTextColorSet() {
			return isTextColorSet;
		}
		
		public final void reset() {
			isNameSet = false;
			isBckgColorSet = false;
			isTextColorSet = false;
		}
	}

}
