/*
 * Reads a Gson-encoded list of AppAdModel entries from preferences when created. It exposes a
 * flag, set through markDirty, that marks the list for refresh. TypefaceManager creates one and
 * forwards markProvidersDirty to it.
 */
package com.yy.only.utils;

import android.os.Handler;

import com.google.gson.Gson;
import com.yy.only.ad.model.AppAdModel;
import com.yy.only.storage.PreferenceHelper;

import java.util.ArrayList;

public final class TypefaceProviderManager {
    private boolean needsRefresh;
    private Handler handler;
    private ArrayList<AppAdModel> providers;

    public TypefaceProviderManager() {
        needsRefresh = true;
        this.handler = new Handler();
        this.providers = new ArrayList();
        // Gson returns null for the empty default, and the guard below turns that into an empty
        // list.
        this.providers = new Gson().fromJson(
                PreferenceHelper.getString("PREFERENCE_KEY_3RD_PARTY_TYPEFACE_PROVIDERS", ""),
                new TypefaceProviderListType(this).getType());
        if (providers == null)
            providers = new ArrayList();
    }

    /**
     * Sets the refresh flag, which starts out true.
     */
    public final void markDirty() {
        this.needsRefresh = true;
    }
}
