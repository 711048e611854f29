/*
 * Short-lived activity that turns intent extras into a Qzone share request through the Tencent
 * SDK, then finishes. KEY_SHARE_TYPE 0 shares a theme image URL sent by ShareActivityLauncher, and
 * 1 shares a page built from title, description, URL and optional image extras. Missing required
 * extras or an SDK exception show a failure toast, and QQShareListener receives the SDK's outcome.
 */
package com.yy.only.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.yy.only.account.auth.TencentHelper;
import com.yy.only.install.ThemeManager;
import com.yy.only.tokyoghoul3.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class QQShareActivity extends Activity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to the shared Tencent instance.
        TencentHelper.getTencent().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The value is -1 when the extra is absent; that value and any type other than 0 or 1
        // match no case, so the activity just finishes.
        int type = getIntent().getIntExtra("KEY_SHARE_TYPE", -1);

        switch (type) {
            case 0:
                String imageUrl = getIntent().getStringExtra("KEY_IMAGE_URL");

                // An empty URL, such as the one ShareRequestListener sends after a failed upload,
                // ends here with the failure toast.
                if (TextUtils.isEmpty(imageUrl)) {
                    showFailureToast();
                } else {
                    String themeId = getIntent().getStringExtra("KEY_THEME_ID");

                    boolean isOriginal = ThemeManager.isNotInRecommendList(themeId);

                    String title = getString(R.string.share_theme_image_title);
                    // ThemeManager.isNotInRecommendList(themeId) picks the summary: true gives
                    // share_theme_image_summary, false gives the not-original variant.
                    String summary = isOriginal ? getString(R.string.share_theme_image_summary) : getString(R.string.share_theme_image_summary_not_original);

                    // Falls back to the raw image URL if encoding throws.
                    String targeturl = imageUrl;

                    try {
                        // The image URL is encoded as a query value, so ':' and '/' become %3A and
                        // %2F, and the result is appended to the official_web_url string.
                        targeturl = String.format(Locale.US, "%s?themeImageUrl=%s",
                                getString(R.string.official_web_url), URLEncoder.encode(imageUrl, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Bundle bundle = new Bundle();

                    bundle.putInt("req_type", 1);
                    bundle.putString("appName", getString(R.string.app_name));
                    bundle.putString("title", title);
                    bundle.putString("targetUrl", targeturl);
                    bundle.putString("summary", summary);

                    // In this branch the list holds exactly one entry, the non-empty image URL.
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(imageUrl);

                    bundle.putStringArrayList("imageUrl", imageUrls);

                    try {
                        TencentHelper.getTencent().shareToQzone(this, bundle, QQShareListener.getInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                        showFailureToast();
                    }
                }
                break;
            case 1:
                String title = getIntent().getStringExtra("KEY_SHARE_TITLE");
                String summary = getIntent().getStringExtra("KEY_SHARE_DESP");
                String targetUrl = getIntent().getStringExtra("KEY_SHARE_URL");
                String imgUrl = getIntent().getStringExtra("KEY_SHARE_IMAGE_URL");

                // Title, summary and target URL are required; the image URL is optional.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(summary) || TextUtils.isEmpty(targetUrl)) {
                    showFailureToast();
                    break;
                }

                Bundle bundle = new Bundle();

                bundle.putInt("req_type", 1);
                bundle.putString("appName", getString(R.string.app_name));
                bundle.putString("title", title);
                bundle.putString("targetUrl", targetUrl);
                bundle.putString("summary", summary);

                // Left empty when no image extra is given; the key is still put.
                ArrayList<String> urls = new ArrayList<String>();

                if (!TextUtils.isEmpty(imgUrl)) {
                    urls.add(imgUrl);
                }

                bundle.putStringArrayList("imageUrl", urls);

                try {
                    TencentHelper.getTencent().shareToQzone(this, bundle, QQShareListener.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                    showFailureToast();
                }
                break;
        }

        // Finishes in every case right after dispatching, including unknown types.
        finish();
    }

    private void showFailureToast() {
        Toast.makeText(this, getString(R.string.share_failure), Toast.LENGTH_SHORT).show();
    }
}
