/*
 * Describes a named shift event kind, either SYSTEM or USER, stored through a shared
 * TShiftEventInfo table object. Equality and hashing use the name alone, which resolveSavingErrors
 * relies on to find stored entries with the same name but a different id. The single-object delete
 * allows removal only of USER entries.
 */
package dramedor.model.business.shifts;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import dramedor.model.business.BussinesObject;
import dramedor.model.db.TShiftEventInfo;

public class ShiftEventInfo extends BussinesObject {
	private static final long serialVersionUID = 1L;

	public static enum SavingErrors {
		NAME_IS_EMPTY, NAME_IS_NOT_UNIQUE
	}

	private static final TShiftEventInfo table = new TShiftEventInfo();

	private String name;
	private ShiftEventType shiftEventType;

	public ShiftEventInfo(String name, ShiftEventType shiftEventType) {
		this(null, name, shiftEventType);
	}

	public ShiftEventInfo(Long id, String name, ShiftEventType shiftEventType) {
		super(id);
		this.name = name;
		this.shiftEventType = shiftEventType;
	}

	@Override
	public int hashCode() {
		// Hashes only the name, matching equals, so entries with equal names collide regardless of
		// id or type.
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (getClass() != obj.getClass())
			return false;
		ShiftEventInfo other = (ShiftEventInfo) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ShiftEventType getShiftEventType() {
		return shiftEventType;
	}

	public void setShiftEventType(ShiftEventType shiftEventType) {
		this.shiftEventType = shiftEventType;
	}

	/**
	 * Only user defined event types can be deleted.
	 * 
	 * @return true if this is a user event type
	 */
	public boolean canDelete() {
		// A null event type also returns false, so such an entry cannot be deleted either.
		return getShiftEventType() == ShiftEventType.USER;
	}

	public void save() {
		table.save(this);
	}

	public void delete() {
		// Checked before touching the table, so a refused delete leaves storage unchanged.
		if (!canDelete()) throw new UnsupportedOperationException("Cannot delete system event type.");
		table.delete(this);
	}

	public EnumSet<SavingErrors> resolveSavingErrors() {
		EnumSet<SavingErrors> result = EnumSet.noneOf(SavingErrors.class);

		// An empty returned set means the entry can be saved; the name check comes first, so an
		// empty name is never compared with stored entries.
		if (name == null || name.length() == 0) {
			result.add(SavingErrors.NAME_IS_EMPTY);
		} else {
			List<ShiftEventInfo> shiftEventInfoList = getList();
			for (ShiftEventInfo shiftEventInfo : shiftEventInfoList) {
				// For a new entry getId() is null, and equals(null) is false, so any stored entry
				// with the same name is reported; an existing entry skips its own row.
				if (shiftEventInfo.equals(this) && !shiftEventInfo.getId().equals(getId())) {
					result.add(SavingErrors.NAME_IS_NOT_UNIQUE);
				}
			}
		}

		return result;
	}

	public static List<ShiftEventInfo> getList() {
		return table.selectAll();
	}

	public static List<ShiftEventInfo> getListSortedById() {
		return table.selectAllById();
	}

	public static ShiftEventInfo getDefaultForSelection() {
		return table.select(1L);
	}

	public static void deleteAll(ArrayList<ShiftEventInfo> shiftEventInfoList) {
		table.delete(shiftEventInfoList);
	}
}
