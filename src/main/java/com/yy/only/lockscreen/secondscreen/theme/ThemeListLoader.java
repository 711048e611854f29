/*
 * Keeps a growing, de-duplicated list of theme packages fetched from a theme server, 50 per
 * request. The constructor looks up the applied theme in the account's collection or pending sync
 * store. If that theme has a server ID, the first loadMore asks for related themes, and later
 * calls page through the general list by offset. The two listener classes write firstLoad, offset,
 * loadingInProgress and themes directly, filter with isExcluded and report additions through
 * notifyListener. removeFirstThemes drops themes from the front and requests more once ten or
 * fewer remain.
 */
package com.yy.only.lockscreen.secondscreen.theme;

import android.text.TextUtils;

import com.duowan.mobile.netroid.b.c;
import com.yy.only.account.AccountManager;
import com.yy.only.account.collection.PendingCollectionSync;
import com.yy.only.account.collection.ThemeCollection;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.install.ThemeManager;
import com.yy.only.utils.Logger;
import com.yy.only.utils.NetworkManager;

import java.util.ArrayList;
import java.util.Locale;

public final class ThemeListLoader {
    /**
     * Package-private state shared with InterestPageListener and ThemeListPageListener: firstLoad
     * selects the interest request, offset is the next list index and loadingInProgress blocks a
     * second request.
     */
    boolean firstLoad = true;
    int offset = 0;
    boolean loadingInProgress = false;
    ArrayList<ThemePackageModel> themes = new ArrayList<ThemePackageModel>();
    private ThemePackageModel currentTheme;
    private ThemeListCallback listener;

    public ThemeListLoader() {
        String currentThemeID = ThemeManager.getAppliedThemeId();

        ThemeCollection collection = AccountManager.getInstance().getThemeCollection();
        PendingCollectionSync collectionSync = AccountManager.getInstance().getCollectionStore();

        // The collection is searched before the pending store; if neither holds the ID,
        // currentTheme stays null and only paged list requests are made.
        if (collection.containsTheme(currentThemeID)) {
            for (ThemePackageModel theme : collection.getAllThemes()) {
                if (theme.getThemeID().equals(currentThemeID)) {
                    currentTheme = theme;
                    break;
                }
            }
        } else if (collectionSync.containsTheme(currentThemeID)) {
            for (ThemePackageModel theme : collectionSync.getPendingThemes()) {
                if (theme.getThemeID().equals(currentThemeID)) {
                    currentTheme = theme;
                    break;
                }
            }
        }
    }

    public final int getThemeCount() {
        return themes.size();
    }

    /**
     * Returns the live list, so the loader sees any change the caller makes.
     */
    public final ArrayList<ThemePackageModel> getThemes() {
        return themes;
    }

    public final void setListener(ThemeListCallback listener) {
        this.listener = listener;
    }

    /**
     * True for a null theme, an empty ID, a VIP theme, the applied theme or any ID already in the
     * list; the duplicate check scans the whole list on each call.
     */
    boolean isExcluded(ThemePackageModel theme) {
        if (theme == null || TextUtils.isEmpty(theme.getThemeID()) || theme.isVip()) {
            return true;
        } else if (currentTheme != null && theme.getThemeID().equals(currentTheme.getThemeID())) {
            return true;
        } else {
            for (ThemePackageModel theme2 : themes) {
                if (theme2.getThemeID().equals(theme.getThemeID())) {
                    return true;
                }
            }
            return false;
        }
    }

    final void notifyListener() {
        if (listener != null) {
            listener.onUpdated();
        }
    }

    public final void removeFirstThemes(int count) {
        boolean changed = false;

        for (int i = 0; i < count; i++) {
            // At least one theme is always kept: with 5 themes and count 10, four are removed.
            if (themes.size() > 1) {
                themes.remove(0);
                changed = true;
            }
        }

        if (themes.size() <= 10) {
            loadMore();
        }

        if (changed) {
            notifyListener();
        }
    }

    public final void loadMore() {
        // While loadingInProgress is set, this call does nothing.
        if (!loadingInProgress) {
            loadingInProgress = true;

            if (firstLoad && currentTheme != null && currentTheme.getServerID() > 0) {
                long themeId = currentTheme.getServerID();
                InterestPageListener l = new InterestPageListener(ThemeListLoader.this);
                final String url = "http://themes.example/resourcePackage/interestByTheme.do?themeId=" + themeId + "&count=50";
                Logger.info("request:" + url);
                c request = new c(url, l, (byte) 0);
                request.e();
                NetworkManager.getRequestQueue().a(request);
            } else {
                final int type = -1;
                final int count = 50;
                final int offset = this.offset;
                ThemeListPageListener l = new ThemeListPageListener(ThemeListLoader.this);
                // Locale.US keeps the numbers in ASCII digits; offset 100 gives
                // "...?type=-1&index=100&count=50&lang=...".
                String url = String.format(Locale.US, "%s?type=%d&index=%d&count=%d&lang=%s",
                        "http://themes.example/resourcePackage/getThemeList.do", type, offset, count,
                        LolboxApi.getLocale());
                Logger.info("request:" + url);
                c request = new c(url, l, (byte) 0);
                request.e();
                NetworkManager.getRequestQueue().a(request);
            }
        }
    }
}
