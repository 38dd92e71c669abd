/*
 * Runs a collapsible search box inside a dialog. A search icon slides the box in, a hide icon
 * slides it out, and every edit to the text field is passed to a listener. Whether the box is open
 * is stored in the shared SearchDialogState, so init brings back the same layout after the dialog
 * is rebuilt. Callers build it from the dialog's root view, then call init and set a listener to
 * receive the search text.
 */
package dramedor.apps.shiftsmanager.ui.dialogs.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.dialogs.BaseDialogFragment;

public class DialogSearchWidget {

    /**
     * The fragment supplies the activity for loading animations and shows or hides the soft
     * keyboard.
     */
    private BaseDialogFragment<?> fragment;
    private SearchDialogState state;
    private LinearLayout searchHolderLL;
    private EditText searchStringET;
    private ImageView searchIV;
    private ImageView hideSearchBoxIV;

    private OnDialogSearchWidgetActionListener listener;

    public DialogSearchWidget(BaseDialogFragment<?> fragment, SearchDialogState state, View parent) {
        this.fragment = fragment;
        this.state = state;

        searchHolderLL = (LinearLayout) parent.findViewById(R.id.searchHolderLL);
        searchStringET = (EditText) parent.findViewById(R.id.searchStringET);
        searchIV = (ImageView) parent.findViewById(R.id.searchIV);
        hideSearchBoxIV = (ImageView) parent.findViewById(R.id.hideSearchBoxIV);
    }

    public void setOnDialogSearchWidgetActionListener(OnDialogSearchWidgetActionListener listener) {
        this.listener = listener;
    }

    public void init() {

        // The watcher fires on every edit, and edits made before a listener is set are dropped.
        searchStringET.addTextChangedListener(new SearchStringTextWatcher());
        searchStringET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard; returning false lets the field's default
                // editor handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    fragment.hideSoftKeyboard();
                }

                return false;
            }
        });

        searchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAnimateShowSearchBox();
            }
        });

        hideSearchBoxIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnimateHideSearchBox();
            }
        });

        // The saved state is restored without animation, so a rebuilt dialog opens in the same
        // layout.
        if (state.isSearchBoxShown()) {
            onShowSearchBox();
        } else {
            onHideSearchBox();
        }
    }

    private void onAnimateShowSearchBox() {

        Animation showAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.search_box_slide_in_right);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // The box is made visible when the animation starts so the slide-in can be seen;
                // focus and the keyboard wait until it ends.
                onShowSearchBox();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                searchStringET.requestFocus();
                fragment.showSoftKeyboard(searchStringET);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        searchHolderLL.startAnimation(showAnimation);
    }

    private void onAnimateHideSearchBox() {

        Animation hideAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.search_box_slide_out_right);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The box is hidden only after the slide-out ends, because hiding it earlier would
                // remove the view before it could animate.
                onHideSearchBox();
                fragment.hideSoftKeyboard();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        searchHolderLL.startAnimation(hideAnimation);
    }

    private void onShowSearchBox() {
        state.setSearchBoxShown(true);
        searchIV.setVisibility(View.GONE);
        searchHolderLL.setVisibility(View.VISIBLE);
    }

    private void onHideSearchBox() {
        state.setSearchBoxShown(false);
        searchIV.setVisibility(View.VISIBLE);
        searchHolderLL.setVisibility(View.GONE);
    }

    public String getSearchString() {
        // The text is trimmed here, while the listener gets the raw text: "  red " gives "red".
        return searchStringET.getText().toString().trim();
    }

    public void resolveSearchWidgetVisibility() {
        // Makes only one view visible and leaves the other as it was, which fits when both were
        // hidden earlier by hideSearchWidgets.
        if (state.isSearchBoxShown()) {
            searchHolderLL.setVisibility(View.VISIBLE);
        } else {
            searchIV.setVisibility(View.VISIBLE);
        }
    }

    public void hideSearchWidgets() {
        // The state flag is left untouched, so resolveSearchWidgetVisibility can later bring back
        // the earlier layout.
        searchHolderLL.setVisibility(View.GONE);
        searchIV.setVisibility(View.GONE);
    }

    private class SearchStringTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // A null listener means no one has registered yet, so the change is ignored.
            if (listener != null) {
                listener.onSearchStringChanged(editable.toString());
            }
        }
    }

    public interface OnDialogSearchWidgetActionListener {

        void onSearchStringChanged(String searchString);
    }
}
