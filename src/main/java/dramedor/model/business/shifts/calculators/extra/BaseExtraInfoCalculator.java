/*
 * Loads a shift's extra information for a date range (extra shift types, shift events and removed
 * standard shifts) into three maps keyed by each day's time value, then merges it into the day
 * entries of a SingleShiftCalculationResult. Subclasses call the base retrieveExtraInfo to store
 * the result object and call load before setTodayExtraInfo or setYesterdayExtraInfo, because both
 * read the maps and that result. The three loaders are overridable hooks used by load. A day entry
 * is created only when that day has extra information, and a previous-day entry is added only when
 * its resolved shift type does not finish on the same day.
 */
package dramedor.model.business.shifts.calculators.extra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ExtraShiftTypesCollection;
import dramedor.model.business.shifts.RemovedStandardShift;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;
import dramedor.model.business.shifts.results.extra.ExtraInfoResult;

public abstract class BaseExtraInfoCalculator {
	
	private Shift shift;
	
	/**
	 * All three maps use a day's getTime() value as key, the same key getResultFor looks up.
	 */
	private Map<Long, ExtraShiftTypesCollection> extraShiftsMap;
	private Map<Long, ArrayList<ShiftEvent>> shiftEventsMap;
	private Map<Long, RemovedStandardShift> removedShiftsMap;
	
	protected SingleShiftCalculationResult calculationResult;
	
	public BaseExtraInfoCalculator(Shift shift) {
		this.shift = shift;
		// Starting empty keeps hasAnyResults false until load replaces the maps.
		this.extraShiftsMap = new HashMap<Long, ExtraShiftTypesCollection>();
		this.shiftEventsMap = new HashMap<Long, ArrayList<ShiftEvent>>();
		this.removedShiftsMap = new HashMap<Long, RemovedStandardShift>();
	}
	
	public Shift getShift() {
		return shift;
	}
	
	/***************** PUBLIC METHODS *******************/
	
	
	public void retrieveExtraInfo(SingleShiftCalculationResult shiftResult, Date startDate, Date endDate) {
		// Only stores the result object; loading is left to the subclasses.
		this.calculationResult = shiftResult;
	}
	
	/***************** PROTECTED METHODS *******************/
	
	protected final void load(Date startDate, Date endDate) {
		
		// The shift must already have an id, or unboxing it fails.
		long shiftId = shift.getId().longValue();
		
		// load data
		extraShiftsMap = loadExtraShiftTypes(shiftId, startDate, endDate);
		shiftEventsMap = loadShiftEvents(shiftId, startDate, endDate);
		removedShiftsMap = loadRemovedStandardShifts(shiftId, startDate, endDate);
	}
	
	protected Map<Long, ExtraShiftTypesCollection> loadExtraShiftTypes(long shiftId, Date startDate, Date endDate) {
		return ExtraShiftType.get(shiftId, startDate, endDate);
	}
	
	protected Map<Long, ArrayList<ShiftEvent>> loadShiftEvents(long shiftId, Date startDate, Date endDate) {
		return ShiftEvent.get(shiftId, startDate, endDate);
	}
	
	protected Map<Long, RemovedStandardShift> loadRemovedStandardShifts(long shiftId, Date startDate, Date endDate){
		return RemovedStandardShift.get(shiftId, startDate, endDate);
	}
	
	protected boolean hasAnyResults() {
		return extraShiftsMap.size() > 0 || shiftEventsMap.size() > 0 ||  removedShiftsMap.size() > 0 ;
	}
	
	protected ExtraInfoResult getResultFor(Date date) {
		// A day missing from a map gives null for that part of the result rather than an error.
		long time = date.getTime();
		ExtraShiftTypesCollection extraShifts = extraShiftsMap.get(time);
		ArrayList<ShiftEvent> shiftEvents = shiftEventsMap.get(time);
		RemovedStandardShift removedStandardShift = removedShiftsMap.get(time);
		ExtraInfoResult result = new ExtraInfoResult(time);
		result.setExtraShifts(extraShifts);
		result.setShiftEvents(shiftEvents);
		result.setRemovedStandardShift(removedStandardShift);
		return result;
	}
	
	/**
	 * 
	 * @param date
	 * @return the existing DaySingleShiftResult for the date, or one created using {@link SingleShiftCalculationResult#putDayShiftResult(long, Shift)} if there is extra info. Otherwise, {@code null}.
	 */
	protected DaySingleShiftResult setTodayExtraInfo(Date date) {
		long todayDate = date.getTime();
		
		DaySingleShiftResult todayShiftResult = calculationResult.getDayShiftResult(todayDate);
		
		// reset, because old values may be present even if there are no new ones
		if(todayShiftResult != null) {
			todayShiftResult.resetExtraInfo();
		}
		
		ExtraInfoResult extraInfo = getResultFor(date);
		if(extraInfo.hasAnyExtraInfo()) {
			
			if(todayShiftResult == null) {
				// Days with neither an existing entry nor extra information are left without an
				// entry, and null is returned for them.
				todayShiftResult = calculationResult.putDayShiftResult(todayDate, getShift());
			}
			
			// A null from putDayShiftResult leaves the day untouched and is returned as is.
			if(todayShiftResult != null) {
				todayShiftResult.setExtraShiftTypes(extraInfo.getExtraShifts());
				todayShiftResult.setShiftEvents(extraInfo.getShiftEvents());
				todayShiftResult.setRemovedStandardShift(extraInfo.getRemovedStandardShift());
			}
		}
		
		return todayShiftResult;
	}
	
	/**
	 * The date is the day before todayShiftResult's day; callers pass only a non-null
	 * todayShiftResult.
	 */
	protected void setYesterdayExtraInfo(Date date, DaySingleShiftResult todayShiftResult) {
		
		
		ExtraInfoResult yesterdayExtra = getResultFor(date);
		if(yesterdayExtra.hasAnyExtraInfo()) {
			DaySingleShiftResult yesterdayShiftResult = todayShiftResult.getPreviousDayShiftResult();
			
			if(yesterdayShiftResult == null) {
				ShiftType yesterdayShiftType = resolveShiftType(yesterdayExtra);
				// Nothing is added when no type resolves or when the type finishes on its start
				// day, since such a shift does not run into today.
				if(yesterdayShiftType == null || yesterdayShiftType.getShiftPay().isFinishingOnSameDay()) {
					return;
				}
				// The new previous-day entry hangs off today's entry, for the same shift, keyed by
				// yesterday's time.
				yesterdayShiftResult = todayShiftResult.setPreviousDayShiftResult(todayShiftResult.getShift(), date.getTime());
			} else {
				yesterdayShiftResult.resetExtraInfo(); // reset, because old values may be present even if there are no new ones
			}
			yesterdayShiftResult.setExtraShiftTypes(yesterdayExtra.getExtraShifts());
			yesterdayShiftResult.setShiftEvents(yesterdayExtra.getShiftEvents());
			yesterdayShiftResult.setRemovedStandardShift(yesterdayExtra.getRemovedStandardShift());
		}
	}
	
    /***************** PRIVATE METHODS *******************/
	
	private ShiftType resolveShiftType(ExtraInfoResult result) {
		// Priority order: extra shift, changed standard shift, first shift event, then the removed
		// standard shift's type.
		if(result.hasExtraShift()) {
			return result.getExtraShift();
		}
		if(result.hasChangedStandardShift()) {
			return result.getChangedStandardShift();
		}
		if(result.hasShiftEvents()) {
			return result.getShiftEvents().get(0);
		}
		if(result.hasRemovedStandardShift()) {
			return result.getRemovedStandardShift().getShiftType();
		}
		return null;
	}

}
