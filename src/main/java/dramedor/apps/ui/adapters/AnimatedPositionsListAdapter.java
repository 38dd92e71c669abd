/*
 * Chooses the selected or unselected image for a row's selection mark from per-position resources
 * that subclasses supply. The one row marked through startViewUpdate flips between the two images
 * with CheckedMarkAnimator; every other row has its image set directly.
 */
package dramedor.apps.ui.adapters;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class AnimatedPositionsListAdapter<T> extends RecycleListAdapter<T> {

	protected AnimatedPositionsListAdapter(Context context, List<T> list) {
		super(context, list);
	}

	protected final int getSelectionImageResId(boolean checked, int position) {
		return checked ? getSelectedImageResId(position) : getUnselectedImageResId(position);
	}

	protected final void updateSelectionImage(ImageView selection, int position, boolean checked) {
		int newSelectionImageResId = getSelectionImageResId(checked, position);

		// The marker is cleared before animating so that later rebinds of this row set the image
		// without replaying the flip. The old image is the one for the opposite checked state.
		if (positionNeedsUpdate(position)) {
			resetPositionNeedsUpdate();
			int oldSelectionImageResId = getSelectionImageResId(!checked, position);
			new CheckedMarkAnimator(selection, oldSelectionImageResId, newSelectionImageResId).perform();
		} else {
			selection.setImageResource(newSelectionImageResId);
		}
	}

	protected abstract int getSelectedImageResId(int position);

	protected abstract int getUnselectedImageResId(int position);
}
