/*
 * One-shot layout listener that opens the DIY share dialog for a theme once the fragment's view
 * has been laid out. The dialog's dismissal is routed back through ShareDismissListener.
 */
package com.yy.only.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.share.DiyShareDialog;

final class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ThemeShareFragment fragment;
    final boolean uploadForm;
    final boolean isDIYCenter;
    final String themeId;
    final View view;

    ShareLayoutListener(ThemeShareFragment fragment, View view, String themeId, boolean isDIYCenter, boolean uploadForm) {
        super();
        this.fragment = fragment;
        this.view = view;
        this.themeId = themeId;
        this.isDIYCenter = isDIYCenter;
        this.uploadForm = uploadForm;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so later layout passes do not open another dialog.
        this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // A fragment detached before layout has no activity to host the dialog, so nothing is
        // shown.
        if(this.fragment.isAdded()) {
            DiyShareDialog dialog = new DiyShareDialog(this.fragment.getActivity(), this.themeId);
            // The dialog gets a model that carries only the theme ID.
            ThemePackageModel theme = new ThemePackageModel();
            theme.setThemeID(this.themeId);
            dialog.bindTheme(theme);
            if(uploadForm) {
                dialog.markCancelled();
            }
            dialog.setOnDismissListener(new ShareDismissListener(this));
            dialog.show();
        }

    }
}
