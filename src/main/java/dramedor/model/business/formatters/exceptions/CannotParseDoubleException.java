/*
 * Checked exception with no fields or message of its own.
 */
package dramedor.model.business.formatters.exceptions;

public class CannotParseDoubleException extends Exception
{
	private static final long serialVersionUID = 1L;
}
