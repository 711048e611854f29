/*
 * Shared behaviour for the theme share dialogs: subclass constructors fill in context and dialog,
 * and their buttons call uploadAndShare or saveToAlbum. Sharing reuses an image URL cached per
 * theme id, or uploads the theme snapshot and lets ShareRequestListener launch QQShareActivity.
 * show registers a ShareEndReceiver that dismiss unregisters. Dismissing the Android dialog fires
 * the subclass dismiss listener, which forwards to dismissListener.
 */
package com.yy.only.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.yy.only.account.AccountManager;
import com.yy.only.account.session.LoginManager;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.lolbox.MultipartRequest;
import com.yy.only.report.ThemeReporter;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.NetworkManager;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.StringCache;
import com.yy.only.utils.SystemHelper;
import com.yy.only.view.LoadingDialog;

import java.util.HashMap;

public abstract class BaseShareDialog {
    /**
     * show, dismiss, uploadAndShare and saveToAlbum all dereference context and dialog, so
     * subclass constructors must set both.
     */
    Context context;
    LoadingDialog loadingDialog;
    Dialog dialog;
    /**
     * Theme whose snapshot is shared and the key for the cached image URL; it stays null until
     * bindTheme runs, unless the subclass constructor sets it.
     */
    String themeId;
    ThemePackageModel themeModel;
    /**
     * True only when a user is logged in and the account's theme collection contains themeId; it
     * is computed once, so later logins or collection changes don't show up until bindTheme runs
     * again.
     */
    boolean inCollection;
    /**
     * Non-null exactly while registered with context, which tells dismiss whether to unregister.
     */
    private ShareEndReceiver shareReceiver = null;
    /**
     * Read by the subclass dismiss listeners, which call it after the Android dialog closes.
     */
    DialogInterface.OnDismissListener dismissListener;

    public final void bindTheme(ThemePackageModel themeModel) {
        this.themeModel = themeModel;
        this.themeId = themeModel.getThemeID();
        this.inCollection = LoginManager.getInstance().isLoggedIn() && AccountManager.getInstance().getThemeCollection().containsTheme(this.themeId);
    }

    final void uploadAndShare() {
        // Counts the share under the Qzone label before any network work, so the event is reported
        // even if the upload later fails.
        ThemeReporter.getInstance().onThemeShare(context, themeId, context.getString(R.string.share_qzone));

        // Created lazily and reused across calls; it is cancelable so the user can back out while
        // the upload runs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();

        // A URL that ShareRequestListener cached for this theme skips the upload.
        String themeImageUrl = StringCache.getInstance().get(themeId);

        if (!TextUtils.isEmpty(themeImageUrl)) {
            // Cached path: the loading dialog appears only briefly, then the share activity starts
            // and this dialog closes.
            loadingDialog.dismiss();
            ShareActivityLauncher.startShareActivity(context, themeImageUrl, themeId);
            dismiss();
        } else {
            // Upload path: the listener starts the share activity, caches the returned URL and
            // dismisses this dialog, which also hides the loading dialog.
            ShareRequestListener listener = new ShareRequestListener(this);
            String imagePath = StoragePaths.getSnapshotFile(themeId);
            HashMap<String, String> files = new HashMap<>();
            // The snapshot file is sent as the multipart part named image.
            files.put("image", imagePath);
            MultipartRequest request = new MultipartRequest("http://appres.example/image/upload.do", null, files, listener);
            NetworkManager.getRequestQueue().a(request);
        }
    }

    final void saveToAlbum() {
        try {
            context.getContentResolver();
            // The toast appears only when insertImageToGallery reports success; exceptions are
            // only logged.
            if (SystemHelper.insertImageToGallery(StoragePaths.getSnapshotFile(themeId), context)) {
                Toast.makeText(context, context.getString(R.string.saved_to_album), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void show() {
        // Registers at most once per show/dismiss cycle, so repeated show calls don't stack
        // registrations.
        if (null == shareReceiver) {
            shareReceiver = new ShareEndReceiver(this);
            IntentFilter intentFilter = new IntentFilter("com.yy.only.international.share.ACTION_TWITTER_SHARE_END");

            try {
                context.registerReceiver(shareReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
                // Reset so that dismiss doesn't unregister a receiver that was never registered,
                // and the next show tries again.
                shareReceiver = null;
            }
        }

        dialog.show();
    }

    public final void dismiss() {
        if (shareReceiver != null) {
            try {
                context.unregisterReceiver(shareReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            shareReceiver = null;
        }
        // Reports a theme view through the Android dialog's context each time dismiss runs.
        ThemeReporter.getInstance().onThemeView(dialog.getContext(), themeId);

        // Covers the upload path, where uploadAndShare leaves the loading dialog showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Triggers the subclass OnDismissListener, which then forwards to dismissListener.
        dialog.dismiss();
    }

    public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }
}
