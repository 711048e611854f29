package com.yy.only.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.only.activity.compatibility.MiuiAutoLaunchHintActivity;
import com.yy.only.activity.compatibility.MiuiFloatingWindowHintActivity;
import com.yy.only.guide.Action;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.yy.only.activity.LockSettingTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideOverlayTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces any component, so callers pass an intent that only holds extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static View content(Activity activity) {
        // The first child of the content frame is the root of the layout that was set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void hintsShowAndCloseOnATap() {
        // The mask type is passed as the Action's ordinal, so reordering Action changes the value
        // that is sent.
        MaskActivity text = open(MaskActivity.class, new Intent()
                .putExtra("KEY_OF_MASK_TYPE", Action.ACTION_SETUP_COMMON_TYPE.ordinal())
                .putExtra("KEY_OF_TITLE", "Allow auto start").putExtra("KEY_OF_CONTENT", "Turn it on"));
        assertEquals("Turn it on", ((TextView) text.findViewById(R.id.content)).getText());
        // Back is ignored; only the OK button closes the text mask.
        text.onBackPressed();
        assertFalse(text.isFinishing());
        text.findViewById(R.id.ok_button).performClick();
        assertTrue(text.isFinishing());

        // Picture masks, and the MIUI hint screens below, close on a tap anywhere on their
        // content.
        for (Action action : new Action[]{Action.ACTION_SETUP_FLOAT_WINDOW, Action.ACTION_SETUP_AUTO_LAUNCH}) {
            MaskActivity picture = open(MaskActivity.class, new Intent().putExtra("KEY_OF_MASK_TYPE", action.ordinal()));
            content(picture).performClick();
            assertTrue(picture.isFinishing());
        }
        for (Class<? extends Activity> hint : Arrays.asList(MiuiAutoLaunchHintActivity.class,
                MiuiFloatingWindowHintActivity.class)) {
            Activity activity = open(hint, new Intent());
            content(activity).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * A viewId of 0 means the root of the dialog's layout. Idling afterwards runs the work posted
     * by the dismissal, so the finish can be seen.
     */
    private static Dialog dismissWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View view = viewId == 0 ? ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)
                : dialog.findViewById(viewId);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void transparentGuideInItsPictureLayoutAndStepsModes() {
        TransparentGuideAcivity picture = open(TransparentGuideAcivity.class, new Intent()
                .putExtra("KEY_SHOW_TYPE", 0).putExtra("KEY_RESID", R.drawable.mask_open_float_window));
        dismissWith(R.id.match_parent_image);
        assertTrue(picture.isFinishing());

        TransparentGuideAcivity layout = open(TransparentGuideAcivity.class, new Intent()
                .putExtra("KEY_SHOW_TYPE", 1).putExtra("KEY_RESID", R.layout.dialog_mask_guide_layout));
        dismissWith(0);
        assertTrue(layout.isFinishing());

        // The package to start on close must resolve for a launcher intent, or closing the guide
        // starts nothing.
        CloseOtherLockTest.install("com.other.app", "Other");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.app");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch,
                CloseOtherLockTest.resolveInfo("com.other.app", "Other"));
        TransparentGuideAcivity steps = open(TransparentGuideAcivity.class, new Intent().putExtra("KEY_SHOW_TYPE", 2)
                .putExtra("KEY_GUIDE_STRINGS", new ArrayList<String>(Arrays.asList("Open it", "Turn it off")))
                .putExtra("KEY_GUIDE_ONCLOSE_START_APP_PACKAGE", "com.other.app"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two strings give two step rows.
        assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.steps_container)).getChildCount());
        assertEquals(steps.getString(R.string.settings),
                ((TextView) dialog.findViewById(R.id.setting_guide_title)).getText());
        dismissWith(R.id.close_guide);
        assertTrue(steps.isFinishing());
        assertEquals(Arrays.asList("com.other.app.Main"), started());

        // Type 0 without a resource finishes at once.
        TransparentGuideAcivity empty = open(TransparentGuideAcivity.class, new Intent().putExtra("KEY_SHOW_TYPE", 0));
        assertTrue(empty.isFinishing());
    }

    private static int color(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void miuiSetupGoesThroughFloatingWindowAndAutoStart() {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V6");
        MiuiSettingActivity activity = open(MiuiSettingActivity.class, new Intent());
        // The default is true, so false shows that opening the screen wrote the flag.
        assertFalse(PreferenceHelper.getBoolean("PREFERENCE_SHOW_MIUI_SETTING", true));
        // The V6 version name selects the V6 wording for the auto-start step.
        assertEquals(activity.getString(R.string.miui_allow_auto_launch_v6),
                ((TextView) activity.findViewById(R.id.ms_step_two_title)).getText());
        View floating = activity.findViewById(R.id.ms_allow_floating_window);
        View autoStart = activity.findViewById(R.id.ms_allow_auto_launch);
        View start = activity.findViewById(R.id.ms_start);
        int plain = activity.getResources().getColor(android.R.color.white);
        int highlight = activity.getResources().getColor(R.color.highlight);

        // 先点“开始”：第一步闪烁提示
        start.performClick();
        // Tapping Start first only blinks the first step. It is still plain at 50 ms, highlighted
        // at 100 ms, and by 300 ms nothing has been started.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(plain, color(floating));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(highlight, color(floating));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(started().isEmpty());

        floating.performClick();
        // Tapping the floating-window step opens the permission editor within 1 s and moves the
        // highlight to auto-start.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("com.miui.permcenter.permissions.AppPermissionsEditorActivity"), started());
        assertEquals(highlight, color(autoStart));
        autoStart.performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(highlight, color(start));
        assertEquals(1, started().size());

        // Back is ignored; only Start, once the steps are done, opens MyActivity and finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        start.performClick();
        assertEquals(Arrays.asList(MyActivity.class.getName()), started());
        assertTrue(activity.isFinishing());
    }
}
