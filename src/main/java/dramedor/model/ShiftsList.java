package dramedor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dramedor.model.serialize.SerializeHelper;
import dramedor.model.shifts.CompleteShift;
import dramedor.model.shifts.ShiftsManager;

/**
 * Legacy list of shift names, kept to load shifts saved in the old format.
 */
public class ShiftsList implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> shiftNames;
	private ShiftsManager shiftsManager;

	/**
	 * Returns the file name under which the shift with the given name was
	 * saved.
	 * 
	 * @return The shift name with the ".ser" extension
	 */
	private String getShiftFileName(String shiftName) {
		String fileName = shiftName + ".ser";
		return fileName;
	}

	public ShiftsList(ShiftsManager shiftsManager) {
		this.shiftsManager = shiftsManager;
		shiftNames = new ArrayList<String>();
		for (CompleteShift shift : shiftsManager) {
			shiftNames.add(shift.getName());
		}
	}

	/**
	 * Loads and constructs ShiftsManager from all previously saved shifts
	 * 
	 * @param isFree
	 *            Whether the shifts were saved by the free version of the
	 *            application
	 */
	public void loadShifts(boolean isFree) {
		shiftsManager = ShiftsManager.createDefaultInstance();
		for (String shiftName : shiftNames) {
			CompleteShift shift = (CompleteShift) SerializeHelper
					.loadSerializable(LegacyDataLoader.getFile(
							getShiftFileName(shiftName), isFree));
			if (shift != null) {
				shiftsManager.add(shift);
			}
		}
	}
	
}
