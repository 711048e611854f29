/*
 * Composes share posters as bitmaps. Each public builder decodes a photo from a path and scales it
 * to 576x1024. It then draws the photo onto a taller canvas, with centered text rows and resource
 * images below it. The two header variants first call drawShareHeader, which paints a banner, the
 * user's circular avatar, name, share code and then the photo itself, and returns the photo's top
 * offset so the caller can place everything under it. Builders return null when the file does not
 * decode (or, for header variants, when shareId is null) and pass finished posters to
 * saveDebugBitmap; saveShareImage writes a poster to the image cache as PNG.
 */
package com.yy.only.share;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.Log;

import com.yy.only.account.AccountManager;
import com.yy.only.account.profile.UserInfo;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.ImageUtil;
import com.yy.only.utils.Logger;
import com.yy.only.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;

public final class ShareImages {

    /**
     * Writes the bitmap as full-quality PNG to a fixed external-storage path, but only while
     * Logger reports enabled; any exception is printed and swallowed, so poster building continues
     * either way.
     */
    private static void saveDebugBitmap(Bitmap bitmap) {
        if (!Logger.isEnabled()) {
            Log.d("Debug", "Debug Mode is closed");
            return;
        }
        File file = new File("/sdcard/test.png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when path does not decode. Otherwise it builds a 576-pixel-wide poster: the
     * photo on top, two centered text rows, then share_qr_code and share_hand_weixin side by side,
     * one centered in each half.
     */
    public static Bitmap buildShareImage(String path, Resources res) {
        Bitmap bitmap = null;
        Bitmap tempBitmap = BitmapFactory.decodeFile(path);
        if (tempBitmap != null) {
            int width = 576;
            int height = 1024;

            // Scaling ignores the source aspect ratio and uses no filtering, so every photo ends
            // up exactly 576x1024.
            tempBitmap = Bitmap.createScaledBitmap(tempBitmap, width, height, false);

            Bitmap summaryImage = BitmapFactory.decodeResource(res, R.drawable.share_qr_code);
            Bitmap handImage = BitmapFactory.decodeResource(res, R.drawable.share_hand_weixin);

            // Each square image is a bit under half the width: 576 / 2 - 45 = 243 pixels.
            int qrImageWidth = tempBitmap.getWidth() / 2 - 45;
            int qrImageHeight = qrImageWidth;

            summaryImage = Bitmap.createScaledBitmap(summaryImage, qrImageWidth, qrImageHeight, false);
            handImage = Bitmap.createScaledBitmap(handImage, qrImageWidth, qrImageHeight, false);

            int padding = 200;
            // Canvas height is the photo plus one image plus room for the text rows: 1024 + 243 +
            // 200 = 1467.
            int totalHeight = (int) Math.ceil(tempBitmap.getHeight() + summaryImage.getHeight() + padding);
            bitmap = Bitmap.createBitmap(tempBitmap.getWidth(), totalHeight, tempBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.parseColor("#f9f9f6"));
            canvas.drawBitmap(bitmap, new Matrix(), null);

            canvas.drawBitmap(tempBitmap, 0, 0, null);

            int offset = 60;
            // drawText takes a baseline y, so the first row's baseline sits 60 pixels below the
            // photo, at 1084.
            int startTop = tempBitmap.getHeight() + offset;

            String rowOne = res.getString(R.string.lock_share_text_row_one);
            String rowTwo = res.getString(R.string.lock_share_text_row_two);

            // draw first text row
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#52b7ff"));
            paint.setTextSize(32);
            int textWidth = (int) paint.measureText(rowOne);
            // Centering: left = (canvas width - measured text width) / 2, truncated to int.
            int startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(rowOne, startLeft, startTop, paint);

            // draw second text row
            paint.setColor(Color.parseColor("#5f6569"));
            paint.setTextSize(25);
            // Second baseline is 50 below the first, at 1134.
            startTop = startTop + 50;
            textWidth = (int) paint.measureText(rowTwo);
            startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(rowTwo, startLeft, startTop, paint);

            // The image row starts 25 below the second baseline, at 1159, and ends at 1402, inside
            // the 1467 height.
            startTop += 25;
            // Centers an image within the left half: (288 - 243) / 2 = 22.
            startLeft = (tempBitmap.getWidth() / 2 - qrImageWidth) / 2;

            canvas.drawBitmap(summaryImage, startLeft, startTop, null);

            // Shifting by half the width puts the second image at 310, centered in the right half.
            startLeft += tempBitmap.getWidth() / 2;
            canvas.drawBitmap(handImage, startLeft, startTop, null);

            saveDebugBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * Same lower layout as buildShareImage, preceded by drawShareHeader's banner. Returns null
     * when the path does not decode or shareId is null.
     */
    public static Bitmap buildShareImageWithHeader(String shareId, String path, Resources res) {
        Bitmap bitmap = null;
        Bitmap tempBitmap = BitmapFactory.decodeFile(path);
        if (tempBitmap != null && shareId != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            int width = 576;
            int height = 1024;

            tempBitmap = Bitmap.createScaledBitmap(tempBitmap, width, height, false);
            Bitmap summaryImage = BitmapFactory.decodeResource(res, R.drawable.share_qr_code);
            Bitmap handImage = BitmapFactory.decodeResource(res, R.drawable.share_hand_weixin);

            int qrImageWidth = tempBitmap.getWidth() / 2 - 45;
            int qrImageHeight = qrImageWidth;

            summaryImage = Bitmap.createScaledBitmap(summaryImage, qrImageWidth, qrImageHeight, false);
            handImage = Bitmap.createScaledBitmap(handImage, qrImageWidth, qrImageHeight, false);

            // Extra padding leaves room for the header: 1024 + 243 + 580 = 1847 pixels tall.
            int padding = 580;
            int totalHeight = (int) Math.ceil(tempBitmap.getHeight() + summaryImage.getHeight() + padding);
            bitmap = Bitmap.createBitmap(tempBitmap.getWidth(), totalHeight, tempBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.parseColor("#f9f9f6"));
            canvas.drawBitmap(bitmap, new Matrix(), null);

            // drawShareHeader draws the photo itself and returns its top y (378 with the header's
            // fixed offsets), so tempBitmap is not drawn again here.
            int top = drawShareHeader(tempBitmap, canvas, paint, shareId, totalHeight, res);
            int offset = 60;
            // Text starts 60 below the photo's bottom: 1024 + 378 + 60 = 1462. The images end at
            // 1780, within 1847.
            int startTop = tempBitmap.getHeight() + top + offset;

            String rowOne = res.getString(R.string.lock_share_text_row_one);
            String rowTwo = res.getString(R.string.lock_share_text_row_two);

            // draw first text row
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(Color.parseColor("#52b7ff"));
            paint.setTextSize(32);
            int textWidth = (int) paint.measureText(rowOne);
            int startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(rowOne, startLeft, startTop, paint);

            // draw second text row
            paint.setColor(Color.parseColor("#5f6569"));
            paint.setTextSize(25);
            startTop = startTop + 50;
            textWidth = (int) paint.measureText(rowTwo);
            startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(rowTwo, startLeft, startTop, paint);

            startTop += 25;
            startLeft = (tempBitmap.getWidth() / 2 - qrImageWidth) / 2;

            canvas.drawBitmap(summaryImage, startLeft, startTop, null);

            startLeft += tempBitmap.getWidth() / 2;
            canvas.drawBitmap(handImage, startLeft, startTop, null);

            saveDebugBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * App-promotion poster with the following parts: the photo, the app name and a subtitle. Below
     * them come share_qr_code centered, two small instruction rows, and a domain line flanked by
     * horizontal rules. Returns null when the path does not decode.
     */
    public static Bitmap buildAppShareImage(String path, Resources res) {
        Bitmap bitmap = null;
        Bitmap tempBitmap = BitmapFactory.decodeFile(path);
        if (tempBitmap != null) {
            int width = 576;
            int height = 1024;

            tempBitmap = Bitmap.createScaledBitmap(tempBitmap, width, height, false);
            Bitmap summaryImage = ImageUtil.drawableToBitmap(res.getDrawable(R.drawable.share_qr_code));

            int qrImageWidth = tempBitmap.getWidth() / 2 - 45;
            int qrImageHeight = qrImageWidth;

            summaryImage = Bitmap.createScaledBitmap(summaryImage, qrImageWidth, qrImageHeight, false);

            // Height: 1024 + 243 + 230 = 1497.
            int padding = 230;
            int totalHeight = (int) Math.ceil(tempBitmap.getHeight() + summaryImage.getHeight() + padding);
            bitmap = Bitmap.createBitmap(tempBitmap.getWidth(), totalHeight, tempBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            // Opaque white background, not the fill color the other builders use.
            canvas.drawColor(0xFFFFFFFF);
            canvas.drawBitmap(bitmap, new Matrix(), null);

            canvas.drawBitmap(tempBitmap, 0, 0, null);

            int offset = 50;
            // App-name baseline at 1024 + 50 = 1074; the subtitle follows at 1124.
            int startTop = tempBitmap.getHeight() + offset;

            String appName = res.getString(R.string.app_name);
            String rowTwo = res.getString(R.string.lock_share_text_row_twos);
            String rowThree = res.getString(R.string.scan_share_code_and_download_three);
            String rowFour = res.getString(R.string.scan_share_code_and_download_four);
            String dida = res.getString(R.string.dida_yy_domain);

            // draw app name
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#52b7ff"));
            paint.setTextSize(40);
            int textWidth = (int) paint.measureText(appName);
            int startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(appName, startLeft, startTop, paint);

            // draw second text row
            paint.setTextSize(30);
            startTop = startTop + 50;
            textWidth = (int) paint.measureText(rowTwo);
            startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(rowTwo, startLeft, startTop, paint);

            startTop += 10;
            // A single image is centered on the full width: (576 - 243) / 2 = 166.
            startLeft = (tempBitmap.getWidth() - qrImageWidth) / 2;

            canvas.drawBitmap(summaryImage, startLeft, startTop, null);

            paint.setTextSize(22);
            paint.setColor(Color.parseColor("#999999"));
            // Rows below the image are placed from its bottom: 1134 + 243 + 20 = 1397, then 1432,
            // and 1467 for the domain.
            startTop += summaryImage.getHeight() + 20;
            textWidth = (int) paint.measureText(rowThree);
            startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(rowThree, startLeft, startTop, paint);
            startTop += 35;
            textWidth = (int) paint.measureText(rowFour);
            startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(rowFour, startLeft, startTop, paint);

            startTop += 35;
            paint.setColor(Color.parseColor("#bfc1c4"));
            textWidth = (int) paint.measureText(dida);
            startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(dida, startLeft, startTop, paint);

            // Lifts the rules 4 pixels above the domain's baseline, to 1463.
            startTop -= 4;
            int second = 10;
            // Two rules run from each edge to 10 pixels short of the centered domain text, using
            // textWidth as measured for dida. The default stroke width 0 makes Android draw them
            // as hairlines.
            canvas.drawLine(0, startTop, (tempBitmap.getWidth() - textWidth) / 2 - second, startTop, paint);
            canvas.drawLine((tempBitmap.getWidth() + textWidth) / 2 + second, startTop, tempBitmap.getWidth(),
                    startTop, paint);

            saveDebugBitmap(bitmap);
        }
        return bitmap;
    }


    /**
     * Header variant of buildAppShareImage. Returns null when the path does not decode or shareId
     * is null.
     */
    public static Bitmap buildAppShareImageWithHeader(String shareId, String path, Resources res) {
        Bitmap bitmap = null;
        Bitmap tempBitmap = BitmapFactory.decodeFile(path);
        if (tempBitmap != null && shareId != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            int width = 576;
            int height = 1024;

            tempBitmap = Bitmap.createScaledBitmap(tempBitmap, width, height, false);
            Bitmap summaryImage = ImageUtil.drawableToBitmap(res.getDrawable(R.drawable.share_qr_code));

            int qrImageWidth = tempBitmap.getWidth() / 2 - 45;
            int qrImageHeight = qrImageWidth;

            summaryImage = Bitmap.createScaledBitmap(summaryImage, qrImageWidth, qrImageHeight, false);

            // Height: 1024 + 243 + 620 = 1887.
            int padding = 620;
            int totalHeight = (int) Math.ceil(tempBitmap.getHeight() + summaryImage.getHeight() + padding);
            bitmap = Bitmap.createBitmap(tempBitmap.getWidth(), totalHeight, tempBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.parseColor("#f9f9f6"));
            canvas.drawBitmap(bitmap, new Matrix(), null);

            // top is 378, so the photo occupies 378 to 1402, and the white fill drawn by the
            // header runs from 1402 to 1887.
            int top = drawShareHeader(tempBitmap, canvas, paint, shareId, totalHeight, res);

            String appName = res.getString(R.string.app_name);
            String rowTwo = res.getString(R.string.lock_share_text_row_twos);
            String rowThree = res.getString(R.string.scan_share_code_and_download_three);
            String rowFour = res.getString(R.string.scan_share_code_and_download_four);
            String dida = res.getString(R.string.dida_yy_domain);

            // draw app name
            paint.setColor(Color.parseColor("#52b7ff"));
            paint.setTextSize(40);
            int textWidth = (int) paint.measureText(appName);
            // App-name baseline is 378 + 1024 + 50 = 1452. Later rows keep buildAppShareImage's
            // spacing, ending with the domain at 1845.
            int startTop = top + tempBitmap.getHeight() + 50;
            int startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(appName, startLeft, startTop, paint);

            // draw second text row
            paint.setTextSize(30);
            startTop = startTop + 50;
            textWidth = (int) paint.measureText(rowTwo);
            startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(rowTwo, startLeft, startTop, paint);

            startTop += 10;
            startLeft = (tempBitmap.getWidth() - qrImageWidth) / 2;

            canvas.drawBitmap(summaryImage, startLeft, startTop, null);

            paint.setTextSize(22);
            paint.setColor(Color.parseColor("#999999"));
            startTop += summaryImage.getHeight() + 20;
            textWidth = (int) paint.measureText(rowThree);
            startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(rowThree, startLeft, startTop, paint);
            startTop += 35;
            textWidth = (int) paint.measureText(rowFour);
            startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(rowFour, startLeft, startTop, paint);

            startTop += 35;
            paint.setColor(Color.parseColor("#bfc1c4"));
            // The rules below keep the stroke width 1 left on the paint by drawShareHeader.
            paint.setStyle(Paint.Style.FILL);
            textWidth = (int) paint.measureText(dida);
            startLeft = (tempBitmap.getWidth() - textWidth) / 2;
            canvas.drawText(dida, startLeft, startTop, paint);

            startTop -= 4;
            int second = 10;
            canvas.drawLine(0, startTop, (tempBitmap.getWidth() - textWidth) / 2 - second, startTop, paint);
            canvas.drawLine((tempBitmap.getWidth() + textWidth) / 2 + second, startTop, tempBitmap.getWidth(),
                    startTop, paint);

            saveDebugBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * Draws the header at the top of canvas and the scaled photo (bitmap, not the canvas target)
     * under it, then fills white from the photo's bottom to totalHeight. Returns the photo's top
     * y. It changes the caller's paint, leaving it anti-aliased, white, fill style, stroke width 1
     * and text size 20.
     */
    private static int drawShareHeader(Bitmap bitmap, Canvas canvas, Paint paint,
                                       String shareId, int totalHeight, Resources res) {
        Bitmap headerBGBitmap = BitmapFactory.decodeResource(res,
                R.drawable.share_head_bg);
        Bitmap headerStickBitmap = BitmapFactory.decodeResource(res,
                R.drawable.share_image_logo);
        Bitmap clickFlagBitmap = BitmapFactory.decodeResource(res,
                R.drawable.share_first_publish);
        int backgroundOffset = 170;

        // The banner resource is stretched to the photo's full width and 170 pixels tall.
        canvas.drawBitmap(headerBGBitmap, new Rect(0, 0, headerBGBitmap.getWidth(), headerBGBitmap.getHeight()),
                new Rect(0, 0, bitmap.getWidth(), backgroundOffset), paint);

        int stickBaseX = 24;
        int stickBaseY = 14;
        canvas.drawBitmap(headerStickBitmap, stickBaseX, stickBaseY, paint);

        // Without a signed-in contact, the literal name Locker is shown.
        UserInfo userInfo = AccountManager.getInstance().getContact();
        String name = userInfo == null ? "Locker" : userInfo.getNickName();
        String designerText = String.format(res.getString(R.string.freelance_designer), name);
        String shareIdText = String.format(res.getString(R.string.fetch_theme_code), shareId);
        String shareLinkText = res.getString(R.string.fetch_theme_with_code);

        String headPath = PreferenceHelper.getString("PREFS_KEY_OF_PHOTO_HEAD_PATH", "");
        Bitmap avatarBitmap = BitmapFactory.decodeFile(headPath);
        // When the stored avatar path does not decode, the bundled default avatar is used instead.
        if (avatarBitmap == null) {
            avatarBitmap = BitmapFactory.decodeResource(res, R.drawable.account_head_default);
        }
        avatarBitmap = ImageUtil.toCircle(avatarBitmap);
        int newAvatarWidth = 126;
        int newAvatarHeight = 126;
        int avatarOffset = 92;
        int greyLineOffset = 2;
        avatarBitmap = Bitmap.createScaledBitmap(avatarBitmap, newAvatarWidth, newAvatarHeight, false);
        paint.setAntiAlias(true);
        // Avatar centered horizontally at x = (576 - 126) / 2 = 225, top 92.
        canvas.drawBitmap(avatarBitmap, (bitmap.getWidth() - avatarBitmap.getWidth()) / 2, avatarOffset, paint);
        paint.setColor(Color.parseColor("#f9f9f6"));
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(4);
        // A 4-pixel ring of radius 63 + 2 = 65 around the avatar center (288, 155) borders the
        // circular avatar.
        canvas.drawCircle(bitmap.getWidth() / 2, avatarOffset + avatarBitmap.getHeight() / 2,
                avatarBitmap.getWidth() / 2 + greyLineOffset, paint);

        int baseY = 45;
        int secondWidth = 28;
        int shareIdWidth = 24;
        int linkWidth = 20;
        // Text baselines step down from here: designer line at 45 + 126 + 92 = 263, share code at
        // 303, link text at 343.
        int designerOffset = baseY + avatarBitmap.getHeight() + avatarOffset;
        paint.setTextSize(secondWidth);
        paint.setStyle(Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(Color.parseColor("#0099ff"));
        int designerX = (bitmap.getWidth() - (int) paint.measureText(designerText)) / 2;
        canvas.drawText(designerText, designerX, designerOffset, paint);

        int shareIdOffset = 40;
        designerOffset += shareIdOffset;
        paint.setTextSize(shareIdWidth);
        paint.setColor(Color.parseColor("#474757"));
        int shareIdX = (bitmap.getWidth() - (int) paint.measureText(shareIdText)) / 2;
        canvas.drawText(shareIdText, shareIdX, designerOffset, paint);

        clickFlagBitmap = ImageUtil.toCircle(clickFlagBitmap);
        clickFlagBitmap = Bitmap.createScaledBitmap(clickFlagBitmap, newAvatarWidth, newAvatarHeight, false);
        int clickFlagX = bitmap.getWidth() - clickFlagBitmap.getWidth() - 50;
        // The badge is scaled to the avatar size and centered 50 above the share-code baseline: y
        // = 303 - 50 - 63 = 190, x = 576 - 126 - 50 = 400.
        int clickFlagY = designerOffset - 50 - clickFlagBitmap.getHeight() / 2;
        canvas.drawBitmap(clickFlagBitmap, clickFlagX, clickFlagY, paint);

        paint.setStyle(Style.FILL);
        paint.setStrokeWidth(1);
        designerOffset += shareIdOffset;
        paint.setTextSize(linkWidth);
        int shareLinkX = (bitmap.getWidth() - (int) paint.measureText(shareLinkText)) / 2;
        canvas.drawText(shareLinkText, shareLinkX, designerOffset, paint);

        int spAddOffset = 35;
        // shareLinkX is reused as a y value: the photo's top, 343 + 35 = 378, which is also the
        // return value.
        shareLinkX = designerOffset + spAddOffset;
        canvas.drawBitmap(bitmap, 0, shareLinkX, null);
        paint.setColor(Color.WHITE);
        // Paints white from the photo's bottom (1402) down to totalHeight over the background;
        // callers draw their text and images afterwards.
        canvas.drawRect(new Rect(0, shareLinkX + bitmap.getHeight(), bitmap.getWidth(), totalHeight), paint);

        return shareLinkX;
    }

    /**
     * Writes full-quality PNG to share.png in the image cache directory, truncating any earlier
     * file. It returns the absolute path even when writing threw, since exceptions are only
     * printed.
     */
    public static String saveShareImage(Bitmap bitmap) {
        File file = new File(StoragePaths.getImageCacheDir(), "share.png");
        file.getParentFile().mkdirs(); // the image cache is wiped at every start
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("share image path->" + file.getAbsolutePath());
        return file.getAbsolutePath();
    }
}
