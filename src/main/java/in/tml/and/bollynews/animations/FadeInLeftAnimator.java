package in.tml.and.bollynews.animations;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FadeInLeftAnimator extends BaseViewAnimator {
    /**
     * The view slides in from a quarter of its width on the left while fading in.
     */
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, "translationX", -target.getWidth() / 4, 0));
    }
}
