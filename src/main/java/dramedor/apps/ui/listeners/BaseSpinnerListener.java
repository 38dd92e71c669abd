/*
 * Filters spinner selection callbacks so subclasses only hear about real changes. The first
 * onItemSelected, which a spinner fires when it is laid out, is swallowed. Later callbacks for the
 * position already selected are dropped.
 */
package dramedor.apps.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

public abstract class BaseSpinnerListener implements AdapterView.OnItemSelectedListener {

    private boolean firstSelection    = true;
    /**
     * Holds -1 until the first callback, then tracks the last position seen.
     */
    private int     prevSelectedPosition = -1;

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (firstSelection) {
            firstSelection = false;
            prevSelectedPosition = position;
        }
        else if (prevSelectedPosition != position) {
            prevSelectedPosition = position;
            onItemReallySelected(parent, position);
        }
    }

    /**
     * The cast is unchecked. The type the caller expects must match what the adapter holds, or a
     * ClassCastException is thrown where the result is used.
     */
    @SuppressWarnings("unchecked")
    protected final <T> T getItemAtPosition(AdapterView<?> parent, int position) {
        return (T) parent.getItemAtPosition(position);
    }

    protected abstract void onItemReallySelected(AdapterView<?> parent, int position);

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }
}
