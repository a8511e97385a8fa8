/*
 * Customises the MoEngage push listener. Most callbacks fall through to the library's default
 * behaviour. Two steps differ: building a notification depends on the stored push-notification
 * preference, and opening a notification runs the library's redirection first and then the app's
 * own handling of the same extras.
 */
package in.tml.and.bollynews.push;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.moengage.config.ConfigurationProvider;
import com.moengage.pushbase.push.PushMessageListener;

import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

public class MoengagePushListener extends PushMessageListener {

    private static final String TAG = MoengagePushListener.class.getSimpleName();

    @Override
    protected void onPostNotificationReceived(Context context, Bundle extras) {
        super.onPostNotificationReceived(context, extras);
    }

    @Override
    public boolean isNotificationRequired(Context context, Bundle extras) {
        return super.isNotificationRequired(context, extras);
    }

    private void printBundle(Bundle bundle) {
        for (String key : bundle.keySet()) {
        }
    }

    @Override
    public NotificationCompat.Builder onCreateNotification(Context context, Bundle extras, ConfigurationProvider configurationProvider) {

        // Only build a notification when the user has push notifications enabled
        if (Preferences.getInstance().getPushNoti(context)) {
            return super.onCreateNotification(context, extras, configurationProvider);
        } else {
            // When the preference is off, no builder is returned to the library.
            return null;
        }

    }

    @Override
    public void onHandleRedirection(Activity activity, Bundle extras) {
        super.onHandleRedirection(activity, extras);
        // The application context is passed rather than the activity, so the handler gets a
        // context that stays valid after this activity finishes.
        Utils.handleOnReceiveNotification(extras, activity.getApplicationContext());
    }
}
