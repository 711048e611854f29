/*
 * Callback that AccountManager.onSyncFailed offers to each listener in turn until one of them
 * returns true.
 */
package com.yy.only.account;

public interface LoginListener {
    /**
     * @return 是否消化了这个事件
     */
    boolean onLoginChanged();
}
