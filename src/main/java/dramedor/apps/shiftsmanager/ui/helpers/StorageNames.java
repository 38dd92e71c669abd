/*
 * Name of the shared-preferences store that holds the reminder scheduling state.
 */
package dramedor.apps.shiftsmanager.ui.helpers;

public class StorageNames {
	public final static String SHIFTS_NOTIFICATION = "SHIFTS_NOTIFICATION_STORAGE";
}
