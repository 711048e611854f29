package com.yy.only.fragment;

import android.view.View;

import com.yy.only.ad.model.AppModel;
import com.yy.only.install.AppInstallManager;

final class AppActionClickListener implements View.OnClickListener {
    final AppBannerViewHolder callback;
    final MainFragment fragment;
    final AppModel model;

    AppActionClickListener(MainFragment fragment, AppBannerViewHolder callback, AppModel app) {
        super();
        this.fragment = fragment;
        this.callback = callback;
        this.model = app;
    }

    @Override
    public final void onClick(View v) {
        this.callback.onActionClick(this.model, AppInstallManager.getInstance().getState(this.model));
    }
}
