/*
 * When context, title, description and URL are all non-empty at click time, this handler copies
 * the share fields from its SimpleShareDialog and starts QQShareActivity in a new task with them
 * as extras.
 */
package com.yy.only.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class SimpleShareQzoneClickListener implements View.OnClickListener {
    private final SimpleShareDialog shareDialog;

    SimpleShareQzoneClickListener(SimpleShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        Context context = this.shareDialog.context;
        String title = this.shareDialog.shareTitle;
        String desp = this.shareDialog.shareDesp;
        String url = this.shareDialog.shareUrl;
        String image = this.shareDialog.shareImageUrl;

        // The image URL is not checked, so it may be passed empty or null.
        if (context != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(desp) && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, QQShareActivity.class);
            intent.putExtra("KEY_SHARE_TYPE", 1);
            intent.putExtra("KEY_SHARE_TITLE", title);
            intent.putExtra("KEY_SHARE_DESP", desp);
            intent.putExtra("KEY_SHARE_URL", url);
            intent.putExtra("KEY_SHARE_IMAGE_URL", image);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        // The dialog is dismissed whether or not the share activity was started.
        this.shareDialog.dialog.dismiss();
    }
}
