/*
 * Adapts the activity's shared appInfos list into rows, each showing an application's label and
 * icon. The adapter reads the list live on every call rather than keeping its own copy, so whoever
 * fills appInfos must call notifyDataSetChanged for the change to show.
 */
package com.yy.only.activity;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.tokyoghoul3.R;

final class AppListAdapter extends BaseAdapter
{
    final CloseOtherLockScreenActivity activity;

    AppListAdapter(CloseOtherLockScreenActivity activity)
    {
        this.activity = activity;
    }

    public final int getCount()
    {
        // A null list counts as empty, so the list view can be bound before the list exists.
        return activity.appInfos == null ? 0 : activity.appInfos.size();
    }

    public final Object getItem(int position)
    {
        return position;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            // A view is inflated only when there is no recycled convertView to reuse.
            view = activity.getLayoutInflater().inflate(R.layout.other_lockscreen_list_item, null);
        }

        ApplicationInfo info = activity.appInfos.get(position);

        TextView textView = (TextView) view.findViewById(R.id.cola_item_app_name);
        // loadLabel and loadIcon query the PackageManager on the UI thread every time a row is
        // bound.
        CharSequence name = info.loadLabel(activity.getPackageManager());
        textView.setText(name);

        ImageView imageView = (ImageView) view.findViewById(R.id.cola_item_app_icon);
        Drawable iconDrawable = info.loadIcon(activity.getPackageManager());
        imageView.setImageDrawable(iconDrawable);
        // Recycled rows reuse old views, so visibility is reset to VISIBLE on every bind.
        imageView.setVisibility(View.VISIBLE);

        return view;
    }
}
