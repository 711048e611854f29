package com.yy.only.guide;

import java.util.List;

final class LoadBlackListResultTask implements Runnable {

    final LoadBlackListTask owner;
    final List list;

    LoadBlackListResultTask(final LoadBlackListTask Owner, final List List) {
        owner = Owner;
        list = List;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.onBlackListLoaded(list);
        }
    }
}
