package com.yy.only.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class QzoneShareClickListener implements View.OnClickListener {
    private final ShareDialog2 shareDialog2;

    QzoneShareClickListener(ShareDialog2 shareDialog) {
        this.shareDialog2 = shareDialog;
    }

    @Override
    public void onClick(View v) {
        Context context = this.shareDialog2.context;
        String title = this.shareDialog2.shareTitle;
        String desp = this.shareDialog2.shareDesp;
        String url = this.shareDialog2.shareUrl;
        String image = this.shareDialog2.shareImageUrl;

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

        this.shareDialog2.dialog.dismiss();
    }
}
