/*
 * Runs a loader when a list dialog's content views are filled, and switches between a loading
 * indicator, the list and an error text as the loader reports progress. The loader is created in
 * performInitialization, which the base onCreate calls before any view exists, and it is stopped
 * when the view hierarchy is destroyed. Each rebuilt view hierarchy calls loadDataAsync again.
 * Subclasses start the work through loadAndDisplayData, which registers this fragment as the
 * listener.
 */
package dramedor.apps.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import dramedor.apps.ui.R;
import dramedor.apps.ui.dialogs.state.ListDialogState;
import dramedor.model.loaders.AndroidLoader;
import dramedor.model.loaders.Loader;
import dramedor.model.loaders.LoadingListener;

public abstract class BaseAsyncListDialogFragment<STATE extends ListDialogState, LIST_DATA, LOADER_DATA>
        extends BaseListDialogFragment<STATE, LIST_DATA> implements LoadingListener<LOADER_DATA>
{
    private AndroidLoader androidLoader;
    
    private View commonListViewHolder;
    private View loadingStatusHolder;
    private TextView errorDataLoadingTV;
    
    /**
     * Fragment must have a public no-arg constructor for OS to be able to recreate
     * this fragment in case Activity gets destroyed.
     */
    public BaseAsyncListDialogFragment()
    {
        // nothing to do here
    }
    
    public BaseAsyncListDialogFragment(final STATE state)
    {
        super(state);
    }
    
    @Override
    protected void performInitialization()
    {
        // Runs on every onCreate, including after a restore, so the loader exists before
        // alterContentViews triggers a load.
        androidLoader = new AndroidLoader();
    }
    
    @Override
    protected void viewHierarchyDestroyed()
    {
        // Stops loading on view teardown; the loader itself survives and can be reused when views
        // are rebuilt.
        androidLoader.stop();
    }
    
    @Override
    protected void referenceContentViews(final View rootView)
    {
        // Super creates and attaches the list adapter before these holders are bound.
        super.referenceContentViews(rootView);
        commonListViewHolder = rootView.findViewById(R.id.commonListViewHolder);
        loadingStatusHolder = rootView.findViewById(R.id.loadingStatusHolder);
        errorDataLoadingTV = (TextView) rootView.findViewById(R.id.errorDataLoadingTV);
    }
    
    @Override
    protected void alterContentViews()
    {
        super.alterContentViews();
        // Runs after super attaches the item click listener, so the list is wired before data
        // arrives.
        loadDataAsync();
    }
    
    protected final void setErrorLoadingMsg(final int messageId)
    {
        errorDataLoadingTV.setText(messageId);
    }
    
    protected final void loadAndDisplayData(final Loader<LOADER_DATA> loader)
    {
        androidLoader.loadAndDisplayData(loader, this);
    }
    
    @Override
    public void onLoadingStarted()
    {
        // The callbacks can arrive after onDestroyView, when these fields still point to the
        // detached views.
        if (isViewHierarchyCreated)
        {
            commonListViewHolder.setVisibility(View.GONE);
            errorDataLoadingTV.setVisibility(View.GONE);
            loadingStatusHolder.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onLoadingFinished()
    { // nothing to do here
    }
    
    @Override
    public void onLoadingSuccess(final LOADER_DATA data)
    {
        if (isViewHierarchyCreated)
        {
            // Only switches visibility and does not pass data to the adapter.
            commonListViewHolder.setVisibility(View.VISIBLE);
            errorDataLoadingTV.setVisibility(View.GONE);
            loadingStatusHolder.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onLoadingException(final Exception e)
    {
        // Logged before the view check, so a failure is recorded even when no views exist.
        e.printStackTrace();
        
        if (isViewHierarchyCreated)
        {
            commonListViewHolder.setVisibility(View.GONE);
            errorDataLoadingTV.setVisibility(View.VISIBLE);
            loadingStatusHolder.setVisibility(View.GONE);
        }
    }
    
    // override list methods:
    
    /**
     * This method is called from {@link #alterContentViews()}
     */
    protected abstract void loadDataAsync();
}
