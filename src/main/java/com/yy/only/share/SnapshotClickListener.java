/*
 * Snapshot button handler for ShareDialog. It reports a share under the screen-snapshot label,
 * saves the theme snapshot to the gallery, then closes the dialog and runs its cleanup.
 */
package com.yy.only.share;

import android.view.View;

import com.yy.only.report.ThemeReporter;
import com.yy.only.tokyoghoul3.R;

final class SnapshotClickListener implements View.OnClickListener {
    final ShareDialog owner;

    SnapshotClickListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ThemeReporter.getInstance().onThemeShare(this.owner.context, this.owner.themeId, this.owner.context.getString(R.string.share_screen_snapshot));
        this.owner.saveToAlbum();
        this.owner.dismiss();
    }
}
