/*
 * Switching the app language to Hindi from the settings menu is checked end to end. After the
 * switch, the button labels, the locale stored by `LocaleHelper`, the stories in `BollyMasalaData`
 * and the menu titles must all be in Hindi.
 */
package in.tml.and.bollynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.LanguageActivity;
import in.tml.and.bollynews.activities.SplashActivity;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.utils.LocaleHelper;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends AppTestBase {

    @Test
    public void hindiChosenFromTheMenuBringsHindiStringsAndStories() {
        FlipContentActivity feed = openFeed();
        GridView settings = feed.findViewById(R.id.gridViewSettings);
        // Settings menu position 1 opens the language screen.
        settings.performItemClick(settings.getChildAt(1), 1, 1);
        LanguageActivity language = next(feed, LanguageActivity.class);
        assertTrue(!language.isFinishing());
        language.findViewById(R.id.hindiButton).performClick();
        // Choosing Hindi relabels the Next button at once, before anything restarts.
        assertEquals("आगे", text(language.getWindow().getDecorView(), R.id.textViewNext));
        language.findViewById(R.id.textViewNext).performClick();
        // Next restarts the app through the splash screen into a new feed, in the chosen language.
        FlipContentActivity hindiFeed = next(next(language, SplashActivity.class), FlipContentActivity.class);

        assertEquals("hi", LocaleHelper.getLanguage(hindiFeed));
        // The feed is reloaded in Hindi: the first story's title is the Hindi headline from the
        // backend.
        assertEquals("बॉक्स ऑफिस: वीकेंड कलेक्शन 100 करोड़ के पार", BollyMasalaData.getInstance().getCardDetailsItem(0).getM_title());
        GridView hindiSettings = hindiFeed.findViewById(R.id.gridViewSettings);
        assertEquals("भाषा", ((TextView) hindiSettings.getChildAt(1).findViewById(R.id.textViewTitle)).getText().toString());
    }
}
