/*
 * Copies a Date's year, month and day and flags whether it is a header.
 */
package dramedor.model.business.date;

public class DateHeader extends Date{

	private static final long serialVersionUID = 1L;
	
	private boolean isHeader;
	
	public DateHeader(Date date, boolean isHeader){
		super(date);
		this.isHeader = isHeader;
	}
	
	public boolean isHeader(){
		return this.isHeader;
	}
}
