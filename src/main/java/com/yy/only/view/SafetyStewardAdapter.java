/*
 * List adapter that shows an icon and a name for each blacklist entity in a private copy of a
 * list. setEntities replaces that copy, getCount reports its size, and getView fills recycled rows
 * through a view holder stored as the row's tag.
 */
package com.yy.only.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.guide.BlackListEntity;
import com.yy.only.tokyoghoul3.R;

import java.util.ArrayList;
import java.util.List;

final class SafetyStewardAdapter extends BaseAdapter {
    /**
     * Null until setEntities is first called; getCount treats null as an empty list.
     */
    private List<BlackListEntity> entities;
    final SafetyStewardListView view;

    SafetyStewardAdapter(final SafetyStewardListView view) {
        this.view = view;
    }

    @Override
    public final Object getItem(int position) {
        return this.getEntity(position);
    }

    @Override
    public final int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final SafetyStewardViewHolder holder;
        if (convertView == null) {
            holder = new SafetyStewardViewHolder(view);
            // Inflated without a parent. The holder is stored as the tag so that recycled rows
            // skip the findViewById lookups.
            convertView = LayoutInflater.from(view.context).inflate(R.layout.item_saftysteward_listview, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (SafetyStewardViewHolder) convertView.getTag();
        }
        final BlackListEntity entity = this.getEntity(position);
        holder.icon.setImageDrawable(entity.getAppIcon());
        holder.name.setText(entity.getAppName());
        return convertView;
    }

    public final BlackListEntity getEntity(final int position) {
        return entities.get(position);
    }

    public final void setEntities(final List<BlackListEntity> loadEntities) {
        // Copies into a new list, so later changes to the caller's list do not alter what is
        // shown. No change notification is sent here.
        entities = new ArrayList<BlackListEntity>();
        entities.addAll(loadEntities);
    }
}
