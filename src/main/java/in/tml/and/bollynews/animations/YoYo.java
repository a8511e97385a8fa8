/*
 * Chains settings onto a fresh animator and then runs it on a view. with() takes a new animator
 * from the technique. The Composer methods set its duration, interpolator and listener. playOn
 * then resets the view, builds the animation and starts it.
 */
package in.tml.and.bollynews.animations;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

/**
 * Plays a technique on a view: YoYo.with(technique).duration(ms).interpolate(i).withListener(l).playOn(view).
 */
public class YoYo {

    public static Composer with(Techniques technique) {
        return new Composer(technique.getAnimator());
    }

    public static class Composer {
        private final BaseViewAnimator animator;

        private Composer(BaseViewAnimator animator) {
            this.animator = animator;
        }

        public Composer duration(long duration) {
            animator.setDuration(duration);
            return this;
        }

        public Composer interpolate(Interpolator interpolator) {
            animator.setInterpolator(interpolator);
            return this;
        }

        public Composer withListener(Animator.AnimatorListener listener) {
            animator.addAnimatorListener(listener);
            return this;
        }

        public void playOn(View target) {
            // setTarget resets and prepares the view before animate applies the duration. This
            // means size-based values, such as a view's width, are read at play time.
            animator.setTarget(target).animate();
        }
    }
}
