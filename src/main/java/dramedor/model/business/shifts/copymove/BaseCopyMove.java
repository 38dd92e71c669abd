/*
 * Holds the state of copying or moving one shift's day result to another date. It keeps the source
 * result, its date, the shift id and the event count, all taken once at construction. Alongside
 * these are the selected part and the target day result and date, which can be changed later.
 * Subclasses read these protected fields directly to carry out the operation.
 */
package dramedor.model.business.shifts.copymove;

import java.io.Serializable;
import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class BaseCopyMove implements Serializable {
	private final static long serialVersionUID = 1;
	
	protected final boolean isCopying;
	protected final Long shiftId;
	protected final DaySingleShiftResult sourceDayShiftResult;	
	protected DaySingleShiftResult selectedDayShiftResult;
	protected Date targetDate;	
	protected DaySingleShiftResult targetDaySingleShiftResult;	
	protected Date sourceDate;
	protected int sourceShiftEventsCount;
	protected int maxAllowedShiftEventsPerDay;
	
	/**
	 * The source result must not be null, because its date, shift and events are read straight
	 * away. A later change to the source's events does not update sourceShiftEventsCount.
	 */
	public BaseCopyMove(DaySingleShiftResult sourceDayShiftResult, boolean isCopying) {
		this.sourceDayShiftResult = sourceDayShiftResult;
		this.sourceDate = this.sourceDayShiftResult.getDate();
		this.isCopying = isCopying;
		this.shiftId = sourceDayShiftResult.getShift().getId();
		this.sourceShiftEventsCount = this.sourceDayShiftResult.getShiftEvents().size();
	}
	
	/**
	 * Takes over the source, mode, selection and target of an existing wizard. That wizard must
	 * already have a target day result, since its date is read here.
	 */
	public BaseCopyMove(CopyMoveWizard wizard) {
		this(wizard.sourceDayShiftResult, wizard.isCopying);
		this.selectedDayShiftResult = wizard.selectedDayShiftResult;		
		this.targetDaySingleShiftResult = wizard.targetDaySingleShiftResult;		
		this.targetDate = targetDaySingleShiftResult.getDate();
	}
	
	public boolean isCopying() {
		return isCopying;
	}
	
	public DaySingleShiftResult getSourceDayShiftResult() {
		return this.sourceDayShiftResult;
	}
	
	public DaySingleShiftResult getSelectedDayShiftResult() {
		return this.selectedDayShiftResult;
	}
	
	public void setSelectedElements(DaySingleShiftResult selectedDayShiftResult) {
		this.selectedDayShiftResult = selectedDayShiftResult;
	}
	
	public String getShiftName() {
		return this.sourceDayShiftResult.getShift().getName();
	}
	
	public Date getSourceDate() {
		return this.sourceDate;
	}
	
	public Date getTargetDate() {
		return this.targetDate;
	}
	
	public DaySingleShiftResult getTargetDaySingleShiftResult() {
		return this.targetDaySingleShiftResult;
	}
	
	/**
	 * The result and the date are stored as given and never checked against each other. The wizard
	 * passes null for both to clear the target.
	 */
	public void setTargetDaySingleShiftResult(DaySingleShiftResult targetDaySingleShiftResult,
			Date date) {
		this.targetDaySingleShiftResult = targetDaySingleShiftResult;
		this.targetDate = date;
	}

	public List<Shift> getShiftsList() {
		return this.sourceDayShiftResult.getShiftsList();
	}
	
}
