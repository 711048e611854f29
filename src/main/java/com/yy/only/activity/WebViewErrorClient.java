/*
 * Connects the web view's page events to WebViewActivity. The first finished page hides the
 * loading container and reveals the web view, any load error switches to the activity's error
 * view, and SSL errors are logged.
 */
package com.yy.only.activity;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.Logger;

final class WebViewErrorClient extends WebViewClient
{
    final WebViewActivity activity;

    private WebViewErrorClient(WebViewActivity activity)
    {
        this.activity = activity;
    }

    WebViewErrorClient(WebViewActivity activity, byte unused)
    {
        this(activity);
    }

    public final void onPageFinished(WebView view, String url)
    {
        // The visibility check makes the reveal happen only once. Later page loads leave the views
        // alone.
        if (activity.webView.getVisibility() != View.VISIBLE)
        {
            activity.findViewById(R.id.loading_container).setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
        }
        super.onPageFinished(view, url);
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // None of the error details are passed on; every error leads to the same error view.
        activity.showErrorView();
    }

    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        Logger.info("ssl error");
        // After logging, the default WebViewClient handling runs, which cancels the load rather
        // than continuing past the SSL error.
        super.onReceivedSslError(view, handler, error);
    }
}
