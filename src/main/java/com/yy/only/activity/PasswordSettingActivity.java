/*
 * Walks the user through choosing and confirming an unlock input for a theme, then applies that
 * theme and starts the lock screen. onCreate loads the theme named by KEY_THEME_ID, builds a
 * full-screen Stage in set-password state, and runs PasswordSettingRestoreTask on its image paths
 * behind a non-cancelable progress dialog. The static helpers take the activity as an argument and
 * work on its package-private fields; setupLockElement needs stage and rootLayout already set.
 * passwordStep drives both getTipText and onInputPasswordComplete: a first entry is stored and the
 * step moves to confirm, and a matching confirm applies the theme and builds element thumbnails.
 * The activity result stays RESULT_CANCELED until launchLockScreen sets RESULT_OK.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.only.account.AccountManager;
import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.Element;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.LockMaskElement;
import com.yy.only.diy.Stage;
import com.yy.only.diy.element.lock.DragLockElement;
import com.yy.only.diy.element.lock.ImagePasswordLockElement;
import com.yy.only.diy.element.lock.LockElement;
import com.yy.only.diy.element.lock.LockElementEventListener;
import com.yy.only.diy.element.lock.PatternLockElement;
import com.yy.only.diy.element.lock.TextPasswordLockElement;
import com.yy.only.diy.element.lock.TextSlideLockElement;
import com.yy.only.diy.element.plugin.LoLPluginElement;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.install.ThemeManager;
import com.yy.only.notification.NotificationFilter;
import com.yy.only.notification.NotificationMonitor;
import com.yy.only.report.ThemeReporter;
import com.yy.only.service.LockScreenService;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.LanguageUtil;
import com.yy.only.utils.MiuiUtils;
import com.yy.only.utils.ThemeApplyReporter;
import com.yy.only.view.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PasswordSettingActivity extends BasicActivity implements LockElementEventListener {
    /**
     * When the REASON extra equals this value, onCreate skips the ThemeReporter apply report.
     */
    private static final String REASON_RESET = "REASON_RESET";

    FrameLayout rootLayout;
    LockElement lockElement;
    TextView hintView;
    LockMaskElement lockMaskElement;
    Stage stage;
    ThemeModel themeModel;
    PasswordSettingLockReceiver lockReceiver;
    ProgressDialogFragment progressDialog;

    String themeId;
    /**
     * Starts as LOCK_STATE_UNKNOWN, so until setStep runs, getTipText takes the non-first-step
     * branch for each step-dependent lock type.
     */
    int passwordStep = LockElement.LOCK_STATE_UNKNOWN;
    /**
     * Holds the first entry so the confirm step can compare against it. It is also the value
     * passed to ThemeManager.applyTheme, so a lock that goes straight to confirm applies with this
     * initial value.
     */
    private String firstPassword = "";
    boolean serviceLaunched = false;
    /**
     * Latches after a successful confirm so a repeated completion callback cannot apply the theme
     * and warm up the elements a second time.
     */
    private boolean passwordCompleted = false;
    /**
     * Created on the thread that builds the activity; it is used only for the delayed post after a
     * successful confirm.
     */
    private Handler handler = new Handler();

    /**
     * Adds the plugin element only when all three hold: the theme reports isLol, the stage model
     * has no element of that type yet, and the preference is on (it defaults to false when unset).
     * The element gets a bundled drawable as its default image.
     */
    static void addLolPluginElement(PasswordSettingActivity activity) {
        if (activity.themeModel.isLol() && !activity.themeModel.getStageModel().hasType(ElementType.LOL_PLUGIN)
                && PreferenceHelper.getBoolean("PREFS_KEY_ENABLE_LOL_PLUGIN", false)) {
            LoLPluginElement element = new LoLPluginElement(activity);
            element.setDefaultImage(BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.lol_head_2_big));
            activity.stage.addElement(element);
        }
    }

    /**
     * Keeps one mask instance per activity and reuses it, but it is added to the stage on every
     * call.
     */
    static void addLockMaskElement(PasswordSettingActivity activity) {
        if (activity.lockMaskElement == null) {
            activity.lockMaskElement = new LockMaskElement(activity);
        }
        activity.stage.addElement(activity.lockMaskElement);
    }

    /**
     * Finishes the activity when the stage has no lock element. Otherwise it registers the
     * activity as listener, adds the hint text horizontally centred at the top of rootLayout, and
     * watches the lock view's layout. A lock that needs a password starts at the first-set step;
     * any other starts at confirm, where onInputPasswordComplete applies without comparing.
     */
    static void setupLockElement(PasswordSettingActivity activity) {
        activity.lockElement = (LockElement) activity.stage.getLockElement();
        if (activity.lockElement == null) {
            activity.finish();
        } else {
            activity.lockElement.setLockElementEventListener(activity);
            activity.hintView = new TextView(activity);
            activity.hintView.setTextColor(Color.rgb(254, 254, 254));
            activity.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                    .getDimensionPixelSize(R.dimen.password_text_hint_size));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL);
            activity.rootLayout.addView(activity.hintView, params);
            // Sets a first hint before the step is known; setStep replaces it right after.
            activity.hintView.setText(activity.getTipText());
            activity.lockElement.getElementView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new PasswordSettingLayoutListener(activity));
            if (activity.lockElement.needsPassword()) {
                activity.setStep(LockElement.LOCK_STATE_FIRST_SET_PASSWORD);
            } else {
                activity.setStep(LockElement.LOCK_STATE_CONFIRM_PASSWORD);
            }
            // Only slide and text-password locks get white text here; the other lock colours are
            // set in setLockColors.
            switch (activity.lockElement.getElementType()) {
                case ElementType.SLIDE_LOCK:
                    ((TextSlideLockElement) activity.lockElement).setTextColor(Color.WHITE);
                    break;
                case ElementType.TEXT_PASSWORD_LOCK:
                    ((TextPasswordLockElement) activity.lockElement).setTextColor(Color.WHITE);
                    break;
                default:
                    break;
            }
            activity.setLockColors();
        }
    }

    static void dismissProgressDialog(PasswordSettingActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Enables the notification monitor and filter before starting LockScreenService with the lock
     * action, asking it to run in the foreground and not to finish on unlock. It then returns
     * RESULT_OK on the launching intent with KEY_THEME_APPLIED set, and finishes.
     */
    static void launchLockScreen(PasswordSettingActivity activity) {
        NotificationMonitor.getInstance().setEnabled(true);
        NotificationFilter.getInstance().setEnabled(true);
        Intent intent = new Intent(activity, LockScreenService.class);
        intent.setAction("com.yy.only.ACTION_LOCK");
        intent.putExtra(LockScreenService.extraFinishActivityWhenUnlock, false);
        intent.putExtra(LockScreenService.keyShouldStartForeground, true);
        activity.startService(intent);
        // Cleared again in onResume.
        activity.serviceLaunched = true;
        Intent result = activity.getIntent();
        result.putExtra("KEY_THEME_APPLIED", true);
        activity.setResult(RESULT_OK, result);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Defaults to cancelled so that every exit other than launchLockScreen reports that no
        // theme was applied.
        setResult(RESULT_CANCELED, intent);

        // Listens for ACTION_LOCK_SCREEN_CONTINUE; the receiver is unregistered in onDestroy.
        if (lockReceiver == null) {
            lockReceiver = new PasswordSettingLockReceiver(this, (byte) 0);
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_LOCK_SCREEN_CONTINUE");
            registerReceiver(lockReceiver, filter);
        }

        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.argb(200, 0, 0, 0));

        setContentView(rootLayout);

        // Requires the launching intent to carry extras that include KEY_THEME_ID.
        Bundle extras = intent.getExtras();
        themeId = extras.getString("KEY_THEME_ID");
        String reason = extras.getString("REASON");

        themeModel = ThemeManager.getInstance().loadTheme(themeId);

        // A theme that cannot be loaded, or one without a stage model, ends the activity with the
        // cancelled result.
        if (themeModel != null && themeModel.getStageModel() != null) {
            String title;
            StageModel stageModel = themeModel.getStageModel();
            stage = new Stage(this, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            stage.setThemeID(themeId);
            stage.setState(Stage.STATE_SET_PASSWORD);
            StageModel model = themeModel.getStageModel();
            ArrayList<String> allImagePaths = new ArrayList<>();
            allImagePaths.addAll(model.getImagePaths());
            // The image paths are copied into a new list before they are handed to the restore
            // task, together with the stage model.
            new PasswordSettingRestoreTask(this, allImagePaths, model)
                    .execute(stageModel);
            title = getString(R.string.loading_theme_resources);
            progressDialog = new ProgressDialogFragment(this);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Resets are not reported as a new theme apply.
            if (!REASON_RESET.equals(reason)) {
                ThemeReporter.getInstance().onThemeApply(this, themeId);
            }
        } else {
            finish();
        }
    }

    /**
     * Pattern locks get a white shader; image-password locks get white on shader indices 0 through
     * 11; drag locks get white source and destination. Other lock types are left unchanged.
     */
    final void setLockColors() {
        switch (lockElement.getElementType()) {
            case ElementType.PATTERN_LOCK: {
                ((PatternLockElement) lockElement).setColorShader(Color.WHITE);
                break;
            }
            case ElementType.IMAGE_PASSWORD_LOCK: {
                ImagePasswordLockElement element = (ImagePasswordLockElement) lockElement;
                for (int i = 0; i < 12; i++) {
                    element.setColorShader(i, Color.WHITE);
                }

                break;
            }
            case ElementType.DRAG_LOCK: {
                DragLockElement element = (DragLockElement) lockElement;
                element.setSourceColor(Color.WHITE);
                element.setDestColor(Color.WHITE);

                break;
            }
        }
    }

    /**
     * Keeps the field, the lock element's state and the hint text in step. It needs lockElement
     * and hintView, so it is only valid after setupLockElement.
     */
    final void setStep(int step) {
        passwordStep = step;

        lockElement.setLockState(step);
        CharSequence text = getTipText();
        hintView.setText(text);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (serviceLaunched) {
            serviceLaunched = false;
        }
    }

    @Override
    protected void onStop() {
        Log.i("PasswordSettingActivity", "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i("PasswordSettingActivity", "onDestroy");
        super.onDestroy();

        // Detaches the listener so the lock element no longer calls back into the destroyed
        // activity.
        if (lockElement != null) {
            lockElement.setLockElementEventListener(null);
            lockElement = null;
        }

        if (stage != null) {
            stage.destroy();
            stage = null;
        }

        if (lockReceiver != null) {
            unregisterReceiver(lockReceiver);
            lockReceiver = null;
        }
    }

    @Override
    public void onInputPasswordComplete(String password) {
        // Steps other than first-set and confirm, such as LOCK_STATE_UNKNOWN, ignore the input.
        switch (passwordStep) {
            case LockElement.LOCK_STATE_FIRST_SET_PASSWORD: {
                firstPassword = password;
                // Tells the element to prepare for confirmation and clears its input before the
                // step and hint change.
                lockElement.willConfirmPassword();
                lockElement.resetPasswordView();
                setStep(LockElement.LOCK_STATE_CONFIRM_PASSWORD);
                break;
            }
            case LockElement.LOCK_STATE_CONFIRM_PASSWORD: {
                // Ignores further completions once the theme has been applied.
                if (passwordCompleted) {
                    return;
                }

                // The comparison ignores case, so "AbC" then "abc" is accepted. On a mismatch the
                // flow returns to the first step, and the next entry overwrites firstPassword.
                // Locks that need no password skip the comparison entirely.
                if (lockElement.needsPassword() && password.compareToIgnoreCase(firstPassword) != 0) {
                    lockElement.didConfirmPasswordFailure();
                    lockElement.resetPasswordView();
                    setStep(LockElement.LOCK_STATE_FIRST_SET_PASSWORD);
                } else {
                    lockElement.didConfirmPasswordSuccess();
                    lockElement.didSetPassword();

                    // Applies the theme with the chosen password, then makes it the current theme.
                    ThemeManager.applyTheme(themeId, firstPassword);
                    ThemeManager.switchTheme(themeId);
                    // Reports the apply with the server id from the intent, or -1 when the intent
                    // has none.
                    ThemeApplyReporter.getInstance().applyTheme(themeId,
                            getIntent().getLongExtra("KEY_SERVER_ID", -1));

                    ThemePackageModel themePackageModel = (ThemePackageModel) getIntent()
                            .getSerializableExtra("KEY_THEME_PACKAGE_MODEL");
                    // The theme package is added to the account's collection only when a package
                    // model was passed and the theme is neither modified nor marked original.
                    if (themePackageModel != null) {
                        boolean modified = getIntent().getBooleanExtra(
                                "KEY_THEME_MODIFIED", false);
                        boolean originalTheme = getIntent().getBooleanExtra(
                                "KEY_ORIGINAL_THEME", false);
                        if (!originalTheme && !modified) {
                            AccountManager.getInstance().getCollectionStore()
                                    .addTheme(themePackageModel);
                        }
                    }

                    // Warm up each element with its model; the lock mask has no model of its own.
                    Iterator<ElementModel> elementModelIterator = themeModel
                            .getStageModel().getElementModels().iterator();
                    // Pairs models and stage elements by position; when the element at hand is the
                    // lock mask it is skipped, and the following element takes this model. The
                    // loop stops at the end of the shorter sequence.
                    Iterator<Element> elementIterator = stage.getElements().iterator();
                    HashMap<String, Bitmap> elementThumbnails = new HashMap<String, Bitmap>();

                    while (elementModelIterator.hasNext() && elementIterator.hasNext()) {
                        ElementModel elementModel = elementModelIterator.next();
                        Element element = elementIterator.next();
                        if (element.getClass().equals(LockMaskElement.class))
                            element = elementIterator.next();
                        element.warmup(elementModel, elementThumbnails);
                    }

                    // The collected thumbnails are stored in the app session under the theme id.
                    OnlyApplication.getInstance().getAppSession()
                            .putElementBitmaps(themeId, elementThumbnails);

                    boolean guideInfoShowing = false;
                    // The guide is tried only on a Chinese-language MIUI device. The preference
                    // records whether it was shown there, and it is left untouched on other
                    // devices.
                    if (LanguageUtil.isChinese() && MiuiUtils.isMiui()) {
                        if (SafetyStewardGuideController
                                .showFirstApplyGuide(true)) {
                            guideInfoShowing = true;
                            PreferenceHelper.putBoolean("KEY_OF_DISPLAY_GUIDE_STEPS",
                                    true);
                        } else {
                            PreferenceHelper.putBoolean("KEY_OF_DISPLAY_GUIDE_STEPS",
                                    false);
                        }
                    }
                    // When no guide is showing, PasswordSettingRunnable is posted after 50 ms.
                    if (!guideInfoShowing) {
                        handler.postDelayed(new PasswordSettingRunnable(this),
                                50);
                    }
                    passwordCompleted = true;
                }

                break;
            }
        }
    }

    /**
     * Pattern, text-password and image-password locks get a first-step or confirm hint based on
     * passwordStep. Slide, free and drag locks each get one fixed hint. A missing lock element or
     * any other type yields an empty string.
     */
    final String getTipText() {
        if (lockElement != null) {
            switch (lockElement.getElementType()) {
                case ElementType.PATTERN_LOCK: {
                    if (passwordStep == LockElement.LOCK_STATE_FIRST_SET_PASSWORD) {
                        return getString(R.string.set_pattern_lock_tips);
                    } else {
                        return getString(R.string.confirm_pattern_lock_tips);
                    }
                }
                case ElementType.TEXT_PASSWORD_LOCK:
                case ElementType.IMAGE_PASSWORD_LOCK: {
                    if (passwordStep == LockElement.LOCK_STATE_FIRST_SET_PASSWORD) {
                        return getString(R.string.set_password_lock_password_tips);
                    } else {
                        return getString(R.string.comfirm_password_lock_password_tips);
                    }
                }
                case ElementType.SLIDE_LOCK: {
                    return getString(R.string.slide_to_unlock_tips);
                }
                case ElementType.FREE_LOCK: {
                    return getString(R.string.free_slide_to_unlock_tips);
                }
                case ElementType.DRAG_LOCK: {
                    return getString(R.string.drag_to_unlock_screen);
                }
            }
        }
        return "";
    }
}
