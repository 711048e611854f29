package com.yy.only.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.yy.only.Waits;
import com.yy.only.ad.activity.JavaScriptInterface;
import com.yy.only.ad.model.ActivityAdModel;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import stubs.server.MakerServer;

import static com.yy.only.activity.LockSettingTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Only the URL string matters in most tests; the image test serves this same host from a local
     * folder.
     */
    private static final String PAGE = "http://appres.example/res/page.html";

    /**
     * setup() runs create, start and resume, so the page load has already been issued when this
     * returns.
     */
    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("KEY_URL", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void helpPageOfTheIndexGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("KEY_HELP_INDEX_ID", 4);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        WebView webView = (WebView) help.findViewById(R.id.ha_webview);
        // The help URL gets "?id=" and the index extra appended, so index 4 loads the help URL
        // plus "?id=4".
        assertEquals(help.getString(R.string.help_url) + "?id=4", shadowOf(webView).getLastLoadedUrl());
        // Returning true means the client handled the link by loading it in the same view, so the
        // link becomes the last loaded URL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://appres.example/help/2"));
        assertEquals("http://appres.example/help/2", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageLoadsAndShowsTheErrorViewWhenItFails() {
        WebViewActivity activity = open(PAGE);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The error comes before onPageFinished, and the
        // error view is checked only after both.
        web.getWebViewClient().onReceivedError(activity.webView, -2, "host lookup", PAGE);
        web.getWebViewClient().onPageFinished(activity.webView, PAGE);
        View error = activity.findViewById(R.id.web_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Clicking the error view hides it and reloads the page exactly once.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, web.getReloadInvocations());
        // A finish with no error after it hides the loading view and shows the web view.
        web.getWebViewClient().onPageFinished(activity.webView, PAGE);
        assertEquals(View.GONE, activity.findViewById(R.id.loading_container).getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());

        ActivityAdModel ad = new ActivityAdModel();
        ad.setActivityUrl("http://appres.example/res/event.html");
        // This subclass takes its URL from the ad model's activity URL instead of the KEY_URL
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWebViewActivity.class)
                .putExtra("KEY_ACTIVITY_AD_MODEL", ad);
        WebViewActivity adPage = Robolectric.buildActivity(ActivityWebViewActivity.class, intent).setup().get();
        assertEquals("http://appres.example/res/event.html", shadowOf(adPage.webView).getLastLoadedUrl());
    }

    @Test
    public void javaScriptCallsReachTheApp() {
        WebViewActivity activity = open(PAGE);
        // Page scripts reach this object under the name "only".
        JavaScriptInterface js = (JavaScriptInterface) shadowOf(activity.webView).getJavascriptInterface("only");
        assertEquals(4, js.getJsApiVersion());
        js.onEvent("page_open", "{\"from\":\"banner\"}");
        // A null label is accepted when a value is given.
        js.onEventValue("page_time", null, 3);
        assertFalse(js.openWechat());

        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+8613812345678");
        // The leading +86 is dropped: "+8613812345678" gives "13812345678".
        assertEquals("13812345678", js.getPhoneNumber());

        // This becomes true only after both the applied theme id and the lock switch are set.
        assertFalse(js.isLockScreenApplySuccess());
        PreferenceHelper.putString("PREFERENCE_KEY_APPLIED_THEME_ID_V2", "theme1");
        PreferenceHelper.putBoolean(activity.getString(R.string.enable_lock_fun), true);
        assertTrue(js.isLockScreenApplySuccess());

        js.share("Title", "Words", PAGE, "http://appres.example/res/pic.png");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Dismissed so the share dialog does not stay open under the later screens.
        share.dismiss();

        js.openFeedback();
        assertEquals(Arrays.asList(FeedbackActivity.class.getName()), started());
        js.goToSetLockScreen();
        // Opening the lock settings also finishes this page.
        assertEquals(Arrays.asList(MyActivity.class.getName()), started());
        assertTrue(activity.isFinishing());
    }

    /**
     * Native graphics mode makes compress write a real PNG that can be decoded again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressedImageIsSavedToTheAlbum() throws Exception {
        File data = Files.createTempDirectory("maker").toFile();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(data, "pic.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 4x4 PNG in the data folder is answered for the pic.png URL on the example host.
        MakerServer server = MakerServer.start(data);
        server.useAsProxy();
        try {
            WebViewActivity activity = open(PAGE);
            // The hit test result must be set first: the long press acts on an image at this URL.
            shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(
                    WebView.HitTestResult.IMAGE_TYPE, "http://appres.example/res/pic.png"));
            // WebView 把长按交给内核，这里直接交给它登记的长按监听
            assertTrue(shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView));
            Dialog menu = ShadowDialog.getLatestDialog();
            ListView items = (ListView) menu.findViewById(R.id.item_list);
            // The first menu item saves the image, and clicking it closes the menu.
            items.performItemClick(null, 0, 0);
            assertFalse(menu.isShowing());
            // The toast appears only after the image is fetched, so it is waited for and not
            // asserted at once.
            Waits.until(() -> ShadowToast.getLatestToast() != null);
            assertEquals(activity.getString(R.string.saved_to_album), ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopped even when an assertion fails, so the next test does not find the server
            // still running.
            server.stop();
        }
    }
}
