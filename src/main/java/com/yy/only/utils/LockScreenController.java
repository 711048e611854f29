/*
 * Builds the themed lock screen as system overlay windows and checks passwords entered on it. The
 * constructor loads the theme by id and, if it has a lock whose password demands are met,
 * initStage assembles the root view, stage, tool panel and first-run guides; show() then attaches
 * the root view and a status-bar mask to the window manager and installs touch and back-key
 * handlers. The lock element reports entered text to onInputPasswordComplete, which on success
 * calls the done callback and after repeated failures offers backup-password help. hideWindow
 * removes the windows with optional vibration and sound, and release() tears the stage down.
 */
package com.yy.only.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.Element;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.element.lock.LockElement;
import com.yy.only.diy.element.lock.LockElementEventListener;
import com.yy.only.diy.element.plugin.LoLPluginElement;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.lockscreen.secondscreen.view.LockScreenRootView;
import com.yy.only.lockscreen.secondscreen.view.ToolLineTwo;
import com.yy.only.lockscreen.secondscreen.view.ToolPanel;
import com.yy.only.report.ThemeReporter;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.storage.ThemeHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.BackupPasswordDialog;

public final class LockScreenController implements LockElementEventListener {

    /**
     * Gets onDone after an accepted password; the manager supplies a ManagerUnlockAdapter that
     * dismisses the lock screen.
     */
    OnDoneCallback unlockListener;

    /**
     * Null unless the constructor's theme checks passed; hasStage() reports this, and show()
     * depends on it.
     */
    Stage stage;

    /**
     * Set from the stage in initStage; this controller stays its event listener until release()
     * detaches it.
     */
    private LockElement lockElement;

    /**
     * Root overlay view; whether it has a parent is what isShowing() tests.
     */
    LockScreenRootView mFloatingLockScreenContainer;

    ToolPanel toolPanel;

    private WindowManager mWindowManager;

    /**
     * Separate top window with the status bar's height, added by show() and removed by
     * hideWindow() together with the root view.
     */
    private View statusBarMask;

    private WindowManager.LayoutParams statusBarParams;

    private WindowManager.LayoutParams mWindowParams;

    private PopupWindow backupTipsPopup;

    /**
     * Created the first time a fourth failure finds a backup password, then reused.
     */
    BackupPasswordDialog backupPasswordDialog;

    private ValueAnimator toastAnimator;

    RelativeLayout toastLayout;

    private TextView toastText;

    /**
     * Unlock sound player; hideWindow stops and releases the previous one before making a new one.
     */
    MediaPlayer soundPlayer;

    /**
     * Consecutive wrong passwords; reset to 0 on success and when the fourth failure shows help.
     */
    private int wrongPasswordCount = 0;

    private ThemeModel theme;

    Handler handler = new Handler();

    private StageModel stageModel;

    String defaultPin = "2358";

    private String themeId;

    Context context;

    // Maps each value to the character at that offset from '0'
    static String digitsToString(int[] digits) {
        StringBuilder builder = new StringBuilder();
        for (int digit : digits) {
            builder.append((char) (digit + 48));
        }
        return builder.toString();
    }

    /**
     * Builds the stage only when the theme has a lock and either needs no password or has one set;
     * otherwise stage stays null and hasStage() returns false.
     */
    public LockScreenController(Context context, String themeId,
                                OnDoneCallback listener) {
        this.context = context;
        this.themeId = themeId;
        unlockListener = listener;

        theme = ThemeHelper.getTheme(themeId);
        stageModel = theme == null ? null : theme.getStageModel();

        if (stageModel != null && stageModel.hasLock()
                && (!stageModel.needsPassword() || theme.hasPassword())) {
            initStage(context);
        }
    }

    public final boolean hasStage() {
        return stage != null;
    }

    public final boolean isShowing() {
        return mFloatingLockScreenContainer != null
                && mFloatingLockScreenContainer.getParent() != null;
    }

    /**
     * Clears the app session cache only when it holds this theme, unhooks the lock element
     * listener, destroys the stage and releases the torch; attached windows are left to
     * hideWindow.
     */
    public final void release() {
        if (OnlyApplication.getInstance().getAppSession()
                .isCached(themeId)) {
            OnlyApplication.getInstance().getAppSession()
                    .clearCache();
        }
        if (lockElement != null) {
            lockElement.setLockElementEventListener(null);
            lockElement = null;
        }
        if (stage != null) {
            stage.destroy();
            stage = null;
        }
        // The tool panel exists only after initStage, so a controller that never built a stage
        // skips torch release.
        if (toolPanel != null) {
            ToolLineTwo.releaseTorch();
            releaseTorch();
        }
    }

    private void releaseTorch() {
        ToolLineTwo.releaseTorch();
    }

    /**
     * Requires initStage to have run: stage, toolPanel and the root view are used without null
     * checks, and the manager calls this only after hasStage(). Reapplies the notification bar
     * preference, attaches the windows if detached and installs new touch and back handlers.
     */
    public final void show() {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) OnlyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        }

        // 获取状态栏的高度，默认为50
        int statusBarHeight = 50;
        // getIdentifier returns 0 when the platform has no such dimension, which keeps the 50px
        // fallback.
        int resourceId = OnlyApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = OnlyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }

        // Mask window: top-aligned, status-bar tall, not focusable and allowed past screen limits,
        // so it takes no key input.
        if (statusBarParams == null) {
            statusBarParams = new WindowManager.LayoutParams();
            statusBarParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            statusBarParams.gravity = Gravity.TOP;
            statusBarParams.x = 0;
            statusBarParams.y = 0;
            statusBarParams.height = statusBarHeight;
            statusBarParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            statusBarParams.format = PixelFormat.TRANSLUCENT;
            statusBarParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        // Lock window: full screen, portrait, laid out in screen coordinates and hardware
        // accelerated; without FLAG_NOT_FOCUSABLE it can receive keys such as back.
        if (mWindowParams == null) {
            mWindowParams = new WindowManager.LayoutParams();
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            mWindowParams.format = PixelFormat.TRANSLUCENT;
            mWindowParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            mWindowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            mWindowParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            mWindowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // The preference defaults to true when unset, so the notification bar element is added
        // unless the user turned it off.
        if (PreferenceHelper.getBoolean(context.getString(R.string.allow_notification_permission), true)) {
            stage.addNotificationBarElementIfNeeded();
        } else {
            stage.removeNotificationBarElement();
        }

        // Each view is added only while detached, so repeated show() calls don't add it twice; a
        // failure is logged and show() carries on.
        try {
            if (mFloatingLockScreenContainer != null && mFloatingLockScreenContainer.getParent() == null) {
                Log.v("com.yy.only.LockScreen", "mWindowManager.addView");
                mWindowManager.addView(mFloatingLockScreenContainer, mWindowParams);
            }

            if (statusBarMask != null && statusBarMask.getParent() == null) {
                Log.v("com.yy.only.LockScreen", "mWindowManager.addStatusBarMaskView");
                mWindowManager.addView(statusBarMask, statusBarParams);
            }
        } catch (Exception e) {
            Logger.error("ShowFloatWindow Fail");
            e.printStackTrace();
        }
        // Handlers are rebuilt on each show with the stage's current lock and LoL plugin elements.
        toolPanel.refreshLines();
        Element focus = stage.getLockElement();
        Element lolElement = stage.getLolPluginElement();
        // A FREE_LOCK element lets TouchHandler consume touches the tool panel handled.
        final boolean focusFixedElement = focus.getElementType() == ElementType.FREE_LOCK;
        mFloatingLockScreenContainer.setTouchInterceptor(new TouchHandler(this, focus, lolElement, focusFixedElement));
        mFloatingLockScreenContainer.setBackKeyListener(new PanelCallbackHandler(this));
    }

    /**
     * Called by the lock element with the entered text. Input is accepted when the lock element
     * needs no password, the theme password is empty, or the two strings are equal; success resets
     * the failure count and fires the done callback. Each failure counts up, and the fourth shows
     * a tips popup when no backup password is set, or the backup password dialog otherwise.
     */
    @Override
    public final void onInputPasswordComplete(String password) {
        if (lockElement != null) {
            // For the text and image password lock types the stored value goes through
            // decodePassword; other types compare it as stored.
            String themePassword = theme.password;
            final int lockElementType = lockElement.getElementType();
            if (lockElementType == ElementType.TEXT_PASSWORD_LOCK
                    || lockElementType == ElementType.IMAGE_PASSWORD_LOCK) {
                themePassword = decodePassword(themePassword);
            }
            if (!lockElement.needsPassword()
                    || TextUtils.isEmpty(themePassword)
                    || password.compareTo(themePassword) == 0) {
                lockElement.didVerifyPasswordSuccess();
                lockElement.resetPasswordView();
                wrongPasswordCount = 0;
                if (unlockListener != null) {
                    unlockListener.onDone();
                }
            } else {
                lockElement.didVerifyPasswordFailure();
                lockElement.resetPasswordView();
                wrongPasswordCount++;
                // Example: three failures leave the count at 3; the fourth reaches 4, resets it to
                // 0 and shows help, so help comes again after four more failures.
                if (wrongPasswordCount >= 4) {
                    wrongPasswordCount = 0;
                    if (TextUtils.isEmpty(SystemHelper.getBackupPassword())) {
                        // Without a backup password, a 300x250dp popup with the tips layout is
                        // shown centred over a half-transparent black background; it is built once
                        // and reused.
                        if (backupTipsPopup == null) {
                            backupTipsPopup = new PopupWindow(context);
                            backupTipsPopup.setBackgroundDrawable(new ColorDrawable(
                                    Color.argb(128, 0, 0, 0)));
                            ViewGroup root = (ViewGroup) LayoutInflater.from(
                                    context).inflate(R.layout.backup_password_tips_layout, null);
                            backupTipsPopup.setContentView(root);
                            backupTipsPopup.setWidth(DisplayUtils
                                    .dpToPx(300));
                            backupTipsPopup.setHeight(DisplayUtils
                                    .dpToPx(250));
                            backupTipsPopup.setOutsideTouchable(true);
                        }
                        backupTipsPopup.showAtLocation(mFloatingLockScreenContainer, Gravity.CENTER, 0, 0);
                    } else {
                        // With a backup password set, the dialog is built once with a
                        // BackupPasswordListener for this controller, then reset, given the tips
                        // text and shown over the lock screen.
                        if (backupPasswordDialog == null) {
                            backupPasswordDialog = new BackupPasswordDialog(context);
                            backupPasswordDialog
                                    .setPasswordListener(new BackupPasswordListener(this));
                        }
                        backupPasswordDialog.reset();
                        backupPasswordDialog
                                .setTipsText(context
                                        .getString(R.string.set_backup_password_tips_02));
                        backupPasswordDialog.setTipsColor(Color.WHITE);
                        backupPasswordDialog.show();
                        backupPasswordDialog.showAt(mFloatingLockScreenContainer);
                        wrongPasswordCount = 0;
                    }
                }
            }
        }
    }

    /**
     * Builds the overlay view tree: the stage view sized to the real screen, the stage restored
     * from the model with bitmaps from the session cache or loaded for the theme, an optional LoL
     * plugin element, the lock element hookup, a one-shot layout listener, and the tool panel with
     * its first-run guides. Runs from the constructor once the theme qualifies.
     */
    private void initStage(final Context context) {
        Log.v("com.yy.only.LockScreen", "LockScreenUtils.initStage begin");
        //主界面
        mFloatingLockScreenContainer = new LockScreenRootView(context);
        //通知栏遮罩
        statusBarMask = new View(context);

        mFloatingLockScreenContainer.setId(R.id.lock_screen_root_container);
        mFloatingLockScreenContainer.setOnClickListener(new RootClickListener(this));

        int[] pair = new int[2];
        DisplayUtils.getRealSize(pair);
        final int width = pair[0];
        DisplayUtils.getRealSize(pair);
        final int height = pair[1];

        // Short side first, long side second, whatever the current rotation; e.g. a 1920x1080
        // reading gives Stage(context, 1080, 1920), matching the portrait window.
        int minimum = Math.min(width, height);
        int maximum = Math.max(width, height);

        stage = new Stage(context, minimum, maximum);
        stage.setState(Stage.STATE_APPLY);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        View stageView = stage.getStageView();
        stageView.setId(R.id.lock_screen_stage_view);
        mFloatingLockScreenContainer.addView(stageView, layoutParams);

        long stageRestoreConsumed, resourceConsumed;

        boolean cached = false;
        // When the app session already caches this theme, its images are reused instead of loaded
        // again; the timings are only logged.
        cached = OnlyApplication.getInstance()
                .getAppSession().isCached(themeId);
        BitmapLoader bitmapLoader = new BitmapLoader();
        long resourceStart = System.currentTimeMillis();
        if (!cached) {
            bitmapLoader.loadBitmaps(themeId,
                    stageModel.getImagePaths());
        } else {
            bitmapLoader.putAllBitmaps(OnlyApplication
                    .getInstance().getAppSession().getCachedImages());
        }
        resourceConsumed = System.currentTimeMillis() - resourceStart;

        long stageInitStart = System.currentTimeMillis();
        stage.restore(stageModel, bitmapLoader);
        stageRestoreConsumed = System.currentTimeMillis() - stageInitStart;

        // Add LoLPluginElement for LoL theme if needed
        if (theme.isLol()
                && !theme.getStageModel().hasType(ElementType.LOL_PLUGIN)
                && PreferenceHelper.getBoolean("PREFS_KEY_ENABLE_LOL_PLUGIN", false)) {
            LoLPluginElement loLPluginElement = new LoLPluginElement(stage.getContext());
            loLPluginElement.setDefaultImage(BitmapFactory.decodeResource(stage
                    .getContext().getResources(), R.drawable.lol_head_2_big));
            stage.addElement(loLPluginElement);
        }

        Log.v("com.yy.only.LockScreen", "LockScreenUtils.initStage: "
                + "resourceCosumed: " + resourceConsumed
                + " + stageRestoreCosumed: " + stageRestoreConsumed
                + " cached: " + cached);

        // Put into the verify-password state and wired to this controller, so finished input
        // reaches onInputPasswordComplete.
        lockElement = (LockElement) stage.getLockElement();
        if (lockElement != null) {
            lockElement.setLockState(LockElement.LOCK_STATE_VERIFY_PASSWORD);
            lockElement.setLockElementEventListener(this);
        }

        // Element bounds need the measured stage size, so they are applied from the first layout
        // callback.
        mFloatingLockScreenContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new LayoutReadyListener(this));

        if (toolPanel == null) {
            // An invisible black view, added beneath the panel, is its hand view unless the
            // first-run guide replaces it.
            View viewHand = new View(context);
            viewHand.setBackgroundColor(Color.BLACK);
            RelativeLayout.LayoutParams paramsTools = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mFloatingLockScreenContainer.addView(viewHand, paramsTools);
            viewHand.setVisibility(View.INVISIBLE);
            toolPanel = (ToolPanel) LayoutInflater.from(context).inflate(
                    R.layout.tool_panel, null);
            toolPanel.setHandView(viewHand);
            mFloatingLockScreenContainer.addView(toolPanel);
            toolPanel.initLines();

            // The tool panel guide shows once: its flag is stored right away and the guide becomes
            // the panel's hand view.
            if (!PreferenceHelper.getBoolean("PREFERENCE_KEY_HAS_SHOW_TOOL_PANEL_GUIDE", false)) {
                RelativeLayout guideLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                        R.layout.tool_panel_guide, null);
                RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                mFloatingLockScreenContainer.addView(guideLayout, guideParams);
                toolPanel.setHandView(guideLayout);
                PreferenceHelper.putBoolean("PREFERENCE_KEY_HAS_SHOW_TOOL_PANEL_GUIDE", true);
            }

            if (!PreferenceHelper.getBoolean("PREFERENCE_KEY_HAS_SHOW_QUICK_CHANGE_GUIDE",
                    false)) {
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(
                        R.layout.quick_change_guide, null);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                mFloatingLockScreenContainer.addView(layout, lp);
                layout.setVisibility(View.INVISIBLE);
                ToolPanel.clearStaticState();
            }
        }
        Log.v("com.yy.only.LockScreen", "LockScreenUtils.initStage end");
        BitmapCache.getInstance().clear();
    }

    /**
     * Reports the unlock to ThemeReporter and removes the mask and root windows. Unless the reason
     * is DELAY_UNLOCK it first vibrates for 100ms and plays the unlock sound, each when its
     * preference allows; both default to on.
     */
    public final void hideWindow(String reason) {
        if (!"DELAY_UNLOCK".equals(reason)) {
            if (PreferenceHelper.getBoolean(context.getString(R.string.vibrate_effect), true)) {
                try {
                    final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (PreferenceHelper.getBoolean(context.getString(R.string.sound_effect), true)) {
                try {
                    // A player left from an earlier unlock is stopped and released before the new
                    // one is made.
                    if (soundPlayer != null) {
                        soundPlayer.stop();
                        soundPlayer.release();
                    }
                    soundPlayer = new MediaPlayer();
                    // The asset descriptor is closed once setDataSource has its offset and length;
                    // prepareAsync returns at once and PlayerPreparedListener gets the prepared
                    // callback.
                    AssetFileDescriptor afd = context.getAssets().openFd("music/lingsheng.mp3");
                    soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    soundPlayer.setDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(), afd.getLength());
                    afd.close();
                    soundPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
                    soundPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ThemeReporter.getInstance().onThemeUnlock(context, themeId);

        // Mask first, then root view; each is removed only while attached, and a failure is
        // logged, not rethrown.
        try {
            if (statusBarMask != null && statusBarMask.getParent() != null) {
                mWindowManager.removeView(statusBarMask);
            }
            if (mFloatingLockScreenContainer != null
                    && mFloatingLockScreenContainer.getParent() != null) {
                Log.v("com.yy.only.LockScreen",
                        "LockScreenUtils.dismissFloatingWindow removeView");
                mWindowManager.removeView(mFloatingLockScreenContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("com.yy.only.LockScreen",
                "LockScreenUtils.dismissFloatingWindow complete");
    }

    /**
     * Eight-character values are read as four two-digit numbers, each lowered by 48 and joined;
     * e.g. "51505554" gives 51, 50, 55, 54 and so "3276". Other lengths are returned unchanged,
     * and empty input or a group that is not a number gives an empty string.
     */
    private static String decodePassword(String strPassword) {
        String password = "";
        if (TextUtils.isEmpty(strPassword)) {
            return password;
        }
        if (strPassword.length() == 8) {
            String[] strGroups = new String[]{strPassword.substring(0, 2),
                    strPassword.substring(2, 4), strPassword.substring(4, 6),
                    strPassword.substring(6)};
            try {
                StringBuilder sb = new StringBuilder();
                for (String strNum : strGroups) {
                    sb.append(Integer.parseInt(strNum) - 48);
                }
                password = sb.toString();
            } catch (NumberFormatException e) {
                password = "";
            }
        } else {
            password = strPassword;
        }
        return password;
    }

    public final void screenOn() {
        if (stage != null) {
            stage.screenOn();
        }
    }

    /**
     * Shows text near the bottom of the lock screen through an 1800ms animation driven by
     * AlphaUpdateListener; nothing happens before initStage built the root view. The view is
     * inflated and added once, 15% of screen height above the bottom.
     */
    public final void showToast(String str) {
        if (mFloatingLockScreenContainer != null) {
            if (toastLayout == null) {
                toastLayout = (RelativeLayout) LayoutInflater.from(context)
                        .inflate(R.layout.lockscreen_toast, null);
                toastText = (TextView) toastLayout.findViewById(R.id.text);
                toastText.setBackgroundColor(Color.TRANSPARENT);
                toastText.setTextColor(Color.parseColor("#333333"));
                toastText.setTextSize(14);
                int padding = DisplayUtils.dpToPx(5);
                toastText.setPadding(padding, 0, padding, 0);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = (int) (DisplayUtils.getScreenHeight() * 0.15);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mFloatingLockScreenContainer.addView(toastLayout, params);
            }
            toastText.setText(str);
            // A new call cancels the running animation, so the latest text gets the full duration.
            if (toastAnimator != null) {
                toastAnimator.cancel();
            }
            // Keyframes 1, 1, 0 hold the value at 1 for about the first 900ms, then drop it to 0.
            toastAnimator = ValueAnimator.ofFloat(1f, 1f, 0f);
            toastAnimator.setDuration(1800);
            toastAnimator.addUpdateListener(new AlphaUpdateListener(this));
            toastAnimator.addListener(new VisibilityAnimatorListener(this));
            toastAnimator.start();
        }
    }

    public final boolean hasPassword() {
        return theme.hasPassword();
    }
}
