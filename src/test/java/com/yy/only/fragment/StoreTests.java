package com.yy.only.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.yy.only.tokyoghoul3.R;


import java.util.ArrayList;
import java.util.List;

import stubs.server.MakerServer;

/** 测试辅助（商店）：让主线程时钟前进直到条件成立；断网；读出网格里的主题格子 */
final class StoreTests {
    private StoreTests() {
    }

    /** The server goes away: the proxy points at its port, which now refuses. */
    static void offline(MakerServer server) {
        // The port is read before stop(), while the server still holds it, so the proxy points at
        // that same port once nothing listens there.
        int port = server.port();
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Every call looks the view up again, so each use sees the grid that the activity shows at
     * that moment.
     */
    static GridView grid(Activity activity) {
        return (GridView) activity.findViewById(R.id.my_grid_view);
    }

    /** The theme cells the grid shows, in order. */
    static List<ThemeListItemHolder> themeCells(Activity activity) {
        List<ThemeListItemHolder> cells = new ArrayList<>();
        ViewGroup grid = grid(activity);
        // Only attached children are walked: cells scrolled out of the grid are not counted, and
        // children without a holder tag are skipped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object tag = grid.getChildAt(i).getTag();
            if (tag instanceof ThemeListItemHolder) {
                cells.add((ThemeListItemHolder) tag);
            }
        }
        return cells;
    }

    static boolean visible(Activity activity, int id) {
        // If the id is not in the current layout this is null and the check throws.
        View view = activity.findViewById(id);
        return view.getVisibility() == View.VISIBLE;
    }
}
