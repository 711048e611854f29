/*
 * Runs on the main thread after LoadBlackListTask. It hands the loaded list, possibly empty but
 * never null, to the owner's callback if one is set.
 */
package com.yy.only.guide;

import java.util.List;

final class LoadBlackListResultTask implements Runnable {

    final LoadBlackListTask owner;
    final List list;

    LoadBlackListResultTask(final LoadBlackListTask owner, final List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.onBlackListLoaded(list);
        }
    }
}
