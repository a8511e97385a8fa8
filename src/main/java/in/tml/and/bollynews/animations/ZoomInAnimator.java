/*
 * Animates a view in by scaling both axes from 0.45 to full size while fading alpha from 0 to 1,
 * all played together.
 */
package in.tml.and.bollynews.animations;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomInAnimator extends BaseViewAnimator {
  @Override public void prepare(View target) {
    getAnimatorAgent().playTogether(
        ObjectAnimator.ofFloat(target, "scaleX", 0.45f, 1f),
        ObjectAnimator.ofFloat(target, "scaleY", 0.45f, 1f),
        ObjectAnimator.ofFloat(target, "alpha", 0, 1)
    );
  }
}
