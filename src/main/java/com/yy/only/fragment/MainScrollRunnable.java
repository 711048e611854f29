/*
 * Deferred scroll job for MainFragment: when run, it selects the grid item at pendingPosition,
 * reading that position at run time rather than when the job was posted.
 */
package com.yy.only.fragment;

final class MainScrollRunnable implements Runnable {
    final MainFragment fragment;

    MainScrollRunnable(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Cleared first so a new scroll can be scheduled even if gridView is already gone.
        this.fragment.scrollScheduled = false;
        if(this.fragment.gridView != null) {
            this.fragment.gridView.setFocusableInTouchMode(true);
            this.fragment.gridView.setSelection(this.fragment.pendingPosition);
        }

    }
}
