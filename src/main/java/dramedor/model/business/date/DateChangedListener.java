/*
 * Callback a Date runs after a change, passing direction, then unit.
 */
package dramedor.model.business.date;

public interface DateChangedListener
{
	void onDateChanged(DateAction action, DateAction nativeAction);
}
