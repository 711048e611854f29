/*
 * A ListView that shows BlackListEntity items through a SafetyStewardAdapter and, when a row is
 * tapped, hands that row's entity to SafetyStewardGuideController and starts its setup.
 * setBlackList creates the adapter and registers this view as its own item click listener, so no
 * click is handled before the first call.
 */
package com.yy.only.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yy.only.guide.BlackListEntity;
import com.yy.only.guide.SafetyStewardGuideController;

import java.util.List;

public class SafetyStewardListView extends ListView implements AdapterView.OnItemClickListener {
    private SafetyStewardAdapter adapter;
    Context context;

    public SafetyStewardListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SafetyStewardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SafetyStewardListView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the adapter count is skipped: with three entries, taps on positions
        // 0 to 2 act and position 3 does not.
        if (position != adapter.getCount()) {
            SafetyStewardGuideController.setCurrentEntity(adapter.getEntity(position));
            SafetyStewardGuideController.startGraduallySetup(-100);
        }
    }

    public final void setBlackList(List<BlackListEntity> entities) {
        // The adapter is built on the first call only; later calls just replace its entities and
        // refresh the rows.
        if (null == adapter) {
            adapter = new SafetyStewardAdapter(this);
            setAdapter(adapter);
            setOnItemClickListener(this);
        }
        adapter.setEntities(entities);
        adapter.notifyDataSetChanged();
    }
}
