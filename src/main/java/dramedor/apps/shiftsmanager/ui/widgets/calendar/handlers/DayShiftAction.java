/*
 * Lists every action a user can pick for a calendar day; the day action handlers receive it to
 * decide which of them acts.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers;

public enum DayShiftAction {
	DETAILS,
	CREATE_SHIFT_EVENT,
	EDIT_SHIFT_EVENT,
	DELETE_SHIFT_EVENT,
	CREATE_EXTRA_SHIFT,
	EDIT_EXTRA_SHIFT,
	DELETE_EXTRA_SHIFT,
	CHANGE_STANDARD_SHIFT,
	RESTORE_STANDARD_SHIFT,
	REMOVE_STANDARD_SHIFT,
	COPY_TO_DATE,
	MOVE_TO_DATE,
	REMOVE_ALL;
}
