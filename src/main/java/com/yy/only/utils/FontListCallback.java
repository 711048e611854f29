/*
 * Handles the font list fetch that TypefaceManager.updateList starts. It parses the server JSON
 * into FontModel objects and turns each one into a TypefaceEntry. It then replaces appTypefaces
 * and rebuilds the merged list. Errors are only logged. Its final method marks the list as fetched
 * and runs the callbacks that updateList queued.
 */
package com.yy.only.utils;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;
import com.yy.only.diy.model.FontModel;
import com.yy.only.lolbox.LolboxApi;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

final class FontListCallback extends p {

    final TypefaceManager manager;

    FontListCallback(TypefaceManager typefaceManager) {
        this.manager = typefaceManager;
    }

    public final void a(Object obj) {
        JSONObject json = (JSONObject) obj;
        ArrayList<FontModel> fonts = LolboxApi.parseFonts(json);
        ArrayList<TypefaceEntry> entries = new ArrayList<>();
        // An empty parse result leaves the current appTypefaces untouched instead of clearing
        // them.
        if (!fonts.isEmpty()) {
            manager.appTypefaces.clear();
            for (FontModel font : fonts) {
                TypefaceEntry entry = new TypefaceEntry(manager);
                entry.info.id = font.getId();
                entry.info.name = font.getName();
                entry.info.thumbUrl = font.getThumbUrl();
                entry.info.downloadUrl = font.getDownloadUrl();
                entry.info.size = font.getSize();
                // The local path defaults to the file named by the id; an already known entry with
                // the same id keeps its own thumbPath and localPath.
                entry.info.localPath = TypefaceManager.getFontPath(entry.info.id);
                for (TypefaceEntry existing : manager.allTypefaces) {
                    if (existing.info.id == entry.info.id) {
                        entry.info.thumbPath = existing.info.thumbPath;
                        entry.info.localPath = existing.info.localPath;
                        break;
                    }
                }
                entries.add(entry);
            }

            // The new entries start with downloading false and no listeners. In-flight downloads
            // still find them, because DownloadListener and DownloadTask look entries up by id.
            manager.appTypefaces.addAll(entries);
            manager.rebuildAllList();
        }
    }

    public final void a(NetroidError error) {
        String message = "";
        if (error != null)
            message = "" + error.getMessage();
        Log.i("typeface manager", message);
    }

    /**
     * Sets idle to false, so later updateList calls answer from memory. Then it notifies every
     * queued callback and clears the queue, whether or not the parse succeeded.
     */
    public final void a() {
        manager.idle = false;
        Log.i("typeface manager", "update list finish");
        for (Iterator iterator = manager.pendingCallbacks.iterator(); iterator.hasNext();) {
            ((ListCallback) iterator.next()).onListUpdated();
        }
        manager.pendingCallbacks.clear();
    }
}
