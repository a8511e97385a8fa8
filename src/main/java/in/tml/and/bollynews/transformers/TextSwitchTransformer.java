/*
 * Adds to the white-page transformer by shifting the title and description views against the
 * page's own slide. Within one page of centre, the text appears to stay in place while its page
 * moves. At centre or out of range, both translations are reset to zero.
 */
package in.tml.and.bollynews.transformers;

import android.view.View;

import in.tml.and.bollynews.R;

public class TextSwitchTransformer extends DefaultTransformer {

    @Override
    public void transformPage(View view, int pageWidth, float position) {
        super.transformPage(view, pageWidth, position);

        View textView = view.findViewById(R.id.textViewTitle);
        if (inRange(position)) {
            if (position != 0) {
                // Example: a width of 1080 and a position of 0.5 give xPos 540, so translating by
                // -540 cancels the half-page shift.
                float xPos = view.getWidth() * position;
                textView.setTranslationX(-xPos);
            } else {
                textView.setTranslationX(0);
            }
        } else {
            // The reset keeps a page that has left the range from keeping its last offset.
            textView.setTranslationX(0);
        }


        textView = view.findViewById(R.id.textViewDesc);
        if (inRange(position)) {
            if (position != 0) {
                float xPos = view.getWidth() * position;
                textView.setTranslationX(-xPos);
            } else {
                textView.setTranslationX(0);
            }
        } else {
            textView.setTranslationX(0);
        }
    }

}
