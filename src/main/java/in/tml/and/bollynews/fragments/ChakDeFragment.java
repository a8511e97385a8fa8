/*
 * Shows the ChakDe quiz entry screen: it reads the shared ChakDeData record and loads two header
 * images. From the record's active flag, winner code and play count, and from
 * Utils.isChakDeAttempt, it picks which message, play button, attempt label and row of heart icons
 * to show. Pressing play opens a PollFish survey when the survey gate is open (Utils.isSurvey on,
 * play count equal to Utils.SurveyStage, stored survey-play flag 0); otherwise it runs
 * chakDeAssetsTask, which fetches quiz details off the UI thread and routes to the OTP, login or
 * quiz screen or shows a message. The PollFish callbacks, setSurveyMessage, showChances and
 * updateFragment share that gate state through Utils.isSurvey and the Preferences survey-play
 * flag, and completing a survey sets the flag to 1 and redraws the screen. initPollFish is called
 * from onResume while the gate is open, so the survey is prepared before play is pressed.
 */
package in.tml.and.bollynews.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import in.tml.and.bollynews.activities.ChakDeLeaderBoardActivity;
import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.GetSetGoChakDeActivity;
import in.tml.and.bollynews.activities.LoginActivity;
import in.tml.and.bollynews.activities.OTPProfileActivity;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.ChakDeData;
import in.tml.and.bollynews.data.ChakDeDataFields;
import in.tml.and.bollynews.data.ChakDeQuizQuestionsData;
import in.tml.and.bollynews.data.ForceUpdateData;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.dialogs.CardViewPlus;
import in.tml.and.bollynews.dialogs.Dialog;
import in.tml.and.bollynews.utils.LocaleHelper;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

/**
 * Implements the PollFish listener interfaces so that initPollFish can pass this fragment to the
 * PollFish builder as the callback target; each callback body posts its UI and logging work to the
 * host activity's UI thread.
 */
public class ChakDeFragment extends Fragment implements PollfishSurveyCompletedListener, PollfishOpenedListener, PollfishClosedListener, PollfishSurveyReceivedListener, PollfishSurveyNotAvailableListener, PollfishUserNotEligibleListener {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private CardViewPlus mContentView;
    /**
     * Assigned in onViewCreated; updateFragment, showChances, setSurveyMessage and the task all
     * read it, so they assume the view has already been created.
     */
    Context mContext;
    private String mParam1;
    private String mParam2;
    TextView textViewMsg;
    LinearLayout linearLife;
    TextView texViewAttempts;
    Button playButton;
    /**
     * Record 0 from the ChakDeData singleton, read once in onViewCreated; null means no offer is
     * available, and the play button starts the quiz task only when it is non-null.
     */
    ChakDeDataFields chakDeDataFields;
    TextView textViewMsgPollFish;
    /**
     * Session id plus device id, built in initPollFish and sent as the survey request id; on
     * completion the same value is passed to Utils.callMISServey.
     */
    String uniqueId="";
    /**
     * Written by the task's background thread and read later in onPostExecute on the UI thread;
     * reset to false before each request so a thrown exception counts as failure.
     */
    boolean bProgressResult=false;
    /**
     * Set to true when a survey completes; onPollfishClosed checks it to decide whether to show
     * the retry toast and re-initialise PollFish.
     */
    boolean bSurveyComplete=false;


    public ChakDeFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments bundle rather than in fields, so the framework restores
     * them when it recreates the fragment with the empty constructor.
     */
    public static ChakDeFragment newInstance(String param1, String param2) {
        ChakDeFragment fragment = new ChakDeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, which leaves
        // both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Passes false for attachToRoot because the fragment manager adds the returned view to
            // the container itself.
            return inflater.inflate(R.layout.fragment_chak_de, container, false);
    }
    /**
     * Stretches the host activity's window to fill the screen in both directions.
     */
    private void setFullScreen() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getActivity().getWindow();
        // Starts from the window's current attributes so that only width and height change and
        // other flags are kept.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
    /**
     * Writes nothing to outState; the screen state is rebuilt in onViewCreated from ChakDeData,
     * Utils and Preferences.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
    /**
     * Redraws the message, play button, attempt label and hearts for winner codes 1 to 3; it is
     * called after a survey completes. Unlike onViewCreated, it does not check the active flag,
     * does not handle winner code 0 and does not reload images.
     */
    public void updateFragment() {
        if (textViewMsgPollFish != null) {
            // Hidden first because setSurveyMessage, reached in the playable branches, makes it
            // visible again only when the survey stage applies.
            textViewMsgPollFish.setVisibility(View.GONE);
        }
        if (chakDeDataFields != null) {
                // Winner code 1 always ends play and shows textmsg3, whatever the attempt value.
                if (chakDeDataFields.getIswinner().equalsIgnoreCase("1")) {
                    playButton.setVisibility(View.GONE);
                    linearLife.setVisibility(View.GONE);
                    texViewAttempts.setVisibility(View.GONE);
                    textViewMsg.setVisibility(View.VISIBLE);
                    textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg3()));
                } else if (chakDeDataFields.getIswinner().equalsIgnoreCase("2")) {

                    // Utils.isChakDeAttempt picks the case: 0 shows textmsg2 with no play, 1 shows
                    // textmsg3 with no play, and any other value leaves the quiz playable.
                    if (Utils.isChakDeAttempt==0) {
                        playButton.setVisibility(View.GONE);
                        linearLife.setVisibility(View.GONE);
                        texViewAttempts.setVisibility(View.GONE);
                        textViewMsg.setVisibility(View.VISIBLE);
                        textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg2()));
                    } else if (Utils.isChakDeAttempt==1) {
                        playButton.setVisibility(View.GONE);
                        linearLife.setVisibility(View.GONE);
                        texViewAttempts.setVisibility(View.GONE);
                        textViewMsg.setVisibility(View.VISIBLE);
                        textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg3()));
                    } else {
                        // The message view is hidden here, but its text is still set to textmsg4,
                        // so making it visible later shows that text.
                        playButton.setVisibility(View.VISIBLE);
                        textViewMsg.setVisibility(View.GONE);
                        textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg4()));
                        // The attempt label is shown only to logged-in users; showChances draws
                        // hearts only for them as well.
                        if (Preferences.getInstance().getIsLogin(mContext)) {
                            texViewAttempts.setVisibility(View.VISIBLE);
                        } else {
                            texViewAttempts.setVisibility(View.GONE);
                        }
                        // On the first play the stored survey-play flag is reset to 0, so that the
                        // survey gate can close again when the play count reaches
                        // Utils.SurveyStage.
                        if (chakDeDataFields.getPlaycount() == 1) {
                            Preferences.getInstance().setSurveyPlay(getActivity(), 0);
                            playButton.setText(Utils.getUpdatedResources(mContext).getString(R.string.play_now));
                        } else {
                            // For later plays the button label and survey prompt depend on the
                            // gate state; see setSurveyMessage.
                            setSurveyMessage();
                        }
                        // setSurveyMessage has already drawn the hearts once, but showChances
                        // clears the row before drawing, so calling it twice leaves one set.
                        showChances();
                    }
                } else if (chakDeDataFields.getIswinner().equalsIgnoreCase("3")) {

                    // Winner code 3 follows the same attempt cases as code 2, using textmsg6,
                    // textmsg7 and textmsg5 instead.
                    if (Utils.isChakDeAttempt==0) {
                        playButton.setVisibility(View.GONE);
                        linearLife.setVisibility(View.GONE);
                        texViewAttempts.setVisibility(View.GONE);
                        textViewMsg.setVisibility(View.VISIBLE);
                        textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg6()));
                    } else if (Utils.isChakDeAttempt==1) {
                        playButton.setVisibility(View.GONE);
                        linearLife.setVisibility(View.GONE);
                        texViewAttempts.setVisibility(View.GONE);
                        textViewMsg.setVisibility(View.VISIBLE);
                        textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg7()));
                    } else {
                        playButton.setVisibility(View.VISIBLE);
                        textViewMsg.setVisibility(View.GONE);
                        textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg5()));

                        if (Preferences.getInstance().getIsLogin(mContext)) {
                            texViewAttempts.setVisibility(View.VISIBLE);
                        } else {
                            texViewAttempts.setVisibility(View.GONE);
                        }
                        if (chakDeDataFields.getPlaycount() == 1) {
                            Preferences.getInstance().setSurveyPlay(getActivity(), 0);
                            playButton.setText(Utils.getUpdatedResources(mContext).getString(R.string.play_now));
                        } else {
                            setSurveyMessage();
                        }
                        showChances();
                    }
                }
        }

    }
    /**
     * Binds the views, draws the initial state from the ChakDeData record and wires the winner,
     * info and play buttons. It must run before updateFragment, showChances or the PollFish
     * callbacks touch these fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContext=getContext();
        // Looked up in the host activity's layout, not this fragment's view, and cast to
        // CardViewPlus, so the activity's content view must be of that type.
        mContentView= (CardViewPlus) getActivity().findViewById(R.id.content);
        setFullScreen();
        final ImageView headerImageView=(ImageView) view.findViewById(R.id.headerImageView);
         textViewMsg=(TextView) view.findViewById(R.id.textViewMsg);
        ImageView imageViewWinner=(ImageView) view.findViewById(R.id.imageViewWinner);
        ImageView imageViewInfo=(ImageView) view.findViewById(R.id.imageViewInfo);
        final ImageView imageViewStepsInfo=(ImageView) view.findViewById(R.id.imageViewStepsInfo);
         linearLife=(LinearLayout) view.findViewById(R.id.linearLife);
        texViewAttempts=(TextView) view.findViewById(R.id.texViewAttempts);
        playButton=(Button) view.findViewById(R.id.playButton);
        textViewMsgPollFish=(TextView) view.findViewById(R.id.textViewMsgPollFish);
        // Index 0 of the shared ChakDeData list; a null result takes the fallback branch at the
        // end of this block.
        chakDeDataFields= ChakDeData.getInstance().getData(0);
        if (chakDeDataFields != null) {
            // An active flag other than "1" falls to the else branch, which shows textmsg1 and no
            // play controls.
            if (chakDeDataFields.getIsactive().equalsIgnoreCase("1")) {
                // Winner code 0 shows textmsg2 with no play button; codes 1 to 3 follow the same
                // rules as updateFragment, and any other code changes no views, which leaves the
                // layout defaults.
                if (chakDeDataFields.getIswinner().equalsIgnoreCase("0")) {
                    playButton.setVisibility(View.GONE);
                    linearLife.setVisibility(View.GONE);
                    texViewAttempts.setVisibility(View.GONE);
                    textViewMsg.setVisibility(View.VISIBLE);
                    textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg2()));
                } else if (chakDeDataFields.getIswinner().equalsIgnoreCase("1")) {
                    playButton.setVisibility(View.GONE);
                    linearLife.setVisibility(View.GONE);
                    texViewAttempts.setVisibility(View.GONE);
                    textViewMsg.setVisibility(View.VISIBLE);
                    textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg3()));
                } else if (chakDeDataFields.getIswinner().equalsIgnoreCase("2")) {

                    // Example: winner code "2" with isChakDeAttempt 1 hides play and shows
                    // textmsg3; with isChakDeAttempt 5 it shows the play button and the hearts.
                    if (Utils.isChakDeAttempt==0) {
                        playButton.setVisibility(View.GONE);
                        linearLife.setVisibility(View.GONE);
                        texViewAttempts.setVisibility(View.GONE);
                        textViewMsg.setVisibility(View.VISIBLE);
                        textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg2()));
                    } else if (Utils.isChakDeAttempt==1) {
                        playButton.setVisibility(View.GONE);
                        linearLife.setVisibility(View.GONE);
                        texViewAttempts.setVisibility(View.GONE);
                        textViewMsg.setVisibility(View.VISIBLE);
                        textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg3()));
                    } else {
                        playButton.setVisibility(View.VISIBLE);
                        textViewMsg.setVisibility(View.GONE);
                        textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg4()));
                        if (Preferences.getInstance().getIsLogin(mContext)) {
                            texViewAttempts.setVisibility(View.VISIBLE);
                        } else {
                            texViewAttempts.setVisibility(View.GONE);
                        }
                        // Here the label is set before the flag is reset, the reverse of the other
                        // branches; neither call reads the other's result, so the order has no
                        // effect.
                        if (chakDeDataFields.getPlaycount() == 1) {
                            playButton.setText(Utils.getUpdatedResources(mContext).getString(R.string.play_now));
                            Preferences.getInstance().setSurveyPlay(getActivity(), 0);
                        } else {
                            setSurveyMessage();
                        }
                        showChances();
                    }
                } else if (chakDeDataFields.getIswinner().equalsIgnoreCase("3")) {

                    if (Utils.isChakDeAttempt==0) {
                        playButton.setVisibility(View.GONE);
                        linearLife.setVisibility(View.GONE);
                        texViewAttempts.setVisibility(View.GONE);
                        textViewMsg.setVisibility(View.VISIBLE);
                        textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg6()));
                    } else if (Utils.isChakDeAttempt==1) {
                        playButton.setVisibility(View.GONE);
                        linearLife.setVisibility(View.GONE);
                        texViewAttempts.setVisibility(View.GONE);
                        textViewMsg.setVisibility(View.VISIBLE);
                        textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg7()));
                    } else {
                        playButton.setVisibility(View.VISIBLE);
                        textViewMsg.setVisibility(View.GONE);
                        textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg5()));
                        if (Preferences.getInstance().getIsLogin(mContext)) {
                            texViewAttempts.setVisibility(View.VISIBLE);
                        } else {
                            texViewAttempts.setVisibility(View.GONE);
                        }
                        if (chakDeDataFields.getPlaycount() == 1) {
                            Preferences.getInstance().setSurveyPlay(getActivity(), 0);
                            playButton.setText(Utils.getUpdatedResources(mContext).getString(R.string.play_now));
                        } else {
                            setSurveyMessage();
                        }
                        showChances();
                    }
                }

            } else {
                // Inactive offer: all play controls and the survey prompt are hidden and only
                // textmsg1 is shown.
                playButton.setVisibility(View.GONE);
                linearLife.setVisibility(View.GONE);
                texViewAttempts.setVisibility(View.GONE);
                textViewMsg.setVisibility(View.VISIBLE);
                textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg1()));
                textViewMsgPollFish.setVisibility(View.GONE);
            }
            // Both images load asynchronously; the listeners set the bitmaps only when loading
            // completes, so the views keep their layout content until then.
            ImageLoader.getInstance().loadImage(chakDeDataFields.getImage1(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    headerImageView.setImageBitmap(loadedImage);
                }

            });
            ImageLoader.getInstance().loadImage(chakDeDataFields.getImage2(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imageViewStepsInfo.setImageBitmap(loadedImage);
                }

            });
        } else {
            // No record at all: a fixed two-line red message built from string resources, plus the
            // bundled logo and steps images.
            playButton.setVisibility(View.GONE);
            linearLife.setVisibility(View.GONE);
            texViewAttempts.setVisibility(View.GONE);
            textViewMsg.setVisibility(View.VISIBLE);
            textViewMsg.setText(Html.fromHtml("<font color=\"#df3434\">" + Utils.getUpdatedResources(mContext).getString(R.string.Sorry_this_offer_is_not_available_today) + "</font><br><br><font color=\"#df3434\">" + Utils.getUpdatedResources(mContext).getString(R.string.Keep_checking_this_space_for_more) + "</font>"));
            headerImageView.setImageResource(R.mipmap.chakde_logo);
            imageViewStepsInfo.setImageResource(R.mipmap.steps_info);
        }

        // Logged-in users get logged click events and the leaderboard; others are sent to login
        // with an empty type extra.
        imageViewWinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Preferences.getInstance().getIsLogin(getActivity())) {
                    try {
                        // Analytics calls are wrapped so that a failure in logging never blocks
                        // the navigation that follows.
                        Utils.InsertApsalarLog(mContext, "Chakde_Winners_Clicks");
                        Utils.gtmScreenEvent(mContext, "", "Chakde_Winners_Clicks", "Chakde_Winners_Clicks", "Click", "");
                    } catch (Exception ex) {

                    }
                    Utils.callMISClick(mContext, Utils.MIS_CHAKDE_WINNER_CLICK, "", "");
                    Intent mIntent = new Intent(getActivity(), ChakDeLeaderBoardActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing leaderboard instance in the
                    // back stack instead of stacking a second one.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mIntent.putExtra("type", "");
                    startActivity(mIntent);
                }
            }
        });

        // Opens the full-screen web info dialog.
        imageViewInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfoDialog();
            }
        });
        // Decision order for play: no network shows a dialog; not logged in goes to login; with
        // the survey gate open PollFish is shown; otherwise the force-update flag is checked
        // before the quiz task starts. A logged-in user with no ChakDe record gets no response.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.checkNetworkConnection(getActivity())) {
                    try {
                        // Creating the dialog is wrapped in try-catch, so a failure there skips
                        // the prompt and leaves the click with no effect.
                        final Dialog dialog = new Dialog(getActivity(), Utils.getUpdatedResources(mContext).getString(R.string.Network_Connection),
                                Utils.getUpdatedResources(mContext).getString(R.string.Unable_to_connect_try_again));
                        dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } catch (Exception ex) {

                    }

                } else {
                    if (Preferences.getInstance().getIsLogin(mContext)== true) {
                        if (chakDeDataFields != null) {
                            // Survey gate: Utils.isSurvey true, play count equal to
                            // Utils.SurveyStage and the stored survey-play flag 0. Example: with
                            // SurveyStage 3, play count 3 and flag 0, pressing play shows the
                            // survey instead of starting the quiz.
                            if (Utils.isSurvey == true && chakDeDataFields.getPlaycount() == Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(getActivity()) == 0) {
                                PollFish.show();
                            } else {
                                // An IsChakdeActive value of 1 makes the user update the app
                                // before playing.
                                if (ForceUpdateData.getInstance().getIsChakdeActive() == 1) {
                                    showForceUpdateDialog();
                                } else {
                                    // Starts the network request; the task shows its own progress
                                    // dialog and decides where to go once the response arrives.
                                    new chakDeAssetsTask().execute();
                                    Utils.fireGCMEvent(mContext, "chakde_quiz_play");
                                    try {
                                        Utils.InsertApsalarLog(mContext, "Chakde_Play_Clicks");
                                        Utils.gtmScreenEvent(mContext, "", "Chakde_Play_Clicks", "Chakde_Play_Clicks", "Click", "");
                                    } catch (Exception ex) {

                                    }
                                    Utils.callMISClick(mContext, Utils.MIS_CHAKDE_PLAY_CLICK, "", "");

                                }
                            }
                        }
                    } else {
                        // The "chakde" type extra is passed to LoginActivity with the intent.
                        Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mIntent.putExtra("type", "chakde");
                        startActivity(mIntent);
                    }

                }

            }
        });
    }
    /**
     * Sets the survey prompt and play-button label for a playable state. With the gate open (flag
     * 0) it shows the before-survey prompt and "try again"; at the survey stage with flag 1 it
     * shows the after-survey prompt and "play now"; in every other case it hides the prompt and
     * shows "try again". It then redraws the hearts.
     */
    private void setSurveyMessage() {
        if (chakDeDataFields != null) {
            if (Utils.isSurvey == true && chakDeDataFields.getPlaycount() == Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(getActivity()) == 0) {
                textViewMsgPollFish.setVisibility(View.VISIBLE);
                textViewMsgPollFish.setText(chakDeDataFields.getSurveymsgpromptbefore());
                playButton.setText(Utils.getUpdatedResources(mContext).getString(R.string.try_again));
            }else if(Utils.isSurvey == true && chakDeDataFields.getPlaycount() == Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(getActivity()) == 1){
                textViewMsgPollFish.setVisibility(View.VISIBLE);
                textViewMsgPollFish.setText(chakDeDataFields.getSurveymsgPromptAfter());
                playButton.setText(Utils.getUpdatedResources(mContext).getString(R.string.play_now));
            }else {
                textViewMsgPollFish.setVisibility(View.GONE);
                textViewMsgPollFish.setText("");
                playButton.setText(Utils.getUpdatedResources(mContext).getString(R.string.try_again));
            }
        }

        // Runs even when the record is null; showChances checks for null itself.
        showChances();
    }
    /**
     * Draws one heart per allowed play for logged-in users: hearts before the current play count
     * are marked used, and the rest are pending or, while the survey gate is open, unlock icons.
     */
    public void showChances() {
        if(Preferences.getInstance().getIsLogin(mContext)) {
            // The row is cleared first so that repeated calls, such as from setSurveyMessage and
            // then updateFragment, do not add duplicate hearts.
            linearLife.removeAllViews();
            if (chakDeDataFields != null) {
                int playCounter = chakDeDataFields.getPlaycount();
                // Example: maxcount 3 and playcount 2 give heart 1 as life_over and hearts 2 and 3
                // as life_pending, or life_unlock if the survey gate is open. A maxcount of 0 or
                // less draws no hearts.
                for (int i = 1; i <= chakDeDataFields.getMaxcount(); i++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.life_layout, null);
                    ImageView imageHeart = (ImageView) view.findViewById(R.id.imageHeart);
                    linearLife.addView(view);
                    if (i < playCounter) {
                        imageHeart.setBackgroundResource(R.mipmap.life_over);
                    } else {
                        // This test does not depend on i, so every remaining heart gets the same
                        // icon.
                        if (Utils.isSurvey == true && chakDeDataFields.getPlaycount() == Utils.SurveyStage && Preferences.getInstance().getSurveyPlay(getActivity()) == 0) {
                            imageHeart.setBackgroundResource(R.mipmap.life_unlock);
                        } else {
                            imageHeart.setBackgroundResource(R.mipmap.life_pending);
                        }
                    }
                }
            }
        }
    }
    /**
     * Prepares PollFish each time the screen resumes while the survey gate is open, so a survey
     * can be ready before play is pressed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The null check comes first so that getPlaycount is never called on a missing record.
        if(chakDeDataFields!=null&&chakDeDataFields.getPlaycount()== Utils.SurveyStage && Utils.isSurvey==true && Preferences.getInstance().getSurveyPlay(getActivity())==0){
            initPollFish();
        }

    }
    /**
     * Configures PollFish with this fragment as listener and a per-session request id, then hides
     * it at once, so it appears only when the play button calls PollFish.show(). It is called
     * again from onPollfishClosed when a survey was closed unfinished.
     */
    private void initPollFish() {
        // The id is stored in a field because onPollfishSurveyCompleted reports the same value
        // through Utils.callMISServey.
        uniqueId=Utils.getSessionId()+Utils.getDeviceId(getActivity());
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
        // Initialisation is tied to the current host activity, so it has to be repeated after the
        // fragment attaches to a new one, which onResume does.
        PollFish.initWith(getActivity() , paramsBuilder);
        PollFish.hide();
    }
    /**
     * Shows a full-screen, non-cancelable dialog containing a WebView with the ChakDe info page,
     * chosen by app language, and a progress bar; only the close button dismisses it.
     */
    public void showInfoDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_info_chakde);
        // With cancel turned off, back presses and outside taps leave the dialog open, so the
        // close button listener is the only exit.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        Button closeButton=(Button)dialog.findViewById(R.id.closeButton);
        final WebView contentWebView = (WebView) dialog.findViewById(R.id.webView);
        // JavaScript is enabled for the remote info page loaded below.
        contentWebView.getSettings().setJavaScriptEnabled(true);
        final ProgressBar pBar = (ProgressBar)dialog.findViewById(R.id.pBar);
        closeButton .setText(Utils.getUpdatedResources(getContext()).getString(R.string.close));
        // The progress bar follows the load percentage and hides at 100; onPageFinished hides it
        // again in case that callback comes first.
        contentWebView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int newProgress)
            {
                pBar.setProgress(newProgress);
                pBar.setVisibility(View.VISIBLE);
                // Only exactly 100 hides the bar here, and each earlier value makes it visible
                // again.
                if(newProgress==100)
                    pBar.setVisibility(View.GONE);
            }

        });
        contentWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                contentWebView.setVisibility(View.VISIBLE);
                pBar.setVisibility(View.INVISIBLE);
                // Clears the WebView cache after each page so that the next opening fetches the
                // page again.
                view.clearCache(true);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images are ignored; only a main-page failure
                // is replaced.
                if (!request.isForMainFrame()) {
                    return;
                }
                String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
                String page = header + "<center>" + Utils.getUpdatedResources(mContext).getString(R.string.Unable_to_get_data_due_to_network_error) + "</center>";
                // Loads a small local page with the translated network-error text in place of the
                // failed page.
                contentWebView.loadDataWithBaseURL(null, page,"text/html","UTF-8", null);
            }
        });
        // "hi" selects the Hindi version; every other language gets the default page.
        if(LocaleHelper.getLanguage(getActivity()).equalsIgnoreCase("hi")){
            contentWebView .loadUrl("https://app.example/bollyapi/chakde_info_hi.html");
        }else {
            contentWebView.loadUrl("https://app.example/bollyapi/chakde_info.html");
        }
        dialog.show();

        // The listener is attached after show(), but it is in place before the user can press the
        // button.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches quiz details off the UI thread behind a blocking progress dialog and then routes on
     * the shared ResponseData. It is an inner class because it reads this fragment's views, flags
     * and activity.
     */
    public class chakDeAssetsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Built when the task is constructed, which happens in the play click handler on the UI
         * thread, using the fragment's context.
         */
        private final android.app.Dialog mDialog = new android.app.Dialog(mContext);

        /**
         * Failures while showing the dialog are only logged, so the request still runs without a
         * progress dialog.
         */
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                mDialog.setContentView(R.layout.progress_layout);
                mDialog.setCancelable(false);
                mDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        /**
         * The request result is passed to onPostExecute through bProgressResult instead of the
         * AsyncTask result type, which is Void.
         */
        protected Void doInBackground(Void... param) {
            try {
                bProgressResult=false;
                // The "0" argument is passed unchanged to getChakDeQuizDetails.
                bProgressResult = RequestConnection.getChakDeQuizDetails(getActivity(),"0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * Routing order matters: an unverified user goes to OTP before anything else; then a
         * winner, then exhausted plays, then an OK status, then message-based toasts. On failure,
         * status ANOK clears the session and forces login.
         */
        protected void onPostExecute(final Void result) {
            // onPostExecute already runs on the UI thread, so runOnUiThread runs the block at once
            // and the progress dialog is dismissed only after routing.
            try {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        if (bProgressResult) {
                            // IsVerified "0" wins over every other field, so an unverified winner
                            // is still sent to OTP first.
                            if (ResponseData.getInstance().getM_IsVerified().equalsIgnoreCase("0")) {
                                Intent mIntent = new Intent(getActivity(), OTPProfileActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mIntent.putExtra("type", "chakde");
                                startActivity(mIntent);
                            } else if (ResponseData.getInstance().getM_IsWinner().equalsIgnoreCase("1")) {
                                playButton.setVisibility(View.GONE);
                                linearLife.setVisibility(View.GONE);
                                texViewAttempts.setVisibility(View.GONE);
                                textViewMsg.setVisibility(View.VISIBLE);
                                textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg3()));
                            } else if(ResponseData.getInstance().getM_TotalCount() > ResponseData.getInstance().getM_MaxCount()){
                                playButton.setVisibility(View.GONE);
                                linearLife.setVisibility(View.GONE);
                                texViewAttempts.setVisibility(View.GONE);
                                textViewMsg.setVisibility(View.VISIBLE);
                                textViewMsg.setText(Html.fromHtml(chakDeDataFields.getTextmsg2()));
                            }else if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                                if (ChakDeQuizQuestionsData.getInstance().getCount() <= 0) {
                                    final Toast toast = Toast.makeText(getActivity(), ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
                                    toast.show();
                                } else {
                                    // With questions loaded, the quiz activity opens and the start
                                    // is logged to the tracking helpers.
                                    Intent mIntent = new Intent(getActivity(), GetSetGoChakDeActivity.class);
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(mIntent);
                                    Utils.fireGCMEvent(mContext, "chakde_quiz_started");
                                    try {
                                        Utils.InsertApsalarLog(mContext, "chakde_quiz_started");
                                        Utils.gtmScreenEvent(mContext, "", "chakde_quiz_started", "chakde_quiz_started", "Click", "");
                                    } catch (Exception ex) {

                                    }
                                }
                            } else if (ResponseData.getInstance().getM_Msg().equalsIgnoreCase("")) {
                                // An empty server message is replaced by the generic
                                // connection-error text.
                                final Toast toast = Toast.makeText(getActivity(), Utils.getUpdatedResources(getActivity()).getString(R.string.Unable_to_connect_to_server_Please_try_after_some_time), Toast.LENGTH_SHORT);
                                toast.show();
                            } else if (ResponseData.getInstance().getM_Msg().equalsIgnoreCase("null")) {
                                // The literal text "null" is treated the same way as an empty
                                // message.
                                final Toast toast = Toast.makeText(getActivity(), Utils.getUpdatedResources(getActivity()).getString(R.string.Unable_to_connect_to_server_Please_try_after_some_time), Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                final Toast toast = Toast.makeText(getActivity(), ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } else {
                            // ANOK status clears the stored session token before opening login, so
                            // the user must sign in again before retrying.
                            if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("ANOK")) {
                                Preferences.getInstance().setSessionToken(getActivity(), "");
                                Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mIntent.putExtra("type", "chakde");
                                getActivity().startActivity(mIntent);
                            } else if (ResponseData.getInstance().getM_Msg().equalsIgnoreCase("")) {
                                final Toast toast = Toast.makeText(getActivity(), Utils.getUpdatedResources(getActivity()).getString(R.string.Unable_to_connect_to_server_Please_try_after_some_time), Toast.LENGTH_SHORT);
                                toast.show();
                            } else if (ResponseData.getInstance().getM_Msg().equalsIgnoreCase("null")) {
                                final Toast toast = Toast.makeText(getActivity(), Utils.getUpdatedResources(getActivity()).getString(R.string.Unable_to_connect_to_server_Please_try_after_some_time), Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                final Toast toast = Toast.makeText(getActivity(), ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                    }
                });
                // Dismissed after routing; the surrounding try-catch only logs failures, so an
                // error in routing can leave the dialog showing.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    @Override
    public void onPollfishClosed() {
        // Every PollFish callback is posted to the UI thread because it touches views or toasts.
        // A survey answer may come after this fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // An unfinished survey shows the retry toast and re-initialises PollFish so that a
                // new survey can be offered on the next play press.
                if(bSurveyComplete==false) {
                    final Toast toast = Toast.makeText(getActivity(), Utils.getUpdatedResources(mContext).getString(R.string.Complete_this_survey_to_get_another_chance), Toast.LENGTH_SHORT);
                    toast.show();
                    initPollFish();
                }
                // The close event is logged whether or not the survey was completed.
                Utils.fireGCMEvent(getActivity(), "POLLFISH_EVENT_CLOSE");
                try {
                    Utils.InsertApsalarLog(getActivity(), "POLLFISH_EVENT_CLOSE");
                }catch (Exception ex){

                }
                Utils.callMISClick(getActivity(),Utils.MIS_POLLFISH_CLOSE,"","");
            }
        });
    }

    @Override
    public void onPollfishOpened() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Only logs the opening; no views change here.
                Utils.fireGCMEvent(getActivity(), "POLLFISH_EVENT_OPENED");
                try {
                    Utils.InsertApsalarLog(getActivity(), "POLLFISH_EVENT_OPENED");
                }catch (Exception ex){

                }
                Utils.callMISClick(getActivity(),Utils.MIS_POLLFISH_OPEN,"","");
            }
        });
    }

    @Override
    public void onPollfishSurveyCompleted(final boolean b, final int i) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                final Toast toast = Toast.makeText(getActivity(), Utils.getUpdatedResources(mContext).getString(R.string.Congratulations_All_the_best_for_your_next_attempt), Toast.LENGTH_SHORT);
                toast.show();
                // The flag and the stored survey-play value are set before updateFragment, so its
                // call to setSurveyMessage takes the after-survey branch ("play now") and
                // showChances draws pending hearts instead of unlock icons.
                bSurveyComplete=true;
                Preferences.getInstance().setSurveyPlay(getActivity(), 1);
                updateFragment();
                // Hides the PollFish indicator once the survey is done.
                PollFish.hide();
                Utils.fireGCMEvent(getActivity(), "POLLFISH_EVENT_COMPLETED");
                try {
                    Utils.InsertApsalarLog(getActivity(), "POLLFISH_EVENT_COMPLETED");
                }catch (Exception ex){

                }
                Utils.callMISClick(getActivity(),Utils.MIS_POLLFISH_COMPLETED,"","");
                // Reports the completed survey with the same uniqueId that was used for the
                // request.
                Utils.callMISServey(getActivity(),uniqueId);
            }
        });

    }

    @Override
    public void onPollfishSurveyNotAvailable() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Turning Utils.isSurvey off closes the gate, so setSurveyMessage hides the prompt
                // and play starts the quiz directly.
                Utils.isSurvey=false;
                setSurveyMessage();
                Utils.fireGCMEvent(getActivity(), "POLLFISH_EVENT_NOT_AVAILABLE");
                try {
                    Utils.InsertApsalarLog(getActivity(), "POLLFISH_EVENT_NOT_AVAILABLE");
                }catch (Exception ex){

                }
                Utils.callMISClick(getActivity(),Utils.MIS_POLLFISH_NOT_AVAILABLE,"","");
            }
        });
    }

    @Override
    public void onPollfishSurveyReceived(boolean b, int i) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Turning Utils.isSurvey on opens the gate again, so the prompt and unlock hearts
                // reappear when the other conditions hold.
                Utils.isSurvey=true;
                setSurveyMessage();
                Utils.fireGCMEvent(getActivity(), "POLLFISH_EVENT_RECEIVED");
               try {
                   Utils.InsertApsalarLog(getActivity(), "POLLFISH_EVENT_RECEIVED");
               }catch (Exception ex){

               }
                Utils.callMISClick(getActivity(),Utils.MIS_POLLFISH_RECEVIED,"","");
            }
        });
    }

    @Override
    public void onUserNotEligible() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Same effect as an unavailable survey: the gate closes and play goes straight to
                // the quiz.
                Utils.isSurvey=false;
                setSurveyMessage();
                Utils.fireGCMEvent(getActivity(), "POLLFISH_EVENT_NOT_ELIGIBLE");
               try {
                   Utils.InsertApsalarLog(getActivity(), "POLLFISH_EVENT_NOT_ELIGIBLE");
               }catch (Exception ex){

               }
                Utils.callMISClick(getActivity(),Utils.MIS_POLLFISH_NOT_ELIGIBLE,"","");
            }
        });
    }
    /**
     * Full-screen, non-cancelable dialog shown instead of starting the quiz when the force-update
     * flag is 1. The update button opens the store page and finishes the host; cancel leaves
     * ChakDe for the BollyMasala page.
     */
    public void showForceUpdateDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_force_update);
        // Non-cancelable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        TextView updatemsg = (TextView)dialog.findViewById(R.id.updateMsg);
        Button forceUpdate=(Button)dialog.findViewById(R.id.updateBtn);
        Button cancel=(Button)dialog.findViewById(R.id.cancelBtn);
        // The message comes from ForceUpdateData and is rendered as HTML.
        updatemsg.setText(Html.fromHtml((ForceUpdateData.getInstance().getChakdeMsg())));
        dialog.show();
        forceUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + mContext.getPackageName())));
                dialog.dismiss();
                ((FlipContentActivity)mContext).finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel does not close the host but asks it to switch to the BollyMasala page, so
                // the host must be a FlipContentActivity.
                dialog.dismiss();
                ((FlipContentActivity)getActivity()).showBollyMasalaPage(true);
            }
        });
    }
}
