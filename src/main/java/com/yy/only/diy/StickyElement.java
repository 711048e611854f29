/*
 * Places a bitmap sticker or a masked photo on the editing stage, drawn by a ShapedDrawable inside
 * an ImageView. setImage and setPhoto switch between the two modes and rebuild the drawable. The
 * mode decides which later setters take effect: the color shader only applies to mono stickers,
 * and border and multicolor only apply to photos. save writes the size relative to the stage, plus
 * the styling fields, into a StickyElementModel. restore replays them through the same setters, so
 * the mode setter has to run before the gated setters and before setDimension.
 */
package com.yy.only.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.StickyElementModel;
import com.yy.only.utils.BitmapCache;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.ImageUtil;
import com.yy.only.utils.ShapedDrawable;
import com.yy.only.utils.StoragePaths;

import java.util.Map;
import java.util.Set;

public class StickyElement extends Element {
    /**
     * Lower bound in pixels for the sticky width and height. setDimension also adds it to each
     * side of the ImageView's layout size.
     */
    private static final int MIN_STICKY_WIDTH = 10;
    private static final int MIN_STICKY_HEIGHT = 10;
    private ImageView mImageView;
    /**
     * Sticky size in pixels. The ImageView's layout params are 10 px larger in each direction.
     */
    private int mWidth;
    private int mHeight;
    private Bitmap mImage;
    /**
     * Tint passed to the drawable as its stroke color. It only changes while mMono is true, and
     * setImage resets it to 0 for a non-mono image.
     */
    private int mColorShader = 0;
    private boolean mMono = false;
    private boolean mIsPhoto = false;
    private float mBorderWidth = 1;
    private int mBorderColor = Color.WHITE;
    private int mOpacity = 100;// alpha scale: 0-100
    private int mMultiColor;
    private String mMaskPathString;

    public StickyElement(Context context) {
        super(context, ElementType.STICKY);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mImageView.setDrawingCacheEnabled(false);
        setContentView(mImageView);
        setRemovable(true);
        setSelectable(true);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setRotatable(true);
        setScalable(true);
    }

    @Override
    public Model save(BitmapTextStore textStore, Set<Integer> typefaceSet) {
        StickyElementModel model = new StickyElementModel();
        // Position, rotation and scale are stored relative to the stage, and the sticky size is
        // stored against the stage width and height so it can be rescaled on restore.
        ViewModelHelper.saveFromView(getElementView(), model, getStage().getWidth(), getStage().getHeight());
        model.setStickyWidth(mWidth, getStage().getWidth());
        model.setStickyHeight(mHeight, getStage().getHeight());
        model.setImagePath(textStore.putImagePath(mImage, StoragePaths.createShapedImageFile(), true));
        model.setOpacity(getOpacity());
        model.setMono(mMono);
        model.setColorShader(mColorShader);
        model.setImageFlag(mIsPhoto ? Const.IMAGE_FLAG_PHOTO : 0);
        model.setBorderWidth(mBorderWidth);
        model.setBorderColor(mBorderColor);
        model.setMultiColor(mMultiColor);
        model.setMaskPathString(mMaskPathString);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader bitmapLoader) {
        StickyElementModel m = (StickyElementModel) model;
        ViewModelHelper.restoreToView(getElementView(), m, getStage().getWidth(), getStage().getHeight());

        // Looks in the shared bitmap cache first and only asks the loader when the path is not
        // cached.
        Bitmap image = BitmapCache.getInstance().getBitmap(m.getImagePath());
        if (image == null)
            image = bitmapLoader.getBitmap(m.getImagePath());

        mIsPhoto = (m.getImageFlag() & Const.IMAGE_FLAG_PHOTO) != 0;
        boolean isMono;
        // Models with a version above 0 carry the mono flag; for older ones it is inferred by
        // inspecting the bitmap.
        if (m.getVersion() > 0)
            isMono = m.isMono();
        else
            isMono = ImageUtil.isMonoBitmap(image);

        // The mode setter must run first because it sets mIsPhoto, which the border, multicolor
        // and shader setters check before doing anything.
        if (mIsPhoto) {
            setPhoto(image, m.getMaskPathString());
            setBorderWidth(m.getBorderWidth());
            setBorderColor(m.getBorderColor());
            setMultiColor(m.getMultiColor());
        } else {
            setImage(image, isMono);
            setColorShader(m.getColorShader());
        }

        setOpacity(m.getOpacity());
        // Runs after setPhoto or setImage, which size the element to the bitmap's native size, so
        // the saved size wins.
        setDimension(m.getStickyWidth(getStage().getWidth()), m.getStickyHeight(getStage().getHeight()));
        baseRestore(model);
    }

    @Override
    public boolean doScale(float scaleX, float scaleY) {
        int maxBitmapSize = ViewConfiguration.get(getContext()).getScaledMaximumDrawingCacheSize();
        // Refuses the scale when the new area, at four bytes per pixel, would exceed 80% of the
        // maximum drawing cache size. In that case the size is unchanged and the method returns
        // false.
        if (maxBitmapSize * 0.8f < ((mWidth * scaleX) * (mHeight * scaleY)) * 4)
            return false;

        setDimension((int) (mWidth * scaleX + 0.5f), (int) (mHeight * scaleY + 0.5f));
        setModified();
        return true;
    }

    public void setDimension(int width, int height) {
        int maxBitmapSize = ViewConfiguration.get(getContext()).getScaledMaximumDrawingCacheSize();
        // When the size is too large, both sides are multiplied by the square root of budget over
        // bytes, which keeps the aspect ratio. For example, with a budget of 1,000,000 bytes, 1000
        // × 500 needs 2,000,000 bytes, s ≈ 0.707, and the size becomes 707 × 353.
        if ((maxBitmapSize * 0.8f) < (width * height) * 4) {
            float s = (float) Math.sqrt((maxBitmapSize * 0.8f) / ((width * height) * 4));
            width = (int) (width * s);
            height = (int) (height * s);
        }
        mWidth = Math.max(MIN_STICKY_WIDTH, width);
        mHeight = Math.max(MIN_STICKY_HEIGHT, height);
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(mWidth + MIN_STICKY_WIDTH, mHeight + MIN_STICKY_HEIGHT);
        } else {
            params.width = mWidth + MIN_STICKY_WIDTH;
            params.height = mHeight + MIN_STICKY_HEIGHT;
        }
        mImageView.setLayoutParams(params);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getColorShader() {
        return mColorShader;
    }

    public void setColorShader(int colorShader) {
        // Ignored unless the current image is mono, so a photo or a colored sticker keeps its own
        // colors.
        if (mMono) {
            mColorShader = colorShader;
            Drawable d = mImageView.getDrawable();
            if (d instanceof ShapedDrawable)
                ((ShapedDrawable) d).setStrokeColor(mColorShader);
            setModified();
        }
    }

    public boolean isMono() {
        return mMono;
    }

    public void setImage(Bitmap image, boolean isInternal) {
        mImage = image;
        mIsPhoto = false;
        mMaskPathString = "";
        mMono = isInternal;
        if (!mMono)
            mColorShader = 0;
        // With a null bitmap, the previous drawable and size stay in place, but photo mode is
        // still cleared and the element is still marked modified.
        if (mImage != null) {
            mWidth = image.getWidth();
            mHeight = image.getHeight();
            setDimension(mWidth, mHeight);
            // Opacity is converted from 0–100 to a 0–1 alpha scale. The tint is only passed when
            // the image is mono.
            mImageView.setImageDrawable(new ShapedDrawable(mImage, 5, mMono ? mColorShader : 0, null, null, 0, 0, true, 1.0f, mOpacity / 100f));
        }
        setModified();
    }

    public void setPhoto(Bitmap image, String maskPathString) {
        mImage = image;
        mIsPhoto = true;
        mMono = false;
        mMaskPathString = maskPathString;
        // Unlike setImage, this rebuilds the drawable even for a null bitmap, using the current
        // multicolor, border and opacity fields.
        mImageView.setImageDrawable(new ShapedDrawable(mImage, mMultiColor, maskPathString, mBorderWidth, mBorderColor, 1, mOpacity / 100f));
        if (mImage != null) {
            setDimension(mImage.getWidth(), mImage.getHeight());
        }
        setModified();
    }

    public void setBorderWidth(float width) {
        if (mIsPhoto) {
            mBorderWidth = width;
            Drawable d = mImageView.getDrawable();
            if (d instanceof ShapedDrawable)
                ((ShapedDrawable) d).setStrokeWidth(mBorderWidth);
            setModified();
        }
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public boolean isPhoto() {
        return mIsPhoto;
    }

    public String getMaskPathString() {
        return mMaskPathString;
    }

    public void setBorderColor(int borderColor) {
        if (mIsPhoto) {
            mBorderColor = borderColor;
            Drawable d = mImageView.getDrawable();
            if (d instanceof ShapedDrawable)
                ((ShapedDrawable) d).setOverlayColor(mBorderColor);
            setModified();
        }
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setMultiColor(int multicolor) {
        if (mIsPhoto) {
            mMultiColor = multicolor;
            Drawable d = mImageView.getDrawable();
            if (d instanceof ShapedDrawable)
                ((ShapedDrawable) d).setStrokeColor(mMultiColor);
            setModified();
        }
    }

    /**
     * Applies in either mode. The 0–100 value is stored as given and divided by 100 for the
     * drawable.
     */
    public void setOpacity(int scale) {
        mOpacity = scale;
        Drawable d = mImageView.getDrawable();
        if (d instanceof ShapedDrawable)
            ((ShapedDrawable) d).setAlphaScale(scale / 100.0f);
        setModified();
    }

    public int getOpacity() {
        return mOpacity;
    }

    @Override
    public void warmup(ElementModel model, Map<String, Bitmap> bitmaps) {
        // Maps the model's image path to the bitmap this element currently holds. A null map is
        // left alone.
        if (bitmaps != null)
            bitmaps.put(((StickyElementModel) model).getImagePath(), mImage);
    }
}
