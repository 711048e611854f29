/*
 * Declares an empty interface that LoginManager.loadContact uses as its return type.
 */
package com.yy.only.account.session;

public interface LoginCallback {
}
