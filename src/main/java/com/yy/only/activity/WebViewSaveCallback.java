/*
 * Handles the two outcomes of an image download meant for the gallery, showing a long toast either
 * way.
 */
package com.yy.only.activity;

import android.widget.Toast;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.Logger;
import com.yy.only.utils.SystemHelper;

final class WebViewSaveCallback extends p
{
    final WebViewActivity activity;
    final String localPath;

    WebViewSaveCallback(WebViewActivity activity, String localPath)
    {
        this.activity = activity;
        this.localPath = localPath;
    }

    /**
     * The response object is ignored. The file at localPath is inserted into the gallery, and the
     * toast reports whether that insertion succeeded.
     */
    public final void a(Object response)
    {
        Logger.info("onSuccess");
        boolean saveSuccess = SystemHelper.insertImageToGallery(localPath, activity);
        if (saveSuccess)
        {
            Toast.makeText(activity, activity.getString(R.string.saved_to_album), Toast.LENGTH_LONG).show();
        }
        else
        {
            Toast.makeText(activity, activity.getString(R.string.save_to_album_failure), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On error, the details are logged and the failure toast is shown. error.toString() assumes
     * the error is not null.
     */
    public final void a(NetroidError error)
    {
        Logger.info("onError");
        Logger.info(error.toString());
        Toast.makeText(activity, activity.getString(R.string.save_to_album_failure), Toast.LENGTH_LONG).show();
    }
}
