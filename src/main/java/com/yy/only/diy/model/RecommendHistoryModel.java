/*
 * Holds a list of theme package models together with a sequence number; the list starts null and
 * the sequence starts at 0.
 */
package com.yy.only.diy.model;

import java.util.ArrayList;

public class RecommendHistoryModel extends Model {
	private static final long serialVersionUID = 1L;
	private ArrayList<ThemePackageModel> mList;
	private long mSequence;

	public RecommendHistoryModel() {
		mSequence = 0;
	}

	public ArrayList<ThemePackageModel> getList() {
		return mList;
	}

	public void setList(ArrayList<ThemePackageModel> list) {
		mList = list;
	}

	public long getSequence() {
		return mSequence;
	}

	/**
	 * Stores the given sequence as it is; nothing here increments it or ties it to the list.
	 */
	public void setSequence(long presentSequence) {
		mSequence = presentSequence;
	}
}
