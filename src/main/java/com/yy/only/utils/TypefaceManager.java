/*
 * Lazily created singleton that tracks the known typefaces, downloads and unpacks their font
 * files, and builds Typeface objects behind a small LRU cache. Three lists hold the state:
 * appTypefaces, from the server list or saved storage; thirdPartyTypefaces, from the saved index;
 * and allTypefaces, their merge, which the lookups by id use. Construction loads or migrates the
 * saved index and renames old font files to paths named by id. updateList refreshes appTypefaces
 * through FontListCallback. download starts a request whose DownloadListener and DownloadTask
 * update entries by id. Changes reach preferences through scheduleSave's delayed SaveTask.
 */
package com.yy.only.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;

import com.duowan.mobile.netroid.b.c;
import com.duowan.mobile.netroid.toolbox.e;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.storage.PreferenceHelper;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;

public final class TypefaceManager {
    /**
     * Paired by position with bundledFontIds: migrateFiles renames the i-th file to getFontPath of
     * the i-th id, so helvetica_neue.ttf becomes the file named -1.
     */
    private static final String[] bundledFileNames = new String[] { "hua_kang_wa_wa_jian_w5.ttf",
        "complete_in_him.ttf", "helvetica_neue.ttf" };

    private static final int[] bundledFontIds = new int[] { -3, -2, -1 };

    /**
     * While true, updateList sends a list request. FontListCallback sets it to false after a
     * fetch, and invalidateList sets it back to true. A second updateList before the first fetch
     * ends sends another request.
     */
    boolean idle = true;

    private Handler handler = new Handler();

    /**
     * Callbacks waiting for a fetch in progress; FontListCallback runs them all and then clears
     * the list.
     */
    ArrayList<ListCallback> pendingCallbacks;

    private ArrayList<Object> pendingObjects;

    private Context appContext;

    /**
     * Holds at most two created typefaces; a third one evicts the least recently used.
     */
    private LruCache<Integer, Typeface> typefaceCache;

    private TypefaceProviderManager providers;

    private static TypefaceManager instance;

    ArrayList<TypefaceEntry> thirdPartyTypefaces;

    ArrayList<TypefaceEntry> appTypefaces;

    ArrayList<TypefaceEntry> allTypefaces;

    private NetworkImageLoader imageLoader = new NetworkImageLoader();

    /**
     * True while a SaveTask is posted, so repeated scheduleSave calls collapse into one write.
     */
    boolean saveScheduled = false;

    private TypefaceManager(Context context) {
        // Keeping the application context stops the singleton from holding an Activity alive.
        appContext = context.getApplicationContext();
        appTypefaces = new ArrayList<>();
        thirdPartyTypefaces = new ArrayList<>();
        allTypefaces = new ArrayList<>();
        pendingObjects = new ArrayList<>();
        pendingCallbacks = new ArrayList<>();
        typefaceCache = new LruCache<>(2);
        providers = new TypefaceProviderManager();
        // The lists above must exist before loadIndex fills them.
        loadIndex();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance.
     */
    public static TypefaceManager getInstance(Context context) {
        if (instance == null) {
            instance = new TypefaceManager(context);
        }
        return instance;
    }

    /**
     * Creates the third_party and fallback subdirectories under the typeface directory; mkdirs on
     * existing directories changes nothing.
     */
    public static void createDirectories() {
        String thirdPartyDir = StoragePaths.getTypefaceDir() + "/third_party/";
        new File(thirdPartyDir).mkdirs();
        String fallbackDir = getFallbackDir();
        new File(fallbackDir).mkdirs();
    }

    private void loadIndex() {
        Gson gson = new Gson();
        String json = PreferenceHelper.getString("PREFS_KEY_TYPEFACE_INDEXER_JSON", "");
        // No stored JSON means the old storage must be migrated: an index file if one exists,
        // otherwise the legacy typeface preferences.
        if (TextUtils.isEmpty(json)) {
            // migrate from the index file or the old preferences
            String indexPath = StoragePaths.getTypefaceDir() + "index";
            File indexFile = new File(indexPath);
            if (indexFile.exists()) {
                loadIndexFile(indexFile);
                // Deleting the file after loading means this migration runs only once.
                indexFile.delete();
            } else {
                // Legacy entries become app typefaces, and the typeface preference file is then
                // wiped so it is not read again.
                loadLegacyPrefs("KEY_SERIALIZED_JSON", appTypefaces);
                SharedPreferences.Editor editor = appContext.getSharedPreferences("typeface", Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
            }
            // Writes what was just migrated in the current preference format.
            scheduleSave();
        } else {
            // Malformed stored JSON is ignored, and the lists stay empty.
            try {
                TypefaceIndex index = gson.fromJson(json, TypefaceIndex.class);
                if (index != null) {
                    if (index.appInfos != null) {
                        for (TypefaceInfo info : index.appInfos) {
                            if (info != null) {
                                TypefaceEntry entry = new TypefaceEntry(this);
                                entry.info = info;
                                appTypefaces.add(entry);
                            }
                        }
                    }
                    if (index.thirdPartyInfos != null) {
                        for (TypefaceInfo info : index.thirdPartyInfos) {
                            if (info != null) {
                                TypefaceEntry entry = new TypefaceEntry(this);
                                entry.info = info;
                                thirdPartyTypefaces.add(entry);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        // Files are renamed before the merge, and the thumbnail cleanup below walks allTypefaces,
        // so it needs rebuildAllList to run first.
        migrateFiles();
        rebuildAllList();
        // thumbnails of an older version are deleted once
        if (PreferenceHelper.getInt("PREFS_KEY_TYPEFACE_THUMBNAIL_VERSION") != 2) {
            // For each merged id, deletes the file thumb_<id> in the typeface directory, for
            // example thumb_12 for id 12.
            for (TypefaceEntry entry : allTypefaces) {
                int id = entry.info.id;
                String thumbPath = StoragePaths.getTypefaceDir() + "thumb_" + id;
                File thumbFile = new File(thumbPath);
                if (thumbFile.exists()) {
                    thumbFile.delete();
                }
            }
            PreferenceHelper.putInt("PREFS_KEY_TYPEFACE_THUMBNAIL_VERSION", 2);
        }
    }

    // moves font files to the paths named by their ids
    private void migrateFiles() {
        // A file moves only when the target is missing and the source exists, so a font already at
        // the id path is never overwritten.
        boolean moved = false;
        for (int i = 0; i < bundledFontIds.length; i++) {
            int id = bundledFontIds[i];
            String oldPath = StoragePaths.getTypefaceDir() + bundledFileNames[i];
            String newPath = getFontPath(id);
            if (!TextUtils.isEmpty(oldPath) && oldPath.compareTo(newPath) != 0) {
                File oldFile = new File(oldPath);
                File newFile = new File(newPath);
                if (!newFile.exists() && oldFile.exists()) {
                    oldFile.renameTo(newFile);
                    moved = true;
                }
            }
        }
        for (TypefaceEntry entry : appTypefaces) {
            int id = entry.info.id;
            String oldPath = entry.info.localPath;
            String newPath = getFontPath(id);
            if (!TextUtils.isEmpty(oldPath) && oldPath.compareTo(newPath) != 0) {
                File oldFile = new File(oldPath);
                File newFile = new File(newPath);
                if (!newFile.exists() && oldFile.exists()) {
                    oldFile.renameTo(newFile);
                    moved = true;
                }
            }
            // localPath is set to the id path even when nothing moved, so every app entry points
            // to getFontPath(id) afterwards.
            entry.info.localPath = newPath;
        }
        if (moved) {
            scheduleSave();
        }
    }

    public final void markProvidersDirty() {
        providers.markDirty();
    }

    /**
     * Reads either of two legacy formats. One is a JSON array of infos under key. The other is one
     * preference per typeface, keyed by its numeric id with a JSON info value; for example, key 12
     * gives an info with id 12. Keys that are not numbers are skipped through the
     * NumberFormatException catch.
     */
    private void loadLegacyPrefs(String key, ArrayList<TypefaceEntry> list) {
        Gson gson = new Gson();
        SharedPreferences prefs = appContext.getSharedPreferences("typeface", Context.MODE_PRIVATE);
        String json = prefs.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            for (String name : prefs.getAll().keySet()) {
                TypefaceEntry entry = new TypefaceEntry(this);
                try {
                    int id = Integer.parseInt(name);
                    TypefaceInfo info = gson.fromJson(prefs.getString(name, ""), TypefaceInfo.class);
                    info.id = id;
                    entry.info = info;
                    list.add(entry);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            TypefaceInfo[] infos = gson.fromJson(json, TypefaceInfo[].class);
            if (infos != null) {
                for (TypefaceInfo info : infos) {
                    if (info != null) {
                        TypefaceEntry entry = new TypefaceEntry(this);
                        entry.info = info;
                        list.add(entry);
                    }
                }
            }
        }
    }

    /**
     * Reads the same TypefaceIndex shape from a file into the two lists. Any failure is swallowed,
     * leaving whatever was added so far, and the reader is closed in finally.
     */
    private void loadIndexFile(File file) {
        Gson gson = new Gson();
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            TypefaceIndex index = gson.fromJson(new JsonReader(reader),
                    TypefaceIndex.class);
            if (index != null) {
                if (index.appInfos != null) {
                    for (TypefaceInfo info : index.appInfos) {
                        if (info != null) {
                            TypefaceEntry entry = new TypefaceEntry(this);
                            entry.info = info;
                            appTypefaces.add(entry);
                        }
                    }
                }
                if (index.thirdPartyInfos != null) {
                    for (TypefaceInfo info : index.thirdPartyInfos) {
                        if (info != null) {
                            TypefaceEntry entry = new TypefaceEntry(this);
                            entry.info = info;
                            thirdPartyTypefaces.add(entry);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Calls made within the 2000 ms window share one SaveTask, which saves the lists as they are
     * when it runs.
     */
    final void scheduleSave() {
        if (!saveScheduled) {
            saveScheduled = true;
            handler.postDelayed(new SaveTask(this), 2000L);
        }
    }

    /**
     * App entries come first and win on duplicate ids. For example, app ids {1, 2} and third-party
     * ids {2, 5} give the merged list [1, 2 from app, 5].
     */
    final void rebuildAllList() {
        allTypefaces.clear();
        allTypefaces.addAll(appTypefaces);
        for (TypefaceEntry entry : thirdPartyTypefaces) {
            boolean exists = false;
            for (TypefaceEntry existing : allTypefaces) {
                if (existing.info.id == entry.info.id) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                allTypefaces.add(entry);
            }
        }
        scheduleSave();
        for (Object pending : pendingObjects) {
        }
    }

    /**
     * Linear scan that returns the first position with this id in allTypefaces, or -1.
     */
    final int indexOf(int id) {
        for (int i = 0; i < allTypefaces.size(); i++) {
            if (allTypefaces.get(i).info.id == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * False for an index out of range or an empty path; otherwise true when the file exists.
     */
    private boolean isFileAvailable(int index) {
        if (index >= 0 && index < allTypefaces.size()) {
            String path = allTypefaces.get(index).info.localPath;
            return TextUtils.isEmpty(path) ? false : new File(path).exists();
        }
        return false;
    }

    /**
     * Id 0 always counts as available, and getTypeface returns null for it. A listed entry whose
     * file is missing, like an unlisted id, falls back to checking the fallback directory.
     */
    public final boolean isTypefaceAvailable(int id) {
        if (id == 0) {
            return true;
        }
        for (int i = 0; i < allTypefaces.size(); i++) {
            if (allTypefaces.get(i).info.id == id) {
                if (isFileAvailable(i)) {
                    return true;
                }
                break;
            }
        }
        return new File(getFallbackPath(id)).exists();
    }

    /**
     * Acts only when a task handle exists. It clears the handle and the listeners, so removed
     * callbacks get no further events and a later download() starts a new request.
     */
    public final void cancelDownload(int id) {
        int index = indexOf(id);
        if (index >= 0 && index < allTypefaces.size() && allTypefaces.get(index).downloadTask != null) {
            allTypefaces.get(index).downloadTask.c();
            allTypefaces.get(index).downloadTask = null;
            allTypefaces.get(index).listeners.clear();
        }
    }

    /**
     * Returns 0 for an id that is not in allTypefaces.
     */
    public final int getSize(int id) {
        int index = indexOf(id);
        return index >= 0 && index < allTypefaces.size() ? allTypefaces.get(index).info.size : 0;
    }

    /**
     * Returns 0 for an unknown id; otherwise the last stored value, from 0 to 100.
     */
    public final int getProgress(int id) {
        int index = indexOf(id);
        return index >= 0 && index < allTypefaces.size() ? allTypefaces.get(index).progress : 0;
    }

    /**
     * When the list is already fetched, it posts the callback to run on the next loop and returns
     * null. Otherwise it queues the callback for FontListCallback and sends a list request with
     * fixed paging, locale and version parameters.
     */
    public final c updateList(ListCallback callback) {
        c request;
        if (!idle) {
            handler.post(new CallbackRunnable(this, callback));
            request = null;
        } else {
            pendingCallbacks.add(callback);
            FontListCallback listener = new FontListCallback(this);
            String url = String.format(Locale.US, "%s?index=%d&count=%d&all=%d&lang=%s&version=%s",
                    "http://api.example/font/getFontList.do", 0, 100, 1,
                    LolboxApi.getLocale(), "1.4.3");
            request = new c(url, listener, (byte) 0);
            request.e();
            NetworkManager.getRequestQueue().a(request);
        }
        return request;
    }

    /**
     * Forces the next updateList to fetch from the server again.
     */
    public final void invalidateList() {
        idle = true;
    }

    private static String getFallbackDir() {
        return StoragePaths.getTypefaceDir() + "/fallback/";
    }

    /**
     * For example, id 12 gives the typeface directory followed by /fallback/12.
     */
    private static String getFallbackPath(int id) {
        return getFallbackDir() + id;
    }

    /**
     * For example, id 12 gives the typeface directory followed by 12, and id -1 gives it followed
     * by -1.
     */
    public static String getFontPath(int id) {
        return StoragePaths.getTypefaceDir() + id;
    }

    /**
     * Returns null for an unknown id. If the font file is already present, it calls onComplete at
     * once and returns null. Without a download URL it returns null and never calls the callback.
     * During a running download it adds the callback and returns the existing task. Otherwise it
     * starts a new request.
     */
    public final e download(int id, DownloadCallback callback) {
        int index = indexOf(id);
        e task;
        if (index >= 0 && index < allTypefaces.size()) {
            if (isFileAvailable(index)) {
                callback.onComplete(id);
                task = null;
            } else if (allTypefaces.get(index).info.downloadUrl == null) {
                task = null;
            } else {
                allTypefaces.get(index).listeners.add(callback);
                if (allTypefaces.get(index).downloadTask != null) {
                    task = allTypefaces.get(index).downloadTask;
                } else {
                    TypefaceEntry entry = allTypefaces.get(index);
                    int typefaceId = entry.info.id;
                    // For a URL ending in /fonts/abc.zip the archive is saved as abc.zip in the
                    // typeface directory; a null segment becomes the file name null.
                    String fileName = Uri.parse(entry.info.downloadUrl).getLastPathSegment();
                    String savePath = StoragePaths.getTypefaceDir() + new File(String.valueOf(fileName)).getName();
                    entry.downloading = true;
                    entry.downloadTask = NetworkManager.request(savePath, entry.info.downloadUrl,
                            new DownloadListener(this, typefaceId, savePath), false);
                    task = allTypefaces.get(index).downloadTask;
                }
            }
        } else {
            task = null;
        }
        return task;
    }

    /**
     * Id 0 gives null. Otherwise the cache is tried first, then the local path of each entry with
     * this id, then the fallback file. Typeface.createFromFile throws a RuntimeException when a
     * file can't be loaded. That moves the search on, and when all attempts fail the result is
     * null and nothing is cached.
     */
    public final Typeface getTypeface(int id) {
        Typeface typeface;
        if (id == 0) {
            typeface = null;
        } else {
            typeface = typefaceCache.get(id);
            if (typeface == null) {
                for (int i = 0; i < allTypefaces.size(); i++) {
                    if (id == allTypefaces.get(i).info.id) {
                        try {
                            typeface = Typeface.createFromFile(allTypefaces.get(i).info.localPath);
                            typefaceCache.put(id, typeface);
                            return typeface;
                        } catch (RuntimeException ex) {
                        }
                    }
                }
                try {
                    typeface = Typeface.createFromFile(getFallbackPath(id));
                    typefaceCache.put(id, typeface);
                } catch (Exception ex) {
                    typeface = null;
                }
            }
        }
        return typeface;
    }
}
