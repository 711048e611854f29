/*
 * Shows the help page in a WebView with JavaScript enabled, adding an optional help index from the
 * intent as an id query parameter. The back key walks back through the page history before leaving
 * the activity.
 */
package com.yy.only.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.TitleBar;

public class HelpActivity extends BasicActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // -1 means no index was passed; an index of 3 turns the URL into help_url + "?id=3".
        int index = getIntent().getIntExtra("KEY_HELP_INDEX_ID", -1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);

        TitleBar.setTitle(this, getString(R.string.help));

        webView = (WebView) findViewById(R.id.ha_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelpWebViewClient(this));

        String helpUrl = getString(R.string.help_url);
        if (index != -1) {
            // Appended with "?", so the help URL resource must not already carry a query string.
            helpUrl += "?id=" + index;
        }
        webView.loadUrl(helpUrl);
    }

    @Override
    public void onBackPressed() {
        // Goes back within the WebView while it has history; only then does back leave the
        // activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
