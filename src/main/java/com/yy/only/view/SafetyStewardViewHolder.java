/*
 * Per-row cache of the icon and name views, filled once when a row is inflated and reused through
 * the row's tag.
 */
package com.yy.only.view;

import android.widget.ImageView;
import android.widget.TextView;

final class SafetyStewardViewHolder {
    final SafetyStewardListView view;
    ImageView icon;
    TextView name;

    SafetyStewardViewHolder(final SafetyStewardListView view) {
        this.view = view;
    }
}
