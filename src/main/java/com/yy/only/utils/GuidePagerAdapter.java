/*
 * Supplies the guide pager with pages that repeat the three logo and text image pairs without end,
 * inflating a fresh view for each position.
 */
package com.yy.only.utils;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.tokyoghoul3.R;

final class GuidePagerAdapter extends PagerAdapter {
	final GuideDialog owner;

	GuidePagerAdapter(GuideDialog owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A count of Integer.MAX_VALUE lets the pager keep advancing with no visible end.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object returned from instantiateItem is the page view itself, so identity is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: position 7 becomes 1 and shows logo_2 with text_2.
		position = position % 3;
		View item = LayoutInflater.from(owner.getContext())
				.inflate(R.layout.download_dida_lock_guide_item, null);
		ImageView logo = (ImageView) item.findViewById(R.id.logo);
		ImageView text = (ImageView) item.findViewById(R.id.text);
		logo.setImageResource(GuideDialog.logoIds[position]);
		text.setImageResource(GuideDialog.textIds[position]);
		container.addView(item);
		item.setOnClickListener(new GuideItemClickListener(this));
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Views are removed as the pager drops them, so pages far from the current one are not
		// kept inflated.
		if (object != null) {
			container.removeView((View) object);
		}
	}
}
