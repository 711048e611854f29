/*
 * Returning true after loading the URL into the same WebView keeps link navigation inside
 * HelpActivity instead of passing the link to another app.
 */
package com.yy.only.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 帮助页内的链接在本页打开
final class HelpWebViewClient extends WebViewClient
{
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity activity)
    {
        this.activity = activity;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);
        return true;
    }
}
