/*
 * Prepares shared app state and loads the first feed page before moving on. onCreate initialises
 * the image loader if needed, the quiz stores and system values, then stores this run's session id
 * and the push token. It then hands this JobInf to IntProgress. DoJob performs the feed request
 * and records the outcome in bProgressResult. PostJob reads that flag together with the parsed
 * response status. On success it opens the next screen; on failure it shows an error dialog.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import com.moengage.push.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.db.QuizStore;
import in.tml.and.bollynews.dialogs.Dialog;
import in.tml.and.bollynews.push.MoengagePushListener;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

/**
 * The start after the language choice: sets up what the other screens rely on (image loader,
 * quiz stores, device metrics, this run's session, the push listener and token), loads the first feed page, then opens the
 * feed, or the login prompt for a logged-out user who has not skipped it in the last day.
 */
public class SplashActivity extends Activity implements JobInf {

    /**
     * Written by DoJob and read by PostJob. It stays false unless the request reports success, and
     * false leads to the error dialog.
     */
    boolean bProgressResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_app);

        // The loader is a process-wide singleton, so it is initialised only when that has not
        // happened yet. This keeps a second start of this screen from initialising it again.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        QuizStore.init(this);
        Utils.initSystem(this);
        Preferences.getInstance().setSessionId(this, Utils.getSessionId());
        PushManager.getInstance().setMessageListener(new MoengagePushListener());
        Preferences.getInstance().setRegId(this, PushManager.getInstance().getPushToken(this));

        new IntProgress(this).execute();
    }

    @Override
    public void PreJob() {
    }

    @Override
    public void DoJob() {
        // The story, celebrity and menu category ids are read from Utils at call time, so any
        // values set there before launch shape this first request.
        bProgressResult = RequestConnection.getBollyMasala(this, Utils.push_StoryId, Utils.push_CelebId, Utils.menuCategoryId, "0", null, false, false);
    }

    @Override
    public void PostJob() {
        // Both conditions are needed: the request must have succeeded and ResponseData must hold
        // an "OK" status. The status comparison ignores case.
        if (bProgressResult && ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
            Intent intent;
            // Gives the milliseconds since the prompt was last recorded as shown. For example, 25
            // hours ago gives 90,000,000, which is above DAY_IN_MILLIS (86,400,000), so a
            // logged-out user gets LoginActivity again.
            long sinceLoginShown = System.currentTimeMillis() - Preferences.getInstance().getIsLoginShow(this);
            if (!Preferences.getInstance().getIsLogin(this) && sinceLoginShown > DateUtils.DAY_IN_MILLIS) {
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("type", "login");
            } else {
                intent = new Intent(this, FlipContentActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            // On failure the dialog's accept button dismisses it and finishes the activity; there
            // is no retry path here.
            final Dialog dialog = new Dialog(this, Utils.getUpdatedResources(this).getString(R.string.Server_Error),
                    Utils.getUpdatedResources(this).getString(R.string.Ohh_Snap_Unable_to_connect_to_server_Please_try_again_later));
            dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }
}
