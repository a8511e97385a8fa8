/*
 * Tests of the main feed against the test server: story order and the next-page load, a picture
 * decoded under native graphics, a like reaching the server, and HTTPS-only traffic with a
 * timed-out load. Further tests cover bookmarks, the toolbar that hides itself and the back key.
 * Most start from openFeed and read cards through currentCard, checking both the views and the
 * shared data singletons. The HTTPS test adds interceptors to RequestConnection's static client
 * builder, which every test shares, and clears them in a finally block.
 */
package in.tml.and.bollynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import in.tml.and.bollynews.activities.ExitActivity;
import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.data.BookmarkData;
import in.tml.and.bollynews.pager.VerticalViewPager;
import in.tml.and.bollynews.utils.Preferences;

import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppTestBase {

    @Test
    public void showsTheServersStoriesInOrderAndLoadsTheNextPageNearTheEnd() {
        FlipContentActivity feed = openFeed();
        VerticalViewPager pager = feed.findViewById(R.id.verticalviewpager);
        assertEquals("Box office: weekend collections cross 100 crore", text(currentCard(pager), R.id.textViewTitle));
        pager.setCurrentItem(1, false);
        assertEquals("Star couple announce their wedding date", text(currentCard(pager), R.id.textViewTitle));
        int firstPage = BollyMasalaData.getInstance().getCount();
        // Jumping to six cards before the end of the first page should start the next page's load.
        // For example, with 20 cards the jump goes to card 14, and the first new story is expected
        // at index 20.
        pager.setCurrentItem(firstPage - 6, false);
        waitFor(() -> BollyMasalaData.getInstance().getCount() > firstPage);
        assertEquals("Director reveals the cast of his next thriller", BollyMasalaData.getInstance().getCardDetailsItem(firstPage).getM_title());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStorysPictureIsDrawnOnItsCard() {
        FlipContentActivity feed = openFeed();
        ImageView picture = currentCard(feed.findViewById(R.id.verticalviewpager)).findViewById(R.id.imageViewNews);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void aLikeReachesTheServersCount() {
        FlipContentActivity feed = openFeed();
        VerticalViewPager pager = feed.findViewById(R.id.verticalviewpager);
        int before = BollyMasalaData.getInstance().getCardDetailsItem(0).getM_like();
        currentCard(pager).findViewById(R.id.imageViewLike).performClick();
        // The like is applied locally first, and the shown count rises by exactly one. A fresh
        // fetch from the server must then report more than the earlier count, which also holds if
        // other likes have raised it.
        waitFor(() -> BollyMasalaData.getInstance().getCardDetailsItem(0).getM_islike().equals("true"));
        assertEquals(String.valueOf(before + 1), text(currentCard(pager), R.id.textViewLike));
        assertTrue(RequestConnection.getBollyMasala(feed, "0", "0", "0", "0", null, false, false));
        assertTrue(BollyMasalaData.getInstance().getCardDetailsItem(0).getM_like() > before);
    }

    @Test
    public void theSessionGoesOnlyOverHttpsAndALostConnectionFailsTheLoad() {
        OkHttpClient.Builder client = ReflectionHelpers.getStaticField(RequestConnection.class, "httpClient");
        // A thread-safe list is used because interceptors run on the request threads, not on the
        // test thread.
        List<String> plain = new CopyOnWriteArrayList<>();
        client.addInterceptor(chain -> {
            if (!chain.request().isHttps()) plain.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        try {
            FlipContentActivity feed = openFeed();
            currentCard(feed.findViewById(R.id.verticalviewpager)).findViewById(R.id.imageViewLike).performClick();
            waitFor(() -> BollyMasalaData.getInstance().getCardDetailsItem(0).getM_islike().equals("true"));
            assertEquals("[]", plain.toString());
            client.interceptors().clear();
            // Once every request throws a timeout, getBollyMasala must report failure by returning
            // false rather than throwing.
            client.addInterceptor(chain -> {
                throw new SocketTimeoutException("timeout");
            });
            assertFalse(RequestConnection.getBollyMasala(feed, "0", "0", "2", "0", null, false, false));
        } finally {
            client.interceptors().clear();
        }
    }

    @Test
    public void aBookmarkShowsUnderTheMenusBookmarksAndASecondTapTakesItOut() {
        FlipContentActivity feed = openFeed();
        VerticalViewPager pager = feed.findViewById(R.id.verticalviewpager);
        currentCard(pager).findViewById(R.id.imageViewBookmark).performClick();
        GridView settings = feed.findViewById(R.id.gridViewSettings);
        // Grid item 4 of the settings menu opens the bookmarks, which are expected in the fourth
        // fragment of the feed's fragment manager.
        settings.performItemClick(settings.getChildAt(4), 4, 4);
        waitFor(() -> BookmarkData.getInstance().getCount() == 1);
        VerticalViewPager bookmarks = (VerticalViewPager) feed.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.verticalviewpager);
        assertEquals(1, bookmarks.getAdapter().getCount());
        assertEquals("Box office: weekend collections cross 100 crore", text(currentCard(bookmarks), R.id.textViewTitle));
        currentCard(bookmarks).findViewById(R.id.imageViewBookmark).performClick();
        // A second tap must remove the story from the saved favourites and clear its flag in both
        // the bookmark list and the feed data.
        assertEquals(0, Preferences.getInstance().loadFavorites(feed).size());
        assertEquals("false", BookmarkData.getInstance().getBookmarkItem(0).getM_isbookmark());
        assertEquals("false", BollyMasalaData.getInstance().getCardDetailsItem(0).getM_isbookmark());
    }

    @Test
    public void aTapOnACardShowsTheHiddenToolbarAndASecondHidesIt() {
        FlipContentActivity feed = openFeed();
        VerticalViewPager pager = feed.findViewById(R.id.verticalviewpager);
        View toolbar = feed.findViewById(R.id.toolbar_actionbar);
        // Four seconds of idle time lets the toolbar slide up by itself, which shows as a negative
        // translation; each tap then needs one second for its animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(toolbar.getTranslationY() < 0);
        currentCard(pager).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, toolbar.getTranslationY(), 0f);
        currentCard(pager).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(toolbar.getTranslationY() < 0);
    }

    @Test
    public void backOnTheQuizCardAsksAgainElseOpensTheExitScreen() {
        FlipContentActivity feed = openFeed();
        // Other keys (the volume) are left to the system.
        assertFalse(feed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        VerticalViewPager pager = feed.findViewById(R.id.verticalviewpager);
        int quizCard = 0;
        while (!BollyMasalaData.getInstance().getCardDetailsItem(quizCard).getM_type().equals("quiz")) quizCard++;
        pager.setCurrentItem(quizCard, false);
        // On the quiz card, back only shows the toast; on an ordinary card it starts ExitActivity,
        // whose close control finishes it.
        pressBack(feed);
        assertEquals("Tap back once more to exit", ShadowToast.getTextOfLatestToast());
        pager.setCurrentItem(0, false);
        pressBack(feed);
        ExitActivity exit = next(feed, ExitActivity.class);
        exit.findViewById(R.id.relativeClose).performClick();
        assertTrue(exit.isFinishing());
    }

    private static void pressBack(FlipContentActivity feed) {
        feed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A condition that is already true skips the loop, so this only idles the main looper once
        // and lets work posted by the key event run.
        waitFor(() -> true);
    }
}
