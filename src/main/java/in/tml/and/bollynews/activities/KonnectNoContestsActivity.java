/*
 * Shows the no-contests screen and, when its second text is tapped, fetches the Konnect
 * leaderboard through IntProgress, which this activity serves through the JobInf callbacks. The
 * texts come from the first KonnectData entry when it is present. Otherwise they come from
 * localized resources for Hindi, or from fixed English HTML for other languages. DoJob stores the
 * request result in bProgressResult, and PostJob reads it to open the winners screen or show an
 * error and close.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.KonnectData;
import in.tml.and.bollynews.data.KonnectDataFields;
import in.tml.and.bollynews.utils.LocaleHelper;
import in.tml.and.bollynews.utils.Utils;

public class KonnectNoContestsActivity extends Activity implements JobInf {

    /**
     * Written by DoJob and read by PostJob. It stays false unless the leaderboard request reports
     * success.
     */
    boolean bProgressResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konnect_no_contests);

        TextView textViewMsg = (TextView) findViewById(R.id.textViewMsg);
        TextView textViewMsg1 = (TextView) findViewById(R.id.textViewMsg1);
        TextView textViewMsg2 = (TextView) findViewById(R.id.textViewMsg2);

        final KonnectDataFields konnectDataFields = KonnectData.getInstance().getData(0);

        if (konnectDataFields != null) {
            // The headline always comes from resources; only the two lower texts vary with the
            // data.
            textViewMsg.setText(Utils.getUpdatedResources(KonnectNoContestsActivity.this).getString(R.string.No_contests_live_now));
            textViewMsg1.setText(Html.fromHtml(konnectDataFields.getNocontesttext1()));
            textViewMsg2.setText(Html.fromHtml(konnectDataFields.getNocontesttext2()));
        } else {
            textViewMsg.setText(Utils.getUpdatedResources(KonnectNoContestsActivity.this).getString(R.string.No_contests_live_now));

            // Only the language code "hi" uses resource strings, and every other language gets the
            // built-in English HTML.
            if(LocaleHelper.getLanguage(this).equalsIgnoreCase("hi")) {
                textViewMsg1.setText(Html.fromHtml(Utils.getUpdatedResources(KonnectNoContestsActivity.this).getString(R.string.No_contests_text1)));
                textViewMsg2.setText(Html.fromHtml(Utils.getUpdatedResources(KonnectNoContestsActivity.this).getString(R.string.No_contests_text2)));
            }else{
                textViewMsg1.setText(Html.fromHtml("We do not have any contest live now.<br>" +
                        "Keep looking at this space. We will be back with some exicting new contests and supercool rewards."));
                textViewMsg2.setText(Html.fromHtml("<strong>Watch out this space for winner of</strong><br><font color=\"#df3434\"> <strong>Work-out With Poonam Panday</strong></font>"));
            }
        }

        textViewMsg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates and runs a fresh IntProgress with this activity as its JobInf.
                IntProgress aProgress = new IntProgress(KonnectNoContestsActivity.this);
                aProgress.execute();
            }
        });
    }

    @Override
    public void PreJob() {

    }

    @Override
    public void DoJob() {

        // Reset first, so a true value from an earlier tap is not reused if this call throws
        // before assigning.
        bProgressResult = false;
        bProgressResult = RequestConnection.getLeaderBoardKonnect(this);
    }

    @Override
    public void PostJob() {

        if (bProgressResult) {
            Intent nIntent = new Intent(KonnectNoContestsActivity.this, KonnectWinnersActivity.class);
            nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(nIntent);
        } else {
            Toast t = Toast.makeText(KonnectNoContestsActivity.this, Utils.getUpdatedResources(KonnectNoContestsActivity.this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
            t.show();
            // On failure the activity finishes after the toast, so the user also leaves the
            // no-contests screen.
            finish();
        }
    }
}
