package com.yy.only.report;

import java.io.Serializable;
import java.util.HashMap;

public class Event implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mName;
	private HashMap<String, String> mParams;

	/**
	 * Starts with an empty name and an empty mutable map, so callers can put params straight away
	 * without a null check.
	 */
	public Event() {
		setName("");
		setParams(new HashMap<String, String>());
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public HashMap<String, String> getParams() {
		return mParams;
	}

	public void setParams(HashMap<String, String> params) {
		mParams = params;
	}

}
