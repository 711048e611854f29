/*
 * Runnable that SaveTask's caller, scheduleSave, posts after a delay. It copies the info of every
 * app and third-party entry into a TypefaceIndex and writes it as JSON to preferences.
 * allTypefaces is not stored, because it is rebuilt from those two lists on load.
 */
package com.yy.only.utils;

import com.google.gson.Gson;
import com.yy.only.storage.PreferenceHelper;

final class SaveTask implements Runnable {

    final TypefaceManager manager;

    SaveTask(TypefaceManager typefaceManager) {
        this.manager = typefaceManager;
    }

    public final void run() {
        Gson gson = new Gson();
        TypefaceIndex indexer = new TypefaceIndex();

        // The lists are read when the task runs, so every change made before then is included.
        indexer.appInfos = new TypefaceInfo[manager.appTypefaces.size()];
        for (int i = 0; i < manager.appTypefaces.size(); i++) {
            indexer.appInfos[i] = manager.appTypefaces.get(i).info;
        }

        indexer.thirdPartyInfos = new TypefaceInfo[manager.thirdPartyTypefaces.size()];
        for (int i = 0; i < manager.thirdPartyTypefaces.size(); i++) {
            indexer.thirdPartyInfos[i] = manager.thirdPartyTypefaces.get(i).info;
        }

        PreferenceHelper.putString("PREFS_KEY_TYPEFACE_INDEXER_JSON", gson.toJson(indexer,
                TypefaceIndex.class));
        // Clearing the flag lets the next scheduleSave post a new task; changes made after this
        // point need that new task.
        manager.saveScheduled = false;
    }
}
