/*
 * Animates a view out: alpha drops 1 to 0 by the midpoint while scale reaches 0.3, then scale
 * continues to 0 on both axes.
 */
package in.tml.and.bollynews.animations;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutAnimator extends BaseViewAnimator {

	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0, 0),
				ObjectAnimator.ofFloat(target, "scaleX", 1, 0.3f, 0),
				ObjectAnimator.ofFloat(target, "scaleY", 1, 0.3f, 0));
	}
}
