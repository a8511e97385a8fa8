/*
 * Runs a timed true/false quiz. It loads stored questions, shows them one at a time, scores each
 * tap, and records every answer through KonnectDBAdapter. When the quiz ends by answering the last
 * question, quitting or timing out, it posts the results. Background work goes through IntProgress
 * with this activity as its JobInf: the isFinish flag chooses what DoJob does and what PostJob
 * shows, and bProgressResult carries DoJob's result to PostJob. The counter field indexes the
 * current question in KonnectQuizQuestionsData and is shared by the answer handlers, the quit and
 * timeout dialogs and showQuizQuestion. After the results post, a score dialog offers close,
 * replay through konnectAssetsTask, or a Facebook link share.
 */
package in.tml.and.bollynews.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.animations.Techniques;
import in.tml.and.bollynews.animations.YoYo;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.KonnectData;
import in.tml.and.bollynews.data.KonnectDataFields;
import in.tml.and.bollynews.data.KonnectQuizQuestionsData;
import in.tml.and.bollynews.data.KonnectQuizQuestionsDataFields;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.data.ResponseKonnectData;
import in.tml.and.bollynews.db.KonnectDBAdapter;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

/**
 * Serves as the JobInf handed to IntProgress. PreJob does nothing, DoJob does the database load or
 * the result post, and PostJob updates the screen from the outcome DoJob left in bProgressResult.
 */
public class KonnectQuizActivity extends AppCompatActivity implements JobInf {

    /**
     * btn1 and btn2 are the images inside the linearBtn1 and linearBtn2 tap targets. Their
     * backgrounds switch between normal, right and wrong images for each answer.
     */
    ImageView imageLogo, imageView, btn1, btn2;
    /**
     * textViewQ1 and textViewQ2 show the one-based question number and the total. trueTV and
     * falseTV show the running counts of right and wrong answers.
     */
    TextView textViewQ1, textViewQ2, textViewScore, textViewTimer,
            textViewTitle, textViewTrue, textViewFalse, trueTV, falseTV;
    /**
     * trueContainer, falseContainer and transparentContainer take LinearLayout weights that split
     * one bar into right, wrong and unanswered parts.
     */
    RelativeLayout linearProgress, trueBar, trueContainer, falseBar, falseContainer,
            transparentContainer;
    LinearLayout linearBtn1, linearBtn2;

    /**
     * When true, the next IntProgress run posts results instead of loading questions. PostJob sets
     * it back to false after it handles a post.
     */
    boolean isFinish = false;
    /**
     * Written by DoJob and by konnectAssetsTask.doInBackground, and read by PostJob and
     * onPostExecute. Each writer clears it to false first, so a thrown or skipped step reads as
     * failure.
     */
    boolean bProgressResult = false;

    /**
     * Quiz length in seconds, set in startCountTime. The timeout dialog records this value as the
     * time for every unanswered question.
     */
    int totalTimer = 0;
    /**
     * Stays null until startCountTime runs from PostJob after the questions load. The last-answer
     * and quit paths call cancel on it, so they rely on that start having happened.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Counts timer ticks, so it roughly tracks elapsed seconds. It is reset to 0 before each start
     * and stored with every recorded answer.
     */
    int timecount = 0;

    /**
     * Zero-based index of the question on screen. The quit and timeout loops push it up to the
     * question count.
     */
    int counter = 0;
    /**
     * Sum of points from right answers only. Each value is parsed from the question's points
     * string with Integer.parseInt, which throws on a non-numeric value.
     */
    int score = 0;
    /**
     * Read once in onCreate and passed with every row update, so all answers of this run carry the
     * same session.
     */
    String sessionId = "";
    /**
     * trueCount counts right answers from either button and falseCount counts wrong ones; their
     * sum is the number of questions answered.
     */
    int trueCount = 0;
    int falseCount = 0;

    /**
     * callbackManager must receive onActivityResult so the Facebook SDK can deliver share outcomes
     * to the callback registered on shareDialog.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konnect_quiz);

        // The share callback only logs on success. Cancel is ignored and errors are printed.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        try {
                            // The analytics calls sit in a try so a failure there cannot break the
                            // callback; the MIS click call is outside it and always runs.
                            Utils.InsertApsalarLog(KonnectQuizActivity.this, "Konnect_Share_Success");
                            Utils.gtmScreenEvent(KonnectQuizActivity.this, "",
                                    "Konnect_Share_Success_Post", "Konnect_Share_Success", "Post", "");
                        } catch (Exception e) {
                        }
                        Utils.callMISClick(KonnectQuizActivity.this, Utils.MIS_KONNECT_SHARE_SUCCESS, "", "");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException e) {
                        e.printStackTrace();
                    }
                });

        textViewTimer = (TextView) findViewById(R.id.textViewTimer);
        textViewScore = (TextView) findViewById(R.id.textViewScore);
        // textScore and textSecs are locals because they only receive their fixed labels below.
        TextView textScore = (TextView) findViewById(R.id.textScore);
        TextView textSecs = (TextView) findViewById(R.id.textSecs);
        imageLogo = (ImageView) findViewById(R.id.imageLogo);
        linearProgress = (RelativeLayout) findViewById(R.id.linearProgress);
        linearBtn1 = (LinearLayout) findViewById(R.id.linearBtn1);
        linearBtn2 = (LinearLayout) findViewById(R.id.linearBtn2);
        textViewTrue = (TextView) findViewById(R.id.textViewTrue);
        textViewFalse = (TextView) findViewById(R.id.textViewFalse);
        imageView = (ImageView) findViewById(R.id.imageView);
        trueContainer = (RelativeLayout) findViewById(R.id.trueContainer);
        trueBar = (RelativeLayout) findViewById(R.id.trueBar);
        transparentContainer = (RelativeLayout) findViewById(R.id.transparentContainer);
        falseContainer = (RelativeLayout) findViewById(R.id.falseContainer);
        falseBar = (RelativeLayout) findViewById(R.id.falseBar);
        trueTV = (TextView) findViewById(R.id.trueTV);
        falseTV = (TextView) findViewById(R.id.falseTV);
        textViewQ1 = (TextView) findViewById(R.id.textViewQ1);
        textViewQ2 = (TextView) findViewById(R.id.textViewQ2);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        btn1 = (ImageView) findViewById(R.id.imageTrue);
        btn2 = (ImageView) findViewById(R.id.imageFalse);

        // Labels are read through Utils.getUpdatedResources rather than the activity's own
        // getResources.
        textScore.setText(Utils.getUpdatedResources(this).getString(R.string.score));
        textSecs.setText(Utils.getUpdatedResources(this).getString(R.string.sec));
        textViewTrue.setText(Utils.getUpdatedResources(this).getString(R.string.true_text));
        textViewFalse.setText(Utils.getUpdatedResources(this).getString(R.string.false_text));

        Utils.fireGCMEvent(this, "konnect_quiz_started");
        // The session id is fixed here, before any answer is written.
        sessionId = Utils.getSessionId();

        // The logo comes from the first KonnectData entry. It is skipped when there is no entry;
        // otherwise it loads asynchronously and is set only when loading completes.
        KonnectDataFields konnectDataFields = KonnectData.getInstance().getData(0);

        if (null != konnectDataFields) {
            ImageLoader.getInstance().
                    loadImage(konnectDataFields.getSmallImage(),
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    imageLogo.setImageBitmap(loadedImage);
                                }
                            });
        }

        // isFinish is still false here, so this first run loads the quiz questions. PostJob then
        // starts the timer and shows question one, or shows a toast and closes on failure.
        IntProgress progress = new IntProgress(KonnectQuizActivity.this);
        progress.execute();

        // Tap on the true option. An answer value of "1", compared ignoring case, makes this
        // option right.
        linearBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options are disabled together so a second tap cannot score the same
                // question during the 500 ms delay. showQuizQuestion enables them again.
                linearBtn1.setEnabled(false);
                linearBtn2.setEnabled(false);

                if (KonnectQuizQuestionsData.getInstance().getData(counter).getAnswer().equalsIgnoreCase("1")) {
                    trueCount++;
                    btn1.setBackgroundResource(R.mipmap.true_answer_right);
                    textViewTrue.setTextColor(Color.parseColor("#037900"));
                    // Setting the weight to the running count makes the right-answer part of the
                    // bar one unit longer per right answer.
                    LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)trueContainer.getLayoutParams();
                    params.weight = trueCount;
                    trueContainer.setLayoutParams(params);
                    trueTV.setText(""+trueCount);
                    // Points are added only when the answer is right; the wrong branch leaves the
                    // score as it is.
                    score = score + (Integer.parseInt(KonnectQuizQuestionsData.getInstance().getData(counter)
                            .getPoints()));
                    textViewScore.setText("" + score);
                    // Each write opens and closes the database around one row. The arguments are
                    // the question id, "1", the tick count so far, "1" for the true button, the
                    // points earned, and the session.
                    KonnectDBAdapter.getInstance().openDatabase();
                    KonnectDBAdapter.getInstance().updateRow_Quiz_Question(
                            KonnectQuizQuestionsData.getInstance().getData(counter).getQuestionid(),
                            "1",
                            "" + timecount,
                            "1",
                            KonnectQuizQuestionsData.getInstance().getData(counter).getPoints(),
                            sessionId);
                    KonnectDBAdapter.getInstance().Close();
                } else {

                    falseCount++;
                    btn1.setBackgroundResource(R.mipmap.true_answer_wrong);
                    textViewTrue.setTextColor(Color.parseColor("#d60000"));
                    LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)falseContainer.getLayoutParams();
                    params.weight = falseCount;
                    falseContainer.setLayoutParams(params);
                    falseTV.setText(""+falseCount);
                    score = score + 0;
                    textViewScore.setText("" + score);
                    KonnectDBAdapter.getInstance().openDatabase();
                    // Same row write as the right case, but with "0" points.
                    KonnectDBAdapter.getInstance().updateRow_Quiz_Question(
                            KonnectQuizQuestionsData.getInstance().getData(counter).getQuestionid(),
                            "1",
                            "" + timecount,
                            "1",
                            "0",
                            sessionId);
                    KonnectDBAdapter.getInstance().Close();
                }

                // Unanswered weight is the total minus the answered count. For example, with 10
                // questions, 3 right and 1 wrong, the weights are 3, 1 and 6, so each part takes
                // its share of the bar.
                LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)transparentContainer.getLayoutParams();
                params.weight = KonnectQuizQuestionsData.getInstance().getCount()-(trueCount+falseCount);
                transparentContainer.setLayoutParams(params);

                // The 500 ms delay leaves the right or wrong image visible before the screen moves
                // on.
                linearBtn1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // At the last index the run ends: the timer is cancelled, isFinish is set
                        // and IntProgress posts the results. Otherwise counter advances and the
                        // next question is shown.
                        if (counter == KonnectQuizQuestionsData.getInstance().getCount() - 1) {
                            isFinish = true;
                            countDownTimer.cancel();
                            IntProgress progress = new IntProgress(KonnectQuizActivity.this);
                            progress.execute();
                        } else {
                            counter++;
                            showQuizQuestion();
                        }
                        try {
                            Utils.InsertApsalarLog(KonnectQuizActivity.this, "Konnect_Answer_Clicks");
                        } catch (Exception e) {
                        }
                        Utils.callMISClick(KonnectQuizActivity.this, Utils.MIS_KONNECT_ANSWER_CLICK, "", "");
                    }
                }, 500);
            }
        });

        // Tap on the false option, mirroring the true handler. Here an answer of "0" makes this
        // option right, and "0" is recorded as the button value.
        linearBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearBtn1.setEnabled(false);
                linearBtn2.setEnabled(false);

                if (KonnectQuizQuestionsData.getInstance().getData(counter).getAnswer().equalsIgnoreCase("0")) {
                    trueCount++;
                    btn2.setBackgroundResource(R.mipmap.false_answer_right);
                    textViewFalse.setTextColor(Color.parseColor("#037900"));
                    LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)trueContainer.getLayoutParams();
                    params.weight = trueCount;
                    trueContainer.setLayoutParams(params);
                    trueTV.setText(""+trueCount);
                    score = score + (Integer.parseInt(KonnectQuizQuestionsData.getInstance().getData(counter).getPoints()));
                    textViewScore.setText("" + score);
                    KonnectDBAdapter.getInstance().openDatabase();
                    // Fourth argument "0" marks that the false button was tapped; the points
                    // argument carries the question's points.
                    KonnectDBAdapter.getInstance().updateRow_Quiz_Question(
                            KonnectQuizQuestionsData.getInstance().getData(counter).getQuestionid(),
                            "1",
                            "" + timecount,
                            "0",
                            KonnectQuizQuestionsData.getInstance().getData(counter).getPoints(),
                            sessionId);
                    KonnectDBAdapter.getInstance().Close();
                } else {
                    falseCount++;
                    btn2.setBackgroundResource(R.mipmap.false_answer_wrong);
                    textViewFalse.setTextColor(Color.parseColor("#d60000"));

                    LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)falseContainer.getLayoutParams();
                    params.weight = falseCount;
                    falseContainer.setLayoutParams(params);
                    falseTV.setText(""+falseCount);
                    score = score + 0;
                    textViewScore.setText("" + score);
                    KonnectDBAdapter.getInstance().openDatabase();
                    // Wrong answer on the false button: the button value "0" and zero points are
                    // stored.
                    KonnectDBAdapter.getInstance().updateRow_Quiz_Question(
                            KonnectQuizQuestionsData.getInstance().getData(counter).getQuestionid(),
                            "1",
                            "" + timecount,
                            "0",
                            "0",
                            sessionId);
                    KonnectDBAdapter.getInstance().Close();
                }

                // Same unanswered-weight calculation as the true handler, so the two options keep
                // the bar consistent.
                LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)transparentContainer.getLayoutParams();
                params.weight = KonnectQuizQuestionsData.getInstance().getCount()-(trueCount+falseCount);
                transparentContainer.setLayoutParams(params);

                linearBtn2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same end check as the true handler: on the last question the results
                        // post, otherwise the next question appears.
                        if (counter == KonnectQuizQuestionsData.getInstance().getCount() - 1) {
                            isFinish = true;
                            countDownTimer.cancel();
                            IntProgress progress = new IntProgress(KonnectQuizActivity.this);
                            progress.execute();
                        } else {
                            counter++;
                            showQuizQuestion();
                        }
                        try {
                            Utils.InsertApsalarLog(KonnectQuizActivity.this, "Konnect_Answer_Clicks");
                        } catch (Exception e) {
                        }
                        Utils.callMISClick(KonnectQuizActivity.this, Utils.MIS_KONNECT_ANSWER_CLICK, "", "");
                    }
                }, 500);
            }
        });
    }

    /**
     * No setup is needed before the job.
     */
    @Override
    public void PreJob() {
    }

    /**
     * Does the work chosen by isFinish and leaves its success in bProgressResult for PostJob to
     * read.
     */
    @Override
    public void DoJob() {
        bProgressResult = false;

        if (isFinish) {
            // Posting the answers; a false result sends PostJob to the retry dialog.
            bProgressResult = RequestConnection.getKonnectQuizPostData(KonnectQuizActivity.this);
        } else {

            try {
                KonnectDBAdapter.getInstance().openDatabase();
                // Loads the stored quiz questions. If this throws, bProgressResult stays false and
                // PostJob shows the error toast and closes.
                bProgressResult = KonnectDBAdapter.getInstance().getData_Quiz_Question();
                KonnectDBAdapter.getInstance().Close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Depends on the isFinish value from before the job and on bProgressResult from DoJob, so it
     * must run after DoJob.
     */
    @Override
    public void PostJob() {
        if (isFinish) {
            // isFinish is cleared before a dialog opens, so any retry must set it again, as the
            // retry button does.
            isFinish = false;

            if (bProgressResult) {
                // A successful post opens the score dialog. A failed post opens the dialog that
                // offers retry or cancel.
                showScoreDialog();
            } else {
                showPostQuizDialog();
            }
        } else {
            if (bProgressResult) {
                // timecount is reset so ticks count from this start.
                timecount=0;
                startCountTime();
                showQuizQuestion();
            } else {
                Toast toast = Toast.makeText(KonnectQuizActivity.this, Utils.getUpdatedResources(
                        KonnectQuizActivity.this)
                        .getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                toast.show();
                // Without questions the quiz cannot run, so the activity closes after the toast.
                finish();
            }
        }
    }

    /**
     * Resets both options to their normal, enabled, grey state. It then fills in the question at
     * counter and plays zoom-in animations. It is called after the first load and after each
     * answer that is not the last.
     */
    public void showQuizQuestion() {

        linearBtn1.setEnabled(true);
        linearBtn2.setEnabled(true);

        btn1.setBackgroundResource(R.mipmap.true_answer_normal);
        btn2.setBackgroundResource(R.mipmap.false_answer_normal);

        textViewTrue.setVisibility(View.VISIBLE);
        textViewFalse.setVisibility(View.VISIBLE);

        textViewTrue.setTextColor(Color.parseColor("#aaaaaa"));
        textViewFalse.setTextColor(Color.parseColor("#aaaaaa"));

        // qData may be null. In that case the title and image keep their old content, but the
        // counters and buttons are still reset.
        KonnectQuizQuestionsDataFields qData = KonnectQuizQuestionsData.getInstance().getData(counter);

        // One-based display: counter 0 shows "1".
        textViewQ1.setText("" + (counter + 1));
        textViewQ2.setText("" + KonnectQuizQuestionsData.getInstance().getCount());
        textViewScore.setText("" + score);

        if (null != qData) {
            // The question text is trimmed and then rendered as HTML.
            textViewTitle.setText(Html.fromHtml(qData.getQuestion().trim()));
            YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewTitle);

            ImageLoader.getInstance().displayImage(qData.getQuestionImage(), imageView,
                    Utils.GetDisplayOptionForRoundedImage());
            YoYo.with(Techniques.ZoomIn).duration(500).playOn(imageView);
        }

        YoYo.with(Techniques.ZoomIn).duration(500).playOn(linearBtn1);
        YoYo.with(Techniques.ZoomIn).duration(500).playOn(linearBtn2);
        try {
            Utils.InsertApsalarLog(this, "Konnect_Question");
            Utils.gtmOpenScreenEvent(this, "Konnect_Question");
        } catch (Exception e) {
        }

        Utils.callMISClick(this, Utils.MIS_KONNECT_QUESTION_SCREEN, "", "");
    }

    /**
     * Starts the countdown. Its length comes from the first KonnectData entry's timer, or 300
     * seconds when there is no entry.
     */
    private void startCountTime() {

        KonnectDataFields konnectDataFields = KonnectData.getInstance().getData(0);

        if (null != konnectDataFields) {
            totalTimer = konnectDataFields.getTimer();
        } else {
            totalTimer = 300;
        }

        // The timer is given milliseconds; for example, a 60-second timer runs for 60000 ms with a
        // tick every 1000 ms.
        countDownTimer = new CountDownTimer(totalTimer*1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // timecount counts ticks rather than being computed from millisUntilFinished.
                timecount = timecount + 1;

                // Integer division drops the fraction, so 59400 ms left shows 59.
                int progress = (int) (millisUntilFinished / 1000);
                textViewTimer.setText("" + progress);


            }

            @Override
            public void onFinish() {
                // On expiry, the last second is counted, the display is forced to 0 and the
                // timeout dialog opens.
                timecount = timecount + 1;
                textViewTimer.setText("0");
                showTimeOutDialog();
            }
        }.start();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
       showQuitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results to the Facebook SDK so the share callback registered in onCreate fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Quit confirmation. It is non-cancelable, so only its two buttons close it.
     */
    public void showQuitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_chakde_quiz_quit);
        dialog.setCancelable(false);
        // Copies the window's current attributes and then sets match-parent size, so the
        // transparent dialog fills the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        final LinearLayout linearDialog = (LinearLayout) dialog.findViewById(R.id.linearDialog);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        Button quitButton = (Button) dialog.findViewById(R.id.quitButton);

        // The dialog is shown from onAnimationStart, so it appears as the zoom-in on its own
        // content begins.
        YoYo.with(Techniques.ZoomIn)
                .duration(500)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                        dialog.show();
                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                    }
                })
                .playOn(linearDialog);

        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The quit work waits until the zoom-out animation ends.
                YoYo.with(Techniques.ZoomOut)
                        .duration(500)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                // Cancelling first stops the timer's onFinish from opening the
                                // timeout dialog after the quit.
                                countDownTimer.cancel();
                                dialog.dismiss();
                                // The remaining count includes the question on screen. With 10
                                // questions and counter 3, c is 7 and rows 3 to 9 are written as
                                // not answered, with the current tick count and zero points.
                                int c = KonnectQuizQuestionsData.getInstance().getCount()-counter;

                                for(int i=0;i<c;i++){
                                    KonnectDBAdapter.getInstance().openDatabase();
                                    KonnectDBAdapter.getInstance().updateRow_Quiz_Question(
                                            KonnectQuizQuestionsData.getInstance().getData(counter).getQuestionid(),
                                            "0",
                                            "" + timecount,
                                            "0",
                                            "0",
                                            sessionId);
                                    KonnectDBAdapter.getInstance().Close();
                                    counter++;
                                }

                                // With counter now at the question count, isFinish is set so
                                // IntProgress posts the partial results.
                                Utils.fireGCMEvent(KonnectQuizActivity.this, "konnect_quiz_cancelled");
                                isFinish = true;
                                IntProgress progress = new IntProgress(KonnectQuizActivity.this);
                                progress.execute();
                            }

                            @Override
                            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                            }
                        })
                        .playOn(linearDialog);
            }
        });

        // Cancel only closes the dialog after its zoom-out; the timer keeps running the whole
        // time.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                YoYo.with(Techniques.ZoomOut)
                        .duration(500)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                            }
                        })
                        .playOn(linearDialog);

            }
        });

        // Quit-screen analytics sit in a try so a failure there cannot stop the dialog; the MIS
        // call runs regardless.
        try {
            Utils.InsertApsalarLog(this, "Konnect_Quit_Screen");
            Utils.gtmOpenScreenEvent(this, "Konnect_Quit");
        } catch (Exception e) {
        }

        Utils.callMISClick(this, Utils.MIS_KONNECT_QUIT_SCREEN, "", "");

    }

    /**
     * Builds the score dialog from ResponseKonnectData after a successful post. It shows the
     * current and best score out of the question count, their times and a message, with close,
     * play and share actions.
     */
    public void showScoreDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_konnect_score);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        RelativeLayout relativeClose = (RelativeLayout) dialog.findViewById(R.id.relativeClose);
        final ImageView imageWorkout = (ImageView) dialog.findViewById(R.id.imageWorkout);
        TextView textViewCurrentScore = (TextView) dialog.findViewById(R.id.textViewScore);
        TextView textViewCurrentTime = (TextView) dialog.findViewById(R.id.textViewTime);
        TextView textViewBestScore = (TextView) dialog.findViewById(R.id.textViewBestScore);
        TextView textViewBestTime = (TextView) dialog.findViewById(R.id.textViewBestTime);
        Button playButton = (Button) dialog.findViewById(R.id.playButton);
        Button shareButton = (Button) dialog.findViewById(R.id.shareButton);
        TextView textViewMsg = (TextView) dialog.findViewById(R.id.textViewMsg);

        // The result image loads asynchronously and is set only when loading completes.
        ImageLoader.getInstance().
                loadImage(ResponseKonnectData.getInstance().getM_ImageUrl(),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                imageWorkout.setImageBitmap(loadedImage);
                            }
                        });

        // Shown as score over question count, for example "7/10".
        textViewCurrentScore.setText(ResponseKonnectData.getInstance().getM_CurrentScore()+"/"+
                KonnectQuizQuestionsData.getInstance().getCount());
        textViewCurrentTime.setText(Utils.getUpdatedResources(this).getString(R.string.in)+" "+
                ResponseKonnectData.getInstance().getM_CurrentTime()+" "+
                Utils.getUpdatedResources(this).getString(R.string.secs));
        textViewBestScore.setText(ResponseKonnectData.getInstance().getM_BestScore()+"/"+
                KonnectQuizQuestionsData.getInstance().getCount());
        textViewBestTime.setText(Utils.getUpdatedResources(this).getString(R.string.in)+" "+
                ResponseKonnectData.getInstance().getM_BestTime()+" "+
                Utils.getUpdatedResources(this).getString(R.string.secs));
        textViewMsg.setText(Html.fromHtml(ResponseKonnectData.getInstance().getM_Message()));


        // A win is when the current score string equals the question count, for example "10" with
        // 10 questions. Any other string, including a differently formatted number, counts as a
        // loss.
        if (ResponseKonnectData.getInstance().getM_CurrentScore()
                .equalsIgnoreCase(""+KonnectQuizQuestionsData.getInstance().getCount())) {
            Utils.fireGCMEvent(KonnectQuizActivity.this, "konnect_quiz_win");
        } else {
            Utils.fireGCMEvent(KonnectQuizActivity.this, "konnect_quiz_loose");
        }

        try {
            Utils.InsertApsalarLog(this, "Konnect_Score_Screen");
            Utils.gtmOpenScreenEvent(this, "Konnect_Score");
        } catch (Exception e) {
        }

        Utils.callMISClick(this, Utils.MIS_KONNECT_SCORE_SCREEN, "", "");
        dialog.show();

        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResponseKonnectData.getInstance().getM_CurrentScore()
                        .equalsIgnoreCase(""+KonnectQuizQuestionsData.getInstance().getCount())) {
                    Utils.fireGCMEvent(KonnectQuizActivity.this, "konnect_quiz_win_close");
                } else {
                    Utils.fireGCMEvent(KonnectQuizActivity.this, "konnect_quiz_loose_close");
                }
                // Clearing the question table is best-effort: errors are swallowed and the
                // activity closes anyway.
                try {
                    KonnectDBAdapter.getInstance().openDatabase();
                    KonnectDBAdapter.getInstance().deleteTable(Utils.Table_Quiz_Konnect_Qustions);
                    KonnectDBAdapter.getInstance().Close();
                } catch (Exception e) {
                }
                dialog.dismiss();
                finish();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play clears the question table, then fetches fresh quiz details through
                // konnectAssetsTask, which finishes this activity in every branch.
                try {
                    KonnectDBAdapter.getInstance().openDatabase();
                    KonnectDBAdapter.getInstance().deleteTable(Utils.Table_Quiz_Konnect_Qustions);
                    KonnectDBAdapter.getInstance().Close();
                } catch (Exception e) {
                }
                KonnectQuizActivity.konnectAssetsTask task = new KonnectQuizActivity.konnectAssetsTask();
                task.execute();
                Utils.fireGCMEvent(KonnectQuizActivity.this, "konnect_quiz_play");

                try {
                    Utils.InsertApsalarLog(KonnectQuizActivity.this, "Konnect_Play_Screen");
                    Utils.gtmScreenEvent(KonnectQuizActivity.this, "",
                            "Konnect_Play_Clicks", "Konnect_Play_Clicks", "Click", "");
                } catch (Exception e) {
                }

                Utils.callMISClick(KonnectQuizActivity.this, Utils.MIS_KONNECT_PLAY_CLICK, "", "");

                dialog.dismiss();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link content is built and shown only when the SDK reports it can show link
                // content; the analytics below run either way.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(ResponseKonnectData.getInstance().getM_ContentUrl()))
                            .setContentTitle(ResponseKonnectData.getInstance().getM_Title())
                            .setContentDescription(ResponseKonnectData.getInstance().getM_Desc())
                            .setImageUrl(Uri.parse(ResponseKonnectData.getInstance().getM_ShareImageUrl()))
                            .build();


                    shareDialog.show(linkContent);
                }

                try {
                    Utils.InsertApsalarLog(KonnectQuizActivity.this, "Konnect_Share");
                    Utils.gtmScreenEvent(KonnectQuizActivity.this, "", "Konnect_Share_Click",
                            "Konnect_Share", "Click", "");
                } catch (Exception e) {
                }
                Utils.callMISClick(KonnectQuizActivity.this, Utils.MIS_KONNECT_SHARE_CLICK, "", "");
            }
        });
    }

    /**
     * Timeout dialog opened by the timer's onFinish. Its close control marks the rest unanswered
     * and posts the results.
     */
    public void showTimeOutDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_chakde_timeout);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        RelativeLayout relativeClose = (RelativeLayout) dialog.findViewById(R.id.relativeClose);
        dialog.show();

        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the quit loop, but each row stores totalTimer as the time. For a
                // 300-second quiz at counter 4 of 10, it writes 6 rows, each with "300".
                int c = KonnectQuizQuestionsData.getInstance().getCount()-counter;

                for(int i=0;i<c;i++){
                    KonnectDBAdapter.getInstance().openDatabase();
                    KonnectDBAdapter.getInstance().updateRow_Quiz_Question(
                            KonnectQuizQuestionsData.getInstance().getData(counter).getQuestionid(),
                            "0",
                            "" + totalTimer,
                            "0",
                            "0",
                            sessionId);
                    KonnectDBAdapter.getInstance().Close();
                    counter++;
                }

                // isFinish makes the IntProgress run post the results, which leads to the score or
                // retry dialog.
                isFinish = true;
                IntProgress progress = new IntProgress(KonnectQuizActivity.this);
                progress.execute();
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown when posting the results fails. Cancel clears the question table and closes; retry
     * posts again.
     */
    public void showPostQuizDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_konnect_post_quiz);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView retryButton = (TextView) dialog.findViewById(R.id.retryButton);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancelButton);

        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    KonnectDBAdapter.getInstance().openDatabase();
                    KonnectDBAdapter.getInstance().deleteTable(Utils.Table_Quiz_Konnect_Qustions);
                    KonnectDBAdapter.getInstance().Close();
                } catch (Exception e) {
                }
                dialog.dismiss();
                finish();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PostJob cleared isFinish, so it is set again to make the next run post instead
                // of reloading questions.
                isFinish = true;
                IntProgress progress = new IntProgress(KonnectQuizActivity.this);
                progress.execute();
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches quiz details for the city id stored in Preferences while a progress dialog is shown.
     * It moves to KonnectGetSetGoActivity only when the request succeeds and the status is OK;
     * every branch finishes this activity.
     */
    public class konnectAssetsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the activity as context when the task is built, before onPreExecute
         * configures it.
         */
        private final Dialog mDialog = new Dialog(KonnectQuizActivity.this);

        @Override
        protected void onPreExecute() {
            try {
                // requestWindowFeature has to come before setContentView. Failures here are only
                // printed and the task still runs.
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
                // Reuses the activity's bProgressResult. It is cleared first so that an exception
                // leaves it false.
                bProgressResult = false;
                bProgressResult = RequestConnection.getKonnectQuizDetails(KonnectQuizActivity.this,
                        "" + Preferences.getInstance().getKonnectCityId(KonnectQuizActivity.this), "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void results) {
            try {
                // onPostExecute already runs on the main thread, so runOnUiThread runs this block
                // right away, before the progress dialog is dismissed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (bProgressResult) {
                            // A successful request is not enough: the response status must be
                            // "OK", ignoring case. Otherwise the server's message is shown.
                            if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                                Intent intent = new Intent(KonnectQuizActivity.this, KonnectGetSetGoActivity.class);
                                // CLEAR_TOP with SINGLE_TOP reuses an existing
                                // KonnectGetSetGoActivity in the task and clears the activities
                                // above it, instead of stacking a new one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast toast = Toast.makeText(KonnectQuizActivity.this, ResponseData.getInstance().getM_Msg(),
                                        Toast.LENGTH_SHORT);
                                toast.show();
                                finish();
                            }

                        } else {
                            // A failed request shows the generic error toast and closes the
                            // activity.
                            Toast toast = Toast.makeText(KonnectQuizActivity.this, Utils.getUpdatedResources(
                                    KonnectQuizActivity.this)
                                    .getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                            toast.show();
                            finish();
                        }
                    }
                });

                // The progress dialog is dismissed only if it is still showing, so a setup failure
                // in onPreExecute does not cause a second error.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
