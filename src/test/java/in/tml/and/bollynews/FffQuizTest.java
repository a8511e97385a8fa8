/*
 * End-to-end Robolectric tests of the weekly ten-question quiz reached from the feed's quiz card
 * or the exit screen. `startFromTheQuizCard` and `play` drive the UI, and `rightAnswers` reads the
 * correct answer IDs from the backend's data file so a chosen question can be missed on purpose.
 * The tests check the score, the attempts-left messages, the refusal of a second play after a full
 * score, the leaderboard and ticket coupons, and the re-post of an abandoned round made offline.
 * The helpers rely on singletons such as `BollyMasalaData` and `QuizAnswerData` that the app fills
 * as it runs.
 */
package in.tml.and.bollynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import in.tml.and.bollynews.activities.ExitActivity;
import in.tml.and.bollynews.activities.FFFMovieTicketsActivity;
import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.GetSetGoActivity;
import in.tml.and.bollynews.activities.LeaderBoardActivity;
import in.tml.and.bollynews.activities.LoginActivity;
import in.tml.and.bollynews.activities.QuizActivity;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.data.FFFMovieTicketsData;
import in.tml.and.bollynews.data.LeaderBoardData;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.data.QuizAnswerData;
import in.tml.and.bollynews.pager.VerticalViewPager;

@RunWith(RobolectricTestRunner.class)
public class FffQuizTest extends AppTestBase {

    /**
     * Answer buttons in on-screen order, so an index into `QuizAnswerData` maps to the button that
     * shows that answer.
     */
    private static final int[] BUTTONS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};

    /** The right answers, as the backend stand-in's data holds them (the app is not told those it judges). */
    private static Set<String> rightAnswers() throws Exception {
        // Reads only the first object of the file's array; a repeated answer ID collapses in the
        // set, which is harmless because only membership is tested.
        JSONArray questions = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/fff.json")))).getJSONObject(0).getJSONArray("question");
        Set<String> right = new HashSet<>();
        for (int i = 0; i < questions.length(); i++) right.add(questions.getJSONObject(i).getString("answer"));
        return right;
    }

    private static QuizActivity startFromTheQuizCard(FlipContentActivity feed) {
        VerticalViewPager pager = feed.findViewById(R.id.verticalviewpager);
        // Scans the loaded cards from the top for the first of type "quiz"; with no such card the
        // index runs past the list.
        int card = 0;
        while (!BollyMasalaData.getInstance().getCardDetailsItem(card).getM_type().equals("quiz")) card++;
        // Jumps without smooth scrolling so that `currentCard` finds the quiz card at once rather
        // than mid-animation.
        pager.setCurrentItem(card, false);
        currentCard(pager).performClick();
        // The card tap is expected to pass through the get-set-go screen before the quiz itself
        // starts.
        return next(next(feed, GetSetGoActivity.class), QuizActivity.class);
    }

    /** Answers the ten questions, wrongly at the given number (0 for none), and returns the result dialog. */
    private static Dialog play(QuizActivity quiz, int wrongAt) throws Exception {
        // Read afresh on each play, so both attempts in a test use the same key.
        Set<String> right = rightAnswers();
        for (int q = 1; q <= 10; q++) {
            final String number = String.valueOf(q);
            // The question counter alone is not enough: the answers are clickable only once the
            // button block is visible and the last button is enabled.
            waitFor(() -> text(quiz.getWindow().getDecorView(), R.id.textViewQ1).equals(number)
                    && quiz.findViewById(R.id.relativeButtons).getVisibility() == View.VISIBLE && quiz.findViewById(R.id.btn4).isEnabled());
            // Each button must start at or below the bottom of the one before it, so the four
            // answers are stacked without overlapping.
            for (int b = 1; b < 4; b++) assertTrue(quiz.findViewById(BUTTONS[b]).getTop() >= quiz.findViewById(BUTTONS[b - 1]).getBottom());
            // Picks the first of the four answers whose ID is in the right set; this assumes each
            // question offers one.
            int pick = 0;
            while (!right.contains(QuizAnswerData.getInstance().getData(pick).getAnswerID())) pick++;
            // Moves to the next button, wrapping around: a right answer on button 3 becomes button
            // 0, and on button 1 it becomes button 2.
            if (q == wrongAt) pick = (pick + 1) % 4;
            quiz.findViewById(BUTTONS[pick]).performClick();
            // Next appears only after an answer is judged, so clicking it earlier would not
            // advance.
            waitFor(() -> quiz.findViewById(R.id.linearNext).getVisibility() == View.VISIBLE);
            quiz.findViewById(R.id.nextButton).performClick();
        }
        // `relativeClose` tells the result dialog apart from any other dialog shown during the
        // round.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.relativeClose) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aWrongAnswerTheServerJudgesCostsThePointAndTheAttemptsCountDownToTheThird() throws Exception {
        FlipContentActivity feed = verifiedUser("Ira Sen", "9000044444");
        QuizActivity quiz = startFromTheQuizCard(feed);
        // Missing question 7 leaves 9 of 10, which is not a win, so the attempt counts against the
        // player.
        Dialog oops = play(quiz, 7);
        // `textViewScore` holds the points earned and `textViewScore1` the total available.
        assertEquals("9", ((TextView) oops.findViewById(R.id.textViewScore)).getText().toString());
        assertEquals("10", ((TextView) oops.findViewById(R.id.textViewScore1)).getText().toString());
        assertEquals(quiz.getString(R.string.Pull_up_your_socksTwo_more_attempts_left), text(oops.getWindow().getDecorView(), R.id.textViewMsg1));
        oops.findViewById(R.id.closeButton).performClick();
        // Closing the result dialog leads back through get-set-go to a fresh round.
        QuizActivity second = next(next(quiz, GetSetGoActivity.class), QuizActivity.class);
        oops = play(second, 3);
        assertEquals(quiz.getString(R.string.Pull_up_your_socksOne_more_attempts_left), text(oops.getWindow().getDecorView(), R.id.textViewMsg1));
        oops.findViewById(R.id.closeButton).performClick();
        // A third round still opens at question 1 with its answers enabled, so the third attempt
        // is allowed.
        QuizActivity third = next(next(second, GetSetGoActivity.class), QuizActivity.class);
        waitFor(() -> text(third.getWindow().getDecorView(), R.id.textViewQ1).equals("1") && third.findViewById(R.id.btn4).isEnabled());
    }

    @Test
    public void aFullScoreWinsATicketAndASecondPlayIsRefused() throws Exception {
        FlipContentActivity feed = verifiedUser("Dev Anand", "9000055555");
        QuizActivity quiz = startFromTheQuizCard(feed);
        // Passing 0 never matches a question number, so every answer is right.
        Dialog hurray = play(quiz, 0);
        assertTrue(hurray.findViewById(R.id.textMessage1) != null);
        int card = 0;
        while (!BollyMasalaData.getInstance().getCardDetailsItem(card).getM_type().equals("quiz")) card++;
        // The full score is written back onto the quiz card held in `BollyMasalaData`.
        assertEquals(10, BollyMasalaData.getInstance().getCardDetailsItem(card).getM_score());
        hurray.findViewById(R.id.shareButton).performClick();
        // Sharing the win ends the quiz activity.
        waitFor(quiz::isFinishing);

        // Asking for the quiz again now fails, and the server's status says the prize was already
        // "GIVEN".
        assertTrue(!RequestConnection.getQuizDetails(feed, "0"));
        assertEquals("GIVEN", ResponseData.getInstance().getM_Status());

        // The leaderboard is built on its own, and the winner must appear among its profile names.
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        ListView winners = board.findViewById(R.id.listViewLeaderBoard);
        waitFor(() -> winners.getAdapter() != null && winners.getAdapter().getCount() > 0);
        boolean listed = false;
        for (int i = 0; i < LeaderBoardData.getInstance().getCount(); i++) {
            listed |= LeaderBoardData.getInstance().getData(i).getProfilename().equals("Dev Anand");
        }
        assertTrue(listed);

        Robolectric.buildActivity(FFFMovieTicketsActivity.class).setup();
        // Item 1 is checked, so the list must hold at least two entries before the coupon prefix
        // is read.
        waitFor(() -> FFFMovieTicketsData.getInstance().getCount() > 1);
        assertTrue(FFFMovieTicketsData.getInstance().getData(1).getCoupons().startsWith("FFF-"));

        // The next start's exit screen says the week's quiz is played, with no Play button.
        newProcess();
        // After a simulated restart, going back from the feed opens the exit screen, which shows
        // the week's state.
        FlipContentActivity again = openFeed();
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ExitActivity exit = next(again, ExitActivity.class);
        assertEquals("You have played this week's quiz", text(exit.getWindow().getDecorView(), R.id.textViewMsg));
        assertEquals(View.GONE, exit.findViewById(R.id.playButton).getVisibility());
    }

    @Test
    public void theExitScreensPlayAsksForLoginThenStartsTheQuiz() throws Exception {
        FlipContentActivity anonymous = openFeed();
        anonymous.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ExitActivity exit = next(anonymous, ExitActivity.class);
        // Without a signed-in user, Play on the exit screen leads to login instead of the quiz.
        exit.findViewById(R.id.playButton).performClick();
        next(exit, LoginActivity.class);

        FlipContentActivity feed = verifiedUser("Rhea Bose", "9000012121");
        feed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ExitActivity signedIn = next(feed, ExitActivity.class);
        signedIn.findViewById(R.id.playButton).performClick();
        QuizActivity quiz = next(next(signedIn, GetSetGoActivity.class), QuizActivity.class);

        // Quitting offline offers to post the round again; back online, a retry posts it.
        waitFor(() -> quiz.findViewById(R.id.btn4).isEnabled());
        ConnectivityManager network = (ConnectivityManager) quiz.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the live network info so it can be restored after the offline quit.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the quit cannot post the round, so a retry button is offered.
        shadowOf(network).setActiveNetworkInfo(null);
        // Both key down and key up are sent, so the back press takes effect.
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.quitButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.quitButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.retryButton) != null);
        // The network is restored before Retry, so the retry posts the round and shows its result.
        shadowOf(network).setActiveNetworkInfo(online);
        ShadowDialog.getLatestDialog().findViewById(R.id.retryButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.relativeClose) != null);
        // No question was answered before quitting, so the posted round scores 0.
        assertEquals("0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewScore)).getText().toString());
    }
}
