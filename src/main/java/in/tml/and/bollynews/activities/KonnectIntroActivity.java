/*
 * Shows the Konnect intro screen and routes the Start button through login, a first-time info page
 * and a city check, and finally a quiz fetch. onCreate fills the header image and HTML text from
 * the first KonnectData entry, sets localized button labels, wires the two click handlers and logs
 * the screen open. The Start handler reads the login, info-seen and city values from Preferences,
 * and only when all of them pass does it run konnectAssetsTask. That task shares bProgressResult
 * with the activity: doInBackground writes it, and onPostExecute reads it together with the
 * ResponseData singleton to choose the next screen or a toast.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.KonnectData;
import in.tml.and.bollynews.data.KonnectDataFields;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.db.KonnectDBAdapter;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

public class KonnectIntroActivity extends Activity {

    /**
     * Outcome of the last quiz request. konnectAssetsTask.doInBackground writes it and its
     * onPostExecute reads it, so it only has meaning once the task has finished.
     */
    boolean bProgressResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konnect_intro);

        ImageView headerImageView = (ImageView) findViewById(R.id.headerImageView);
        TextView textViewMsg = (TextView) findViewById(R.id.textViewMsg);
        TextView textViewKnowMore = (TextView) findViewById(R.id.textViewKnowMore);
        Button startButton = (Button) findViewById(R.id.startButton);

        // Only entry 0 is used. It may be null, in which case the header image and message keep
        // their layout defaults, and the Start flow never reaches the quiz fetch because the city
        // test below needs this data.
        final KonnectDataFields konnectDataFields = KonnectData.getInstance().getData(0);

        if (konnectDataFields != null) {
            ImageLoader.getInstance().displayImage(konnectDataFields.getHomeimage(), headerImageView, Utils.GetDisplayOptionForRoundedImage());
            textViewMsg.setText(Html.fromHtml(konnectDataFields.getHometext()));
        }

        // Labels come from Utils.getUpdatedResources rather than the activity's own resources, so
        // they follow whatever language that helper selects.
        startButton.setText(Utils.getUpdatedResources(KonnectIntroActivity.this).getString(R.string.start_now));
        textViewKnowMore.setText(Utils.getUpdatedResources(KonnectIntroActivity.this).getString(R.string.know_more));

        // The know-more link opens the info page with type "knowMore", which gives that page a
        // plain Close button. It does not change the know-more preference flag.
        textViewKnowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Utils.InsertApsalarLog(KonnectIntroActivity.this, "Clicks_Info_Click");
                } catch (Exception e) {
                }
                Utils.callMISClick(KonnectIntroActivity.this, Utils.MIS_KONNECT_INFO_CLICK, "", "");
                Intent nIntent = new Intent(KonnectIntroActivity.this, KonnectKnowMoreActivity.class);
                nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                nIntent.putExtra("type", "knowMore");
                startActivity(nIntent);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean m_IsLogin = Preferences.getInstance().getIsLogin(KonnectIntroActivity.this);
                if (m_IsLogin) {

                    try {
                        // Stored quiz questions are dropped before any new play attempt. Failures
                        // here are swallowed so the click still goes on.
                        KonnectDBAdapter.getInstance().openDatabase();
                        KonnectDBAdapter.getInstance().deleteTable(Utils.Table_Quiz_Konnect_Qustions);
                        KonnectDBAdapter.getInstance().Close();
                    } catch (Exception e) {
                    }

                    try {
                        Utils.InsertApsalarLog(KonnectIntroActivity.this, "Konnect_Play_Screen");
                        Utils.gtmScreenEvent(KonnectIntroActivity.this, "", "Konnect_Play_Clicks", "Konnect_Play_Clicks", "Click", "");
                    } catch (Exception e) {
                    }
                    Utils.callMISClick(KonnectIntroActivity.this, Utils.MIS_KONNECT_PLAY_CLICK, "", "");

                    // False on the first Start click and true afterwards, because the else branch
                    // below sets it.
                    boolean m_KnowMore = Preferences.getInstance().getKonnectKnowMore(KonnectIntroActivity.this);
                    if (m_KnowMore) {

                        //check for city
                        String m_CityName = Preferences.getInstance().getKonnectCity(KonnectIntroActivity.this);
                        // The trimmed contest id is compared, ignoring case, with the value from
                        // getKonnectCity. For example, a contest id " AB1 " and a stored "ab1"
                        // match and the quiz is fetched, while null data or any mismatch opens
                        // city selection instead.
                        if (konnectDataFields != null && konnectDataFields.getContestid().trim().equalsIgnoreCase(m_CityName)) {
                            new konnectAssetsTask().execute();
                        } else {
                            Intent nIntent = new Intent(KonnectIntroActivity.this, KonnectSelectCityActivity.class);
                            nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(nIntent);
                        }
                    } else {
                        // The flag is set before navigating, so the next Start click skips the
                        // info page and goes to the city check.
                        Preferences.getInstance().setKonnectKnowMore(KonnectIntroActivity.this, true);
                        try {
                            Utils.InsertApsalarLog(KonnectIntroActivity.this, "Clicks_Info_Click");
                        } catch (Exception e) {
                        }
                        Utils.callMISClick(KonnectIntroActivity.this, Utils.MIS_KONNECT_INFO_CLICK, "", "");
                        Intent nIntent = new Intent(KonnectIntroActivity.this, KonnectKnowMoreActivity.class);
                        nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Type "main" makes the info page show Start Now and continue to city
                        // selection instead of just closing.
                        nIntent.putExtra("type", "main");
                        startActivity(nIntent);
                    }
                } else {
                    // When not logged in, LoginActivity gets type "konnect", the same extra that
                    // the OTP branch below sends.
                    Intent nIntent = new Intent(KonnectIntroActivity.this, LoginActivity.class);
                    nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    nIntent.putExtra("type", "konnect");
                    startActivity(nIntent);
                }
            }
        });
        // Screen-open analytics run once per onCreate, after the listeners are set, and logging
        // errors are ignored.
        try {
            Utils.InsertApsalarLog(KonnectIntroActivity.this, "Konnect_Play_Screen");
            Utils.gtmOpenScreenEvent(this, "Konnect_Play");
        } catch (Exception e) {
        }

        Utils.callMISClick(KonnectIntroActivity.this, Utils.MIS_KONNECT_PLAY_SCREEN, "", "");
    }

    /**
     * Shows a blocking progress dialog, requests quiz details for the stored city in
     * doInBackground, then picks the next screen from the result.
     */
    public class konnectAssetsTask extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is built with this activity as its context when the task object is created,
         * which happens only from the Start click.
         */
        private final Dialog mDialog = new Dialog(KonnectIntroActivity.this);

        @Override
        protected void onPreExecute() {
            try {

                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setContentView(R.layout.progress_layout);
                // Not cancelable, so Back cannot dismiss it while the request runs. onPostExecute
                // is the only place that dismisses it.
                mDialog.setCancelable(false);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Reset first, so an exception before the request returns leaves the result false
                // and onPostExecute shows the generic error.
                bProgressResult = false;
                int m_CityID = Preferences.getInstance().getKonnectCityId(KonnectIntroActivity.this);
                // The city id is sent as a decimal string, so 12 becomes "12". The third argument
                // here is always "0".
                bProgressResult = RequestConnection.getKonnectQuizDetails(KonnectIntroActivity.this, m_CityID + "", "0");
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

                            // A verified value of "0" takes priority over the status, so the user
                            // goes to OTP verification even when the status is OK.
                            if (ResponseData.getInstance().getM_IsVerified().equalsIgnoreCase("0")) {

                                //start OTPProfileActivity
                                Intent nIntent = new Intent(KonnectIntroActivity.this, OTPProfileActivity.class);
                                nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                nIntent.putExtra("type", "konnect");
                                startActivity(nIntent);
                            } else {

                                // Otherwise a status of "OK", in any case, starts the game, and
                                // any other status shows the message held in ResponseData.
                                if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                                    //start KonnectGetSetGoActivity
                                    Intent nIntent = new Intent(KonnectIntroActivity.this, KonnectGetSetGoActivity.class);
                                    nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(nIntent);

                                } else {
                                    Toast toast = Toast.makeText(KonnectIntroActivity.this, ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }
                        } else {
                            Toast toast = Toast.makeText(KonnectIntroActivity.this, Utils.getUpdatedResources(KonnectIntroActivity.this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                });

                // The isShowing check means a dialog that failed to show in onPreExecute is not
                // dismissed.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
