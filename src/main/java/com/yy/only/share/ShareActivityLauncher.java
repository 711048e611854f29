/*
 * Starts QQShareActivity in theme-image mode (share type 0), passing the image URL and the theme
 * id.
 */
package com.yy.only.share;

import android.content.Context;
import android.content.Intent;

public final class ShareActivityLauncher {
    public static void startShareActivity(Context context, String themeImageUrl, String themeId) {
        // Does nothing for a null context or URL. An empty URL still launches, and QQShareActivity
        // then shows its failure toast.
        if (context != null && themeImageUrl != null) {
            Intent intent = new Intent(context, QQShareActivity.class);
            intent.putExtra("KEY_IMAGE_URL", themeImageUrl);
            intent.putExtra("KEY_THEME_ID", themeId);
            intent.putExtra("KEY_SHARE_TYPE", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
