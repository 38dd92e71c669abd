/*
 * Maps an integer code to a kind by ordinal, so reordering constants changes codes; unknown codes
 * give null.
 */
package dramedor.model.business.shifts;

public enum ShiftEventType {
	SYSTEM, USER;

	public static ShiftEventType find(int code) {
		ShiftEventType result = null;

		for (ShiftEventType type : ShiftEventType.values()) {
			if (type.ordinal() == code) {
				result = type;
				break;
			}
		}

		return result;
	}
}
