/*
 * Robolectric tests of push handling and of data the app reports to the backend. Pushes are fed
 * straight into the listener registered with `PushManager` to check notification posting, the
 * notifications-off switch, and where tapping leads: a story, Konnect or the ChakDe page.
 * `tapNotification` follows the relaunch from `LanguageActivity` through the splash screen to the
 * feed. The last test checks the install referrer, device id, push token and menu clicks by
 * polling the backend's log file.
 */
package in.tml.and.bollynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.moengage.push.PushManager;
import com.moengage.pushbase.push.PushMessageListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.KonnectIntroActivity;
import in.tml.and.bollynews.activities.LanguageActivity;
import in.tml.and.bollynews.activities.SplashActivity;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.push.MoengagePushListener;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

    /** Waits until the backend stand-in's log holds the text. */
    private static void waitForServerLog(String text) {
        // Rereads the whole log on each poll, so lines written after the wait begins are seen.
        waitFor(() -> {
            try {
                return new String(Files.readAllBytes(Paths.get("stubs/server/target/server.log"))).contains(text);
            } catch (java.io.IOException e) {
                // A log that cannot yet be read counts as not matched, and polling goes on.
                return false;
            }
        });
    }

    /** Taps the notification through the registered listener: the app starts again, up to the feed. */
    private static FlipContentActivity tapNotification(FlipContentActivity feed, Bundle push) {
        // Calls the registered listener's click handler directly, as a tap on the notification
        // would.
        PushManager.getInstance().getMessageListener().onNotificationClicked(feed, push);
        LanguageActivity launcher = next(feed, LanguageActivity.class);
        return next(next(launcher, SplashActivity.class), FlipContentActivity.class);
    }

    @Test
    public void aPushWithAStoryIdShowsANotificationThatOpensThatStory() {
        FlipContentActivity feed = openFeed();
        Bundle push = new Bundle();
        push.putString("storyid", "117");
        push.putString("celebid", "12");
        push.putString("gcm_title", "Superstar celebrates birthday with fans");
        PushMessageListener listener = PushManager.getInstance().getMessageListener();
        // The registered listener must be the app's own class, so the pushes below run its code.
        assertTrue(listener instanceof MoengagePushListener);
        listener.onMessageReceived(feed, push);
        NotificationManager notifications = (NotificationManager) feed.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the push.
        assertEquals(1, shadowOf(notifications).size());

        tapNotification(feed, push);
        // Opening from the notification puts the pushed story first in the feed.
        assertEquals("117", BollyMasalaData.getInstance().getCardDetailsItem(0).getM_id());
    }

    @Test
    public void aKonnectPushOpensKonnectOnce() {
        FlipContentActivity feed = openFeed();
        Bundle push = new Bundle();
        push.putString("storyid", "117");
        // A push with category "100" opens the story and then the Konnect intro.
        push.putString("catid", "100");
        FlipContentActivity konnectFeed = tapNotification(feed, push);
        assertEquals("117", BollyMasalaData.getInstance().getCardDetailsItem(0).getM_id());
        next(konnectFeed, KonnectIntroActivity.class);
        // After forty more steps, no further activity has started, so Konnect opened only once.
        for (int i = 0; i < 40; i++) step();
        assertEquals(null, shadowOf(konnectFeed).getNextStartedActivity());
    }

    @Test
    public void aChakDePushOpensTheChakDePage() {
        FlipContentActivity feed = openFeed();
        Bundle push = new Bundle();
        // A ChakDe flag of "true" makes the relaunched feed land on the ChakDe page.
        push.putString("ischakde", "true");
        FlipContentActivity chakDe = tapNotification(feed, push);
        assertEquals(FlipContentActivity.FRAGMENT_CHAKDE_INDEX, ((ViewPager) chakDe.findViewById(R.id.flipPager)).getCurrentItem());
    }

    @Test
    public void withNotificationsOffAPushShowsNothing() {
        FlipContentActivity feed = openFeed();
        // With the notification preference off, the listener posts nothing.
        Preferences.getInstance().setPushNoti(feed, false);
        Bundle push = new Bundle();
        push.putString("storyid", "117");
        PushManager.getInstance().getMessageListener().onMessageReceived(feed, push);
        NotificationManager notifications = (NotificationManager) feed.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void theReferrerTheClicksAndTheDeviceRegistrationReachTheServer() throws Exception {
        // A unique referrer per run, so an entry left in the log by an earlier run cannot match.
        String referrer = "utm_source=test" + System.nanoTime();
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer);
        // Addressing the broadcast to this app's package delivers it only to the app's own
        // receiver.
        install.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(install);
        waitForServerLog("\"serviceid\":\"" + referrer + "\"");

        FlipContentActivity feed = openFeed();
        // The device's `ANDROID_ID` is sent as the msisdn field.
        String deviceId = Settings.Secure.getString(feed.getContentResolver(), Settings.Secure.ANDROID_ID);
        waitForServerLog("\"msisdn\":\"" + deviceId + "\"");
        waitForServerLog("POST bollyapi/deviceregister/register");
        // Device registration must post the token that the push library holds.
        waitForServerLog("\"regid\":\"" + PushManager.getInstance().getPushToken(feed) + "\"");
        tapMenu(feed, R.id.gridViewSettings, 3);
        // Tapping night mode in the menu logs its click id to the server.
        waitForServerLog("\"serviceid\":\"" + Utils.MIS_MENU_NIGHT + "\"");
    }
}
