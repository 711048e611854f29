package com.yy.only.diy.element.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.mobile.netroid.p;
import com.yy.only.Catalog;
import com.yy.only.LockFixture;
import com.yy.only.StageFixture;
import com.yy.only.Waits;
import com.yy.only.diy.Element;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.game.PlayerInfo;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.LolAccountSaver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The widgets on a lock-state Stage. */
@RunWith(RobolectricTestRunner.class)
public class PluginElementsTest {
    private MakerServer server;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("maker").toFile();
        // Catalog entries the stub server answers with. The London entry, 12 degrees at 51.5,
        // -0.1, is the one the last known place below points to.
        Catalog.weather(data, "北京", 39.9, 116.4, "23", 0);
        Catalog.weather(data, "London", 51.5, -0.1, "12", 3);
        Catalog.player(data, "电信一 艾欧尼亚", "Faker", 30);
        server = MakerServer.start(data);
        // Requests go through the stub server, so the widgets see the catalog written above.
        server.useAsProxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // a lock-screen stage holding the widgets of the given types (background first)
    private Element show(int type) throws Exception {
        ElementModel[] widgets = StageFixture.widgets();
        for (ElementModel model : widgets) {
            if (model.getElementType() == type) {
                // The stage holds the background and the first widget model of the given type.
                Stage stage = StageFixture.show(activity, Stage.STATE_APPLY, StageFixture.model(widgets[0], model));
                return stage.getElementByType(type);
            }
        }
        // A type missing from the fixture widgets fails the test, naming the type.
        throw new AssertionError(type);
    }

    private static String text(Element element, int id) {
        return ((TextView) element.getElementView().findViewById(id)).getText().toString();
    }

    @Test
    public void weatherAndGeneralPluginShowTheWeatherOfTheLastKnownPlace() throws Exception {
        Element unknown = show(ElementType.WEATHER); // no known place: no weather asked, the default stays
        // This gives any request time to return and post its result before checking that the
        // default 25°C is still shown.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("25\u00b0C", text(unknown, R.id.temperature));

        Location london = new Location(LocationManager.NETWORK_PROVIDER);
        london.setLatitude(51.5);
        london.setLongitude(-0.1);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // With the network provider enabled and London as the last known place, the widgets should
        // ask for London's weather.
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, london);

        Element weather = show(ElementType.WEATHER);
        Waits.until(() -> text(weather, R.id.temperature).equals("12\u00b0C"));
        assertEquals(R.drawable.weather_rain, shadowOf(((ImageView) weather.getElementView()
                .findViewById(R.id.weather)).getDrawable()).getCreatedFromResId());

        // The general plugin shows the same weather, with the condition as the rainy text rather
        // than an image.
        Element general = show(ElementType.GENERAL_PLUGIN);
        Waits.until(() -> text(general, R.id.temperature).equals("12\u00b0C"));
        assertEquals(activity.getString(R.string.rainy), text(general, R.id.weather));
    }

    @Test
    public void dateShowsTheTimeAndRefreshesEachMinute() throws Exception {
        Element date = show(ElementType.DATE);
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(date, R.id.time));
        assertEquals(new SimpleDateFormat("yyyy.MM.d").format(new Date()), text(date, R.id.date));
        ((TextView) date.getElementView().findViewById(R.id.time)).setText("");
        // The time is blanked first, so only a refresh can restore it. 61 s covers one whole
        // minute tick from any start.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(date, R.id.time));
    }

    @Test
    public void batteryShowsTheLevelAndFollowsIt() throws Exception {
        // With a scale of 100, a level of 42 reads "42%".
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_SCALE, 100);
        activity.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 42));
        Element element = show(ElementType.BATTERY);
        assertNotNull(LockFixture.find(element.getElementView(), "42%"));
        // The same intent is sent again as sticky with a new level. The widget must follow it
        // without being rebuilt.
        activity.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 41));
        ShadowLooper.idleMainLooper();
        assertNotNull(LockFixture.find(element.getElementView(), "41%"));
    }

    @Test
    public void hollowTextCutsTheSmallLineOutOfTheLargeOne() throws Exception {
        Element hollow = show(ElementType.HOLLOW_TEXT);
        // This Canvas records calls instead of drawing. A rect drawn with a transfer mode counts
        // as the cut.
        List<String> drawn = new ArrayList<>();
        ((ViewGroup) hollow.getElementView()).getChildAt(0).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text + " " + Integer.toHexString(paint.getColor()));
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn.add(paint.getXfermode() != null ? "cut" : "rect");
            }
        });
        // the large line in its colour, the band cut out of it, the small line in the band
        assertEquals("[GHOUL ffff0000, cut, TOKYO ffffffff]", drawn.toString());
    }

    @Test
    public void lolHeadOpensThePlayerDetailOnATapAlsoAfterADrag() throws Exception {
        List<String> detail = new ArrayList<>();
        // The player detail is fetched from the stub server and saved as the account, so the head
        // has a player to show.
        LolboxApi.fetchPlayerDetail("电信一 艾欧尼亚", "Faker", new p<String>() {
            @Override
            public void a(String response) {
                detail.add(response);
            }
        });
        Waits.until(() -> !detail.isEmpty());
        PlayerInfo player = new PlayerInfo();
        player.setPlayerName("Faker");
        player.setServerName("电信一 艾欧尼亚");
        LolAccountSaver.saveLolAccount(player, detail.get(0), false);

        Element lol = show(ElementType.LOL_PLUGIN);
        Rect head = StageFixture.bounds(lol.getElementView());
        StageFixture.tap(activity, head.centerX(), head.centerY());
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("Faker", ((TextView) content.findViewById(R.id.lol_player_name)).getText().toString());
        assertEquals(activity.getString(R.string.lol_player_level, 30),
                ((TextView) content.findViewById(R.id.lol_player_level)).getText().toString());
        assertNotNull(LockFixture.find(content, activity.getString(R.string.lol_player_battle, "排位", 48, 150)));
        // The test waits for the head image to be drawn before dismissing, so the load does not
        // land after the popup is gone.
        Waits.until(() -> headLoaded(content));
        popup.dismiss();

        StageFixture.tap(activity, head.centerX(), head.centerY()); // the tap that closes the popup opens none
        assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing() ? "open" : null);
        // A drag moves the head 40 px each way and opens nothing. The next tap must aim at the new
        // place.
        StageFixture.drag(activity, head.centerX(), head.centerY(), head.centerX() + 40, head.centerY() + 40);
        assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing() ? "open" : null);
        StageFixture.tap(activity, head.centerX() + 40, head.centerY() + 40);
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }

    /**
     * True once the head view draws any bitmap.
     */
    private static boolean headLoaded(View content) {
        List<String> drawn = new ArrayList<>();
        content.findViewById(R.id.lol_head).draw(new Canvas() {
            @Override
            public void drawBitmap(android.graphics.Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                drawn.add("head");
            }
        });
        return !drawn.isEmpty();
    }
}
