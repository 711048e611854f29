/*
 * Hosts a JavaScript-enabled WebView whose start URL comes from getUrl(), which
 * ActivityWebViewActivity overrides. showErrorView swaps the loading container for the error view,
 * and tapping the error view restores loading and reloads the page. A long press on an image
 * stores its URL in imageUrl and opens a one-item menu; choosing that item downloads imageUrl to a
 * local file through NetworkManager, with WebViewSaveCallback handling the result.
 */
package com.yy.only.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.yy.only.ad.activity.JavaScriptInterface;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.NetworkManager;
import com.yy.only.utils.StoragePaths;
import com.yy.only.view.WebViewMenuDialog;

import java.util.ArrayList;

/**
 * 网页（KEY_URL）：网页可经 JavaScriptInterface 调用应用；加载失败显示错误页，点按重试；长按图片可保存到相册
 */
public class WebViewActivity extends BasicActivity implements View.OnClickListener, View.OnLongClickListener,
        AdapterView.OnItemClickListener {
    WebView webView;
    private View errorView;
    private WebViewMenuDialog menuDialog;
    /**
     * Set by onLongClick and read later by onItemClick, so it always holds the image from the most
     * recent long press.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        webView = (WebView) findViewById(R.id.webview);
        errorView = findViewById(R.id.web_error);
        errorView.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewErrorClient(this, (byte) 0));
        // Pages reach the JavaScriptInterface under the global name only.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "only");
        webView.setOnLongClickListener(this);
        // Subclasses supply the address by overriding getUrl; a null result is passed to loadUrl
        // unchanged.
        webView.loadUrl(getUrl());
    }

    protected String getUrl() {
        return getIntent().getStringExtra("KEY_URL");
    }

    final void showErrorView() {
        findViewById(R.id.loading_container).setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        errorView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the WebView's layout space while the loading container
        // shows during the reload.
        webView.setVisibility(View.INVISIBLE);
        findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
        webView.reload();
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = webView.getHitTestResult();
        // Only plain images and linked images open the menu; returning false lets other long
        // presses fall through to default handling.
        if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return false;
        }
        imageUrl = result.getExtra();
        // The dialog and its single save-image item are built once and reused on later long
        // presses.
        if (menuDialog == null) {
            menuDialog = new WebViewMenuDialog(this);
            ArrayList<String> items = new ArrayList<String>();
            items.add(getString(R.string.save_image));
            menuDialog.addItems(items);
            menuDialog.setOnItemClickListener(this);
        }
        menuDialog.show();
        return true;
    }

    // 菜单“保存图片”：下载到本地，再加入相册
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menuDialog.dismiss();
        String localPath = StoragePaths.getWebImageFile();
        NetworkManager.request(localPath, imageUrl, new WebViewSaveCallback(this, localPath));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history and leaves the activity only when there is nothing to
        // go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
