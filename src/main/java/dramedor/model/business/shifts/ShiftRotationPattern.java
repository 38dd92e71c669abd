/*
 * One step of a shift rotation: a shift type worked for daysAtWork days followed by daysOff days,
 * with its shift id and order kept by the base class and its rotation id kept here. It loads and
 * stores through a shared TShiftRotationPattern object. The ShiftType is resolved lazily from
 * shiftTypeId and dropped whenever that id changes.
 */
package dramedor.model.business.shifts;

import java.io.Serializable;
import java.util.ArrayList;

import dramedor.model.db.TShiftRotationPattern;

public class ShiftRotationPattern extends BaseShiftRotations implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private static final TShiftRotationPattern table = new TShiftRotationPattern();
	
	private ShiftType shiftType;

	private int daysAtWork;
	private int daysOff;
	private Long shiftTypeId;
	private Long shiftRotationId;

	public ShiftRotationPattern(Long id, Long shiftRotationId, Long shiftId, Long shiftTypeId, int daysAtWork,
			int daysOff, int order) {

		super(id, shiftId, order);
		this.shiftRotationId = shiftRotationId;
		this.shiftTypeId = shiftTypeId;
		this.daysAtWork = daysAtWork;
		this.daysOff = daysOff;
	}

	/**
	 * Copies ids and day counts but not the cached shiftType, which is looked up again on the
	 * first getShiftType call.
	 */
	public ShiftRotationPattern(ShiftRotationPattern shiftRotationPatern) {
		super(shiftRotationPatern);
		this.shiftRotationId = shiftRotationPatern.shiftRotationId;
		this.shiftTypeId = shiftRotationPatern.shiftTypeId;
		this.daysAtWork = shiftRotationPatern.daysAtWork;
		this.daysOff = shiftRotationPatern.daysOff;
	}

	public Long getShiftTypeId() {
		return shiftTypeId;
	}

	public void setShiftTypeId(Long shiftTypeId) {
		this.shiftTypeId = shiftTypeId;
		resetShiftType();
	}

	public int getDaysAtWork() {
		return daysAtWork;
	}

	public void setDaysAtWork(int daysAtWork) {
		this.daysAtWork = daysAtWork;
	}

	public int getDaysOff() {
		return daysOff;
	}

	public void setDaysOff(int daysOff) {
		this.daysOff = daysOff;
	}

	protected void setShiftRotationId(Long shiftRotationId) {
		this.shiftRotationId = shiftRotationId;
	}

	public Long getShiftRotationId() {
		return shiftRotationId;
	}

	public ShiftType getShiftType() {
		// Falls back to a fresh ShiftType when the id is null or no stored type matches, so
		// callers never get null; the fallback is cached too, so a later stored type is picked up
		// only after resetShiftType.
		if (shiftType == null) {
			if (shiftTypeId != null) {
				shiftType = ShiftType.get(shiftTypeId);
			}
			if (shiftType == null) {
				shiftType = new ShiftType();
			}
		}
		return shiftType;
	}

	public void resetShiftType() {
		shiftType = null;
	}

	void save(Long shiftRotationId, Long shiftId) {
		// The id is cleared and the pattern rebound to the given rotation and shift before the
		// table sees it, so the table receives it as a new, unsaved object.
		setId(null);
		setShiftId(shiftId);
		setShiftRotationId(shiftRotationId);

		table.save(this);
	}

	public void delete() {
		table.delete(this);
	}

	public static ShiftRotationPattern get(Long shiftRotationPatternId) {
		return table.select(shiftRotationPatternId);
	}

	public static ArrayList<ShiftRotationPattern> getList(Long shiftRotationId, Long shiftId) {
		return table.select(shiftRotationId, shiftId);
	}
}
