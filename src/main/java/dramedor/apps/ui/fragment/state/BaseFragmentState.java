package dramedor.apps.ui.fragment.state;

import java.io.Serializable;

/**
 * Base class to store the state of any Screen
 */
public class BaseFragmentState implements Serializable {
	/**
	 * Every field a subclass adds must be Serializable or transient, or serialization fails.
	 */
	private static final long serialVersionUID = 1L;
	

}
