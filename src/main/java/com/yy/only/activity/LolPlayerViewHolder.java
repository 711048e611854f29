package com.yy.only.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class LolPlayerViewHolder
{

	private LolPlayerViewHolder(LolPlayerChooseActivity lolplayerchooseactivity)
	{
		activity = lolplayerchooseactivity;
	}

	LolPlayerViewHolder(LolPlayerChooseActivity lolplayerchooseactivity, byte byte0)
	{
		this(lolplayerchooseactivity);
	}

	final LolPlayerChooseActivity activity;
	TextView nameView;
	TextView serverView;
	ImageView statusView;
}
