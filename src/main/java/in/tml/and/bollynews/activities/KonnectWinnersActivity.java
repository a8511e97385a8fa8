/*
 * Shows a contest-winners web page in a WebView and replaces it with a centered network-error
 * message when the main frame fails to load. The chrome client drives the progress bar during
 * loading, while the view client hides it when the page finishes and clears the cache. onKeyDown
 * lets Back walk the WebView history before leaving the screen.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.utils.Utils;

public class KonnectWinnersActivity extends Activity {
    WebView contentWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_konnect_winners);

        contentWebView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the loaded page.
        contentWebView.getSettings().setJavaScriptEnabled(true);
        final ProgressBar pBar = (ProgressBar) findViewById(R.id.pBar);
        contentWebView.setWebChromeClient(new WebChromeClient()
        {
            public void onProgressChanged(WebView view, int progress)
            {
                pBar.setProgress(progress);

                pBar.setVisibility(View.VISIBLE); // Display the progress bar

                // Progress 100 hides the bar; any lower value shows it again, so a new navigation
                // brings it back.
                if(progress == 100){
                    pBar.setVisibility(View.GONE);  // Hide the progress bar
                }
            }
        });

        contentWebView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                // Page loading finished.
                contentWebView.setVisibility(View.VISIBLE);
                pBar.setVisibility(View.INVISIBLE);
                // clearCache(true) also deletes the on-disk cache files, so later loads fetch the
                // page afresh.
                view.clearCache(true);
            }
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources such as images are ignored, so one broken asset does
                // not replace the whole page.
                if (!request.isForMainFrame()) {
                    return;
                }
                String summary = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
                // The error text comes from the current-language resources and is loaded as inline
                // HTML in place of the page.
                contentWebView.loadDataWithBaseURL(null,summary+"<center>"+Utils.getUpdatedResources(KonnectWinnersActivity.this).getString(R.string.Unable_to_get_data_due_to_network_error)+"</center>", "text/html", "UTF-8", null);
            }
        });
        contentWebView.loadUrl("https://app.newsportal.example/konnectapi/konnect_winner/winner.html");

        // Analytics calls; exceptions from the first two are swallowed, so they cannot stop the
        // screen from opening.
        try { Utils.InsertApsalarLog(this, "Clicks_Konnect_No_Contest");
            Utils.gtmOpenScreenEvent(this, "Konnect_No_Contest"); } catch (Exception e) { }
        Utils.callMISClick(this, Utils.MIS_KONNECT_NO_CONTESTS_SCREEN,"","");
    }

    /**
     * While the WebView has history, Back steps back within it and the key is consumed. Otherwise
     * Back finishes the activity; every key then goes to the default handling.
     */
    @Override
    public boolean onKeyDown( int nKeyCode, KeyEvent oEvent )
    {
        boolean bResult  = true;

        if ( nKeyCode == KeyEvent.KEYCODE_BACK && contentWebView.canGoBack() )
        {
            try { contentWebView.goBack(); } catch ( Exception oEx ) { }
        }
        else
        {
            if ( nKeyCode == KeyEvent.KEYCODE_BACK ) {
                finish();
            }
            bResult = super.onKeyDown( nKeyCode, oEvent );
        }
        return bResult;
    }
}
