package com.yy.only.fragment;

import android.view.View;

import com.yy.only.ad.model.AppModel;
import com.yy.only.install.AppInstallManager;

final class AppActionClickListener implements View.OnClickListener {
    final AppBannerViewHolder holder;
    final MainFragment fragment;
    final AppModel model;

    AppActionClickListener(MainFragment fragment, AppBannerViewHolder holder, AppModel model) {
        super();
        this.fragment = fragment;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        // The state is read at click time, so it reflects any download or install since the banner
        // was bound.
        this.holder.onActionClick(this.model, AppInstallManager.getInstance().getState(this.model));
    }
}
