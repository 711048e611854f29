/*
 * Caches the name, server and status views of one player row, so the adapter looks them up only
 * once per inflated row.
 */
package com.yy.only.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class LolPlayerViewHolder
{

	private LolPlayerViewHolder(LolPlayerChooseActivity activity)
	{
		this.activity = activity;
	}

	LolPlayerViewHolder(LolPlayerChooseActivity activity, byte unused)
	{
		this(activity);
	}

	final LolPlayerChooseActivity activity;
	TextView nameView;
	TextView serverView;
	ImageView statusView;
}
