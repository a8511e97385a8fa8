/*
 * Maps each animation name to its animator class and creates a fresh animator on every request.
 */
package in.tml.and.bollynews.animations;

/**
 * The animations YoYo can play, each backed by its animator class.
 */
public enum Techniques {
    ZoomIn(ZoomInAnimator.class),
    ZoomOut(ZoomOutAnimator.class),
    FadeOut(FadeOutAnimator.class),
    FadeInLeft(FadeInLeftAnimator.class),
    FadeInRight(FadeInRightAnimator.class);

    private final Class<? extends BaseViewAnimator> animatorClass;

    Techniques(Class<? extends BaseViewAnimator> animatorClass) {
        this.animatorClass = animatorClass;
    }

    public BaseViewAnimator getAnimator() {
        try {
            // Each call builds a new instance, so two plays never share one AnimatorSet. The class
            // needs an accessible no-argument constructor; if creation fails, this throws an
            // Error.
            return animatorClass.newInstance();
        } catch (Exception e) {
            throw new Error("Can not init animatorClazz instance");
        }
    }
}
