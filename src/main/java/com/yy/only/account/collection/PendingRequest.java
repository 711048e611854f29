/*
 * Wraps one Request; ThemeCollection stores these by string key and calls g on each in release.
 */
package com.yy.only.account.collection;

import com.duowan.mobile.netroid.Request;

final class PendingRequest {
    Request request;
}
