/*
 * Base class for ViewPager page transformers. The framework's two-argument transformPage reads the
 * page's current width and forwards it to the subclass's three-argument version. Static helpers
 * classify where a page sits.
 */
package in.tml.and.bollynews.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    public static boolean isLeftPage(float position) {
        return position < 0;
    }

    public static boolean isRightPage(float position) {
        return position > 0;
    }

    /**
     * Position is relative to the selected page: 0 is centred, -1 is one page to the left and 1 is
     * one page to the right, with both ends counted as in range.
     */
    public static boolean inRange(float position) {
        return position <= 1 && position >= -1;
    }

    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        transformPage(view,pageWidth, position);
    }
    protected abstract void transformPage(View view,int pagewidth,float position);

    public String toString() {
        return this.getClass().getSimpleName();
    }

}
