/*
 * Callback Date invokes with a direction, then a unit, after its value changes.
 */
package dramedor.model.date;

public interface IDateChanged
{
	void onDateChanged(DateAction type, DateAction range);
}
