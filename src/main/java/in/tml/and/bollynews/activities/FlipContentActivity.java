/*
 * Hosts the app's main three-page swipe screen (menu, news, ChakDe) and handles back-press exit,
 * interstitial ads, coach marks and refreshes after returning from the background. onCreate
 * registers with OpService, restores bookmarks from Preferences and builds the pager. The pager's
 * adapter keeps the news and ChakDe fragments it creates so later reloads can detach and reattach
 * them. onStop and onWindowFocusChanged set the static isAppWentToBg flag, and onStart checks it
 * to ask OpService for a ChakDe refresh; the service answers through a Messenger that wraps
 * handler. onResume either jumps to ChakDe or, when no news is cached, loads news through the
 * JobInf callbacks and then restarts the activity.
 */
package in.tml.and.bollynews.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.adapters.BollyMasalaPagerAdapter;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.data.BookmarkData;
import in.tml.and.bollynews.data.ExitData;
import in.tml.and.bollynews.data.ExitDataFields;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.fragments.BollyMasalaFragment;
import in.tml.and.bollynews.fragments.ChakDeFragment;
import in.tml.and.bollynews.fragments.MenuFragment;
import in.tml.and.bollynews.utils.OpService;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

public class FlipContentActivity extends AppCompatActivity implements JobInf, MenuFragment.OnFragmentInteractionListener{

    /**
     * The number of pages shown in the pager: menu, news and ChakDe.
     */
    private static final int NUM_PAGES = 3;

    /**
     * Page positions used by the adapter, the page listener and the show*Page methods; they must
     * stay within 0 to NUM_PAGES - 1.
     */
    private static final int FRAGMENT_MENU_INDEX = 0;
    private static final int FRAGMENT_NEWS_INDEX = 1;
    public static final int FRAGMENT_CHAKDE_INDEX = 2;

    /**
     * The pager widget, which handles animation and allows swiping horizontally between the pages.
     */
    public static ViewPager mFlipPager;
    public static int quizcounter = 1;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter mPagerAdapter;
    public static BollyMasalaPagerAdapter bollyMasalaAdapter = null;
    private BollyMasalaFragment bollyMasalaFragment = null;
    private ChakDeFragment chakDeFragment = null;
    private boolean bProgressResult = false;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always falls outside TIME_INTERVAL and only shows the toast.
     */
    private long mBackPressed;
    /**
     * These flags are static so a value set at one onStop survives until the next onStart reads
     * it. isWindowFocused is kept current by onWindowFocusChanged.
     */
    public static boolean isAppWentToBg = false;
    public static boolean isWindowFocused = false;
    private int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    private InterstitialAd interstitialAd;
    /**
     * Static coach mark step: 0 means not yet shown, 1 means the second image, and 2 or more means
     * finished. Nothing in this class resets it, so once it passes 0 the dialog does not show
     * again in the same process.
     */
    public static int couchMarkIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flip_layout);

        // Asks OpService to run its OP_REGISTERREGID operation each time this screen is created.
        Intent serviceIntent = new Intent(FlipContentActivity.this, OpService.class);
        serviceIntent.putExtra("OP_OPCODE", OpService.OP_REGISTERREGID);
        startService(serviceIntent);

        interstitialAd = new InterstitialAd(this,
                "YOUR_FACEBOOK_PLACEMENT_ID");

        Utils.fireGCMEvent(this, "app_open");
        try {
            Utils.InsertApsalarLog(this, "PV_B20_Home");
            Utils.callMISClick(this, Utils.MIS_LANDING, "0", "0");
        }
        catch (Exception e) {

        }

        // Bookmarks are replaced with the saved favorites only when loadFavorites returns a list.
        // When it returns null, BookmarkData keeps its current contents.
        if(Preferences.getInstance().loadFavorites(this) != null) {
            BookmarkData.getInstance().clearBookmarkArrayList();
            for(int i = 0; i< Preferences.getInstance().loadFavorites(this).size(); i++) {
                BookmarkData.getInstance().addBookmarkData(Preferences.getInstance().loadFavorites(this).get(i));
            }
        }

        // Stores menu value 1. onKeyDown loads the interstitial only while the stored menu value
        // is not 99.
        Preferences.getInstance().setMenu(this, 1);
        // Instantiate a ViewPager and a PagerAdapter.
        configPager();
    }

    /**
     * Configure the pager.
     */
    private void configPager()
    {
        // Instantiate a ViewPager and a PagerAdapter and configure the pager
        mFlipPager = (ViewPager) findViewById(R.id.flipPager);
        mPagerAdapter = new FlipScreenPageAdapter(getSupportFragmentManager());
        mFlipPager.setAdapter(mPagerAdapter);
        // The starting page is ChakDe when Utils.push_isChakde equals "true" in any letter case,
        // and news otherwise. The menu page is reached by swiping or through showMenuPage.
        if(Utils.push_isChakde.equalsIgnoreCase("true")) {
            mFlipPager.setCurrentItem(FRAGMENT_CHAKDE_INDEX);
        } else {
            mFlipPager.setCurrentItem(FRAGMENT_NEWS_INDEX);
        }
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it finishes loading. Loading is requested from
                // onKeyDown, so the ad appears after a back press.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        mFlipPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
              // Analytics are logged only when the ChakDe page is selected. Analytics exceptions
              // are ignored so they do not affect the page change.
              if(position == FRAGMENT_CHAKDE_INDEX) {
                  try {
                      Utils.InsertApsalarLog(FlipContentActivity.this, "ChakDe_Play");
                      Utils.gtmOpenScreenEvent(FlipContentActivity.this, "ChakDe_Play");
                  } catch (Exception e) { }

                  Utils.callMISClick(FlipContentActivity.this, Utils.MIS_CHAKDE_PLAY_SCREEN, "", "");
              }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showBollyMasalaPage(boolean animated) {
        // The show*Page methods let other components switch pages; animated chooses between a
        // smooth scroll and a jump.
        mFlipPager.setCurrentItem(FRAGMENT_NEWS_INDEX, animated);
    }

    public void showChakDePage(boolean animated) {
        mFlipPager.setCurrentItem(FRAGMENT_CHAKDE_INDEX, animated);
    }


    public void showMenuPage(boolean animated) {
        mFlipPager.setCurrentItem(FRAGMENT_MENU_INDEX, animated);
    }

    @Override
    protected void onResume() {
        super.onResume();

        comScore.onEnterForeground();
        // A pending ChakDe request is consumed once: the flag is cleared before the jump so later
        // resumes behave normally. Otherwise, an empty news store triggers a load, and its PostJob
        // finishes and restarts this activity.
        if(Utils.isForceCloseChakDe) {
            Utils.isForceCloseChakDe = false;
            showChakDePage(true);
        } else {
            if (BollyMasalaData.getInstance().getCount() <= 0) {
                IntProgress intProgress = new IntProgress(this);
                intProgress.execute();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart so the refresh decision uses the flag set at the previous
        // onStop.
        applicationInForeground();
        super.onStart();
    }

    @Override
    protected void onDestroy ()
    {
        // try and catch will take care of NullPointerException in future.
        try {
            super.onDestroy();

        }catch( NullPointerException ex ) {

        }
    }

		/*
		 * Handler method for Resume
		 */
    private void applicationInForeground() {
        // Acts only after a counted trip to the background. The flag is cleared either way, and
        // the refresh is skipped while BollyMasalaFragment.isFBAdShow is true.
        if (isAppWentToBg) {
            isAppWentToBg = false;
            if (!BollyMasalaFragment.isFBAdShow) {
                Intent serviceintent = new Intent(FlipContentActivity.this, OpService.class);
                serviceintent.putExtra("OP_OPCODE", OpService.OP_CHAKDEREFRESH);
                // The Messenger lets OpService send its result back to handler, which runs on the
                // thread that created it.
                serviceintent.putExtra("messenger", new Messenger(handler));
                startService(serviceintent);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        applicationdInBackground();
    }

    /*
		 * Method/Handler to turn ON the isAppWentToBg flag to indicate App is goine into background when
		 * home button pressed
		 */
    public void applicationdInBackground() {
        // If the window still had focus when onStop ran, the stop is not counted as going to the
        // background.
        if (!isWindowFocused) {
            isAppWentToBg = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isWindowFocused = hasFocus;

        super.onWindowFocusChanged(hasFocus);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 triggers a refresh. If the news fragment exists, its adapter is notified;
            // otherwise reloadNewsFragmentForRefresh runs, and it does nothing while that
            // reference is null. The ChakDe fragment is reloaded in both cases.
            if (msg.what == 1) {
                if (bollyMasalaFragment != null) {
                    if (BollyMasalaFragment.mBollyMasalaAdapter != null) {
                        BollyMasalaFragment.mBollyMasalaAdapter.notifyDataSetChanged();
                    }
                } else {
                    reloadNewsFragmentForRefresh();
                }
                reloadChakDeFragmentForRefresh();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handler method for Back navigation
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press requests an interstitial when ResponseData's add-close flag is 1 and
            // the stored menu value is not 99; onAdLoaded then shows it.
            if(ResponseData.getInstance().getIsAddClose() == 1 && (Preferences.getInstance().getMenu(FlipContentActivity.this) != 99) ) {
                interstitialAd.loadAd();
            }

            // Double-tap exit with TIME_INTERVAL 2000: a press at t=10000 shows the toast and
            // stores 10000. A press at 11500 passes the check (12000 > 11500) and exits, while a
            // press at 12500 shows the toast again and restarts the window.
            if(Utils.isQuizCardForExit) {
                if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                    super.onBackPressed();

                } else {
                    Toast.makeText(getBaseContext(), (Utils.getUpdatedResources(FlipContentActivity.this).getString(R.string.Tap_back_once_more_to_exit)), Toast.LENGTH_SHORT).show();
                    mBackPressed = System.currentTimeMillis();
                }
            } else {
                // Without the quiz-card flag, the first ExitData entry decides. An active entry
                // ("1") opens ExitActivity and finishes this screen at once; an inactive entry, or
                // no entry, falls back to the same double-tap exit.
                ExitDataFields exitDataFields = ExitData.getInstance().getData(0);
                if (exitDataFields != null) {
                    if (exitDataFields.getIsactive().equals("1")) {
                        Intent intent = new Intent(FlipContentActivity.this, ExitActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("type", "");
                        startActivity(intent);
                        finish();
                    } else {
                        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                            super.onBackPressed();

                        } else {
                            Toast.makeText(getBaseContext(), (Utils.getUpdatedResources(FlipContentActivity.this).getString(R.string.Tap_back_once_more_to_exit)), Toast.LENGTH_SHORT).show();
                            mBackPressed = System.currentTimeMillis();
                        }
                    }
                } else {
                    if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                        super.onBackPressed();

                    } else {
                        Toast.makeText(getBaseContext(), (Utils.getUpdatedResources(FlipContentActivity.this).getString(R.string.Tap_back_once_more_to_exit)), Toast.LENGTH_SHORT).show();
                        mBackPressed = System.currentTimeMillis();
                    }
                }
            }
        }
        // Back is always reported as handled, so the system never performs its own back action;
        // other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    public void PreJob() {
    }

    public void DoJob() {
        bProgressResult = false;
        // Loads the first news page for Utils.menuCategoryId and keeps the outcome for PostJob.
        bProgressResult = RequestConnection.getBollyMasala(this, "0", "0", Utils.menuCategoryId ,"0", null , false, false);
    }

    public void PostJob() {
        // On success the activity restarts itself with its own intent so the pager is rebuilt over
        // the loaded data. On failure it shows a toast and closes.
        if(bProgressResult) {
            finish();
            startActivity(getIntent());
        } else {
            Toast toast = Toast.makeText(this, Utils.getUpdatedResources(this).getString(R.string.Unable_to_connect_try_again), Toast.LENGTH_SHORT);
            toast.show();
            finish();
        }
    }

    public void reloadNewsFragment() {
        if(bollyMasalaFragment != null) {
            // Detaching and then attaching in one transaction recreates the fragment's view but
            // keeps the same instance; afterwards its page counter is reset and its reload hook
            // runs. This uses commit, so it must be called before the activity's state is saved.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.detach(bollyMasalaFragment);
            fragmentTransaction.attach(bollyMasalaFragment);
            fragmentTransaction.commit();
            bollyMasalaFragment.resetPageCounter();
            bollyMasalaFragment.postActivityCreateOrFragmentReload();
        }
    }

    public void reloadNewsFragmentForRefresh() {

        try {
            if (bollyMasalaFragment != null) {
                // This method is reached from handler, possibly after the activity's state is
                // saved, so it uses commitAllowingStateLoss; commit would throw
                // IllegalStateException at that point. Any exception is swallowed.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.detach(bollyMasalaFragment);
                fragmentTransaction.attach(bollyMasalaFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e){}
    }

    public void reloadChakDeFragmentForRefresh() {
        try {
            // Performs the same detach-and-attach refresh for the ChakDe fragment, with the same
            // state-loss commit and swallowed exceptions.
            if (chakDeFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.detach(chakDeFragment);
                fragmentTransaction.attach(chakDeFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e){}
    }


    /**
     * Show the coach mark overlay; each tap advances to the next image.
     */
    public void showNextCouchMark() {
        final Dialog couchMarkDialog = new Dialog(this);
        couchMarkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couchMarkDialog.setContentView(R.layout.coachmark_layout);
        couchMarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        couchMarkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout layout = (LinearLayout)couchMarkDialog.findViewById(R.id.overlayLayout);
        final ImageView imageView = (ImageView)layout.findViewById(R.id.imageView1);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                couchMarkIndex++;
                // The first tap shows the second image. The second tap records in Preferences that
                // the coach marks were seen and closes the dialog.
                if(couchMarkIndex < 2 ) {
                    changeImage(imageView);
                }
                else {
                    Preferences.getInstance().setCoachMarksCatalogue(FlipContentActivity.this, true);
                    couchMarkDialog.dismiss();
                }
            }
        });

        // The dialog is built on every call but shown only while the index is 0.
        if(couchMarkIndex == 0 ) {
            couchMarkDialog.show();
        }
    }

    private void changeImage(ImageView iv) {
        // Only step 1 changes the image; any other value leaves the view as it is.
        switch(couchMarkIndex) {
            case 1 : iv.setBackgroundResource(R.mipmap.coachmark_2);
                break;
        }

    }

    /**
     * Pager adapter that provides the menu, news and ChakDe fragments, in sequence.
     */
    private class FlipScreenPageAdapter extends FragmentStatePagerAdapter {

        public FlipScreenPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside the three indices return null; getCount keeps the pager to
            // positions 0 through 2.
            Fragment fragment = null;
            switch(position) {
                case FRAGMENT_MENU_INDEX:
                    fragment = new MenuFragment();
                    break;
                case FRAGMENT_NEWS_INDEX:
                    fragment = new BollyMasalaFragment();
                    // The created news and ChakDe fragments are stored for the reload methods and
                    // handler. FragmentStatePagerAdapter may call getItem again when it recreates
                    // a page, which replaces the stored reference.
                    bollyMasalaFragment = (BollyMasalaFragment)fragment;
                    break;
                case FRAGMENT_CHAKDE_INDEX :
                    fragment = new ChakDeFragment();
                    chakDeFragment = (ChakDeFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
