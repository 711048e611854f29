/*
 * Whenever the observed content changes, rebuilds the owner's local theme list from ThemeManager's
 * current IDs as fresh ID-only models, dropping any server data that getAllThemes copied in. Then
 * it notifies the owner's listener. The selfChange flag is ignored, and deliverSelfNotifications
 * keeps ContentObserver's default.
 */
package com.yy.only.account.collection;

import android.database.ContentObserver;
import android.os.Handler;

import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.install.ThemeManager;

import java.util.List;

final class ThemeObserver extends ContentObserver {
    ThemeObserver(ThemeCollection owner, Handler handler) {
        super(handler);

        this.owner = owner;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public final void onChange(boolean selfChange) {
        owner.localThemes.clear();
        List<String> themeIds = ThemeManager.getInstance().getThemeIds();
        for (String id : themeIds) {
            ThemePackageModel themePackageModel = new ThemePackageModel();
            themePackageModel.setThemeID(id);
            owner.localThemes.add(themePackageModel);
        }

        owner.notifyListener();
    }

    final ThemeCollection owner;
}
