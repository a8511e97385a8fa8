/*
 * Tests of the feed's card actions and controls, each starting from openFeed. One test opens the
 * share and category dialogs from the current card, and the category choice reloads the feed.
 * Another finds the first quiz card to open its terms, then checks that the top and menu controls
 * move the vertical and outer pagers back to item 0. The Konnect test signs a user in first,
 * resets process state and reopens the feed.
 */
package in.tml.and.bollynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.KonnectIntroActivity;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.pager.VerticalViewPager;

/** The card actions and the feed's own controls. */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsTest extends AppTestBase {

    @Test
    public void shareOffersTheAppsAndCategoryChangesTheFeed() {
        FlipContentActivity feed = openFeed();
        VerticalViewPager pager = feed.findViewById(R.id.verticalviewpager);
        currentCard(pager).findViewById(R.id.imageViewShare).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ShadowDialog.getLatestDialog().dismiss();

        currentCard(pager).findViewById(R.id.textViewCategory).performClick();
        GridView categories = ShadowDialog.getLatestDialog().findViewById(R.id.gridViewCategory);
        // Grid position 3 is expected to reload the feed with category id "3"; the first card is
        // read only after the dialog closes.
        categories.performItemClick(categories.getChildAt(3), 3, 3);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("3", BollyMasalaData.getInstance().getCardDetailsItem(0).getM_catid());
    }

    @Test
    public void theQuizCardShowsItsTermsAndTheTopAndMenuControlsMoveThePagers() {
        FlipContentActivity feed = openFeed();
        VerticalViewPager pager = feed.findViewById(R.id.verticalviewpager);
        int card = 0;
        while (!BollyMasalaData.getInstance().getCardDetailsItem(card).getM_type().equals("quiz")) card++;
        pager.setCurrentItem(card, false);
        currentCard(pager).findViewById(R.id.textViewQuizTerms).performClick();
        WebView terms = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        assertEquals("http://api.example/bollyapi/terms.html", shadowOf(terms).getLastLoadedUrl());
        ShadowDialog.getLatestDialog().dismiss();

        feed.findViewById(R.id.imageViewTop).performClick();
        // Both controls move their pagers by themselves, so each check waits rather than reading
        // the pager at once.
        waitFor(() -> pager.getCurrentItem() == 0);
        feed.findViewById(R.id.relativeMenu).performClick();
        waitFor(() -> FlipContentActivity.mFlipPager.getCurrentItem() == 0);
    }

    @Test
    public void theKonnectPopUpOpensKonnect() throws Exception {
        verifiedUser("Sara Paul", "9000099999");
        // Resetting the static state without clearing preferences makes the next openFeed run as a
        // fresh start for the user just verified, which is when the pop-up is expected.
        newProcess();
        FlipContentActivity feed = openFeed();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.imageMain) != null);
        Dialog popUp = ShadowDialog.getLatestDialog();
        popUp.findViewById(R.id.imageMain).performClick();
        next(feed, KonnectIntroActivity.class);
    }
}
