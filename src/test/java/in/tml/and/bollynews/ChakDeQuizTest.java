/*
 * Robolectric tests of the ChakDe quiz, reached as item 2 of the feed's outer flip pager and
 * driven through the AppTestBase helpers against the test server. playAllRight reads the same
 * question file the server serves and taps each listed answer. The score, winners list and
 * vouchers checked afterwards therefore depend on that file and on the server's judging. The
 * second test spends the plays through direct RequestConnection calls, uses the shared
 * Utils.isSurvey flag on the third play, and then checks the page's closing message. The third
 * test checks that the rules page URL follows the chosen locale.
 */
package in.tml.and.bollynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;

import in.tml.and.bollynews.activities.ChakDeLeaderBoardActivity;
import in.tml.and.bollynews.activities.ChakDeQuizActivity;
import in.tml.and.bollynews.activities.ChackDeVouchersActivity;
import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.GetSetGoChakDeActivity;
import in.tml.and.bollynews.activities.WebActivity;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.ChakDeData;
import in.tml.and.bollynews.fragments.ChakDeFragment;
import in.tml.and.bollynews.data.ChakDeQuizQuestionsData;
import in.tml.and.bollynews.data.ChakDeVouchersData;
import in.tml.and.bollynews.data.LeaderBoardData;
import in.tml.and.bollynews.utils.LocaleHelper;
import in.tml.and.bollynews.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class ChakDeQuizTest extends AppTestBase {

    /**
     * Jumps the outer pager without animation, then waits until the play button is in the window.
     * The root view is returned so that later lookups search the whole window and not only this
     * page.
     */
    private static View chakDePage(FlipContentActivity feed) {
        FlipContentActivity.mFlipPager.setCurrentItem(2, false);
        waitFor(() -> feed.findViewById(R.id.playButton) != null);
        return feed.findViewById(R.id.playButton).getRootView();
    }

    /** Plays a round from the ChakDe page, answering all right, and returns the score dialog. */
    private static Dialog playAllRight(FlipContentActivity feed) throws Exception {
        // Question q on screen is taken to match entry q-1 of the first object's "question" array,
        // so the server must serve this file in this order.
        JSONArray data = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/chakde.json")))).getJSONObject(0).getJSONArray("question");
        chakDePage(feed).findViewById(R.id.playButton).performClick();
        ChakDeQuizActivity quiz = next(next(feed, GetSetGoChakDeActivity.class), ChakDeQuizActivity.class);
        // Each tap waits until the counter shows q and the first button is enabled, so a tap never
        // lands before question q is on screen.
        for (int q = 1; q <= data.length(); q++) {
            final String number = String.valueOf(q);
            waitFor(() -> text(quiz.getWindow().getDecorView(), R.id.textViewQ1).equals(number) && quiz.findViewById(R.id.linearBtn1).isEnabled());
            String answer = data.getJSONObject(q - 1).getString("answer");
            // An answer of "1" taps the first button and any other value taps the second, so each
            // question is treated as having two choices.
            quiz.findViewById(answer.equals("1") ? R.id.linearBtn1 : R.id.linearBtn2).performClick();
        }
        // The score dialog is recognised by its chakDeFatteImage view, not merely by being the
        // latest dialog shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.chakDeFatteImage) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aRoundJudgedByTheServerWinsAVoucherAndTheWinnersListShowsIt() throws Exception {
        FlipContentActivity feed = verifiedUser("Zoya Khan", "9000066666");
        Dialog score = playAllRight(feed);
        assertEquals("20/20", ((TextView) score.findViewById(R.id.textViewScore)).getText().toString());
        // The play count is read from the first ChakDeData entry after the round has been posted.
        assertEquals(2, ChakDeData.getInstance().getData(0).getPlaycount());

        chakDePage(feed).findViewById(R.id.imageViewWinner).performClick();
        ChakDeLeaderBoardActivity winners = next(feed, ChakDeLeaderBoardActivity.class);
        waitFor(() -> ((ListView) winners.findViewById(R.id.listViewLeaderBoard)).getAdapter() != null);
        boolean listed = false;
        // The winner is looked up in LeaderBoardData rather than in the ListView's rows, so it
        // does not depend on how many rows are laid out; the |= keeps a match found at any index.
        for (int i = 0; i < LeaderBoardData.getInstance().getCount(); i++) {
            listed |= LeaderBoardData.getInstance().getData(i).getProfilename().equals("Zoya Khan");
        }
        assertTrue(listed);

        // The vouchers screen is built directly. Index 1 is the entry checked for a CD- code, so
        // the wait needs at least two entries.
        ChackDeVouchersActivity vouchers = Robolectric.buildActivity(ChackDeVouchersActivity.class).setup().get();
        waitFor(() -> ChakDeVouchersData.getInstance().getCount() > 1);
        String code = ChakDeVouchersData.getInstance().getData(1).getCoupons();
        assertTrue(code.startsWith("CD-"));
        ListView list = vouchers.findViewById(R.id.listViewChakDeVouchers);
        // A null view is passed, so the click is decided by position 1 alone, the same entry whose
        // code was read above.
        list.performItemClick(null, 1, 1);
        WebActivity redeem = next(vouchers, WebActivity.class);
        WebView page = redeem.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("code=" + code));
        // A picture of the page that fails leaves the page; the page itself failing shows the network message.
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The proxy answers only isForMainFrame and the error passed is null, so the client is
        // exercised on that flag alone.
        client.onReceivedError(page, request(false), null);
        assertEquals(null, shadowOf(page).getLastLoadDataWithBaseURL());
        client.onReceivedError(page, request(true), null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(redeem.getString(R.string.Unable_to_get_data_due_to_network_error)));
    }

    private static WebResourceRequest request(boolean forMainFrame) {
        // A dynamic proxy implements the interface: isForMainFrame returns the given flag and
        // every other method returns null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? forMainFrame : null);
    }

    @Test
    public void noPlayIsLeftOnceTheChancesAreSpent() throws Exception {
        FlipContentActivity feed = verifiedUser("Omar Ali", "9000077777");
        // Plays 1 and 2 each fetch questions for "0" and post a result; play 3 first goes through
        // the survey checks, then does the same.
        for (int play = 1; play <= 3; play++) {
            if (play == 3) {
                // At the survey stage the page offers a survey for a chance; none is available here.
                assertTrue(Utils.isSurvey);
                // A fresh feed is started with an empty Intent; the wait for isSurvey to clear
                // shows that the page handled the survey being unavailable.
                feed = start(FlipContentActivity.class, new Intent());
                waitFor(() -> !Utils.isSurvey);
                assertEquals(View.GONE, chakDePage(feed).findViewById(R.id.textViewMsgPollFish).getVisibility());
                // A survey answer that comes before the round's score dialog leaves the round as it is.
                chakDePage(feed).findViewById(R.id.playButton).performClick();
                GetSetGoChakDeActivity go = next(feed, GetSetGoChakDeActivity.class);
                // The flag is set after the get-set-go screen opens but before the quiz starts.
                // The quiz must clear it and still show question 1.
                Utils.isSurvey = true;
                ChakDeQuizActivity quiz = next(go, ChakDeQuizActivity.class);
                waitFor(() -> !Utils.isSurvey);
                assertEquals("1", text(quiz.getWindow().getDecorView(), R.id.textViewQ1));
            }
            assertTrue(RequestConnection.getChakDeQuizDetails(feed, "0"));
            assertTrue(ChakDeQuizQuestionsData.getInstance().getCount() > 0);
            assertTrue(RequestConnection.getChakDeQuizPostData(feed));
        }
        View page = chakDePage(feed);
        page.findViewById(R.id.playButton).performClick();
        // After the third play, a tap on play hides the button instead of starting a round. The
        // message and hidden lives row then show that no play is left.
        waitFor(() -> page.findViewById(R.id.playButton).getVisibility() == View.GONE);
        assertEquals("This week's ChakDe 20 is over", text(page, R.id.textViewMsg));
        assertEquals(View.GONE, ((LinearLayout) page.findViewById(R.id.linearLife)).getVisibility());
        // A survey answer that comes after the ChakDe page has left its screen changes nothing.
        for (Fragment shown : feed.getSupportFragmentManager().getFragments()) {
            if (shown instanceof ChakDeFragment) {
                // commitNow removes the fragment at once, so the callback below runs on a ChakDe
                // page that is no longer attached; the test only needs it not to throw.
                feed.getSupportFragmentManager().beginTransaction().remove(shown).commitNow();
                ((ChakDeFragment) shown).onPollfishSurveyNotAvailable();
            }
        }
    }

    @Test
    public void theRulesPageOpensInTheChosenLanguage() {
        FlipContentActivity feed = openFeed();
        chakDePage(feed).findViewById(R.id.imageViewInfo).performClick();
        // Each tap shows a new dialog, so the WebView is looked up again after the locale switch;
        // Hindi adds the _hi suffix to the page name.
        WebView rules = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        assertEquals("https://app.example/bollyapi/chakde_info.html", shadowOf(rules).getLastLoadedUrl());
        LocaleHelper.setLocale(feed, "hi");
        chakDePage(feed).findViewById(R.id.imageViewInfo).performClick();
        rules = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        assertEquals("https://app.example/bollyapi/chakde_info_hi.html", shadowOf(rules).getLastLoadedUrl());
    }
}
