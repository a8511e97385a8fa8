/*
 * Shows the Konnect info page in a WebView and turns its bottom button into either Close or Start
 * Now, depending on the "type" extra. onCreate loads the know-more URL from the first KonnectData
 * entry. A Chrome client drives the progress bar, and a view client reveals the page, clears the
 * cache and swaps in an error message when the main frame fails to load. The button handler sends
 * logged-in users to city selection and others to login, and onKeyDown pauses the WebView on Back.
 */
package in.tml.and.bollynews.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.data.KonnectData;
import in.tml.and.bollynews.data.KonnectDataFields;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

public class KonnectKnowMoreActivity extends AppCompatActivity {

    Bundle bundle;
    WebView contentWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konnect_know_more_layout);

        // The caller must pass a "type" extra. "knowMore" means info only, and any other value
        // (the intro screen sends "main") means the play flow.
        bundle = getIntent().getExtras();

        Button closeButton = (Button) findViewById(R.id.closeButton);
        contentWebView = (WebView) findViewById(R.id.webView);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        final ProgressBar pBar = (ProgressBar) findViewById(R.id.pBar);

        if (bundle.getString("type").equalsIgnoreCase("knowMore")) {
            closeButton.setText(Utils.getUpdatedResources(KonnectKnowMoreActivity.this).getString(R.string.close));
        } else {
            closeButton.setText(Utils.getUpdatedResources(KonnectKnowMoreActivity.this).getString(R.string.start_now));
        }

        contentWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Each update shows the bar again, so it reappears for later loads. It hides at
                // 100 and again in onPageFinished.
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
                // clearCache(true) also removes the WebView's disk cache files, so the next visit
                // fetches the page again.
                view.clearCache(true);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for images, scripts and other sub-resources are ignored; only a failed
                // main page is replaced.
                if (!request.isForMainFrame()) {
                    return;
                }

                // The error page is inline HTML with a null base URL and holds only the centered
                // network-error string.
                String dynamicHTML = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
                contentWebView.loadDataWithBaseURL(null, dynamicHTML + "<center>" +
                        Utils.getUpdatedResources(KonnectKnowMoreActivity.this).getString(R.string.Unable_to_get_data_due_to_network_error) + "</center>", "text/html", "UTF-8", null);
            }
        });

        final KonnectDataFields konnectDataFields = KonnectData.getInstance().getData(0);

        // With no data, no URL is loaded and the WebView stays as laid out.
        if (konnectDataFields != null) {
            contentWebView.loadUrl(konnectDataFields.getKnowMoreUrl());
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same "type" test as the label choice above, so the button's action always
                // matches its text.
                if (bundle.getString("type").equalsIgnoreCase("knowMore")) {
                    finish();
                } else {
                    boolean m_IsLogin = Preferences.getInstance().getIsLogin(KonnectKnowMoreActivity.this);
                    if (m_IsLogin) {

                        try {
                            Utils.InsertApsalarLog(KonnectKnowMoreActivity.this, "Clicks_Konnect_Info_Play");
                            Utils.gtmScreenEvent(KonnectKnowMoreActivity.this, "", "Konnect_Info_Play_Clicks", "Konnect_Info_Play_Clicks", "Click", "");
                        } catch (Exception e) {
                        }
                        Utils.callMISClick(KonnectKnowMoreActivity.this, Utils.MIS_KONNECT_INFO_PLAY_CLICK, "", "");

                        // Finishing after starting city selection removes the info page from the
                        // back stack. The login branch does not finish, so Back from login returns
                        // here.
                        Intent nIntent = new Intent(KonnectKnowMoreActivity.this, KonnectSelectCityActivity.class);
                        nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(nIntent);
                        finish();
                    } else {
                        Intent nIntent = new Intent(KonnectKnowMoreActivity.this, LoginActivity.class);
                        nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        nIntent.putExtra("type", "konnect");
                        startActivity(nIntent);
                    }
                }
            }
        });

        try {
            Utils.InsertApsalarLog(KonnectKnowMoreActivity.this, "Konnect_Info_Screen");
            Utils.gtmOpenScreenEvent(this, "Konnect_Info");
        } catch (Exception e) {
        }

        Utils.callMISClick(KonnectKnowMoreActivity.this, Utils.MIS_KONNECT_INFO_SCREEN, "", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // The WebView is paused on Back, which leaves the page, before the default handling
            // runs.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                contentWebView.onPause();
            }
        } catch (Exception e) {
        }
        // Returning the default handling keeps the normal Back behaviour, so the activity still
        // closes after the pause.
        return super.onKeyDown(keyCode, event);
    }
}
