/*
 * Supplies the pages of the vertical story pager: each position becomes one card drawn from the
 * feed singleton BollyMasalaData, or from BookmarkData when the stored menu value is 99. Taps on a
 * card open dialogs (category grid, share targets, quiz terms, force update, quiz won or played)
 * or start AsyncTasks that call RequestConnection off the UI thread and then act on the shared
 * ResponseData. Every task clears and sets the one field bProgressResult around its request and
 * reads it back in onPostExecute. The category tasks read categoryDataFields and close
 * categoryDialog, so they only work after showCategoryDialog has set both. A like passes its
 * target through indexForLike, storyIdForLike and celebIdForLike, which are written just before
 * likesAssetsTask starts.
 */
package in.tml.and.bollynews.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nineoldandroids.animation.Animator;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.GetSetGoActivity;
import in.tml.and.bollynews.activities.KonnectIntroActivity;
import in.tml.and.bollynews.activities.KonnectWinnersActivity;
import in.tml.and.bollynews.activities.LoginActivity;
import in.tml.and.bollynews.activities.OTPProfileActivity;
import in.tml.and.bollynews.animations.Techniques;
import in.tml.and.bollynews.animations.YoYo;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.data.BollyMasalaDataFields;
import in.tml.and.bollynews.data.BookmarkData;
import in.tml.and.bollynews.data.CategoryData;
import in.tml.and.bollynews.data.CategoryDataFields;
import in.tml.and.bollynews.data.ForceUpdateData;
import in.tml.and.bollynews.data.KonnectData;
import in.tml.and.bollynews.data.KonnectDataFields;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.fragments.BollyMasalaFragment;
import in.tml.and.bollynews.fragments.ChakDeFragment;
import in.tml.and.bollynews.fragments.MenuFragment;
import in.tml.and.bollynews.pager.PagerAdapter;
import in.tml.and.bollynews.pager.VerticalViewPager;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BollyMasalaPagerAdapter extends PagerAdapter {

    /**
     * mContext is cast below to Activity, FragmentActivity and FlipContentActivity, so in practice
     * it must be the same FlipContentActivity as mActivity or those casts throw.
     */
    FlipContentActivity mActivity;
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Set by each showCategoryDialog call and dismissed by bollyAssetsTask and konnectAssetsTask
     * when they finish, whether the request succeeded or failed.
     */
    Dialog categoryDialog;
    private VerticalViewPager mViewPager;
    /**
     * The category last tapped in the grid; bollyAssetsTask reads its id in the background and its
     * position when it finishes.
     */
    CategoryDataFields categoryDataFields;
    /**
     * Result of the latest RequestConnection call; each task sets it false before its request, so
     * an exception in the request leaves it false and the failure branch runs.
     */
    boolean bProgressResult=false;
    private final int WHAT_SHOW_SHARE_APP=101;
    /**
     * Share targets for the open share dialog; MyAdapter rows and the item click listener both
     * index into this same list.
     */
    private List<ResolveInfo> listApp;
    /**
     * Target of the pending like, copied from the tapped card right before likesAssetsTask runs
     * and read by that task on its background thread.
     */
    private int indexForLike=0;
    private String storyIdForLike="";
    private String celebIdForLike="";

    /**
     * The pager is kept so quizAssetsTask can refresh that pager's adapter when the server reports
     * the quiz as already given.
     */
    public BollyMasalaPagerAdapter(FlipContentActivity activity, Context context, VerticalViewPager viewPager) {
        mActivity=activity;
        mContext=context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mViewPager=viewPager;
    }

    @Override
    public int getCount() {
        // Utils.isNotifyDataSetChanged is a global request to refresh; it is cleared before
        // notifyDataSetChanged, so one request causes one refresh and later getCount calls just
        // return the count.
        int count = 0;
        if(Utils.isNotifyDataSetChanged) {
            Utils.isNotifyDataSetChanged = false;
            notifyDataSetChanged();
        }
        // Menu value 99 counts bookmarks; with none stored the count stays 0 and the pager is
        // empty. Example: 3 bookmarks give 3 pages, whatever the feed size.
        if(Preferences.getInstance().getMenu(mContext) == 99){
            if (BookmarkData.getInstance().getCount() > 0) {
                count = BookmarkData.getInstance().getCount();
            }
        }else{
            count = BollyMasalaData.getInstance().getCount();
        }
        return count;
    }

    @Override
    public int getItemPosition (Object object)
    {
        // POSITION_NONE: pages are always recreated
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is itself the key object that instantiateItem returns, so identity is
        // enough.
        return view == object;
    }
    /**
     * Caches the icon and label views of one share-app row; MyAdapter.getView stores it as the
     * row's tag so reused rows skip findViewById.
     */
    static class ViewHolder {
        ImageView ivLogo;
        TextView tvAppName;
    }
    /**
     * Builds the card of that position: a news story (from the feed, or from the bookmarks when
     * the stored menu is 99), the FFF quiz card or the ChakDe card, each joined to the actions
     * below.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Captured as final so every click handler of this page reads the same list the page was
        // built from, even if the stored menu changes later.
        final int mType = Preferences.getInstance().getMenu(mContext) == 99 ? 1 : 0;
        // Nothing checks card for null and its type is read next, so position must lie within the
        // count that getCount returned for the same source.
        final BollyMasalaDataFields card = mType == 1 ? BookmarkData.getInstance().getBookmarkItem(position) : BollyMasalaData.getInstance().getCardDetailsItem(position);
        View page = mLayoutInflater.inflate(R.layout.bolly_masala_card, container, false);
        ImageView imageViewNews = (ImageView) page.findViewById(R.id.imageViewNews);
        TextView textViewTitle = (TextView) page.findViewById(R.id.textViewTitle);
        TextView textViewDesc = (TextView) page.findViewById(R.id.textViewDesc);
        TextView textViewTime = (TextView) page.findViewById(R.id.textViewTime);
        TextView textViewCategory = (TextView) page.findViewById(R.id.textViewCategory);
        TextView textViewLike = (TextView) page.findViewById(R.id.textViewLike);
        final ImageView imageViewShare = (ImageView) page.findViewById(R.id.imageViewShare);
        TextView textViewQuizTerms = (TextView) page.findViewById(R.id.textViewQuizTerms);
        // Sizes and the nine-line minimum are set before any text, so setAndProcessDescriptionText
        // can then lower the minimum for short descriptions.
        initFontSize(textViewTitle, textViewDesc);

        // Card type is matched case-insensitively; "quiz" and "chakdequiz" get their own layouts
        // and every other type is drawn as a news story.
        if (card.getM_type().equalsIgnoreCase("quiz")) {
            ImageLoader.getInstance().displayImage(card.getM_headerImageUrl(), imageViewNews);
            textViewTitle.setText(Html.fromHtml(card.getM_msg1()));
            // The second and third quiz messages are joined with an HTML line break into one
            // description, parsed by Html.fromHtml.
            setAndProcessDescriptionText(textViewDesc, card.getM_msg2() + "<br>" + card.getM_msg3());
            // The action row is hidden on quiz cards, so like, share and bookmark are only wired
            // on story cards.
            page.findViewById(R.id.linearActions).setVisibility(View.GONE);
            textViewQuizTerms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTCDialog();
                }
            });
            // The checks run in this order and the first match wins: active force-update flag,
            // score of 10, offer already availed, logged in, else login. Example: score 10 with
            // offeravailed "1" shows the won dialog, never the played one.
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ForceUpdateData.getInstance().getIsFFFActive() == 1) {
                        showForceUpdateDialog();
                    } else if (card.getM_score() == 10) {
                        showQuizWon();
                    } else if (!card.getM_offeravailed().equalsIgnoreCase("0")) {
                        showQuizPlayed();
                    } else if (Preferences.getInstance().getIsLogin(mContext)) {
                        new quizAssetsTask().execute();
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("type", "fffquiz");
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (card.getM_type().equalsIgnoreCase("chakdequiz")) {
            // The ChakDe card shows only its image and a fixed title string; description, actions
            // and terms link are left empty or hidden.
            ImageLoader.getInstance().displayImage(card.getM_chakDeImageUrl(), imageViewNews);
            textViewTitle.setText(R.string.ChakDe_20);
            page.findViewById(R.id.linearActions).setVisibility(View.GONE);
            textViewQuizTerms.setVisibility(View.GONE);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap refreshes the ChakDe data behind a progress dialog and then switches
                    // to the ChakDe page.
                    new chakDeRefreshAssetsTask().execute();
                }
            });
        } else {
            textViewQuizTerms.setVisibility(View.GONE);
            // Every page is inflated fresh, so only night mode needs recoloring; day colors come
            // straight from the layout.
            if (Preferences.getInstance().getNightMode(mContext)) {
                page.setBackgroundColor(Color.BLACK);
                for (TextView text : new TextView[]{textViewCategory, textViewTitle, textViewDesc, textViewTime, textViewLike}) {
                    text.setTextColor(Color.WHITE);
                }
            }
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the story body toggles the menu held by BollyMasalaFragment.
                    BollyMasalaFragment.toggleMenu();
                }
            });
            ImageLoader.getInstance().displayImage(card.getM_thumb(), imageViewNews);
            textViewTitle.setText(Html.fromHtml(card.getM_title()));
            setAndProcessDescriptionText(textViewDesc, card.getM_desc());
            // Publish time is formatted by Utils.getTimeFormat from the card's raw time value.
            textViewTime.setText(Utils.getTimeFormat(mContext, card.getM_pTime()));
            textViewCategory.setText(card.getM_catname());
            textViewCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the category label opens the full category grid, not a filter for
                    // that one category.
                    showCategoryDialog();
                }
            });
            // The like count is shown as plain text; after a successful like, likesAssetsTask
            // raises it by one and notifies the adapter.
            textViewLike.setText(String.valueOf(card.getM_like()));
            page.findViewById(R.id.imageViewLike).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Likes are sent only from the feed (mType 0) and only while islike is not
                    // "true", so bookmark pages and already-liked stories do nothing on tap.
                    if (mType == 0 && !card.getM_islike().equalsIgnoreCase("true")) {
                        indexForLike = position;
                        storyIdForLike = card.getM_id();
                        celebIdForLike = card.getM_celebid();
                        new likesAssetsTask().execute();
                    }
                }
            });
            imageViewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled at once so repeated taps cannot open several share dialogs; the
                    // back key handler in showShareDialog enables it again.
                    imageViewShare.setEnabled(false);
                    showShareDialog(position, mType, imageViewShare);
                }
            });
            final ImageView imageViewBookmark = (ImageView) page.findViewById(R.id.imageViewBookmark);
            // Full opacity marks a bookmarked story and 0.3 an unmarked one; the "true".equals
            // form also treats a null flag as unmarked.
            imageViewBookmark.setAlpha("true".equals(card.getM_isbookmark()) ? 1f : 0.3f);
            imageViewBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A bookmarked story is taken out; any other is stored once and marked.
                    String isSet = "true".equals(card.getM_isbookmark()) ? "false" : "true";
                    BollyMasalaData.getInstance().setBookmarkFeeds(card.getM_id(), isSet);
                    BookmarkData.getInstance().setBookmarkFeeds(card.getM_id(), isSet);
                    Preferences.getInstance().removeFavorite(mContext, card.getM_id());
                    if (isSet.equals("true")) {
                        Preferences.getInstance().addFavorite(mContext, card);
                    }
                    // Example: a card with isbookmark "true" gets isSet "false", its stored
                    // favorite is removed and not added back, and the icon drops to 0.3.
                    imageViewBookmark.setAlpha(isSet.equals("true") ? 1f : 0.3f);
                }
            });
        }
        // The page is attached here and also returned, so the same view serves as key for
        // isViewFromObject and destroyItem.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view that instantiateItem added for this position.
        container.removeView((View) object);
    }
    @Override
    public Parcelable saveState() {
        // No pager state is saved; pages are rebuilt from the data singletons when needed.
        return null;
    }

    /**
     * Full-screen message for a quiz already played; it is not cancelable, so the back key does
     * not close it and only the close button or the close area dismisses it.
     */
    public void showQuizPlayed(){

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_menu_played);
        dialog.setCancelable(false);

        // Copying the window's attributes and then overriding width and height makes the
        // transparent dialog cover the whole screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        final Button closeButton = (Button) dialog.findViewById(R.id.closeButton);
        RelativeLayout relativeClose = (RelativeLayout) dialog.findViewById(R.id.relativeClose);

        dialog.show();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same full-screen, non-cancelable layout and close handling as showQuizPlayed, with the won
     * layout.
     */
    public void showQuizWon(){

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_menu_won);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        final Button closeButton = (Button) dialog.findViewById(R.id.closeButton);
        RelativeLayout relativeClose = (RelativeLayout) dialog.findViewById(R.id.relativeClose);

        dialog.show();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the category grid; categoryDialog is replaced on each call and stays open until the
     * task started from a tap finishes, or the user closes it.
     */
    public void showCategoryDialog() {
        categoryDialog = new Dialog(mContext);
        categoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        categoryDialog.setContentView(R.layout.dialog_category);
        categoryDialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = categoryDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        RelativeLayout relativeClose = (RelativeLayout) categoryDialog.findViewById(R.id.relativeClose);
        GridView gridViewCategory = (GridView)categoryDialog.findViewById(R.id.gridViewCategory);
        // A tap is looked up by position in CategoryData.getSortedData, so the grid cells must
        // come in that same sorted order for the right category to be chosen.
        MenuCategoryAdapter menuCategoryAdapter = new MenuCategoryAdapter(mContext);
        gridViewCategory.setAdapter(menuCategoryAdapter);
        categoryDialog.show();

        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });

        gridViewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<CategoryDataFields> arrayCategoryDataFields = new ArrayList<CategoryDataFields>();
                arrayCategoryDataFields = CategoryData.getInstance().getSortedData();
                categoryDataFields = arrayCategoryDataFields.get(position);
                // Category id "100" starts the Konnect contest flow instead of loading a news
                // feed.
                if(categoryDataFields.getCatid().equalsIgnoreCase("100")){
                    // Without network an app-level dialog explains it; its accept button only
                    // dismisses it, and any exception from building or showing it is ignored.
                    if (!Utils.checkNetworkConnection(mActivity)) {
                        try {
                            final in.tml.and.bollynews.dialogs.Dialog dialog = new in.tml.and.bollynews.dialogs.Dialog(mContext, "Network Connection", "Unable to connect! Please check your internet connection and try again");
                            dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } catch (Exception e) {
                        }
                    } else {
                        try{
                            // Analytics failures are swallowed so the click still goes on to MIS
                            // logging and the request.
                            Utils.InsertApsalarLog(mContext,
                                    "Clicks_"+categoryDataFields.getCatname());
                            Utils.gtmScreenEvent(mContext, "", categoryDataFields.getCatname()+"_Clicks", categoryDataFields.getCatname()+"_Clicks", "Click", "");
                        }catch (Exception e){}
                        Utils.callMISClick(mContext, categoryDataFields.getMisserviceidclick(), "", "");
                        // The konnect task dismisses categoryDialog when it finishes; the return
                        // skips the news branch below.
                        new konnectAssetsTask().execute();
                        return;
                    }
                }else {
                    if (categoryDataFields != null) {
                        if (!Utils.checkNetworkConnection(mActivity)) {
                            try {
                                final in.tml.and.bollynews.dialogs.Dialog dialog = new in.tml.and.bollynews.dialogs.Dialog(mContext, "Network Connection", "Unable to connect! Please check your internet connection and try again");
                                dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } catch (Exception e) {
                            }
                        } else {
                            // The category's MIS service ids and name are kept in shared Utils
                            // statics, so they outlive this dialog.
                            Utils.MIS_CATEGORY_CLICK = categoryDataFields.getMisserviceidclick();
                            Utils.MIS_CATEGORY_STORIES_SWIPE = categoryDataFields.getMisserviceidswipe();
                            Utils.MIS_CATEGORY_STORIES_READ = categoryDataFields.getMisserviceidread();
                            Utils.MIS_CATEGORY_NAME = categoryDataFields.getCatname();
                            // Id "0" is logged as "All News"; spaces become underscores in every
                            // case. Example: "Movie Reviews" yields event "Clicks_Movie_Reviews",
                            // and id "0" yields "Clicks_All_News".
                            if(categoryDataFields.getCatid().equalsIgnoreCase("0")){
                                Utils.MIS_CATEGORY_NAME = "All News";
                                Utils.MIS_CATEGORY_NAME = Utils.MIS_CATEGORY_NAME.replace(" ", "_");
                            }else{
                                Utils.MIS_CATEGORY_NAME = Utils.MIS_CATEGORY_NAME.replace(" ", "_");
                            }
                            try{
                                Utils.InsertApsalarLog(mContext,
                                        "Clicks_"+Utils.MIS_CATEGORY_NAME);
                                Utils.gtmScreenEvent(mContext, "", Utils.MIS_CATEGORY_NAME+"_Clicks", Utils.MIS_CATEGORY_NAME+"_Clicks", "Click", "");
                            }catch (Exception e){}
                            Utils.callMISClick(mContext, Utils.MIS_CATEGORY_CLICK, "", "");
                            // The chosen id goes into Utils.menuCategoryId before the feed request
                            // starts.
                            Utils.menuCategoryId=categoryDataFields.getCatid();
                            new bollyAssetsTask().execute();
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the chosen category's feed behind a progress dialog; on an OK response it stores the
     * category position as the menu, reloads bookmarks from storage, refreshes the menu grid and
     * adds a new BollyMasalaFragment.
     */
    public class bollyAssetsTask extends AsyncTask<Void, Void, Void> {
        /**
         * The progress dialog is built with the task, which runs on the thread that creates it;
         * onPreExecute shows it.
         */
        private final Dialog mDialog = new Dialog(mContext);

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setContentView(R.layout.progress_layout);
                mDialog.setCancelable(false);
                // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
                mDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                bProgressResult=false;
                // Only the category id comes from the tapped entry; the response body is read
                // later from ResponseData.
                bProgressResult=RequestConnection.getBollyMasala(mContext, "0", "0", categoryDataFields.getCatid(), "0", null, false, false);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            try {
                // onPostExecute already runs on the UI thread, so runOnUiThread executes this
                // Runnable at once, before the progress dialog is dismissed below.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bProgressResult) {
                            if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                                // The stored menu value now holds the category position, which
                                // getCount and instantiateItem compare with 99.
                                Preferences.getInstance().setMenu(mContext, categoryDataFields.getPosition());
                                // Bookmarks are rebuilt from stored favorites: cleared, then every
                                // stored entry added in order; if loadFavorites returns null,
                                // BookmarkData keeps its old content.
                                if(Preferences.getInstance().loadFavorites(mContext)!=null){
                                    BookmarkData.getInstance().clearBookmarkArrayList();
                                    for (int i = 0; i < Preferences.getInstance().loadFavorites(mContext).size(); i++) {
                                        BookmarkData.getInstance().addBookmarkData(Preferences.getInstance().loadFavorites(mContext).get(i));
                                    }
                                }
                                if(MenuFragment.menuCategoryAdapter!=null){
                                    MenuFragment.menuCategoryAdapter.notifyDataSetChanged();
                                }
                                Fragment newFragment = new BollyMasalaFragment();
                                FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                                // The fragment is added to R.id.container rather than replacing
                                // what is there, and no back stack entry is recorded.
                                transaction.add(R.id.container, newFragment).commit();
                            } else {
                                Toast toast = Toast.makeText(mContext, Utils.getUpdatedResources(mContext).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } else {
                            // A false result, including an exception in the request, shows the
                            // same toast as a non-OK status.
                            Toast toast = Toast.makeText(mContext, Utils.getUpdatedResources(mContext).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        // The category grid closes after success and failure alike.
                        categoryDialog.dismiss();
                    }
                });
                if (mDialog.isShowing())
                    mDialog.dismiss();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Lists share apps for the card at index in the list chosen by mType, logs the share click,
     * and shows a full-width dialog; it is not cancelable, so only the key listener closes it.
     */
    public void showShareDialog(final int index, final int mType, final ImageView btn){

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.share_dialog);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // The window animation style is set on the live attributes after setAttributes.
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        final ListView listView= (ListView) dialog.findViewById(R.id.listView);

        try {
            // The target list is queried again on every open, so newly installed or removed apps
            // show up; an exception leaves the list view without an adapter.
            listApp = showAllShareApp();
            if(listApp!=null){
                MyAdapter listAdapter = new MyAdapter();
                listView.setAdapter(listAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tap hands over only index and mType; share looks the card up again.
                        share(listApp.get(position),index, mType);
                    }
                });
            }

        }catch(Exception e){}

        // The card is read again only to log the share click with its ids; a null card skips that
        // log.
        BollyMasalaDataFields cardDataFields;
        if (mType == 1) {
            cardDataFields = BookmarkData.getInstance().getBookmarkItem(index);
        } else {
            cardDataFields = BollyMasalaData.getInstance().getCardDetailsItem(index);
        }

        try{
            Utils.InsertApsalarLog(mContext, "Clicks_Share");
            Utils.gtmScreenEvent(mContext, "Share", "Clicks_Share", "Share", "Click", "");
        }catch(Exception e){}

        if (cardDataFields != null) {
            Utils.callMISClick(mContext, Utils.MIS_SHARE_BUTTON, cardDataFields.getM_id(), cardDataFields.getM_celebid());
        }
        dialog.show();
        // The listener returns true for every key, so the dialog consumes all key events; back
        // also enables the share icon again before dismissing.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    btn.setEnabled(true);
                    dialog.dismiss();
                }
                return true;
            }

        });
    }

    /**
     * Builds an ACTION_SEND intent for the chosen app, picking MIME type, extras and MIS event
     * from the app's label, then starts that app directly and logs the share.
     */
    private void share(ResolveInfo appInfo, int index, int mType){
        Intent share = new Intent(Intent.ACTION_SEND);
        String msgText="";
        BollyMasalaDataFields cardDataFields;
        if (mType == 1) {
            cardDataFields = BookmarkData.getInstance().getBookmarkItem(index);
        } else {
            cardDataFields = BollyMasalaData.getInstance().getCardDetailsItem(index);
        }
        if (cardDataFields != null) {
            // Default text is the story title plus a download line; it stays empty when the card
            // is null.
            msgText = "B20 Masala: "+cardDataFields.getM_title()+"\nDownload B20 Masala App now: \nhttp://share.example/splash_block";
        }
        String misName="";
        PackageManager pm = mContext.getPackageManager();
        // Labels come from PackageManager and are compared case-insensitively; the first matching
        // branch wins, so "Direct Message" lands in the Twitter branch before the message branch.
        if (appInfo.loadLabel(pm).toString().equalsIgnoreCase("Facebook")) {
            misName=Utils.MIS_SHARE_FB;
            share.setType("image/*");
            // Facebook gets only the image file at Utils.imageUrlForShare, with no text extra.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Utils.imageUrlForShare)));
        }  else if (appInfo.loadLabel(pm).toString().equalsIgnoreCase("Twitter") || appInfo.loadLabel(pm).toString().equalsIgnoreCase("Tweet") || appInfo.loadLabel(pm).toString().equalsIgnoreCase("Direct Message")) {
            misName=Utils.MIS_SHARE_TWITTER;
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, msgText);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Utils.imageUrlForShare)));
        } else if (appInfo.loadLabel(pm).toString().equalsIgnoreCase("WhatsApp")) {
            misName=Utils.MIS_SHARE_WHATSAPP;
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, msgText);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Utils.imageUrlForShare)));
        } else if (appInfo.loadLabel(pm).toString().equalsIgnoreCase("Gmail") || appInfo.loadLabel(pm).toString().equalsIgnoreCase("Email")) {
            misName=Utils.MIS_SHAREGMAIL;
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, msgText);
            share.putExtra(Intent.EXTRA_SUBJECT, "B20 Masala");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Utils.imageUrlForShare)));
        } else if (appInfo.loadLabel(pm).toString().equalsIgnoreCase("Google+") || appInfo.loadLabel(pm).toString().equalsIgnoreCase("GPlus")) {
            misName=Utils.MIS_SHARE_GPLUS;
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, msgText);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Utils.imageUrlForShare)));
        } else if (appInfo.loadLabel(pm).toString().contains("Messag") || appInfo.loadLabel(pm).toString().equalsIgnoreCase("Messenger") || appInfo.loadLabel(pm).toString().equalsIgnoreCase("Hangouts")) {
            misName=Utils.MIS_SHARE_MSG;
            if (cardDataFields != null) {
                // Message apps and all other apps get the story's share URL on its own line
                // between the title and the download line, as plain text without an image.
                msgText = "B20 Masala: "+cardDataFields.getM_title()+"\n" + cardDataFields.getM_shareUrl() + "\nDownload B20 Masala App now: \nhttp://share.example/splash_block";
            }
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, msgText);

        } else {
            misName=Utils.MIS_SHARE_OTHERS;
            if (cardDataFields != null) {
                msgText = "B20 Masala: "+cardDataFields.getM_title()+"\n" + cardDataFields.getM_shareUrl() + "\nDownload B20 Masala App now: \nhttp://share.example/splash_block";
            }
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, msgText);
        }
        // Setting the component sends the intent straight to the chosen activity with no chooser;
        // if that throws, the error is printed and the intent is still started.
        if (appInfo != null) {
            try {
                share.setComponent(new ComponentName(appInfo.activityInfo.packageName, appInfo.activityInfo.name));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mActivity.startActivity(share);
        // The MIS event carries the branch-specific name together with the story and celeb ids.
        if (cardDataFields != null) {
            Utils.callMISClick(mContext, misName, cardDataFields.getM_id(), cardDataFields.getM_celebid());
        }
    }

    /**
     * Returns the text-share activities whose package name contains "facebook", "whatsapp" or
     * "android.gm", in PackageManager order. Example: 13 handlers of which 3 match give a 3-row
     * dialog. An exception returns the matches found so far, and the result is never null.
     */
    private List<ResolveInfo> showAllShareApp() {
        List<ResolveInfo> intentList = new ArrayList<>();
        try {
            Intent mTextIntent = new Intent(Intent.ACTION_SEND, null);
            mTextIntent.putExtra(Intent.EXTRA_TEXT, "");
            mTextIntent.setType("text/plain");
            PackageManager packManager = mContext.getPackageManager();
            List<ResolveInfo> mApps = packManager.queryIntentActivities(mTextIntent, 0);
            int i=0;
            while(i<mApps.size()) {
                ResolveInfo ri = mApps.get(i);
                String packageName = ri.activityInfo.packageName;
                if (packageName.contains("facebook")) {
                    intentList.add(ri);
                } else if (packageName.contains("whatsapp")) {
                    intentList.add(ri);
                } else if (packageName.contains("android.gm")) {
                    intentList.add(ri);
                }
                i++;
            }
        } catch (Exception e) {
        }

        return intentList;
    }

    /**
     * Reads the outer listApp field directly, so its rows follow whatever list showShareDialog
     * last stored there.
     */
    class MyAdapter extends BaseAdapter {

        PackageManager pm = mContext.getPackageManager();

        @Override
        public int getCount() {
            return listApp.size();
        }

        @Override
        public Object getItem(int position) {
            return listApp.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row has id 0; the click listener uses the position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BollyMasalaPagerAdapter.ViewHolder holder;
            // A fresh row is inflated only when no view is offered for reuse; reused rows get
            // their holder back from the tag.
            if(convertView==null){
                holder = new BollyMasalaPagerAdapter.ViewHolder();
                LayoutInflater inflater = (LayoutInflater) mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.layout_share_app, parent, false);
                holder.ivLogo=(ImageView) convertView.findViewById(R.id.iv_logo);
                holder.tvAppName=(TextView) convertView.findViewById(R.id.tv_app_name);
                convertView.setTag(holder);
            }else{
                holder = (BollyMasalaPagerAdapter.ViewHolder) convertView.getTag();
            }

            ResolveInfo appInfo=listApp.get(position);
            // Icon and label are loaded from PackageManager on every bind.
            holder.ivLogo.setImageDrawable(appInfo.loadIcon(pm));
            holder.tvAppName.setText(appInfo.loadLabel(pm));
            return convertView;
        }
    }
    /**
     * getDimension already returns pixels, so text sizes are set in COMPLEX_UNIT_PX to avoid
     * scaling them twice; the description gets a 1.1 line-spacing multiplier and a nine-line
     * minimum.
     */
    private void initFontSize(final TextView titleTextView, final TextView descTextView) {
        float defaultFontPx = descTextView.getResources().getDimension(R.dimen.font_size_news_text);
        descTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontPx);
        descTextView.setLineSpacing(0, 1.1f);
        descTextView.setMinLines(9);
        defaultFontPx = titleTextView.getResources().getDimension(R.dimen.font_size_news_title);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontPx);
        titleTextView.setLineSpacing(0, 1);
    }
    private void setAndProcessDescriptionText(final TextView descriptionTextView, String description) {
        descriptionTextView.setText(Html.fromHtml(description));
        // getLineCount is only valid after layout, so the check is posted. Example: a five-line
        // description lowers the minimum from 9 to 5; nine or more lines keep 9.
        descriptionTextView.post(new Runnable() {
            public void run() {
                int lineCount = descriptionTextView.getLineCount();
                if (lineCount < 9) {
                    descriptionTextView.setMinLines(lineCount);
                }
            }
        });
    }

    //Other Non-Adapter Tasks
    public class quizAssetsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Asks the server for quiz details behind a progress dialog, then routes the user to OTP
         * verification, the quiz start screen, login or a refresh, depending on ResponseData.
         */
        private final Dialog mDialog = new Dialog(mContext);

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setContentView(R.layout.progress_layout);
                mDialog.setCancelable(false);
                mDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                bProgressResult=false;
                // The outcome of the request is read afterwards from ResponseData: IsVerified on
                // success, Status and Msg on failure.
                bProgressResult=RequestConnection.getQuizDetails(mContext, "0");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            try {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bProgressResult) {
                            // An unverified profile ("0") goes to OTPProfileActivity with type
                            // "fffquiz"; any other value logs the play confirmation and opens
                            // GetSetGoActivity.
                            if (ResponseData.getInstance().getM_IsVerified().equalsIgnoreCase("0")) {
                                Intent intent = new Intent(mActivity, OTPProfileActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("type", "fffquiz");
                                mActivity.startActivity(intent);
                            }else{
                                try {
                                    Utils.InsertApsalarLog(mContext,
                                            "Clicks_Confirm");
                                    Utils.gtmScreenEvent(
                                            mContext, "Quiz_Confirmation", "Clicks_Confirm", "Confirm_Play", "Click", "Yes");
                                } catch (Exception e) {
                                }
                                Utils.callMISClick(mContext,
                                        Utils.MIS_QUIZ_CONFIRM_PLAY, "", "");
                                Intent intent = new Intent(mActivity, GetSetGoActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mActivity.startActivity(intent);
                            }
                        } else {
                            // On failure, status "GIVEN" refreshes the pager, "ANOK" sends the
                            // user to login and finishes this activity, and any other status shows
                            // the server's message as a toast.
                            if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("GIVEN")) {
                                mViewPager.getAdapter().notifyDataSetChanged();
                            }else if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("ANOK")) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("type", "fffquiz");
                                mContext.startActivity(intent);
                                ((FlipContentActivity)mContext).finish();
                            } else {
                                Toast toast = Toast.makeText(mContext, ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                    }
                });
                if (mDialog.isShowing())
                    mDialog.dismiss();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Shows the quiz terms in a cancelable full-screen dialog: a WebView with JavaScript enabled
     * loads the terms page while a progress bar tracks it.
     */
    public void showTCDialog(){
        final Dialog dialogTC = new Dialog(mContext);
        dialogTC.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTC.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogTC.setContentView(R.layout.dialog_quiz_terms);
        dialogTC.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialogTC.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        LinearLayout linearDialog = (LinearLayout) dialogTC.findViewById(R.id.linearDialog);
        final WebView contentWebView = (WebView) dialogTC.findViewById(R.id.webView);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        final ProgressBar pBar = (ProgressBar) dialogTC.findViewById(R.id.pBar);

        contentWebView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int progress) {
                // The bar follows the load percentage and is hidden once it reaches 100.
                pBar.setProgress(progress);
                pBar.setVisibility(View.VISIBLE);
                if (progress == 100) {
                    pBar.setVisibility(View.GONE);
                }
            }
        });

        contentWebView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                contentWebView.setVisibility(View.VISIBLE);
                pBar.setVisibility(View.INVISIBLE);
                // The WebView cache is cleared after each load, so the terms are fetched from the
                // network again next time.
                view.clearCache(true);
            }

            // This overload is called only on API 23 and later, for any failed request of the page.
            // When the page itself fails, the error text replaces it, and onPageFinished then hides
            // pBar for it.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                // The error page is an XML declaration followed by the centered localized message,
                // loaded as HTML with no base URL.
                String subData = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
                String errorText = "<center>" + Utils.getUpdatedResources(mContext).getString(R.string.Unable_to_get_data_due_to_network_error) + "</center>";
                subData = subData + errorText;
                contentWebView.loadDataWithBaseURL(null, subData, "text/html", "UTF-8", null);
            }
        });

        contentWebView.loadUrl("http://api.example/bollyapi/terms.html");

        // The dialog is shown from onAnimationStart, so it appears just as the 500 ms fade-in of
        // linearDialog begins; the other callbacks do nothing.
        YoYo.with(Techniques.FadeInRight)
                .duration(500)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dialogTC.show();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(linearDialog);
    }

    /**
     * Full-screen, non-cancelable prompt whose HTML message comes from ForceUpdateData; the quiz
     * card opens it while the FFF flag is 1.
     */
    public void showForceUpdateDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_force_update);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);

        TextView updatemsg = (TextView) dialog.findViewById(R.id.updateMsg);
        Button forceUpdate = (Button) dialog.findViewById(R.id.updateBtn);
        Button cancel = (Button) dialog.findViewById(R.id.cancelBtn);
        updatemsg.setText(Html.fromHtml(ForceUpdateData.getInstance().getFffMsg()));

        dialog.show();

        forceUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's store listing through a market URI, then dismisses the dialog
                // and finishes the activity.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
                dialog.dismiss();
                ((FlipContentActivity)mContext).finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not start the quiz; it dismisses the dialog and returns to the news
                // page of FlipContentActivity.
                dialog.dismiss();
                ((FlipContentActivity)mContext).showBollyMasalaPage(true);
            }
        });

    }

    /**
     * Sends a like for the story in storyIdForLike and celebIdForLike; on an OK response it marks
     * the card at indexForLike as liked, adds one to its count and refreshes the pager.
     */
    public class likesAssetsTask extends AsyncTask<Void, Void, Void> {
        private final Dialog mDialog = new Dialog(mContext);

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setContentView(R.layout.progress_layout);
                mDialog.setCancelable(false);
                mDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                bProgressResult=false;
                // The ids were copied from the card when it was tapped, so later taps on other
                // cards do not change this request.
                bProgressResult=RequestConnection.getSetStoryLikes(mContext, storyIdForLike, celebIdForLike);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            try {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bProgressResult) {
                            if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                                // The card is taken from the feed list because likes are only sent
                                // when mType is 0. Example: a count of 41 becomes 42 and islike
                                // becomes "true", which blocks further likes.
                                BollyMasalaDataFields cardDataFields= BollyMasalaData.getInstance().getCardDetailsItem(indexForLike);
                                cardDataFields.setM_islike("true");
                                cardDataFields.setM_like(cardDataFields.getM_like() + 1);
                                BollyMasalaData.getInstance().setCardDetailsData(indexForLike,cardDataFields);
                                // Non-OK responses and failed requests leave the card untouched
                                // and show nothing.
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
                if (mDialog.isShowing())
                    mDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Fetches Konnect contest data behind a progress dialog and opens the intro screen or the
     * winners screen; on failure it shows a toast.
     */
    public class konnectAssetsTask extends AsyncTask<Void, Void, Void> {
        private final Dialog mDialog = new Dialog(mContext);

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setContentView(R.layout.progress_layout);
                mDialog.setCancelable(false);
                mDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                bProgressResult = false;
                bProgressResult=RequestConnection.getKonnectData(mContext);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPostExecute(final Void result) {
            try {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bProgressResult) {
                            // Only the first entry decides: contestactive "1" opens
                            // KonnectIntroActivity, while any other value or a missing entry opens
                            // KonnectWinnersActivity.
                            KonnectDataFields konnectDataFields = KonnectData.getInstance().getData(0);
                            if (konnectDataFields != null) {
                                if(KonnectData.getInstance().getData(0).getContestactive().equalsIgnoreCase("1")){
                                    Intent intent = new Intent(mContext, KonnectIntroActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    mContext.startActivity(intent);
                                }else{
                                    Intent intent = new Intent(mContext, KonnectWinnersActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    mContext.startActivity(intent);
                                }
                            }else{
                                Intent intent = new Intent(mContext, KonnectWinnersActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mContext.startActivity(intent);
                            }
                        } else{
                            Toast toast = Toast.makeText(mContext, Utils.getUpdatedResources(mContext).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        // The category grid closes whatever the outcome.
                        categoryDialog.dismiss();
                    }
                });
                if (mDialog.isShowing())
                    mDialog.dismiss();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the ChakDe data behind a progress dialog, then updates the ChakDe fragment and
     * switches FlipContentActivity to its page.
     */
    public class chakDeRefreshAssetsTask extends AsyncTask<Void, Void, Void> {
        private final Dialog mDialog = new Dialog(mContext);

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setContentView(R.layout.progress_layout);
                mDialog.setCancelable(false);
                mDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                bProgressResult=false;
                // The refreshed data is read by ChakDeFragment.updateFragment, which runs after
                // this returns.
                bProgressResult=RequestConnection.getChakDeDataRefreshed(mContext, null, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            try {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bProgressResult) {
                            // Page 2 of FlipContentActivity.mFlipPager is cast to ChakDeFragment,
                            // so that page must hold one; success and failure take the same steps.
                            ChakDeFragment chakDeFragment = (ChakDeFragment) FlipContentActivity.mFlipPager.getAdapter().instantiateItem(FlipContentActivity.mFlipPager, 2);
                            chakDeFragment.updateFragment();
                            mActivity.showChakDePage(true);
                        }else{
                            ChakDeFragment chakDeFragment = (ChakDeFragment) FlipContentActivity.mFlipPager.getAdapter().instantiateItem(FlipContentActivity.mFlipPager, 2);
                            chakDeFragment.updateFragment();
                            mActivity.showChakDePage(true);
                        }
                    }
                });
                if (mDialog.isShowing())
                    mDialog.dismiss();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
