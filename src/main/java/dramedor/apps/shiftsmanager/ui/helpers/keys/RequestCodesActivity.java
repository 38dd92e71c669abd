/*
 * Request codes passed when starting activities for a result, so that each returning result can be
 * matched to the screen that produced it; the eleven values, 1 to 11, are distinct.
 */
package dramedor.apps.shiftsmanager.ui.helpers.keys;

public class RequestCodesActivity {
	public final static int SETUP_SHIFT_TYPE = 1;
	public final static int ADD_SHIFT = 2;
	public final static int EDIT_SHIFT = 3;
	public final static int ADD_SHIFT_ROTATIONS = 4;
	public final static int EDIT_SHIFT_ROTATIONS = 5;
	public final static int EDIT_SELECTED_SHIFT_TYPES = 6;
	public final static int EXTRA_SHIFT_TYPES = 7;
	public final static int SHIFT_DAY_ACTION = 8;
	public final static int SHIFT_CALENDAR = 9;
	public final static int BACKUP_AND_RESTORE = 10;
	public final static int SETTINGS = 11;
}
