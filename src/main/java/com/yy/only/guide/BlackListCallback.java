/*
 * Callback interface handing a loaded list of BlackListEntity entries to its implementer.
 */
package com.yy.only.guide;

import java.util.List;

/**
 * 黑名单回调.
 */
public interface BlackListCallback {
    void onBlackListLoaded(final List<BlackListEntity> blackList);
}
