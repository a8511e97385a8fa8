/*
 * Follows a first start from LanguageActivity through splash and login, which is skipped, to the
 * feed and the stories loaded into BollyMasalaData. It then makes a second start, which goes from
 * the language screen through splash straight to the feed without showing the login screen.
 */
package in.tml.and.bollynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.LanguageActivity;
import in.tml.and.bollynews.activities.LoginActivity;
import in.tml.and.bollynews.activities.SplashActivity;
import in.tml.and.bollynews.data.BollyMasalaData;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void firstStartChoosesEnglishAndShowsTheServersStories() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        language.findViewById(R.id.englishButton).performClick();
        language.findViewById(R.id.textViewNext).performClick();
        SplashActivity splash = next(language, SplashActivity.class);
        LoginActivity login = next(splash, LoginActivity.class);
        login.findViewById(R.id.textViewSkip).performClick();
        FlipContentActivity feed = next(login, FlipContentActivity.class);
        assertTrue(BollyMasalaData.getInstance().getCount() > 0);
        // The feed's first card carries this exact title.
        assertEquals("Box office: weekend collections cross 100 crore", BollyMasalaData.getInstance().getCardDetailsItem(0).getM_title());

        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        next(next(again, SplashActivity.class), FlipContentActivity.class);
        // On a second start the language screen finishes itself once it has moved on.
        assertTrue(again.isFinishing());
    }
}
