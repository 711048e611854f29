/*
 * An ImageView that loads a url through the given loader: setImageUrl first calls a() on the
 * container kept from the previous request, then shows defaultImageResId while it waits, and keeps
 * the new container so the next call can reach it.
 */
package com.yy.only.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.mobile.netroid.toolbox.g;
import com.duowan.mobile.netroid.toolbox.l;

/**
 * An ImageView that shows an image from a url through netroid's image loader.
 */
public class NetworkImageView extends ImageView {
    int defaultImageResId;
    int errorImageResId;
    private l imageContainer;

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setImageUrl(String url, g imageLoader) {
        if (imageContainer != null) {
            imageContainer.a();
        }
        // A zero id means no placeholder, so the old image stays up until the new one arrives.
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        }
        imageContainer = imageLoader.a(url, new NetworkImageViewListener(this));
    }
}
