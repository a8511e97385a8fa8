/*
 * Runs one timed true/false quiz round. Questions are loaded from the local database and shown one
 * at a time. Each answer is judged on the device or posted to the server, then written back to the
 * database, and the whole session is posted when the round ends. DoJob and PostJob do either the
 * question load or the final post, chosen by isFinish, and pass the outcome through
 * bProgressResult; a single CountDownTimer counts elapsed seconds into timecount. A timeout, quit
 * or cancel marks every unanswered question as not attempted before posting or closing. After the
 * final post a score dialog shows the result and hearts and drives interstitial ads, a Pollfish
 * survey that can unlock another play, sharing and a new play, with state shared through the
 * ChakDeData, ChakDeQuizQuestionsData, ResponseData and ResponseChakdeData singletons and static
 * flags on Utils.
 */
package in.tml.and.bollynews.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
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

import com.apsalar.sdk.Apsalar;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.nineoldandroids.animation.Animator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.animations.Techniques;
import in.tml.and.bollynews.animations.YoYo;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.ChakDeData;
import in.tml.and.bollynews.data.ChakDeDataFields;
import in.tml.and.bollynews.data.ChakDeQuizQuestionsData;
import in.tml.and.bollynews.data.ChakDeQuizQuestionsDataFields;
import in.tml.and.bollynews.data.ResponseChakdeData;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.db.ChakDeDBAdapter;
import in.tml.and.bollynews.fragments.ChakDeFragment;
import in.tml.and.bollynews.utils.LocaleHelper;
import in.tml.and.bollynews.utils.OpService;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

import java.util.List;

/**
 * Implements JobInf for the load and post jobs and all six Pollfish listener interfaces. Each
 * Pollfish callback below hops to the UI thread with runOnUiThread before it touches any view.
 */
public class ChakDeQuizActivity extends AppCompatActivity implements JobInf,
		PollfishSurveyCompletedListener,PollfishOpenedListener,
		PollfishClosedListener,PollfishSurveyReceivedListener,
		PollfishSurveyNotAvailableListener,PollfishUserNotEligibleListener {

	RelativeLayout linearProgress;
	LinearLayout linearBtn1;
	LinearLayout linearBtn2;
	TextView textViewMsgVoucher;
	TextView textViewQ2;
	TextView textViewQ1;
	TextView textViewTitle;
	TextView textViewTimer;
	TextView textViewScore;
	TextView textHelp;
	ImageView imageView;
	ImageView btn1;
	ImageView btn2;
	TextView textViewTrue;
	TextView textViewFalse;
	/**
	 * trueContainer, falseContainer and transparentContainer share one LinearLayout as weighted
	 * bars. Their weights are the right count, the wrong count and 20 minus both, so together they
	 * always weigh 20.
	 */
	RelativeLayout falseContainer;
	RelativeLayout trueContainer;
	RelativeLayout trueBar;
	RelativeLayout transparentContainer;
	RelativeLayout falseBar;
	/**
	 * Quiz record 0 as last read by setHurrayDialogView. The play button's listener does nothing
	 * while this is null.
	 */
	ChakDeDataFields chakDeDataFieldsDialog;
	TextView trueTV;
	TextView falseTV;

	/**
	 * The score dialog built by showHurrayDialog. The Pollfish close and complete callbacks
	 * dismiss it and build a new one, so they expect it to be non-null by the time a survey is
	 * shown.
	 */
	Dialog dialog = null;
	/**
	 * Views inside the score dialog; they stay null until showHurrayDialog runs. setSurveyMessage
	 * returns early while playButton is null, and the ad listener writes to playButton directly.
	 */
	Button playButton = null;
	LinearLayout linearLife = null;
	/**
	 * True while the score dialog is up; onStart uses it to decide whether to ask OpService for
	 * fresh data.
	 */
	boolean isShowHurrayDialog = false;
	/**
	 * Set by onStop when the window had already lost focus and cleared by the next onStart. Being
	 * static, both flags are shared by every instance of this activity.
	 */
	public static boolean isAppWentToBg = false;
	public static boolean isWindowFocused = false;
	/**
	 * Selects the job that DoJob and PostJob run. False loads questions from the database; true
	 * posts the finished session. PostJob resets it to false after the post.
	 */
	boolean isFinish = false;
	/**
	 * Shared success flag. DoJob and all three AsyncTasks write it on a background thread, and it
	 * is read afterwards on the UI thread. Each writer first clears it to false, so a thrown
	 * exception leaves it false.
	 */
	boolean bProgressResult = false;

	/**
	 * Seconds for the countdown. It is set from quiz record 0, or to 100 when that record is
	 * missing, then overwritten on every tick with the seconds left, so a restarted timer resumes
	 * from there.
	 */
	int totalTimer = 0;

	CountDownTimer countDownTimer = null;
	/**
	 * Seconds elapsed, one per tick plus one on finish. It is sent as the time taken for each
	 * answer and shown in the score dialog. It is only reset when a round starts, so each stored
	 * time is cumulative from the first question.
	 */
	int timecount=0;

	/**
	 * Zero-based index of the question on screen. The loops that mark unanswered questions advance
	 * it up to the question count.
	 */
	int counter = 0;
	/**
	 * Local running total of points, used only for the on-screen score. The score dialog shows the
	 * server's score instead.
	 */
	int score = 0;
	String sessionId="";
	int trueCount = 0;
	int falseCount = 0;
	/**
	 * Set by onPollfishSurveyCompleted; onPollfishClosed re-initialises Pollfish only while this
	 * is false.
	 */
	boolean bSurveyComplete = false;
	/**
	 * Number of questions loaded for the round. It is the denominator of the score dialog's
	 * "score/total" text.
	 */
	int quesCount = 0;



	private CallbackManager callbackManager;
	private ShareDialog shareDialog;

	// Facebook Ads
	private InterstitialAd interstitialAd;
	private InterstitialAd interstitialAd1;
	/**
	 * Session id followed by device id, built in initPollFish. It is used as the Pollfish request
	 * id and reported after a completed survey.
	 */
	String uniqueId = "";

	/**
	 * Main-thread handler passed to OpService through a Messenger. A message with what 1 redraws
	 * the score dialog's message, button and hearts for the stored mStatus.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				setHurrayDialogView(mStatus);
			}
		}
	};
	/**
	 * Status string given to showHurrayDialog. It is compared with "FUN" to choose between the fun
	 * and normal analytics events.
	 */
	String mStatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chakde_quiz);

		// Share results come back through onActivityResult into callbackManager. Only success is
		// logged; cancel is ignored and errors are just printed.
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(callbackManager,
				new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result result) {
						try {
							Utils.InsertApsalarLog(ChakDeQuizActivity.this, "CKD_Share_Success");
							Utils.gtmScreenEvent(ChakDeQuizActivity.this, "", "CKD_Share_Success_Post", "CKD_Share_Success", "Post", "");
						} catch (Exception e) {

						}

						Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_SHARE_SUCCESS, "", "");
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
		TextView textScore = (TextView) findViewById(R.id.textScore);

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
		// Labels are read through Utils.getUpdatedResources, as every user-visible string in this
		// class is, rather than taken from the layout.
		textScore.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.score));
		textViewTrue.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.true_text));
		textViewFalse.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.false_text));


		// Only listeners are attached here. The ads are loaded later by showHurrayDialog, when the
		// play count matches. Errors while building them are ignored.
		try {
			interstitialAd = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID_1");
			interstitialAd1 = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID_2");

			loadInterstitialAd(interstitialAd);
			loadInterstitialAd(interstitialAd1);
		} catch (Exception e) {

		}

		// The session id tags every row written and every post of this round. The first
		// IntProgress runs with isFinish false, so it loads the questions, and PostJob then starts
		// the round.
		sessionId = Utils.getSessionId();
		IntProgress progress = new IntProgress(ChakDeQuizActivity.this);
		progress.execute();

		// Listener for the true button. Both buttons are disabled at once so a second tap cannot
		// answer the same question twice; showQuizQuestion re-enables them.
		linearBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				linearBtn1.setEnabled(false);
				linearBtn2.setEnabled(false);

				ChakDeQuizQuestionsDataFields item = in.tml.and.bollynews.data.ChakDeQuizQuestionsData
						.getInstance().getData(counter);
				if(item!=null){
					// A stored answer of "5" is not judged here. The timer stops, the choice is
					// saved in the item as given answer "1" with the time and session, and the
					// item is posted; the server's reply decides right or wrong. Offline, the
					// retry dialog opens with type 1 and error type 0.
					if(item.getAnswer().equalsIgnoreCase("5")){

						if (countDownTimer!=null)
							countDownTimer.cancel();


						item.setGivenAnswer("1");
						item.setIsAttempt("1");
						item.setTimeTaken(timecount +"");
						item.setSessionId(sessionId);

						if(!Utils.checkNetworkConnection(ChakDeQuizActivity.this)) {
							showPostQuizDialog(item,1,0);
						}

						else {
							chakDeSingleTrueAssetsTask singlePostAssets = new chakDeSingleTrueAssetsTask(item);
							singlePostAssets.execute();
						}

					} else{

						// Otherwise the answer is judged locally: a stored answer of "1" means the
						// true button is right.
						if(item.getAnswer().equalsIgnoreCase("1")){
							trueCount++;

							btn1.setBackgroundResource(R.mipmap.true_answer_right);
							textViewTrue.setTextColor(Color.parseColor("#037900"));

							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) trueContainer
									.getLayoutParams();
							layoutParams.weight = trueCount;
							trueContainer.setLayoutParams(layoutParams);

							trueTV.setText(trueCount+"");

							// Points must parse as an integer, or parseInt throws here on the UI
							// thread.
							score = score + Integer.parseInt(in.tml.and.bollynews.data.ChakDeQuizQuestionsData
									.getInstance().getData(counter).getPoints());
							textViewScore.setText(score+"");

							// Each database write opens and closes the adapter around a single
							// update.
							ChakDeDBAdapter.getInstance().openDatabase();

							// Stores the answer with the cumulative time, "1" for the pressed
							// button and the points just added. A wrong answer stores "0" points
							// instead.
							ChakDeDBAdapter.getInstance().updateRow_Quiz_Question(in.tml.and.bollynews.data.ChakDeQuizQuestionsData
									.getInstance().getData(counter).getQuestionid(),"1",timecount+"","1",in.tml.and.bollynews.data.ChakDeQuizQuestionsData
									.getInstance().getData(counter).getPoints(),sessionId,"true");

							ChakDeDBAdapter.getInstance().Close();

						} else{

							falseCount++;
							btn1.setBackgroundResource(R.mipmap.true_answer_wrong);
							textViewTrue.setTextColor(Color.parseColor("#d60000"));
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) falseContainer
									.getLayoutParams();
							layoutParams.weight = falseCount;
							falseContainer.setLayoutParams(layoutParams);

							falseTV.setText(falseCount+"");

							score = score + 0;
							textViewScore.setText(score+"");

							ChakDeDBAdapter.getInstance().openDatabase();

							ChakDeDBAdapter.getInstance().updateRow_Quiz_Question(ChakDeQuizQuestionsData
									.getInstance().getData(counter).getQuestionid(),"1",timecount+"","1","0",sessionId,"true");

							ChakDeDBAdapter.getInstance().Close();

						}

						// Empty space shrinks as answers come in. For example, after 3 right and 2
						// wrong the bars weigh 3, 2 and 20 - 5 = 15.
						LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) transparentContainer
								.getLayoutParams();
						layout.weight = 20 - (trueCount + falseCount);
						transparentContainer.setLayoutParams(layout);

						// The 500 ms delay keeps the coloured feedback visible before the next
						// question or the final post. Both buttons stay disabled meanwhile.
						linearBtn1.postDelayed(new Runnable() {
							@Override
							public void run() {

								// counter equal to count - 1 means the last question was just
								// answered. Online, isFinish makes the next IntProgress post the
								// session; offline, the final retry dialog opens with the
								// no-internet text.
								if(counter==ChakDeQuizQuestionsData.getInstance()
										.getCount()-1){


									if(!Utils.checkNetworkConnection(ChakDeQuizActivity.this)){
										showPostQuizFinalDialog(0);
									} else {

										isFinish = true;
										if(countDownTimer!=null)
											countDownTimer.cancel();
										IntProgress progress = new IntProgress(ChakDeQuizActivity.this);
										progress.execute();

									}

								} else{

									// Locally judged answers leave the countdown running, so the
									// same timer carries on into the next question.
									counter = counter +1;
									showQuizQuestion();

								}

								try {
									Utils.InsertApsalarLog(ChakDeQuizActivity.this, "Chakde_Answer_Clicks");
									Utils.gtmScreenEvent(ChakDeQuizActivity.this, "", "Chakde_Answer_Clicks", "Chakde_Answer_Clicks", "Click", "");
								} catch (Exception e) {

								}

								Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_ANSWER_CLICK, "", "");

							}
						},500);
					}
				}


			}
		});
		// Listener for the false button. It mirrors the true button, with "0" as the given answer,
		// and a locally judged answer is right when the stored answer is "0".
		linearBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				linearBtn1.setEnabled(false);
				linearBtn2.setEnabled(false);

				ChakDeQuizQuestionsDataFields item = in.tml.and.bollynews.data.ChakDeQuizQuestionsData
						.getInstance().getData(counter);
				if(item!=null){
					// Server-judged case for the false button. A retry or offline dialog uses type
					// 0 so it reruns the false-button task.
					if(item.getAnswer().equalsIgnoreCase("5")){

						if (countDownTimer!=null)
							countDownTimer.cancel();


						item.setGivenAnswer("0");
						item.setIsAttempt("1");
						item.setTimeTaken(timecount +"");
						item.setSessionId(sessionId);

						if(!Utils.checkNetworkConnection(ChakDeQuizActivity.this)) {
							showPostQuizDialog(item, 0, 0);
						}

						else {
							chakDeSingleFalseAssetsTask singlePostAssets = new chakDeSingleFalseAssetsTask(item);
							singlePostAssets.execute();
						}



					} else{

						if(item.getAnswer().equalsIgnoreCase("0")){
							trueCount++;

							btn2.setBackgroundResource(R.mipmap.false_answer_right);
							textViewFalse.setTextColor(Color.parseColor("#037900"));

							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) trueContainer
									.getLayoutParams();
							layoutParams.weight = trueCount;
							trueContainer.setLayoutParams(layoutParams);

							trueTV.setText(trueCount+"");

							score = score + Integer.parseInt(in.tml.and.bollynews.data.ChakDeQuizQuestionsData
									.getInstance().getData(counter).getPoints());
							textViewScore.setText(score+"");
							ChakDeDBAdapter.getInstance().openDatabase();
							// Same row update as the true button, with "0" as the pressed button.
							ChakDeDBAdapter.getInstance().updateRow_Quiz_Question(in.tml.and.bollynews.data.ChakDeQuizQuestionsData
									.getInstance().getData(counter).getQuestionid(),"1",timecount+"","0",in.tml.and.bollynews.data.ChakDeQuizQuestionsData
									.getInstance().getData(counter).getPoints(),sessionId,"true");

							ChakDeDBAdapter.getInstance().Close();

						} else{

							falseCount++;

							btn2.setBackgroundResource(R.mipmap.false_answer_wrong);
							textViewFalse.setTextColor(Color.parseColor("#d60000"));
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) falseContainer
									.getLayoutParams();
							layoutParams.weight = falseCount;
							falseContainer.setLayoutParams(layoutParams);

							falseTV.setText(falseCount+"");

							score = score + 0;
							textViewScore.setText(score+"");
							ChakDeDBAdapter.getInstance().openDatabase();
							ChakDeDBAdapter.getInstance().updateRow_Quiz_Question(in.tml.and.bollynews.data.ChakDeQuizQuestionsData
									.getInstance().getData(counter).getQuestionid(),"1",timecount+"","0","0",sessionId,"true");

							ChakDeDBAdapter.getInstance().Close();
						}

						LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) transparentContainer
								.getLayoutParams();
						layout.weight = 20 - (trueCount + falseCount);
						transparentContainer.setLayoutParams(layout);


						// Same 500 ms pause and advance-or-finish logic as the true button.
						linearBtn2.postDelayed(new Runnable() {
							@Override
							public void run() {


								if(counter==ChakDeQuizQuestionsData.getInstance()
										.getCount()-1){

									if(!Utils.checkNetworkConnection(ChakDeQuizActivity.this)){
										showPostQuizFinalDialog(0);
									} else {

										isFinish = true;
										if(countDownTimer!=null)
											countDownTimer.cancel();
										IntProgress progress = new IntProgress(ChakDeQuizActivity.this);
										progress.execute();

									}

								} else{

									counter = counter +1;
									showQuizQuestion();

								}

								try {
									Utils.InsertApsalarLog(ChakDeQuizActivity.this, "Chakde_Answer_Clicks");
									Utils.gtmScreenEvent(ChakDeQuizActivity.this, "", "Chakde_Answer_Clicks", "Chakde_Answer_Clicks", "Click", "");
								} catch (Exception e) {

								}

								Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_ANSWER_CLICK, "", "");

							}
						},500);
					}
				}
			}
		});
	}

	@Override
	public void PreJob() {

	}

	@Override
	public void DoJob() {

		// Runs the job chosen by isFinish and leaves only its success in bProgressResult: either
		// the final post of the session or reading the questions to show from the database. A
		// database exception leaves the flag false.
		bProgressResult = false;

		if(isFinish){
			bProgressResult = RequestConnection.getChakDeQuizPostData(ChakDeQuizActivity.this);
		} else{
			try {
				ChakDeDBAdapter.getInstance().openDatabase();
				bProgressResult = ChakDeDBAdapter.getInstance().getData_Quiz_ShowQuestion();
				ChakDeDBAdapter.getInstance().Close();
			} catch (Exception e){
				e.printStackTrace();
			}
		}

	}

	@Override
	public void PostJob() {

		// Finish path: isFinish is cleared first, so a later IntProgress loads questions unless it
		// is set again.
		if(isFinish){

			isFinish = false;

			// After a successful post, Pollfish is set up only when surveys are on, the play count
			// equals the survey stage and no survey has been completed yet. That way it is ready
			// before the play button is pressed. The score dialog then opens with the server's
			// status.
			if (bProgressResult) {
				ChakDeDataFields data = ChakDeData.getInstance().getData(0);

				if(Utils.isSurvey) {
					if(data.getPlaycount()==Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(ChakDeQuizActivity.this) == 0) {
						initPollFish();
					}
				}

				showHurrayDialog(ResponseChakdeData.getInstance().getM_Status());

			} else {

				// A failed post offers a retry with the server-error text (type 1).
				showPostQuizFinalDialog(1);

			}

		} else{

			if (bProgressResult) {

				// Starting a round: timecount restarts at 0, isChakDeAttempt is reset, the timer
				// takes the record's value (or 100 seconds without quiz record 0), and the
				// question at counter 0 is shown.
				timecount = 0;
				Utils.isChakDeAttempt = 0;
				quesCount = ChakDeQuizQuestionsData.getInstance().getCount();
				ChakDeDataFields data = ChakDeData.getInstance().getData(0);
				if(data!=null){
					totalTimer = data.getTimer();
				}else{
					totalTimer = 100;
				}

				startCountTime(totalTimer);
				showQuizQuestion();

				Utils.fireGCMEvent(ChakDeQuizActivity.this, "chakde_quiz_started");
				try {
					Apsalar.event("Chakde_Quiz_Started");
					Utils.gtmOpenScreenEvent(ChakDeQuizActivity.this,"Chakde_Quiz_Started");
				} catch (Exception e){

				}

				Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_STARTED_SCREEN, "", "");

			}else{

				// Loading failed: the message from ResponseData is shown as a toast and the
				// activity closes.
				Toast toast = Toast.makeText(
						ChakDeQuizActivity.this,
						ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
				toast.show();
				finish();

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to callbackManager, which the share dialog callbacks registered in
		// onCreate depend on.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}


	// ###################################### Show Quiz Question #####################################

	public void showQuizQuestion(){

		// Resets both buttons to their normal images and grey labels and re-enables them, undoing
		// the feedback of the previous answer.
		linearBtn1.setEnabled(true);
		linearBtn2.setEnabled(true);

		btn1.setBackgroundResource(R.mipmap.true_answer_normal);
		btn2.setBackgroundResource(R.mipmap.false_answer_normal);

		textViewTrue.setVisibility(View.VISIBLE);
		textViewFalse.setVisibility(View.VISIBLE);
		textViewTrue.setTextColor(Color.parseColor("#aaaaaa"));
		textViewFalse.setTextColor(Color.parseColor("#aaaaaa"));

		ChakDeQuizQuestionsDataFields item = ChakDeQuizQuestionsData.getInstance()
				.getData(counter);

		// Progress reads as counter + 1 of the count; for example, index 7 of 20 questions shows
		// "8" and "20".
		textViewQ1.setText((counter+1)+"");
		textViewQ2.setText(ChakDeQuizQuestionsData.getInstance().getCount()+"");
		textViewScore.setText(score+"");

		// With no item at counter, the previous title and image stay on screen and only the
		// buttons animate.
		if(item!=null){

			// Question text is trimmed and parsed as HTML.
			textViewTitle.setText(Html.fromHtml(item.getQuestion().trim()));
			YoYo.with(Techniques.ZoomIn).duration(500).playOn(textViewTitle);

			// The image loads asynchronously with rounded display options, so it can appear after
			// the zoom animation starts.
			ImageLoader.getInstance().displayImage(item.getQuestionImage(), imageView, Utils.GetDisplayOptionForRoundedImage());
			YoYo.with(Techniques.ZoomIn).duration(500).playOn(imageView);

		}

		YoYo.with(Techniques.ZoomIn).duration(500).playOn(linearBtn1);
		YoYo.with(Techniques.ZoomIn).duration(500).playOn(linearBtn2);

		try {
			Utils.InsertApsalarLog(ChakDeQuizActivity.this, "Chakde_Question");
			Utils.gtmOpenScreenEvent(ChakDeQuizActivity.this, "Chakde_Question");
		} catch (Exception e){

		}

		Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_QUESTION_SCREEN, "", "");
	}

	// ###################################### Start Timer ############################################

	private void startCountTime(int timerVal) {
		// Ticks every second for timerVal seconds. The remaining seconds use integer division, so
		// 62999 ms left stores 62 in totalTimer, and a later startCountTime(totalTimer) resumes
		// from there: with 100 seconds and about 37 gone, the next timer runs about 63. onFinish
		// opens the timeout dialog.
		countDownTimer = new CountDownTimer(timerVal*1000, 1000) {
			public void onTick(long millisUntilFinished) {

				// One tick adds one second to the cumulative time taken.
				timecount = timecount + 1;
				int progress = (int) (millisUntilFinished / 1000);
				totalTimer = progress;
				textViewTimer.setText(progress+"");

			}

			public void onFinish() {

				timecount = timecount + 1;
				textViewTimer.setText("0");
				showTimeOutDialog();

			}
		}.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the Pollfish set-up on every resume, under the same survey-stage rule as
		// PostJob. It expects quiz record 0 to be present.
		ChakDeDataFields data = ChakDeData.getInstance().getData(0);
		if(Utils.isSurvey) {
			if (data.getPlaycount() == Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(ChakDeQuizActivity.this) == 0) {
				initPollFish();
			}
		}
	}


	// ############################# Checking when Application is in foreground #####################

	@Override
	protected void onStart() {
		// applicationInForeground runs before super.onStart, so it sees the flag left by the
		// previous onStop.
		applicationInForeground();
		super.onStart();
	}

	private void applicationInForeground() {
		// Only a return from the background while the score dialog is up asks OpService (opcode
		// OP_CHAKDEREFRESH) for fresh data. Its reply reaches handler through the Messenger.
		if (isAppWentToBg) {
			isAppWentToBg = false;

			if (isShowHurrayDialog == true) {
				Intent serviceintent = new Intent(ChakDeQuizActivity.this,
						OpService.class);
				serviceintent.putExtra("OP_OPCODE", OpService.OP_CHAKDEREFRESH);
				serviceintent.putExtra("messenger", new Messenger(handler));
				startService(serviceintent);
			}
		}
	}

	// ########################### Checking when Application is in background ########################

	@Override
	protected void onStop() {
		super.onStop();
		// A stop while the window still has focus is not counted as going to the background.
		applicationdInBackground();
	}

	public void applicationdInBackground() {
		if (isWindowFocused == false) {
			isAppWentToBg = true;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Stored before the super call; onStop reads it to tell a real trip to the background
		// apart.
		isWindowFocused = hasFocus;
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; it always goes through the quit dialog.
		showQuitDialog();
	}


	// ############################### Initialize Poll Fish ######################################

	private void initPollFish(){

		// The request id joins the session id and the device id, so it differs for each round and
		// device.
		uniqueId = Utils.getSessionId() + Utils.getDeviceId(this);

		// initialize PollFish
		PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder("YOUR_POLLFISH_API_KEY")
				.requestUUID(uniqueId)
				.indicatorPadding(50)
				.indicatorPosition(Position.BOTTOM_RIGHT)
				.customMode(true)
				.releaseMode(Utils.SurveryReleaseMode)
				.pollfishClosedListener(this)
				.pollfishSurveyCompletedListener(this)
				.pollfishSurveyNotAvailableListener(this)
				.pollfishSurveyReceivedListener(this)
				.pollfishOpenedListener(this)
				.build();

		// Custom mode plus an immediate hide keeps the survey off screen until the play button
		// calls PollFish.show().
		PollFish.initWith(ChakDeQuizActivity.this, paramsBuilder);

		PollFish.hide();
	}

	// ################################### Dialog - Quit #####################################################

	public void showQuitDialog() {

		final Dialog dialog = new Dialog(ChakDeQuizActivity.this);
		// Full-screen, transparent, non-cancelable dialog. It is shown from the zoom-in
		// animation's start callback rather than directly.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_chakde_quiz_quit);
		dialog.setCancelable(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		final LinearLayout linearDialog=(LinearLayout)dialog.findViewById(R.id.linearDialog);
		Button cancelButton = (Button) dialog
				.findViewById(R.id.cancelButton);
		Button quitButton = (Button) dialog
				.findViewById(R.id.quitButton);

		YoYo.with(Techniques.ZoomIn).duration(500).interpolate(new AccelerateDecelerateInterpolator())
				.withListener(new Animator.AnimatorListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						dialog.show();
					}
					@Override
					public void onAnimationEnd(Animator animation) {

					}
					@Override
					public void onAnimationCancel(Animator animation) {

					}
					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				}).playOn(linearDialog);

		// Quit waits for the zoom-out animation to end before acting.
		quitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				YoYo.with(Techniques.ZoomOut).duration(500).interpolate(new AccelerateDecelerateInterpolator())
						.withListener(new Animator.AnimatorListener(){
							@Override
							public void onAnimationStart(Animator animation) {

							}
							@Override
							public void onAnimationEnd(Animator animation) {
								// Quitting closes this dialog, stops the countdown, stores the
								// remaining questions as not attempted and submits the session. Any
								// exception is ignored.
								dialog.dismiss();
								try {
									if (countDownTimer!=null)
										countDownTimer.cancel();

									// Marks the current and every later question unattempted with
									// zero points. For example, with 20 questions and counter 7,
									// the loop writes 13 rows for indices 7 to 19 and leaves
									// counter at 20.
									int timeoutCounter = ChakDeQuizQuestionsData.getInstance().getCount()-counter;
									for(int i=0;i<timeoutCounter;i++){
										ChakDeDBAdapter.getInstance().openDatabase();
										ChakDeDBAdapter.getInstance().updateRow_Quiz_Question
												(ChakDeQuizQuestionsData.getInstance().getData(counter).getQuestionid(),"0",timecount+"","0","0",sessionId,"true");
										ChakDeDBAdapter.getInstance().Close();
										counter = counter +1;
									}

									// Online, the session post starts with isFinish true; offline,
									// the final retry dialog opens instead.
									if(!Utils.checkNetworkConnection(ChakDeQuizActivity.this)){
										showPostQuizFinalDialog(0);
									} else {
										Utils.fireGCMEvent(ChakDeQuizActivity.this, "chakde_quiz_cancelled");
										isFinish = true;
										if(countDownTimer!=null)
											countDownTimer.cancel();
										IntProgress progress = new IntProgress(ChakDeQuizActivity.this);
										progress.execute();

									}

								} catch (Exception e){

								}

							}
							@Override
							public void onAnimationCancel(Animator animation) {

							}
							@Override
							public void onAnimationRepeat(Animator animation) {

							}
						}).playOn(linearDialog);


			}
		});

		// Cancel only closes the dialog; the quiz and its timer keep running.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				YoYo.with(Techniques.ZoomOut).duration(500).interpolate(new AccelerateDecelerateInterpolator())
						.withListener(new Animator.AnimatorListener(){
							@Override
							public void onAnimationStart(Animator animation) {

							}
							@Override
							public void onAnimationEnd(Animator animation) {

								dialog.dismiss();

							}
							@Override
							public void onAnimationCancel(Animator animation) {

							}
							@Override
							public void onAnimationRepeat(Animator animation) {

							}
						}).playOn(linearDialog);


			}
		});
	}

	// ########################## Dialog - Show Hurray Score #################################################

	public void showHurrayDialog(String status) {


		// Builds a new score dialog on each call and stores it in the dialog field. The Pollfish
		// callbacks dismiss that field before calling this again.
		dialog = new Dialog(ChakDeQuizActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_chakde_score);
		dialog.setCancelable(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		RelativeLayout relativeClose = (RelativeLayout) dialog
				.findViewById(R.id.relativeClose);
		final ImageView chakDeFatteImage = (ImageView) dialog
				.findViewById(R.id.chakDeFatteImage);
		TextView textViewScore = (TextView) dialog
				.findViewById(R.id.textViewScore);
		// These views are kept in fields because setHurrayDialogView, setSurveyMessage and the ad
		// listener update them after this method returns.
		textViewMsgVoucher = (TextView) dialog
				.findViewById(R.id.textViewMsgVoucher);
		TextView textViewTimer = (TextView) dialog
				.findViewById(R.id.textViewTimer);
		playButton = (Button) dialog
				.findViewById(R.id.playButton);
		Button shareButton = (Button) dialog
				.findViewById(R.id.shareButton);
		textHelp = (TextView) dialog
				.findViewById(R.id.textHelp);
		 linearLife = (LinearLayout) dialog
				.findViewById(R.id.linearLife);

		// The result image loads asynchronously and is set into the dialog when it arrives.
		ImageLoader.getInstance().loadImage(ResponseChakdeData.getInstance()
				.getM_ImageUrl(), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view,
										  Bitmap loadedImage) {
				chakDeFatteImage.setImageBitmap(loadedImage);
			}
		});


		// Shows the server's score over the number of questions loaded, for example "14/20".
		textViewScore.setText(ResponseChakdeData.getInstance()
				.getM_Score()
				+ "/" + quesCount);
		textViewMsgVoucher.setText(Html.fromHtml(ResponseChakdeData.getInstance().getM_Msg2()));

		// Hindi puts the seconds and the secs word before the in word; other languages put in
		// first, then the seconds and secs.
		if(LocaleHelper.getLanguage(ChakDeQuizActivity.this).equalsIgnoreCase("hi")){
			textViewTimer.setText(Html.fromHtml(timecount+" "+Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.secs)+" "+Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.in)));
		} else {
			textViewTimer.setText(Html.fromHtml(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.in)+" "+timecount+" "+Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.secs)));
		}


		// mStatus is stored first, so a later redraw from handler uses the same status.
		mStatus = status;
		setHurrayDialogView(status);

		isShowHurrayDialog = true;

		dialog.show();

		final ChakDeDataFields cardDataFields = ChakDeData.getInstance().getData(0);
		if(cardDataFields!=null){
			// Each interstitial is loaded only when its flag is "1" and its configured chance
			// equals the current play count. Meanwhile play is greyed out and disabled; the
			// listener from loadInterstitialAd shows the ad when it loads and re-enables the
			// button on any outcome.
			if(cardDataFields.getFacebookIsActive().equalsIgnoreCase("1")) {
				try {
					if (cardDataFields.getFacebookAdChances() == cardDataFields.getPlaycount()) {
						playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.initializing));
						playButton.setBackgroundResource(R.drawable.rounded_btn_gray);
						playButton.setEnabled(false);
						interstitialAd.loadAd();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Second ad slot, with the same rule as the first. If both match, both ads are loaded.
			if(cardDataFields.getFacebookIsActive1().equalsIgnoreCase("1")) {
				try {
					if (cardDataFields.getFacebookAdChances1() == cardDataFields.getPlaycount()) {
						playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.initializing));
						playButton.setBackgroundResource(R.drawable.rounded_btn_gray);
						playButton.setEnabled(false);
						interstitialAd1.loadAd();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		// Close destroys any ad whose chance matched, logs a win or lose close event, refreshes
		// the quiz page and finishes.
		relativeClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(cardDataFields!=null) {
					try {
						if (cardDataFields.getFacebookAdChances() == cardDataFields.getPlaycount()) {
							if (interstitialAd != null) {
								interstitialAd.destroy();
							}
						}

						if (cardDataFields.getFacebookAdChances1() == cardDataFields.getPlaycount()) {
							if (interstitialAd1 != null) {
								interstitialAd1.destroy();
							}
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}

				// A server score of "20", compared as text, counts as a win; a FUN status picks
				// the fun variant of each event.
				if(ResponseChakdeData.getInstance().getM_Score().equalsIgnoreCase("20")){
					if (mStatus.equalsIgnoreCase("FUN")) {
						Utils.fireGCMEvent(ChakDeQuizActivity.this, "chakde_quiz_fun_win_close");
					} else {
						Utils.fireGCMEvent(ChakDeQuizActivity.this, "chakde_quiz_win_close");
					}
				} else{
					if (mStatus.equalsIgnoreCase("FUN")) {
						Utils.fireGCMEvent(ChakDeQuizActivity.this, "chakde_quiz_fun_loose_close");
					} else {
						Utils.fireGCMEvent(ChakDeQuizActivity.this, "chakde_quiz_loose_close");
					}
				}
				Utils.isForceCloseChakDe = true;
				isShowHurrayDialog = false;
				isShowHurrayDialog = false;

				// Page 2 of the flip pager is reached through instantiateItem, cast to
				// ChakDeFragment and refreshed. Any failure, such as the pager not being set up,
				// is ignored.
				try {
					final ChakDeFragment chakdeFragment = (ChakDeFragment) FlipContentActivity.mFlipPager
							.getAdapter().instantiateItem(
									FlipContentActivity.mFlipPager, 2);
					chakdeFragment.updateFragment();
				} catch (Exception e2) {
				}
				dialog.dismiss();
				finish();

			}

		});

		// Both interstitials are destroyed first. Nothing else happens while
		// chakDeDataFieldsDialog is null.
		playButton
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if(interstitialAd!=null){
							interstitialAd.destroy();
						}

						if(interstitialAd1!=null){
							interstitialAd1.destroy();
						}

						isShowHurrayDialog = false;

						if (chakDeDataFieldsDialog != null) {

							// At the survey stage with no survey done, play opens the Pollfish
							// survey instead of a new round; its callbacks then rebuild the score
							// dialog.
							if(Utils.isSurvey) {
								if (chakDeDataFieldsDialog.getPlaycount() == Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(ChakDeQuizActivity.this) == 0) {
									dialog.dismiss();
									PollFish.show();
								} else {
									if (!Utils
											.checkNetworkConnection(ChakDeQuizActivity.this)) {

										try {
											// This Dialog, from the app's dialogs package, shadows
											// the dialog field only inside this try block; the
											// score dialog itself stays open behind it.
											final in.tml.and.bollynews.dialogs.Dialog dialog = new in.tml.and.bollynews.dialogs.Dialog(
													ChakDeQuizActivity.this,
													"Network Connection",
													"Unable to connect! Please check your internet connection and try again.");
											dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.dismiss();
												}
											});
											dialog.show();
										} catch (Exception e2) {
										}

									} else {

										// Online, a new quiz is requested; the dismiss below
										// refers to the score dialog field.
										chakDeAssetsTask assets = new chakDeAssetsTask();
										assets.execute();

										Utils.fireGCMEvent(ChakDeQuizActivity.this, "chakde_quiz_play");
										try {
											Utils.InsertApsalarLog(ChakDeQuizActivity.this, "Chakde_Play_Clicks");
											Utils.gtmScreenEvent(ChakDeQuizActivity.this, "", "Chakde_Play_Clicks", "Chakde_Play_Clicks", "Click", "");
										} catch (Exception e2) {

										}

										Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_PLAY_CLICK, "", "");

										dialog.dismiss();

									}
								}
							} else {
								// Same network check and new-round request, used when surveys are
								// off.
								if (!Utils
										.checkNetworkConnection(ChakDeQuizActivity.this)) {

									try {
										final in.tml.and.bollynews.dialogs.Dialog dialog = new in.tml.and.bollynews.dialogs.Dialog(
												ChakDeQuizActivity.this,
												"Network Connection",
												"Unable to connect! Please check your internet connection and try again.");
										dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.dismiss();
											}
										});
										dialog.show();
									} catch (Exception e2) {
									}

								} else {

									chakDeAssetsTask assets = new chakDeAssetsTask();
									assets.execute();

									Utils.fireGCMEvent(ChakDeQuizActivity.this, "chakde_quiz_play");
									try {
										Utils.InsertApsalarLog(ChakDeQuizActivity.this, "Chakde_Play_Clicks");
										Utils.gtmScreenEvent(ChakDeQuizActivity.this, "", "Chakde_Play_Clicks", "Chakde_Play_Clicks", "Click", "");
									} catch (Exception e2) {

									}

									Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_PLAY_CLICK, "", "");

									dialog.dismiss();

								}
							}
						}

					}
				});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Sharing is offered only when the share dialog can show link content; the click
				// is logged either way.
				if (ShareDialog.canShow(ShareLinkContent.class)) {

					ShareLinkContent content = new ShareLinkContent.Builder()
							.setContentUrl(Uri.parse(ResponseChakdeData.getInstance().getM_ContentUrl()))
							.setContentTitle(ResponseChakdeData.getInstance().getM_Title())
							.setContentDescription(ResponseChakdeData.getInstance().getM_Desc())
							.setImageUrl(Uri.parse(ResponseChakdeData.getInstance().getM_ShareImageUrl()))
							.build();

					shareDialog.show(content);
				}

				try {
					Utils.InsertApsalarLog(ChakDeQuizActivity.this, "CKD_Share");
					Utils.gtmScreenEvent(ChakDeQuizActivity.this, "", "CKD_Share_Click", "CKD_Share", "Click", "");
				} catch (Exception e2) {

				}

				Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_SHARE_CLICK, "", "");

			}
		});

		textHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Prepares a support mail whose subject carries the user's social name and whose
				// body is a form for describing the issue.
				String recipientList = "help@support.example";
				String subject = "Help Needed for B20 App - "+Preferences.getInstance().getSocialUserName(ChakDeQuizActivity.this);
				String message = "Please type your issue here.\n\nTry and provide as much information as possible Like;\n\nDate of Issue:\nRegistered Email Address:\nHandset Model:\nHandset OS:\nDate of winning:\nif related to FFF quiz.\n\nOur customer services team will revert to you as soon as possible.";

				try {
					Intent intent= new Intent(Intent.ACTION_SEND);
					intent.setType("text/html");

					// Among activities that accept the send intent, the first one from the Gmail
					// package with a non-empty class name is picked, and the chooser wraps that
					// targeted intent. Any exception while locating or launching is swallowed, so
					// nothing opens.
					final List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
					String className = null;
					for (final ResolveInfo info : matches) {
						if (info.activityInfo.packageName.equals("com.google.android.gm")) {
							className = info.activityInfo.name;
							if(className != null && !className.isEmpty()) {
								break;
							}
						}
					}
					intent.setClassName("com.google.android.gm", className);
					intent.putExtra(android.content.Intent.EXTRA_EMAIL,  new String[] { recipientList });
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
					intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
					Intent mailer = Intent.createChooser(intent, null);
					startActivity(mailer);

				} catch (Exception e) {

				}

				try {
					Utils.InsertApsalarLog(ChakDeQuizActivity.this, "Clicks_HelpSupport");
				} catch (Exception e2) {

				}

				Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_MENU_HELPSUPPORT, "", "");


			}
		});

	}

	/**
	 * Fills the score dialog's message, play label and hearts from quiz record 0 and the server
	 * response, and fires the win or lose events. It runs from showHurrayDialog and again from
	 * handler, so the events fire once per call.
	 */
	private  void setHurrayDialogView(String status){

		textViewMsgVoucher.setText(Html.fromHtml(ResponseChakdeData.getInstance().getM_Msg2()));
		chakDeDataFieldsDialog = ChakDeData.getInstance().getData(0);
		if(chakDeDataFieldsDialog!=null) {

			linearLife.removeAllViews();
			int playCounter = chakDeDataFieldsDialog.getPlaycount();
			// Label rule: a play count of 1 gives play now. At the survey stage, with surveys on,
			// the before-survey message and unlock label or the after-survey message and play now
			// apply. Every other case gives try again.
			if (chakDeDataFieldsDialog.getPlaycount() == 1) {
				playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.play_now));
			} else if(Utils.isSurvey) {
				if (chakDeDataFieldsDialog.getPlaycount() == Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(ChakDeQuizActivity.this) == 0) {
					textViewMsgVoucher.setText(Html.fromHtml(chakDeDataFieldsDialog.getSurveymsgresultbefore()));
					playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.UNLOCK_NOW));
				} else if (chakDeDataFieldsDialog.getPlaycount() == Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(ChakDeQuizActivity.this) == 1){
					textViewMsgVoucher.setText(Html.fromHtml(chakDeDataFieldsDialog.getSurveymsgresultafter()));
					playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.play_now));
				} else {
					playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.try_again));
				}
			} else {
				playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.try_again));
			}

			// A score of "20" is a win: isChakDeAttempt becomes 1, play is hidden, help is shown,
			// and the hearts row stays empty.
			if(ResponseChakdeData.getInstance().getM_Score().equalsIgnoreCase("20")){

				Utils.isChakDeAttempt = 1;

				if(status.equalsIgnoreCase("FUN")) {
					Utils.fireGCMEvent(ChakDeQuizActivity.this, "chakde_quiz_fun_win");
					try {
						Utils.InsertApsalarLog(ChakDeQuizActivity.this, "Chakde_Quiz_Fun_Win");
						Utils.gtmOpenScreenEvent(ChakDeQuizActivity.this, "Chakde_Quiz_Fun_Win");
					} catch (Exception e) {

					}

					Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_QUIZ_FUN_WIN, "", "");

				} else {
					Utils.fireGCMEvent(ChakDeQuizActivity.this, "chakde_quiz_win");
					try {
						Utils.InsertApsalarLog(ChakDeQuizActivity.this, "Chakde_Quiz_Win");
						Utils.gtmOpenScreenEvent(ChakDeQuizActivity.this, "Chakde_Quiz_Win");
					} catch (Exception e) {

					}

					Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_QUIZ_WIN, "", "");

				}

				playButton.setVisibility(View.GONE);
				textHelp.setVisibility(View.VISIBLE);
			}else{

				// On a loss, isChakDeAttempt becomes 0 once plays exceed the maximum, and -1
				// otherwise.
				if(chakDeDataFieldsDialog.getPlaycount()>chakDeDataFieldsDialog.getMaxcount()){
					Utils.isChakDeAttempt = 0;
				} else{
					Utils.isChakDeAttempt = -1;
				}

				if (status.equalsIgnoreCase("FUN")) {
					Utils.fireGCMEvent(ChakDeQuizActivity.this,
							"chakde_quiz_fun_loose");

					try {
						Utils.InsertApsalarLog(ChakDeQuizActivity.this,
								"Chakde_Quiz_Fun_Loose");
						Utils.gtmOpenScreenEvent(ChakDeQuizActivity.this,
								"Chakde_Quiz_Fun_Loose");
					} catch (Exception e) {

					}

					Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_QUIZ_FUN_LOOSE, "", "");

				} else {
					Utils.fireGCMEvent(ChakDeQuizActivity.this,
							"chakde_quiz_loose");

					try {
						Utils.InsertApsalarLog(ChakDeQuizActivity.this,
								"Chakde_Quiz_Loose");
						Utils.gtmOpenScreenEvent(ChakDeQuizActivity.this,
								"Chakde_Quiz_Loose");
					} catch (Exception e) {

					}

					Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_QUIZ_LOOSE, "", "");

				}

				// Draws hearts 1 to maxcount. Hearts below the play count are used up; the rest
				// are pending, or marked unlock at an unfinished survey stage. With max 3 and play
				// 2, heart 1 is used and hearts 2 and 3 are pending.
				for (int i=1; i<=chakDeDataFieldsDialog.getMaxcount(); i++) {

					final View containerView = (View) LayoutInflater
							.from(ChakDeQuizActivity.this).inflate(
									R.layout.life_layout, null);
					ImageView imageHeart = (ImageView) containerView
							.findViewById(R.id.imageHeart);

					linearLife.addView(containerView);

					if(i<playCounter){
						imageHeart.setBackgroundResource(R.mipmap.life_over);
					} else {
						if (Utils.isSurvey && chakDeDataFieldsDialog.getPlaycount() == Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(ChakDeQuizActivity.this) == 0){
							imageHeart.setBackgroundResource(R.mipmap.life_unlock);
						} else {
							imageHeart.setBackgroundResource(R.mipmap.life_pending);
						}
					}
				}

				// Play is hidden once the play count passes the maximum, for example play 4 with
				// max 3.
				if(chakDeDataFieldsDialog.getPlaycount()>chakDeDataFieldsDialog.getMaxcount()){
					playButton.setVisibility(View.GONE);
				}

			}

		}

	}


	//#####################################		Update Message	###########################################

	private void setSurveyMessage(){

		// Redraws the button label and hearts after a survey state change. It needs the views from
		// showHurrayDialog and a quiz record at index 0; a survey answer that comes before the score
		// dialog has nothing to redraw.
		if (playButton == null) {
			return;
		}
		// Reads quiz record 0 again and expects it to exist. It uses the label rule of
		// setHurrayDialogView without its play-count-1 case.
		ChakDeDataFields chakDeDataFields = ChakDeData.getInstance().getData(0);
		final int playCounter = chakDeDataFields.getPlaycount();
		if(Utils.isSurvey) {
			if (chakDeDataFields.getPlaycount() == Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(ChakDeQuizActivity.this) == 0) {
				textViewMsgVoucher.setText(Html.fromHtml(chakDeDataFields.getSurveymsgresultbefore()));
				playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.UNLOCK_NOW));
			} else if (chakDeDataFields.getPlaycount() == Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(ChakDeQuizActivity.this) == 1){
				textViewMsgVoucher.setText(Html.fromHtml(chakDeDataFields.getSurveymsgresultafter()));
				playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.play_now));
			} else {
				playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.try_again));
			}
		} else {
			playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.try_again));
		}

		// Hearts are rebuilt with the same rule as the score dialog, but here whatever the score.
		linearLife.removeAllViews();

		for (int i=1; i<=chakDeDataFields.getMaxcount(); i++) {

			final View containerView = (View) LayoutInflater
					.from(ChakDeQuizActivity.this).inflate(
							R.layout.life_layout, null);
			ImageView imageHeart = (ImageView) containerView
					.findViewById(R.id.imageHeart);

			linearLife.addView(containerView);

			if(i<playCounter){
				imageHeart.setBackgroundResource(R.mipmap.life_over);
			} else {
				if (Utils.isSurvey && chakDeDataFields.getPlaycount() == Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(ChakDeQuizActivity.this) == 0){
					imageHeart.setBackgroundResource(R.mipmap.life_unlock);
				} else {
					imageHeart.setBackgroundResource(R.mipmap.life_pending);
				}
			}
		}
	}

	// ###################################### Dialog - Time out #####################################################

	public void showTimeOutDialog() {

		// Opened by the timer's onFinish; it cannot be cancelled and only its close area acts.
		final Dialog dialog = new Dialog(ChakDeQuizActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_chakde_timeout);
		dialog.setCancelable(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		RelativeLayout relativeClose = (RelativeLayout) dialog
				.findViewById(R.id.relativeClose);

		dialog.show();

		relativeClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The timer has already finished, so this only marks the current and later
				// questions unattempted, as the quit path does.
				int timeoutCounter = ChakDeQuizQuestionsData.getInstance().getCount()-counter;
				for(int i=0;i<timeoutCounter;i++){
					ChakDeDBAdapter.getInstance().openDatabase();
					ChakDeDBAdapter.getInstance().updateRow_Quiz_Question
							(ChakDeQuizQuestionsData.getInstance().getData(counter).getQuestionid(),"0",timecount+"","0","0",sessionId,"true");
					ChakDeDBAdapter.getInstance().Close();
					counter = counter +1;
				}

				// Offline, the retry dialog opens over this one, which stays open. Online, the
				// session post starts and this dialog closes.
				if(!Utils.checkNetworkConnection(ChakDeQuizActivity.this)){
					showPostQuizFinalDialog(0);
				} else {

					isFinish = true;

					IntProgress progress = new IntProgress(ChakDeQuizActivity.this);
					progress.execute();

					dialog.dismiss();

				}

			}
		});

	}

	// ########################### On Pollfish Close ##################################################


	@Override
	public void onPollfishClosed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Closing without completing shows a hint toast and sets Pollfish up again, so the
				// next play press can reopen the survey.
				if(!bSurveyComplete) {
					Toast toast = Toast.makeText(
							ChakDeQuizActivity.this,
							Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.Complete_this_survey_to_get_another_chance), Toast.LENGTH_SHORT);
					toast.show();

					initPollFish();

				}

				// Rebuilds the score dialog so its labels and hearts reflect the current survey
				// state.
				dialog.dismiss();

				showHurrayDialog(ResponseChakdeData.getInstance().getM_Status());

				Utils.fireGCMEvent(ChakDeQuizActivity.this,
						"POLLFISH_EVENT_CLOSE");

				try {
					Utils.InsertApsalarLog(ChakDeQuizActivity.this,
							"POLLFISH_EVENT_CLOSE");
				} catch (Exception e) {

				}

				Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_POLLFISH_CLOSE, "", "");
			}
		});

	}

	// ############################### On Poll Fish Survey Completed ##################################

	@Override
	public void onPollfishSurveyCompleted(boolean b, int i) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Toast toast = Toast.makeText(
						ChakDeQuizActivity.this,
						Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.Congratulations_All_the_best_for_your_next_attempt), Toast.LENGTH_SHORT);
				toast.show();

				bSurveyComplete = true;
				// Survey play 1 marks the survey stage as done, so the rebuilt dialog shows the
				// after-survey message and play now.
				Preferences.getInstance().setSurveyPlay(ChakDeQuizActivity.this,1);

				dialog.dismiss();

				// Hidden before the score dialog is rebuilt; the completion is then reported with
				// uniqueId.
				PollFish.hide();
				showHurrayDialog(ResponseChakdeData.getInstance().getM_Status());

				Utils.fireGCMEvent(ChakDeQuizActivity.this,
						"POLLFISH_EVENT_COMPLETED");

				try {
					Utils.InsertApsalarLog(ChakDeQuizActivity.this,
							"POLLFISH_EVENT_COMPLETED");
				} catch (Exception e) {

				}

				Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_POLLFISH_COMPLETED, "", "");
				Utils.callMISServey(ChakDeQuizActivity.this,uniqueId);
			}
		});

	}

	// ########################### On Poll Fish Survey Not Avialablie ################################

	@Override
	public void onPollfishSurveyNotAvailable() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Turning surveys off makes the labels fall back to try again and the hearts to
				// pending.
				Utils.isSurvey = false;
				setSurveyMessage();

				Utils.fireGCMEvent(ChakDeQuizActivity.this,
						"POLLFISH_EVENT_NOT_AVAILABLE");

				try {
					Utils.InsertApsalarLog(ChakDeQuizActivity.this,
							"POLLFISH_EVENT_NOT_AVAILABLE");
				} catch (Exception e) {

				}

				Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_POLLFISH_NOT_AVAILABLE, "", "");

			}
		});

	}

	// ######################### On Pollfish Survey Received ##################################

	@Override
	public void onPollfishSurveyReceived(boolean b, int i) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// A received survey turns surveys on, so the unlock label and hearts apply at the
				// survey stage.
				Utils.isSurvey = true;
				setSurveyMessage();

				Utils.fireGCMEvent(ChakDeQuizActivity.this,
						"POLLFISH_EVENT_RECEIVED");

				try {
					Utils.InsertApsalarLog(ChakDeQuizActivity.this,
							"POLLFISH_EVENT_RECEIVED");
				} catch (Exception e) {

				}

				Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_POLLFISH_RECEVIED, "", "");

			}
		});

	}

	// ######################### On User Not Eligible #######################################

	@Override
	public void onUserNotEligible() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same fallback as an unavailable survey.
				Utils.isSurvey = false;
				setSurveyMessage();

				Utils.fireGCMEvent(ChakDeQuizActivity.this,
						"POLLFISH_EVENT_NOT_ELIGIBLE");

				try {
					Utils.InsertApsalarLog(ChakDeQuizActivity.this,
							"POLLFISH_EVENT_NOT_ELIGIBLE");
				} catch (Exception e) {

				}

				Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_POLLFISH_NOT_ELIGIBLE, "", "");
			}
		});

	}

	// ########################### On Poll Fish Open #########################################

	@Override
	public void onPollfishOpened() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Opening is only logged; no state changes.
				Utils.fireGCMEvent(ChakDeQuizActivity.this,
						"POLLFISH_EVENT_OPENED");

				try {
					Utils.InsertApsalarLog(ChakDeQuizActivity.this,
							"POLLFISH_EVENT_OPENED");
				} catch (Exception e) {

				}

				Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_POLLFISH_OPEN, "", "");
			}
		});


	}

	// ############################## Dialog - Post Single Answer #######################################

	public void showPostQuizDialog(final ChakDeQuizQuestionsDataFields chakDeQuizQuestionsData,final int type,final int errorType) {

		// type chooses which task a retry reruns (1 for the true button, 0 for the false button).
		// errorType 0 shows the no-internet text; any other value shows the server-error text.
		final Dialog dialog = new Dialog(ChakDeQuizActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_konnect_post_quiz);
		dialog.setCancelable(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		TextView textViewMsg = (TextView)dialog.findViewById(R.id.textViewMsg);
		TextView retryButton = (TextView)dialog.findViewById(R.id.retryButton);
		TextView cancelButton = (TextView)dialog.findViewById(R.id.cancelButton);

		if(errorType==0){
			textViewMsg.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.Unable_to_connect_to_Internet_Please_try_again_later));
		} else {
			textViewMsg.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.Unable_to_connect_to_server_Please_try_after_some_time));
		}

		dialog.show();

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (countDownTimer!=null)
					countDownTimer.cancel();

				// Cancelling stops the timer and marks the current and later questions
				// unattempted, as the quit path does.
				int timeoutCounter = ChakDeQuizQuestionsData.getInstance().getCount()-counter;
				for(int i=0;i<timeoutCounter;i++){
					ChakDeDBAdapter.getInstance().openDatabase();
					ChakDeDBAdapter.getInstance().updateRow_Quiz_Question
							(ChakDeQuizQuestionsData.getInstance().getData(counter).getQuestionid(),"0",timecount+"","0","0",sessionId,"true");
					ChakDeDBAdapter.getInstance().Close();
					counter = counter +1;
				}

				ChakDeDataFields chakDeDataFields = ChakDeData.getInstance().getData(0);
				if(chakDeDataFields!=null) {

					// Cancelling uses up a play: the play count of record 0 goes up by one and
					// isChakDeAttempt follows the over-maximum rule. For example, play 3 with max
					// 3 becomes 4, which gives 0.
					chakDeDataFields.setMaxcount(chakDeDataFields.getMaxcount());
					chakDeDataFields.setPlaycount(chakDeDataFields.getPlaycount()+1);
					chakDeDataFields.setTimer(chakDeDataFields.getTimer());

					if(chakDeDataFields.getPlaycount()>chakDeDataFields.getMaxcount()){
						Utils.isChakDeAttempt = 0;
					} else{
						Utils.isChakDeAttempt = -1;
					}

					// The changed record is stored back at index 0 so the quiz page reads the new
					// play count when it refreshes.
					ChakDeData.getInstance().addDataAtIndex(0,chakDeDataFields);

				}

				try {
					Utils.isForceCloseChakDe = true;
					final ChakDeFragment chakdeFragment = (ChakDeFragment) FlipContentActivity.mFlipPager
							.getAdapter().instantiateItem(
									FlipContentActivity.mFlipPager, 2);
					chakdeFragment.updateFragment();
				} catch (Exception e2) {

				}

				dialog.dismiss();
				finish();

			}
		});

		// Retry reposts the same item; offline, a fresh copy of this dialog opens instead. In both
		// cases this dialog closes.
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(type==1) {

					if(!Utils.checkNetworkConnection(ChakDeQuizActivity.this)) {
						showPostQuizDialog(chakDeQuizQuestionsData,1,0);
					} else {
						chakDeSingleTrueAssetsTask singlePostAssets = new chakDeSingleTrueAssetsTask(chakDeQuizQuestionsData);
						singlePostAssets.execute();
					}

				}

				else {

					if(!Utils.checkNetworkConnection(ChakDeQuizActivity.this)) {
						showPostQuizDialog(chakDeQuizQuestionsData,0,0);
					} else {
						chakDeSingleFalseAssetsTask singlePostAssets = new chakDeSingleFalseAssetsTask(chakDeQuizQuestionsData);
						singlePostAssets.execute();
					}

				}

				dialog.dismiss();

			}
		});
	}

	// ####################################### Post All Assets ##############################################

	public void showPostQuizFinalDialog(int mType) {

		// mType 0 shows the no-internet text; any other value shows the server-error text. Cancel
		// and retry cover the whole session rather than one answer.
		final Dialog dialog = new Dialog(ChakDeQuizActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_konnect_post_quiz);
		dialog.setCancelable(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		TextView textViewMsg = (TextView)dialog.findViewById(R.id.textViewMsg);
		TextView retryButton = (TextView)dialog.findViewById(R.id.retryButton);
		TextView cancelButton = (TextView)dialog.findViewById(R.id.cancelButton);

		if(mType==0){
			textViewMsg.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.Unable_to_connect_to_Internet_Please_try_again_later));
		} else {
			textViewMsg.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.Unable_to_connect_to_server_Please_try_after_some_time));
		}

		dialog.show();


		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (countDownTimer!=null)
					countDownTimer.cancel();

				// Marks the current and later questions unattempted before giving up the round.
				int timeoutCounter = ChakDeQuizQuestionsData.getInstance().getCount()-counter;
				for(int i=0;i<timeoutCounter;i++){
					ChakDeDBAdapter.getInstance().openDatabase();
					ChakDeDBAdapter.getInstance().updateRow_Quiz_Question
							(ChakDeQuizQuestionsData.getInstance().getData(counter).getQuestionid(),"0",timecount+"","0","0",sessionId,"true");
					ChakDeDBAdapter.getInstance().Close();
					counter = counter +1;
				}


				// Same play-count increment and isChakDeAttempt rule as the single-answer cancel.
				ChakDeDataFields chakDeDataFields = ChakDeData.getInstance().getData(0);
				if(chakDeDataFields!=null) {

					chakDeDataFields.setMaxcount(chakDeDataFields.getMaxcount());
					chakDeDataFields.setPlaycount(chakDeDataFields.getPlaycount()+1);
					chakDeDataFields.setTimer(chakDeDataFields.getTimer());

					if(chakDeDataFields.getPlaycount()>chakDeDataFields.getMaxcount()){
						Utils.isChakDeAttempt = 0;
					} else{
						Utils.isChakDeAttempt = -1;
					}

					ChakDeData.getInstance().addDataAtIndex(0,chakDeDataFields);

				}

				try {
					Utils.isForceCloseChakDe = true;
					final ChakDeFragment chakdeFragment = (ChakDeFragment) FlipContentActivity.mFlipPager
							.getAdapter().instantiateItem(
									FlipContentActivity.mFlipPager, 2);
					chakdeFragment.updateFragment();
				} catch (Exception e2) {

				}

				dialog.dismiss();
				finish();

			}
		});

		// Retry posts the whole session again through IntProgress with isFinish true. Offline, a
		// new dialog opens and this one stays.
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(!Utils.checkNetworkConnection(ChakDeQuizActivity.this)) {
					showPostQuizFinalDialog(0);
				} else{

					isFinish = true;
					if (countDownTimer!=null) countDownTimer.cancel();
					IntProgress progress = new IntProgress(ChakDeQuizActivity.this);
					progress.execute();

					dialog.dismiss();
				}
			}
		});
	}

	// ################################### Post True Asstets ############################################

	public class chakDeSingleTrueAssetsTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Non-cancelable spinner shown for the post and closed at the end of onPostExecute.
		 */
		private final Dialog mDialog = new Dialog(ChakDeQuizActivity.this);
		ChakDeQuizQuestionsDataFields chakDeQuizQuestionsDataFields = null;
		public chakDeSingleTrueAssetsTask(ChakDeQuizQuestionsDataFields chakDeQuizQuestionsData) {
			this.chakDeQuizQuestionsDataFields = chakDeQuizQuestionsData;
		}

		@Override
		protected void onPreExecute() {
			try {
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
				// Clears and then sets the shared flag; a thrown exception leaves it false.
				bProgressResult = false;
				bProgressResult = RequestConnection
						.getChakDeQuizPostSingleData(
								ChakDeQuizActivity.this, this.chakDeQuizQuestionsDataFields);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void results) {
			try {
				// onPostExecute already runs on the UI thread, so runOnUiThread runs this block at
				// once, before the spinner is dismissed below.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bProgressResult) {

							// Success needs both a true flag and status "OK"; a reply desc of "1"
							// marks the answer right. Any other outcome reopens the retry dialog
							// with type 1 and error type 1.
							if(ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {

								if(ResponseData.getInstance().getM_Desc().equalsIgnoreCase("1")){
									trueCount++;

									btn1.setBackgroundResource(R.mipmap.true_answer_right);
									textViewTrue.setTextColor(Color.parseColor("#037900"));

									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) trueContainer
											.getLayoutParams();
									layoutParams.weight = trueCount;
									trueContainer.setLayoutParams(layoutParams);
									trueTV.setText(trueCount+"");

									score = score + Integer.parseInt(chakDeSingleTrueAssetsTask.this.chakDeQuizQuestionsDataFields.getPoints());
									textViewScore.setText(score+"");
									ChakDeDBAdapter.getInstance().openDatabase();
									// Same row update as the local path, but with an empty string
									// where the local path stores the pressed button.
									ChakDeDBAdapter.getInstance().updateRow_Quiz_Question(chakDeSingleTrueAssetsTask.this.chakDeQuizQuestionsDataFields.getQuestionid(),"1",timecount+"","",chakDeSingleTrueAssetsTask.this.chakDeQuizQuestionsDataFields.getPoints()
											,sessionId,"true");
									ChakDeDBAdapter.getInstance().Close();

								} else{

									falseCount++;
									btn1.setBackgroundResource(R.mipmap.true_answer_wrong);
									textViewTrue.setTextColor(Color.parseColor("#d60000"));

									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) falseContainer
											.getLayoutParams();
									layoutParams.weight = falseCount;
									falseContainer.setLayoutParams(layoutParams);
									falseTV.setText(falseCount+"");

									score = score + 0;
									textViewScore.setText(score+"");
									ChakDeDBAdapter.getInstance().openDatabase();
									ChakDeDBAdapter.getInstance().updateRow_Quiz_Question(chakDeSingleTrueAssetsTask.this.chakDeQuizQuestionsDataFields.getQuestionid(),"1",timecount+"","","0",sessionId,"true");
									ChakDeDBAdapter.getInstance().Close();

								}

								LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) transparentContainer
										.getLayoutParams();
								layout.weight = 20 - (trueCount + falseCount);
								transparentContainer.setLayoutParams(layout);

								// Same 500 ms pause as the local path before moving on.
								linearBtn1.postDelayed(new Runnable() {
									@Override
									public void run() {
										// Unlike the local path, the last question is posted
										// without a network check. Other questions restart the
										// timer from the seconds left in totalTimer, because the
										// timer was cancelled at the click.
										if(counter==ChakDeQuizQuestionsData.getInstance()
												.getCount()-1){

											isFinish = true;
											if(countDownTimer!=null)
												countDownTimer.cancel();
											IntProgress progress = new IntProgress(ChakDeQuizActivity.this);
											progress.execute();

										} else{

											counter = counter +1;
											startCountTime(totalTimer);
											showQuizQuestion();

										}

										try {
											Utils.InsertApsalarLog(ChakDeQuizActivity.this, "Chakde_Answer_Clicks");
											Utils.gtmScreenEvent(ChakDeQuizActivity.this, "", "Chakde_Answer_Clicks", "Chakde_Answer_Clicks", "Click", "");
										} catch (Exception e) {

										}

										Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_ANSWER_CLICK, "", "");
									}
								},500);

							} else {
								showPostQuizDialog(chakDeSingleTrueAssetsTask.this.chakDeQuizQuestionsDataFields, 1, 1);
							}

						} else {
							showPostQuizDialog(chakDeSingleTrueAssetsTask.this.chakDeQuizQuestionsDataFields, 1, 1);
						}
					}
				});

				// The spinner is dismissed only after the result block has run, since
				// runOnUiThread ran it immediately.
				if (mDialog.isShowing())
					mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ################################### Post False Asstets ############################################

	public class chakDeSingleFalseAssetsTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Same as the true-button task, for the false button; failures reopen the retry dialog
		 * with type 0.
		 */
		private final Dialog mDialog = new Dialog(ChakDeQuizActivity.this);
		ChakDeQuizQuestionsDataFields chakDeQuizQuestionsDataFields = null;
		public chakDeSingleFalseAssetsTask(ChakDeQuizQuestionsDataFields chakDeQuizQuestionsData) {
			this.chakDeQuizQuestionsDataFields = chakDeQuizQuestionsData;
		}

		@Override
		protected void onPreExecute() {
			try {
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
				bProgressResult = false;
				bProgressResult = RequestConnection
						.getChakDeQuizPostSingleData(
								ChakDeQuizActivity.this, this.chakDeQuizQuestionsDataFields);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void results) {
			try {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bProgressResult) {

							// As in the true-button task, status "OK" with desc "1" means the
							// false choice was right.
							if(ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {

								if(ResponseData.getInstance().getM_Desc().equalsIgnoreCase("1")){
									trueCount++;

									btn2.setBackgroundResource(R.mipmap.false_answer_right);
									textViewFalse.setTextColor(Color.parseColor("#037900"));

									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) trueContainer
											.getLayoutParams();
									layoutParams.weight = trueCount;
									trueContainer.setLayoutParams(layoutParams);
									trueTV.setText(trueCount+"");

									score = score + Integer.parseInt(chakDeSingleFalseAssetsTask.this.chakDeQuizQuestionsDataFields.getPoints());
									textViewScore.setText(score+"");
									ChakDeDBAdapter.getInstance().openDatabase();
									// Stores an empty string where the local path stores the
									// pressed button "0".
									ChakDeDBAdapter.getInstance().updateRow_Quiz_Question(chakDeSingleFalseAssetsTask.this.chakDeQuizQuestionsDataFields.getQuestionid(),"1",timecount+"","",chakDeSingleFalseAssetsTask.this.chakDeQuizQuestionsDataFields.getPoints()
											,sessionId,"true");
									ChakDeDBAdapter.getInstance().Close();

								} else{

									falseCount++;
									btn2.setBackgroundResource(R.mipmap.false_answer_wrong);
									textViewFalse.setTextColor(Color.parseColor("#d60000"));

									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) falseContainer
											.getLayoutParams();
									layoutParams.weight = falseCount;
									falseContainer.setLayoutParams(layoutParams);
									falseTV.setText(falseCount+"");

									score = score + 0;
									textViewScore.setText(score+"");
									ChakDeDBAdapter.getInstance().openDatabase();
									ChakDeDBAdapter.getInstance().updateRow_Quiz_Question(chakDeSingleFalseAssetsTask.this.chakDeQuizQuestionsDataFields.getQuestionid(),"1",timecount+"","","0",sessionId,"true");
									ChakDeDBAdapter.getInstance().Close();

								}

								LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) transparentContainer
										.getLayoutParams();
								layout.weight = 20 - (trueCount + falseCount);
								transparentContainer.setLayoutParams(layout);

								linearBtn2.postDelayed(new Runnable() {
									@Override
									public void run() {
										// Same finish-or-advance logic as the true-button task,
										// including the timer restart from totalTimer.
										if(counter==ChakDeQuizQuestionsData.getInstance()
												.getCount()-1){

											isFinish = true;
											if(countDownTimer!=null)
												countDownTimer.cancel();
											IntProgress progress = new IntProgress(ChakDeQuizActivity.this);
											progress.execute();

										} else{

											counter = counter +1;
											startCountTime(totalTimer);
											showQuizQuestion();

										}

										try {
											Utils.InsertApsalarLog(ChakDeQuizActivity.this, "Chakde_Answer_Clicks");
											Utils.gtmScreenEvent(ChakDeQuizActivity.this, "", "Chakde_Answer_Clicks", "Chakde_Answer_Clicks", "Click", "");
										} catch (Exception e) {

										}

										Utils.callMISClick(ChakDeQuizActivity.this, Utils.MIS_CHAKDE_ANSWER_CLICK, "", "");
									}
								},500);

							} else {
								showPostQuizDialog(chakDeSingleFalseAssetsTask.this.chakDeQuizQuestionsDataFields, 0, 1);
							}

						} else {
							showPostQuizDialog(chakDeSingleFalseAssetsTask.this.chakDeQuizQuestionsDataFields, 0, 1);
						}
					}
				});

				if (mDialog.isShowing())
					mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ##################################### ChakDe Assets Task ##########################################

	public class chakDeAssetsTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Spinner for the request for a new quiz; it is closed once the result is handled.
		 */
		private final Dialog mDialog = new Dialog(ChakDeQuizActivity.this);
		public chakDeAssetsTask() {

		}

		@Override
		protected void onPreExecute() {
			try {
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
				bProgressResult = false;
				// Requests details for a new quiz with the argument "0".
				bProgressResult = RequestConnection
						.getChakDeQuizDetails(ChakDeQuizActivity.this,"0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void results) {
			try {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bProgressResult) {

							if(ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {

								Utils.fireGCMEvent(ChakDeQuizActivity.this, "chakde_quiz_started");
								try {
									Utils.InsertApsalarLog(ChakDeQuizActivity.this, "chakde_quiz_started");
									Utils.gtmScreenEvent(ChakDeQuizActivity.this, "", "chakde_quiz_started", "chakde_quiz_started", "Click", "");
								} catch (Exception e) {

								}

								Intent intent = new Intent(ChakDeQuizActivity.this, GetSetGoChakDeActivity.class);
								// CLEAR_TOP with SINGLE_TOP reuses an existing
								// GetSetGoChakDeActivity and closes any activities above it; this
								// activity then finishes.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
								finish();

							} else {
								// The server answered but not with "OK": its message is shown and
								// the score dialog stays.
								Toast toast = Toast.makeText(ChakDeQuizActivity.this, ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
								toast.show();
							}

						} else {
							// The request itself failed: a generic error toast is shown and the
							// score dialog stays.
							Toast toast = Toast.makeText(ChakDeQuizActivity.this, Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
							toast.show();
						}
					}
				});

				if (mDialog.isShowing())
					mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Attaches the listener only; loading is started by showHurrayDialog. Every callback except
	 * the impression callback restores play to try again, red and enabled, so the callbacks expect
	 * the score dialog to exist.
	 */
	private void loadInterstitialAd(final InterstitialAd interstitialAds) {

		interstitialAds.setAdListener(new InterstitialAdListener() {

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.try_again));
				playButton.setBackgroundResource(R.drawable.rounded_btn_red);
				playButton.setEnabled(true);
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.try_again));
				playButton.setBackgroundResource(R.drawable.rounded_btn_red);
				playButton.setEnabled(true);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.try_again));
				playButton.setBackgroundResource(R.drawable.rounded_btn_red);
				playButton.setEnabled(true);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Shows the ad as soon as it loads, then re-enables play.
				interstitialAds.show();

				playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.try_again));
				playButton.setBackgroundResource(R.drawable.rounded_btn_red);
				playButton.setEnabled(true);
			}

			@Override
			public void onAdClicked(Ad ad) {
				playButton.setText(Utils.getUpdatedResources(ChakDeQuizActivity.this).getString(R.string.try_again));
				playButton.setBackgroundResource(R.drawable.rounded_btn_red);
				playButton.setEnabled(true);
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
	}
}
