/*
 * Builds each account theme request and queues it on NetworkManager's shared request queue. Every
 * URL carries the AccountManager token at call time, not the token the caller holds. List requests
 * ask for index 0 with count 50, and add or remove requests pass the numeric server theme ID. List
 * replies go through ThemeListResponse and add or remove replies through SyncResponse, and each
 * method returns the queued request.
 */
package com.yy.only.account.theme;

import com.duowan.mobile.netroid.b.c;
import com.yy.only.account.AccountManager;
import com.yy.only.utils.NetworkManager;

public final class ThemeRequests {
    public final static c fetchFavoriteList(ThemeListCallback callback) {
        String url = "https://theme-server.example/favorite/getThemeList.do?tokenId=" + AccountManager.getInstance().getToken();
        // Only this first page is requested; no further pages are fetched here, so at most what
        // the server returns for count 50 reaches PendingSyncListener.
        url += "&index=0";
        url += "&count=50";

        c request = new c(url, new ThemeListResponse(callback), (byte) 0);
        request.e();
        NetworkManager.getRequestQueue().a(request);

        return request;
    }

    public final static c addFavorite(long themeId, SyncCallback callback) {
        String url = "https://theme-server.example/favorite/addTheme.do?tokenId=" + AccountManager.getInstance().getToken();
        // themeId is the long server ID, since callers pass getServerID() and not the string theme
        // ID.
        url += "&themeId=" + themeId;

        c request = new c(url, new SyncResponse(callback), (byte) 0);
        request.e();
        NetworkManager.getRequestQueue().a(request);

        return request;
    }

    public final static c removeFavorite(long themeId, SyncCallback callback) {
        String url = "https://theme-server.example/favorite/deleteTheme.do?tokenId=" + AccountManager.getInstance().getToken();
        url += "&themeId=" + themeId;

        c request = new c(url, new SyncResponse(callback), (byte) 0);
        request.e();
        NetworkManager.getRequestQueue().a(request);

        return request;
    }

    public final static c fetchUserThemeList(ThemeListCallback callback) {
        String url = "https://theme-server.example/userTheme/getThemeList.do?tokenId=" + AccountManager.getInstance().getToken();
        // The same single page as fetchFavoriteList; its result replaces
        // ThemeCollection.remoteThemes in full.
        url += "&index=0";
        url += "&count=50";

        c request = new c(url, new ThemeListResponse(callback), (byte) 0);
        request.e();
        NetworkManager.getRequestQueue().a(request);

        return request;
    }
}
