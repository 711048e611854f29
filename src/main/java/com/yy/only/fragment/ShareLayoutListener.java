package com.yy.only.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.share.DiyShareDialog;

final class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ThemeShareFragment fragment;
    final boolean autoShare;
    final boolean fromCache;
    final String themeId;
    final View view;

    ShareLayoutListener(ThemeShareFragment fragment, View view, String themeId, boolean fromCache, boolean autoShare) {
        super();
        this.fragment = fragment;
        this.view = view;
        this.themeId = themeId;
        this.fromCache = fromCache;
        this.autoShare = autoShare;
    }

    @Override
    public final void onGlobalLayout() {
        this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if(this.fragment.isAdded()) {
            DiyShareDialog dialog = new DiyShareDialog(this.fragment.getActivity(), this.themeId);
            ThemePackageModel theme = new ThemePackageModel();
            theme.setThemeID(this.themeId);
            dialog.bindTheme(theme);
            if(autoShare) {
                dialog.markCancelled();
            }
            dialog.setOnDismissListener(new ShareDismissListener(this));
            dialog.show();
        }

    }
}
