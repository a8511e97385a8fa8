/*
 * Displays the page named by the "contentUrl" extra in a WebView with JavaScript on. A
 * WebChromeClient drives the progress bar. A WebViewClient shows the view when loading ends and
 * replaces a failed main-frame load with an in-app network error message. Without extras, the
 * initial contentUrl value is loaded.
 */
package in.tml.and.bollynews.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class WebActivity extends AppCompatActivity {
    Bundle bundle;
    WebView contentWebView;
    String contentUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_layout);
        bundle = getIntent().getExtras();
        contentWebView = (WebView) findViewById(R.id.webView);
        contentWebView.getSettings().setJavaScriptEnabled(true);

        final ProgressBar pBar = (ProgressBar) findViewById(R.id.pBar);
        contentWebView.setWebChromeClient(new WebChromeClient() {
            // Called repeatedly while loading. Each call reshows the bar with the new value and
            // hides it once progress reaches 100.
            public void onProgressChanged(WebView view, int progress) {
                pBar.setProgress(progress);
                pBar.setVisibility(View.VISIBLE);
                if (progress == 100) {
                    pBar.setVisibility(View.GONE);
                }
            }
        });

        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                contentWebView.setVisibility(View.VISIBLE);
                pBar.setVisibility(View.INVISIBLE);
                view.clearCache(true);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from subresources such as images are ignored, and only a failed main page
                // is replaced. The replacement shows the localized message centered in a small
                // HTML document loaded with no base URL.
                if (!request.isForMainFrame()) {
                    return;
                }
                String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
                contentWebView.loadDataWithBaseURL(null, header + "<center>" + Utils.getUpdatedResources(WebActivity.this).getString(R.string.Unable_to_get_data_due_to_network_error) + "</center>", "text/html", "UTF-8", null);
            }
        });

        if (bundle != null) {
            contentUrl = bundle.getString("contentUrl");
        }
        contentWebView.loadUrl(contentUrl);

    }

    /**
     * Pauses the WebView on Back, which leaves the page, before normal key handling; any exception
     * from that is ignored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                contentWebView.onPause();
            }

        } catch (Exception e) {

        }
        return super.onKeyDown(keyCode, event);
    }
}
