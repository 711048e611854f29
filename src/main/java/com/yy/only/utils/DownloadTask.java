/*
 * Unpacks a downloaded font archive off the main thread and then updates the typeface entry on the
 * main thread. The background step extracts the zip into the typeface directory and deletes the
 * archive. When exactly one file came out, it renames that file to the font path for the id. The
 * final step either marks the entry failed or stores the new local path and reports completion to
 * every listener.
 */
package com.yy.only.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

final class DownloadTask extends AsyncTask {

    final DownloadListener listener;

    DownloadTask(DownloadListener downloadListener) {
        this.listener = downloadListener;
    }

    protected final Object doInBackground(Object params[]) {
        String result = null;
        // The only parameter is the archive path that DownloadListener passes.
        String zipPath = ((String[]) params)[0];
        String fontPath = TypefaceManager.getFontPath(listener.typefaceId);
        ArrayList extractedFiles = new ArrayList();

        ZipExtractor.unzip(zipPath, StoragePaths.getTypefaceDir(), extractedFiles);
        // The archive is deleted whether or not the extraction produced a usable font.
        StoragePaths.deleteRecursively(zipPath);
        // Zero files or several files both leave the result null, which onPostExecute treats as a
        // failure.
        if (extractedFiles.size() == 1) {
            (new File(StoragePaths.getTypefaceDir() + (String) extractedFiles.get(0)))
                    .renameTo(new File(fontPath));
            result = fontPath;
        }

        return result;
    }

    protected final void onPostExecute(Object obj) {
        String path = (String) obj;
        int i;
        ArrayList<DownloadCallback> callbacks;
        // A null or empty path is a failure; the entry is reset and its listeners are notified,
        // the same way DownloadListener handles a network error.
        if (TextUtils.isEmpty(path)) {
            i = listener.manager.indexOf(listener.typefaceId);
            if (i != -1) {
                listener.manager.allTypefaces.get(i).downloading = false;
                listener.manager.allTypefaces.get(i).downloadTask = null;
                callbacks = new ArrayList<DownloadCallback>();
                callbacks.addAll(listener.manager.allTypefaces.get(i).listeners);
                for (DownloadCallback callback : callbacks) {
                    callback.onFailed();
                }

                listener.manager.allTypefaces.get(i).listeners.clear();
            }
        } else {
            i = listener.manager.indexOf(listener.typefaceId);
            if (i != -1) {

                listener.manager.allTypefaces.get(i).info.localPath = path;
                listener.manager.allTypefaces.get(i).downloading = false;
                listener.manager.allTypefaces.get(i).downloadTask = null;
                // Persists the new localPath through the delayed, coalesced save.
                listener.manager.scheduleSave();
                listener.manager.allTypefaces.get(i).progress = 100;
                callbacks = new ArrayList<DownloadCallback>();
                callbacks.addAll(listener.manager.allTypefaces.get(i).listeners);
                for (DownloadCallback callback : callbacks) {
                    // Each listener gets a final progress report with the stored size, and then
                    // completion.
                    callback.onProgress(listener.typefaceId,
                            listener.manager.allTypefaces.get(i).info.size);
                    callback.onComplete(listener.typefaceId);
                }
    
                // Listeners are one-shot; a later download() of this id finds the file and
                // completes at once.
                listener.manager.allTypefaces.get(i).listeners.clear();
            }
        }
    }
}
