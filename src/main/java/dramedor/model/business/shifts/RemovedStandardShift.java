package dramedor.model.business.shifts;

import java.util.Map;

import dramedor.model.business.BussinesObject;
import dramedor.model.business.date.Date;
import dramedor.model.db.TRemovedStandardShift;

/**
 * Identity is the pair of shiftId and date. The id and shiftTypeId take no part in equals or
 * hashCode, so two records for the same shift and date compare equal.
 */
public class RemovedStandardShift extends BussinesObject {
	private static final long serialVersionUID = 1L;
	
	private static final TRemovedStandardShift table = new TRemovedStandardShift();
	
	/**
	 * Transient cache. It is rebuilt from shiftTypeId on the first getShiftType call after
	 * deserialisation or after setShiftTypeId.
	 */
	private transient ShiftType shiftType;

	private Long shiftId;
	private Date date;
	private Long shiftTypeId;

	public RemovedStandardShift(Long shiftId, Date date, Long shiftTypeId) {
		this(null, shiftId, date, shiftTypeId);
	}

	public RemovedStandardShift(Long id, Long shiftId, Date date, Long shiftTypeId) {
		super(id);
		this.shiftId = shiftId;
		this.date = date;
		this.shiftTypeId = shiftTypeId;
		shiftType = null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Uses the same fields as equals. For example, a date hash of 2 and a shiftId of 5 give 2
		// * 961 + 5 = 1927.
		return ((date == null) ? 0 : date.hashCode()) * prime * prime + ((shiftId == null) ? 0 : shiftId.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		RemovedStandardShift other = (RemovedStandardShift) obj;
		if (date == null) {
			if (other.date != null)
				return false;
		} else if (!date.equals(other.date))
			return false;
		if (shiftId == null) {
			if (other.shiftId != null)
				return false;
		} else if (!shiftId.equals(other.shiftId))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "RemovedStandardShift [date=" + date + ", shiftId=" + shiftId + "]";
	}

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @return the shiftId
	 */
	public Long getShiftId() {
		return shiftId;
	}

	public void setShiftId(Long shiftId) {
		this.shiftId = shiftId;
	}

	public Long getShiftTypeId() {
		return shiftTypeId;
	}

	public void setShiftTypeId(Long shiftTypeId) {
		this.shiftTypeId = shiftTypeId;
		// Drops the cached type so the next getShiftType loads the type for the new id.
		shiftType = null;
	}

	public ShiftType getShiftType() {
		if (shiftType == null) {
			shiftType = ShiftType.get(shiftTypeId);
		}
		return shiftType;
	}

	public void save() {
		table.save(this);
	}

	public void delete() {
		table.delete(this);
	}

	public static boolean hasRemovedShifts(Long shiftId) {
		return table.hasRemovedShifts(shiftId);
	}


	/**
	 * Get removed standard shifts based on shiftId during specific period.
	 * 
	 * @param shiftId required
	 * @param startDate required
	 * @param finishDate required
	 * 
	 * @return map of removed shifts.
	 */
	public static Map<Long, RemovedStandardShift> get(Long shiftId, Date startDate, Date finishDate) {
		return table.select(shiftId, startDate, finishDate);
	}

	/**
	 * Get first removed standard shift based on shiftId during specific period.
	 * 
	 * @param shiftId required
	 * @param startDate required
	 * @param finishDate required
	 * 
	 * @return first removed shift.
	 */
	public static RemovedStandardShift getFirst(Long shiftId, Date startDate, Date finishDate) {
		return table.selectFirst(shiftId, startDate, finishDate);
	}

	public static void deleteByShiftId(long id) {
		table.deleteByShiftId(id);
	}
}
