package dramedor.apps.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import dramedor.apps.ui.R;
import dramedor.apps.ui.adapters.BaseListAdapter;
import dramedor.apps.ui.dialogs.state.ListDialogState;

/**
 * Shows a ListView or, when the adapter is empty, a short or long "no data" message in its place.
 */
public abstract class BaseListDialogFragment<STATE extends ListDialogState, LIST_DATA> extends
        StandardDialogFragment<STATE>
{
    
    private ListView listView;
    private ScrollView noDataAvailableHolderSV;
    private TextView noDataAvailableLongMsgTV;
    private TextView noDataAvailableShortMsgTV;
    
    /**
     * Decides which empty-list view onEmptyList shows. The last setEmptyList* call wins.
     */
    private boolean isLongMsgDisplayed = false;
    
    /**
     * Fragment must have a public no-arg constructor for OS to be able to recreate
     * this fragment in case Activity gets destroyed.
     */
    public BaseListDialogFragment()
    {
        // nothing to do here
    }
    
    public BaseListDialogFragment(final STATE state)
    {
        super(state);
    }
    
    // fragment life cycle
    
    @Override
    protected void referenceContentViews(final View rootView)
    {
        listView = (ListView) rootView.findViewById(R.id.listView);
        noDataAvailableHolderSV = (ScrollView) rootView.findViewById(R.id.noDataAvailableHolderSV);
        noDataAvailableLongMsgTV = (TextView) rootView.findViewById(R.id.noDataAvailableLongMsgTV);
        noDataAvailableShortMsgTV = (TextView) rootView.findViewById(R.id.noDataAvailableShortMsgTV);
        
        // Runs during every view creation. onEmptyList or onFilledList therefore fires before
        // alterContentViews.
        initializeListView();
    }
    
    @Override
    protected void alterContentViews()
    {
        // attach click listener on demand
        if (attachListenerToListView())
        {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
                {
                    onListItemClicked(parent, view, position, id);
                }
            });
        }
    }
    
    // list view
    
    private BaseListAdapter<LIST_DATA> adapter;
    
    /**
     * Creates the list adapter, attaches it to the list view and updates the empty/filled
     * state of the list. Called from {@link #referenceContentViews(View)}.
     */
    private void initializeListView()
    {
        // A new adapter is built each time the view hierarchy is created.
        adapter = createListAdapter();
        listView.setAdapter(adapter);
        notifyChildFragments();
    }
    
    /**
     * To be called after any change in adapter data
     */
    private void notifyChildFragments()
    {
        // notify fragment
        if (adapter.getCount() == 0)
        {
            // An empty list discards the saved selection.
            state.resetPosition();
            onEmptyList();
        }
        else
        {
            onFilledList(adapter.getInternalList());
            // set selection:
            if (state.getSelectedPositionInListView() < adapter.getCount())
            {
                listView.setSelection(state.getSelectedPositionInListView());
            }
        }
    }
    
    /**
     * Called when adapter is empty. By default it display TextView with "no data". Subclass can
     * provide additional implementation of this method.
     */
    protected void onEmptyList()
    {
        // display message in alternative to the list if it is empty
        if (isLongMsgDisplayed)
        {
            noDataAvailableHolderSV.setVisibility(View.VISIBLE);
            noDataAvailableShortMsgTV.setVisibility(View.GONE);
        }
        else
        {
            noDataAvailableHolderSV.setVisibility(View.GONE);
            noDataAvailableShortMsgTV.setVisibility(View.VISIBLE);
        }
        listView.setVisibility(View.GONE);
    }
    
    /**
     * Called when adapter has any entries. By default it hides TextView with "no data" and display
     * listview. Subclass can provide additional implementation of this method.
     */
    protected void onFilledList(final List<LIST_DATA> listData)
    {
        noDataAvailableHolderSV.setVisibility(View.GONE);
        noDataAvailableShortMsgTV.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
    
    protected void selectItem(final LIST_DATA item)
    {
        final int position = adapter.getPositionOfItem(item);
        // save selection:
        setSelectedItemPosition(position);
    }
    
    protected void setSelectedItemPosition(final int position)
    {
        // save selection:
        state.setSelectedPositionInListView(position);
        // There is no range check here, unlike in notifyChildFragments.
        listView.setSelection(position);
    }
    
    protected LIST_DATA getItemAtPosition(final int position)
    {
        return adapter.getItem(position);
    }
    
    protected void setEmptyListShortMessage(final int msgId)
    {
        // Takes effect only at the next onEmptyList call. Views already showing are not switched.
        isLongMsgDisplayed = false;
        noDataAvailableShortMsgTV.setText(msgId);
    }
    
    protected void setEmptyListLongMessage(final int msgId)
    {
        isLongMsgDisplayed = true;
        noDataAvailableLongMsgTV.setText(msgId);
    }
    
    // notifications from ACTIVITY
    
    public final void notifyDataSetChanged(final List<LIST_DATA> newData, final int selectionOfTheItem)
    {
        // Saved before the refresh so notifyChildFragments applies it. If newData is empty, it is
        // reset again.
        state.setSelectedPositionInListView(selectionOfTheItem);
        notifyDataSetChanged(newData);
    }
    
    public final void notifyDataSetChanged(final List<LIST_DATA> newData)
    {
        // adapter exists only after the first view creation, so these methods must not be called
        // earlier.
        adapter.notifyDataSetChanged(newData);
        notifyChildFragments();
    }
    
    /**
     * Notify the data set has been changed.
     */
    public final void notifyDataSetChanged()
    {
        adapter.notifyDataSetChanged();
        notifyChildFragments();
    }
    
    // override list methods:
    
    /**
     * @return true if this Fragment should attach {@link android.widget.AdapterView.OnItemClickListener}
     * to the ListView
     */
    protected abstract boolean attachListenerToListView();
    
    /**
     * It is called when the list view is initialized from {@link #referenceContentViews(View)}.
     */
    protected abstract BaseListAdapter<LIST_DATA> createListAdapter();
    
    /**
     * This method is called only when {@link #attachListenerToListView()} returns true. The
     * listener is attached in {@link #alterContentViews()}
     */
    protected void onListItemClicked(final AdapterView<?> parent, final View view, final int position, final long id)
    { // nothing to do here
    }
    
}
