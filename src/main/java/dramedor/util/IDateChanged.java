/*
 * Callback that Date calls after each change, with a direction and an action.
 */
package dramedor.util;

public interface IDateChanged {
    public void onDateChanged(DateAction dirAction, DateAction dateAction);
}
