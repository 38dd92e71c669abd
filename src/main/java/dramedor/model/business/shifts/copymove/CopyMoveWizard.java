/*
 * Walks a user through copying or moving a shift selection, step by step, and then writes the
 * changes. The step counter starts at 1. Entering step 2, by setter or by gotoNextStep, clears any
 * chosen target, so the target must be picked again after that point. performOperation runs only
 * once targetDate is set, and it uses the selection chosen earlier. It converts a standard shift
 * into an extra shift on the target date, marks standard shifts as removed where needed, and then
 * saves the extra info and events with the target date.
 */
package dramedor.model.business.shifts.copymove;

import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ExtraShiftTypeEnum;
import dramedor.model.business.shifts.RemovedStandardShift;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.StandardShift;
import dramedor.model.business.shifts.results.dayshiftresult.DayMultiShiftsResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class CopyMoveWizard extends BaseCopyMove {
	
	private static final long serialVersionUID = 1;
	
	private int currentStep = 1; 
	
	public CopyMoveWizard(DaySingleShiftResult sourceDayShiftResult,
			boolean isCopying) {
		super(sourceDayShiftResult, isCopying);
	}
	
	public int getCurrentStep() {
		return this.currentStep;
	}
	
	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
		
		if (this.currentStep == 2) {
			this.setTargetDaySingleShiftResult(null, null);
		}
	}
	
	/**
	 * For example, moving from step 1 gives 2, clears the target and returns 2. From step 2 it
	 * gives 3 and keeps the target.
	 */
	public int gotoNextStep() {
		this.currentStep++;
		
		if (this.currentStep == 2) {
			this.setTargetDaySingleShiftResult(null, null);
		}
		
		return this.currentStep;
	}
	
	public int gotoPreviousStep() {
		this.currentStep--;
		
		return this.currentStep;
	}
	
	public boolean canPerformOperation() {
		final boolean canPerormOperationAtCurrentDate = this.targetDate != null;
		
		return canPerormOperationAtCurrentDate;
	}

	// True only if the selection can be copied/moved to every shift result of the day
	public boolean canPerformOperation(DayMultiShiftsResult dayShiftResult) {
		boolean canPerormOperationAtCurrentDate = false;
		if ( this.selectedDayShiftResult != null) {		
			for(DaySingleShiftResult cur : dayShiftResult) {        	
				canPerormOperationAtCurrentDate = this.selectedDayShiftResult.canCopyMoveTo(cur);
				if (!canPerormOperationAtCurrentDate) 
					break;
			}
		}
		
		return canPerormOperationAtCurrentDate;		
	}
	
	/**
	 * The three steps rely on selectedDayShiftResult being set, since each one dereferences it.
	 */
	public void performOperation() {
		if (this.targetDate != null) {
			copyMoveStandardShift();
			copyMoveExtraShift();
			copyMoveShiftEvents();
		}
	}
	
    private void copyMoveStandardShift() {
        if (this.selectedDayShiftResult.hasStandardShift()) {
            StandardShift shift = this.selectedDayShiftResult.getStandardShift();

            // The standard shift's type is saved as an extra shift on the target date, under the
            // same shift id.
            ExtraShiftType newType = new ExtraShiftType(shift.shiftType, shiftId, targetDate, ExtraShiftTypeEnum.EXTRA_SHIFT);
            newType.save();
            
            cleanupRemovedShifts(shift);            
        }
	}
	
	private void cleanupRemovedShifts(StandardShift shift) {
        // The standard shift at the source date is recorded as removed only when moving and only
        // if no removal exists there yet. The target-date removal runs whether copying or moving.
        if (!isCopying && !this.selectedDayShiftResult.hasRemovedStandardShift()) { //Was moved to another date, remove the standard shift on this date  	            	
        	new RemovedStandardShift(shiftId, sourceDate, shift.shiftType.getId()).save();
        }			
        
        // Delete standard shift on target date
        removeStandardShiftAtTargetDate();
	}
	
    private void removeStandardShiftAtTargetDate() {
        // The removal is recorded only when the target has a standard shift that is not already
        // marked removed, so no second record is written for the same date.
        if (targetDaySingleShiftResult != null && targetDaySingleShiftResult.hasStandardShift() && !targetDaySingleShiftResult.hasRemovedStandardShift()) {
        	    	
        	StandardShift targetStandardShift = targetDaySingleShiftResult.getStandardShift();
        
        	new RemovedStandardShift(shiftId, targetDate, targetStandardShift.shiftType.getId()).save();        	
        }			
    }
    
    private void copyMoveExtraShift() {
        if (this.selectedDayShiftResult.hasExtraInfo()) {
        	
            ExtraShiftType extraInfo = this.selectedDayShiftResult.getExtraInfo();
            
            // Clearing the id when copying keeps the saved object from carrying the source
            // record's id. When moving, the id stays and only the date changes.
            if (this.isCopying) {
            	extraInfo.setId(null);
            }
            
            extraInfo.setDate(this.targetDate);            
            
            extraInfo.save();
        }
    }

    private void copyMoveShiftEvents() {
        for (ShiftEvent base : this.selectedDayShiftResult.getShiftEvents()) {
        	
            if (this.isCopying) {
            	base.setId(null);
            }
            
            base.setDate(this.targetDate);
            
            base.save();
        }
    }
    
    
}
