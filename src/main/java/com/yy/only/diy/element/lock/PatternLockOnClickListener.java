package com.yy.only.diy.element.lock;

/**
 * If item view clicked, the interface will be invoked.
 */
public interface PatternLockOnClickListener {
    /**
     * Receives the index of the item that was clicked.
     */
    void onClickItem(int index);
}
