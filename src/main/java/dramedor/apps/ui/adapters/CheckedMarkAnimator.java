/*
 * Swaps an ImageView's picture with a horizontal flip. The view shrinks to zero width while
 * showing the old image, the image is replaced, and then the view grows back showing the new one.
 * perform starts the hide animation, and its listener starts the show animation from
 * onAnimationEnd, so the two phases run in that order.
 */
package dramedor.apps.ui.adapters;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class CheckedMarkAnimator {

	/**
	 * Milliseconds per phase, so a full flip takes about 200 ms.
	 */
	private static final int ANIMATION_DURATION = 100;

	private final ImageView imageView;

	private final Animation hideAnimation;
	private final Animation showAnimation;

	private final int newImageResId;
	private final int oldImageResId;

	public CheckedMarkAnimator(ImageView imageView, int oldImageResId, int newImageResId) {
		this.imageView     = imageView;
		this.newImageResId = newImageResId;
		this.oldImageResId = oldImageResId;

		// Scales X from 1 to 0 while Y stays 1, pivoting on the view's centre. fillAfter keeps the
		// view collapsed until the show phase begins.
		hideAnimation = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		hideAnimation.setFillAfter(true);
		hideAnimation.setDuration(ANIMATION_DURATION);
		hideAnimation.setInterpolator(new AccelerateInterpolator());

		// Mirror of the hide scale, decelerating so the mark eases back in.
		showAnimation = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		showAnimation.setFillAfter(true);
		showAnimation.setDuration(ANIMATION_DURATION);
		showAnimation.setInterpolator(new DecelerateInterpolator());
	}

	public void perform() {
		hideAnimation.reset();
		// The listener is attached only here, so an animator built without calling perform changes
		// nothing.
		hideAnimation.setAnimationListener(new HideAnimationListener());
		imageView.startAnimation(hideAnimation);
	}

	private class HideAnimationListener implements Animation.AnimationListener {

		public void onAnimationStart(Animation animation) {
			// Shows the old image when the collapse starts, even if the view was already bound to
			// the new image.
			imageView.setImageResource(oldImageResId);
		}
		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationEnd(Animation animation) {
			showAnimation.reset();
			// Turning fillAfter off returns the view to its normal scale once the show phase ends.
			showAnimation.setFillAfter(false);
			imageView.setImageResource(newImageResId);
			imageView.startAnimation(showAnimation);
		}
	}

}
