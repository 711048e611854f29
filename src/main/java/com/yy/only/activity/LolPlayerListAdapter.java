/*
 * Backs the player list in the choose activity. It reads the activity's players list live on every
 * call and marks the row whose player is the activity's selected player with the selected icon.
 */
package com.yy.only.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.game.PlayerInfo;
import com.yy.only.tokyoghoul3.R;

final class LolPlayerListAdapter extends BaseAdapter
{

	private LolPlayerListAdapter(LolPlayerChooseActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored and only distinguishes this package-visible constructor from
	 * the private one.
	 */
	LolPlayerListAdapter(LolPlayerChooseActivity activity, byte unused)
	{
		this(activity);
	}

	public final Object getItem(int position)
	{
		return getPlayer(position);
	}

	public final long getItemId(int position)
	{
		// Rows have no stable ids; every position reports 0.
		return 0L;
	}

	public final int getCount()
	{
		// A null players list counts as zero rows instead of throwing.
		if (activity.players != null && !activity.players.isEmpty())
			return activity.players.size();
		else
			return 0;
	}

	public final PlayerInfo getPlayer(int position)
	{
		// There is no bounds or null check, so callers must pass a position below getCount.
		return activity.players.get(position);
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		LolPlayerViewHolder holder;
		// Recycled rows reuse the holder stored in their tag, so findViewById runs only once per
		// inflated row.
		if (view == null)
		{
			holder = new LolPlayerViewHolder(activity, (byte)0);
			view = LayoutInflater.from(activity).inflate(R.layout.item_lol_list_layout, parent, false);
			holder.nameView = (TextView)view.findViewById(R.id.lol_game_player);
			holder.serverView = (TextView)view.findViewById(R.id.lol_game_server);
			holder.statusView = (ImageView)view.findViewById(R.id.icon_status);
			view.setTag(holder);
		} else
		{
			holder = (LolPlayerViewHolder)view.getTag();
		}
		PlayerInfo player = getPlayer(position);
		holder.nameView.setText(player.getPlayerName());
		holder.serverView.setText(player.getServerName());
		// This is an identity comparison: only the very same PlayerInfo instance as selectedPlayer
		// shows as chosen, not an equal copy.
		if (activity.selectedPlayer == player)
			holder.statusView.setImageResource(R.drawable.icon_choice_select);
		else
			holder.statusView.setImageResource(R.drawable.icon_choice_default);
		return view;
	}

	final LolPlayerChooseActivity activity;
}
