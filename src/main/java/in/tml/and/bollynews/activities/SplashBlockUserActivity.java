/*
 * Shows a block screen whose image, when tapped, sends the user to another app. launchApp opens
 * that app if checkAppExist finds it installed, and otherwise opens its Play Store page through
 * openAppInPlayStore. The helpers are static and work with any Context passed in.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import in.tml.and.bollynews.R;

public class SplashBlockUserActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_user_block);
        findViewById(R.id.iv_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchApp(SplashBlockUserActivity.this,"in.til.popkorn");
            }
        });
    }

    /**
     * A null or blank package id does nothing. For an installed app it starts the package's launch
     * intent. For a package "x.y" that is missing on the device, it opens the store page ending in
     * "?id=x.y".
     */
    public static void launchApp(Context mContext, String packageId) {
        if (packageId != null && packageId.trim().length() > 0) {
            if (checkAppExist(mContext, packageId)) {


                Intent LaunchIntent = mContext.getPackageManager()
                        .getLaunchIntentForPackage(packageId);
                mContext.startActivity(LaunchIntent);
            } else {
                //Opening Playstore link
                String playStoreUrl = "https://play.google.com/store/apps/details?id=" + packageId;
                openAppInPlayStore(mContext, playStoreUrl);
            }
        }

    }

    /**
     * Treats the package as installed when PackageManager returns its info, and as missing only on
     * NameNotFoundException. Any other exception propagates to the caller.
     */
    private static boolean checkAppExist(Context mContext, String packageId) {
        PackageManager packageManager = mContext.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageId, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;

    }

    /**
     * When no app can handle the link, the error is only logged.
     */
    private static void openAppInPlayStore(Context mContext, String playStoreUrl) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)));
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }
}
