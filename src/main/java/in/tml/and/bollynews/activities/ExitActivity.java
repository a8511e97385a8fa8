/*
 * Shows a full-screen, transparent exit or menu promotion whose layout, text and image depend on
 * the first ExitData entry, the quiz card in BollyMasalaData, and static flags in Utils and
 * FlipContentActivity. When the entry's friday flag is "0" a countdown panel is shown; otherwise
 * the quiz card's chances, tickets and offer state pick the message, the image and the play button
 * label. Tapping play either sends a logged-out user to login or clears the local quiz tables and
 * runs quizAssetsTask. That task fetches quiz details behind a blocking progress dialog and opens
 * GetSetGoActivity on success.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.data.BollyMasalaDataFields;
import in.tml.and.bollynews.data.ExitData;
import in.tml.and.bollynews.data.ExitDataFields;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.db.DBAdapter;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

public class ExitActivity extends Activity {


    Bundle bundle;

    /**
     * Static and public, so it outlives this activity. It is set to true just before leaving for
     * login or the quiz start screen and is never reset here.
     */
    public static boolean isExit = false;

    /**
     * Written on the background thread in quizAssetsTask.doInBackground and read in onPostExecute
     * on the UI thread.
     */
    boolean bProgressResult = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.activity_exit);

        // Extras may be absent. With a null bundle the countdown branch loads no image and logs
        // nothing, and the no-quiz-card branch loads no image.
        bundle = getIntent().getExtras();

        final RelativeLayout relativeClose = (RelativeLayout) findViewById(R.id.relativeClose);
        final RelativeLayout relativeNonFriday = (RelativeLayout) findViewById(R.id.relativeNonFriday);
        ImageView quizImageNonFriday = (ImageView) findViewById(R.id.quizImageNonFriday);
        final LinearLayout linearFriday = (LinearLayout) findViewById(R.id.linearFriday);
        final ImageView quizImageFriday = (ImageView) findViewById(R.id.quizImageFriday);

        TextView nonFirdayDaystogoTextView = (TextView) findViewById(R.id.NonFridaydaystogoTextView);
        TextView view = (TextView) findViewById(R.id.daystogoTextView);
        TextView textViewMsg = (TextView) findViewById(R.id.textViewMsg);
        final Button playButton = (Button) findViewById(R.id.playButton);

        // Only the first entry is used. With no entry the activity finishes, though the click
        // listeners below are still attached before it closes.
        final ExitDataFields adDataFields = ExitData.getInstance().getData(0);
        if (adDataFields != null) {
            // Any value other than "0" takes the quiz branch.
            if (adDataFields.getIsFriday().equalsIgnoreCase("0")) {
                relativeNonFriday.setVisibility(View.VISIBLE);
                linearFriday.setVisibility(View.GONE);
                nonFirdayDaystogoTextView.setVisibility(View.VISIBLE);
                // The text is the count, a space and the localized days-to-go string, whether or
                // not the count is above 1; for example, 3 gives "3 " followed by that string.
                if (adDataFields.getDaystogo() > 1) {
                    nonFirdayDaystogoTextView.setText(String.valueOf(adDataFields.getDaystogo()) + " " + Utils.getUpdatedResources(ExitActivity.this).getString(R.string.daystogo));
                } else {
                    nonFirdayDaystogoTextView.setText(String.valueOf(adDataFields.getDaystogo()) + " " + Utils.getUpdatedResources(ExitActivity.this).getString(R.string.daystogo));
                }
                if (bundle != null) {
                    // A "menu" type shows the menu image and logs the menu voucher screen; any
                    // other type shows the ad image and logs the exit screen.
                    if (bundle.getString("type").equalsIgnoreCase("menu")) {
                        ImageLoader.getInstance().displayImage(adDataFields.getMenuimage(), quizImageNonFriday, Utils.GetDisplayOptionForRoundedImage());
                        try {
                            Utils.InsertApsalarLog(ExitActivity.this, "Menu_Movie_Voucher_Screen");
                            Utils.gtmOpenScreenEvent(ExitActivity.this, "Menu_Movie_Voucher_Screen");
                        } catch (Exception ee) {
                        }
                        Utils.callMISClick(ExitActivity.this, Utils.MIS_MENU_VOUCHER, "", "");
                    } else {
                        ImageLoader.getInstance().displayImage(adDataFields.getAdimage(), quizImageNonFriday, Utils.GetDisplayOptionForRoundedImage());
                        try {
                            Utils.InsertApsalarLog(ExitActivity.this, "Exit_Screen");
                            Utils.gtmOpenScreenEvent(ExitActivity.this, "Exit_Screen");
                        } catch (Exception ee) {
                        }
                        Utils.callMISClick(ExitActivity.this, Utils.MIS_EXIT_SCREEN, "", "");
                    }
                }
            } else {
                relativeNonFriday.setVisibility(View.GONE);
                linearFriday.setVisibility(View.VISIBLE);
                BollyMasalaDataFields cardData = null;
                // The loop does not stop at a match, so with several quiz cards the last one wins.
                for (int i = 0; i < BollyMasalaData.getInstance().getCount(); i++) {
                    BollyMasalaDataFields card = BollyMasalaData.getInstance().getCardDetailsItem(i);
                    if (card.getM_type().equalsIgnoreCase("quiz")) {
                        cardData = BollyMasalaData.getInstance().getCardDetailsItem(i);
                    }
                }
                if (cardData != null) {
                    // Entered only when the offer is not yet availed ("0" after trimming) and the
                    // quiz counter has not passed the total chances. For example, a counter of 3
                    // with 3 total chances still enters, and 4 does not.
                    if (cardData.getM_offeravailed().trim().equalsIgnoreCase("0") && FlipContentActivity.quizcounter <= cardData.getM_totalchance()) {
                        if (cardData.getM_remchance() <= cardData.getM_totalchance()) {
                            // When Utils.isNotPlayed is set, the play button is hidden and the
                            // message depends only on whether the menu offer was availed.
                            if (Utils.isNotPlayed) {
                                playButton.setVisibility(View.GONE);
                                if (Utils.isAvailedMenu) {
                                    textViewMsg.setText(Html.fromHtml(adDataFields.getAdtext3()));
                                }else{
                                    textViewMsg.setText(Html.fromHtml(adDataFields.getAdtext4()));
                                }

                                ImageLoader.getInstance().displayImage(adDataFields.getAdimage(), quizImageFriday, Utils.GetDisplayOptionForRoundedImage());
                            } else {
                                playButton.setVisibility(View.VISIBLE);
                                // The first attempt (counter and remaining chances both at most 1)
                                // says play. Later attempts say try again if tickets remain, else
                                // play. For example, counter 2, remchance 2 and remtickets 1 give
                                // try again.
                                if (FlipContentActivity.quizcounter <= 1 && cardData.getM_remchance() <= 1) {
                                    playButton.setText(Utils.getUpdatedResources(ExitActivity.this).getString(R.string.play_quiz));
                                } else {
                                    if (cardData.getM_remtickets()>0) {
                                        playButton.setText(Utils.getUpdatedResources(ExitActivity.this).getString(R.string.try_again));
                                    }else{
                                        playButton.setText(Utils.getUpdatedResources(ExitActivity.this).getString(R.string.play_quiz));
                                    }
                                }
                                // Zero or fewer remaining tickets select adtext2, otherwise
                                // adtext1, so the message follows the tickets even when the label
                                // does not.
                                if (cardData.getM_remtickets()<=0){
                                    textViewMsg.setText(Html.fromHtml(adDataFields.getAdtext2()));
                                }else{
                                    textViewMsg.setText(Html.fromHtml(adDataFields.getAdtext1()));
                                }

                                ImageLoader.getInstance().displayImage(adDataFields.getAdimage(), quizImageFriday, Utils.GetDisplayOptionForRoundedImage());

                            }
                        } else {
                            // Remaining chances exceed the total here, so there is no play button
                            // and the message is chosen by the menu-offer flag.
                            if (Utils.isAvailedMenu) {
                                textViewMsg.setText(Html.fromHtml(adDataFields.getAdtext3()));
                            }else{
                                textViewMsg.setText(Html.fromHtml(adDataFields.getAdtext4()));
                            }
                            playButton.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(adDataFields.getAdimage(), quizImageFriday, Utils.GetDisplayOptionForRoundedImage());
                        }
                    } else {
                        // Offer availed or chances used up: adtext3 only when offeravailed is
                        // exactly "1", else adtext4, shown with the over image.
                        if (cardData.getM_offeravailed().trim().equalsIgnoreCase("1")) {
                            textViewMsg.setText(Html.fromHtml(adDataFields.getAdtext3()));
                        }else{
                            textViewMsg.setText(Html.fromHtml(adDataFields.getAdtext4()));
                        }
                        playButton.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(adDataFields.getOverimage(), quizImageFriday, Utils.GetDisplayOptionForRoundedImage());
                    }
                } else {
                    // No quiz card was found. The button is hidden and the image follows the
                    // bundle type as in the countdown branch, except that the non-menu case shows
                    // the over image.
                    playButton.setVisibility(View.GONE);
                    if (Utils.isAvailedMenu) {
                        textViewMsg.setText(Html.fromHtml(adDataFields.getAdtext3()));
                    }else{
                        textViewMsg.setText(Html.fromHtml(adDataFields.getAdtext4()));
                    }
                    if (bundle != null) {
                        if (bundle.getString("type").equalsIgnoreCase("menu")) {
                            ImageLoader.getInstance().displayImage(adDataFields.getMenuimage(), quizImageFriday, Utils.GetDisplayOptionForRoundedImage());
                        } else {
                            ImageLoader.getInstance().displayImage(adDataFields.getOverimage(), quizImageFriday, Utils.GetDisplayOptionForRoundedImage());
                        }
                    }
                }
            }
        } else {
            finish();
        }
        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets Utils.isForFun from the last quiz card: fewer than one remaining ticket
                // means a for-fun round. With no quiz card the flag keeps its earlier value.
                for (int i = 0; i < BollyMasalaData.getInstance().getCount(); i++) {
                    BollyMasalaDataFields cardData = BollyMasalaData.getInstance().getCardDetailsItem(i);
                    if (cardData.getM_type().equalsIgnoreCase("quiz")) {
                        if (cardData.getM_remtickets() < 1) {
                            Utils.isForFun = true;
                        } else {
                            Utils.isForFun = false;
                        }
                    }
                }
                if (Preferences.getInstance().getIsLogin(ExitActivity.this)) {
                    try {
                        // Clears the stored quiz questions and answers before new details are
                        // fetched, each in its own open-and-close pair. An exception skips the
                        // rest of the block, and the fetch still starts.
                        DBAdapter.getInstance().openDatabase();
                        DBAdapter.getInstance().deleteTable(Utils.Table_Quiz_Qustions);
                        DBAdapter.getInstance().Close();

                        DBAdapter.getInstance().openDatabase();
                        DBAdapter.getInstance().deleteTable(Utils.Table_Quiz_Answers);
                        DBAdapter.getInstance().Close();
                    } catch (Exception ee) {
                    }
                    new quizAssetsTask().execute();
                } else {
                    // A logged-out user goes to login with an empty type extra, and this activity
                    // finishes.
                    isExit = true;
                    Intent intent = new Intent(ExitActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("type", "");
                    startActivity(intent);
                    finish();
                }

                // Runs for both the login and fetch paths, so the click is logged at once, before
                // the background task finishes.
                try {
                    Utils.InsertApsalarLog(ExitActivity.this, "Exit_Clicks");
                    Utils.gtmScreenEvent(ExitActivity.this, "", "Exit_Clicks", "Exit_Clicks", "Click", "");
                } catch (Exception ee) {
                }
            }
        });

    }

    /**
     * Blocks the screen with a non-cancelable progress dialog while quiz details are fetched, then
     * routes by the outcome held in bProgressResult.
     */
    public class quizAssetsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created when the task is constructed, which happens in the click handler on the UI
         * thread.
         */
        private final Dialog mDialog = new Dialog(ExitActivity.this);

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                mDialog.setContentView(R.layout.progress_layout);
                mDialog.setCancelable(false);
                mDialog.show();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        protected Void doInBackground(Void... params) {
            try {
                bProgressResult = false;
                // The "0" argument is passed to the request as is. An exception is printed and
                // leaves the flag false.
                bProgressResult = RequestConnection.getQuizDetails(ExitActivity.this, "0");
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            try {
                // onPostExecute already runs on the UI thread, so runOnUiThread executes the
                // Runnable at once, before the dialog is dismissed below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bProgressResult) {
                            try {
                                Utils.InsertApsalarLog(ExitActivity.this, "Clicks_Confirm");
                                Utils.gtmScreenEvent(ExitActivity.this, "Quiz_Confirmation", "Clicks_Confirm", "Confirm_Play", "Click", "Yes");
                            } catch (Exception ee) {
                            }
                            Utils.callMISClick(ExitActivity.this, Utils.MIS_QUIZ_CONFIRM_PLAY, "", "");
                            ExitActivity.isExit = true;
                            Intent intent = new Intent(ExitActivity.this, GetSetGoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            // A failed fetch whose status is "ANOK" sends the user to login and
                            // closes this screen. Any other failure shows a generic error toast
                            // and keeps the screen open, so play can be tapped again.
                            if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("ANOK")) {
                                Intent intent = new Intent(ExitActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("type", "");
                                startActivity(intent);
                                finish();
                            } else {
                                Toast toast = Toast.makeText(ExitActivity.this, Utils.getUpdatedResources(ExitActivity.this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                    }
                });
                // Checked first because onPreExecute may have failed to show the dialog.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }
}
