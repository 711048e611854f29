/*
 * Handles the full-list request sent by RecommendThemeLoader.reload. A response goes to
 * applyOnlineUpdate with its sequence, and the loader's listener hears of success, error and
 * finish.
 */
package com.yy.only.fragment;

import android.content.Context;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.common.SpaceErrorListener;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.utils.ValueHolder;

import java.util.ArrayList;

import org.json.JSONObject;

final class RecommendReloadCallback extends SpaceErrorListener {
    final ValueHolder sequence;
    final RecommendThemeLoader owner;

    RecommendReloadCallback(RecommendThemeLoader holder, Context ctx, ValueHolder sequence) {
        super(ctx);
        this.owner = holder;
        this.sequence = sequence;
    }

    @Override
    public final void a(Object response) {
        ArrayList list = LolboxApi.parseThemePackages((JSONObject) response, this.sequence);
        // The list is replaced only when this sequence differs from the loader's, yet
        // onLoadSuccess is reported either way.
        this.owner.applyOnlineUpdate(list, ((Long) this.sequence.value).longValue());
        if(this.owner.listener != null) {
            this.owner.listener.onLoadSuccess();
        }

    }

    @Override
    public final void a(NetroidError error) {
        super.a(error);
        if(this.owner.listener != null) {
            this.owner.listener.onLoadError();
        }

    }

    @Override
    public final void a() {
        // Clearing request and loading re-enables reload and loadMore, both of which refuse to
        // start while loading is true.
        this.owner.request = null;
        this.owner.loading = false;
        if(this.owner.listener != null) {
            this.owner.listener.onLoadFinished();
        }

    }
}
