/*
 * Short-lived activity that builds a WeChat share request from intent extras, sends it through the
 * WeChat SDK api and finishes. KEY_SHARE_TYPE 0 composes a theme image from the snapshot file,
 * with a fetch-code header when one is given, and shares it as an image message. Type 1 shares a
 * web page with a bundled image as its thumbnail. Both paths set the thumbnail from compressThumb,
 * which yields JPEG bytes under 20480 or null.
 */
package com.yy.only.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.yy.only.account.auth.WeChatHelper;
import com.yy.only.install.ThemeManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.ImageUtil;
import com.yy.only.utils.Logger;
import com.yy.only.utils.StoragePaths;

import java.io.ByteArrayOutputStream;

public class WeChatShareActivity extends Activity {
    /**
     * Returns JPEG bytes strictly below MAX_SIZE, or null for a null bitmap or when all three
     * tries fail.
     */
    private static byte[] compressThumb(Bitmap bitmap) {
        if (bitmap != null) {
            final int MAX_SIZE = 20 * 1024;

            int max = 4;

            // Estimated raw size at four bytes per pixel; for example, a 200x200 bitmap gives
            // 160000.
            float size = bitmap.getWidth() * bitmap.getHeight() * 4;

            byte[] result;

            // Shrink the thumbnail step by step until it fits under the size limit
            do {
                // The scale makes the scaled raw size equal max times MAX_SIZE. For 160000, the
                // three tries use scales 0.716, 0.620 and 0.506 for max 4, 3 and 2, and the loop
                // stops once max reaches 1.
                float scale = (float) Math.sqrt(MAX_SIZE * max / size);
                result = compressJpeg(ImageUtil.scaleBitmap(bitmap, scale));
                max--;
            } while (result.length >= MAX_SIZE && max > 1);

            // The last try can still be too large, so the size is checked again.
            return result.length >= MAX_SIZE ? null : result;
        } else {
            return null;
        }
    }

    private static byte[] compressJpeg(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // Fixed quality 70; compressThumb handles the size limit.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);

        byte[] result = outputStream.toByteArray();

        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void shareWebpage() {
        // Title and description are dereferenced below, so both extras must be present.
        String title = getIntent().getStringExtra("KEY_SHARE_TITLE");
        String description = getIntent().getStringExtra("KEY_SHARE_DESP");
        String shareUrl = getIntent().getStringExtra("KEY_SHARE_URL");

        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = title;
        msg.description = description;

        Bitmap bitmap;

        // A title or description containing the activity_keyword string gets the activity_share
        // image as its thumbnail; all others get the launcher icon.
        if (title.contains(getString(R.string.activity_keyword)) || description.contains(getString(R.string.activity_keyword))) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.activity_share);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_launcher);
        }

        // If decoding returns null, nothing is sent.
        if (bitmap != null) {
            // thumbData may be null when compression can't get under the limit; the message is
            // still sent.
            msg.thumbData = compressThumb(bitmap);

            // Recycled once the thumbnail bytes exist, since nothing below uses it.
            bitmap.recycle();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareUtils.appendTimestamp("webpage");
            req.message = msg;
            // The scene defaults to ShareUtils.MODE_DEFAULT when the extra is absent.
            req.scene = getIntent().getIntExtra("KEY_SCENE", ShareUtils.MODE_DEFAULT);
            WeChatHelper.getApi().sendReq(req);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            int shareType = getIntent().getIntExtra("KEY_SHARE_TYPE", -1);

            switch (shareType) {
                case 0:
                    // Start time for the cost that is logged after sending.
                    long startTime = System.currentTimeMillis();
                    int scene = getIntent().getIntExtra("KEY_SCENE", ShareUtils.MODE_DEFAULT);

                    String shareCode = getIntent().getStringExtra("KEY_FETCH_CODE");
                    String themeId = getIntent().getStringExtra("KEY_THEME_ID");

                    String title;
                    String description;

                    boolean isOriginal = ThemeManager.isNotInRecommendList(themeId);

                    // Branches on ThemeManager.isNotInRecommendList(themeId). Outside
                    // MODE_DEFAULT, title and description are the same combined string; in
                    // MODE_DEFAULT they are separate, and the title is share_theme_image_title in
                    // both branches.
                    if (isOriginal) {
                        title = getString(scene != ShareUtils.MODE_DEFAULT ? R.string.share_theme_image_title_summary : R.string.share_theme_image_title);
                        description = getString(scene != ShareUtils.MODE_DEFAULT ? R.string.share_theme_image_title_summary : R.string.share_theme_image_summary);
                    } else {
                        title = getString(scene != ShareUtils.MODE_DEFAULT ? R.string.share_theme_image_title_summary_not_original : R.string.share_theme_image_title);
                        description = getString(scene != ShareUtils.MODE_DEFAULT ? R.string.share_theme_image_title_summary_not_original : R.string.share_theme_image_summary_not_original);
                    }

                    WXImageObject wxImageObject = new WXImageObject();

                    Bitmap bitmap = null;
                    String filepath = StoragePaths.getSnapshotFile(themeId);

                    // Picks one of four image builders: no fetch code or a header built from it,
                    // crossed with the app variant for MODE_DEFAULT or the plain variant for other
                    // scenes.
                    if (TextUtils.isEmpty(shareCode)) {
                        if (scene == ShareUtils.MODE_DEFAULT) {
                            bitmap = ShareImages.buildAppShareImage(filepath, getResources());
                        } else {
                            bitmap = ShareImages.buildShareImage(filepath, getResources());
                        }
                    } else {
                        if (scene == ShareUtils.MODE_DEFAULT) {
                            bitmap = ShareImages.buildAppShareImageWithHeader(shareCode, filepath, getResources());
                        } else {
                            bitmap = ShareImages.buildShareImageWithHeader(shareCode, filepath, getResources());
                        }
                    }

                    Logger.debug("shareCode ->" + shareCode);

                    // A null composed image means nothing is sent and the activity just finishes.
                    if (bitmap != null) {
                        // The composed image is saved to a file, and the message carries that
                        // file's path.
                        String shareFilePath = ShareImages.saveShareImage(bitmap);
                        wxImageObject.setImagePath(shareFilePath);

                        WXMediaMessage msg = new WXMediaMessage(wxImageObject);
                        msg.title = title;
                        msg.description = description;
                        // The thumbnail is compressed from the full composed image, not from the
                        // saved file.
                        msg.thumbData = compressThumb(bitmap);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = ShareUtils.appendTimestamp("webpage");
                        req.message = msg;
                        req.scene = scene;
                        WeChatHelper.getApi().sendReq(req);

                        // Logged only when both byte arrays are set.
                        if (wxImageObject.imageData != null && msg.thumbData != null) {
                            Log.i("WechatShareActivity", "image size: " + wxImageObject.imageData.length + " thumb size: " + msg.thumbData.length);
                        }

                        Log.i("WechatShareActivity", "shareThemeImage cost: " + (System.currentTimeMillis() - startTime));
                    }
                    break;
                case 1:
                    shareWebpage();
                    break;
                default:
                    break;
            }
        }

        // Finishes in every case, including a null intent or an unknown type.
        finish();
    }
}
