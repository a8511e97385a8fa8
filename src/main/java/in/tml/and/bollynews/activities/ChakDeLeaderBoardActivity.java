/*
 * Shows a leaderboard list fetched in the background and an info dialog that loads a hosted page
 * in a WebView. onCreate sets localized titles, starts the fetch job with the activity as its
 * JobInf, and binds the info icon to showInfoDialog. DoJob records the request outcome in
 * bProgressResult, and PostJob uses it with the LeaderBoardData and ResponseData singletons to
 * choose between the list and an empty-state panel. The dialog picks its page by the current app
 * language.
 */
package in.tml.and.bollynews.activities;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.adapters.ChakDeLeaderBoardAdapter;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.LeaderBoardData;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.utils.LocaleHelper;
import in.tml.and.bollynews.utils.Utils;

public class ChakDeLeaderBoardActivity extends AppCompatActivity implements JobInf {
    ChakDeLeaderBoardAdapter leaderBoardAdapter;
    ListView listViewLeaderBoard;
    LinearLayout linearNoLeaderBoard;
    TextView textViewNoLeaderBoard;
    TextView textTittle, textToRedeem;
    ImageView imageViewInfo;

    /**
     * Written by DoJob and read by PostJob to decide between showing results and closing the
     * screen.
     */
    boolean bProgressResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard_chakde);

        listViewLeaderBoard = (ListView) findViewById(R.id.listViewLeaderBoard);
        linearNoLeaderBoard = (LinearLayout) findViewById(R.id.linearNoLeaderBoard);
        textViewNoLeaderBoard = (TextView) findViewById(R.id.textViewNoLeaderBoard);
        textTittle = (TextView) findViewById(R.id.textTittle);
        textToRedeem = (TextView) findViewById(R.id.textToRedeem);
        imageViewInfo = (ImageView) findViewById(R.id.imageViewInfo);

        // The title string is parsed as HTML, so markup inside the resource is rendered rather
        // than shown as text.
        textTittle.setText(Html.fromHtml(Utils.getUpdatedResources(ChakDeLeaderBoardActivity.this).getString(R.string.winner_ofthe_day)));
        textToRedeem.setText(Utils.getUpdatedResources(ChakDeLeaderBoardActivity.this).getString(R.string.To_know_how_toredeem_your_voucher));

        IntProgress intProgress = new IntProgress(this);
        intProgress.execute();

        imageViewInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });
        // Analytics exceptions are ignored so logging cannot block the screen; the MIS call below
        // runs outside this guard.
        try {
            Utils.InsertApsalarLog(this, "Chakde_LeaderBoard");
            Utils.gtmOpenScreenEvent(this, "Chakde_LeaderBoard");
        } catch (Exception ee) {
        }
        Utils.callMISClick(this, Utils.MIS_CHAKDE_LEADERBOARD, "", "");
    }

    @Override
    public void PreJob() {

    }

    @Override
    public void DoJob() {
        bProgressResult = false;
        bProgressResult = RequestConnection.getLeaderBoardChakDe(ChakDeLeaderBoardActivity.this);
    }

    @Override
    public void PostJob() {
        // A non-empty result leaves the server message unused, unlike the empty-state case. A
        // failed fetch shows a generic localized error instead of the server's text and then
        // finishes the activity.
        if (bProgressResult) {
            if (LeaderBoardData.getInstance().getCount() > 0) {
                listViewLeaderBoard.setVisibility(View.VISIBLE);
                linearNoLeaderBoard.setVisibility(View.GONE);
            } else {
                listViewLeaderBoard.setVisibility(View.GONE);
                linearNoLeaderBoard.setVisibility(View.VISIBLE);
                textViewNoLeaderBoard.setText(Html.fromHtml(ResponseData.getInstance().getM_Msg()));
            }
            leaderBoardAdapter = new ChakDeLeaderBoardAdapter(ChakDeLeaderBoardActivity.this);
            listViewLeaderBoard.setAdapter(leaderBoardAdapter);


        } else {
            Toast toast = Toast.makeText(this, Utils.getUpdatedResources(ChakDeLeaderBoardActivity.this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
            toast.show();
            finish();
        }
    }

    /**
     * Builds a new dialog on every call; nothing keeps a reference to it after it is dismissed.
     */
    public void showInfoDialog() {

        final Dialog dialog = new Dialog(ChakDeLeaderBoardActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_info_chakde);
        // Not cancelable, so the back key and outside touches do not close it; only the close
        // button below dismisses the dialog.
        dialog.setCancelable(false);

        /** Setting dialog size */
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        // Copying the current attributes first means only width and height change, and both are
        // set to fill the screen.
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        Button closeButton = (Button) dialog.findViewById(R.id.closeButton);
        final WebView contentWebView = (WebView) dialog.findViewById(R.id.webView);
        // Enables JavaScript for pages loaded into this view, including the error page set below.
        contentWebView.getSettings().setJavaScriptEnabled(true);
        closeButton.setText(Utils.getUpdatedResources(ChakDeLeaderBoardActivity.this).getString(R.string.close));

        final ProgressBar pBar = (ProgressBar) dialog.findViewById(R.id.pBar);

        contentWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Each progress update shows the bar again and hides it only at 100.
                // onPageFinished also hides it with INVISIBLE, which keeps its layout space.
                pBar.setProgress(newProgress);
                pBar.setVisibility(View.VISIBLE);
                if (newProgress == 100) {
                    pBar.setVisibility(View.GONE);
                }
            }
        });

        contentWebView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                contentWebView.setVisibility(View.VISIBLE);
                pBar.setVisibility(View.INVISIBLE);
                // clearCache(true) also removes disk files, so the next opening fetches the page
                // again instead of reading it from cache.
                view.clearCache(true);
            }

            // Replaces the page with a centred, localized network-error message. This overload is
            // only called from API 23 on; it also fires for failed subresources, which leave the
            // page as it is.
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
                contentWebView.loadDataWithBaseURL(null, header + "<center>" + Utils.getUpdatedResources(ChakDeLeaderBoardActivity.this).getString(R.string.Unable_to_get_data_due_to_network_error) + "</center>", "text/html", "UTF-8", null);
            }
        });

        // Any language other than "hi", compared case-insensitively, loads the default page; only
        // "hi" gets the _hi page.
        if (!LocaleHelper.getLanguage(ChakDeLeaderBoardActivity.this).equalsIgnoreCase("hi")) {
            contentWebView.loadUrl("https://app.host.example/bollyapi/chakde_info.html");
        } else {
            contentWebView.loadUrl("https://app.host.example/bollyapi/chakde_info_hi.html");
        }

        // The close listener is attached after show(). Both run on the UI thread within this call,
        // so no click can be delivered in between.
        dialog.show();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
