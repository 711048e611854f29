/*
 * Combines themes present on the device with the user's theme list from the server into one view.
 * Local themes are rebuilt from ThemeManager's IDs at construction and whenever the observed
 * content URI changes, through ThemeObserver on the main handler. Remote themes are replaced each
 * time a syncRemoteThemes response arrives through CollectionListCallback, and both paths call
 * notifyListener. release undoes the observer registration and drops the listener.
 */
package com.yy.only.account.collection;

import android.database.ContentObserver;
import android.text.TextUtils;

import com.yy.only.account.theme.ThemeRequests;
import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.install.ThemeManager;
import com.yy.only.storage.ThemeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThemeCollection {
    public ThemeCollection(String tokenId, ThemeCollectionListener themeListener) {
        this.tokenId = tokenId;
        listener = themeListener;

        // Local models carry only a theme ID; the server ID and URLs are filled in later from
        // matching remote entries in getAllThemes.
        localThemes.clear();
        List<String> themeIds = ThemeManager.getInstance().getThemeIds();
        for (String id : themeIds) {
            ThemePackageModel themePackageModel = new ThemePackageModel();
            themePackageModel.setThemeID(id);
            localThemes.add(themePackageModel);
        }

        // Fires synchronously, so the listener passed in hears about the initial local list before
        // the constructor returns.
        notifyListener();

        observer = new ThemeObserver(this, OnlyApplication.getInstance().getMainHandler());

        // notifyForDescendants is true, so changes under child URIs of this URI also trigger a
        // rebuild.
        OnlyApplication.getInstance().getContentResolver()
                .registerContentObserver(ThemeProvider.getMyOriginalThemeUri(OnlyApplication.getInstance()), true, observer);
    }

    public final void release() {
        // The listener is cleared first so that callbacks arriving later notify nobody.
        listener = null;
        for (String key : requests.keySet()) {
            PendingRequest pendingRequest = requests.get(key);
            pendingRequest.request.g();
        }

        OnlyApplication.getInstance().getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * Local themes come first in ThemeManager order, followed by remote themes whose IDs are not
     * local. Example: local [A,B] and remote [B',C] give [A,B,C], where B has received B' server
     * ID and URLs.
     */
    public final ArrayList<ThemePackageModel> getAllThemes() {
        ArrayList<ThemePackageModel> result = new ArrayList<ThemePackageModel>();
        result.addAll(localThemes);

        ArrayList<ThemePackageModel> newThemes = new ArrayList<ThemePackageModel>();
        for (ThemePackageModel remoteTheme : remoteThemes) {
            boolean contains = false;

            for (ThemePackageModel localTheme : result) {
                if (localTheme.getThemeID().equals(remoteTheme.getThemeID())) {
                    contains = true;
                    // This writes into the model object that localThemes itself holds, because
                    // result shares its references, so the copied data persists until the local
                    // list is rebuilt.
                    localTheme.setServerID(remoteTheme.getServerID());
                    localTheme.setSmallThumbUrl(remoteTheme.getSmallThumbUrl());
                    localTheme.setDownloadUrl(remoteTheme.getDownloadUrl());
                    localTheme.setThumbUrl(remoteTheme.getThumbUrl());
                    break;
                }
            }

            if (!contains) {
                newThemes.add(remoteTheme);
            }
        }

        if (!newThemes.isEmpty()) {
            result.addAll(newThemes);
        }

        return result;
    }

    /**
     * Local themes are checked before remote ones, by exact ID; a null themeId makes compareTo
     * throw.
     */
    public final boolean containsTheme(String themeId) {
        for (ThemePackageModel localTheme : localThemes) {
            if (localTheme.getThemeID().compareTo(themeId) == 0) {
                return true;
            }
        }

        for (ThemePackageModel remoteTheme : remoteThemes) {
            if (remoteTheme.getThemeID().compareTo(themeId) == 0) {
                return true;
            }
        }

        return false;
    }

    public final void syncRemoteThemes() {
        // Without a token nothing is requested and remoteThemes keeps its previous contents.
        boolean hasToken = !TextUtils.isEmpty(tokenId);
        if (hasToken) {
            ThemeRequests.fetchUserThemeList(new CollectionListCallback(this));
        }
    }

    final void notifyListener() {
        if (listener != null) {
            listener.onLocalThemesChanged();
        }
    }

    private HashMap<String, PendingRequest> requests = new HashMap<String, PendingRequest>();
    ThemeCollectionListener listener;
    private String tokenId;
    private ContentObserver observer;

    /**
     * Package-private so ThemeObserver and CollectionListCallback can rebuild these lists
     * directly.
     */
    ArrayList<ThemePackageModel> localThemes = new ArrayList<ThemePackageModel>();
    ArrayList<ThemePackageModel> remoteThemes = new ArrayList<ThemePackageModel>();
}
