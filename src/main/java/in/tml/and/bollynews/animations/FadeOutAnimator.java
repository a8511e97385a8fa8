/*
 * Fades the target from fully opaque to invisible over the animator's duration, with no movement
 * or scaling.
 */
package in.tml.and.bollynews.animations;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FadeOutAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0));
    }
}
