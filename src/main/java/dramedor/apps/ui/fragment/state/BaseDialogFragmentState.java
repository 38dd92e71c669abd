package dramedor.apps.ui.fragment.state;

/**
 * Base class to store the state of Dialog Screen
 */
public class BaseDialogFragmentState extends BaseFragmentState {
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 0 until assigned and is serialized with the state.
	 */
	public int requestCode;
	
}
