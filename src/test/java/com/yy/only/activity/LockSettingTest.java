package com.yy.only.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.SystemHelper;
import com.yy.only.view.BackupPasswordDialog;
import com.yy.only.view.OptionalClickableComponentView;
import com.yy.only.view.RedDotTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.yy.only.LockFixture.find;
import static com.yy.only.LockFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockSettingTest {
    /**
     * Scans only the direct children of root, so items nested deeper are never found. A missing
     * title fails with the title in the message instead of a null cast later.
     */
    static OptionalClickableComponentView item(ViewGroup root, String title) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof OptionalClickableComponentView
                    && title.equals(((TextView) child.findViewById(R.id.title_of_item)).getText().toString())) {
                return (OptionalClickableComponentView) child;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /**
     * The recorded broadcasts are not consumed, so each call returns every action sent since the
     * test began. Callers therefore check with contains.
     */
    static List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /** 启动过的界面：组件类名，隐式 Intent 则为 action */
    static List<String> started() {
        // Each call drains the started-activity queue, so it returns only what was started since
        // the previous call.
        List<String> list = new ArrayList<String>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            list.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return list;
    }

    /**
     * setup() runs create, start and resume, so the option container is filled before a test reads
     * it.
     */
    private LockSettingActivity open() {
        return Robolectric.buildActivity(LockSettingActivity.class).setup().get();
    }

    @Test
    public void switchesAreSavedAndTheLockServiceIsTold() {
        LockSettingActivity activity = open();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.container);
        String lockKey = activity.getString(R.string.enable_lock_fun);
        item(container, lockKey).performClick();
        // The default is true, so this passes only if false was actually stored.
        assertFalse(PreferenceHelper.getBoolean(lockKey, true));
        assertTrue(broadcasts().contains("com.yy.only.ACTION_DISABLE_LOCK"));

        String sound = activity.getString(R.string.sound_effect);
        String vibrate = activity.getString(R.string.vibrate_effect);
        item(container, sound).performClick();
        item(container, vibrate).performClick();
        // The defaults are false here, so only a stored true passes.
        assertTrue(PreferenceHelper.getBoolean(sound, false));
        assertTrue(PreferenceHelper.getBoolean(vibrate, false));

        String notify = activity.getString(R.string.allow_notification_permission);
        item(container, notify).performClick();
        assertFalse(PreferenceHelper.getBoolean(notify, true));
        assertTrue(broadcasts().contains("com.yy.only.ACTION_SHOW_NOFITICATION_BAR_CHANGED"));
        // Turning notifications off starts no screen. This call also drains the queue, so the next
        // list holds only what re-enabling starts.
        assertTrue(started().isEmpty());
        // 重新打开而尚无通知使用权：打开系统设置并显示引导
        item(container, notify).performClick();
        // The order matters: the MaskActivity guide comes first, then the implicit settings
        // action.
        assertEquals(Arrays.asList(MaskActivity.class.getName(), "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"),
                started());

        // 重新进入时显示已保存的状态
        ViewGroup again = (ViewGroup) open().findViewById(R.id.container);
        assertFalse(item(again, lockKey).isChecked());
        assertTrue(item(again, sound).isChecked());
    }

    @Test
    public void backupPinIsSetWhenEnteredTwiceTheSame() {
        LockSettingActivity activity = open();
        OptionalClickableComponentView backup = item((ViewGroup) activity.findViewById(R.id.container),
                activity.getString(R.string.enable_backup_password));
        RedDotTextView title = (RedDotTextView) backup.findViewById(R.id.title_of_item);
        // The title shows a red dot until a backup password has been set.
        assertTrue(title.showRedDot);
        // 带红点的标题在条目内包住文字
        View column = (View) title.getParent();
        // A width above zero shows the title was laid out. Its right edge must stay inside the
        // column's right padding.
        assertTrue(title.getWidth() > 0);
        assertTrue(title.getRight() <= column.getWidth() - column.getPaddingRight());
        backup.performClick();
        View decor = activity.getWindow().getDecorView();
        BackupPasswordDialog dialog = find(decor, BackupPasswordDialog.class);
        assertNotNull(find(dialog, activity.getString(R.string.set_backup_password_tips)));

        // Four digits complete the first entry and switch the dialog to the confirm prompt.
        tap(dialog, "1", "2", "3", "4");
        assertNotNull(find(dialog, activity.getString(R.string.confirm_password)));
        tap(dialog, "9", "9", "9", "9");
        // A mismatched confirm shows the failure text and stores nothing.
        assertNotNull(find(dialog, activity.getString(R.string.confirm_password_fail)));
        assertEquals("", SystemHelper.getBackupPassword());

        // After a mismatch, the next two entries start over as a set followed by a confirm.
        tap(dialog, "2", "5", "8", "0");
        tap(dialog, "2", "5", "8", "0");
        assertEquals("2580", SystemHelper.getBackupPassword());
        // On success the dialog is dismissed from the window.
        assertNull(find(decor, BackupPasswordDialog.class));
        assertTrue(backup.isChecked());
        assertFalse(title.showRedDot);
        assertTrue(PreferenceHelper.getBoolean("PREFERENCE_DID_SET_BACKUP_PASSWORD", false));

        // Clicking the item again while it is checked clears the stored password back to empty.
        backup.performClick();
        assertEquals("", SystemHelper.getBackupPassword());
    }

    @Test
    public void helpAndEntriesOpenTheirScreens() {
        LockSettingActivity activity = open();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.container);
        activity.findViewById(R.id.help).performClick();
        assertEquals(Arrays.asList(FeedbackActivity.class.getName()), started());
        item(container, activity.getString(R.string.disable_other_lock)).performClick();
        assertEquals(Arrays.asList(CloseOtherLockScreenEntryActivity.class.getName()), started());
        item(container, activity.getString(R.string.set_lock_permission)).performClick();
        assertEquals(Arrays.asList(LockScreenGuardSetActivity.class.getName()), started());
    }
}
