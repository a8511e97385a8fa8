/*
 * The simplest concrete transformer: it paints each page white and applies no movement, whatever
 * its position.
 */
package in.tml.and.bollynews.transformers;

import android.graphics.Color;
import android.view.View;

public class DefaultTransformer extends BasePageTransformer {

    @Override
    public void transformPage(View view, int pageWidth, float position) {
        view.setBackgroundColor(Color.WHITE);
    }

}
