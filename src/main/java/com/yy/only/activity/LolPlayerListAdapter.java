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

	private LolPlayerListAdapter(LolPlayerChooseActivity lolplayerchooseactivity)
	{
		activity = lolplayerchooseactivity;
	}

	LolPlayerListAdapter(LolPlayerChooseActivity lolplayerchooseactivity, byte byte0)
	{
		this(lolplayerchooseactivity);
	}

	public final Object getItem(int i)
	{
		return getPlayer(i);
	}

	public final long getItemId(int i)
	{
		return 0L;
	}

	public final int getCount()
	{
		if (activity.players != null && !activity.players.isEmpty())
			return activity.players.size();
		else
			return 0;
	}

	public final PlayerInfo getPlayer(int i)
	{
		return (PlayerInfo)activity.players.get(i);
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		LolPlayerViewHolder lolplayerviewholder;
		if (view == null)
		{
			lolplayerviewholder = new LolPlayerViewHolder(activity, (byte)0);
			view = LayoutInflater.from(activity).inflate(R.layout.item_lol_list_layout, viewgroup, false);
			lolplayerviewholder.nameView = (TextView)view.findViewById(R.id.lol_game_player);
			lolplayerviewholder.serverView = (TextView)view.findViewById(R.id.lol_game_server);
			lolplayerviewholder.statusView = (ImageView)view.findViewById(R.id.icon_status);
			view.setTag(lolplayerviewholder);
		} else
		{
			lolplayerviewholder = (LolPlayerViewHolder)view.getTag();
		}
		PlayerInfo playerinfo = getPlayer(i);
		lolplayerviewholder.nameView.setText(playerinfo.getPlayerName());
		lolplayerviewholder.serverView.setText(playerinfo.getServerName());
		if (activity.selectedPlayer == playerinfo)
			lolplayerviewholder.statusView.setImageResource(R.drawable.icon_choice_select);
		else
			lolplayerviewholder.statusView.setImageResource(R.drawable.icon_choice_default);
		return view;
	}

	final LolPlayerChooseActivity activity;
}
