/*
 * Holds one process-wide map from an ad type number to its list of ads, reached through a lazily
 * created singleton.
 */
package com.yy.only.utils;

import com.yy.only.ad.model.AdModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdCache {

	private HashMap<Integer, ArrayList<AdModel>> adsByType = new HashMap<Integer, ArrayList<AdModel>>();
	@SuppressWarnings("unused")
	private ArrayList<Object> pendingItems = new ArrayList<Object>();

	private static AdCache instance = null;

	private AdCache() {

	}

	/**
	 * Builds the instance on the first call and returns that same instance on every later call.
	 */
	public static AdCache getInstance() {
		if (instance == null) {
			instance = new AdCache();
		}
		return instance;
	}

	/**
	 * Returns null for a type with no list stored.
	 */
	public final ArrayList<AdModel> getAds(int adType) {
		return adsByType.get(adType);
	}
}
