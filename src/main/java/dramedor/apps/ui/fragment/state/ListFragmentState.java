/*
 * Holds the one selected row of a list screen, with -1 meaning no selection. isPositionValid
 * checks only for -1 and does not compare the position with the list's size.
 */
package dramedor.apps.ui.fragment.state;

/**
 * Used to store the state of a List screen
 */
public class ListFragmentState extends BaseFragmentState {
	private static final long serialVersionUID = 1L;
	public int selectedPositionInListView = -1;

	public int getSelectedPositionInListView() {
		return selectedPositionInListView;
	}

	public void setSelectedPositionInListView(int selectedPositionInListView) {
		this.selectedPositionInListView = selectedPositionInListView;
	}
	
	public void resetPositionInListView() {
		this.selectedPositionInListView = -1;
	}
	
	public boolean isPositionValid(){
		return selectedPositionInListView != -1;
	}
}
