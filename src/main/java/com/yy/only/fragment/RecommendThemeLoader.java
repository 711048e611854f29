/*
 * Holds the recommended theme list. loadCache fills it from a JSON copy in preferences, reload
 * replaces it with page 0 from the server, and loadMore appends further 36-item pages. A server
 * sequence number decides whether a reload replaces the list and whether an appended page still
 * belongs to the same list. A reload has its own request slot, separate from the one for load
 * more; loading blocks both kinds of request, while loadingMore blocks only paging. Changes that
 * come from the server are written back to the cache and announced to the listener.
 */
package com.yy.only.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Request;
import com.google.gson.Gson;
import com.yy.only.diy.model.RecommendHistoryModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.utils.DelayedResponseListener;
import com.yy.only.utils.Logger;
import com.yy.only.utils.NetworkManager;
import com.yy.only.utils.ValueHolder;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public final class RecommendThemeLoader {
    private Context context;
    /**
     * True while a load-more request is in flight; pendingRequest holds that request.
     */
    private boolean loadingMore;
    private Request pendingRequest;
    /**
     * The in-flight reload request; loading stays true until the reload callback's finish handler
     * clears both.
     */
    Request request;
    boolean loading;
    /**
     * Set when a page adds no new themes; applyOnlineUpdate clears it when the list is replaced.
     */
    boolean noMoreData;
    /**
     * Server sequence of the held list; it stays -1 until a cache or a reload supplies one.
     */
    long sequence;
    RecommendLoaderListener listener;
    private ArrayList<ThemePackageModel> themes;

    public RecommendThemeLoader(Context context, RecommendLoaderListener listener) {
        super();
        this.sequence = -1L;
        this.loading = false;
        this.loadingMore = false;
        this.noMoreData = false;
        this.themes = new ArrayList();
        this.context = context;
        this.listener = listener;
    }

    public final ArrayList<ThemePackageModel> getThemes() {
        return this.themes;
    }

    public final void loadCache() {
        try {
            Gson gson = new Gson();
            // This is the same key saveCache writes. An empty or absent value leaves the list and
            // the sequence unchanged.
            String json = PreferenceHelper.getString("KEY_RECOMMEND_LIST-1", "");
            if(!TextUtils.isEmpty(json)) {
                RecommendHistoryModel history = gson.fromJson(json, RecommendHistoryModel.class);
                if(history != null) {
                    this.setThemes(history.getList());
                    this.sequence = history.getSequence();
                }
            }
        } catch(Exception e) {
            // Any failure while reading or parsing the cache is only printed.
            e.printStackTrace();
        }
    }

    public final void cancelRequests() {
        // Each slot is passed to g(), dropped, and its flag cleared, so reload and loadMore can
        // start again afterwards.
        if(this.request != null) {
            this.request.g();
            this.request = null;
            this.loading = false;
        }

        if(this.pendingRequest != null) {
            this.pendingRequest.g();
            this.pendingRequest = null;
            this.loadingMore = false;
        }
    }

    public final void reload() {
        // A call made while a reload is already in flight does nothing.
        if(!this.loading) {
            this.loading = true;
            // Paging is abandoned because the reloaded list replaces the one it was extending.
            if(this.pendingRequest != null) {
                this.pendingRequest.g();
                this.resetLoadMore();
            }

            // Filled with the response's sequence on the reload callback path.
            ValueHolder sequence = new ValueHolder(Long.valueOf(0L));
            Logger.info("reload:[0," + 35 + "]");
            this.request = this.requestPage(0, new DelayedResponseListener(new RecommendReloadCallback(this, context, sequence)));
        }
    }

    public final void loadMore() {
        if(!this.loading && !this.loadingMore && !this.noMoreData) {
            this.loadingMore = true;
            ValueHolder sequence = new ValueHolder(Long.valueOf(0L));
            // Asks for the page that starts right after the held items; with 36 themes held, the
            // request uses index 36 and count 36.
            Logger.info("load more:[" + this.themes.size() + "," + (36 + this.themes.size()) + "]");
            this.pendingRequest = this.requestPage(this.themes.size(),
                    new RecommendLoadMoreCallback(this, context, sequence));
        }
    }

    private void setThemes(ArrayList<ThemePackageModel> themes) {
        // Clears and refills the list in place, so callers holding the list from getThemes see the
        // new contents.
        this.themes.clear();
        this.themes.addAll(themes);
        if(this.listener != null) {
            this.listener.onThemesUpdated();
        }
    }

    private com.duowan.mobile.netroid.b.c requestPage(int index, com.duowan.mobile.netroid.p<JSONObject> listener) {
        String packageName = this.context.getPackageName();
        // Locale.US keeps the %d fields in ASCII digits whatever the device locale; the page size
        // sent is always 36.
        String url = String.format(Locale.US, "%s?pkgName=%s&index=%d&count=%d&lang=zh-cn",
                new Object[]{
                "http://appres.example/resourcePackage/getPackageThemeList.do", packageName, Integer.valueOf(index),
                Integer.valueOf(36)
        });
        Logger.info("request:" + url);
        com.duowan.mobile.netroid.b.c request = new com.duowan.mobile.netroid.b.c(url, listener, (byte) 0);
        request.e();
        // Queues the request and returns it, so the caller can keep it in a slot for
        // cancelRequests.
        NetworkManager.getRequestQueue().a(request);
        return request;
    }

    final void resetLoadMore() {
        this.loadingMore = false;
        // Called by the load-more callback when it finishes or must restart.
        this.pendingRequest = null;
    }

    protected final void applyOnlineUpdate(ArrayList<ThemePackageModel> list, long sequence) {
        Logger.info("local  update time:" + this.sequence);
        Logger.info("online update time:" + sequence);
        // Equal sequences mean the server list has not changed, so the local list, paging state
        // and cache stay as they are. A local 5 and an online 6 replace the list.
        if(sequence != this.sequence) {
            this.setThemes(list);
            this.sequence = sequence;
            // A replaced list may have further pages again.
            this.noMoreData = false;
            this.saveCache();
        }

    }

    protected final boolean mergeNewThemes(ArrayList<ThemePackageModel> list) {
        boolean isUpdated = false;
        if(list != null && !list.isEmpty()) {
            ArrayList toBeAdded = new ArrayList();
            // Each incoming theme is kept only if no held theme has an equal themeID; entries of
            // the same page are not compared with one another. With A and B held and a page of B
            // and C, only C is added and the method returns true.
            for(ThemePackageModel onlineItem : list) {
                boolean exists = false;
                for(ThemePackageModel item : this.themes) {
                    if(item.getThemeID().compareTo(onlineItem.getThemeID()) == 0) {
                        exists = true;
                        break;
                    }
                }

                if(!exists) {
                    toBeAdded.add(onlineItem);
                }
            }

            if(!toBeAdded.isEmpty()) {
                this.themes.addAll(toBeAdded);
                if(this.listener != null) {
                    this.listener.onThemesUpdated();
                }

                isUpdated = true;
            }

            // Null, empty or all-duplicate pages return false without touching the cache.
            if(isUpdated) {
                this.saveCache();
            }
        }

        return isUpdated;
    }

    private void saveCache() {
        RecommendHistoryModel history = new RecommendHistoryModel();
        // Stores the list and the sequence together, so loadCache restores both.
        history.setList(this.themes);
        history.setSequence(this.sequence);

        try {
            String json = (new Gson()).toJson(history);
            if(!TextUtils.isEmpty(json)) {
                // This is the key loadCache reads.
                PreferenceHelper.putString("KEY_RECOMMEND_LIST-1", json);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
