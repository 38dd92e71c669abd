package dramedor.apps.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.ui.R;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.adapters.BaseListAdapter;
import dramedor.apps.ui.fragment.state.ListFragmentState;

/**
 * Base fragment with list view
 */
public abstract class BaseListFragment<HANDLER extends BaseHandler, STATE extends ListFragmentState, LIST_DATA> extends BaseFragment<HANDLER, STATE> {

	/**
	 * Null until referenceViews runs; the accessors below check for null and return null or -1
	 * instead of failing.
	 */
	private BaseListAdapter<LIST_DATA> adapter;// List Adapter for List View
	private ListView listView;
	private ScrollView noDataAvailableHolderSV;
	/**
	 * Chooses which empty-state view onEmptyList shows. The message setters flip it, but
	 * visibility only changes on the next onEmptyList call.
	 */
	private boolean isLongMsgDisplayed = false;
	private TextView noDataAvailableLongMsgTV; // no data available long message
	
	private TextView noDataAvailableShortMsgTV; // no data available short message
	
	protected BaseListFragment() {
	}
	
	protected BaseListFragment(STATE initState) {
		super(initState);
	};

	@Override
	protected void referenceViews(View view, Bundle savedInstanceState) {
		listView = (ListView) view.findViewById(R.id.listView);

		noDataAvailableHolderSV = (ScrollView) view.findViewById(R.id.noDataAvailableHolderSV);
		// no data available labels
		noDataAvailableLongMsgTV = (TextView) view.findViewById(R.id.noDataAvailableLongMsgTV);
		noDataAvailableShortMsgTV = (TextView) view.findViewById(R.id.noDataAvailableShortMsgTV);

		// create the adapter and bind it to the list view
		initializeListView();
	}

	@Override
	protected void alterViews() {
		if (attachListenerToListView()) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onListItemClicked(parent, view, position, id);
				}
			});
		}
	}

	private void initializeListView() {
		// The adapter is created and attached before the empty check, so notifyChildFragments sees
		// its real count. On an empty list that check resets the stored position to -1 before the
		// restore below runs.
		adapter = createListAdapter();
		listView.setAdapter(adapter);

		// notify to perform actions upon data filled/empty state
		notifyChildFragments();

		// reselect selected position if possible
		if (state.getSelectedPositionInListView() < adapter.getCount()) {
			listView.setSelection(state.getSelectedPositionInListView());
		}
		
	}

	/**
	 * Checks if list is empty and notify child fragments
	 */
	private void notifyChildFragments() {
		// A missing adapter counts as empty. Resetting the position keeps a stale selection from
		// being reused after the data is cleared.
		if (adapter == null || adapter.getCount() == 0) {
			state.resetPositionInListView();
			onEmptyList();
		} else {
			onFilledList(adapter.getInternalList());
		}
	}

	/**
	 * This method is called when the view holds no elements. Can be overridden by child fragments
	 */
	protected void onEmptyList() {
		// The long message sits inside a scroll view so that long text can scroll. The short
		// message is a plain label.
		if (isLongMsgDisplayed) {
			noDataAvailableHolderSV.setVisibility(View.VISIBLE);
			noDataAvailableShortMsgTV.setVisibility(View.GONE);
		} else {
			noDataAvailableHolderSV.setVisibility(View.GONE);
			noDataAvailableShortMsgTV.setVisibility(View.VISIBLE);
		}
		listView.setVisibility(View.GONE);
	}

	/**
	 * This method is called when list is not empty. Can be overridden by child fragments
	 */
	protected void onFilledList(List<LIST_DATA> listData) {
		noDataAvailableHolderSV.setVisibility(View.GONE);
		noDataAvailableShortMsgTV.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * The position is stored first, so isAnyItemSelected and getItemAtSelectedPosition reflect the
	 * click before the row view is updated.
	 */
	protected void onListItemClicked(AdapterView<?> parent, View view, int position, long id) {
		state.setSelectedPositionInListView(position);
		// check and select the respective row
		updateItemViewAtPosition(position);
	}

	protected BaseListAdapter<LIST_DATA> getListAdapter() {
		return adapter;
	}

	public boolean isAnyItemSelected() {
		return state.isPositionValid();
	}

	public int getSelectedItemPosition() {
		return state.getSelectedPositionInListView();
	}

	/**
	 * This method is used to set the selected item position. Also scroll to respective view port
	 */
	public void setSelectedItemPosition(int position) {
		state.setSelectedPositionInListView(position);

		setSelection(position);
	}

	public void setSelection(int position) {
		// Before referenceViews the list view does not exist yet, and this call does nothing.
		if (listView != null) {
			listView.setSelection(position);
		}
	}
	
	/**
	 * This method may be used to set empty list short message in the view.
	 * @param msgResId
	 * the resource id for msg
	 */
	protected void setEmptyListShortMessage(int msgResId) { 
		// Only sets the flag and text. A list that is already empty keeps its current view until
		// onEmptyList runs again.
		isLongMsgDisplayed = false;
		noDataAvailableShortMsgTV.setText(msgResId);
	}
	

	/**
	 * This method may be used to set empty list long message in the view.
	 * @param msgResId
	 * the resource id for msg
	 */
	protected void setEmptyListLongMessage(int msgResId) { 
		// As with the short message, visibility changes only on the next onEmptyList call.
		isLongMsgDisplayed = true;
		noDataAvailableLongMsgTV.setText(msgResId);
	}
	/**
	 * This method can be used to set empty list message color for both short and long text views.
	 * @param msgColorResId
	 * The message color resource id
	 */
	protected void setEmptyListMessageColorRes(int msgColorResId) { 
		int colorval = getResources().getColor(msgColorResId);
		noDataAvailableShortMsgTV.setTextColor(colorval);
		noDataAvailableLongMsgTV.setTextColor(colorval);
	}

	/**
	 * Passes the modified list to the adapter and refreshes the filled/empty state
	 */
	
	public final void notifyDataSetChanged(List<LIST_DATA> modifiedList) {	
		// Does nothing before the adapter exists, and the empty/filled callbacks are not fired.
		if (adapter != null) {
			adapter.notifyDataSetChanged(modifiedList);
			
			// notify to perform actions upon data filled/empty state
			notifyChildFragments();
		}
	}

	/**
	 * Data will be taken from the current adapter internal list, and you are also onplace editing the internal data
	 */
	
	public final void notifyDataSetChanged() {	
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			
			// notify to perform actions upon data filled/empty state
			notifyChildFragments();
		}
	}
	
	public void hideListViewDivider() {
		listView.setDividerHeight(0);
	}

	protected abstract boolean attachListenerToListView();

	protected abstract BaseListAdapter<LIST_DATA> createListAdapter();

	public final LIST_DATA getItemAtSelectedPosition() {
		// With no selection this passes -1 to the adapter.
		return getItemAtPosition(state.getSelectedPositionInListView());
	}
	
	
	 public final LIST_DATA getItemAtPosition(int position){
		 
		 return (adapter != null) ? adapter.getItem(position) : null;
	 }
	
	public final ArrayList<LIST_DATA> getItemsAtPositions(List<Integer> positions) {
		ArrayList<LIST_DATA> itemsAtPositions = new ArrayList<LIST_DATA>();
		if (adapter != null) {
			// Items that come back null are skipped, so the result can be shorter than positions.
			// A null Integer in positions throws on unboxing.
			for (int position : positions) {
				LIST_DATA item = adapter.getItem(position);
				if (item != null) {
					itemsAtPositions.add(item);
				}
			}
		}

		return itemsAtPositions;
	}

	public final LIST_DATA getFirstItem(List<Integer> positions) {
		// An empty positions list throws IndexOutOfBoundsException.
		int firstPosition = positions.get(0);
		LIST_DATA item = (adapter == null) ? null : adapter.getItem(firstPosition);
		return item;
	}

	/**
	 * @return integer to be tested for -1 which indicates list adapter was not registered for this list
	 */
	public final int getListAdapterSize() {
		// -1 means no adapter, while 0 is an adapter with an empty list.
		return (adapter == null) ? -1 : adapter.getCount();
	}

	/**
	 * be aware that this will return a list of items not positions
	 */
	public final List<LIST_DATA> getAdapterData() {
		// There is no null check here, so this must only be called after referenceViews has
		// created the adapter.
		return adapter.getInternalList();
	}

	/**
	 * Returns the first visible position inside the listView
	 */
	public int getFirstVisiblePosition() {
		return listView.getFirstVisiblePosition();
	}
	/**
	 *  Returns the position of the item within the adapter's data if present
	 * @param data to be searched in the adapter's list and the position returned
	 * @return position in the adapter of the given item or -1 in case item was not found or the adapter was not registered still
	 */
	public final int getItemPosition(LIST_DATA data) {
		return (adapter != null) ? adapter.getPositionOfItem(data) : -1;
	}
	
	/**
	 * Asks the adapter to update the item view at the given position
	 * @param targetPosition
	 * the adapter position whose view should be updated
	 */
	protected void updateItemViewAtPosition(int targetPosition) {
		if(listView!=null && adapter!=null) {
			adapter.startViewUpdate(targetPosition);
		}
	}
}
