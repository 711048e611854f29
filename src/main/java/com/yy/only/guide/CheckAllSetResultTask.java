/*
 * CheckAllSetTask posts this to the main handler. It passes the installed-entry count and the
 * all-set flag to the owner's callback, and does nothing when that callback is null.
 */
package com.yy.only.guide;

final class CheckAllSetResultTask implements Runnable {

    final CheckAllSetTask owner;
    final int count;
    final boolean allSet;

    CheckAllSetResultTask(final CheckAllSetTask owner, final int count, final boolean allSet) {
        this.owner = owner;
        this.count = count;
        this.allSet = allSet;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.onItemChanged(count, allSet);
        }
    }
}
