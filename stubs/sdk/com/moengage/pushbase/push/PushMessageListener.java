// Stand-in for the MoEngage SDK's PushMessageListener, the base of the app's push listener: a push
// payload handed to onMessageReceived is shown as a notification when the listener builds one, and a tap
// on it (onNotificationClicked) reaches onHandleRedirection and then opens the app, as the SDK does.
package com.moengage.pushbase.push;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.moengage.config.ConfigurationProvider;

public class PushMessageListener {
    public static final String CHANNEL_ID = "moe_default_channel";
    public static final int NOTIFICATION_ID = 17987;

    public void onMessageReceived(Context context, Bundle extras) {
        if (!isNotificationRequired(context, extras)) {
            return;
        }
        NotificationCompat.Builder builder = onCreateNotification(context, extras, new ConfigurationProvider(context));
        if (builder != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            manager.notify(NOTIFICATION_ID, builder.build());
        }
        onPostNotificationReceived(context, extras);
    }

    protected void onPostNotificationReceived(Context context, Bundle extras) {
    }

    public boolean isNotificationRequired(Context context, Bundle extras) {
        return extras != null && !extras.isEmpty();
    }

    public NotificationCompat.Builder onCreateNotification(Context context, Bundle extras, ConfigurationProvider configurationProvider) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(extras.getString("gcm_title", ""))
                .setContentText(extras.getString("gcm_alert", ""))
                .setAutoCancel(true);
    }

    public void onHandleRedirection(Activity activity, Bundle extras) {
    }

    public void onNotificationClicked(Activity activity, Bundle extras) {
        onHandleRedirection(activity, extras);
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        launch.putExtras(extras);
        activity.startActivity(launch);
    }
}
