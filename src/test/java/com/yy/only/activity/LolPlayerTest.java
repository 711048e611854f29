package com.yy.only.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.only.Catalog;
import com.yy.only.Waits;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LolPlayerTest {
    private MakerServer server;
    private File data;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh directory, so catalog data never leaks between tests.
        data = Files.createTempDirectory("maker").toFile();
        // Creates Player01 to Player12; %02d pads the number to two digits. The last argument runs
        // from 21 to 32.
        for (int i = 1; i <= 12; i++) {
            Catalog.player(data, "电信一 艾欧尼亚", String.format("Player%02d", i), 20 + i);
        }
        server = MakerServer.start(data);
        // The failure test below points the http.proxyHost and http.proxyPort properties at this
        // server's port.
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The tests use type 2 for the search and result list and type 1 for the name prompt.
     */
    private static LolPlayerChooseActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LolPlayerChooseActivity.class)
                .putExtra("KEY_OF_REQUEST_TYPE", type);
        return Robolectric.buildActivity(LolPlayerChooseActivity.class, intent).setup().get();
    }

    private static void search(LolPlayerChooseActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.modify_name)).setText(name);
        activity.findViewById(R.id.ok).performClick();
    }

    /**
     * Results load asynchronously. The list is ready only once the loading layout is GONE.
     */
    private static void loaded(LolPlayerChooseActivity activity) {
        Waits.until(() -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
    }

    @Test
    public void searchPagePickAndSave() {
        LolPlayerChooseActivity activity = open(2);
        search(activity, "player");
        loaded(activity);
        ListView list = (ListView) activity.findViewById(R.id.game_players);
        assertEquals(12, list.getAdapter().getCount()); // 两页
        // Position 10 is zero-based, so it selects the eleventh row, Player11.
        list.performItemClick(null, 10, 0);
        // The row is rebuilt from the adapter so it shows the selection state after the click.
        View row = list.getAdapter().getView(10, null, list);
        assertEquals("Player11", ((TextView) row.findViewById(R.id.lol_game_player)).getText());
        assertEquals(R.drawable.icon_choice_select,
                shadowOf(((ImageView) row.findViewById(R.id.icon_status)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.lol_ok).performClick();
        // Saving finishes asynchronously, so wait for finish before reading the result and
        // preferences.
        Waits.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen player must be stored under both keys.
        assertTrue(PreferenceHelper.getString("KEY_LOL_PLAYER_INFO", "").contains("Player11"));
        assertTrue(PreferenceHelper.getString("KEY_OF_LOL_ACCOUNT", "").contains("Player11"));

        // 再次打开时填上已绑定的名字
        assertEquals("Player11", ((EditText) open(2).findViewById(R.id.modify_name)).getText().toString());
    }

    @Test
    public void noResultAndFailedRequestAreShownAndRetryWorks() throws Exception {
        LolPlayerChooseActivity activity = open(2);
        search(activity, "nobody");
        loaded(activity);
        View error = activity.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.no_player_info_be_fond),
                ((TextView) error.findViewById(R.id.retry_text_layout)).getText().toString());

        // 上一步回到输入名字（原来这里会崩溃）
        activity.findViewById(R.id.lol_previos).performClick();
        assertEquals("nobody", ((EditText) activity.findViewById(R.id.modify_name)).getText().toString());

        // The port is read before stopping, so the proxy then points at a closed port. The request
        // fails instead of returning no result.
        int port = server.port();
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        search(activity, "player");
        loaded(activity);
        error = activity.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.lol_player_list_request_failed),
                ((TextView) error.findViewById(R.id.retry_text_layout)).getText().toString());

        // Restarting on the same data serves the same twelve players again. useAsProxy is called
        // again for the new server.
        server = MakerServer.start(data);
        server.useAsProxy();
        // Tapping the error layout retries the last search, which was "player".
        error.performClick();
        loaded(activity);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(12, ((ListView) activity.findViewById(R.id.game_players)).getAdapter().getCount());
    }

    @Test
    public void promptOpensTheNameDialogOrCancels() {
        // The Ok button on the prompt opens the name entry. The clear button must empty the field.
        LolPlayerChooseActivity prompt = open(1);
        prompt.findViewById(R.id.ok).performClick();
        EditText name = (EditText) prompt.findViewById(R.id.modify_name);
        name.setText("Faker");
        prompt.findViewById(R.id.modify_name_clear).performClick();
        assertEquals("", name.getText().toString());
        prompt.findViewById(R.id.cancel).performClick();
        assertTrue(prompt.isFinishing());
        // Cancel finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(prompt).getResultCode());

        // Cancelling straight away, without opening the name entry, also finishes.
        LolPlayerChooseActivity declined = open(1);
        declined.findViewById(R.id.cancel).performClick();
        assertTrue(declined.isFinishing());
    }
}
