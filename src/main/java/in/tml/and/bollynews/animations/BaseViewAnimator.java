package in.tml.and.bollynews.animations;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

/**
 * Base of the view animators: each one fills its AnimatorSet in prepare(), then the set runs with
 * the duration, interpolator and listener given through YoYo.
 */
public abstract class BaseViewAnimator {

    public static final long DURATION = 1000;

    private final AnimatorSet mAnimatorSet = new AnimatorSet();
    private long mDuration = DURATION;

    protected abstract void prepare(View target);

    public BaseViewAnimator setTarget(View target) {
        reset(target);
        prepare(target);
        return this;
    }

    public void animate() {
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
    }

    /**
     * Puts the view back to its plain state before a new animation starts from it.
     */
    public void reset(View target) {
        ViewHelper.setAlpha(target, 1);
        ViewHelper.setScaleX(target, 1);
        ViewHelper.setScaleY(target, 1);
        ViewHelper.setTranslationX(target, 0);
        ViewHelper.setTranslationY(target, 0);
    }

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }

    public BaseViewAnimator setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public BaseViewAnimator setInterpolator(Interpolator interpolator) {
        mAnimatorSet.setInterpolator(interpolator);
        return this;
    }

    public BaseViewAnimator addAnimatorListener(Animator.AnimatorListener listener) {
        mAnimatorSet.addListener(listener);
        return this;
    }
}
