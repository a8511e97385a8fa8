package in.tml.and.bollynews.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The card that holds the feed's pages (R.id.content in flip_layout).
 */
public class CardViewPlus extends FrameLayout {

    public CardViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
