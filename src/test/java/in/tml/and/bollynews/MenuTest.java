/*
 * Robolectric tests of the feed's side menu, covering category and shortcut grids, account,
 * notification and night-mode toggles, outgoing share, rate, mail and web pages, and the offline
 * dialog. Each test opens the feed, taps a grid item by position with `tapMenu`, and checks the
 * started activity, intent, toast, dialog, pager page or stored `Preferences` state. The static
 * `FlipContentActivity.mFlipPager` is read for the page the feed shows.
 */
package in.tml.and.bollynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.KonnectIntroActivity;
import in.tml.and.bollynews.activities.ProfileActivity;
import in.tml.and.bollynews.activities.WebActivity;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTestBase {

    @Test
    public void aCategoryReplacesTheFeedWithItsStories() {
        FlipContentActivity feed = openFeed();
        tapMenu(feed, R.id.gridViewCategory, 1);
        // The category's feed adds a fragment, so more than three fragments means it has loaded.
        waitFor(() -> feed.getSupportFragmentManager().getFragments().size() > 3);
        int stories = 0;
        for (int i = 0; i < BollyMasalaData.getInstance().getCount(); i++) {
            if (BollyMasalaData.getInstance().getCardDetailsItem(i).getM_type().equals("news")) {
                assertEquals("1", BollyMasalaData.getInstance().getCardDetailsItem(i).getM_catid());
                stories++;
            }
        }
        // After the category load, every news card belongs to category "1", and there are nine of
        // them.
        assertEquals(9, stories);
        // The category's feed takes the feed page's place: its menu button shows the menu, one page left.
        View shown = feed.getSupportFragmentManager().getFragments().get(3).getView();
        View page = shown;
        while (page.getParent() instanceof View && page.getParent() != FlipContentActivity.mFlipPager) page = (View) page.getParent();
        // Walks up from the category fragment's view to the direct child of the flip pager, which
        // proves the fragment sits in a pager page rather than in an overlay.
        assertTrue(page != shown && page.getParent() == FlipContentActivity.mFlipPager);
        shown.findViewById(R.id.relativeMenu).performClick();
        // The menu button moves the pager to page 0, where the menu lives.
        assertEquals(0, FlipContentActivity.mFlipPager.getCurrentItem());
    }

    @Test
    public void categoryHundredOpensKonnect() {
        FlipContentActivity feed = openFeed();
        // Category position 4 starts Konnect instead of loading a category feed.
        tapMenu(feed, R.id.gridViewCategory, 4);
        KonnectIntroActivity intro = next(feed, KonnectIntroActivity.class);
        assertTrue(text(intro.getWindow().getDecorView(), R.id.textViewMsg).startsWith("Konnect: answer 5 questions"));
    }

    @Test
    public void theChakDeShortcutShowsTheChakDePage() {
        FlipContentActivity feed = openFeed();
        tapMenu(feed, R.id.gridViewFFF, 0);
        // The first shortcut in the second grid moves the flip pager to page 2.
        waitFor(() -> FlipContentActivity.mFlipPager.getCurrentItem() == 2);
    }

    @Test
    public void myAccountShowsTheServersProfileOrItsMessage() throws Exception {
        FlipContentActivity loggedOut = openFeed();
        tapMenu(loggedOut, R.id.gridViewSettings, 0);
        // While logged out, My Account shows a toast instead of opening the profile.
        waitFor(() -> "Please log in to view your account details".equals(ShadowToast.getTextOfLatestToast()));

        // Once signed in, the profile fields show the name and number the server returned.
        FlipContentActivity feed = verifiedUser("Kabir Mehta", "9000011111");
        tapMenu(feed, R.id.gridViewSettings, 0);
        ProfileActivity profile = next(feed, ProfileActivity.class);
        assertEquals("Kabir Mehta", text(profile.getWindow().getDecorView(), R.id.input_name));
        assertEquals("9000011111", text(profile.getWindow().getDecorView(), R.id.input_mobile));
    }

    @Test
    public void notificationsAndNightModeSwitch() {
        FlipContentActivity feed = openFeed();
        tapMenu(feed, R.id.gridViewSettings, 2);
        // Notifications start out enabled, so the first tap turns them off and the second turns
        // them back on.
        waitFor(() -> "Notification disabled".equals(ShadowToast.getTextOfLatestToast()));
        tapMenu(feed, R.id.gridViewSettings, 2);
        waitFor(() -> "Notification enabled".equals(ShadowToast.getTextOfLatestToast()));
        // Night mode takes effect on the visible card at once: black background and white title.
        tapMenu(feed, R.id.gridViewSettings, 3);
        assertTrue(Preferences.getInstance().getNightMode(feed));
        View card = currentCard(feed.findViewById(R.id.verticalviewpager));
        assertEquals(Color.BLACK, ((ColorDrawable) card.getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) card.findViewById(R.id.textViewTitle)).getCurrentTextColor());
    }

    @Test
    public void inviteRatePrivacyTermsAndHelpOpenTheirPages() {
        FlipContentActivity feed = openFeed();
        tapMenu(feed, R.id.gridViewSettings, 5);
        // Invite starts a chooser, and the share intent is carried in its `EXTRA_INTENT`.
        Intent invite = shadowOf(feed).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://app.example/B20"));
        tapMenu(feed, R.id.gridViewSettings, 6);
        // Rate opens the store page for this app's package.
        assertEquals("market://details?id=in.tml.and.bollynews", shadowOf(feed).getNextStartedActivity().getDataString());
        tapMenu(feed, R.id.gridViewSettings, 7);
        WebActivity privacy = next(feed, WebActivity.class);
        assertEquals("http://app.example/bollyapi/policy.html", shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        tapMenu(feed, R.id.gridViewSettings, 8);
        WebActivity terms = next(feed, WebActivity.class);
        assertEquals("http://app.example/bollyapi/terms.html", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());

        // Registers a mail-compose activity for text/html sends, so the help action has a target
        // to resolve.
        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "com.google.android.gm.ComposeActivity";
        shadowOf(feed.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/html"), gmail);
        tapMenu(feed, R.id.gridViewSettings, 9);
        // Help also goes through a chooser, and the inner intent is aimed at that registered
        // compose activity with the support address first.
        Intent help = shadowOf(feed).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivity"), help.getComponent());
        assertEquals("support@app.example", help.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void offlineTheMenuShowsTheNetworkDialog() {
        FlipContentActivity feed = openFeed();
        // Dropping the active network makes the category tap show the network dialog instead of
        // loading.
        shadowOf((ConnectivityManager) feed.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapMenu(feed, R.id.gridViewCategory, 1);
        assertEquals("Network Connection", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle)).getText().toString());
    }
}
