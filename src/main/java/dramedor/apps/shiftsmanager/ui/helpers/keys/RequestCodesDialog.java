/*
 * Request codes that tell the caller which dialog a result came from: choosing colours and dates,
 * confirming deletes, restores and overwrites, picking shifts or events to edit, copy or move, and
 * changing settings. The thirty-six values run from 1 to 36 with no repeats, and within this class
 * they have to stay distinct.
 */
package dramedor.apps.shiftsmanager.ui.helpers.keys;

/**
 * These values overlap with the codes in RequestCodesActivity, for example BACKUP_AND_RESTORE is
 * 10 there and 32 here, so each class's codes should only be compared against results from the
 * same kind of source.
 */
public class RequestCodesDialog {
	public final static int CHOOSE_COLOR_BCKG = 1;
	public final static int CHOOSE_COLOR_TEXT = 2;
	public final static int CHOOSE_VALID_FROM_DATE = 3;
	public final static int CHOOSE_VALID_TILL_DATE = 4;
	public final static int DELETE_SHIFT = 5;
	public final static int DELETE_SHIFT_TYPE = 6;
	public final static int DELETE_SHIFT_ROTATIONS = 7;
	public static final int DELETE_SELECTED_ROTATIONS = 8;
	public final static int EDIT_DAYS = 9;
	public final static int OVERWRITE_SHIFT_TYPE = 10;
	public static final int CHOOSE_DATE = 11;
	public final static int CHOOSE_EXTRA_SHIFT_TO_EDIT = 12;
	public final static int CHOOSE_EXTRA_SHIFT_TO_DELETE = 13;
	public final static int DELETE_EXTRA_SHIFT = 14;
	public final static int REMOVE_ALL = 15;
	public final static int CHOOSE_CHANGED_STANDARD_SHIFT_TO_EDIT = 16;
	public final static int CHOOSE_STANDARD_SHIFT_TO_RESTORE = 17;
	public final static int RESTORE_STANDARD_SHIFT = 18;
	public final static int CHOOSE_STANDARD_SHIFT_TO_REMOVE = 19;
	public final static int REMOVE_STANDARD_SHIFT = 20;
	public final static int SAVE_AS_SHIFT_TYPE = 21;
	public final static int CHOOSE_SHIFT_EVENT_TO_EDIT = 22;
	public final static int DELETE_SHIFT_EVENT = 23;
	public final static int CHOOSE_SHIFT_EVENT_TO_DELETE = 24;
	public final static int CHOOSE_SHIFT_WHEN_COPY = 25;
	public final static int CHOOSE_SHIFT_WHEN_MOVE = 26;
	/**
	 * These four codes pair weekdays and weekends with a background or text colour choice, so each
	 * of the four colour pickers gets its own result.
	 */
	public final static int CHOOSE_WEEK_DAYS_COLOR_BCKG = 27;
	public final static int CHOOSE_WEEK_DAYS_COLOR_TEXT = 28;
	public final static int CHOOSE_WEEK_ENDS_COLOR_BCKG = 29;
	public final static int CHOOSE_WEEK_ENDS_COLOR_TEXT = 30;
	public static final int SHIFT_ROTATIONS_CHANGED = 31;
	public static final int BACKUP_AND_RESTORE = 32;
	public static final int SETUP_SHIFT_EVENT_INFO = 33;
	public static final int DELETE_SHIFT_EVENT_INFO = 34;
	public static final int SETTINGS_RESTORE = 35;
	public static final int AUDIO_LIST = 36;
}
