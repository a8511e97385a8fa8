/*
 * Shows the shared story card list as a vertically paged feed with a toolbar that slides in and
 * out, and reacts to each page change. onViewCreated builds two interstitial ads and the toolbar
 * controls. onActivityCreated then attaches BollyMasalaPagerAdapter and a page listener, and may
 * start a Konnect data fetch or show a Konnect popup. Each selected page can request the next
 * batch of stories from OpService, load an ad at configured positions, log analytics and start a
 * MyCount read timer whose finish logs a story read. The toolbar, menu timer and adapter are
 * static fields, so the static menu methods work only after initMenu has run.
 */
package in.tml.and.bollynews.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.KonnectIntroActivity;
import in.tml.and.bollynews.activities.KonnectNoContestsActivity;
import in.tml.and.bollynews.adapters.BollyMasalaPagerAdapter;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.data.BollyMasalaDataFields;
import in.tml.and.bollynews.data.BookmarkData;
import in.tml.and.bollynews.data.KonnectData;
import in.tml.and.bollynews.data.KonnectDataFields;
import in.tml.and.bollynews.data.KonnectIntertitialData;
import in.tml.and.bollynews.data.KonnectIntertitialDataFields;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.db.KonnectDBAdapter;
import in.tml.and.bollynews.pager.VerticalViewPager;
import in.tml.and.bollynews.timer.MenuCountDownTimer;
import in.tml.and.bollynews.utils.OpService;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

public class BollyMasalaFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set by onPageSelected from the configured ad positions and active flags.
     */
    public static boolean isFBAdShow = false;
    /**
     * Toolbar visibility as last set by showMenu or hideMenu; toggleMenu branches on it.
     */
    public static boolean isMenuShow = false;
    /**
     * Menu timer started in initMenu, cancelled and restarted by showMenu, and cancelled by
     * hideMenu.
     */
    public static MenuCountDownTimer menuCounter;
    /**
     * Created in onActivityCreated and also handed to FlipContentActivity.bollyMasalaAdapter;
     * onResume refreshes it.
     */
    public static BollyMasalaPagerAdapter mBollyMasalaAdapter;
    /**
     * Static so the static menu methods can animate it; it is null until initMenu runs.
     */
    static Toolbar mToolbar;
    /**
     * Read timer for the current story, created in onPageSelected only while isRead is false.
     */
    MyCount counter;
    /**
     * Length in ms of both the menu timer and the read timer, each ticking every 1000 ms.
     */
    long timeDuration = 3000;
    /**
     * Whole seconds left at the last read timer tick; the starting 5000 keeps onFinish from
     * crediting a read before any tick.
     */
    long temptimer = 5000;
    /**
     * Batch number for the next OpService request; it is incremented before each request, so the
     * first request sends "1".
     */
    int feedsCount = 0;
    /**
     * Last selected page, which MyCount.onFinish uses to pick the story it logs.
     */
    int index = 0;
    /**
     * Stays true from the start of a read timer until onFinish credits a read, so swipes in
     * between start no second timer.
     */
    boolean isRead = false;
    /**
     * Written by doInBackground on the worker thread and read in onPostExecute on the UI thread.
     */
    boolean bProgressResult = false;
    /**
     * First Konnect popup record, loaded in onActivityCreated; showIntertitialDialog needs it
     * non-null for the image URL.
     */
    KonnectIntertitialDataFields intertitialdataFields;
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAd1;
    VerticalViewPager mPager;
    private String mParam1;
    private String mParam2;
    private TextView mTitleView;
    LinearLayout relativeBookmark;
    /**
     * OpService gets a Messenger wrapping this handler in onPageSelected, so its replies arrive
     * here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

            }

        }
    };

    public BollyMasalaFragment() {
    }

    /**
     * Keeping the values in the arguments Bundle lets the fragment get them back when it is
     * recreated by the framework.
     */
    public static BollyMasalaFragment newInstance(String param1, String param2) {
        BollyMasalaFragment fragment = new BollyMasalaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.vertical_flip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both ads must exist before onActivityCreated installs the page listener, which calls
        // loadAd on them.
        interstitialAd = new InterstitialAd(getActivity(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_1");
        interstitialAd1 = new InterstitialAd(getActivity(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_2");

        relativeBookmark = view.findViewById(R.id.relativeBookmark);

        mPager = view.findViewById(R.id.verticalviewpager);

        initMenu(view);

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
                // Showing on load means loadAd in onPageSelected is what brings the ad up, shortly
                // after the user reaches the ad position.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd1.setAdListener(new InterstitialAdListener() {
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
                // Same load-then-show pattern for the second ad position.
                interstitialAd1.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the pages on return, since the shared card data may have changed while the
        // fragment was paused.
        if (mBollyMasalaAdapter != null) {
            mBollyMasalaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // The null checks cover a fragment destroyed before onViewCreated created the ads.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (interstitialAd1 != null) {
            interstitialAd1.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {


    }

    /**
     * Finds the toolbar and title view and starts the menu timer with timeDuration (3000 ms) and
     * 1000 ms ticks, then wires the menu and top buttons.
     */
    private void initMenu(View parentView) {
        mToolbar = parentView.findViewById(R.id.toolbar_actionbar);
        if (mToolbar != null) {
        }
        mTitleView = mToolbar.findViewById(R.id.textTitle);

        menuCounter = new MenuCountDownTimer(timeDuration, 1000);
        menuCounter.start();

        RelativeLayout relativeMenu = parentView.findViewById(R.id.relativeMenu);
        relativeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Clearing the push quiz flag keeps postActivityCreateOrFragmentReload from
                    // jumping to a quiz card later; errors from showMenu are ignored, so the menu
                    // page opens anyway.
                    Utils.push_isQuiz = "false";
                    showMenu();
                } catch (Exception e) {

                }
                ((FlipContentActivity) getActivity()).showMenuPage(true);
            }
        });

        ImageView imageViewTop = parentView.findViewById(R.id.imageViewTop);
        imageViewTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.push_isQuiz = "false";
                // Scrolls back to the first story with animation.
                mPager.setCurrentItem(0, true);
            }
        });
    }

    private void updateTitle(String title) {
        // The title changes only when Utils.allowMenuChangeTitle is set.
        if (Utils.allowMenuChangeTitle) {
            if (mTitleView != null) {
                mTitleView.setText(title);
            }
        }
    }

    public static void hideMenu() {
        // Moving the bar up by its bottom edge puts it fully above the screen; for example a bar
        // ending at 168 px gets translationY -168.
        mToolbar.animate()
                .translationY(-mToolbar.getBottom())
                .setInterpolator(new AccelerateInterpolator())
                .start();

        isMenuShow = false;
        // The timer is cancelled since there is nothing left to hide.
        menuCounter.cancel();
    }

    public static void showMenu() {
        // Cancelling before start makes the countdown begin again from the full 3000 ms at each
        // show, instead of running on from an earlier one.
        menuCounter.cancel();
        isMenuShow = true;
        mToolbar.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        menuCounter.start();
    }

    public static void toggleMenu() {
        if (isMenuShow) {
            hideMenu();
        } else {
            showMenu();
        }


    }

    /**
     * Jumps to the first page without animation, but only once the pager has child pages attached.
     */
    public void resetPageCounter() {
        if (mPager != null) {
            if (mPager.getChildCount() > 0) {
                mPager.setCurrentItem(0, false);
            }
        }
    }

    public void postActivityCreateOrFragmentReload() {
        // Menu 99 with no bookmarks shows the empty bookmark panel instead of the pager.
        if (Preferences.getInstance().getMenu(getActivity()) == 99 && BookmarkData.getInstance().getCount() <= 0) {
            relativeBookmark.setVisibility(View.VISIBLE);
            mPager.setVisibility(View.GONE);

        } else {
            relativeBookmark.setVisibility(View.GONE);
            mPager.setVisibility(View.VISIBLE);

            if (Utils.push_isQuiz.equalsIgnoreCase("true")) {
                // Card positions are 1-based, so a quiz card with position 5 opens page 4; the
                // loop does not stop at the first match, so the last quiz card in the data decides
                // the page.
                for (int i = 0; i < BollyMasalaData.getInstance().getCount(); i++) {
                    if (BollyMasalaData.getInstance()
                            .getCardDetailsItem(i).getM_type().equalsIgnoreCase("quiz")) {
                        Utils.push_isQuiz = "false";
                        Utils.isNotifyDataSetChanged = true;
                        mPager.setCurrentItem(BollyMasalaData.getInstance().getCardDetailsItem(i).getM_cardpostition() - 1);
                    }
                }

            }

            // Logs a screen event for the first card, with "All_News" as the category when none is
            // set; failures of the event call are ignored.
            BollyMasalaDataFields cardDataDetailsFields = BollyMasalaData.getInstance()
                    .getCardDetailsItem(0);
            if (cardDataDetailsFields != null) {
                if (Utils.MIS_CATEGORY_NAME.equalsIgnoreCase("")) {
                    Utils.MIS_CATEGORY_NAME = "All_News";
                }
                try {
                    Utils.gtmOpenScreenEvent(getActivity(), Utils.MIS_CATEGORY_NAME
                            + "-" + cardDataDetailsFields.getM_title());
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity parentActivity = getActivity();
        if (parentActivity != null) {
            // Matching on the simple class name means the title is set only when
            // FlipContentActivity hosts the fragment.
            if (parentActivity.getClass().getSimpleName()
                    .equalsIgnoreCase(FlipContentActivity.class.getSimpleName())) {
                updateTitle(Utils.menuCategoryName);
            }
        }
        mPager
                .setPageTransformer(true, new DepthPageTransformer());
        // The cast needs a FlipContentActivity host; any other activity throws ClassCastException
        // here.
        mBollyMasalaAdapter = new BollyMasalaPagerAdapter((FlipContentActivity) getActivity(),
                getContext(), mPager);

        mPager.setAdapter(mBollyMasalaAdapter);


        // This runs after setAdapter, so the quiz jump in it targets pages that already exist.
        postActivityCreateOrFragmentReload();

        if (mBollyMasalaAdapter != null) {
            FlipContentActivity.bollyMasalaAdapter = mBollyMasalaAdapter;
        }

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Stored so the read timer logs the page that is current when it finishes.
                index = position;
                // Request the next page of stories when six cards are left
                if (position == BollyMasalaData.getInstance()
                        .getCount() - 6) {

                    // The trigger needs an exact match, so with 30 cards only landing on page 24
                    // fetches; feedsCount goes 0 to 1 and pageNum "1" is sent; a fling that skips
                    // page 24 sends nothing.
                    feedsCount++;
                    Activity activity = getActivity();

                    // Story and celebrity ids "0" and the current menu category id select the
                    // batch; the messenger lets OpService reply to handler.
                    Intent serviceintent = new Intent(activity, OpService.class);
                    serviceintent.putExtra("OP_OPCODE", OpService.OP_BOLLYMASALA);
                    serviceintent.putExtra("messenger", new Messenger(handler));
                    serviceintent.putExtra("storyid", "0");
                    serviceintent.putExtra("celebid", "0");
                    serviceintent.putExtra("catid", Utils.menuCategoryId);
                    serviceintent.putExtra("pageNum", feedsCount + "");
                    serviceintent.putExtra("isNotify", true);
                    getActivity().startService(serviceintent);
                }

                // An ad is loaded only when the page equals the configured position and its active
                // flag is 1; the listener then shows it.
                if (position == ResponseData.getInstance()
                        .getM_FBAdPosition()) {
                    try {
                        if (ResponseData.getInstance().getM_FBAdActive() == 1) {
                            isFBAdShow = true;
                            interstitialAd.loadAd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    isFBAdShow = false;
                }

                if (position == ResponseData.getInstance()
                        .getM_FBAdPosition1()) {
                    try {
                        if (ResponseData.getInstance().getM_FBAdActive1() == 1) {
                            isFBAdShow = true;
                            interstitialAd1.loadAd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    isFBAdShow = false;
                }

                // The flag is true when the card sits at the page its own 1-based position names;
                // errors here are ignored so paging goes on.
                try {
                    BollyMasalaDataFields cardData = BollyMasalaData
                            .getInstance().getCardDetailsItem(position);
                    if (cardData != null) {
                        if (position == cardData.getM_cardpostition() - 1) {
                            Utils.isQuizCardForExit = true;
                        } else {
                            Utils.isQuizCardForExit = false;
                        }
                    }
                } catch (Exception e) {

                }

                // Starts a 3000 ms read timer with 1000 ms ticks for this story, unless one is
                // already pending.
                if (!isRead) {
                    isRead = true;
                    counter = new MyCount(timeDuration, 1000);
                    counter.start();
                }


                // Each swipe onto an existing card logs a swipe event and a screen event, and a
                // stories-swipe MIS click with the card and celebrity ids.
                BollyMasalaDataFields cardDataDetailsFields = BollyMasalaData.getInstance()
                        .getCardDetailsItem(position);
                if (cardDataDetailsFields != null) {
                    try {
                        Utils.InsertApsalarLog(getActivity(), "PV_" + Utils.MIS_CATEGORY_NAME + "_Swipe");
                        Utils.gtmOpenScreenEvent(getActivity(), Utils.MIS_CATEGORY_NAME
                                + "-" + cardDataDetailsFields.getM_title());
                    } catch (Exception e) {
                    }

                    Utils.callMISClick(getActivity(), Utils.MIS_CATEGORY_STORIES_SWIPE, cardDataDetailsFields.getM_id(), cardDataDetailsFields.getM_celebid());

                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The push flag is cleared before the task starts, so a later recreation of the fragment
        // does not fetch again.
        if (Utils.isPushKonnect) {
            Utils.isPushKonnect = false;
            new konnectAssetsTask().execute();
        }

        intertitialdataFields = KonnectIntertitialData.getInstance().getData(0);

        // The popup needs both the active and shown flags of the first record to equal "1".
        if (intertitialdataFields != null && intertitialdataFields.getIsActive().equalsIgnoreCase("1")) {
            if (intertitialdataFields.getIsShown().equalsIgnoreCase("1"))
                showIntertitialDialog();
        }

    }


    /**
     * Builds a full-screen, transparent, non-cancelable popup, so only the close area or a tap on
     * the image can dismiss it. The tap clears the stored Konnect quiz questions and fetches fresh
     * Konnect data; database errors are ignored, so the fetch still runs.
     */
    public void showIntertitialDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_konnect_intertitial);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        RelativeLayout relativeClose = dialog.findViewById(R.id.relativeClose);
        ImageView imageMain = dialog
                .findViewById(R.id.imageMain);


        ImageLoader.getInstance().displayImage(intertitialdataFields.getImageUrl(), imageMain, Utils
                .GetDisplayOptionForRoundedImage());

        dialog.show();

        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        imageMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    KonnectDBAdapter.getInstance().openDatabase();
                    KonnectDBAdapter.getInstance().deleteTable(Utils.Table_Quiz_Konnect_Qustions);
                    KonnectDBAdapter.getInstance().Close();
                } catch (Exception e) {

                }
                new konnectAssetsTask().execute();
                dialog.dismiss();
            }
        });

    }


    /**
     * Shows a progress dialog, loads Konnect data off the UI thread, then opens the intro screen
     * or the no-contests screen. mDialog is built when the task is constructed, so the task must
     * be created while the fragment is attached to an activity.
     */
    public class konnectAssetsTask extends AsyncTask<Void, Void, Void> {
        private final Dialog mDialog = new Dialog(getActivity());

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setContentView(R.layout.progress_layout);
                mDialog.setCancelable(false);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Resetting to false first means an exception from the request still leaves false,
                // which leads to the error toast.
                bProgressResult = false;
                bProgressResult = RequestConnection.getKonnectData(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            try {
                // onPostExecute already runs on the UI thread, so runOnUiThread runs the routing
                // at once, before the progress dialog is dismissed below.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A contestactive value of "1" opens the intro; any other value, or no
                        // record, opens the no-contests screen. CLEAR_TOP with SINGLE_TOP reuses
                        // an existing instance of the target.
                        if (bProgressResult == true) {
                            KonnectDataFields konnectDataFields = KonnectData.getInstance().getData(0);
                            if (konnectDataFields != null) {
                                if (KonnectData.getInstance().getData(0).getContestactive().equalsIgnoreCase("1")) {
                                    Intent intent = new Intent(getActivity(), KonnectIntroActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    getActivity().startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), KonnectNoContestsActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    getActivity().startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), KonnectNoContestsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                getActivity().startActivity(intent);
                            }
                        } else {
                            Toast toast = Toast.makeText(getActivity(), Utils.getUpdatedResources(getActivity())
                                    .getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                });
                // The progress dialog closes after routing, whether the fetch worked or not.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes a depth effect for the vertical pager; for example at position 0.5 a page gets alpha
     * 0.5, translationY -0.5 × height and scale 0.75 + 0.25 × 0.5 = 0.875.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {

            int pageHeight = view.getHeight();
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen above.
                view.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the previous page
                view.setAlpha(1);
                // Restores the full size and offset that the (0,1] branch may have left on this
                // page.
                view.setTranslationY(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationY(pageHeight * -position);
                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // Scale runs from 1 at position 0 down to MIN_SCALE (0.75) at position 1.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen below.
                view.setAlpha(0);
            }
        }

    }

    /**
     * Read timer started by onPageSelected; the ticks record the remaining seconds and onFinish
     * credits a read for the page in index.
     */
    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // A read is credited when the last tick left temptimer at 1 or 0, meaning it reported
            // under 2000 ms remaining (a late last tick reports under a second), and the next swipe
            // starts a new read timer.
            if (temptimer <= 1) {
                // Clearing isRead lets the next page selection start a new read timer.
                isRead = false;
                BollyMasalaDataFields cardDataDetailsFields = BollyMasalaData.getInstance()
                        .getCardDetailsItem(index);
                // Logs reading points, an event named with the page index, and read logs for the
                // card's id and celebrity id when the card exists.
                Utils.getBRPoints(getActivity());

                Utils.fireGCMEvent(getActivity(), "story_read_" + index);

                if (cardDataDetailsFields != null) {
                    Utils.callBRLogging(getActivity(), Utils.MIS_BR_STORY_READ, cardDataDetailsFields.getM_id(), cardDataDetailsFields.getM_celebid());
                    Utils.callMISClick(getActivity(), Utils.MIS_CATEGORY_STORIES_READ, cardDataDetailsFields.getM_id(), cardDataDetailsFields.getM_celebid());
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, so 2999 ms becomes 2 and 999 ms becomes 0.
            temptimer = (millisUntilFinished / 1000);
        }

    }

}
