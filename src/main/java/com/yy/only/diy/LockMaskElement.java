/*
 * An element of type MASK whose content is a plain view filling its parent with a translucent
 * black background. Moving, rotating, scaling, removal and selection are all switched off. Since
 * it is not selectable, touches treat it as empty space.
 */
package com.yy.only.diy;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.diy.model.Model;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;

import java.util.Set;

public class LockMaskElement extends Element {

    public LockMaskElement(Context context) {
        super(context, ElementType.MASK);

        View view = new View(context);
        view.setBackgroundColor(Color.argb(200, 0, 0, 0));
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        setHorizontalTranslatable(false);
        setVerticalTranslatable(false);
        setRotatable(false);
        setScalable(false);
        setRemovable(false);
        setSelectable(false);
    }

    @Override
    public Model save(BitmapTextStore bitmapStore, Set<Integer> typefaceIds) {
        return null;
    }

    @Override
    public void restore(Model model, BitmapLoader bitmapLoader) {
    }
}
