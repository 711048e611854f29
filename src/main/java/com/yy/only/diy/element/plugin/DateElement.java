/*
 * Shows a clock element: a large HH:mm time above a smaller yyyy.MM.d date, in an inflated layout
 * that the user can select, move, rotate, scale and remove. The constructor starts a Runnable on a
 * Handler made on the constructing thread; the Runnable refreshes both texts through update and
 * reposts itself for the next minute boundary, until onDestroy removes it. Color, typeface id and
 * scale live in fields that save writes into a DateElementModel and restore applies again, with a
 * zero color, a zero scale or an unavailable typeface falling back to a default.
 */
package com.yy.only.diy.element.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.diy.Element;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.DateElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.TypefaceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class DateElement extends Element {
    TextView mDateText;
    TextView mTimeText;
    int mColor = Color.WHITE;
    int mTypefaceId = 0;
    /**
     * Multiplier on the base text sizes (30dp date, 60dp time); setScale only accepts values from
     * 0.1 to 3.
     */
    float mScale = 1.0f;
    Handler mHandler;
    Runnable mRunnable;

    public DateElement(Context context) {
        super(context, ElementType.DATE);
        mHandler = new Handler();

        View v = generateContentView();
        setContentView(v);
        // generateContentView must run first, because setScale writes sizes into both TextViews it
        // assigns.
        setScale(mScale);

        setSelectable(true);

        setRemovable(true);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setRotatable(true);
        setScalable(true);

        mRunnable = new Runnable() {
            @Override
            public void run() {
                long delay = update();
                scheduleUpdate(delay);
            }
        };

        // The first update runs at once so the texts are filled before anything is posted; after
        // that each run posts the next one.
        mRunnable.run();
    }

    final void scheduleUpdate(long delay) {
        // The delay from update is in seconds, so it is converted to milliseconds here.
        mHandler.postDelayed(mRunnable, 1000 * delay);
    }

    @Override
    public Model save(BitmapTextStore textStore, Set<Integer> typefaces) {
        DateElementModel model = new DateElementModel();
        ViewModelHelper.saveFromView(getElementView(), model, getStage().getWidth(),
                getStage().getHeight());
        model.setColor(mColor);
        model.setTypefaceId(mTypefaceId);
        model.setScale(mScale);
        // Records the typeface id in the caller's set, so the caller knows which typefaces the
        // saved models use.
        typefaces.add(mTypefaceId);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader bitmapLoader) {
        DateElementModel e = (DateElementModel) model;
        ViewModelHelper.restoreToView(getElementView(), e, getStage().getWidth(), getStage()
                .getHeight());
        setColor(e.getColor());
        int typefaceId = e.getTypefaceId();
        // A stored typeface id that the TypefaceManager cannot supply is replaced by id 0.
        typefaceId = TypefaceManager.getInstance(getContext()).isTypefaceAvailable(typefaceId) ? typefaceId : 0;
        setTypefaceId(typefaceId);
        float scale = e.getScale();
        // A stored scale of 0 counts as unset and becomes 1; a nonzero value outside 0.1 to 3 is
        // rejected by setScale and the current scale stays.
        scale = scale == 0 ? 1 : scale;
        setScale(scale);
        baseRestore(model);
    }

    /**
     * Returns true only when the scale is in range and applied. Example: mScale 2.8 and a gesture
     * delta of 1.2 give 3.36, which is rejected, so the scale stays 2.8 and doScale reports no
     * change.
     */
    private boolean setScale(float scale) {
        boolean changed = false;
        if (!(scale < 0.1f || scale > 3)) {
            changed = true;
            mScale = scale;
            mDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(30) * mScale);
            mTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(60) * mScale);
        }

        return changed;
    }

    public void setColor(int color) {
        // 0 (Color.TRANSPARENT) is mapped to white, so restoring a model with no color still gives
        // visible text.
        mColor = color == 0 ? Color.WHITE : color;
        mDateText.setTextColor(mColor);
        mTimeText.setTextColor(mColor);
        setModified();
    }

    public int getColor() {
        return mColor;
    }

    public void setTypefaceId(int typeface) {
        mTypefaceId = typeface;
        Typeface type = TypefaceManager.getInstance(getContext()).getTypeface(mTypefaceId);
        mTimeText.setTypeface(type);
        mDateText.setTypeface(type);
        setModified();
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    @Override
    public void onAttachStage(Stage stage) {

    }

    @Override
    public void onDetachStage(Stage stage) {

    }

    private View generateContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.date_plugin_content_layout,
                null);
        mDateText = (TextView) root.findViewById(R.id.date);
        mTimeText = (TextView) root.findViewById(R.id.time);
        return root;
    }

    @Override
    public boolean doScale(float scaleDelta, float scaleY) {
        // The new scale is the current scale times the gesture factor; scaleY is not used.
        return setScale(mScale * scaleDelta);
    }

    /**
     * Returns the number of seconds left until the next whole minute. Example: at 12:34:45 it
     * returns 15, so the next refresh comes at 12:35:00. For seconds 0 to 59 the result is always
     * 1 to 60.
     */
    final long update() {
        Date now = new Date();
        String time = new SimpleDateFormat("HH:mm").format(now);
        String dateString = "yyyy.MM.d";
        String date = new SimpleDateFormat(dateString).format(now);
        mTimeText.setText(time);
        mDateText.setText(date);

        Calendar cal = Calendar.getInstance();
        int s = cal.get(Calendar.SECOND);
        long delay = Math.max(0, 60 - s);
        return delay;
    }

    @Override
    public void onDestroy() {
        // Removing the pending callback ends the self-reposting chain.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void screenOn() {
        // Refreshes the texts at once but posts nothing, so the pending post keeps its timing.
        update();
    }
}
