package com.yy.only.guide;

final class CheckAllSetResultTask implements Runnable {

    final CheckAllSetTask owner;
    final int count;
    final boolean allSet;

    CheckAllSetResultTask(final CheckAllSetTask Owner, final int Count, final boolean IsAllSet) {
        owner = Owner;
        count = Count;
        allSet = IsAllSet;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.onItemChanged(count, allSet);
        }
    }
}
