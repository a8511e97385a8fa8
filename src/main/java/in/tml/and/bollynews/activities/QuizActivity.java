/*
 * Runs one timed multiple-choice quiz round. Questions and their four answers are read from the
 * local database into the QuizQuestionsData and QuizAnswerData singletons and shown one at a time,
 * each with an 11-second CountDownTimer. Every pick, timeout or skip is written back through
 * DBAdapter under one session id. Questions whose correct answer id is "5" are judged by the
 * server through quizSingleAssetsTask; all others are judged from the answer's own isAnswer flag.
 * The JobInf callbacks, started through IntProgress, serve three jobs chosen by the isFinish and
 * isShare flags: loading questions at start, posting the finished round, and reporting a completed
 * share. After the post, the result dialogs read the quiz card in BollyMasalaData and the static
 * FlipContentActivity.quizcounter to choose between a win, a replay, a share prompt or leaving.
 */
package in.tml.and.bollynews.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.animations.Techniques;
import in.tml.and.bollynews.animations.YoYo;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.data.QuizAnswerData;
import in.tml.and.bollynews.data.QuizQuestionsData;
import in.tml.and.bollynews.data.QuizQuestionsDataFields;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.db.DBAdapter;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

/**
 * Implements JobInf so that IntProgress, which is constructed with this activity in every call
 * here, can invoke PreJob, DoJob and PostJob. PreJob is empty, so all of the work sits in DoJob
 * and its follow-up in PostJob.
 */
public class QuizActivity extends AppCompatActivity implements JobInf {
    TextView textViewQ1, textViewQ2, textViewTime, textViewTitle, textViewScore, textViewMsg1, textViewMsg2;
    ImageView imageView, imageViewMusic;
    /**
     * Ten progress dots, one per question of a ten-question round. They live in an inflated
     * dots_10_layout, and setDotViews colours them as the round moves on; the strip is only shown
     * when the round has exactly ten questions.
     */
    ImageView imageDots1, imageDots2, imageDots3, imageDots4, imageDots5, imageDots6, imageDots7, imageDots8, imageDots9, imageDots10;
    ProgressBar progressBar;
    Button nextButton, btn1, btn2, btn3, btn4;
    RelativeLayout relativeButtons;
    LinearLayout linearNext, linearDots;
    ImageView imageSmiley;
    /**
     * The question currently on screen, fetched by showQuizQuestion from QuizQuestionsData at
     * index counter. The answer handlers, the timer's onFinish and the retry dialog all read its
     * id, points and messages from here, so it must be set before any of them run.
     */
    QuizQuestionsDataFields questionsDataFields;

    /**
     * isFinish and isShare choose the DoJob request and the PostJob branch, and PostJob resets
     * whichever one it handles. bProgressResult carries the last request's success from the
     * background step to the UI step; DoJob and both AsyncTask subclasses write the same field, so
     * two jobs running at once would overwrite each other's result.
     */
    boolean isFinish = false;
    boolean bProgressResult = false;
    boolean isShare = false;
    /**
     * callbackManager receives the share screen's result through onActivityResult. shareDialog is
     * the single share dialog that every share button in the result dialogs reuses, so its
     * registered callback handles all of their outcomes.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    /**
     * totalTimer holds the seconds left on the countdown. timecount counts timer ticks for the
     * current question and is stored as the time taken. counter is the zero-based index of the
     * current question. score sums the points of correct answers. shareCount limits retries in
     * showShareSuccessDialog to two.
     */
    int totalTimer = 0, timecount = 0, attemptNotCount = 0, counter = 0, score = 0, shareCount = 0;
    /**
     * The countdown for the current question, replaced on each showQuizQuestion. The answer clicks
     * and the quit dialog cancel it, so that onFinish cannot also record a timeout for a question
     * that was already answered or abandoned.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Obtained once in onCreate and written with every question row, so all rows of this round
     * carry the same session id.
     */
    String sessionId = "";
    public static int beforeSharingRemainingTicketes = 0;
    /**
     * Set by showScoreOopsDialog only in the branches where no attempts remain: 1 when the quiz
     * card still has tickets and 2 when it has none. showShareSuccessDialog treats either value as
     * a reason to leave through the isExit route when it closes.
     */
    int isTempShare = 0;
    /**
     * Correctness flag of the last pick, where "1" means correct. It comes either from
     * QuizAnswerData or from the server's description field. setDotViews reads it again when it
     * colours the previous question's dot.
     */
    String isAns = "";
    /**
     * Number of questions in the round, refreshed on every showQuizQuestion. A card score equal to
     * it counts as a full score in PostJob. It also bounds the partial-score bands in
     * showScoreOopsDialog.
     */
    int totalQuestionCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // The share callbacks below only fire if onActivityResult forwards its results to this
        // CallbackManager, which the override further down does.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // A completed share is reported to the server. Setting isShare makes the next
                // DoJob call getFBShare and the next PostJob leave the screen.
                isShare = true;
                IntProgress progress = new IntProgress(QuizActivity.this);
                progress.execute();
            }

            @Override
            public void onCancel() {
                // A cancelled share opens the share-result dialog in its failure mode, since any
                // value other than 0 or 1 selects that mode. That mode offers up to two further
                // share attempts.
                showShareSuccessDialog(2);
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                // On a share error, the feed adapter is refreshed and the quiz closes without
                // offering a retry.
                FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                finish();
            }
        });

        relativeButtons = (RelativeLayout) findViewById(R.id.relativeButtons);
        linearNext = (LinearLayout) findViewById(R.id.linearNext);
        textViewTime = (TextView) findViewById(R.id.textViewTime);
        textViewScore = (TextView) findViewById(R.id.textViewScore);
        imageView = (ImageView) findViewById(R.id.imageView);
        imageViewMusic = (ImageView) findViewById(R.id.imageViewMusic);

        ImageView heartImageView1 = (ImageView) findViewById(R.id.heart1);
        ImageView heartImageView2 = (ImageView) findViewById(R.id.heart2);
        ImageView heartImageView3 = (ImageView) findViewById(R.id.heart3);

        // The hearts show attempts used, taken from the static quizcounter: 1 shows three whole
        // hearts, 2 shows one broken heart and 3 shows two. Any other value leaves the layout's
        // own images in place.
        if (FlipContentActivity.quizcounter == 1) {
            heartImageView1.setBackgroundResource(R.mipmap.ic_heart);
            heartImageView2.setBackgroundResource(R.mipmap.ic_heart);
            heartImageView3.setBackgroundResource(R.mipmap.ic_heart);
        } else if (FlipContentActivity.quizcounter == 2) {
            heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
            heartImageView2.setBackgroundResource(R.mipmap.ic_heart);
            heartImageView3.setBackgroundResource(R.mipmap.ic_heart);
        } else if (FlipContentActivity.quizcounter == 3) {
            heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
            heartImageView2.setBackgroundResource(R.mipmap.ic_broken_heart);
            heartImageView3.setBackgroundResource(R.mipmap.ic_heart);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // setProgressTintList only exists from API 21 (Lollipop). Older devices therefore tint the
        // progress drawable with a red colour filter instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        } else {
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
        }
        textViewQ1 = (TextView) findViewById(R.id.textViewQ1);
        textViewQ2 = (TextView) findViewById(R.id.textViewQ2);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        imageSmiley = (ImageView) findViewById(R.id.imageSmiley);
        textViewMsg1 = (TextView) findViewById(R.id.textViewMsg1);
        textViewMsg2 = (TextView) findViewById(R.id.textViewMsg2);
        nextButton = (Button) findViewById(R.id.nextButton);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);
        btn4 = (Button) findViewById(R.id.btn4);
        linearDots = (LinearLayout) findViewById(R.id.linearDots);

        // The screen starts with the four answer buttons visible and the result panel with the
        // next button hidden. The answer flow and the timeout later swap the two.
        relativeButtons.setVisibility(View.VISIBLE);
        linearNext.setVisibility(View.GONE);

        LayoutInflater layoutInflater = LayoutInflater.from(QuizActivity.this);
        // The dots layout is inflated without a parent and then added to linearDots. Because of
        // that, its ten ImageViews are looked up on the inflated view rather than through the
        // activity.
        View v = layoutInflater.inflate(R.layout.dots_10_layout, null);
        imageDots1 = (ImageView) v.findViewById(R.id.imageDots1);
        imageDots2 = (ImageView) v.findViewById(R.id.imageDots2);
        imageDots3 = (ImageView) v.findViewById(R.id.imageDots3);
        imageDots4 = (ImageView) v.findViewById(R.id.imageDots4);
        imageDots5 = (ImageView) v.findViewById(R.id.imageDots5);
        imageDots6 = (ImageView) v.findViewById(R.id.imageDots6);
        imageDots7 = (ImageView) v.findViewById(R.id.imageDots7);
        imageDots8 = (ImageView) v.findViewById(R.id.imageDots8);
        imageDots9 = (ImageView) v.findViewById(R.id.imageDots9);
        imageDots10 = (ImageView) v.findViewById(R.id.imageDots10);
        linearDots.addView(v);

        // Sets the toggle icon from the saved music preference before any sound is played.
        if (Preferences.getInstance().getMusicOnOff(QuizActivity.this)) {
            imageViewMusic.setBackgroundResource(R.mipmap.music_orange_icon);
        } else {
            imageViewMusic.setBackgroundResource(R.mipmap.music_orange_icon_mute);
        }

        // The event and log calls are wrapped so that any exception they throw cannot stop the
        // screen from opening; the same wrapping recurs wherever these calls appear below.
        try {
            Utils.InsertApsalarLog(QuizActivity.this, "Quiz_Question");
            Utils.gtmOpenScreenEvent(QuizActivity.this, "Quiz_Question");
        } catch (Exception e) {
        }
        Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_QUESTION, "", "");
        Utils.fireGCMEvent(QuizActivity.this, "quiz_started");
        sessionId = Utils.getSessionId();

        // Neither isFinish nor isShare is set yet, so this run takes DoJob's default branch and
        // loads questions from the database. On success, PostJob adjusts quizcounter and shows the
        // first question; on failure it shows a toast and leaves.
        IntProgress progress = new IntProgress(this);
        progress.execute();

        imageViewMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the saved music flag and restarts background music with the new value.
                // Every effect sound is stopped in both branches, so only the background track
                // follows the toggle straight away.
                if (Preferences.getInstance().getMusicOnOff(QuizActivity.this)) {
                    imageViewMusic.setBackgroundResource(R.mipmap.music_orange_icon_mute);
                    Preferences.getInstance().setMusicOnOff(QuizActivity.this, false);
                    Utils.playBGMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
                    Utils.playCorrectAnswerMusic(QuizActivity.this, false);
                    Utils.playWrongAnswerMusic(QuizActivity.this, false);
                    Utils.playTimeOverMusic(QuizActivity.this, false);
                    Utils.playHurryMusic(QuizActivity.this, false);
                    Utils.playBooMusic(QuizActivity.this, false);
                } else {
                    imageViewMusic.setBackgroundResource(R.mipmap.music_orange_icon);
                    Preferences.getInstance().setMusicOnOff(QuizActivity.this, true);
                    Utils.playBGMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
                    Utils.playCorrectAnswerMusic(QuizActivity.this, false);
                    Utils.playWrongAnswerMusic(QuizActivity.this, false);
                    Utils.playTimeOverMusic(QuizActivity.this, false);
                    Utils.playHurryMusic(QuizActivity.this, false);
                    Utils.playBooMusic(QuizActivity.this, false);
                }
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stopping the countdown first keeps onFinish from writing a timeout row for a
                // question that has just been answered.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // The other three buttons are disabled at once, so a second tap cannot start a
                // competing answer flow. nextButton's handler enables all four again.
                btn2.setEnabled(false);
                btn3.setEnabled(false);
                btn4.setEnabled(false);

                // A correct answer id of "5" means the server judges the answer. Offline, the
                // retry dialog opens and remembers answer index 0. Online, the pick is stored with
                // zero points, and quizSingleAssetsTask(0) later calls btn1Click with the server's
                // verdict.
                if (questionsDataFields.getCorrectAnswerID().equalsIgnoreCase("5")) {
                    if (!Utils.checkNetworkConnection(QuizActivity.this)) {
                        showPostQuizDialog(0, 0);
                    } else {
                        DBAdapter.getInstance().openDatabase();
                        DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(0).getAnswerID(), "0", sessionId, "true");
                        DBAdapter.getInstance().Close();
                        new quizSingleAssetsTask(0).execute();
                    }
                } else {
                    // For a locally judged question, answer 0's isAnswer flag decides right or
                    // wrong. The flag is kept in isAns so that setDotViews can colour this
                    // question's dot later.
                    isAns = QuizAnswerData.getInstance().getData(0).getIsAnswer();
                    btn1Click(isAns);
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                btn1.setEnabled(false);
                btn3.setEnabled(false);
                btn4.setEnabled(false);

                // Same flow as the first button. Answer index 1 is passed to the retry dialog, to
                // the stored row and to the server task.
                if (questionsDataFields.getCorrectAnswerID().equalsIgnoreCase("5")) {
                    if (!Utils.checkNetworkConnection(QuizActivity.this)) {
                        showPostQuizDialog(0, 1);
                    } else {
                        DBAdapter.getInstance().openDatabase();
                        DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(1).getAnswerID(), "0", sessionId, "true");
                        DBAdapter.getInstance().Close();
                        new quizSingleAssetsTask(1).execute();
                    }
                } else {
                    // Locally judged: answer 1's flag decides the outcome and is kept for the dot
                    // colouring.
                    isAns = QuizAnswerData.getInstance().getData(1).getIsAnswer();
                    btn2Click(isAns);
                }
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                btn1.setEnabled(false);
                btn2.setEnabled(false);
                btn4.setEnabled(false);

                //IF THE CORRECT ANSWER ID IS 5 THEN CALL API AND GET THE ANSWER
                if (questionsDataFields.getCorrectAnswerID().equalsIgnoreCase("5")) {
                    // Offline: the retry dialog keeps index 2, so that a later retry stores and
                    // posts this same pick.
                    if (!Utils.checkNetworkConnection(QuizActivity.this)) {
                        showPostQuizDialog(0, 2);
                    } else {
                        DBAdapter.getInstance().openDatabase();
                        DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(2).getAnswerID(), "0", sessionId, "true");
                        DBAdapter.getInstance().Close();
                        new quizSingleAssetsTask(2).execute();
                    }
                } else {
                    // Locally judged: answer 2's flag decides the outcome.
                    isAns = QuizAnswerData.getInstance().getData(2).getIsAnswer();
                    btn3Click(isAns);
                }
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                btn1.setEnabled(false);
                btn2.setEnabled(false);
                btn3.setEnabled(false);

                // Same flow as the first button, using answer index 3 throughout.
                if (questionsDataFields.getCorrectAnswerID().equalsIgnoreCase("5")) {
                    if (!Utils.checkNetworkConnection(QuizActivity.this)) {
                        showPostQuizDialog(0, 3);
                    } else {
                        DBAdapter.getInstance().openDatabase();
                        DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(3).getAnswerID(), "0", sessionId, "true");
                        DBAdapter.getInstance().Close();
                        new quizSingleAssetsTask(3).execute();
                    }
                } else {
                    // Locally judged: answer 3's flag decides the outcome.
                    isAns = QuizAnswerData.getInstance().getData(3).getIsAnswer();
                    btn4Click(isAns);
                }
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Next stays disabled until showQuizQuestion enables it again. This way, repeated
                // taps during the 500 ms zoom-out cannot advance the round twice.
                nextButton.setEnabled(false);

                // Any result sound still playing from the last answer or timeout is cut before the
                // transition.
                Utils.playCorrectAnswerMusic(QuizActivity.this, false);
                Utils.playWrongAnswerMusic(QuizActivity.this, false);
                Utils.playHurryMusic(QuizActivity.this, false);
                Utils.playBooMusic(QuizActivity.this, false);
                Utils.playTimeOverMusic(QuizActivity.this, false);

                // The answer buttons were disabled by the previous pick. They are enabled here,
                // before the next question is drawn.
                btn1.setEnabled(true);
                btn2.setEnabled(true);
                btn3.setEnabled(true);
                btn4.setEnabled(true);

                YoYo.with(Techniques.ZoomOut).duration(500).playOn(imageView);
                YoYo.with(Techniques.ZoomOut).duration(500).playOn(textViewTitle);
                // Only the zoom-out of the result panel carries a listener. The question text and
                // image zoom out alongside it with the same 500 ms duration, so the next step
                // starts when all three have finished.
                YoYo.with(Techniques.ZoomOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        // counter is zero-based, so count minus one is the last question. With 10
                        // questions, pressing next on index 9 posts the whole round instead of
                        // advancing.
                        if (counter == QuizQuestionsData.getInstance().getCount() - 1) {
                            // Offline, the final retry dialog opens with the internet message.
                            // Online, all sounds stop and IntProgress runs with isFinish set, so
                            // DoJob posts the round and PostJob picks the result dialog.
                            if (!Utils.checkNetworkConnection(QuizActivity.this)) {
                                showPostQuizFinalDialog(0);
                            } else {
                                isFinish = true;
                                Utils.playBGMusic(QuizActivity.this, false);
                                Utils.playCorrectAnswerMusic(QuizActivity.this, false);
                                Utils.playWrongAnswerMusic(QuizActivity.this, false);
                                Utils.playTimeOverMusic(QuizActivity.this, false);
                                Utils.playHurryMusic(QuizActivity.this, false);
                                Utils.playBooMusic(QuizActivity.this, false);
                                IntProgress progress = new IntProgress(QuizActivity.this);
                                progress.execute();
                            }
                        } else {
                            // Background music resumes for the next question, following the saved
                            // preference.
                            Utils.playBGMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));

                            try {
                                Utils.InsertApsalarLog(QuizActivity.this, "Quiz_Question");
                                Utils.gtmOpenScreenEvent(QuizActivity.this, "Quiz_Question");
                            } catch (Exception e) {
                            }
                            Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_QUESTION, "", "");
                            // On the second-to-last question (index 8 of 10) the button is
                            // relabelled before counter moves on, so the last question's button
                            // reads Finish.
                            if (counter == QuizQuestionsData.getInstance().getCount() - 2) {
                                nextButton.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Finish));
                            }
                            // counter must advance before showQuizQuestion runs, because that
                            // method reads the question at counter and colours the dot for counter
                            // minus one.
                            counter++;
                            showQuizQuestion();
                        }

                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(linearNext);
            }
        });
    }

    /**
     * Plays the outcome for the first button. ans is "1" for a correct pick and anything else for
     * a wrong one; it comes from QuizAnswerData or, for server-judged questions, from the response
     * description. A card-flip animation runs on the chosen button: its start fades out the other
     * three buttons, and its end scores and stores the pick. 500 ms later, the result panel
     * replaces the buttons. btn2Click to btn4Click repeat this flow with their own button and
     * answer index.
     */
    public void btn1Click(final String ans) {

        // Background music stops so the right or wrong sound plays on its own. It restarts in
        // showQuizQuestion.
        Utils.playBGMusic(QuizActivity.this, false);

        // The sound is chosen before the flip starts. Each sound is passed the music preference,
        // so nothing plays when music is off.
        if (ans.equalsIgnoreCase("1")) {
            Utils.playCorrectAnswerMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
        } else {
            Utils.playWrongAnswerMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
        }

        Animation myanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_flip_left_in);
        myanim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // The flipped button stays visible and disabled. The other three fade out over 500
                // ms and are made INVISIBLE, not GONE, at the end of each fade, so the layout
                // keeps its size.
                btn1.setVisibility(View.VISIBLE);
                btn1.setEnabled(false);

                YoYo.with(Techniques.FadeOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        btn2.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(btn2);

                YoYo.with(Techniques.FadeOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        btn3.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(btn3);

                YoYo.with(Techniques.FadeOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        btn4.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(btn4);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Correct pick: the question's points are parsed with Integer.parseInt, which
                // throws NumberFormatException for anything but a plain integer string, and then
                // added to score. For example, a score of 20 plus points "10" gives 30. The row
                // for this question is written again with attempt "1", the ticks so far, answer
                // 0's id and these points.
                if (ans.equalsIgnoreCase("1")) {
                    imageSmiley.setImageResource(R.mipmap.right_ans_img);
                    textViewMsg1.setText(questionsDataFields.getRightAnswerLingo());
                    textViewMsg2.setText(questionsDataFields.getRightAnswerLingo1());
                    btn1.setBackgroundResource(R.mipmap.quiz_right_answer);
                    score = score + Integer.parseInt(questionsDataFields.getPoints());
                    textViewScore.setText("" + score);
                    DBAdapter.getInstance().openDatabase();
                    DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(0).getAnswerID(), questionsDataFields.getPoints(), sessionId, "true");
                    DBAdapter.getInstance().Close();
                } else {
                    // Wrong pick: the wrong-answer image and messages are shown, and the row is
                    // written with "0" points, so the score and the stored total stay unchanged.
                    imageSmiley.setImageResource(R.mipmap.wrong_ans_img);
                    textViewMsg1.setText(questionsDataFields.getWrongAnswerLingo());
                    textViewMsg2.setText(questionsDataFields.getWrongAnswerLingo1());
                    btn1.setBackgroundResource(R.mipmap.quiz_wrong_answer);
                    score = score + 0;
                    textViewScore.setText("" + score);
                    DBAdapter.getInstance().openDatabase();
                    DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(0).getAnswerID(), "0", sessionId, "true");
                    DBAdapter.getInstance().Close();
                }
                // After a further 500 ms, the flip sound is replaced by a follow-up sound: one for
                // a correct pick, another for a wrong one. Then the result panel zooms in while
                // relativeButtons becomes GONE, so only linearNext can be reached.
                btn1.postDelayed(new Runnable() {
                    public void run() {

                        if (ans.equalsIgnoreCase("1")) {
                            Utils.playCorrectAnswerMusic(QuizActivity.this, false);
                            Utils.playHurryMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
                        } else {
                            Utils.playWrongAnswerMusic(QuizActivity.this, false);
                            Utils.playBooMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
                        }

                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(imageSmiley);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewMsg1);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewMsg2);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(nextButton);
                        relativeButtons.setVisibility(View.GONE);
                        linearNext.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(linearNext);
                        try {
                            Utils.InsertApsalarLog(QuizActivity.this, "Quiz_Answer");
                            Utils.gtmOpenScreenEvent(QuizActivity.this, "Quiz_Answer");
                        } catch (Exception e) {
                        }
                        Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_ANSWER, "", "");
                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        btn1.startAnimation(myanim);


        // This click event is logged as soon as the flip starts, before any animation has
        // finished.
        Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_ANSWER_CLICK, "", "");

    }

    /**
     * Same flow as btn1Click, for the second button and answer index 1. In this case buttons 1, 3
     * and 4 fade out.
     */
    public void btn2Click(final String ans) {

        Utils.playBGMusic(QuizActivity.this, false);

        if (ans.equalsIgnoreCase("1")) {
            Utils.playCorrectAnswerMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
        } else {
            Utils.playWrongAnswerMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
        }

        Animation myanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_flip_left_in);
        myanim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // The chosen button is kept visible and disabled while the others fade.
                btn2.setVisibility(View.VISIBLE);
                btn2.setEnabled(false);

                YoYo.with(Techniques.FadeOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        btn1.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(btn1);

                YoYo.with(Techniques.FadeOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        btn3.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(btn3);

                YoYo.with(Techniques.FadeOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        btn4.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(btn4);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Right or wrong decides the image, messages, the background of button 2 and the
                // points added.
                if (ans.equalsIgnoreCase("1")) {
                    imageSmiley.setImageResource(R.mipmap.right_ans_img);
                    textViewMsg1.setText(questionsDataFields.getRightAnswerLingo());
                    textViewMsg2.setText(questionsDataFields.getRightAnswerLingo1());
                    btn2.setBackgroundResource(R.mipmap.quiz_right_answer);
                    score = score + Integer.parseInt(questionsDataFields.getPoints());
                    textViewScore.setText("" + score);
                    DBAdapter.getInstance().openDatabase();
                    // The stored answer id is taken from index 1, so that it matches the button
                    // that was pressed.
                    DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(1).getAnswerID(), questionsDataFields.getPoints(), sessionId, "true");
                    DBAdapter.getInstance().Close();
                } else {
                    imageSmiley.setImageResource(R.mipmap.wrong_ans_img);
                    textViewMsg1.setText(questionsDataFields.getWrongAnswerLingo());
                    textViewMsg2.setText(questionsDataFields.getWrongAnswerLingo1());
                    btn2.setBackgroundResource(R.mipmap.quiz_wrong_answer);
                    score = score + 0;
                    textViewScore.setText("" + score);
                    DBAdapter.getInstance().openDatabase();
                    DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(1).getAnswerID(), "0", sessionId, "true");
                    DBAdapter.getInstance().Close();
                }
                // The result panel appears 500 ms after the flip ends, as in btn1Click.
                btn2.postDelayed(new Runnable() {
                    public void run() {

                        if (ans.equalsIgnoreCase("1")) {
                            Utils.playCorrectAnswerMusic(QuizActivity.this, false);
                            Utils.playHurryMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
                        } else {
                            Utils.playWrongAnswerMusic(QuizActivity.this, false);
                            Utils.playBooMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
                        }

                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(imageSmiley);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewMsg1);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewMsg2);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(nextButton);
                        relativeButtons.setVisibility(View.GONE);
                        linearNext.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(linearNext);
                        try {
                            Utils.InsertApsalarLog(QuizActivity.this, "Quiz_Answer");
                            Utils.gtmOpenScreenEvent(QuizActivity.this, "Quiz_Answer");
                        } catch (Exception e) {
                        }
                        Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_ANSWER, "", "");
                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        btn2.startAnimation(myanim);


        Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_ANSWER_CLICK, "", "");

    }

    /**
     * Same flow as btn1Click, for the third button and answer index 2. Buttons 1, 2 and 4 fade
     * out.
     */
    public void btn3Click(final String ans) {

        Utils.playBGMusic(QuizActivity.this, false);

        if (ans.equalsIgnoreCase("1")) {
            Utils.playCorrectAnswerMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
        } else {
            Utils.playWrongAnswerMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
        }

        Animation myanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_flip_left_in);
        myanim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Button 3 stays visible and disabled during the fades.
                btn3.setVisibility(View.VISIBLE);
                btn3.setEnabled(false);

                YoYo.with(Techniques.FadeOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        btn1.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(btn1);

                YoYo.with(Techniques.FadeOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        btn2.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(btn2);

                YoYo.with(Techniques.FadeOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        btn4.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(btn4);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The outcome for button 3: the points are parsed and added only when ans is "1".
                if (ans.equalsIgnoreCase("1")) {
                    imageSmiley.setImageResource(R.mipmap.right_ans_img);
                    textViewMsg1.setText(questionsDataFields.getRightAnswerLingo());
                    textViewMsg2.setText(questionsDataFields.getRightAnswerLingo1());
                    btn3.setBackgroundResource(R.mipmap.quiz_right_answer);
                    score = score + Integer.parseInt(questionsDataFields.getPoints());
                    textViewScore.setText("" + score);
                    DBAdapter.getInstance().openDatabase();
                    // Row for this question stored with answer index 2's id and the earned points.
                    DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(2).getAnswerID(), questionsDataFields.getPoints(), sessionId, "true");
                    DBAdapter.getInstance().Close();
                } else {
                    imageSmiley.setImageResource(R.mipmap.wrong_ans_img);
                    textViewMsg1.setText(questionsDataFields.getWrongAnswerLingo());
                    textViewMsg2.setText(questionsDataFields.getWrongAnswerLingo1());
                    btn3.setBackgroundResource(R.mipmap.quiz_wrong_answer);
                    score = score + 0;
                    textViewScore.setText("" + score);
                    DBAdapter.getInstance().openDatabase();
                    DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(2).getAnswerID(), "0", sessionId, "true");
                    DBAdapter.getInstance().Close();
                }
                // The delayed result panel again follows 500 ms after the flip, as in the other
                // answer methods.
                btn3.postDelayed(new Runnable() {
                    public void run() {

                        if (ans.equalsIgnoreCase("1")) {
                            Utils.playCorrectAnswerMusic(QuizActivity.this, false);
                            Utils.playHurryMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
                        } else {
                            Utils.playWrongAnswerMusic(QuizActivity.this, false);
                            Utils.playBooMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
                        }

                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(imageSmiley);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewMsg1);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewMsg2);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(nextButton);
                        relativeButtons.setVisibility(View.GONE);
                        linearNext.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(linearNext);
                        try {
                            Utils.InsertApsalarLog(QuizActivity.this, "Quiz_Answer");
                            Utils.gtmOpenScreenEvent(QuizActivity.this, "Quiz_Answer");
                        } catch (Exception e) {
                        }
                        Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_ANSWER, "", "");
                    }
                }, 500);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        btn3.startAnimation(myanim);


        Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_ANSWER_CLICK, "", "");

    }

    /**
     * Same flow as btn1Click, for the fourth button and answer index 3. Buttons 1, 2 and 3 fade
     * out.
     */
    public void btn4Click(final String ans) {

        Utils.playBGMusic(QuizActivity.this, false);

        if (ans.equalsIgnoreCase("1")) {
            Utils.playCorrectAnswerMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
        } else {
            Utils.playWrongAnswerMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
        }

        Animation myanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_flip_left_in);
        myanim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Button 4 stays visible and disabled during the fades.
                btn4.setVisibility(View.VISIBLE);
                btn4.setEnabled(false);

                YoYo.with(Techniques.FadeOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        btn1.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(btn1);

                YoYo.with(Techniques.FadeOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        btn2.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(btn2);

                YoYo.with(Techniques.FadeOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        btn3.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(btn3);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The outcome for button 4 sets its background, the messages and the score.
                if (ans.equalsIgnoreCase("1")) {
                    imageSmiley.setImageResource(R.mipmap.right_ans_img);
                    textViewMsg1.setText(questionsDataFields.getRightAnswerLingo());
                    textViewMsg2.setText(questionsDataFields.getRightAnswerLingo1());
                    btn4.setBackgroundResource(R.mipmap.quiz_right_answer);
                    score = score + Integer.parseInt(questionsDataFields.getPoints());
                    textViewScore.setText("" + score);
                    DBAdapter.getInstance().openDatabase();
                    // Row for this question stored with answer index 3's id and the earned points.
                    DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(3).getAnswerID(), questionsDataFields.getPoints(), sessionId, "true");
                    DBAdapter.getInstance().Close();
                } else {
                    imageSmiley.setImageResource(R.mipmap.wrong_ans_img);
                    textViewMsg1.setText(questionsDataFields.getWrongAnswerLingo());
                    textViewMsg2.setText(questionsDataFields.getWrongAnswerLingo1());
                    btn4.setBackgroundResource(R.mipmap.quiz_wrong_answer);
                    score = score + 0;
                    textViewScore.setText("" + score);
                    DBAdapter.getInstance().openDatabase();
                    DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(3).getAnswerID(), "0", sessionId, "true");
                    DBAdapter.getInstance().Close();
                }
                // The result panel is shown 500 ms after the flip ends.
                btn4.postDelayed(new Runnable() {
                    public void run() {

                        if (ans.equalsIgnoreCase("1")) {
                            Utils.playCorrectAnswerMusic(QuizActivity.this, false);
                            Utils.playHurryMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
                        } else {
                            Utils.playWrongAnswerMusic(QuizActivity.this, false);
                            Utils.playBooMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));
                        }

                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(imageSmiley);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewMsg1);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewMsg2);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(nextButton);
                        relativeButtons.setVisibility(View.GONE);
                        linearNext.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.ZoomIn).duration(500).playOn(linearNext);
                        try {
                            Utils.InsertApsalarLog(QuizActivity.this, "Quiz_Answer");
                            Utils.gtmOpenScreenEvent(QuizActivity.this, "Quiz_Answer");
                        } catch (Exception e) {
                        }
                        Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_ANSWER, "", "");
                    }
                }, 500);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        btn4.startAnimation(myanim);


        Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_ANSWER_CLICK, "", "");

    }


    @Override
    public void PreJob() {


    }

    /**
     * Picks one request by flag priority: isFinish posts the finished round, then isShare reports
     * the share, and otherwise questions are loaded from the local database. bProgressResult is
     * cleared first, so an exception in the database branch, which is only printed, leaves it
     * false; PostJob then shows the error toast.
     */
    @Override
    public void DoJob() {
        bProgressResult = false;

        if (isFinish) {
            bProgressResult = RequestConnection.getQuizPostData(QuizActivity.this);
        } else if (isShare) {
            bProgressResult = RequestConnection.getFBShare(QuizActivity.this);
        } else {
            try {
                DBAdapter.getInstance().openDatabase();
                bProgressResult = DBAdapter.getInstance().getData_Quiz_ShowQuestion();
                DBAdapter.getInstance().Close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles the outcome of whichever job DoJob ran. It checks the same flags in the same order
     * and clears the flag it handles, so later IntProgress runs default to other branches.
     */
    @Override
    public void PostJob() {
        if (isFinish) {
            isFinish = false;
            // For every quiz-type card: tickets left and a card score equal to the question count
            // show the hurray dialog. No tickets but a full score shows the score dialog when
            // Utils.isForFun is set, and the fun dialog otherwise. Anything else shows the oops
            // dialog. The score compared here is the card's, not the local score field.
            if (bProgressResult) {
                for (int i = 0; i < BollyMasalaData.getInstance().getCount(); i++) {
                    if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_type().equalsIgnoreCase("quiz")) {
                        if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_remtickets() > 0 && BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score() == totalQuestionCount) {
                            showHurrayDialog();
                        } else if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_remtickets() < 1 && BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score() == totalQuestionCount) {
                            if (Utils.isForFun) {
                                showScoreFullDialog();
                            } else {
                                showFunDialog();
                            }
                        } else {
                            showScoreOopsDialog();
                        }
                    }
                }
                // The completion events fire only after a successful post, whatever dialog was
                // chosen.
                try {
                    Utils.fireGCMEvent(QuizActivity.this, "quiz_complete");
                    Utils.InsertApsalarLog(QuizActivity.this, "Quiz_Complete");
                    Utils.gtmScreenEvent(QuizActivity.this, "Quiz_Complete", "Quiz_Complete", "Quiz_Complete", "Click", "");
                } catch (Exception e) {
                }
                Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_COMPLETE, "", "");
            } else {
                // A failed post reopens the final retry dialog with the server message.
                showPostQuizFinalDialog(1);
            }
        } else if (isShare) {
            isShare = false;


            // If ExitActivity.isExit is set, it is cleared and the feed activity is brought to the
            // front with CLEAR_TOP and SINGLE_TOP, which removes the activities above it.
            // Otherwise, the feed list is refreshed and this screen simply finishes.
            if (ExitActivity.isExit) {
                ExitActivity.isExit = false;
                Intent intent = new Intent(QuizActivity.this, FlipContentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                finish();
            }

        } else if (bProgressResult) {


            // quizcounter counts attempts. It is incremented here, and then, for a quiz card whose
            // remaining chances equal its total, raised to totalchance while still within it or
            // set to totalchance plus one beyond it. Example with totalchance 3: quizcounter 0
            // becomes 1 and then 3; quizcounter 3 becomes 4 and stays 4.
            FlipContentActivity.quizcounter = FlipContentActivity.quizcounter + 1;

            for (int i = 0; i < BollyMasalaData.getInstance().getCount(); i++) {
                if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_type().equalsIgnoreCase("quiz")) {
                    if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_remchance() == BollyMasalaData.getInstance().getCardDetailsItem(i).getM_totalchance()) {
                        if (FlipContentActivity.quizcounter > BollyMasalaData.getInstance().getCardDetailsItem(i).getM_totalchance()) {
                            FlipContentActivity.quizcounter = (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_totalchance() + 1);
                        } else {
                            FlipContentActivity.quizcounter = BollyMasalaData.getInstance().getCardDetailsItem(i).getM_totalchance();
                        }
                    }
                }
            }

            // The questions have loaded, so the first question is drawn with counter still at 0.
            showQuizQuestion();
        } else {
            // Loading failed: a toast is shown, and the screen is left the same way as after a
            // share.
            Toast toast = Toast.makeText(QuizActivity.this, Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
            toast.show();
            if (ExitActivity.isExit) {
                ExitActivity.isExit = false;
                Intent intent = new Intent(QuizActivity.this, FlipContentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                finish();
            }
        }
    }

    /**
     * Resets the per-question state, starts an 11-second countdown and draws the question at
     * counter with its four answers. The answers must be loaded into QuizAnswerData by
     * getData_Quiz_Answers before the buttons read indices 0 to 3, so those steps cannot be
     * reordered. It is called once after loading and once after each next press.
     */
    public void showQuizQuestion() {

        // timecount restarts at zero, so the ticks recorded with each answer count only the time
        // spent on this question.
        timecount = 0;

        progressBar.setProgress(0);
        // The countdown is given 11 × 1000 ms with one tick per second.
        totalTimer = 11;
        startCountTime(totalTimer);

        Utils.playBGMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));

        relativeButtons.setVisibility(View.VISIBLE);
        linearNext.setVisibility(View.GONE);

        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn3.setVisibility(View.VISIBLE);
        btn4.setVisibility(View.VISIBLE);

        // Re-enables next, which the previous next press disabled.
        nextButton.setEnabled(true);
        // The right or wrong backgrounds from the previous question are reset to the plain answer
        // image.
        btn1.setBackgroundResource(R.mipmap.quiz_answer);
        btn2.setBackgroundResource(R.mipmap.quiz_answer);
        btn3.setBackgroundResource(R.mipmap.quiz_answer);
        btn4.setBackgroundResource(R.mipmap.quiz_answer);

        questionsDataFields = QuizQuestionsData.getInstance().getData(counter);

        DBAdapter.getInstance().openDatabase();
        // Fills QuizAnswerData with this question's answers. The button texts and the isAnswer
        // lookups in the click handlers read from it.
        DBAdapter.getInstance().getData_Quiz_Answers(questionsDataFields.getQuestionID());
        DBAdapter.getInstance().Close();

        totalQuestionCount = QuizQuestionsData.getInstance().getCount();

        // The dots strip has exactly ten views, so it is only shown for a ten-question round.
        if (QuizQuestionsData.getInstance().getCount() == 10) {
            linearDots.setVisibility(View.VISIBLE);
        } else {
            linearDots.setVisibility(View.GONE);
        }

        // The position is shown 1-based; for example, counter 0 of 10 reads 1 and 10.
        textViewQ1.setText("" + (counter + 1));
        textViewQ2.setText("" + QuizQuestionsData.getInstance().getCount());
        textViewScore.setText("" + score);
        // The question text is trimmed and then parsed as HTML.
        textViewTitle.setText(Html.fromHtml(questionsDataFields.getQuestion().trim()));
        YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewTitle);
        // ImageLoader loads the question image into imageView with the rounded display options.
        // The zoom-in animation runs at the same time.
        ImageLoader.getInstance().displayImage(questionsDataFields.getQuestionImage(), imageView, Utils.GetDisplayOptionForRoundedImage());
        YoYo.with(Techniques.ZoomIn).duration(500).playOn(imageView);
        btn1.setText(QuizAnswerData.getInstance().getData(0).getAnswerText().trim());
        YoYo.with(Techniques.FadeInLeft).duration(500).playOn(btn1);
        btn2.setText(QuizAnswerData.getInstance().getData(1).getAnswerText().trim());
        YoYo.with(Techniques.FadeInRight).duration(500).playOn(btn2);
        btn3.setText(QuizAnswerData.getInstance().getData(2).getAnswerText().trim());
        YoYo.with(Techniques.FadeInLeft).duration(500).playOn(btn3);
        btn4.setText(QuizAnswerData.getInstance().getData(3).getAnswerText().trim());
        YoYo.with(Techniques.FadeInRight).duration(500).playOn(btn4);
        // Runs last, after counter has moved on, so it colours the dot of the question just left.
        setDotViews();
    }

    /**
     * Colours the dot of the question at index counter minus one, after calling
     * getData_Quiz_ShowDots for the quiz. The dot is green when the given answer id equals the
     * correct id, or when the question was attempted, its correct id is "5" and isAns is "1". It
     * is red for any other attempted answer and for attempt "0". In any other case, a yellow mark
     * goes on the following dot, or on dot 10 itself when counter is 10. Nothing happens for
     * counter 0 or above 10.
     */
    private void setDotViews() {
        QuizQuestionsDataFields questionData = null;
        // questionData stays null when counter is 0. Every branch below needs counter to be
        // between 1 and 10, so it is only used once it has been set.
        if (counter > 0) {
            try {
                DBAdapter.getInstance().openDatabase();
                DBAdapter.getInstance().getData_Quiz_ShowDots(questionsDataFields.getQuizId());
                DBAdapter.getInstance().Close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: on entering question 4, counter is 3, so index 2 is read and imageDots3 is
            // coloured.
            questionData = QuizQuestionsData.getInstance().getData(counter - 1);
        }
        if (counter == 1) {
            if (questionData.getGivenAnswerID().trim().equalsIgnoreCase(questionData.getCorrectAnswerID().trim())) {
                imageDots1.setBackgroundResource(R.mipmap.dot_green);
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("1")) {
                // isAns still holds the verdict for the previous question here, because
                // showQuizQuestion runs before the next pick. Server-judged questions (correct id
                // "5") only turn green on that verdict.
                if (isAns.trim().equalsIgnoreCase("1") && questionData.getCorrectAnswerID().trim().equalsIgnoreCase("5")) {
                    imageDots1.setBackgroundResource(R.mipmap.dot_green);
                } else {
                    imageDots1.setBackgroundResource(R.mipmap.dot_red);
                }
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("0")) {
                imageDots1.setBackgroundResource(R.mipmap.dot_red);
            } else {
                imageDots2.setBackgroundResource(R.mipmap.dot_yellow);
            }

        } else if (counter == 2) {
            if (questionData.getGivenAnswerID().trim().equalsIgnoreCase(questionData.getCorrectAnswerID().trim())) {
                imageDots2.setBackgroundResource(R.mipmap.dot_green);
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("1")) {
                if (isAns.trim().equalsIgnoreCase("1") && questionData.getCorrectAnswerID().trim().equalsIgnoreCase("5")) {
                    imageDots2.setBackgroundResource(R.mipmap.dot_green);
                } else {
                    imageDots2.setBackgroundResource(R.mipmap.dot_red);
                }
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("0")) {
                imageDots2.setBackgroundResource(R.mipmap.dot_red);
            } else {
                imageDots3.setBackgroundResource(R.mipmap.dot_yellow);
            }

        } else if (counter == 3) {
            if (questionData.getGivenAnswerID().trim().equalsIgnoreCase(questionData.getCorrectAnswerID().trim())) {
                imageDots3.setBackgroundResource(R.mipmap.dot_green);
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("1")) {
                if (isAns.trim().equalsIgnoreCase("1") && questionData.getCorrectAnswerID().trim().equalsIgnoreCase("5")) {
                    imageDots3.setBackgroundResource(R.mipmap.dot_green);
                } else {
                    imageDots3.setBackgroundResource(R.mipmap.dot_red);
                }
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("0")) {
                imageDots3.setBackgroundResource(R.mipmap.dot_red);
            } else {
                imageDots4.setBackgroundResource(R.mipmap.dot_yellow);
            }

        } else if (counter == 4) {
            if (questionData.getGivenAnswerID().trim().equalsIgnoreCase(questionData.getCorrectAnswerID().trim())) {
                imageDots4.setBackgroundResource(R.mipmap.dot_green);
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("1")) {
                if (isAns.trim().equalsIgnoreCase("1") && questionData.getCorrectAnswerID().trim().equalsIgnoreCase("5")) {
                    imageDots4.setBackgroundResource(R.mipmap.dot_green);
                } else {
                    imageDots4.setBackgroundResource(R.mipmap.dot_red);
                }
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("0")) {
                imageDots4.setBackgroundResource(R.mipmap.dot_red);
            } else {
                imageDots5.setBackgroundResource(R.mipmap.dot_yellow);
            }

        } else if (counter == 5) {
            if (questionData.getGivenAnswerID().trim().equalsIgnoreCase(questionData.getCorrectAnswerID().trim())) {
                imageDots5.setBackgroundResource(R.mipmap.dot_green);
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("1")) {
                if (isAns.trim().equalsIgnoreCase("1") && questionData.getCorrectAnswerID().trim().equalsIgnoreCase("5")) {
                    imageDots5.setBackgroundResource(R.mipmap.dot_green);
                } else {
                    imageDots5.setBackgroundResource(R.mipmap.dot_red);
                }
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("0")) {
                imageDots5.setBackgroundResource(R.mipmap.dot_red);
            } else {
                imageDots6.setBackgroundResource(R.mipmap.dot_yellow);
            }

        } else if (counter == 6) {
            if (questionData.getGivenAnswerID().trim().equalsIgnoreCase(questionData.getCorrectAnswerID().trim())) {
                imageDots6.setBackgroundResource(R.mipmap.dot_green);
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("1")) {
                if (isAns.trim().equalsIgnoreCase("1") && questionData.getCorrectAnswerID().trim().equalsIgnoreCase("5")) {
                    imageDots6.setBackgroundResource(R.mipmap.dot_green);
                } else {
                    imageDots6.setBackgroundResource(R.mipmap.dot_red);
                }
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("0")) {
                imageDots6.setBackgroundResource(R.mipmap.dot_red);
            } else {
                imageDots7.setBackgroundResource(R.mipmap.dot_yellow);
            }

        } else if (counter == 7) {
            if (questionData.getGivenAnswerID().trim().equalsIgnoreCase(questionData.getCorrectAnswerID().trim())) {
                imageDots7.setBackgroundResource(R.mipmap.dot_green);
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("1")) {
                if (isAns.trim().equalsIgnoreCase("1") && questionData.getCorrectAnswerID().trim().equalsIgnoreCase("5")) {
                    imageDots7.setBackgroundResource(R.mipmap.dot_green);
                } else {
                    imageDots7.setBackgroundResource(R.mipmap.dot_red);
                }
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("0")) {
                imageDots7.setBackgroundResource(R.mipmap.dot_red);
            } else {
                imageDots8.setBackgroundResource(R.mipmap.dot_yellow);
            }

        } else if (counter == 8) {
            if (questionData.getGivenAnswerID().trim().equalsIgnoreCase(questionData.getCorrectAnswerID().trim())) {
                imageDots8.setBackgroundResource(R.mipmap.dot_green);
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("1")) {
                if (isAns.trim().equalsIgnoreCase("1") && questionData.getCorrectAnswerID().trim().equalsIgnoreCase("5")) {
                    imageDots8.setBackgroundResource(R.mipmap.dot_green);
                } else {
                    imageDots8.setBackgroundResource(R.mipmap.dot_red);
                }
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("0")) {
                imageDots8.setBackgroundResource(R.mipmap.dot_red);
            } else {
                imageDots9.setBackgroundResource(R.mipmap.dot_yellow);
            }

        } else if (counter == 9) {
            if (questionData.getGivenAnswerID().trim().equalsIgnoreCase(questionData.getCorrectAnswerID().trim())) {
                imageDots9.setBackgroundResource(R.mipmap.dot_green);
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("1")) {
                if (isAns.trim().equalsIgnoreCase("1") && questionData.getCorrectAnswerID().trim().equalsIgnoreCase("5")) {
                    imageDots9.setBackgroundResource(R.mipmap.dot_green);
                } else {
                    imageDots9.setBackgroundResource(R.mipmap.dot_red);
                }
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("0")) {
                imageDots9.setBackgroundResource(R.mipmap.dot_red);
            } else {
                imageDots10.setBackgroundResource(R.mipmap.dot_yellow);
            }

        } else if (counter == 10) {
            if (questionData.getGivenAnswerID().trim().equalsIgnoreCase(questionData.getCorrectAnswerID().trim())) {
                imageDots10.setBackgroundResource(R.mipmap.dot_green);
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("1")) {
                if (isAns.trim().equalsIgnoreCase("1") && questionData.getCorrectAnswerID().trim().equalsIgnoreCase("5")) {
                    imageDots10.setBackgroundResource(R.mipmap.dot_green);
                } else {
                    imageDots10.setBackgroundResource(R.mipmap.dot_red);
                }
            } else if (questionData.getIsAttempt().trim().equalsIgnoreCase("0")) {
                imageDots10.setBackgroundResource(R.mipmap.dot_red);
            } else {
                imageDots10.setBackgroundResource(R.mipmap.dot_yellow);
            }

        }


    }


    /**
     * Counts down timer seconds with one-second ticks. Each tick adds one to timecount, keeps the
     * whole seconds left in totalTimer, shows them, and sets the progress to max minus seconds
     * left. Example: at 7400 ms left, integer division gives 7, so 7 is shown and, for a bar max
     * of 10, progress becomes 3.
     */
    private void startCountTime(final int timer) {

        countDownTimer = new CountDownTimer(timer * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timecount = timecount + 1;
                int totalTime = (int) (millisUntilFinished / 1000);
                totalTimer = totalTime;
                textViewTime.setText("" + totalTime);
                progressBar.setProgress(progressBar.getMax() - totalTime);
            }

            @Override
            public void onFinish() {
                // The final second also counts toward timecount, and attemptNotCount adds one for
                // each timeout.
                timecount = timecount + 1;
                textViewTime.setText("0");
                progressBar.setProgress(progressBar.getMax());
                attemptNotCount++;

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // The time-over sound follows the music preference, like the answer sounds.
                Utils.playTimeOverMusic(QuizActivity.this, Preferences.getInstance().getMusicOnOff(QuizActivity.this));

                // The UI and row updates only run when a question has been loaded.
                if (questionsDataFields != null) {

                    imageSmiley.setImageResource(R.mipmap.time_out_img);
                    textViewMsg1.setText(questionsDataFields.getTimeOverLingo());
                    textViewMsg2.setText(questionsDataFields.getTimeOverLingo1());
                    YoYo.with(Techniques.ZoomIn).duration(500).playOn(imageSmiley);
                    YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewMsg1);
                    YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewMsg2);
                    YoYo.with(Techniques.ZoomIn).duration(500).playOn(nextButton);
                    // The buttons become INVISIBLE and their panel GONE, so after a timeout only
                    // the result panel with next can be reached.
                    btn1.setVisibility(View.INVISIBLE);
                    btn2.setVisibility(View.INVISIBLE);
                    btn3.setVisibility(View.INVISIBLE);
                    btn4.setVisibility(View.INVISIBLE);
                    relativeButtons.setVisibility(View.GONE);
                    linearNext.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.ZoomIn).duration(500).playOn(linearNext);
                    try {
                        Utils.InsertApsalarLog(QuizActivity.this, "Quiz_Answer");
                        Utils.gtmOpenScreenEvent(QuizActivity.this, "Quiz_Answer");
                    } catch (Exception e) {
                    }
                    Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_ANSWER, "", "");

                    DBAdapter.getInstance().openDatabase();
                    // Timeout row: attempt "0", answer id "0" and zero points, stored with the
                    // ticks counted.
                    DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "0", timecount + "", "0", "0", sessionId, "true");
                    DBAdapter.getInstance().Close();

                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Every sound stops when the screen is no longer visible. Background music only restarts
     * through showQuizQuestion, the music toggle or the next button.
     */
    @Override
    protected void onStop() {
        super.onStop();

        Utils.playBGMusic(QuizActivity.this, false);
        Utils.playCorrectAnswerMusic(QuizActivity.this, false);
        Utils.playWrongAnswerMusic(QuizActivity.this, false);
        Utils.playTimeOverMusic(QuizActivity.this, false);
        Utils.playHurryMusic(QuizActivity.this, false);
        Utils.playBooMusic(QuizActivity.this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Back never leaves the screen directly; it opens the quit confirmation instead.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so that the share dialog's outcome reaches the FacebookCallback
        // registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Full-screen, non-cancelable confirmation, shown from the start callback of its ZoomIn
     * animation. Quitting stops the countdown, marks the current question and all later ones as
     * not attempted, then posts the round like a normal finish, or opens the final retry dialog
     * when offline. Cancelling only closes the dialog, and the countdown keeps running.
     */
    public void showQuitDialog() {
        final Dialog dialog = new Dialog(QuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_quit);
        dialog.setCancelable(false);
        // Copying the window's attributes and setting MATCH_PARENT in both directions stretches
        // the transparent dialog window over the whole screen. The same setup recurs in every
        // dialog below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        final LinearLayout linearDialog = (LinearLayout) dialog.findViewById(R.id.linearDialog);
        final Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        final Button quitButton = (Button) dialog.findViewById(R.id.quitButton);

        YoYo.with(Techniques.ZoomIn).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
                dialog.show();
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

            }
        }).playOn(linearDialog);

        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                YoYo.with(Techniques.ZoomOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                        // This work waits for the ZoomOut to end, so the dialog animates out
                        // before the countdown is cancelled and the rows are written.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        dialog.dismiss();

                        // mark every remaining question as not attempted
                        int timeoutCounter = QuizQuestionsData.getInstance().getCount() - counter;
                        // Example: 10 questions with counter at 3 give 7 rows, for indices 3 to 9.
                        // counter is advanced inside the loop and ends equal to the question
                        // count.
                        for (int i = 0; i < timeoutCounter; i++) {
                            DBAdapter.getInstance().openDatabase();
                            DBAdapter.getInstance().updateRow_Quiz_Question(QuizQuestionsData.getInstance().getData(counter).getQuestionID(), "0", timecount + "", "0", "0", sessionId, "true");
                            DBAdapter.getInstance().Close();
                            counter = counter + 1;
                        }

                        // Offline, so the retry dialog for posting the whole quiz opens.
                        if (!Utils.checkNetworkConnection(QuizActivity.this)) {
                            showPostQuizFinalDialog(0);
                        } else {
                            // isFinish routes the IntProgress run to posting the round, and
                            // PostJob then chooses the result dialog just as after a normal
                            // finish.
                            isFinish = true;
                            Utils.fireGCMEvent(QuizActivity.this, "quiz_cancelled");
                            Utils.playBGMusic(QuizActivity.this, false);
                            Utils.playCorrectAnswerMusic(QuizActivity.this, false);
                            Utils.playWrongAnswerMusic(QuizActivity.this, false);
                            Utils.playTimeOverMusic(QuizActivity.this, false);
                            Utils.playHurryMusic(QuizActivity.this, false);
                            Utils.playBooMusic(QuizActivity.this, false);
                            IntProgress progress = new IntProgress(QuizActivity.this);
                            progress.execute();
                        }
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(linearDialog);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.ZoomOut).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                }).playOn(linearDialog);

            }
        });

    }

    /**
     * Win dialog for a full score while tickets remain. Its message depends on ResponseData's
     * status from the post: "OK" shows the ticket notice, and any other status the
     * already-registered notice. Share opens the link share built from ResponseData; close
     * refreshes the feed and finishes.
     */
    public void showHurrayDialog() {
        final Dialog dialog = new Dialog(QuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_hurray);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        final ImageView shareButton = (ImageView) dialog.findViewById(R.id.shareButton);
        final RelativeLayout relativeClose = (RelativeLayout) dialog.findViewById(R.id.relativeClose);

        TextView msgTextView = (TextView) dialog.findViewById(R.id.textMessage1);

        Utils.fireGCMEvent(QuizActivity.this, "quiz_win_hurray");

        try {
            Utils.InsertApsalarLog(QuizActivity.this, "FFF_Quiz_Win");
            Utils.gtmOpenScreenEvent(QuizActivity.this, "FFF_Quiz_Win");
        } catch (Exception e) {
        }
        Utils.callMISClick(QuizActivity.this, Utils.MIS_FFF_QUIZ_WIN, "", "");

        // The dialog is shown before its message is set; the text changes while the dialog is
        // already on screen.
        dialog.show();

        if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
            msgTextView.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.You_would_shortly_receive_your_tickets_in_your_inboxYou_can_also_check_My_Account_under_Menu_));
        } else {
            msgTextView.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.This_email_is_already_registered_with_us));
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                // ShareDialog.canShow checks whether link content can be shared. When it cannot,
                // the tap only dismisses the dialog and the activity stays open.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(ResponseData.getInstance().getM_ContentUrl()))
                            .setContentTitle(ResponseData.getInstance().getM_Title())
                            .setContentDescription(ResponseData.getInstance().getM_Desc())
                            .setImageUrl(Uri.parse(ResponseData.getInstance().getM_ImageUrl()))
                            .build();

                    shareDialog.show(linkContent);
                }
            }
        });

        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.fireGCMEvent(QuizActivity.this, "quiz_win_hurray_close");
                FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                dialog.dismiss();
                QuizActivity.this.finish();

            }
        });
    }

    /**
     * Shown for a full score with no tickets left when Utils.isForFun is false. It offers the same
     * link share, and closing returns to the feed through the isExit route or finishes.
     */
    public void showFunDialog() {
        final Dialog dialog = new Dialog(QuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_fun);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        final ImageView shareButton = (ImageView) dialog.findViewById(R.id.shareButton);
        final RelativeLayout relativeClose = (RelativeLayout) dialog.findViewById(R.id.relativeClose);

        Utils.fireGCMEvent(QuizActivity.this, "quiz_win_loose_fun");

        try {
            Utils.InsertApsalarLog(QuizActivity.this, "FFF_Quiz_Fun_Loose");
            Utils.gtmOpenScreenEvent(QuizActivity.this, "FFF_Quiz_Fun_Loose");
        } catch (Exception e) {
        }
        Utils.callMISClick(QuizActivity.this, Utils.MIS_FFF_QUIZ_FUN_LOOSE, "", "");

        dialog.show();

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(ResponseData.getInstance().getM_ContentUrl()))
                            .setContentTitle(ResponseData.getInstance().getM_Title())
                            .setContentDescription(ResponseData.getInstance().getM_Desc())
                            .setImageUrl(Uri.parse(ResponseData.getInstance().getM_ImageUrl()))
                            .build();

                    shareDialog.show(linkContent);
                }
            }
        });

        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.fireGCMEvent(QuizActivity.this, "quiz_win_loose_fun_close");
                // Both branches finish this activity. Only the isExit branch restarts the feed
                // activity, and only the other one refreshes the feed adapter.
                if (ExitActivity.isExit) {
                    ExitActivity.isExit = false;
                    Intent intent = new Intent(QuizActivity.this, FlipContentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                } else {
                    FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                    finish();
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Shown for a full score with no tickets left when Utils.isForFun is true. It behaves like
     * showFunDialog but uses its own layout, a Button for sharing and its own events.
     */
    public void showScoreFullDialog() {
        final Dialog dialog = new Dialog(QuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_score);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        final Button shareButton = (Button) dialog.findViewById(R.id.shareButton);
        final RelativeLayout relativeClose = (RelativeLayout) dialog.findViewById(R.id.relativeClose);

        Utils.fireGCMEvent(QuizActivity.this, "quiz_win_4_fun");

        try {
            Utils.InsertApsalarLog(QuizActivity.this, "FFF_Quiz_Fun_Win");
            Utils.gtmOpenScreenEvent(QuizActivity.this, "FFF_Quiz_Fun_Win");
        } catch (Exception e) {
        }
        Utils.callMISClick(QuizActivity.this, Utils.MIS_FFF_QUIZ_FUN_WIN, "", "");

        dialog.show();

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(ResponseData.getInstance().getM_ContentUrl()))
                            .setContentTitle(ResponseData.getInstance().getM_Title())
                            .setContentDescription(ResponseData.getInstance().getM_Desc())
                            .setImageUrl(Uri.parse(ResponseData.getInstance().getM_ImageUrl()))
                            .build();

                    shareDialog.show(linkContent);
                }
            }
        });

        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.fireGCMEvent(QuizActivity.this, "quiz_win_4_fun_close");
                if (ExitActivity.isExit) {
                    ExitActivity.isExit = false;
                    Intent intent = new Intent(QuizActivity.this, FlipContentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                } else {
                    FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                    finish();
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Result for a card score below the question count, built from the quiz card in
     * BollyMasalaData. Whether tickets remain sets the replay label (try again or play) and the
     * isTempShare value. A score of 6 or more, against 0 to 5, decides whether sharing is offered
     * once attempts run out. While quizcounter is within totalchance, the button starts a new
     * round through quizAssetsTask after a network check.
     */
    public void showScoreOopsDialog() {
        final Dialog dialog = new Dialog(QuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_score_oops);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        final ImageView shareButton = (ImageView) dialog.findViewById(R.id.shareButton);
        final RelativeLayout relativeClose = (RelativeLayout) dialog.findViewById(R.id.relativeClose);
        final Button closeButton = (Button) dialog.findViewById(R.id.closeButton);

        TextView textViewScore = (TextView) dialog.findViewById(R.id.textViewScore);
        TextView textViewScore1 = (TextView) dialog.findViewById(R.id.textViewScore1);
        TextView textViewMsg = (TextView) dialog.findViewById(R.id.textViewMsg);
        TextView textViewMsg1 = (TextView) dialog.findViewById(R.id.textViewMsg1);

        ImageView heartImageView1 = (ImageView) dialog.findViewById(R.id.heart1);
        ImageView heartImageView2 = (ImageView) dialog.findViewById(R.id.heart2);
        ImageView heartImageView3 = (ImageView) dialog.findViewById(R.id.heart3);

        // A score below 0, or at or above the question count, matches no branch and leaves the
        // layout's defaults. The 6-and-up band is also capped by totalQuestionCount, so with 6 or
        // fewer questions it can never match.
        for (int i = 0; i < BollyMasalaData.getInstance().getCount(); i++) {
            if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_type().equalsIgnoreCase("quiz")) {
                if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_remtickets() > 0) {
                    // Example: tickets 2, score 7 of 10, totalchance 3 and quizcounter 2 give one
                    // broken heart, the two-attempts text, a hidden share button and a try again
                    // button.
                    if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score() >= 6 && BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score() < totalQuestionCount) {
                        textViewScore.setText("" + BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score());
                        textViewScore1.setText("" + totalQuestionCount);
                        textViewMsg.setVisibility(View.GONE);
                        // Hearts and message are only drawn for quizcounter 2 or 3. Other values
                        // within the limit keep the layout's hearts and message.
                        if (FlipContentActivity.quizcounter <= BollyMasalaData.getInstance().getCardDetailsItem(i).getM_totalchance()) {
                            if (FlipContentActivity.quizcounter == 2) {
                                heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
                                heartImageView2.setBackgroundResource(R.mipmap.ic_heart);
                                heartImageView3.setBackgroundResource(R.mipmap.ic_heart);
                                textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Pull_up_your_socksTwo_more_attempts_left));
                            } else if (FlipContentActivity.quizcounter == 3) {
                                heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
                                heartImageView2.setBackgroundResource(R.mipmap.ic_broken_heart);
                                heartImageView3.setBackgroundResource(R.mipmap.ic_heart);
                                textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Pull_up_your_socksOne_more_attempts_left));
                            }
                            shareButton.setVisibility(View.GONE);
                            closeButton.setVisibility(View.VISIBLE);
                            closeButton.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.try_again));
                            closeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Offline, an app dialog reports the network problem and the
                                    // score dialog stays open. Online, quizAssetsTask fetches a
                                    // new round and opens GetSetGoActivity.
                                    if (!Utils.checkNetworkConnection(QuizActivity.this)) {
                                        try {
                                            final in.tml.and.bollynews.dialogs.Dialog dialog = new in.tml.and.bollynews.dialogs.Dialog(QuizActivity.this, "Network Connection", "Unable to connect! Please check your internet connection and try again");
                                            dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        new quizAssetsTask().execute();
                                    }
                                }
                            });
                        } else {
                            // Attempts are used up, so all hearts are broken. With a score of 6 or
                            // more, the share button replaces closeButton, while relativeClose
                            // still closes the dialog.
                            heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
                            heartImageView2.setBackgroundResource(R.mipmap.ic_broken_heart);
                            heartImageView3.setBackgroundResource(R.mipmap.ic_broken_heart);
                            textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Still_show_off_your_score_to_your_friends));
                            shareButton.setVisibility(View.VISIBLE);
                            closeButton.setVisibility(View.GONE);
                            isTempShare = 1;
                        }
                    } else if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score() >= 0 && BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score() <= 5) {
                        textViewScore.setText("" + BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score());
                        textViewScore1.setText("" + totalQuestionCount);
                        textViewMsg.setVisibility(View.GONE);
                        // Scores 0 to 5 get the same attempt handling. Once attempts run out, only
                        // a close button is shown and sharing is not offered.
                        if (FlipContentActivity.quizcounter <= BollyMasalaData.getInstance().getCardDetailsItem(i).getM_totalchance()) {
                            if (FlipContentActivity.quizcounter == 2) {
                                heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
                                heartImageView2.setBackgroundResource(R.mipmap.ic_heart);
                                heartImageView3.setBackgroundResource(R.mipmap.ic_heart);
                                textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Pull_up_your_socksTwo_more_attempts_left));
                            } else if (FlipContentActivity.quizcounter == 3) {
                                heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
                                heartImageView2.setBackgroundResource(R.mipmap.ic_broken_heart);
                                heartImageView3.setBackgroundResource(R.mipmap.ic_heart);
                                textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Pull_up_your_socksOne_more_attempts_left));
                            }
                            shareButton.setVisibility(View.GONE);
                            closeButton.setVisibility(View.VISIBLE);
                            closeButton.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.try_again));
                            closeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!Utils.checkNetworkConnection(QuizActivity.this)) {
                                        try {
                                            final in.tml.and.bollynews.dialogs.Dialog dialog = new in.tml.and.bollynews.dialogs.Dialog(QuizActivity.this, "Network Connection", "Unable to connect! Please check your internet connection and try again");
                                            dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        new quizAssetsTask().execute();
                                    }
                                }
                            });
                        } else {
                            heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
                            heartImageView2.setBackgroundResource(R.mipmap.ic_broken_heart);
                            heartImageView3.setBackgroundResource(R.mipmap.ic_broken_heart);
                            textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.But_dont_lose_heartTry_again_next_week));
                            shareButton.setVisibility(View.GONE);
                            closeButton.setVisibility(View.VISIBLE);
                            closeButton.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.fff_close));
                            isTempShare = 1;
                            // No network dialog is declared in this listener, so dialog here
                            // refers to the score dialog itself.
                            closeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (ExitActivity.isExit) {
                                        ExitActivity.isExit = false;
                                        Intent intent = new Intent(QuizActivity.this, FlipContentActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        finish();
                                        dialog.dismiss();
                                    } else {
                                        finish();
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                } else if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_remtickets() < 1) {
                    // With no tickets left, the flow mirrors the branches above, except that the
                    // replay button reads play and isTempShare becomes 2.
                    if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score() >= 6 && BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score() < totalQuestionCount) {
                        textViewScore.setText("" + BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score());
                        textViewScore1.setText("" + totalQuestionCount);
                        textViewMsg.setVisibility(View.GONE);
                        if (FlipContentActivity.quizcounter <= BollyMasalaData.getInstance().getCardDetailsItem(i).getM_totalchance()) {
                            if (FlipContentActivity.quizcounter == 2) {
                                heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
                                heartImageView2.setBackgroundResource(R.mipmap.ic_heart);
                                heartImageView3.setBackgroundResource(R.mipmap.ic_heart);
                                textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Pull_up_your_socksTwo_more_attempts_left));
                            } else if (FlipContentActivity.quizcounter == 3) {
                                heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
                                heartImageView2.setBackgroundResource(R.mipmap.ic_broken_heart);
                                heartImageView3.setBackgroundResource(R.mipmap.ic_heart);
                                textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Pull_up_your_socksOne_more_attempts_left));
                            }
                            shareButton.setVisibility(View.GONE);
                            closeButton.setVisibility(View.VISIBLE);
                            closeButton.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.play));
                            closeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!Utils.checkNetworkConnection(QuizActivity.this)) {
                                        try {
                                            final in.tml.and.bollynews.dialogs.Dialog dialog = new in.tml.and.bollynews.dialogs.Dialog(QuizActivity.this, "Network Connection", "Unable to connect! Please check your internet connection and try again");
                                            dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        new quizAssetsTask().execute();
                                    }
                                }
                            });
                        } else {
                            heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
                            heartImageView2.setBackgroundResource(R.mipmap.ic_broken_heart);
                            heartImageView3.setBackgroundResource(R.mipmap.ic_broken_heart);
                            textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Still_show_off_your_score_to_your_friends));
                            shareButton.setVisibility(View.VISIBLE);
                            closeButton.setVisibility(View.GONE);
                            isTempShare = 2;
                        }
                    } else if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score() >= 0 && BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score() <= 5) {
                        textViewScore.setText("" + BollyMasalaData.getInstance().getCardDetailsItem(i).getM_score());
                        textViewScore1.setText("" + totalQuestionCount);
                        textViewMsg.setVisibility(View.GONE);
                        // Scores 0 to 5 with no tickets: replay while attempts remain, otherwise
                        // close only.
                        if (FlipContentActivity.quizcounter <= BollyMasalaData.getInstance().getCardDetailsItem(i).getM_totalchance()) {
                            if (FlipContentActivity.quizcounter == 2) {
                                heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
                                heartImageView2.setBackgroundResource(R.mipmap.ic_heart);
                                heartImageView3.setBackgroundResource(R.mipmap.ic_heart);
                                textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Pull_up_your_socksTwo_more_attempts_left));
                            } else if (FlipContentActivity.quizcounter == 3) {
                                heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
                                heartImageView2.setBackgroundResource(R.mipmap.ic_broken_heart);
                                heartImageView3.setBackgroundResource(R.mipmap.ic_heart);
                                textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Pull_up_your_socksOne_more_attempts_left));
                            }
                            shareButton.setVisibility(View.GONE);
                            closeButton.setVisibility(View.VISIBLE);
                            closeButton.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.play));
                            closeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!Utils.checkNetworkConnection(QuizActivity.this)) {
                                        try {
                                            final in.tml.and.bollynews.dialogs.Dialog dialog = new in.tml.and.bollynews.dialogs.Dialog(QuizActivity.this, "Network Connection", "Unable to connect! Please check your internet connection and try again");
                                            dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        new quizAssetsTask().execute();
                                    }
                                }
                            });
                        } else {
                            heartImageView1.setBackgroundResource(R.mipmap.ic_broken_heart);
                            heartImageView2.setBackgroundResource(R.mipmap.ic_broken_heart);
                            heartImageView3.setBackgroundResource(R.mipmap.ic_broken_heart);
                            textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.But_dont_lose_heartTry_again_next_week));
                            shareButton.setVisibility(View.GONE);
                            closeButton.setVisibility(View.VISIBLE);
                            closeButton.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.fff_close));
                            isTempShare = 2;
                            closeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (ExitActivity.isExit) {
                                        ExitActivity.isExit = false;
                                        Intent intent = new Intent(QuizActivity.this, FlipContentActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        finish();
                                        dialog.dismiss();
                                    } else {
                                        finish();
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }


        // These events fire for every oops dialog, whichever branch was taken above.
        Utils.fireGCMEvent(QuizActivity.this, "quiz_lost");

        try {
            Utils.InsertApsalarLog(QuizActivity.this, "FFF_Quiz_Loose");
            Utils.gtmOpenScreenEvent(QuizActivity.this, "FFF_Quiz_Loose");
        } catch (Exception e) {
        }
        Utils.callMISClick(QuizActivity.this, Utils.MIS_FFF_QUIZ_LOOSE, "", "");

        dialog.show();

        // The share button only acts when a branch above made it visible.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(ResponseData.getInstance().getM_ContentUrl()))
                            .setContentTitle(ResponseData.getInstance().getM_Title())
                            .setContentDescription(ResponseData.getInstance().getM_Desc())
                            .setImageUrl(Uri.parse(ResponseData.getInstance().getM_ImageUrl()))
                            .build();

                    shareDialog.show(linkContent);
                }
            }
        });

        // relativeClose is active in every branch, so the dialog can always be closed.
        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.fireGCMEvent(QuizActivity.this, "quiz_loose_close");
                if (ExitActivity.isExit) {
                    ExitActivity.isExit = false;
                    Intent intent = new Intent(QuizActivity.this, FlipContentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                } else {
                    FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                    finish();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Outcome dialog for sharing, chosen by isSuccess. 0 shows the tickets-gone text and 1 the
     * already-claimed text. Any other value, such as the 2 passed by the share's onCancel, shows
     * the share-failed text. In the failed case, the close button doubles as a retry while
     * shareCount is below 2.
     */
    public void showShareSuccessDialog(final int isSuccess) {
        final Dialog dialog = new Dialog(QuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_share_success);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        final Button closeButton = (Button) dialog.findViewById(R.id.closeButton);
        final RelativeLayout relativeClose = (RelativeLayout) dialog.findViewById(R.id.relativeClose);
        final ImageView shareFB = (ImageView) dialog.findViewById(R.id.shareButton);

        TextView textViewMsg = (TextView) dialog.findViewById(R.id.textViewMsg);
        TextView textViewMsg1 = (TextView) dialog.findViewById(R.id.textViewMsg1);

        // Case 0 keeps only the close button visible; the share image stays hidden even though a
        // listener is attached to it.
        if (isSuccess == 0) {
            textViewMsg.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.That_took_bit_longerAll_the_movie_tickets_for_the_weekhave_been_grabbed));
            textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Show_off_your_score_to_your_friends));
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.fff_close));
            shareFB.setVisibility(View.GONE);
            shareFB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(ResponseData.getInstance().getM_ContentUrl()))
                                .setContentTitle(ResponseData.getInstance().getM_Title())
                                .setContentDescription(ResponseData.getInstance().getM_Desc())
                                .setImageUrl(Uri.parse(ResponseData.getInstance().getM_ImageUrl()))
                                .build();

                        shareDialog.show(linkContent);
                    }
                }
            });

        } else if (isSuccess == 1) {
            textViewMsg.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.This_emailis_already_registered_withus_and_has_claimeda_Movie_Ticket));
            textViewMsg1.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Sorry_we_cannot_offer_you_the_tickets_atthis_momentFor_more_see_the_TC));
            closeButton.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.fff_close));
            closeButton.setVisibility(View.VISIBLE);
            shareFB.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
            shareFB.setVisibility(View.GONE);

            textViewMsg.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.The_message_could_not_be_shared_successfully_on_Facebook));
            textViewMsg1.setText("");
            // Example: after the first cancel, shareCount is 0, so the button reads try again, and
            // pressing it raises the count to 1 and reopens sharing. After the second cancel the
            // same happens, taking the count to 2. A third cancel finds 2 and shows close.
            if (shareCount < 2) {
                closeButton.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.try_again));
            } else {
                closeButton.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.fff_close));
            }
        }

        dialog.show();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                // For 0 or 1, a set isTempShare leaves through the isExit route. Otherwise, the
                // feed is refreshed and the quiz finishes.
                if (isSuccess == 0 || isSuccess == 1) {
                    if (isTempShare == 1 || isTempShare == 2) {
                        if (ExitActivity.isExit) {
                            ExitActivity.isExit = false;
                            Intent intent = new Intent(QuizActivity.this, FlipContentActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                            finish();
                        }
                    } else {
                        FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        QuizActivity.this.finish();
                    }
                } else {
                    // Each retry counts against the limit before the share dialog is reopened. If
                    // sharing cannot be shown, the retry still counts and the dialog stays closed.
                    if (shareCount < 2) {
                        shareCount = shareCount + 1;
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(ResponseData.getInstance().getM_ContentUrl()))
                                    .setContentTitle(ResponseData.getInstance().getM_Title())
                                    .setContentDescription(ResponseData.getInstance().getM_Desc())
                                    .setImageUrl(Uri.parse(ResponseData.getInstance().getM_ImageUrl()))
                                    .build();

                            shareDialog.show(linkContent);
                        }
                    } else {
                        FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        QuizActivity.this.finish();
                    }
                }
            }
        });

        // relativeClose leaves in every case without retrying the share. Only closeButton offers a
        // retry.
        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isSuccess == 0 || isSuccess == 1) {
                    if (isTempShare == 1 || isTempShare == 2) {
                        if (ExitActivity.isExit) {
                            ExitActivity.isExit = false;
                            Intent intent = new Intent(QuizActivity.this, FlipContentActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                            dialog.dismiss();
                        } else {
                            FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                            finish();
                        }
                    } else {
                        FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        QuizActivity.this.finish();
                    }
                } else {
                    if (isTempShare == 1 || isTempShare == 2) {

                        finish();
                    } else {
                        FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        QuizActivity.this.finish();
                    }
                }

            }
        });
    }

    /**
     * Retry dialog for a server-judged answer that could not be checked. errorType 0 shows the
     * no-internet text and 1 the server text. type is the answer index 0 to 3, kept so that a
     * retry stores and posts the same pick. Cancel abandons the round locally without posting it.
     */
    public void showPostQuizDialog(final int errorType, final int type) {
        final Dialog dialog = new Dialog(QuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_konnect_post_quiz);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView textViewMsg = (TextView) dialog.findViewById(R.id.textViewMsg);
        TextView retryButton = (TextView) dialog.findViewById(R.id.retryButton);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancelButton);

        if (errorType == 0) {
            textViewMsg.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Unable_to_connect_to_Internet_Please_try_again_later));
        } else {
            textViewMsg.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Unable_to_connect_to_server_Please_try_after_some_time));
        }

        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // mark every remaining question as not attempted
                int timeoutCounter = QuizQuestionsData.getInstance().getCount() - counter;
                // The skipped questions, including the one that could not be checked, are marked
                // not attempted with zero points. With 10 questions and counter at 4, this writes
                // rows for indices 4 to 9.
                for (int i = 0; i < timeoutCounter; i++) {
                    DBAdapter.getInstance().openDatabase();
                    DBAdapter.getInstance().updateRow_Quiz_Question(QuizQuestionsData.getInstance().getData(counter).getQuestionID(), "0", timecount + "", "0", "0", sessionId, "true");
                    DBAdapter.getInstance().Close();
                    counter = counter + 1;
                }

                Utils.fireGCMEvent(QuizActivity.this, "quiz_cancelled");
                Utils.playBGMusic(QuizActivity.this, false);
                Utils.playCorrectAnswerMusic(QuizActivity.this, false);
                Utils.playWrongAnswerMusic(QuizActivity.this, false);
                Utils.playTimeOverMusic(QuizActivity.this, false);
                Utils.playHurryMusic(QuizActivity.this, false);
                Utils.playBooMusic(QuizActivity.this, false);
                dialog.dismiss();
                // This path posts nothing to the server and just finishes the activity.
                QuizActivity.this.finish();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Still offline: a fresh copy of this dialog opens, and this one is dismissed
                // after the branch.
                if (!Utils.checkNetworkConnection(QuizActivity.this)) {
                    showPostQuizDialog(errorType, type);
                } else {
                    DBAdapter.getInstance().openDatabase();
                    // The chosen answer is stored with zero points before the server check, as in
                    // the answer buttons.
                    DBAdapter.getInstance().updateRow_Quiz_Question(questionsDataFields.getQuestionID(), "1", timecount + "", QuizAnswerData.getInstance().getData(type).getAnswerID(), "0", sessionId, "true");
                    DBAdapter.getInstance().Close();
                    new quizSingleAssetsTask(type).execute();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Retry dialog for posting the finished round: 0 shows the internet text, and any other value
     * the server text. Retry sets isFinish and runs IntProgress again when online, or reopens this
     * dialog when offline. Cancel leaves through the isExit route or finishes.
     */
    public void showPostQuizFinalDialog(final int errorType) {
        final Dialog dialog = new Dialog(QuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_konnect_post_quiz);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView textViewMsg = (TextView) dialog.findViewById(R.id.textViewMsg);
        TextView retryButton = (TextView) dialog.findViewById(R.id.retryButton);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancelButton);

        if (errorType == 0) {
            textViewMsg.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Unable_to_connect_to_Internet_Please_try_again_later));
        } else {
            textViewMsg.setText(Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Unable_to_connect_to_server_Please_try_after_some_time));
        }

        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                if (ExitActivity.isExit) {
                    ExitActivity.isExit = false;
                    Intent intent = new Intent(QuizActivity.this, FlipContentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    QuizActivity.this.finish();
                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!Utils.checkNetworkConnection(QuizActivity.this)) {
                    showPostQuizFinalDialog(0);
                } else {
                    // This mirrors the finish branch of the next button, so PostJob handles the
                    // outcome the same way.
                    isFinish = true;
                    Utils.playBGMusic(QuizActivity.this, false);
                    Utils.playCorrectAnswerMusic(QuizActivity.this, false);
                    Utils.playWrongAnswerMusic(QuizActivity.this, false);
                    Utils.playTimeOverMusic(QuizActivity.this, false);
                    Utils.playHurryMusic(QuizActivity.this, false);
                    Utils.playBooMusic(QuizActivity.this, false);
                    IntProgress progress = new IntProgress(QuizActivity.this);
                    progress.execute();
                }
                dialog.dismiss();

            }
        });
    }

    /**
     * Starts a new round from the oops dialog. It shows a non-cancelable progress dialog and
     * requests quiz details in the background. Back on the main thread, it opens GetSetGoActivity
     * on success, LoginActivity with type "fffquiz" when the status is "ANOK", or a toast
     * otherwise.
     */
    public class quizAssetsTask extends AsyncTask<Void, Void, Void> {
        private final Dialog mDialog = new Dialog(QuizActivity.this);

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setContentView(R.layout.progress_layout);
                mDialog.setCancelable(false);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                bProgressResult = false;
                // The second argument is passed as "0". Exceptions are printed and leave
                // bProgressResult false, which leads to the ANOK check or the toast.
                bProgressResult = RequestConnection.getQuizDetails(QuizActivity.this, "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            try {
                // onPostExecute already runs on the main thread, so runOnUiThread executes this
                // block straight away, before the progress dialog is dismissed below.
                QuizActivity.this.runOnUiThread(new Runnable() {
                    public void run() {

                        if (bProgressResult) {
                            try {
                                Utils.InsertApsalarLog(QuizActivity.this, "Clicks_Confirm");
                                Utils.gtmScreenEvent(QuizActivity.this, "Quiz_Confirmation", "Clicks_Confirm", "Confirm_Play", "Click", "Yes");
                            } catch (Exception e) {
                            }
                            Utils.callMISClick(QuizActivity.this, Utils.MIS_QUIZ_CONFIRM_PLAY, "", "");
                            Intent intent = new Intent(QuizActivity.this, GetSetGoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        } else if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("ANOK")) {
                            Intent intent = new Intent(QuizActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("type", "fffquiz");
                            startActivity(intent);
                            finish();
                        } else {
                            Toast toast = Toast.makeText(QuizActivity.this, Utils.getUpdatedResources(QuizActivity.this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                });
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks one server-judged answer. mType is the answer index 0 to 3 and selects which
     * btnNClick plays the verdict. The background step posts the question at counter. On status
     * "OK", the response description becomes isAns; any other result reopens the retry dialog with
     * the server message for the same index.
     */
    public class quizSingleAssetsTask extends AsyncTask<Void, Void, Void> {
        private final Dialog mDialog = new Dialog(QuizActivity.this);
        private int mType = 0;

        public quizSingleAssetsTask(int type) {
            mType = type;
        }

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setContentView(R.layout.progress_layout);
                mDialog.setCancelable(false);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {


                bProgressResult = false;
                try {
                    DBAdapter.getInstance().openDatabase();
                    // Dots data is read before the post. A failure here is printed, and the post
                    // still goes ahead.
                    DBAdapter.getInstance().getData_Quiz_ShowDots(questionsDataFields.getQuizId());
                    DBAdapter.getInstance().Close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // counter still points at the question being answered, because it only advances
                // when next is pressed.
                QuizQuestionsDataFields questionData = QuizQuestionsData.getInstance().getData(counter);
                bProgressResult = RequestConnection.getQuizPostSingleData(QuizActivity.this, questionData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            try {
                QuizActivity.this.runOnUiThread(new Runnable() {
                    public void run() {

                        if (bProgressResult) {
                            if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {

                                // The server's verdict arrives in the description field and is
                                // used as the correctness flag, so "1" means correct, as it does
                                // for locally judged answers.
                                isAns = ResponseData.getInstance().getM_Desc();

                                if (mType == 0) {
                                    btn1Click(isAns);
                                } else if (mType == 1) {
                                    btn2Click(isAns);
                                } else if (mType == 2) {
                                    btn3Click(isAns);
                                } else if (mType == 3) {
                                    btn4Click(isAns);
                                }

                            } else {
                                // A non-OK status is treated like a failed request, so the user
                                // can retry the same pick.
                                showPostQuizDialog(1, mType);
                            }
                        } else {
                            showPostQuizDialog(1, mType);
                        }
                    }
                });
                // The progress dialog is dismissed after the result block has already started the
                // answer flow or opened the retry dialog.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
