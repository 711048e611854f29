package com.yy.only.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.only.Waits;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.RedDotTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private MakerServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = MakerServer.start(Files.createTempDirectory("maker").toFile());
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private FeedbackActivity open(int category) {
        Intent intent = new Intent(app, FeedbackActivity.class).putExtra("KEY_OF_SPINNER_INDEX", category);
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void categoryTextAndContactArePostedToTheMakersServer() throws Exception {
        FeedbackActivity activity = open(3);
        EditText problem = (EditText) activity.findViewById(R.id.problem_edittext);
        problem.requestFocus();
        assertEquals(View.GONE, activity.findViewById(R.id.feedback_guide_container).getVisibility());
        problem.setText("It vanished");
        ((EditText) activity.findViewById(R.id.qq_edittext)).setText("qq 12345");
        activity.findViewById(R.id.submit).performClick();

        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The server's data folder starts empty, so this is the first feedback file.
        File saved = new File(server.dataDir(), "feedback/1.json");
        // Posting runs on a worker thread. Waiting for a non-empty file avoids reading it before
        // anything has been written.
        Waits.until(() -> saved.length() > 0);
        JsonObject posted = JsonParser.parseString(new String(Files.readAllBytes(saved.toPath()), "UTF-8"))
                .getAsJsonObject();
        assertEquals("qq 12345", posted.get("contact").getAsString());
        // The category index 3 becomes the prefix "The lock screen does not show:". The text and a
        // CRLF follow it, and more may come after.
        assertTrue(posted.get("content").getAsString().startsWith("The lock screen does not show:It vanished\r\n"));
        assertTrue(posted.has("mid"));
    }

    @Test
    public void emptyTextOrContactIsAskedForAndNothingIsSent() throws Exception {
        FeedbackActivity activity = open(0);
        // The text is checked before the contact: the first toast asks for text, the second for a
        // QQ number.
        activity.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.input_your_add_content), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.problem_edittext)).setText("Slow");
        activity.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.iput_your_qq_number), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No event marks that nothing was sent, so a fixed pause gives any stray post time to
        // arrive before the folder is checked.
        Thread.sleep(300);
        assertFalse(new File(server.dataDir(), "feedback").exists());
    }

    @Test
    public void stewardItemShowsWhetherAllStepsAreSet() {
        FeedbackActivity activity = open(0);
        // The red dot shows while the notification step is not marked as set.
        assertTrue(((RedDotTextView) activity.findViewById(R.id.steward_title)).showRedDot);
        // 既无安全类应用也不是 MIUI：入口隐藏
        Waits.until(() -> activity.findViewById(R.id.steward_item).getVisibility() == View.GONE);

        // Marking the notification step set removes the red dot. The MIUI property keeps the
        // steward entry visible.
        PreferenceHelper.putBoolean("KEY_OF_NOTIFICATION_SET_STATUS", true);
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V6");
        FeedbackActivity miui = open(0);
        assertFalse(((RedDotTextView) miui.findViewById(R.id.steward_title)).showRedDot);
        // The click listener is attached later, so the test waits for it before clicking.
        Waits.until(() -> miui.findViewById(R.id.steward_title).hasOnClickListeners());
        miui.findViewById(R.id.steward_title).performClick();
        assertEquals(LockScreenGuardSetActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(miui.isFinishing());
    }
}
