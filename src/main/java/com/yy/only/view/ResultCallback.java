/*
 * Callback that receives a single untyped result object.
 */
package com.yy.only.view;

public interface ResultCallback {
    void onResult(Object result);
}
