/*
 * Shows a searchable list of colors with no footer buttons. Tapping a row records that color and
 * confirms the dialog straight away. Each change to the search text replaces the list with
 * Colors.getList for that text. An optional initial color travels in the serializable State, is
 * selected during the first content set-up, and is then cleared so that a later set-up on the same
 * state does not select it again.
 */
package dramedor.apps.shiftsmanager.ui.dialogs.colors;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.dialogs.common.BaseSearchListDialogFragment;
import dramedor.apps.shiftsmanager.ui.dialogs.common.SearchDialogState;
import dramedor.apps.ui.adapters.BaseListAdapter;
import dramedor.apps.ui.adapters.RecycleListAdapter;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.model.business.colors.Color;
import dramedor.model.business.colors.Colors;

public class ColorsListDialogFragment
        extends BaseSearchListDialogFragment<ColorsListDialogFragment.State, Color> {

    /**
     * Set only when a row is tapped, so it stays null if the dialog closes any other way.
     */
    private Color selectedColor;

    public ColorsListDialogFragment() {
        super();
    }

    public ColorsListDialogFragment(State state) {
        super(state);
    }

    @Override
    protected boolean attachListenerToListView() {
        // Returning true asks the base class to attach its item listener, which is how taps reach
        // onListItemClicked.
        return true;
    }

    @Override
    protected BaseListAdapter<Color> createListAdapter() {
        // Starts with the full, unfiltered color list; searching later swaps this data through
        // notifyDataSetChanged.
        return new ColorsAdapter(getActivity(), Colors.getList());
    }

    @Override
    protected void alterContentViews() {
        // The empty-list message is set before the base set-up runs.
        setEmptyListLongMessage(R.string.colors_no_colors_available);

        super.alterContentViews();

        // The selection is applied after the base set-up, once the list and its adapter are in
        // place, and then cleared so rebuilding from this state keeps the user's position.
        if (state.initialColor != null) {
            selectItem(state.initialColor);
            state.initialColor = null;
        }
    }

    @Override
    protected String getFragmentTag() {
        return ColorsListDialogFragment.class.getName();
    }

    @Override
    protected DialogStyles.DialogTitleStyle getTitleStyle() {
        return DialogStyles.DialogTitleStyle.Title;
    }

    @Override
    protected Integer getTitleTextId() {
        return R.string.colorDialogTitle;
    }

    @Override
    protected Integer getTitleIconId() {
        return R.drawable.ic_dialog_colors;
    }

    @Override
    protected DialogStyles.DialogFooterStyle getFooterStyle() {
        return DialogStyles.DialogFooterStyle.NoFooter;
    }

    @Override
    protected Integer getPositiveButtonTextId() {
        return null;
    }

    @Override
    protected Integer getNegativeButtonTextId() {
        return null;
    }

    @Override
    protected void onListItemClicked(AdapterView<?> listView, View view, int position, long id) {
        Color color = getItemAtPosition(position);
        // The footer is NoFooter, so tapping a row is the only confirmation path here: the color
        // is stored and then handed on through onPositiveButtonClicked.
        selectedColor = color;
        onPositiveButtonClicked();
    }

    @Override
    protected void handleSearchStringChanged(String searchString) {
        // The string arrives untrimmed from the search widget's text watcher, so filtering gets
        // any leading or trailing spaces as well.
        List<Color> list = Colors.getList(searchString);
        notifyDataSetChanged(list);
    }

    public Color getSelectedColor() {
        return selectedColor;
    }

    private class ColorsAdapter extends RecycleListAdapter<Color> {

        public ColorsAdapter(Context context, List<Color> items) {
            super(context, items);
        }

        @Override
        protected int getLayoutXml(Color data, int position) {
            return R.layout.listitem_color;
        }

        @Override
        protected void modifyView(View resultView, int position, Color color) {

            // The swatch background is set straight from the color's value, and the label shows
            // its name.
            View colorV = resultView.findViewById(R.id.colorView);
            TextView nameTv = (TextView) resultView.findViewById(R.id.colorNameTV);

            colorV.setBackgroundColor(color.color);
            nameTv.setText(color.name);
        }
    }

    // region State
    static class State extends SearchDialogState {

        private static final long serialVersionUID = 1L;

        //input
        private Color initialColor;
    }
    // endregion

    //usage
    public static ColorsListDialogFragment createDialog(Color initialColor) {

        State state = new State();
        state.initialColor = initialColor;

        return new ColorsListDialogFragment(state);
    }
}
