/*
 * Keeps an ordered local list of liked themes, persisted as JSON in preferences, and mirrors each
 * add or remove to the server favorites when a token is present. load restores the saved list;
 * sync discards it and pulls the server favorite list, which PendingSyncListener merges in at the
 * end. addTheme, addAllThemes and removeTheme save after changing the list, but merging fetched
 * themes does not save by itself. The syncing and synced flags, shared with PendingSyncListener,
 * stop a second favorite fetch from starting while one is in flight.
 */
package com.yy.only.account.collection;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.only.account.theme.ThemeRequests;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.storage.PreferenceHelper;

import java.util.ArrayList;

// queue the user's liked themes that has not sync or cannot sync to server
public final class PendingCollectionSync {

    public PendingCollectionSync(String tokenId, PendingCollectionListener pendingListener) {
        this.tokenId = tokenId;

        listener = pendingListener;
    }

    // restore pending themes saved in preferences
    public final void load() {
        // Clearing first keeps repeated loads from duplicating entries.
        pendingThemes.clear();
        String json = PreferenceHelper.getString(PREFS_KEY_PENDING_SYNC_COLLECTION, "");

        // An empty preference, or JSON that fails to parse (the exception is swallowed), leaves
        // the list empty, and the listener is still notified below.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                // The TypeToken subclass supplies the generic element type, so Gson builds
                // ThemePackageModel objects instead of generic maps.
                ArrayList<ThemePackageModel> saved = gson.fromJson(json, new PendingThemeTypeToken(this).getType());
                // Gson returns null for a JSON null document, so this guard keeps addAll from
                // throwing.
                if (saved != null) {
                    pendingThemes.addAll(saved);
                }
            } catch (Exception e) {
            }
        }

        notifyListener();
    }

    // clear pending themes and fetch the favorite list from the server
    public final void sync() {
        // Without a token, sync does nothing and the pending themes stay queued.
        if (hasToken()) {
            // The queue is emptied, announced and persisted as empty before the fetch, so
            // afterwards it holds only what the server returns.
            pendingThemes.clear();
            notifyListener();
            save();

            // Because synced is reset just above, only syncing can block the fetch;
            // PendingSyncListener clears syncing when the request finishes.
            synced = false;
            if (hasToken()) {
                if (!synced && !syncing) {
                    syncing = true;
                    ThemeRequests.fetchFavoriteList(new PendingSyncListener(this));
                }
            }
        }
    }

    public final void detach() {
        listener = null;
    }

    // all pending themes
    public final ArrayList<ThemePackageModel> getPendingThemes() {
        ArrayList<ThemePackageModel> result = new ArrayList<ThemePackageModel>();
        result.addAll(pendingThemes);

        return result;
    }

    /**
     * compareTo returning 0 means exact string equality; a null themeId makes compareTo throw
     * NullPointerException.
     */
    public final boolean containsTheme(String themeId) {
        for (ThemePackageModel model : pendingThemes) {
            if (model.getThemeID().compareTo(themeId) == 0) {
                return true;
            }
        }

        return false;
    }

    private boolean hasToken() {
        return !TextUtils.isEmpty(tokenId);
    }

    /**
     * Serializes the whole list under one key, overwriting the previous snapshot each time.
     */
    private void save() {
        Gson gson = new Gson();
        String json = gson.toJson(pendingThemes);
        PreferenceHelper.putString(PREFS_KEY_PENDING_SYNC_COLLECTION, json);
    }

    public final void addAllThemes(ArrayList<ThemePackageModel> themes) {
        // Themes not already queued go to the front in input order; the list is saved even when
        // nothing new was added.
        mergeThemes(themes, false);
        save();

        // An add request with no callback is sent for every input theme, including ones that were
        // already queued.
        if (hasToken()) {
            for (ThemePackageModel model : themes) {
                ThemeRequests.addFavorite(model.getServerID(), null);
            }
        }
    }

    public final void addTheme(ThemePackageModel theme) {
        // A theme whose ID is already queued is ignored entirely: no save, no notification, no
        // request.
        if (!containsTheme(theme.getThemeID())) {
            // Index 0 puts the newest like first.
            pendingThemes.add(0, theme);
            notifyListener();
            save();

            if (hasToken()) {
                // The server request uses the numeric server ID, not the string theme ID.
                ThemeRequests.addFavorite(theme.getServerID(), new PendingCallback(this));
            }
        }
    }

    public final void removeTheme(ThemePackageModel theme) {
        boolean removed = false;
        // Only the first entry with a matching ID is removed; breaking right after the removal
        // stops the for-each iterator from advancing over the modified list, which would throw
        // ConcurrentModificationException.
        for (ThemePackageModel itor : pendingThemes) {
            if (itor.getThemeID().compareTo(theme.getThemeID()) == 0) {
                pendingThemes.remove(itor);
                save();

                removed = true;
                break;
            }
        }

        // The remove request goes out whenever a token exists, even if the theme was not queued
        // locally, but the listener hears of it only when an entry was removed.
        if (hasToken()) {
            ThemeRequests.removeFavorite(theme.getServerID(), new PendingCallback(this));
        }

        if (removed) {
            notifyListener();
        }
    }

    /**
     * Example: pending [A,B] and incoming [B,C,D] give newThemes [C,D], so addToLast yields
     * [A,B,C,D] and otherwise [C,D,A,B]; duplicates within the incoming list are not filtered, and
     * the listener is notified only when something was added.
     */
    final void mergeThemes(ArrayList<ThemePackageModel> themes, boolean addToLast) {
        ArrayList<ThemePackageModel> newThemes = new ArrayList<ThemePackageModel>();
        for (ThemePackageModel remote : themes) {

            boolean contains = false;
            for (ThemePackageModel local : pendingThemes) {
                if (local.getThemeID().equals(remote.getThemeID())) {
                    contains = true;
                    break;
                }
            }

            if (!contains) {
                newThemes.add(remote);
            }
        }

        if (!newThemes.isEmpty()) {

            if (addToLast) {
                pendingThemes.addAll(newThemes);
            } else {
                pendingThemes.addAll(0, newThemes);
            }

            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onPendingChanged();
        }
    }

    /**
     * syncing is true from the start of a fetch until PendingSyncListener.onRequestFinished;
     * synced is set when the server returns an empty list.
     */
    boolean syncing = false;
    boolean synced = false;
    private ArrayList<ThemePackageModel> pendingThemes = new ArrayList<ThemePackageModel>();
    private String tokenId;
    private static final String PREFS_KEY_PENDING_SYNC_COLLECTION = "PREFS_KEY_PENDING_SYNC_COLLECTION";

    /**
     * Package-private so PendingCallback and PendingSyncListener can report failures; null after
     * detach.
     */
    PendingCollectionListener listener;
}
