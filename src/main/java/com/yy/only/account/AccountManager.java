/*
 * Keeps the app-wide account state: the session token, the stored contact, and the theme and
 * pending collections, each built around the current token with this manager as its listener. The
 * single instance loads the token from preferences on first use and schedules an initial load and
 * sync on the main handler. clearAccount wipes the contact and token, rebuilds both collections
 * for the empty session, syncs them again, and then fires its change callbacks. CollectionSyncTask
 * reaches the package-private collection fields directly.
 */
package com.yy.only.account;

import android.text.TextUtils;
import android.util.Log;

import com.yy.only.account.collection.PendingCollectionListener;
import com.yy.only.account.collection.PendingCollectionSync;
import com.yy.only.account.collection.ThemeCollection;
import com.yy.only.account.collection.ThemeCollectionListener;
import com.yy.only.account.profile.ContactListener;
import com.yy.only.account.profile.ContactStore;
import com.yy.only.account.profile.UserInfo;
import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.utils.NetworkManager;

import java.util.ArrayList;
import java.util.Locale;

public final class AccountManager implements ContactListener, ThemeCollectionListener, PendingCollectionListener {
    private static AccountManager instance = null;

    private String token = "";
    private ArrayList<Object> collections = new ArrayList<Object>();
    private ArrayList<Object> contactListeners = new ArrayList<Object>();
    private ArrayList<Object> scheduleListeners = new ArrayList<Object>();

    private ArrayList<LoginListener> loginListeners = new ArrayList<LoginListener>();

    private ContactStore contactHolder;
    /**
     * These fields are package-private rather than private so that CollectionSyncTask in this
     * package can load and sync them from the posted runnable.
     */
    ThemeCollection themeCollection;
    PendingCollectionSync collectionStore;

    /**
     * Synchronized so that concurrent first calls cannot create two managers, each of which would
     * post its own sync task.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private AccountManager() {
        final String token = PreferenceHelper.getString("PREFERENCE_KEY_MYSELF_TOKEN_ID", "");
        this.token = token;
        themeCollection = new ThemeCollection(token, this);
        collectionStore = new PendingCollectionSync(token, this);
        contactHolder = new ContactStore(this);
        // The posted task runs later on the handler's thread, after construction has finished, and
        // works on the collections built just above.
        OnlyApplication.getInstance().getMainHandler().post(new CollectionSyncTask(this));
    }

    public UserInfo getContact() {
        return contactHolder.getContact();
    }

    public String getToken() {
        return this.token;
    }

    public void clearAccount() {
        // Clearing the contact calls back onContactCleared on this manager before the token is
        // touched.
        contactHolder.clearContact();

        final boolean wasLoggedIn = !TextUtils.isEmpty(token);
        this.token = null;
        final boolean isLoggedIn = !TextUtils.isEmpty(token);
        // Persisting null makes the next manager built from preferences start without a token as
        // well.
        PreferenceHelper.putString("PREFERENCE_KEY_MYSELF_TOKEN_ID", null);

        // backup
        final ArrayList<ThemePackageModel> originalThemeList = collectionStore.getPendingThemes();

        if (themeCollection != null) {
            themeCollection.release();
        }
        if (collectionStore != null) {
            collectionStore.detach();
        }

        // Both collections are rebuilt with the cleared token and synced at once, so the getters
        // return the new objects, and any reference held to an old one points at a released or
        // detached object.
        themeCollection = new ThemeCollection(token, this);
        themeCollection.syncRemoteThemes();
        collectionStore = new PendingCollectionSync(token, this);
        collectionStore.sync();

        if (!wasLoggedIn && isLoggedIn) {
            Log.v("AccountManager", "addCollection to the new contact");
            collectionStore.addAllThemes(originalThemeList);
        }

        onLocalThemesChanged();

        onPendingChanged();
    }

    public void refreshToken() {
        // No request is made when there is no token, which includes the state after clearAccount
        // has set it to null.
        if (!TextUtils.isEmpty(token)) {
            final String requestUrl = String.format(Locale.US, "%s?tokenId=%s", "https://api.example/user/refreshToken.do", token);
            final RefreshTokenCallback callback = new RefreshTokenCallback(this);
            final com.duowan.mobile.netroid.b.c request = new com.duowan.mobile.netroid.b.c(requestUrl, callback, (byte) 0);
            request.e();
            NetworkManager.getRequestQueue().a(request);
        }
    }

    public PendingCollectionSync getCollectionStore() {
        return collectionStore;
    }

    public ThemeCollection getThemeCollection() {
        return themeCollection;
    }

    @Override
    public void onPendingChanged() {
        for (Object listener : collections) {
        }
    }

    @Override
    public void onLocalThemesChanged() {
        for (Object listener : collections) {
        }
    }

    @Override
    public void onSyncFailed() {
        // Listeners are asked in insertion order, and the loop stops at the first one that returns
        // true, so later listeners never see an event that was already handled.
        for (Object listener : loginListeners) {
            if (((LoginListener) listener).onLoginChanged()) {
                break;
            }
        }
    }

    @Override
    public void onContactCleared() {
        for (Object listener : contactListeners) {
        }
    }
}
