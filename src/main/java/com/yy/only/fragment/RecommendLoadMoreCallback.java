/*
 * Handles the answer to one load-more page request from RecommendThemeLoader. It compares the
 * page's sequence with the loader's, then either appends the new themes or drops paging and
 * reloads the whole list.
 */
package com.yy.only.fragment;

import android.content.Context;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.common.SpaceErrorListener;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.utils.Logger;
import com.yy.only.utils.ValueHolder;

import java.util.ArrayList;

import org.json.JSONObject;

final class RecommendLoadMoreCallback extends SpaceErrorListener {
    final RecommendThemeLoader owner;
    final ValueHolder sequence;

    RecommendLoadMoreCallback(RecommendThemeLoader holder, Context ctx, ValueHolder sequence) {
        super(ctx);
        this.owner = holder;
        this.sequence = sequence;
    }

    @Override
    public final void a(Object response) {
        // The holder passed in here is read below as this response's sequence.
        ArrayList list = LolboxApi.parseThemePackages((JSONObject) response, this.sequence);
        // A changed sequence means the server list was refreshed, so start over instead of appending.
        if(this.owner.sequence == -1L || this.owner.sequence != ((Long) this.sequence.value).longValue()) {
            Logger.info("data should refresh, stop load more");
            // Clearing pendingRequest first keeps reload from handing this already-answered
            // request to g().
            this.owner.resetLoadMore();
            this.owner.reload();
            return;
        }

        ((Long) this.sequence.value).longValue();
        // mergeNewThemes returns false when the page added nothing, and that blocks loadMore until
        // a changed reload clears the flag.
        this.owner.noMoreData = !this.owner.mergeNewThemes(list);
    }

    @Override
    public final void a(NetroidError error) {
        error.printStackTrace();
        super.a(error);
    }

    @Override
    public final void a() {
        // Frees the load-more slot so the next loadMore can send a request.
        this.owner.resetLoadMore();
    }
}
