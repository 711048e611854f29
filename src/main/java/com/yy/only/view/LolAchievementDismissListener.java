/*
 * Popup dismiss listener that passes the dismissal to a static handler on the achievement popup
 * window, along with the window it was created for.
 */
package com.yy.only.view;

import android.widget.PopupWindow;

final class LolAchievementDismissListener implements PopupWindow.OnDismissListener {
    final LolAchievementPopupWindow window;

    LolAchievementDismissListener(final LolAchievementPopupWindow window) {
        this.window = window;
    }

    @Override
    public final void onDismiss() {
        LolAchievementPopupWindow.onPopupDismissed(window);
    }
}
