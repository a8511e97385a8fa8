/*
 * Builds the full-screen menu panel over the news pages and turns each grid tap into an action:
 * loading a category, opening a sub-screen, or changing a setting. onViewCreated binds three
 * GridViews to their adapters and click listeners. Taps that need the server start one of the
 * inner AsyncTasks. Each task shows a blocking progress dialog, calls a RequestConnection method
 * on a worker thread, and records success in the shared bProgressResult flag. onPostExecute reads
 * that flag to choose the next screen or a toast, and quitDialog hands control back to the host
 * FlipContentActivity.
 */
package in.tml.and.bollynews.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.KonnectIntroActivity;
import in.tml.and.bollynews.activities.KonnectWinnersActivity;
import in.tml.and.bollynews.activities.LanguageActivity;
import in.tml.and.bollynews.activities.ProfileActivity;
import in.tml.and.bollynews.activities.WebActivity;
import in.tml.and.bollynews.adapters.MenuCategoryAdapter;
import in.tml.and.bollynews.adapters.MenuFFFAdapter;
import in.tml.and.bollynews.adapters.MenuSettingsAdapter;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.BookmarkData;
import in.tml.and.bollynews.data.CategoryData;
import in.tml.and.bollynews.data.CategoryDataFields;
import in.tml.and.bollynews.data.KonnectData;
import in.tml.and.bollynews.data.KonnectDataFields;
import in.tml.and.bollynews.data.ProfileData;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.dialogs.CardViewPlus;
import in.tml.and.bollynews.dialogs.Dialog;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must implement OnFragmentInteractionListener and must be a
 * FlipContentActivity, because closing the menu and showing other pages cast getActivity() to that
 * type.
 */
public class MenuFragment extends Fragment {

    private static final String TAG = MenuFragment.class.getSimpleName();
    /**
     * This is static so code outside this instance can reach the category adapter. It is replaced
     * on every onViewCreated, and bollyAssetsTask null-checks it before asking it to redraw.
     */
    public static MenuCategoryAdapter menuCategoryAdapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set in onViewCreated. Every inner task builds its progress Dialog from this field when it is
     * constructed, so no task may be created before the view exists.
     */
    Context mContext;
    /**
     * Holds the category from the latest category tap. bollyAssetsTask reads its id in the
     * background and its position afterwards, so it must stay unchanged while that task runs.
     */
    CategoryDataFields categoryDataFields;
    /**
     * One success flag shared by all five tasks. Each doInBackground resets it to false and then
     * stores its request result, so an exception leaves it false and the failure branch runs.
     */
    boolean bProgressResult = false;
    GridView gridViewCategory, gridViewFFF, gridViewSettings;
    private String mParam1;
    private String mParam2;
    MenuFFFAdapter menuFFFAdapter;
    MenuSettingsAdapter menuSettingsAdapter;

    /**
     * Looked up in the activity's hierarchy rather than this fragment's view and cast to
     * CardViewPlus; nothing else in this class reads it.
     */
    private CardViewPlus mContentView;
    /**
     * Set only while attached; onButtonPressed skips the callback when it is null.
     */
    private OnFragmentInteractionListener mListener;

    public MenuFragment() {
    }

    /**
     * Stores both strings in the arguments Bundle so that onCreate can restore them when the
     * system recreates the fragment.
     */
    public static MenuFragment newInstance(String param1, String param2) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor, which is how
        // this class builds BollyMasalaFragment itself; the guard keeps both params null in that
        // case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    /**
     * Forwards the Uri to the host only while a listener is attached, so a call after onDetach
     * does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * copyFrom keeps every existing window attribute and only width and height are overridden to
     * MATCH_PARENT, so the host window fills the screen while the menu shows.
     */
    private void setFullScreen() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getActivity().getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when attached to a host that cannot receive interaction callbacks, instead of
        // failing later on a null listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so a detached fragment does not hold on to its activity.
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Everything below depends on the fragment already being attached, since getContext and
        // getActivity are used without null checks.
        mContext = getContext();
        mContentView = (CardViewPlus) getActivity().findViewById(R.id.content);

        setFullScreen();
        // The three grids are found through the activity's view tree, while the two icons below
        // come from the fragment's own inflated view.
        gridViewCategory = (GridView) getActivity().findViewById(R.id.gridViewCategory);
        gridViewFFF = (GridView) getActivity().findViewById(R.id.gridViewFFF);
        gridViewSettings = (GridView) getActivity().findViewById(R.id.gridViewSettings);

        // Each grid gets a new adapter on every view creation, so the category adapter held in the
        // static field always belongs to the newest menu.
        menuCategoryAdapter = new MenuCategoryAdapter(mContext);
        gridViewCategory.setAdapter(menuCategoryAdapter);
        menuFFFAdapter = new MenuFFFAdapter(mContext);
        gridViewFFF.setAdapter(menuFFFAdapter);
        menuSettingsAdapter = new MenuSettingsAdapter(mContext);
        gridViewSettings.setAdapter(menuSettingsAdapter);

        ImageView imageViewMenu = (ImageView) view.findViewById(R.id.imageViewMenu);
        ImageView imageViewClose = (ImageView) view.findViewById(R.id.imageViewClose);
        // The menu icon closes the panel with animation through quitDialog, which also calls start
        // on BollyMasalaFragment.menuCounter; the close icon below only shows the news page.
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitDialog(true);
            }
        });
        // Unlike the menu icon, this path calls showBollyMasalaPage directly and skips the
        // menuCounter start in quitDialog.
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FlipContentActivity) getActivity()).showBollyMasalaPage(true);
            }
        });

        //GTM
        Utils.callMISClick(mContext, Utils.MIS_MENU_CLICK, "", "");

        // A category tap checks connectivity, sets the shared tracking fields in Utils, logs
        // analytics, and then starts either konnectAssetsTask or bollyAssetsTask. The menu closes
        // only after that task finishes.
        gridViewCategory.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Log.d(TAG, "Category Changed");
                ArrayList<CategoryDataFields> arrayCategoryDataFields = new ArrayList<CategoryDataFields>();
                // The empty list made above is thrown away at once; only the sorted list from the
                // CategoryData singleton is used.
                arrayCategoryDataFields = CategoryData.getInstance().getSortedData();

                // The grid position is used as an index into the sorted list, so this assumes the
                // adapter shows categories in that same sorted order.
                categoryDataFields = arrayCategoryDataFields.get(position);

                /**
                 * The selected menu position is updated after data load
                 */
                if (categoryDataFields != null) {

                    // A category id of "100" bypasses the normal news load and fetches Konnect
                    // data instead; every other id goes to bollyAssetsTask.
                    if (categoryDataFields.getCatid().equalsIgnoreCase("100"))  //Konnect
                    {
                        // Offline taps only show a dismissible dialog and start no task, so the
                        // menu stays open. Any exception while building the dialog is swallowed.
                        if (!Utils.checkNetworkConnection(getActivity())) {

                            try {
                                final Dialog dialog = new Dialog(getActivity(),
                                        Utils.getUpdatedResources(mContext).getString(R.string.Network_Connection),
                                        Utils.getUpdatedResources(mContext).getString(R.string.Unable_to_connect_to_Internet_Please_try_again_later));
                                dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } catch (Exception e) {
                            }

                        } else {

                            //GTM
                            try {
                                // Analytics failures are swallowed so they can never block the
                                // data load that follows.
                                Utils.InsertApsalarLog(mContext, "Clicks_" + categoryDataFields.getCatname());
                                Utils.gtmScreenEvent(mContext, "", categoryDataFields.getCatname() + "_Clicks", categoryDataFields.getCatname() + "_Clicks", "Click", "");
                            } catch (Exception e) {
                            }

                            // The Konnect category reports its own click service id straight from
                            // the category record, without touching the shared Utils fields.
                            Utils.callMISClick(mContext, categoryDataFields.getMisserviceidclick(), "", "");

                            // The task's result handler picks the intro or winners screen and then
                            // closes the menu.
                            new konnectAssetsTask().execute();
                        }
                    } else {

                        // Same offline handling as the Konnect branch: show a dialog, start
                        // nothing, and leave the menu open.
                        if (!Utils.checkNetworkConnection(getActivity())) {

                            try {
                                final Dialog dialog = new Dialog(getActivity(),
                                        Utils.getUpdatedResources(mContext).getString(R.string.Network_Connection),
                                        Utils.getUpdatedResources(mContext).getString(R.string.Unable_to_connect_to_Internet_Please_try_again_later));
                                dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } catch (Exception e) {
                            }

                        } else {

                            // Marks this load as chosen from the menu rather than from a push, for
                            // code elsewhere that reads Utils.isPushCategory.
                            Utils.isPushCategory = false;    //GTM

                            // These three static ids are kept in Utils so that later swipe and
                            // read events on the loaded stories report under the chosen category.
                            Utils.MIS_CATEGORY_CLICK = categoryDataFields.getMisserviceidclick();
                            Utils.MIS_CATEGORY_STORIES_SWIPE = categoryDataFields.getMisserviceidswipe();
                            Utils.MIS_CATEGORY_STORIES_READ = categoryDataFields.getMisserviceidread();

                            // Spaces become underscores to form the analytics label. For example,
                            // "Movie Reviews" becomes "Movie_Reviews" and the event is named
                            // "Movie_Reviews_Clicks".
                            Utils.MIS_CATEGORY_NAME = categoryDataFields.getCatname();   //GTM
                            // Id "0" always reports as "All_News" whatever its stored name is,
                            // because the replace runs on the fixed text "All News".
                            if (categoryDataFields.getCatid().equalsIgnoreCase("0")) {
                                Utils.MIS_CATEGORY_NAME = "All News";
                                Utils.MIS_CATEGORY_NAME = Utils.MIS_CATEGORY_NAME.replace(" ", "_");
                            } else {
                                Utils.MIS_CATEGORY_NAME = Utils.MIS_CATEGORY_NAME.replace(" ", "_");
                            }

                            //GTM
                            try {
                                Utils.InsertApsalarLog(mContext, "Clicks_" + Utils.MIS_CATEGORY_NAME);
                                Utils.gtmScreenEvent(mContext, "", Utils.MIS_CATEGORY_NAME + "_Clicks", Utils.MIS_CATEGORY_NAME + "_Clicks", "Click", "");
                            } catch (Exception e) {
                            }

                            // Reads the click id that was just stored from this category.
                            Utils.callMISClick(mContext, Utils.MIS_CATEGORY_CLICK, "", "");

                            // Records the chosen category id and name in Utils before the load and
                            // resets push_isQuiz to "false", so code that reads these afterwards
                            // sees a menu-driven, non-quiz load.
                            Utils.menuCategoryId = categoryDataFields.getCatid();
                            Utils.menuCategoryName = categoryDataFields.getCatname();
                            Utils.push_isQuiz = "false";
                            // The task reads categoryDataFields for the id, so a second tap before
                            // it finishes changes which category gets loaded.
                            new bollyAssetsTask().execute();
                        }

                    }
                }
            }
        });

        // Only the first cell has an action: it refreshes the Chakde data and then shows that
        // page. Taps on other cells are ignored.
        gridViewFFF.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (position == 0)    //Chakde
                {
                    // The task starts before the analytics calls, so its progress dialog shows at
                    // once. It does not check connectivity first and shows the Chakde page
                    // whatever the result.
                    new chakDeRefreshAssetsTask().execute();

                    //GTM
                    try {
                        Utils.InsertApsalarLog(mContext, "Chakde_Clicks");
                        Utils.gtmScreenEvent(mContext, "", "Chakde_Clicks", "Chakde_Clicks", "Click", "");
                    } catch (Exception e) {
                    }

                    Utils.callMISClick(mContext, Utils.MIS_CHAKDE_MENU_CLICK, "", "");

                }
            }
        });

        // Settings positions 0 to 9 map to profile, language, notifications, night mode,
        // bookmarks, invite, rate, privacy, terms and help. Every position except 2 ends with
        // quitDialog, unless the offline profile branch returns early.
        gridViewSettings.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Never set to false, so every settings action that closes the menu uses the
                // animated transition.
                boolean quitWithAnimation = true;

                if (position == 0)    //Profile
                {
                    // Offline profile taps show the dialog and return before quitDialog, so the
                    // menu stays open for another try.
                    if (!Utils.checkNetworkConnection(getActivity())) {

                        try {
                            final Dialog dialog = new Dialog(getActivity(),
                                    Utils.getUpdatedResources(mContext).getString(R.string.Network_Connection),
                                    Utils.getUpdatedResources(mContext).getString(R.string.Unable_to_connect_to_Internet_Please_try_again_later));
                            dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } catch (Exception e) {
                        }
                        return;

                    } else {
                        // The menu closes right away at the end of this listener, while the
                        // profile request continues behind its own progress dialog.
                        new profileAssetsTask().execute();
                    }
                } else if (position == 1)    //Language
                {
                    // Sets the flag before starting LanguageActivity so that screen can tell it
                    // was opened from the menu.
                    Utils.isLanguageMenu = true;
                    Intent it = new Intent(mContext, LanguageActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(it);
                } else if (position == 2)    //Notification
                {
                    // The stored preference is flipped first and the cell's icon and text colour
                    // are updated in place through the adapter's ViewHolder. The server call that
                    // follows then reads the new value. Position 2 is the one setting that keeps
                    // the menu open.
                    if (Preferences.getInstance().getPushNoti(mContext)) {
                        Preferences.getInstance().setPushNoti(mContext, false);
                        ((MenuSettingsAdapter.ViewHolder) view.getTag()).imageViewIcon.setImageResource(R.mipmap.ic_notification_inactive);    //Deactive
                        ((MenuSettingsAdapter.ViewHolder) view.getTag()).textViewTitle.setTextColor(Color.DKGRAY);
                    } else {
                        Preferences.getInstance().setPushNoti(mContext, true);
                        ((MenuSettingsAdapter.ViewHolder) view.getTag()).imageViewIcon.setImageResource(R.mipmap.ic_notification);    //Active
                        ((MenuSettingsAdapter.ViewHolder) view.getTag()).textViewTitle.setTextColor(Color.WHITE);
                    }

                    //asyncTask
                    new notificationAssetsTask().execute();

                } else if (position == 3)    //Night
                {
                    // Flips the stored night mode and restyles this cell through its ViewHolder.
                    // The static page adapter is then notified so the news pages redraw in the new
                    // mode.
                    if (Preferences.getInstance().getNightMode(mContext)) {
                        Preferences.getInstance().setNightMode(mContext, false);
                        ((MenuSettingsAdapter.ViewHolder) view.getTag()).imageViewIcon.setImageResource(R.mipmap.ic_night_inactive);    //Deactive
                        ((MenuSettingsAdapter.ViewHolder) view.getTag()).textViewTitle.setTextColor(Color.DKGRAY);
                    } else {
                        Preferences.getInstance().setNightMode(mContext, true);
                        ((MenuSettingsAdapter.ViewHolder) view.getTag()).imageViewIcon.setImageResource(R.mipmap.ic_night);    //Active
                        ((MenuSettingsAdapter.ViewHolder) view.getTag()).textViewTitle.setTextColor(Color.WHITE);
                    }
                    if (FlipContentActivity.bollyMasalaAdapter != null) {
                        FlipContentActivity.bollyMasalaAdapter.notifyDataSetChanged();
                    }

                    Utils.callMISClick(mContext, Utils.MIS_MENU_NIGHT, "", "");
                    quitWithAnimation = true;
                } else if (position == 4)    //Bookmark
                {
                    // Stores 99 as the selected menu value in preferences before the bookmark list
                    // is shown.
                    Preferences.getInstance().setMenu(mContext, 99);

                    // Rebuilds the in-memory bookmark list from the saved favourites: cleared
                    // first, then each saved entry is added in order. When nothing is saved, the
                    // existing list is left as it is.
                    if (Preferences.getInstance().loadFavorites(mContext) != null) {
                        BookmarkData.getInstance().clearBookmarkArrayList();

                        for (int index = 0; index < Preferences.getInstance().loadFavorites(mContext).size(); index++) {
                            BookmarkData.getInstance().addBookmarkData(Preferences.getInstance().loadFavorites(mContext).get(index));
                        }
                    }

                    //Show Bookmark Fragment
                    BollyMasalaFragment bollyMasalaFragment = (BollyMasalaFragment) new BollyMasalaFragment();
                    ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().add(R.id.container, bollyMasalaFragment).commit();

                    //GTM
                    try {
                        // Only the local analytics log is written here; no screen event is sent
                        // for bookmarks.
                        Utils.InsertApsalarLog(mContext, "Clicks_Bookmarks");
                    } catch (Exception e) {
                    }

                    Utils.callMISClick(mContext, Utils.MIS_MENU_BOOKMARKS, "", "");
                } else if (position == 5)    //Invite
                {
                    // Passes a fixed subject and share message to Utils.inviteFriends; the text
                    // holds the app name and its download link.
                    Utils.inviteFriends(mContext, "", "B20 Masala", "Hey! Have you tried the new B20 Masala app yet? You can get the latest Bollywood gossips and spice all at one place, just in a minute. I think you would like to! Get it from here http://app.example/B20");

                    //GTM
                    try {
                        Utils.InsertApsalarLog(mContext, "Clicks_Invite");
                        Utils.gtmScreenEvent(mContext, "Invite", "Clicks_Invite", "Invite", "Click", "");
                    } catch (Exception e) {
                    }

                    Utils.callMISClick(mContext, Utils.MIS_MENU_INVITE, "", "");

                } else if (position == 6)    //Rate
                {
                    //GTM
                    try {
                        Utils.InsertApsalarLog(mContext, "Clicks_Rate");
                        Utils.gtmScreenEvent(mContext, "Rate", "Clicks_Rate", "Rate", "Click", "");
                    } catch (Exception e) {
                    }

                    Utils.callMISClick(mContext, Utils.MIS_MENU_RATE, "", "");

                    //Open the app's store page
                    try {
                        // Opens the store page for this app's own package name. If no app can
                        // handle the store URI, the exception is swallowed and the menu simply
                        // closes.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
                    } catch (Exception e) {
                    }

                } else if (position == 7)    //Privacy
                {
                    // WebActivity receives the page title and address through the headerName and
                    // contentUrl extras; the Terms branch below differs only in those values.
                    Intent it = new Intent(mContext, WebActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    it.putExtra("headerName", "Privacy Policy");
                    it.putExtra("contentUrl", "http://app.example/bollyapi/policy.html");
                    mContext.startActivity(it);

                    Utils.callMISClick(mContext, Utils.MIS_MENU_PRIVACY, "", "");
                } else if (position == 8)    //Terms
                {
                    Intent it = new Intent(mContext, WebActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    it.putExtra("headerName", "Terms");
                    it.putExtra("contentUrl", "http://app.example/bollyapi/terms.html");
                    mContext.startActivity(it);

                    Utils.callMISClick(mContext, Utils.MIS_MENU_TERMS, "", "");
                } else if (position == 9)    //Help
                {
                    String toEmail = "support@app.example";
                    // The subject ends with the signed-in social user name from preferences, so
                    // support can see who sent it.
                    String subject = "Help Needed for B20 App - " + Preferences.getInstance().getSocialUserName(mContext);

                    String text = "Please type your issue here.\n\n" +
                            "Try and provide as much information as possible Like;\n\n" +
                            "Date of Issue:\n" +
                            "Registered Email Address:\n" +
                            "Handset Model:\n" +
                            "Handset OS:\n" +
                            "Date of winning:\n" +
                            "if related to FFF quiz.\n\n" +
                            "Our customer services team will revert to you as soon as possible.";

                    try {
                        // Builds a send intent and asks the PackageManager which activities accept
                        // it, so that the one mail app whose package is named in the loop can be
                        // targeted directly.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("text/html");

                        final PackageManager pm = mContext.getPackageManager();
                        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
                        String className = null;
                        // The loop keeps the class name of the matching activity and stops at the
                        // first non-empty match.
                        for (final ResolveInfo info : matches) {
                            if (info.activityInfo.packageName.equals("com.google.android.gm")) {
                                className = info.activityInfo.name;

                                if (className != null && !className.isEmpty()) {
                                    break;
                                }
                            }
                        }

                        // The explicit target plus the chooser wrapper launch that mail app with
                        // the address, subject and prompt text filled in. Any exception while
                        // building or starting it is swallowed, and the analytics calls below
                        // still run.
                        emailIntent.setClassName("com.google.android.gm", className);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{toEmail});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, text);

                        Intent mailer = Intent.createChooser(emailIntent, null);
                        mContext.startActivity(mailer);


                    } catch (Exception ex) {
                    }

                    //GTM
                    try {
                        Utils.InsertApsalarLog(mContext, "Clicks_HelpSupport");
                    } catch (Exception e) {
                    }

                    Utils.callMISClick(mContext, Utils.MIS_MENU_HELPSUPPORT, "", "");
                }

                // The notification toggle keeps the menu open so the user sees the updated cell
                // and the toast. Every other handled position closes the panel here.
                if (position != 2) {
                    quitDialog(quitWithAnimation);
                }
            }
        });
    }

    /**
     * Calls start on BollyMasalaFragment.menuCounter before asking the host to show the news page.
     * The tasks call this only after their result is handled.
     */
    public void quitDialog(boolean isAnimate) {

        Log.d("MenuFragment", "QuitDialog Called");
        BollyMasalaFragment.menuCounter.start();

        ((FlipContentActivity) getActivity()).showBollyMasalaPage(isAnimate);
    }

    /**
     * Shows the already-played notice as a full-screen, untitled dialog with a transparent
     * background. It cannot be cancelled, so it closes only through the close button or the close
     * area.
     */
    public void showQuizPlayed() {
        final android.app.Dialog dialog = new android.app.Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_menu_played);
        // With setCancelable(false) neither Back nor a touch outside dismisses it, which is why
        // both close views get listeners below.
        dialog.setCancelable(false);

        // The same copy-then-override pattern as setFullScreen, applied to the dialog's own
        // window.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);

        Button closeButton = (Button) dialog.findViewById(R.id.closeButton);
        RelativeLayout relativeClose = (RelativeLayout) dialog.findViewById(R.id.relativeClose);
        // The dialog is shown before the listeners are attached; this works because both views
        // come from the content set above.
        dialog.show();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Built the same way as showQuizPlayed except for the layout it inflates; any change to one
     * usually belongs in both.
     */
    public void showQuizWon() {
        final android.app.Dialog dialog = new android.app.Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_menu_won);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);

        Button closeButton = (Button) dialog.findViewById(R.id.closeButton);
        RelativeLayout relativeClose = (RelativeLayout) dialog.findViewById(R.id.relativeClose);
        dialog.show();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The host activity implements this, which onAttach enforces; onButtonPressed is the only
     * place that calls it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    //----------------------------------------------------------------------------------------------
    //
    // [B20] : MENU PROFILE
    //
    //----------------------------------------------------------------------------------------------
    public class profileAssetsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the fragment's context when the task is constructed, and dismissed in
         * onPostExecute after the result has been handled.
         */
        private final android.app.Dialog mDialog = new android.app.Dialog(mContext);

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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
                // Writes the shared flag from the worker thread; onPostExecute reads it back on
                // the main thread.
                bProgressResult = false;
                bProgressResult = RequestConnection.getProfile(mContext);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void feed) {
            // runOnUiThread runs the Runnable at once because onPostExecute is already on the main
            // thread, so the result is handled before the progress dialog is dismissed.
            try {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // A true flag only means the request finished. The server status in
                        // ProfileData decides between opening ProfileActivity and showing the
                        // server's own message.
                        if (bProgressResult) {
                            if (ProfileData.getInstance().getStatus().equalsIgnoreCase("OK")) {
                                Intent it = new Intent(mContext, ProfileActivity.class);
                                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mContext.startActivity(it);
                            } else {
                                Toast toast = Toast.makeText(mContext, ProfileData.getInstance().getMessage(), Toast.LENGTH_SHORT);
                                toast.show();
                            }

                        } else {
                            Toast toast = Toast.makeText(mContext, Utils.getUpdatedResources(mContext).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                            toast.show();
                        }

                        //GTM
                        try {
                            Utils.InsertApsalarLog(mContext, "Clicks_Profile");
                            Utils.gtmScreenEvent(mContext, "", "Profile_Clicks", "Profile_Clicks", "Click", "");
                        } catch (Exception e) {
                        }

                        Utils.callMISClick(mContext, Utils.MIS_MENU_PROFILE, "", "");
                    }
                });
                // Checked before dismissing so a dialog that failed to show in onPreExecute does
                // not cause an error here.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    //
    // [B20] : MENU NOTIFICATION
    //
    //----------------------------------------------------------------------------------------------
    public class notificationAssetsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs after the settings tap has already flipped the push preference, so this task only
         * tells the server about the stored value.
         */
        private final android.app.Dialog mDialog = new android.app.Dialog(mContext);

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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
                // RequestConnection reads the new push preference through mContext; the UI has
                // already been updated before this runs.
                bProgressResult = false;
                bProgressResult = RequestConnection.getSetPushNotification(mContext);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void feed) {
            try {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // The toast wording comes from the stored preference, not from the server
                        // reply. On failure, the preference and cell stay flipped and only the
                        // failure toast shows.
                        if (bProgressResult) {
                            if (Preferences.getInstance().getPushNoti(mContext)) {
                                Toast toast = Toast.makeText(mContext, Utils.getUpdatedResources(mContext).getString(R.string.Notification_enabled), Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                Toast toast = Toast.makeText(mContext, Utils.getUpdatedResources(mContext).getString(R.string.Notification_disabled), Toast.LENGTH_SHORT);
                                toast.show();
                            }

                        } else {
                            Toast toast = Toast.makeText(mContext, Utils.getUpdatedResources(mContext).getString(R.string.Failed_to_update_push_notification), Toast.LENGTH_SHORT);
                            toast.show();
                        }

                        Utils.callMISClick(mContext, Utils.MIS_MENU_NOTIF, "", "");
                    }
                });
                // Dismissed after the toast is queued, following the same order as the other
                // tasks.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    //
    // [B20] : MENU ASYNCTASK
    //
    //----------------------------------------------------------------------------------------------
    public class bollyAssetsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Loads stories for the tapped category and, if the server answers OK, adds a new
         * BollyMasalaFragment showing them. The menu closes whatever the outcome.
         */
        private final android.app.Dialog mDialog = new android.app.Dialog(mContext);

        @Override
        protected void onPreExecute() {
            Log.d("MenuFragment", "#bollyAssetsTask called");
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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
                bProgressResult = false;
                // Only the category id from categoryDataFields varies; the other arguments are
                // passed as the fixed values shown.
                bProgressResult = RequestConnection.getBollyMasala(mContext, "0", "0", categoryDataFields.getCatid(), "0", null, false, false);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void feed) {
            try {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {

                        if (bProgressResult) {
                            // The request result and the server status must both pass. Either
                            // failure gives the same generic toast and leaves the stored menu
                            // selection unchanged.
                            if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                                /**
                                 * Set selected menu category
                                 */
                                Preferences.getInstance().setMenu(mContext, categoryDataFields.getPosition());
                                // Bookmarks are reloaded from preferences on every successful
                                // category load, the same way as in the bookmark menu branch.
                                if (Preferences.getInstance().loadFavorites(mContext) != null) {
                                    BookmarkData.getInstance().clearBookmarkArrayList();

                                    for (int index = 0; index < Preferences.getInstance().loadFavorites(mContext).size(); index++) {
                                        BookmarkData.getInstance().addBookmarkData(Preferences.getInstance().loadFavorites(mContext).get(index));
                                    }
                                }

                                // to change the icon colors
                                if (menuCategoryAdapter != null) {
                                    // Redraws the category grid so the newly stored selection
                                    // shows in the cell icons.
                                    menuCategoryAdapter.notifyDataSetChanged();
                                }

                                Fragment bollyMasalaFragment = (BollyMasalaFragment) new BollyMasalaFragment();
                                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().add(R.id.container, bollyMasalaFragment).commit();
                            } else {
                                Toast toast = Toast.makeText(mContext, Utils.getUpdatedResources(mContext).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                                toast.show();
                            }

                        } else {
                            Toast toast = Toast.makeText(mContext, Utils.getUpdatedResources(mContext).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                            toast.show();
                        }

                        // Runs on every path, so the panel closes after both success and failure.
                        quitDialog(true);

                    }
                });
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    //
    // [B20] : KONNECT ASYNCTASK
    //
    //----------------------------------------------------------------------------------------------
    public class konnectAssetsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Fetches Konnect data and then opens either the intro or the winners screen based on the
         * first record; the menu closes afterwards either way.
         */
        private final android.app.Dialog mDialog = new android.app.Dialog(mContext);

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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
                bProgressResult = false;
                // Fills the KonnectData singleton that onPostExecute reads from.
                bProgressResult = RequestConnection.getKonnectData(mContext);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void feed) {
            try {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {

                        if (bProgressResult) {

                            // initiate activities for konnect
                            KonnectDataFields konnectDataFields = KonnectData.getInstance().getData(0);
                            // Only a first record with contestactive equal to "1" opens
                            // KonnectIntroActivity. Any other value, or no first record at all,
                            // opens KonnectWinnersActivity.
                            if (konnectDataFields != null) {
                                if (KonnectData.getInstance().getData(0).getContestactive().equalsIgnoreCase("1")) {
                                    Intent it = new Intent(mContext, KonnectIntroActivity.class);
                                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    mContext.startActivity(it);
                                } else {
                                    Intent it = new Intent(mContext, KonnectWinnersActivity.class);
                                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    mContext.startActivity(it);
                                }
                            } else {
                                Intent it = new Intent(mContext, KonnectWinnersActivity.class);
                                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mContext.startActivity(it);
                            }

                        } else {
                            Toast toast = Toast.makeText(mContext, Utils.getUpdatedResources(mContext).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                            toast.show();
                        }

                        // Closes the panel whatever the request returned, matching
                        // bollyAssetsTask.
                        quitDialog(true);

                    }
                });
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    //
    // [B20] : CHKDE ASYNCTASK
    //
    //----------------------------------------------------------------------------------------------
    public class chakDeRefreshAssetsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Refreshes Chakde data behind a progress dialog and then switches the host to the Chakde
         * page.
         */
        private final android.app.Dialog mDialog = new android.app.Dialog(mContext);

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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
                bProgressResult = false;
                // The null and false arguments are passed unchanged to the refresh call; only its
                // boolean result is kept in the shared flag.
                bProgressResult = RequestConnection.getChakDeDataRefreshed(mContext, null, false);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void feed) {
            try {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {

                        // Both branches show the Chakde page with animation, so the result does
                        // not change what the user sees next.
                        if (bProgressResult) {

                            ((FlipContentActivity) getActivity()).showChakDePage(true);

                        } else {

                            ((FlipContentActivity) getActivity()).showChakDePage(true);

                        }

                    }
                });
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
