/*
 * Holds a stage's background bitmap, taken either from a caller's bitmap or from a solid colour,
 * and shows it through a full-size image view that cannot be edited. Every setter funnels into
 * setBackgroundImageInternal, which wraps the bitmap in a BitmapDrawable that is stretched or
 * tiled, hands it to the view, marks the element modified, notifies the stage and sets the
 * change-since-restore flag. save writes the type, index, tile mode and an image path obtained
 * from the text store, passing that flag along. restore reloads the bitmap and then clears the
 * flag, so a background restored unchanged is not reported as changed.
 */
package com.yy.only.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;

import com.yy.only.diy.model.BackgroundElementModel;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.utils.BitmapCache;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.StoragePaths;
import com.yy.only.view.BackgroundImageView;

import java.util.Map;
import java.util.Set;

public class BackgroundElement extends Element {
    private Bitmap             mBitmap;
    private BitmapDrawable     mBackgroundDrawable;
    /**
     * Set to -1 by every image or colour change, and saved as the model's resource index.
     */
    private int                mBackgroundResourceIndex      = 0;
    private int                mBackgroundType;
    private boolean            mTileMode                     = false;
    /**
     * True once the background has been set after the last restore; read by save and
     * didChangeBackgroundImage.
     */
    private boolean            mBackgroundChangeSinceRestore = false;
    /**
     * Holds the colour only while a colour background is active, because setBackgroundImage resets
     * it to transparent.
     */
    private int                mBackgroundColor              = Color.TRANSPARENT;
    BackgroundImageView        mImageView;

    public static final int    TYPE_IMAGE                    = 0;

    public BackgroundElement(Context context) {
        super(context, ElementType.BACKGROUND);
        mImageView = new BackgroundImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(layoutParams);
        setContentView(mImageView);
        // The background fills its parent and every editing capability is switched off, so the
        // user cannot select, scale, rotate, move or delete it.
        setSelectable(false);
        setScalable(false);
        setRotatable(false);
        setRemovable(false);
        setHorizontalTranslatable(false);
        setVerticalTranslatable(false);
        mBackgroundType = TYPE_IMAGE;
    }

    public void drawToCanvas(Canvas canvas, int width, int height) {
        // Draws nothing until a background has been set; otherwise the drawable is stretched or
        // tiled to the given size.
        if (mBackgroundDrawable != null) {
            mBackgroundDrawable.setBounds(0, 0, width, height);
            mBackgroundDrawable.draw(canvas);
        }
    }

    /**
     * create a bitmap from a color value.
     * 
     * @param color
     *            input color value
     * @return bitmap from the color
     */
    private Bitmap createBitmapFromColor(int color) {
        Canvas canvas = new Canvas();
        // A 100x100 swatch is enough because setBackgroundColor shows it tiled, so REPEAT covers
        // any size.
        Bitmap swatch = Bitmap.createBitmap(100, 100, Config.ARGB_8888);
        canvas.setBitmap(swatch);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, swatch.getWidth(), swatch.getHeight(), paint);
        // Detaches the swatch from the canvas before returning it.
        canvas.setBitmap(null);
        return swatch;
    }

    public void setChangeFlag() {
        this.mBackgroundChangeSinceRestore = true;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;

        // The swatch is always tiled, which fills any bounds with the single colour.
        setBackgroundImageInternal(createBitmapFromColor(color), true);
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundImage(Bitmap bitmap) {
        setBackgroundImage(bitmap, false);
    }

    public void setBackgroundImage(Bitmap bitmap, boolean tileMode) {
        // Clearing the colour makes getBackgroundColor return transparent for image backgrounds.
        mBackgroundColor = Color.TRANSPARENT;

        setBackgroundImageInternal(bitmap, tileMode);
    }

    private void setBackgroundImageInternal(Bitmap bitmap, boolean tileMode) {
        // Set background image now, and synchronize it to model when save.

        mBackgroundType = TYPE_IMAGE;
        mBackgroundResourceIndex = -1;
        mBitmap = bitmap;
        mTileMode = tileMode;
        // updateDrawable builds a new drawable object, so the view must be handed the new one on
        // the next line.
        updateDrawable();

        mImageView.setBackgroundImage(mBackgroundDrawable);

        setModified();

        // The stage is null until attachStage, so changes made before attachment are not
        // announced.
        if (getStage() != null) {
            getStage().onBackgroundChanged();
        }
        mBackgroundChangeSinceRestore = true;
    }

    private void updateDrawable() {
        // Tiling repeats the bitmap at its own size on both axes; otherwise Gravity.FILL stretches
        // it across the full bounds. Filtering smooths the scaled pixels in both cases.
        if (mTileMode) {
            mBackgroundDrawable = new BitmapDrawable(mBitmap);
            mBackgroundDrawable.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
            mBackgroundDrawable.setFilterBitmap(true);
        } else {
            mBackgroundDrawable = new BitmapDrawable(mBitmap);
            mBackgroundDrawable.setFilterBitmap(true);
            mBackgroundDrawable.setGravity(Gravity.FILL);
        }
    }

    @Override
    public Model save(BitmapTextStore textStore, Set<Integer> typefaceIds) {
        BackgroundElementModel model = new BackgroundElementModel();
        // Needs an attached stage, because its size is read here to save the view geometry.
        ViewModelHelper.saveFromView(getElementView(), model, getStage().getWidth(), getStage().getHeight());
        model.setBackgroundType(mBackgroundType);
        model.setResourceIndex(mBackgroundResourceIndex);
        // The change flag goes to the text store together with the bitmap and the default
        // background directory; the returned path is what restore later looks up.
        model.setImagePath(textStore.putImagePathWithFlags(mBitmap, StoragePaths.getBkgDefaultDir(), false,
                this.mBackgroundChangeSinceRestore));
        model.setTileMode(mTileMode);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model m, BitmapLoader bitmapLoader) {
        if (m != null) {
            BackgroundElementModel model = (BackgroundElementModel) m;
            mBackgroundType = model.getBackgroundType();
            boolean tileMode = model.getTileMode();
            // The shared bitmap cache is checked first, and the loader is used only on a cache
            // miss.
            Bitmap bitmap = BitmapCache.getInstance().getBitmap(model.getImagePath());
            if (bitmap == null) {
                bitmap = bitmapLoader.getBitmap(model.getImagePath());
            }
            if (bitmap != null) {
                setBackgroundImage(bitmap, tileMode);
                // setBackgroundImage has just set the flag, so it is cleared to mark the restored
                // image as unchanged.
                mBackgroundChangeSinceRestore = false;
            } else {
                // When no bitmap can be found, a black colour background is used instead, and the
                // change flag stays set.
                setBackgroundColor(Color.BLACK);
            }
            // Runs last, because baseRestore resets the modified flag that the setters above
            // raised.
            baseRestore(m);
        }
    }

    @Override
    public int getZOrder() {
        return BACKGROUND_ZORDER;
    }

    public BackgroundImageView getImageView() {
        return mImageView;
    }

    @Override
    public void warmup(ElementModel m, Map<String, Bitmap> bitmaps) {
        if (bitmaps != null) {
            // Maps the model's image path to the bitmap now in use, but only when a map is
            // supplied.
            bitmaps.put(((BackgroundElementModel) m).getImagePath(), mBitmap);
        }
    }

    public boolean didChangeBackgroundImage() {
        return mBackgroundChangeSinceRestore;
    }

    @Override
    public void setFocus(boolean b) {
        mImageView.setFocusVisible(b);
    }
}
