/*
 * Stores named standard shift types through one static TShiftType table shared by every instance
 * and by the static lookups. Equality and hashing use only the name, so two types with the same
 * name count as the same type whatever their times, pay or colors. Callers are expected to run
 * checkSavingErrors first: it checks the name, times and colors, then scans the stored list for a
 * same-named type and reports whether the clash is with a new or an existing type and whether the
 * other attributes match. save() then copies the stored same-named type's id onto this object
 * before handing it to the table.
 */
package dramedor.model.business.shifts;

import java.util.ArrayList;

import dramedor.model.business.colors.Color;
import dramedor.model.db.TShiftType;

public class ShiftType extends BaseShiftType {
	
	
	public static enum SavingError {
		OK, SHIFT_TYPE_NOT_SAVED, ALREADY_IN_LIST_NEW_SHIFT_TYPE, ALREADY_IN_LIST_OLD_SHIFT_TYPE, ALREADY_IN_LIST_NEW_SHIFT_TYPE_DIFFERENT_ATTRIBUTES, ALREADY_IN_LIST_OLD_SHIFT_TYPE_DIFFERENT_ATTRIBUTES, NAME_IS_EMPTY, WORK_DAY_COLORS_ARE_EQUAL, WORKS_TIME_ARE_EQUAL;
	}
	
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all instances, so every save, delete and lookup goes through this single table
	 * object.
	 */
	private final static TShiftType table = new TShiftType();
	private String name;
	
	
	/***** BEGIN CONSTRUCTORS *****/
	/***** BEGIN CONSTRUCTORS *****/
	
	public ShiftType() {
		this.name = "";
		this.baseShiftTypeEnum = BaseShiftTypeEnum.STANDARD_SHIFT;
	}
	
	public ShiftType(final Long id, final String name, final Color backgroundColor, final Color textColor, final ShiftTime shiftStart, final ShiftTime shiftFinish, final double pay, final String payRateCurrencyName) {
		super(id, backgroundColor, textColor, shiftStart, shiftFinish, pay, payRateCurrencyName);
		this.name = name;
		this.baseShiftTypeEnum = BaseShiftTypeEnum.STANDARD_SHIFT;
	}
	
	public ShiftType(final ShiftType type) {
		super(type);
		this.name = type.name;
		this.baseShiftTypeEnum = BaseShiftTypeEnum.STANDARD_SHIFT;
	}
	
	/***** END CONSTRUCTORS *****/
	/***** END CONSTRUCTORS *****/

	
	@Override
	public String toString() {
		return getName() + " (" + getShiftPay().toStartFinishTimeString() + ")";
	}
	
	@Override
	public int hashCode() {
		// Uses only the name, which keeps it consistent with equals; a null name hashes to 0.
		return (getName() == null) ? 0 : getName().hashCode();
	}
	
	@Override
	public boolean equals(final Object obj) {
		boolean equal = false;
		// A null argument or any non-ShiftType gives false; two null names count as equal.
		if(obj instanceof ShiftType) {
			final ShiftType other = (ShiftType) obj;
			if(this.getName() == null) {
				if(other.getName() == null) {
					equal = true;
				}
			} else {
				equal = this.getName().equals(other.getName());
			}
		}
		return equal;
	}
	
	public boolean compareAttributes(final ShiftType other) {
		return super.compareAttributes(other)
			&& 
			(this.getBackgroundColor() == other.getBackgroundColor())
				&& 
			(this.getTextColor() == other.getTextColor()); 
	}
	


	public String getName() {
		return this.name;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
	
	public String getCurrencyKey() {
		return getShiftPay().getCurrencyInfo().getKey();
	}

	public SavingError checkSavingErrors() {
		SavingError error = SavingError.OK;
		
		// check empty name
		if(getName().length() == 0) {
			error = SavingError.NAME_IS_EMPTY;
		}
		// check if shift start time is equal with shift finish time
		else if(checkTimes()) {
			error = SavingError.WORKS_TIME_ARE_EQUAL;
		}
		// check whether the work day colors are equal
		else if(checkWorkDaysColors()) {
			error = SavingError.WORK_DAY_COLORS_ARE_EQUAL;
		}
		// This scan runs even after a basic check failed, and a name clash found here overwrites
		// that earlier error.
		for(final ShiftType st: ShiftType.getList()) {
			if(equals(st)) {
				// For a type not yet stored, any stored type with the same name is a clash.
				if(isNew()) {
					error = (compareAttributes(st)) ?
							SavingError.ALREADY_IN_LIST_NEW_SHIFT_TYPE
						:
							SavingError.ALREADY_IN_LIST_NEW_SHIFT_TYPE_DIFFERENT_ATTRIBUTES;
					break;
				} else {
					// If the stored record with this id has the same name, the match is this type
					// being saved again, so scanning goes on.
					if(get(getId()).equals(this)) {
						continue;
					} else {
						error = (compareAttributes(st)) ?
								SavingError.ALREADY_IN_LIST_OLD_SHIFT_TYPE
							:
								SavingError.ALREADY_IN_LIST_OLD_SHIFT_TYPE_DIFFERENT_ATTRIBUTES;
						break;
					}
				}
			}
		}
		

		return error;
	}
	
	
	public void save() {
		// There is no break, so if several stored types matched, the last one's id would be kept.
		for(final ShiftType st:ShiftType.getList()) {
			if(st.equals(this)) {
				this.setId(st.getId());
			}
		}
		table.save(this);
	}
	
	public void delete() {
		table.delete(this);
	}
	
	
	/**
	 * Copies the base attributes first, then the name.
	 */
	public void apply(final ShiftType other) {
		super.apply(other);
		setName(other.getName());
	}


	/**
	 * Returns the list of all shift types in the database.
	 */
	public static ArrayList<ShiftType> getList() {
		return table.selectAll();
	}
	
	public static ShiftType get(final Long id) {
		return table.select(id);
	}
	
	/**
	 * Reloads the whole list on every call and matches by name only through equals.
	 */
	public static boolean contains(final ShiftType shiftType) {
		return getList().contains(shiftType);
	}

	public static void deleteAllShiftTypes(final ArrayList<ShiftType> shiftTypes) {
		table.delete(shiftTypes);
	}

	public static ShiftType getByName(final String name) {
		return table.getByName(name);
	}

}
