/*
 * A vertical LinearLayout that builds its own NetworkImageLoader and starts with an empty ad model
 * list.
 */
package com.yy.only.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.yy.only.ad.model.AdModel;
import com.yy.only.utils.NetworkImageLoader;

import java.util.ArrayList;

public class AdBannerView extends LinearLayout {
	private NetworkImageLoader imageLoader;
	private ArrayList<AdModel> adModels = new ArrayList<AdModel>();

	/**
	 * Both constructors call this, so the orientation and the loader are set before any layout or
	 * child handling.
	 */
	private void init() {
		setOrientation(VERTICAL);
		imageLoader = new NetworkImageLoader();
	}

	public AdBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AdBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
}
