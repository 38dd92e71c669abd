/*
 * Declares a serializable contract whose implementers answer one boolean query, isNew.
 */
package dramedor.model.business;

import java.io.Serializable;

public interface StateObject extends Serializable{
	
	public boolean isNew();
}
