/*
 * Menu dialog without a title that holds a list of strings. The constructor sets up the window,
 * the list view and its adapter; addItems appends entries and refreshes the list;
 * setOnItemClickListener forwards clicks to the caller.
 */
package com.yy.only.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;

import java.util.ArrayList;

public final class WebViewMenuDialog extends Dialog {
    ListView listView;
    WebViewMenuAdapter adapter;
    ArrayList<String> items;

    public WebViewMenuDialog(final Context context) {
        super(context);
        // Has to run before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.webview_menu_dialog,
                null);
        this.setContentView(vg);
        // Width is the smaller of the screen width minus 50 px and the common popup width: a 720
        // px screen and a 600 px dimension give 600.
        final int width = Math.min(DisplayUtils.getScreenWidth() - 50,
                context.getResources().getDimensionPixelSize(R.dimen.common_popup_width));
        this.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        items = new ArrayList<String>();
        adapter = new WebViewMenuAdapter(this);
        listView = (ListView) vg.findViewById(R.id.item_list);
        listView.setAdapter(adapter);
        // A transparent selector removes the pressed highlight, and the dividers are 1 px lines.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setDivider(new ColorDrawable(Color.parseColor("#d0d0d0")));
        listView.setDividerHeight(1);

    }

    public final void setOnItemClickListener(final AdapterView.OnItemClickListener clickListener) {
        listView.setOnItemClickListener(clickListener);
    }

    public final void addItems(final ArrayList<String> newItems) {
        // Entries are appended in order, duplicates included; a null list throws
        // NullPointerException.
        for (String item : newItems) {
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }
}
