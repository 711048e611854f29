/*
 * Single completion hook for favorite add and remove requests; SyncResponse calls it only on
 * status 300.
 */
package com.yy.only.account.theme;

public interface SyncCallback {
    public void onDone();
}
