package com.yy.only.lolbox;

import com.duowan.mobile.netroid.p;
import com.yy.only.Catalog;
import com.yy.only.Waits;
import com.yy.only.game.PlayerDetail;
import com.yy.only.game.PlayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** LoL player search and detail through the stats site and the maker's server, parsed. */
@RunWith(RobolectricTestRunner.class)
public class LolboxApiTest {

    /**
     * Sends a request and blocks until its callback a() has given a response; the first one is
     * returned.
     */
    private static String await(java.util.function.Consumer<p<String>> request) {
        // A list, since the anonymous callback cannot assign a local.
        List<String> answers = new ArrayList<>();
        request.accept(new p<String>() {
            @Override
            public void a(String response) {
                answers.add(response);
            }
        });
        Waits.until(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void searchAndDetailAreParsed() throws Exception {
        File data = Files.createTempDirectory("maker").toFile();
        Catalog.player(data, "电信一 艾欧尼亚", "Faker", 30);
        Catalog.player(data, "网通一 比尔吉沃特", "Faker2", 28);
        Catalog.player(data, "电信一 艾欧尼亚", "Uzi", 20);
        MakerServer server = MakerServer.start(data);
        server.useAsProxy();
        try {
            // The search for faker matches Faker and Faker2 but not Uzi, whatever the case; Faker2
            // comes second.
            List<PlayerInfo> players = LolboxApi.parsePlayerList(await(l -> LolboxApi.searchPlayers("faker", 0, l)));
            assertEquals(2, players.size());
            assertEquals("Faker2", players.get(1).getPlayerName());
            assertEquals("网通一 比尔吉沃特", players.get(1).getServerName());

            PlayerDetail detail = LolboxApi.parsePlayerInfo(await(l -> LolboxApi.fetchPlayerDetail(
                    players.get(1).getServerName(), players.get(1).getPlayerName(), l)));
            assertEquals("Faker2", detail.getName());
            assertEquals(28, detail.getLevel());
            assertEquals(2800, detail.getPower());
            assertEquals("排位", detail.getBattleStats().get(1).getName());
            assertEquals(0.48, detail.getBattleStats().get(1).getWinRatio(), 1e-9);
            assertEquals(140, detail.getBattleStats().get(1).getRoundCount());

            // a player the stats site does not know has no detail
            assertNull(LolboxApi.parsePlayerInfo(await(l -> LolboxApi.fetchPlayerDetail("电信一 艾欧尼亚", "Faker2", l))));
        } finally {
            // Stopped even when an assertion fails.
            server.stop();
        }
    }
}
