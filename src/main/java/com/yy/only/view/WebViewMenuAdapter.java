/*
 * List adapter that reads the dialog's items list directly and shows each string as a menu row's
 * title. Because it reads the live list, the dialog's addItems only needs to notify it of changes.
 */
package com.yy.only.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.only.tokyoghoul3.R;

final class WebViewMenuAdapter extends BaseAdapter {
    final WebViewMenuDialog dialog;

    WebViewMenuAdapter(final WebViewMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final int getCount() {
        return dialog.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return dialog.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is offered for reuse. The title is set on every call,
        // so recycled rows show the right text.
        if (convertView == null) {
            convertView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.webview_menu_item, null);
        }
        ((TextView) convertView.findViewById(R.id.menu_item_title)).setText(dialog.items.get(position));
        return convertView;
    }
}
