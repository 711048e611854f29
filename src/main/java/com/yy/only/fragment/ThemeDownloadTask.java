/*
 * Downloads and installs one theme package, then fetches its missing fonts, as a state machine
 * stepped by processState. start enters CONFIG_INIT, which refreshes the typeface list;
 * ConfigLoadListener moves to DOWNLOAD_PACKAGE, which requests the package unless its file is
 * present, and ThemeDownloadListener moves to PACKAGE_INSTALL or PACKAGE_DOWNLOAD_FAIL.
 * PACKAGE_INSTALL replaces any earlier copy of the theme, and INSTALL_SUCCESS hands off to
 * prepareFonts and fontDownloadStep. The failure, font and success cases lead to NOTIFY_RESULT,
 * which runs onSuccess or onFailure according to installed.
 */
package com.yy.only.fragment;

import android.view.View;
import android.widget.Toast;

import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.model.LockElementModel;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.install.ThemeManager;
import com.yy.only.storage.ThemeDao;
import com.yy.only.storage.ThemeHelper;
import com.yy.only.storage.ThemeProvider;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.Logger;
import com.yy.only.utils.NetworkManager;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.ZipExtractor;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

final class ThemeDownloadTask {
    final OnlineThemeListFragment fragment;

    /**
     * Values of state; processState only tests them for equality, and TASK_FINISH ends its loop.
     */
    static final int CONFIG_INIT = 0;
    static final int DOWNLOAD_PACKAGE = 1;
    static final int PACKAGE_INSTALL = 2;
    protected static final int PACKAGE_DOWNLOAD_FAIL = 3;
    protected static final int PACKAGE_INSTALL_FAIL = 4;
    protected static final int INSTALL_SUCCESS = 5;
    protected static final int DOWNLOAD_FONT_SUCCESS = 6;
    protected static final int SHOW_FONT_ERROR_INFO = 7;
    protected static final int NOTIFY_RESULT = 8;
    protected static final int TASK_FINISH = 9;

    /**
     * Request handle for the package download from NetworkManager.request; cancel() calls c() on
     * it and nulls it.
     */
    com.duowan.mobile.netroid.toolbox.e downloadCall;
    ThemePackageModel themePackage;
    /**
     * Handle for the font download in progress, null when none; both cancel paths stop it through
     * the typeface manager using currentFontId.
     */
    com.duowan.mobile.netroid.toolbox.e fontRequest;

    Runnable onCancelTask;
    Runnable onFailure;
    Runnable onSuccess;

    /**
     * extraSize is added to the package size in ThemeDownloadListener's progress denominator.
     */
    int extraSize;
    int themeSize;

    /**
     * cancelled is set by cancel() and read by the listeners before they change state;
     * processState itself does not check it.
     */
    int state;
    boolean cancelled;
    int currentFontId;
    /**
     * installed becomes true when PACKAGE_INSTALL succeeds and picks the callback in
     * NOTIFY_RESULT.
     */
    boolean dialogCancelled;
    boolean installed;

    public ThemeDownloadTask(OnlineThemeListFragment fragment,
                             ThemePackageModel pkg, Runnable onCancelTask, Runnable onFailure,
                             Runnable onSuccess) {
        this.fragment = fragment;
        this.cancelled = false;
        this.dialogCancelled = false;
        this.installed = false;

        this.themePackage = pkg;
        this.onCancelTask = onCancelTask;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    /**
     * Flags the task so pending listener callbacks stop advancing it, stops the package request
     * and any running font download, then runs onCancelTask.
     */
    public final void cancel() {
        cancelled = true;

        if (downloadCall != null) {
            downloadCall.c();
            downloadCall = null;
        }

        if (fontRequest != null) {
            OnlineThemeListFragment.getTypefaceManager(fragment).cancelDownload(currentFontId);
            fontRequest = null;
        }

        if (onCancelTask != null) {
            onCancelTask.run();
        }
    }

    public final void start() {
        state = CONFIG_INIT;
        processState();
    }

    /**
     * Runs states back to back until a case sets stop, meaning an asynchronous step was started,
     * or state reaches TASK_FINISH; the callbacks that finish those steps set state and call
     * processState again. The loop exits on nothing else, so each case has to advance state or set
     * stop.
     */
    final void processState() {
        boolean stop = false;

        do {
            switch (state) {
                case CONFIG_INIT:
                    OnlineThemeListFragment.getTypefaceManager(fragment).updateList(new ConfigLoadListener(
                            this));
                    stop = true;
                    break;
                case DOWNLOAD_PACKAGE:
                    int extraSize;

                    // extraSize estimates the font bytes still to fetch: the pending typeface size
                    // from the package's extra info, or a tenth of the package size, e.g. 200,000
                    // for a 2,000,000-byte package.
                    if (themePackage.getExtraInfo() != null) {
                        extraSize = OnlineThemeListFragment.getPendingTypefaceSize(fragment, themePackage
                                .getExtraInfo().typefaceIds);
                    } else {
                        extraSize = (int) (themePackage.getSize() * 0.1f);
                    }

                    int themeSize = themePackage.getSize();

                    // An estimate over the limit, 3 MiB (3,145,728 bytes) on wifi or 500 KiB
                    // (512,000 bytes) otherwise, counts as 0; prepareFonts applies the same limits
                    // to the actual missing fonts.
                    if (fragment.wifiConnected) {
                        if (extraSize > 3 * 1024 * 1024) {
                            extraSize = 0;
                        }
                    } else {
                        if (extraSize > 500 * 1024) {
                            extraSize = 0;
                        }
                    }

                    fragment.updateProgress(20);
                    this.extraSize = extraSize;
                    this.themeSize = themeSize;

                    // A package file already on disk skips the request and is installed in the
                    // same loop pass.
                    if (OnlineThemeListFragment.themeFileExists(themePackage
                            .getThemeID())) {
                        state = PACKAGE_INSTALL;
                        break;
                    }

                    String themeId = themePackage.getThemeID();
                    String url = themePackage.getDownloadUrl();

                    ThemeDownloadListener listener = new ThemeDownloadListener(this,
                            fragment.getActivity());

                    // The listener gets the result asynchronously and moves the state on, so the
                    // loop stops here.
                    downloadCall = NetworkManager.request(StoragePaths.getThemePackageFile(
                            themeId), url, listener);
                    stop = true;


                    break;
                case PACKAGE_INSTALL:
                    Logger.info("downloadsuccess");

                    ThemePackageModel pkg = themePackage;
                    String id = pkg.getThemeID();

                    // 安装之前先删除文件残留
                    StoragePaths.deleteRecursively(StoragePaths
                            .getAppThemeDirFor(id));
                    StoragePaths.deleteRecursively(StoragePaths
                            .getThemeDirFor(id));

                    // A model holding only the id and fixed values suffices to check whether the
                    // theme is applied and to delete its stored record; an applied theme is
                    // switched to NO_THEME_ID before removal.
                    ThemeManager.getInstance();
                    ThemeModel temp = new ThemeModel();
                    temp.themeID = id;
                    temp.downloadSize = 0;
                    temp.packDirType = 0;
                    temp.status = 3;

                    if (ThemeManager.isThemeApplied(temp)) {
                        ThemeManager.switchTheme("NO_THEME_ID");
                    }

                    ThemeDao.deleteTheme(OnlyApplication.getInstance(),
                            ThemeProvider.getLocalThemeUri(OnlyApplication.getInstance()),
                            temp);
                    ThemeManager.deleteTheme(id);

                    // Extraction goes to getThemeDirectory() when external storage is mounted,
                    // else to getAppThemeDir(); the same flag picks packDirType 3 or 2 below.
                    boolean isExternal = StoragePaths
                            .isExternalStorageMounted();
                    String updateBaseDir;

                    if (isExternal) {
                        updateBaseDir = StoragePaths.getThemeDirectory();
                    } else {
                        updateBaseDir = StoragePaths.getAppThemeDir();
                    }

                    StoragePaths.createThemeDirectories(id);

                    // A failed unzip, or a bin file that does not parse into a StageModel, ends in
                    // PACKAGE_INSTALL_FAIL.
                    boolean ret = ZipExtractor.unzip(
                            StoragePaths.getThemePackageFile(id), updateBaseDir,
                            null);

                    if (ret) {
                        StageModel stage = StageModel.fromFile(StoragePaths
                                .getThemeBinFile(id));

                        if (stage != null) {
                            LockElementModel lockElement = stage.getLockElementModel();

                            if (lockElement != null) {
                                lockElement.updatePassword(null);
                            }

                            // This ThemeModel local is scoped to the stage block, so installed =
                            // true further down sets the boolean field, not this object.
                            ThemeModel installed = ThemeManager.getInstance()
                                    .createTheme(stage, id);

                            if (isExternal) {
                                installed.packDirType = 3;
                            } else {
                                installed.packDirType = 2;
                            }

                            // packDirType is set before saveStage; catagory, the time, extra info,
                            // URLs and lol flag are set afterwards and passed to
                            // ThemeDao.updateThemeInfo.
                            ThemeHelper.saveStage(installed);

                            installed.catagory = 2;
                            Date date = new Date();
                            installed.updateTime = date.getTime();

                            installed.extra = pkg.getExtraInfo();

                            installed.coverURL = pkg.getThumbUrl();
                            installed.thumbURL = pkg.getSmallThumbUrl();
                            installed.downloadURL = pkg.getDownloadUrl();
                            installed.mLol = pkg.isLol();

                            ThemeDao.updateThemeInfo(OnlyApplication
                                            .getInstance(),
                                    ThemeProvider.getLocalThemeUri(OnlyApplication.getInstance()),
                                    installed);

                            Logger.info("Install theme success, themeID:"
                                    + installed.themeID);

                        } else {
                            ret = false;
                        }
                    }

                    if (ret == false) {
                        Logger.error("Install theme fail, themeID:" + id);
                    }

                    // The package file is deleted whether install succeeded or not, so a retry
                    // downloads it again, since DOWNLOAD_PACKAGE skips the request only when the
                    // file exists.
                    StoragePaths.deleteRecursively(StoragePaths
                            .getThemePackageFile(id));

                    if (ret == false) {
                        state = PACKAGE_INSTALL_FAIL;
                    } else {
                        installed = true;
                        state = INSTALL_SUCCESS;
                    }

                    break;
                case PACKAGE_DOWNLOAD_FAIL:
                    // installed is forced false so NOTIFY_RESULT runs onFailure.
                    installed = false;
                    state = NOTIFY_RESULT;
                    Toast.makeText(
                            fragment.getActivity(),
                            fragment.getActivity().getString(
                                    R.string.theme_download_fail),
                            Toast.LENGTH_LONG).show();
                    break;
                case PACKAGE_INSTALL_FAIL:
                    Toast.makeText(
                            fragment.getActivity(),
                            fragment.getActivity().getString(
                                    R.string.theme_install_fail),
                            Toast.LENGTH_LONG).show();
                    state = NOTIFY_RESULT;
                    break;
                case INSTALL_SUCCESS:
                    // prepareFonts returns true when it has handed off to the dialog or a posted
                    // download, ending this loop, and false when it already set the next state.
                    stop = prepareFonts();
                    break;
                case DOWNLOAD_FONT_SUCCESS:
                    state = NOTIFY_RESULT;
                    break;
                case SHOW_FONT_ERROR_INFO:
                    Toast.makeText(
                            fragment.getActivity(),
                            fragment.getActivity().getString(
                                    R.string.font_download_fail_tips),
                            Toast.LENGTH_SHORT).show();

                    state = NOTIFY_RESULT;
                    break;
                case NOTIFY_RESULT:
                    // ThemeDownloadListener's percentage stays below 100 whenever extraSize is
                    // positive, so success sets 100 here.
                    if (installed) {
                        fragment.updateProgress(100);
                    }

                    if (installed) {
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                    } else {
                        if (onFailure != null) {
                            onFailure.run();
                        }
                    }

                    state = TASK_FINISH;
                    break;
                default:
                    break;
            }

            if (stop || state == TASK_FINISH) {
                break;
            }
        } while (true);
    }

    /**
     * Works out which of the installed theme's fonts still need downloading. Returns false after
     * setting a state the loop can continue with (theme not loadable, no fonts, or all available)
     * and true after starting asynchronous work: a confirmation dialog when the missing total
     * exceeds the network limit, otherwise a posted download.
     */
    private boolean prepareFonts() {
        ThemeModel theme = ThemeManager.getInstance().loadTheme(
                themePackage.getThemeID());
        // installed is already true, so a theme that cannot be reloaded still reports success
        // without fonts.
        if (theme == null) {
            state = NOTIFY_RESULT;
            return false;
        }

        // 获得字体Id
        Set<Integer> fontIDSet = theme.getStageModel().getTypefaceIdsSet();

        if (fontIDSet == null || fontIDSet.isEmpty()) {
            state = DOWNLOAD_FONT_SUCCESS;
            return false;
        }

        ArrayList<Integer> fontList = new ArrayList<Integer>();
        ArrayList<Integer> fonts = new ArrayList<Integer>();

        fontList.addAll(fontIDSet);

        boolean finished = true;
        int fontSize = 0;

        // Only fonts the typeface manager lacks are queued, and only their sizes count toward
        // fontSize.
        for (int i = 0; i < fontList.size(); i++) {
            int fontID = fontList.get(i);
            if (!OnlineThemeListFragment.getTypefaceManager(fragment).isTypefaceAvailable(fontID)) {
                fontSize += OnlineThemeListFragment.getTypefaceManager(fragment).getSize(fontID);
                fonts.add(fontID);
                finished = false;
            }
        }

        if (finished) {
            state = DOWNLOAD_FONT_SUCCESS;
            return false;
        }

        int limit;

        if (fragment.wifiConnected) {
            limit = 3 * 1024 * 1024;
        } else {
            limit = 500 * 1024;
        }

        // Strictly greater: missing fonts of 1.5 MiB and 2 MiB on wifi total 3.5 MiB and prompt,
        // while exactly 3 MiB downloads without asking.
        if (fontSize > limit) {
            // The dialog is created, given its cancel listener and shown before its views are
            // reconfigured below; cancelRunnable cancels it, firing DownloadCancelListener, and
            // confirmRunnable resets progress and calls startFontDownload.
            fragment.updateProgress(100);
            OnlineThemeListFragment.createDownloadDialog(fragment);
            fragment.downloadProgress.dialog.setOnCancelListener(new DownloadCancelListener(this));
            fragment.downloadProgress.dialog.show();
            // fontSize is shown in MiB, e.g. 3,670,016 bytes formats as 3.5.
            String tip = String.format(fragment.getActivity().getString(
                    R.string.download_font_tips), fontSize / 1024f / 1024f);
            // Switch the dialog from progress mode to the confirmation tips
            ThemeDownloadDialog holder = fragment.downloadProgress;
            CancelDialogRunnable cancelRunnable = new CancelDialogRunnable(this);
            FontDownloadRunnable confirmRunnable = new FontDownloadRunnable(
                    this, fontSize, fonts);
            holder.actionContainer.setVisibility(View.VISIBLE);
            holder.downloadCompleteView.setVisibility(View.INVISIBLE);
            holder.closeButton.setVisibility(View.INVISIBLE);
            holder.progressText.setVisibility(View.INVISIBLE);
            holder.hintMessage.setText(tip);
            holder.cancelButton.setOnClickListener(new FontTipsCancelClickListener(holder, cancelRunnable));
            holder.confirmButton.setOnClickListener(new FontTipsConfirmClickListener(holder, confirmRunnable));
        } else {
            startFontDownload(fontSize, fonts);
        }

        // Returned on both paths, so the loop stops and resumes only from a later callback.
        return true;
    }

    /**
     * Posts the chain start to the main handler, so fontDownloadStep, which can call processState,
     * runs later instead of inside the current processState call.
     */
    final void startFontDownload(final int size, final ArrayList<Integer> list) {
        OnlyApplication.getInstance().getMainHandler().post(new FontStartRunnable(this, size, list));
    }

    /**
     * Downloads list entries one at a time from index: the typeface callback gets index + 1, and a
     * null request posts FontNextStepRunnable with index + 1. Past the end it sets
     * DOWNLOAD_FONT_SUCCESS and re-enters processState, so an empty list finishes at once.
     * totalSize and offset are only passed along.
     */
    static void fontDownloadStep(ThemeDownloadTask task, final int totalSize, final int offset,
                                 final ArrayList<Integer> list, int index) {
        if (index >= list.size()) {
            task.state = DOWNLOAD_FONT_SUCCESS;
            task.processState();
            return;
        }

        int id = list.get(index);

        task.fontRequest = OnlineThemeListFragment.getTypefaceManager(task.fragment)
                .download(id,
                        new FontDownloadCallback(task,
                                totalSize, offset, list,
                                index + 1));
        task.currentFontId = id;

        // A null request skips to the next font through the main handler rather than by direct
        // recursion.
        if (task.fontRequest == null) {
            OnlyApplication.getInstance().getMainHandler()
                    .post(new FontNextStepRunnable(task, totalSize, offset,
                            list, index + 1));
        }
    }
}
