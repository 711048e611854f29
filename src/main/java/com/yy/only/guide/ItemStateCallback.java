/*
 * Callback interface taking an item count and an all-set flag.
 */
package com.yy.only.guide;

/**
 * 条目状态变化回调.
 */
public interface ItemStateCallback {
    void onItemChanged(final int count, boolean allSet);
}
