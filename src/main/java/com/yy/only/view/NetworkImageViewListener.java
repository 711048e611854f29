/*
 * Image-request listener for a NetworkImageView: a failure shows the error resource, and a
 * response shows its bitmap or else the default resource.
 */
package com.yy.only.view;

final class NetworkImageViewListener implements com.duowan.mobile.netroid.toolbox.m {
    /**
     * Final and set true by the only constructor, so every in-cache response is posted to the view
     * instead of being applied inline.
     */
    final boolean fadeIn;
    final NetworkImageView view;

    NetworkImageViewListener(final NetworkImageView view) {
        this.view = view;
        this.fadeIn = true;
    }

    @Override
    public final void a() {
        // A resource id of 0 means none is set, and the current image stays.
        if (view.errorImageResId != 0) {
            view.setImageResource(view.errorImageResId);
        }
    }

    @Override
    public final void a(final com.duowan.mobile.netroid.toolbox.l response, final boolean isInCache) {
        if (isInCache && fadeIn) {
            view.post(new NetworkImageResponseRunnable(this, response));
        } else if (response.b() != null) {
            view.setImageBitmap(response.b());
        } else if (view.defaultImageResId != 0) {
            view.setImageResource(view.defaultImageResId);
        }
    }
}
