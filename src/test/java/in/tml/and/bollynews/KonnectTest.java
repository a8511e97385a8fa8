/*
 * End-to-end Robolectric tests of the Konnect regional quiz: region choice, the timed true/false
 * round and its server-judged score, the once-only promotional pop-up, the no-contests and winners
 * pages, and the fallback region list. The tests enter through the category menu, through direct
 * activity starts, or through `RequestConnection` calls made straight from the test. The shared
 * singletons (`KonnectData`, `KonnectQuizQuestionsData`, `KonnectLeaderBoardData`) and
 * `Preferences` are read to check what the app stored.
 */
package in.tml.and.bollynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.KonnectGetSetGoActivity;
import in.tml.and.bollynews.activities.KonnectIntroActivity;
import in.tml.and.bollynews.activities.KonnectKnowMoreActivity;
import in.tml.and.bollynews.activities.KonnectNoContestsActivity;
import in.tml.and.bollynews.activities.KonnectQuizActivity;
import in.tml.and.bollynews.activities.KonnectSelectCityActivity;
import in.tml.and.bollynews.activities.KonnectWinnersActivity;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.KonnectData;
import in.tml.and.bollynews.data.KonnectLeaderBoardData;
import in.tml.and.bollynews.data.KonnectQuizQuestionsData;
import in.tml.and.bollynews.data.KonnectQuizQuestionsDataFields;
import in.tml.and.bollynews.db.KonnectDBAdapter;
import in.tml.and.bollynews.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class KonnectTest extends AppTestBase {

    @Test
    public void aRegionIsChosenKeptAndTheQuizScoresAsTheServerSays() throws Exception {
        // The questions in the backend's data file give the count of rounds and each question's
        // right button, "1" or otherwise.
        JSONArray data = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/konnect.json")))).getJSONObject(0).getJSONArray("question");
        FlipContentActivity feed = verifiedUser("Lata Iyer", "9000088888");
        // Category menu position 4 leads to the Konnect intro.
        tapMenu(feed, R.id.gridViewCategory, 4);
        KonnectIntroActivity intro = next(feed, KonnectIntroActivity.class);
        intro.findViewById(R.id.startButton).performClick();
        KonnectKnowMoreActivity knowMore = next(intro, KonnectKnowMoreActivity.class);
        knowMore.findViewById(R.id.closeButton).performClick();
        KonnectSelectCityActivity region = next(knowMore, KonnectSelectCityActivity.class);
        region.findViewById(R.id.startButton).performClick();
        // Starting with no region selected is refused with a toast and stays on this screen.
        assertEquals("Please select region", ShadowToast.getTextOfLatestToast());
        Spinner spinner = region.findViewById(R.id.spinner);
        // The spinner position is saved through `Preferences` as the city id, and Start reads it.
        spinner.setSelection(2);
        waitFor(() -> Preferences.getInstance().getKonnectCityId(region) == 2);
        region.findViewById(R.id.startButton).performClick();
        KonnectQuizActivity quiz = next(next(region, KonnectGetSetGoActivity.class), KonnectQuizActivity.class);
        assertEquals("konnect-1", Preferences.getInstance().getKonnectCity(quiz));
        // Uptime is taken after the quiz starts and is later compared with the reported duration.
        long began = SystemClock.uptimeMillis();
        for (int q = 1; q <= data.length(); q++) {
            final String number = String.valueOf(q);
            waitFor(() -> text(quiz.getWindow().getDecorView(), R.id.textViewQ1).equals(number) && quiz.findViewById(R.id.linearBtn1).isEnabled());
            // Idling the main looper advances the simulated clock by 2 seconds, so each answer
            // arrives at least 2 seconds after its question appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Question 2 is answered wrongly on purpose and all the others rightly.
            boolean right = q != 2;
            // `truth` says whether button 1 is the right one for this question.
            boolean truth = data.getJSONObject(q - 1).getString("answer").equals("1");
            // Button 1 is tapped when its correctness matches the intended outcome. For example,
            // on question 2 with answer "1", truth is true and right is false, so button 2 is
            // tapped and the answer is wrong.
            quiz.findViewById(truth == right ? R.id.linearBtn1 : R.id.linearBtn2).performClick();
        }
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.imageWorkout) != null);
        Dialog score = ShadowDialog.getLatestDialog();
        // With five questions and one missed, the score reads 4/5.
        assertTrue(((TextView) score.findViewById(R.id.textViewScore)).getText().toString().startsWith("4/5"));
        // Each answer carries the seconds since the round began: the round took the last one's.
        long took = (SystemClock.uptimeMillis() - began) / 1000;
        // Keeps only the digits of the time label, so "10 secs" gives 10.
        long shown = Long.parseLong(text(score.getWindow().getDecorView(), R.id.textViewTime).replaceAll("\\D", ""));
        // The lower bound comes from the 2-second idles, and the upper bound is the elapsed uptime
        // plus one second for truncation.
        assertTrue(shown + " secs shown for a round of " + took, shown >= 2 * data.length() && shown <= took + 1);
    }

    @Test
    public void aSignedInUsersNextStartShowsTheKonnectPopUpOnce() throws Exception {
        verifiedUser("Mira Das", "9000077777");
        // After sign-in, the next feed start shows the Konnect pop-up.
        FlipContentActivity again = openFeed();
        waitFor(() -> popUp() != null);
        popUp().findViewById(R.id.imageMain).performClick();
        next(again, KonnectIntroActivity.class);
        openFeed();
        // A later start shows no pop-up, so it appears once.
        assertEquals(null, popUp());
    }

    private static Dialog popUp() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Counts only a showing dialog with `imageMain`, so other dialogs do not register as the
        // pop-up.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.imageMain) != null ? dialog : null;
    }

    @Test
    public void theNoContestsPageLeadsToTheWinners() throws Exception {
        FlipContentActivity feed = verifiedUser("Tara Pal", "9000033333");
        // A full score puts the player among the winners.
        assertTrue(RequestConnection.getKonnectQuizDetails(feed, "1", "0"));
        // Loads the questions, then stores each with its own answer as the player's choice, so the
        // posted round scores full marks.
        KonnectDBAdapter.getInstance().openDatabase();
        for (int i = 0; i < KonnectQuizQuestionsData.getInstance().getCount(); i++) {
            KonnectQuizQuestionsDataFields question = KonnectQuizQuestionsData.getInstance().getData(i);
            KonnectDBAdapter.getInstance().updateRow_Quiz_Question(question.getQuestionid(), "1", "3", question.getAnswer(), question.getPoints(), "s1");
        }
        KonnectDBAdapter.getInstance().Close();
        // Posts the stored answers, then reloads the Konnect data that the no-contests page reads.
        assertTrue(RequestConnection.getKonnectQuizPostData(feed));
        assertTrue(RequestConnection.getKonnectData(RuntimeEnvironment.getApplication()));
        KonnectNoContestsActivity none = Robolectric.buildActivity(KonnectNoContestsActivity.class).setup().get();
        // The first message shows the no-contests text from the first Konnect data entry.
        assertEquals(KonnectData.getInstance().getData(0).getNocontesttext1(), text(none.getWindow().getDecorView(), R.id.textViewMsg1));
        none.findViewById(R.id.textViewMsg2).performClick();
        KonnectWinnersActivity winners = next(none, KonnectWinnersActivity.class);
        assertEquals("https://app.newsportal.example/konnectapi/konnect_winner/winner.html", shadowOf((WebView) winners.findViewById(R.id.webView)).getLastLoadedUrl());
        // A volume key press must not close the winners page.
        winners.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(winners.isFinishing());
        // A second look gets the same winners, not the list twice.
        int listed = KonnectLeaderBoardData.getInstance().getCount();
        // Records the leaderboard size after the first visit, so a second visit can be compared
        // with it.
        assertTrue(listed > 0);
        none.findViewById(R.id.textViewMsg2).performClick();
        next(none, KonnectWinnersActivity.class);
        // The count is unchanged, so a second load does not append the winners again.
        assertEquals(listed, KonnectLeaderBoardData.getInstance().getCount());
    }

    @Test
    public void withoutTheContestsDataTheFirstRegionOfTheFixedListCanBePlayed() throws Exception {
        verifiedUser("Ravi Rao", "9000099999");
        // Empties the contests data before the region screen opens, so its spinner must use its
        // own fixed list.
        KonnectData.getInstance().clearArrayList();
        KonnectSelectCityActivity region = start(KonnectSelectCityActivity.class, new Intent());
        ((Spinner) region.findViewById(R.id.spinner)).setSelection(1);
        // Spinner position 1 maps to city id 1 even without contests data, and Start proceeds to
        // get-set-go.
        waitFor(() -> Preferences.getInstance().getKonnectCityId(region) == 1);
        region.findViewById(R.id.startButton).performClick();
        next(region, KonnectGetSetGoActivity.class);
    }
}
