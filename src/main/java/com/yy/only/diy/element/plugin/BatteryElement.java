package com.yy.only.diy.element.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.BatteryManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.diy.Element;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.BatteryElementModel;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.TypefaceManager;

import java.util.Map;
import java.util.Set;

/** The battery widget: the theme's battery image and the battery level in percent, kept up to date. */
public class BatteryElement extends Element {
    private ImageView mBatteryImage;
    private TextView mLevelText;
    private Bitmap mImage;
    private int mShaderColor;
    private float mScale = 1.0f;
    private int mTypefaceId;
    private float mTextScale = 1.0f;
    /**
     * Keeps registration to once per attach, since unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private boolean mReceiverRegistered;

    private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateLevel(intent);
        }
    };

    public BatteryElement(Context context) {
        super(context, ElementType.BATTERY);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        mBatteryImage = new ImageView(context);
        mBatteryImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Starts at zero size; setScale at the end of the constructor gives it its real width and
        // height.
        layout.addView(mBatteryImage, new LinearLayout.LayoutParams(0, 0));
        mLevelText = new TextView(context);
        mLevelText.setTextColor(Color.WHITE);
        layout.addView(mLevelText);
        setContentView(layout);
        // Must follow addView: before that the image has no layout params and setScale would hit
        // null.
        setScale(1.0f);

        setRemovable(true);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setRotatable(true);
        setSelectable(true);
        setScalable(true);
    }

    @Override
    public Model save(BitmapTextStore bitmapWriter, Set<Integer> typefaceIdSet) {
        BatteryElementModel model = new BatteryElementModel();
        ViewModelHelper.saveFromView(getElementView(), model, getStage().getWidth(), getStage().getHeight());
        model.setImagePath(bitmapWriter.putImagePath(mImage, StoragePaths.createShapedImageFile(), true));
        model.setShaderColor(mShaderColor);
        model.setScale(mScale);
        model.setTypefaceId(mTypefaceId);
        model.setTextScale(mTextScale);
        typefaceIdSet.add(mTypefaceId);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader bitmapLoader) {
        BatteryElementModel m = (BatteryElementModel) model;
        ViewModelHelper.restoreToView(getElementView(), m, getStage().getWidth(), getStage().getHeight());
        setImage(bitmapLoader.getBitmap(m.getImagePath()));
        setShaderColor(m.getShaderColor());
        int typefaceId = m.getTypefaceId();
        // Falls back to typeface 0 when the saved one is not available on this device.
        setTypefaceId(TypefaceManager.getInstance(getContext()).isTypefaceAvailable(typefaceId) ? typefaceId : 0);
        // A stored 0 means no value and becomes 1.0. It is set before setScale so the text size
        // picks it up.
        mTextScale = m.getTextScale() == 0 ? 1.0f : m.getTextScale();
        // setScale rejects anything outside 0.1 to 5.0 and keeps the previous scale.
        setScale(m.getScale() == 0 ? 1.0f : m.getScale());
        baseRestore(model);
    }

    public void setImage(Bitmap image) {
        mImage = image;
        mBatteryImage.setImageBitmap(image);
        setModified();
    }

    public void setShaderColor(int color) {
        mShaderColor = color;
        // Color 0 leaves the current filter and text color as they are; it does not undo an
        // earlier tint.
        if (color != 0) {
            mBatteryImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            mLevelText.setTextColor(color);
        }
        setModified();
    }

    public void setTypefaceId(int typefaceId) {
        mTypefaceId = typefaceId;
        mLevelText.setTypeface(TypefaceManager.getInstance(getContext()).getTypeface(typefaceId));
        setModified();
    }

    public boolean setScale(float scale) {
        // Out of range returns false and changes nothing. Example: at scale 2 the image is 80x40
        // dp and the text is 40 dp times mTextScale.
        if (scale < 0.1f || scale > 5.0f) {
            return false;
        }
        mScale = scale;
        ViewGroup.LayoutParams params = mBatteryImage.getLayoutParams();
        params.width = (int) (DisplayUtils.dpToPx(40f) * mScale);
        params.height = (int) (DisplayUtils.dpToPx(20f) * mScale);
        mBatteryImage.requestLayout();
        mLevelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(20f) * mTextScale * mScale);
        return true;
    }

    @Override
    public boolean doScale(float scale, float scaleY) {
        // Scale is relative: mScale 2 and scale 1.5 ask for 3. scaleY is ignored. The element is
        // marked modified even if the result is rejected.
        setModified();
        return setScale(mScale * scale);
    }

    /**
     * A null intent keeps the old text. Example: level 45 with scale 50 shows 90%. A missing level
     * reads 0%, and a scale of 0 or less shows the raw level.
     */
    final void updateLevel(Intent battery) {
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            mLevelText.setText((scale > 0 ? level * 100 / scale : level) + "%");
        }
    }

    @Override
    protected void onAttachStage(Stage stage) {
        if (!mReceiverRegistered) {
            mReceiverRegistered = true;
            // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last broadcast (or
            // null) and the level shows at once, before the next change.
            updateLevel(getContext().registerReceiver(mBatteryReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
        }
    }

    @Override
    protected void onDetachStage(Stage stage) {
        if (mReceiverRegistered) {
            mReceiverRegistered = false;
            getContext().unregisterReceiver(mBatteryReceiver);
        }
    }

    @Override
    public void screenOn() {
        // A null receiver only reads the sticky intent without registering anything, refreshing
        // the level after the screen turns on.
        updateLevel(getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Override
    public void warmup(ElementModel model, Map<String, Bitmap> bitmaps) {
        if (bitmaps != null) {
            // Hands the current bitmap over under the model's image path.
            bitmaps.put(((BatteryElementModel) model).getImagePath(), mImage);
        }
    }
}
