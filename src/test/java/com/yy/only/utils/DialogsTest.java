package com.yy.only.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.toolbox.NoSpaceLeftError;
import com.yy.only.Catalog;
import com.yy.only.Waits;
import com.yy.only.activity.FeedbackActivity;
import com.yy.only.common.SpaceErrorListener;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each test, so every test gets its own live activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void noSpaceErrorShowsOneMessageDialog() {
        SpaceErrorListener<Void> listener = new SpaceErrorListener<Void>(activity);
        // Only a NoSpaceLeftError opens a dialog; any other Netroid error shows nothing.
        listener.a(new NetroidError("timeout"));
        assertNull(ShadowDialog.getLatestDialog());

        listener.a(new NoSpaceLeftError(new IOException("No space left on device")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.sdcard_no_space_left), text(dialog, R.id.message));
        // The no-space dialog has a close button and no negative button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.negative_text).getVisibility());
        // A second listener on the same activity reuses the dialog already showing instead of
        // stacking another.
        new SpaceErrorListener<Void>(activity).a(new NoSpaceLeftError(new IOException("ENOSPC")));
        assertSame(dialog, ShadowDialog.getLatestDialog());

        dialog.findViewById(R.id.positive_text).performClick();
        assertFalse(dialog.isShowing());
        // 不是界面的上下文：不弹
        new SpaceErrorListener<Void>(app).a(new NoSpaceLeftError(new IOException("ENOSPC")));
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // The value lives in an array so the lambda can write to it.
        final int[] clicked = {0};
        Dialog message = new MessageDialogBuilder(activity).setMessage("m")
                .setNegativeButton("no", (d, which) -> clicked[0] = which).getDialog();
        message.show();
        message.findViewById(R.id.negative_text).performClick();
        // The negative listener receives BUTTON_NEGATIVE as which.
        assertEquals(DialogInterface.BUTTON_NEGATIVE, clicked[0]);
    }

    @Test
    public void noSpaceDialogOfAFinishedScreenIsNotShownAgain() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        new SpaceErrorListener<Void>(first.get()).a(new NoSpaceLeftError(new IOException("ENOSPC")));
        // The first activity is finished and destroyed while its dialog is still open.
        Dialog stale = ShadowDialog.getLatestDialog();
        first.get().finish();
        first.pause().stop().destroy();

        new SpaceErrorListener<Void>(activity).a(new NoSpaceLeftError(new IOException("ENOSPC")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dead activity's dialog must not be reused; a new one is shown and owned by the live
        // activity.
        assertNotSame(stale, dialog);
        assertTrue(dialog.isShowing());
        assertSame(activity, dialog.getOwnerActivity());
    }

    @Test
    public void guideDialogScrollsAndATapInstallsTheDiyApp() throws Exception {
        // This test has its own data folder and server and stops the server in finally, since the
        // class has no teardown.
        File data = Files.createTempDirectory("diy").toFile();
        Catalog.app(data, "Only", "com.yy.only", 1);
        MakerServer server = MakerServer.start(data);
        server.useAsProxy();
        try {
            GuideDialog dialog = new GuideDialog(activity);
            dialog.show();
            // The first idle runs what show() posted. Each 2500 ms after that advances the pager
            // one page: 0 → 1 → 2.
            ShadowLooper.idleMainLooper();
            ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
            assertEquals(1, dialog.guidePager.getCurrentItem());
            ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
            assertEquals(2, dialog.guidePager.getCurrentItem());

            View page = null;
            // The loop leaves page as the pager's last child.
            for (int i = 0; i < dialog.guidePager.getChildCount(); i++) {
                page = dialog.guidePager.getChildAt(i);
            }
            assertNotNull(page);
            page.performClick();
            assertEquals(app.getString(R.string.dida_lock_is_downloading), ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
            // After the tap the pager stops turning: 5 seconds later it is still on page 2.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(2, dialog.guidePager.getCurrentItem());

            final Intent[] install = new Intent[1];
            // The download runs off the main thread, so this polls until the install intent
            // appears.
            Waits.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            // The install intent points at the local apk file that the download wrote.
            assertEquals(new File(StoragePaths.getApkFile("com.yy.only")).getPath(), install[0].getData().getPath());
            assertTrue(new File(StoragePaths.getApkFile("com.yy.only")).isFile());
        } finally {
            server.stop();
        }
    }

    @Test
    public void rateDialogOpensTheMarketOrFeedback() {
        RateDialog rate = new RateDialog(activity);
        rate.show();
        rate.dialog.findViewById(R.id.rate).performClick();
        assertFalse(rate.dialog.isShowing());
        // Rating records PREFERENCE_DID_SCORE and opens this package's market page.
        assertTrue(PreferenceHelper.getBoolean("PREFERENCE_DID_SCORE", false));
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A new dialog is needed because the first one closed on the rate tap.
        RateDialog feedback = new RateDialog(activity);
        feedback.show();
        feedback.dialog.findViewById(R.id.feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
