/*
 * Loads list data in the background and switches among three views: the list holder, a loading
 * indicator and an error text. alterViews calls loadDataAsync each time the views are set up.
 * Subclasses then call loadAndDisplayData with a Loader, and AndroidLoader reports back through
 * the LoadingListener callbacks, which show one of the three views. Each callback checks
 * isViewHierarchyCreated, so a result that arrives after the view is destroyed leaves the views
 * alone. The loader is created once in performInitialization and stopped when the view hierarchy
 * is torn down.
 */
package dramedor.apps.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dramedor.apps.ui.R;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.fragment.state.ListFragmentState;
import dramedor.model.loaders.AndroidLoader;
import dramedor.model.loaders.Loader;
import dramedor.model.loaders.LoadingListener;

public abstract class BaseAsyncListFragment<HANDLER extends BaseHandler, STATE extends ListFragmentState, LIST_DATA, LOADER_DATA> extends BaseListFragment<HANDLER, STATE, LIST_DATA> implements LoadingListener<LOADER_DATA> {
    private AndroidLoader androidLoader;
    private View commonListViewHolder;
    private View loadingStatusHolder;
    private TextView errorDataLoadingTV;

    protected BaseAsyncListFragment() {
        super();
    }

    protected BaseAsyncListFragment(STATE state) {
        super(state);
    }

    protected abstract void loadDataAsync();

    @Override
    protected void performInitialization() {
        // Runs from onCreate, so the loader outlives any single view hierarchy.
        androidLoader = new AndroidLoader();
    }

    @Override
    protected void viewHierarchyDestroyed() {
        // Stops pending work when the views go away, before isViewHierarchyCreated is cleared.
        androidLoader.stop();
    }

    @Override
    protected void referenceViews(View startUpView, Bundle savedInstanceState) {
        super.referenceViews(startUpView, savedInstanceState);
        commonListViewHolder = startUpView.findViewById(R.id.commonListViewHolder);
        loadingStatusHolder = startUpView.findViewById(R.id.loadingStatusHolder);
        errorDataLoadingTV = (TextView) startUpView.findViewById(R.id.errorDataLoadingTV);
    }

    @Override
    protected void alterViews() {
        super.alterViews();

        //start loading data
        loadDataAsync();
    }

    @Override
    public void onLoadingStarted() {
        if (isViewHierarchyCreated) {
            commonListViewHolder.setVisibility(View.GONE);
            errorDataLoadingTV.setVisibility(View.GONE);
            loadingStatusHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFinished() {
    }

    protected final void setErrorLoadingMsg(int errorMsgId) {
        // Only sets the text; onLoadingException is what makes it visible.
        errorDataLoadingTV.setText(errorMsgId);
    }

    protected final void loadAndDisplayData(Loader<LOADER_DATA> loader) {
        androidLoader.loadAndDisplayData(loader, this);
    }

    @Override
    public void onLoadingSuccess(LOADER_DATA data) {
        if (isViewHierarchyCreated) {
            commonListViewHolder.setVisibility(View.VISIBLE);
            errorDataLoadingTV.setVisibility(View.GONE);
            loadingStatusHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingException(Exception e) {
        e.printStackTrace();
        if (isViewHierarchyCreated) {
            commonListViewHolder.setVisibility(View.GONE);
            errorDataLoadingTV.setVisibility(View.VISIBLE);
            loadingStatusHolder.setVisibility(View.GONE);
        }
    }
}
