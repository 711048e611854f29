/*
 * Callbacks for the snapshot upload started in BaseShareDialog.uploadAndShare; each one acts on
 * the owning dialog.
 */
package com.yy.only.share;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.utils.StringCache;

final class ShareRequestListener extends p {
    final BaseShareDialog owner;

    ShareRequestListener(BaseShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object result) {
        // Parses the response body into an image URL and starts the Qzone share. It then caches
        // the URL under themeId, so later shares of this theme skip the upload.
        String imageUrl = LolboxApi.parseImageUrl((String) result);
        ShareActivityLauncher.startShareActivity(this.owner.context, imageUrl, this.owner.themeId);
        StringCache.getInstance().put(this.owner.themeId, imageUrl);
    }

    @Override
    public final void a(NetroidError netroidError) {
        // The empty URL makes QQShareActivity show its failure toast.
        ShareActivityLauncher.startShareActivity(this.owner.context, "", this.owner.themeId);
    }

    @Override
    public final void a() {
        // Closes the dialog, which also hides the loading dialog.
        this.owner.dismiss();
    }
}
