/*
 * Base for lock elements: by default a lock reports that it has a password and ignores password
 * updates, and a subclass may override both.
 */
package com.yy.only.diy.model;

public abstract class LockElementModel extends ElementModel {
	private static final long serialVersionUID = 1L;

	public boolean hasPassword() {
		return true;
	}

	public void updatePassword(Object password) {
	}
}
