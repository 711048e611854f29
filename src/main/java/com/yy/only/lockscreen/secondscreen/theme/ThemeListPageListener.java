/*
 * Handles pages of the general theme list requested by ThemeListLoader.loadMore. a(Object)
 * advances the loader's offset by one page, then parses and shuffles the themes and appends those
 * not excluded. It notifies the listener when any were added. a() only clears loadingInProgress.
 */
package com.yy.only.lockscreen.secondscreen.theme;

import com.duowan.mobile.netroid.p;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.diy.model.ThemePackageModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Random;

final class ThemeListPageListener extends p {
    final ThemeListLoader owner;

    ThemeListPageListener(ThemeListLoader loader) {
        owner = loader;
    }

    @Override
    public final void a(Object obj) {
        JSONObject response = (JSONObject) obj;
        // firstLoad is read before anything changes, so the refill check below uses its value at
        // the time this reply arrived.
        boolean isFirst = owner.firstLoad;
        // Steps by 50, the count each list request asks for; for example, offset 100 becomes 150.
        owner.offset += 50;
        ArrayList<ThemePackageModel> arThemesNew = LolboxApi.parseThemePackages(response, null);
        ArrayList<ThemePackageModel> arShuffled = new ArrayList<ThemePackageModel>();
        Random random = new Random();

        while (arThemesNew.size() > 0) {
            int index = random.nextInt(arThemesNew.size());
            arShuffled.add(arThemesNew.get(index));
            arThemesNew.remove(index);
        }

        arThemesNew = arShuffled;
        ThemePackageModel theme;
        boolean hasAtLeastOneAdded = false;

        if (arThemesNew.size() > 0) {
            for (int nIndex = 0; nIndex < arThemesNew.size(); nIndex++) {
                theme = arThemesNew.get(nIndex);

                if (!owner.isExcluded(theme)) {
                    owner.themes.add(theme);
                    hasAtLeastOneAdded = true;
                }
            }
        } else {
            // An empty page overrides that step and sets offset to 0, so paging wraps back to the
            // start.
            owner.offset = 0;
        }

        // A first page that leaves fewer than 10 themes triggers one more request at once; the
        // busy flag is cleared first so loadMore is not blocked.
        if (owner.themes.size() < 10 && isFirst) {
            owner.firstLoad = false;
            owner.loadingInProgress = false;
            owner.loadMore();
        }

        if (hasAtLeastOneAdded) {
            owner.notifyListener();
        }

        owner.firstLoad = false;
    }

    @Override
    public final void a() {
        owner.loadingInProgress = false;
    }
}
