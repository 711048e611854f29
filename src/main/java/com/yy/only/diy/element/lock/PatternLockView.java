/*
 * A 3x3 pattern-lock View that works in two modes sharing one set of nine items. In edit mode, a
 * tap selects one item and reports its index to the click listener. Items are drawn from one
 * shared image, which may be tinted, or a photo clipped by an SVG mask path with a border. In
 * unlock mode, a drag collects items into sPoints, filling in a skipped middle item, and draws
 * lines between them. On release it hands the index string to the completion listener, and an
 * error is cleared now or later through the Timer. onMeasure fixes a square size and positions the
 * items; updateHighlightImage must then run so unlock mode has normal and glow bitmaps to draw.
 */
package com.yy.only.diy.element.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.yy.only.diy.Const;
import com.yy.only.diy.model.PatternLockItemModel;
import com.yy.only.install.ToastManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapCache;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.ImageUtil;
import com.yy.only.utils.Logger;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.SvgPathParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PatternLockView extends View {
    /**
     * Passed to ImageUtil.drawFramed for photo items in edit mode and for every bitmap built by
     * generateNormalImage.
     */
    private float mBorderWidth = 1.0f;
    private int mBorderColor = Color.WHITE;

    /**
     * Receives the pattern as a string of item indexes in selection order; for example, dragging 0
     * to 8 through the centre gives "048".
     */
    public interface OnCompleteListener {
        public void onInputComplete(String password);
    }

    /**
     * Receives the index of the tapped item in edit mode, or -1 when the finger lifts off every
     * item or the selection is cancelled.
     */
    public interface OnClickListener {
        public void onClickItem(int index);
    }

    /**
     * One grid cell. The image fields, mono flags, tint and mask are set for all nine items at
     * once by the setters, so item 0 speaks for every item; mX/mY and mIndex are set in initCache.
     */
    static class Item {
        int mIndex;
        int mState = PatternLockItemModel.STATE_NORMAL;
        float mX;
        float mY;
        Bitmap mImage;
        Bitmap mNormalImage;
        Bitmap mHighlightImage;
        Path mPath;
        RectF mPathBounds;
        boolean mIsPhoto;
        String mMaskPathString = "";
        boolean mMono = false;
        Bitmap mMonoImage = null;
        int mColorShader = 0;

        void setPos(float x, float y) {
            this.mX = x;
            this.mY = y;
        }

        void setState(int state) {
            this.mState = state;
        }
    }

    /**
     * Recomputed on every unlock-mode touch event; when true, drawToCanvas draws an extra line
     * from the last selected item to movingX/movingY.
     */
    boolean movingNoPoint = false;
    float movingX, movingY;
    /**
     * The index arithmetic in addPoint assumes nine items in a 3x3 grid, with row = index / 3 and
     * column = index % 3.
     */
    private int itemCount = 9;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mSelectionMask;
    private Item[] mPoints = new Item[itemCount];
    /**
     * Blends the drawn radius between the minR-based and maxR-based bounds in getRadius; 0 gives
     * the smaller, 1 the larger.
     */
    private float ratioR = 0.8f;
    private float maxR, minR;
    /**
     * Selected items in the order they were reached; this order becomes the password.
     */
    private List<Item> sPoints = new ArrayList<Item>();
    private OnCompleteListener mOnCompleteListener;
    private OnClickListener mOnClickListener;
    /**
     * True once the current gesture has reached an item, so that later moves may add items.
     */
    private boolean checking = false;
    /**
     * With 0, markError() and clearPassword() reset at once, because clearPassword(long) schedules
     * a task only when the delay is above 1.
     */
    private long CLEAR_TIME = 0;
    private int passwordMinLength = 2;
    /**
     * While false, onTouchEvent consumes nothing; it is turned off after a completed pattern and
     * turned back on by reset.
     */
    private boolean isTouch = true;
    private boolean isEditMode = true;
    private int lineAlpha = 50;
    /**
     * Item under the finger in edit mode, kept from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private Item clickingPoint;
    private Timer timer;
    private TimerTask task = null;
    /**
     * Longest allowed image side in pixels; larger images are scaled down by
     * zoomImageForSizeLimitation.
     */
    private static final int MAX_IMAGE_SIZE = 250;
    /**
     * Pixels of padding on each side of a highlight bitmap to hold the glow; drawToCanvas grows
     * the target rectangle by the same amount.
     */
    private static final int GLOW_EFFECT_RADIUS = 5;
    /**
     * onMeasure removes this share of the width on both sides, so the square side is 88% of the
     * measured width.
     */
    private static final float MARGIN_H_RATIO = 0.06f;
    private static final float SPACING_H_RATIO = 0.01f;
    private static final float PADDING_H_RATIO = 0.01f;
    private boolean mShowLockItemMask = false;
    static Bitmap sDefaultBitmap = null;
    private Paint mStrokePaint;
    private float mSelectPointCircleR = 0;
    /**
     * Colour passed to drawFramed for photo items.
     */
    private int mMultiColor;

    /**
     * Every slot is filled at construction, so this returns null only when no image has been set;
     * an index outside 0–8 throws.
     */
    public Bitmap getImage(int index) {
        if (mPoints != null && mPoints[index] != null) {
            return mPoints[index].mImage;
        } else {
            return null;
        }
    }

    /**
     * Reads item 0 because the setters give all items the same photo settings.
     */
    public boolean isPhoto() {
        return mPoints[0].mIsPhoto;
    }

    public String getMaskPathString() {
        return mPoints[0].mMaskPathString;
    }

    /**
     * initLockItems must run before any drawing, because drawToCanvas and initCache read all nine
     * mPoints entries without null checks.
     */
    public PatternLockView(Context context) {
        super(context);
        mSelectionMask = context.getResources().getDrawable(R.drawable.image_lock_item_bg_selected);
        mSelectPointCircleR = DisplayUtils.dpToPx(5.0f);
        initLockItems();
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(4);
        mStrokePaint.setStrokeJoin(Paint.Join.BEVEL);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Software layer type makes this view draw without hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Removes the glow padding twice and the selected-border width from both bounds, then blends
     * them by ratioR. Example with maxR 100, minR 50, border 2, ratioR 0.8: max = 88, min = 38,
     * result (88 − 38) × 0.8 + 38 = 78.
     */
    private float getRadius() {
        float max = this.maxR - GLOW_EFFECT_RADIUS - GLOW_EFFECT_RADIUS - getResources().getDimensionPixelSize(R.dimen.selected_lock_item_border_width);
        float min = this.minR - GLOW_EFFECT_RADIUS - GLOW_EFFECT_RADIUS - getResources().getDimensionPixelSize(R.dimen.selected_lock_item_border_width);
        return (max - min) * ratioR + min;
    }

    public float getRadiusRatio() {
        return ratioR;
    }

    /**
     * The new radius takes effect on the next draw; the unlock-mode bitmaps, whose size also
     * depends on ratioR, are not rebuilt here.
     */
    public void setRadiusRatio(float ratioR) {
        this.ratioR = ratioR;
        invalidate();
    }

    /**
     * Starts every item with the default resource image marked as mono.
     */
    private void initLockItems() {
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_lock_default);
        for (int i = 0; i < itemCount; i++) {
            mPoints[i] = new Item();
        }
        changeAllImage(b, true);
    }

    /**
     * Item 0's model supplies the image, photo flag, mono flag, tint and mask for all items. A
     * non-photo restore also reads the state of models 0–8, so the list then needs at least nine
     * entries. A null list leaves the view unchanged.
     */
    public void restoreLockItemsFromModel(ArrayList<PatternLockItemModel> lockItemModels, BitmapLoader loader) {
        if (lockItemModels != null) {
            String resPath = lockItemModels.get(0).getResPath();
            // The cache is tried first; the loader is used only when the cache has no bitmap for
            // this path.
            Bitmap image = BitmapCache.getInstance().getBitmap(resPath);
            if (image == null) {
                image = loader.getBitmap(resPath);
            }
            image = zoomImageForSizeLimitation(image);
            boolean isPhoto = (lockItemModels.get(0).getImageFlag() & Const.IMAGE_FLAG_PHOTO) != 0;
            for (int i = 0; i < itemCount; i++) {
                if (mPoints[i] == null) {
                    mPoints[i] = new Item();
                }
                mPoints[i].mImage = image;
                mPoints[i].mIsPhoto = isPhoto;
            }

            if (!isPhoto) {
                boolean mono = false;
                Bitmap monoImage = null;
                int colorShader = 0;
                // Models with version above 0 store the mono flag; older ones have it detected
                // from the bitmap pixels.
                if (lockItemModels.get(0).getVersion() > 0) {
                    mono = lockItemModels.get(0).isMono();
                } else {
                    mono = ImageUtil.isMonoBitmap(image);
                }
                // The tinted copy is made once and shared by all items.
                if (mono) {
                    colorShader = lockItemModels.get(0).getColorShader();
                    monoImage = ImageUtil.tintBitmap(image, colorShader);
                }
                for (int i = 0; i < itemCount; i++) {
                    int state = lockItemModels.get(i).getState();
                    mPoints[i].mImage = image;
                    mPoints[i].mState = state;
                    mPoints[i].mMono = mono;
                    mPoints[i].mColorShader = colorShader;
                    mPoints[i].mMonoImage = monoImage;
                }
            } else {
                String maskPath = lockItemModels.get(0).getMaskPathString();
                RectF pathBounds = new RectF();
                // One parsed Path and one bounds rectangle are shared by all nine items.
                Path path = SvgPathParser.parseSvgPath(maskPath, pathBounds);
                for (Item point : mPoints) {
                    point.mMono = false;
                    point.mMaskPathString = maskPath;
                    point.mPath = path;
                    point.mPathBounds = pathBounds;
                }
            }
            // postInvalidate lets this be called from a thread other than the UI thread.
            postInvalidate();
        }
    }

    /**
     * Calls putImagePath once per item, each time with a new file from createShapedImageFile, and
     * copies state, mono, tint, mask and photo flag into a fresh model.
     */
    public PatternLockItemModel[] saveLockItems(BitmapTextStore manager) {
        PatternLockItemModel[] lockItems = new PatternLockItemModel[itemCount];
        for (int i = 0; i < itemCount; i++) {
            lockItems[i] = new PatternLockItemModel();
            lockItems[i].setResPath(manager.putImagePath(mPoints[i].mImage, StoragePaths.createShapedImageFile(), true));
            lockItems[i].setState(mPoints[i].mState);
            lockItems[i].setMono(mPoints[i].mMono);
            lockItems[i].setColorShader(mPoints[i].mColorShader);
            lockItems[i].setMaskPathString(mPoints[i].mMaskPathString);
            int value = mPoints[i].mIsPhoto ? Const.IMAGE_FLAG_PHOTO : 0;
            lockItems[i].setImageFlag(value);
        }
        return lockItems;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new Timer is needed on every attach because a cancelled Timer cannot schedule again;
        // delayed clears in clearPassword depend on this field.
        timer = new Timer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling drops any pending ClearPasswordTask so it cannot run after detach.
        timer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawToCanvas(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Height is derived from width only. Example: width 1000 gives 1000 − 120 = 880, so the
        // view measures 880 × 880 and positions items for that size.
        int height = (int) (width - width * 2 * MARGIN_H_RATIO);
        setMeasuredDimension(height, height);
        initCache(height, height);
    }

    /**
     * Inclusive Euclidean distance test: a touch exactly on the circle edge counts as inside.
     */
    private boolean checkInRound(float toX, float toY, float radius, float touchX, float touchY) {
        return Math.sqrt((toX - touchX) * (toX - touchX) + (toY - touchY)
                * (toY - touchY)) <= radius;
    }

    public void showLockItemMask(boolean show) {
        if (mShowLockItemMask != show) {
            mShowLockItemMask = show;
            invalidate();
        }
    }

    /**
     * Draws the selection drawable as a square of side 2 × maxR centred on the item, larger than
     * the drawn item.
     */
    private void drawLockItemMask(Canvas canvas, Item item) {
        if (item != null) {
            mSelectionMask.setBounds((int) (item.mX - maxR), (int) (item.mY - maxR), (int) (item.mX
                    + maxR), (int) (item.mY + maxR));
            mSelectionMask.draw(canvas);
        }
    }

    private void drawSelectPoint(Canvas canvas, Item item) {
        if (item != null) {
            mPaint.setColor(getResources().getColor(R.color.highlight));
            canvas.drawCircle(item.mX, item.mY, mSelectPointCircleR, mPaint);
        }
    }

    /**
     * Draws each item, then lines between selected items, then a dot on each selected item so dots
     * sit above lines. Edit mode draws the raw image with tint or photo frame. Unlock mode draws
     * the prebuilt normal bitmap, or the glow bitmap for selected items. A null bitmap is skipped.
     */
    private void drawToCanvas(Canvas canvas) {
        float currentR = getRadius();
        for (int i = 0; i < mPoints.length; i++) {
            Item item = mPoints[i];
            if (mShowLockItemMask) {
                drawLockItemMask(canvas, item);
            }
            // Item centres are truncated to whole pixels before the radius is applied.
            RectF rectF = new RectF((int) (item.mX) - currentR, (int) (item.mY) - currentR, (int) (item.mX) + currentR, (int) (item.mY) + currentR);
            Bitmap map = null;
            if (isEditMode()) {
                map = item.mImage;
            } else {
                if (sPoints.indexOf(item) == -1) {
                    map = item.mNormalImage;
                } else {
                    // A negative inset grows the rectangle by the 5 pixels of glow padding added
                    // in updateHighlightImageOnLayout, so the image part keeps its size.
                    rectF.inset(-GLOW_EFFECT_RADIUS, -GLOW_EFFECT_RADIUS);
                    map = item.mHighlightImage;
                }
            }
            if (map != null) {
                if (isEditMode()) {
                    // Mono images are drawn with their tint colour; 0 is passed otherwise.
                    int color = item.mMono ? item.mColorShader : 0;
                    if (item.mIsPhoto) {
                        color = mMultiColor;
                        ImageUtil.drawFramed(canvas, map, rectF, 1.0f, color, item.mPath,
                                item.mPathBounds, mBorderWidth, mBorderColor, false, 255);
                    } else {
                        ImageUtil.drawFramed(canvas, map, rectF, 1.0f, color, null, null, 0f, 0,
                                false, 255);
                    }
                } else {
                    ImageUtil.drawFramed(canvas, map, rectF, 1.0f, 0, null, null, 0f, 0, false, 255);
                }
            }
        }
        // Each segment's colour comes from its starting item's state, through drawLine.
        if (sPoints.size() > 0) {
            int alpha = mPaint.getAlpha();
            mPaint.setAlpha(lineAlpha);

            Item tp = sPoints.get(0);
            for (int i = 1; i < sPoints.size(); i++) {
                Item p = sPoints.get(i);
                drawLine(canvas, tp, p);
                tp = p;
            }
            // A temporary item carries only the finger position so drawLine can end there.
            if (movingNoPoint) {
                Item ghostP = new Item();
                ghostP.mX = movingX;
                ghostP.mY = movingY;
                drawLine(canvas, tp, ghostP);
            }

            mPaint.setAlpha(alpha);
            lineAlpha = mPaint.getAlpha();

            // Drawn after the lines so the dots cover the line ends.
            for (Item item : sPoints) {
                drawSelectPoint(canvas, item);
            }
        }
    }

    /**
     * Splits the width into three cells. Example for 880: padding and spacing 8.8, w = (880 − 17.6
     * − 17.6) / 6 = 140.8, so maxR 140.8 and minR 70.4. Column x and row y centres are 149.6, 440
     * and 730.4.
     */
    private void initCache(int width, int height) {

        float padding = width * PADDING_H_RATIO;
        float spacing = width * SPACING_H_RATIO;

        float w = ((float) width - padding * 2 - spacing * 2) / 3f / 2f;

        float marginWidth = padding;
        float marginHeight = 0;

        maxR = w;
        minR = w / 2;

        mPoints[0].setPos(marginWidth + w, padding + marginHeight + w);
        mPoints[1].setPos(width / 2f, padding + marginHeight + w);
        mPoints[2].setPos(width - w - marginWidth, padding + marginHeight + w);
        mPoints[3].setPos(marginWidth + w, height / 2f);
        mPoints[4].setPos(width / 2f, height / 2f);
        mPoints[5].setPos(width - w - marginWidth, height / 2f);
        mPoints[6].setPos(marginWidth + w, height - w - spacing);
        mPoints[7].setPos(width / 2f, height - w - spacing);
        mPoints[8].setPos(width - w - marginWidth, height - w - spacing);

        // addPoint and toPassword depend on mIndex matching the array position set here.
        for (int i = 0; i < itemCount; i++) {
            mPoints[i].mIndex = i;
        }
    }

    /**
     * Red when the starting item is in the error state, otherwise the highlight colour.
     */
    private void drawLine(Canvas canvas, Item a, Item ta) {
        if (a.mState == PatternLockItemModel.STATE_CHECK_ERROR) {
            mStrokePaint.setColor(0xffff0000);
        } else {
            mStrokePaint.setColor(getResources().getColor(R.color.highlight));
        }
        canvas.drawLine(a.mX, a.mY, ta.mX, ta.mY, mStrokePaint);
    }

    /**
     * Returns the first item, in index order, whose drawn circle contains the touch, or null.
     */
    private Item checkSelectPoint(float touchX, float touchY) {
        float currentR = getRadius();

        for (Item p : mPoints) {
            if (checkInRound(p.mX, p.mY, currentR, touchX, touchY)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Same hit test as checkSelectPoint; used by edit mode.
     */
    private Item checkSelectPointIgnoreDelete(float touchX, float touchY) {
        float currentR = getRadius();
        for (Item p : mPoints) {
            if (checkInRound(p.mX, p.mY, currentR, touchX, touchY)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Sets selected items back to normal, empties the selection and re-enables touch. Called on
     * each unlock ACTION_DOWN and from ClearPasswordTask on the Timer thread.
     */
    final void reset() {
        for (Item item : sPoints) {
            item.setState(PatternLockItemModel.STATE_NORMAL);
        }
        sPoints.clear();
        enableTouch();
    }

    // 0: insert new point 1: moveing 2: cross point
    private int crossPoint(Item p) {
        // 0 when p is not yet selected. 2 when it is selected, more than two items are selected
        // and p is not the last. 1 otherwise, as when the finger still rests on the last item.
        // Example with [0,1,2]: p = 1 gives 2, p = 2 gives 1.
        return sPoints.contains(p) ? (sPoints.size() > 2 && sPoints
                .get(sPoints.size() - 1).mIndex != p.mIndex ? 2 : 1) : 0;
    }

    /**
     * Before appending p, finds the item that the straight line from the last item jumps over.
     * Checks are for the same row with a gap, the same column with a gap, the same anti-diagonal
     * (equal row + column) and the same main diagonal (equal column − row). Example: last 0, p 8:
     * column − row is 0 for both and d = 8 ≠ 4, so mPoints[4] is inserted.
     */
    private void addPoint(Item p) {
        try {
            if (sPoints.size() > 0) {
                Item last = sPoints.get(sPoints.size() - 1);
                /**
                 * 两个点之间需要增加的点
                 */
                Item tp = null;
                // d is the signed index distance; its size tells adjacent items from a skip, such
                // as 1 in a row versus 2.
                int d = p.mIndex - last.mIndex;
                if (p.mIndex / 3 == last.mIndex / 3 && Math.abs(d) != 1) {
                    if (d > 0)
                        tp = mPoints[p.mIndex - 1];
                    if (d < 0)
                        tp = mPoints[p.mIndex + 1];
                }

                if (p.mIndex % 3 == last.mIndex % 3
                        && Math.abs(d) != 3) {
                    if (d > 0)
                        tp = mPoints[p.mIndex - 3];
                    if (d < 0)
                        tp = mPoints[p.mIndex + 3];
                }

                if ((p.mIndex % 3 + p.mIndex / 3) == (last.mIndex % 3 + last.mIndex / 3)
                        && Math.abs(d) != 2) {
                    if (d > 0)
                        tp = mPoints[p.mIndex - 2];
                    if (d < 0)
                        tp = mPoints[p.mIndex + 2];
                }

                if ((p.mIndex % 3 - p.mIndex / 3) == (last.mIndex % 3 - last.mIndex / 3)
                        && Math.abs(d) != 4) {
                    if (d > 0)
                        tp = mPoints[p.mIndex - 4];
                    if (d < 0)
                        tp = mPoints[p.mIndex + 4];
                }
                // The inserted middle item is added without a state change; p is appended after
                // the try block, so it is added even if the lookup throws.
                if (tp != null) {
                    sPoints.add(tp);
                    Logger.info("pattern insert " + tp.mIndex + " between "
                            + last.mIndex + ", " + p.mIndex);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        sPoints.add(p);
    }

    /**
     * Joins the indexes in order, e.g. [0,4,8] gives "048"; a pattern shorter than
     * passwordMinLength yields an empty string.
     */
    private String toPassword() {
        String tempPassword = "";
        if (sPoints.size() >= passwordMinLength) {
            StringBuilder str = new StringBuilder();
            for (Item p : sPoints) {
                str.append(p.mIndex);
            }
            tempPassword = str.toString();
        }
        return tempPassword;
    }

    /**
     * A null password is invalid; otherwise every character must be a digit 0–8. An empty string
     * passes because the loop never runs.
     */
    public boolean isPasswordInvalid(String password) {
        boolean passwordInvalid = true;
        if (password != null) {
            passwordInvalid = false;
            for (int i = 0; i < password.length(); i++) {
                int num = password.charAt(i) - '0';
                if (num < 0 || num > 8) {
                    passwordInvalid = true;
                    break;
                }
            }
        }
        return passwordInvalid;
    }

    /**
     * ACTION_DOWN stores the touched item and redraws only if it changed. ACTION_UP reports its
     * index, or -1, and clears it. Moves are ignored. Always returns true, so the view keeps
     * receiving the gesture.
     */
    private boolean handleTouchEventInEditMode(MotionEvent event) {
        boolean processed = true;
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Item p = checkSelectPointIgnoreDelete(touchX, touchY);
                if (clickingPoint != p) {
                    clickingPoint = p;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                int i = -1;
                if (clickingPoint != null) {
                    i = clickingPoint.mIndex;
                    clickingPoint = null;
                }
                if (mOnClickListener != null) {
                    mOnClickListener.onClickItem(i);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clickingPoint = null;
                break;
        }

        return processed;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean processed = false;
        if (isTouch) {
            if (isEditMode) {
                processed = handleTouchEventInEditMode(event);
            } else {
                // Cleared on every event so the trailing line shows only while the latest move is
                // off an item or on a crossed one.
                movingNoPoint = false;
                Item p = null;
                boolean end = false;
                float touchX = event.getX();
                float touchY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A pending delayed clear is cancelled so it cannot wipe the pattern being
                        // started.
                        if (task != null) {
                            task.cancel();
                            task = null;
                            Log.d("task", "touch cancel()");
                        }
                        reset();
                        p = checkSelectPoint(touchX, touchY);
                        if (p != null) {
                            checking = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        p = checkSelectPoint(touchX, touchY);
                        // Once checking, a move off every item trails a line to the finger; before
                        // checking, reaching an item starts the pattern.
                        if (checking) {
                            if (p == null) {
                                movingNoPoint = true;
                                movingX = touchX;
                                movingY = touchY;
                            }
                        } else {
                            if (p != null) {
                                checking = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        checkSelectPoint(touchX, touchY);
                        checking = false;
                        end = true;
                        break;
                }
                // On ACTION_DOWN or ACTION_MOVE, a hit item becomes selected only if crossPoint
                // reports it as new.
                if (!end && checking && p != null) {
                    int rp = crossPoint(p);
                    // Crossing an already used item does not add it again; the line just follows
                    // the finger.
                    if (rp == 2) {
                        movingNoPoint = true;
                        movingX = touchX;
                        movingY = touchY;
                    } else if (rp == 0) {
                        p.setState(PatternLockItemModel.STATE_CHECK);
                        addPoint(p);
                    }
                }
                // A single item resets silently. Too few items (more than one, fewer than
                // passwordMinLength) is an error with a toast. Otherwise the password is passed on
                // and touch is disabled until reset runs, as markError and clearPassword
                // eventually do. An empty selection calls nothing.
                if (end) {
                    if (sPoints.size() == 1) {
                        reset();
                    } else if ((sPoints.size() < passwordMinLength)
                            && sPoints.size() > 0) {
                        error();
                        clearPassword();
                        ToastManager.getInstance().showToast(getContext(),
                                R.string.password_length_not_enough,
                                0);
                    } else {
                        if (mOnCompleteListener != null
                                && sPoints.size() >= passwordMinLength) {
                            disableTouch();
                            mOnCompleteListener.onInputComplete(toPassword());
                        }
                    }
                }
                processed = true;
                postInvalidate();
            }
        }
        return processed;
    }

    /**
     * Marks every selected item red for drawLine.
     */
    private void error() {
        for (Item p : sPoints) {
            p.setState(PatternLockItemModel.STATE_CHECK_ERROR);
        }
    }

    public void markError() {
        markError(CLEAR_TIME);
    }

    /**
     * Marks every selected item red, then clears after time milliseconds, or at once when time is
     * 1 or less.
     */
    public void markError(long time) {
        for (Item p : sPoints) {
            p.setState(PatternLockItemModel.STATE_CHECK_ERROR);
        }
        clearPassword(time);
    }

    public void enableTouch() {
        isTouch = true;
    }

    public void disableTouch() {
        isTouch = false;
    }

    public void clearPassword() {
        clearPassword(CLEAR_TIME);
    }

    /**
     * A delay above 1 ms replaces any pending task with a new ClearPasswordTask on the Timer,
     * which requires the view to be attached. Otherwise the selection is reset now.
     */
    public void clearPassword(long time) {
        if (time > 1) {
            if (task != null) {
                task.cancel();
                Log.d("task", "clearPassword cancel()");
            }
            lineAlpha = 130;
            postInvalidate();
            task = new ClearPasswordTask(this);
            Log.d("task", "clearPassword schedule(" + time + ")");
            timer.schedule(task, time);
        } else {
            reset();
            postInvalidate();
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.mOnCompleteListener = listener;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Leaving edit mode drops the clicked item and reports -1 through cancelSelect.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        if (!isEditMode) {
            cancelSelect();
        }
    }

    /**
     * Scales the image to fit the largest cell minus a margin, times ratioR, then adds 10 pixels
     * and draws into a rectangle inset by 5. Example: maxR 140.8, border 2, so margin 12, w = h =
     * 257; for a 250 × 250 image with ratioR 0.8, ratio ≈ 0.822 and the bitmap is 216 × 216.
     */
    private Bitmap generateNormalImage(Bitmap image) {
        Bitmap normalImage = null;
        if (image != null) {
            int width = image.getWidth();
            int height = image.getHeight();
            final int margin = getResources().getDimensionPixelSize(R.dimen.selected_lock_item_border_width) + 10;
            final int w = (int) (maxR * 2 - margin * 2);
            final int h = (int) (maxR * 2 - margin * 2);
            float ratio = Math.min(w * ratioR / width, h * ratioR / height);
            normalImage = Bitmap.createBitmap((int) (Math.max(width * ratio, 10) + 0.5f + 10), (int) (Math.max(height * ratio, 10) + 0.5f + 10), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(normalImage);
            Path path = mPoints[0].mIsPhoto ? mPoints[0].mPath : null;
            RectF pathBounds = mPoints[0].mIsPhoto ? mPoints[0].mPathBounds : null;
            int color = 0;
            if (mPoints[0].mIsPhoto) {
                color = mMultiColor;
            } else {
                if (mPoints[0].mMono) {
                    color = mPoints[0].mColorShader;
                }
            }
            ImageUtil.drawFramed(canvas, image,
                    new RectF(5, 5, normalImage.getWidth() - 5, normalImage.getHeight() - 5), 1.0f, color, path, pathBounds, mBorderWidth, mBorderColor, false, 255);
            // Detaches the bitmap from the canvas once drawing is done.
            canvas.setBitmap(null);
        }
        return normalImage;
    }

    /**
     * Pads the normal bitmap by the glow radius on each side, draws it at offset 5 to centre it,
     * and passes it to createGlowBitmap. Both results are shared by all nine items. It reads maxR,
     * so it is meant to run after layout.
     */
    final void updateHighlightImageOnLayout() {
        long time_0 = System.currentTimeMillis();
        Canvas canvas = new Canvas();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap normalImage = generateNormalImage(mPoints[0].mImage);
        if (normalImage != null) {
            Bitmap rawBmp = Bitmap.createBitmap(normalImage.getWidth() + GLOW_EFFECT_RADIUS * 2, normalImage.getHeight() + GLOW_EFFECT_RADIUS * 2, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(rawBmp);
            canvas.drawBitmap(normalImage, 5, 5, paint);
            canvas.setBitmap(null);
            Bitmap processedBmp = ImageUtil.createGlowBitmap(rawBmp);
            for (Item item : mPoints) {
                item.mNormalImage = normalImage;
                item.mHighlightImage = processedBmp;
            }
        }
        long time_1 = System.currentTimeMillis();
        Log.v("PatternLockView", "updateHighlightImage cost " + (time_1 - time_0) + "ms");
    }

    /**
     * Registers a one-shot layout listener so the bitmaps are built once maxR is known from
     * measuring.
     */
    public void updateHighlightImage() {
        getViewTreeObserver().addOnGlobalLayoutListener(new HighlightImageLayoutListener(this));
    }

    /**
     * Keeps the aspect ratio. Example: 500 × 300 gives ratio min(0.5, 0.833) = 0.5, so 250 × 150.
     * Images within the limit, and null, are returned unchanged.
     */
    private Bitmap zoomImageForSizeLimitation(Bitmap image) {
        if (image != null) {
            final int width = image.getWidth();
            final int height = image.getHeight();
            if (width > MAX_IMAGE_SIZE || height > MAX_IMAGE_SIZE) {
                float ratio = Math.min(1.0f * MAX_IMAGE_SIZE / width, 1.0f * MAX_IMAGE_SIZE / height);
                image = ImageUtil.scaleBitmap(image, ratio);
            }
        }
        return image;
    }

    /**
     * Switches all items to a clipped photo and drops any tint. Unlock-mode bitmaps are not
     * rebuilt here; they come from updateHighlightImage.
     */
    public void setPhoto(Bitmap bmp, String maskPath) {
        bmp = zoomImageForSizeLimitation(bmp);
        RectF pathBounds = new RectF();
        Path path = SvgPathParser.parseSvgPath(maskPath, pathBounds);
        for (Item item : mPoints) {
            item.mImage = bmp;
            item.mMono = false;
            item.mIsPhoto = true;
            item.mMaskPathString = maskPath;
            item.mColorShader = 0;
            item.mMonoImage = null;
            item.mPath = path;
            item.mPathBounds = pathBounds;
        }
        postInvalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.mBorderWidth = borderWidth;
        postInvalidate();
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public int getMultiColor() {
        return mMultiColor;
    }

    public void setBorderColor(int color) {
        this.mBorderColor = color;
        postInvalidate();
    }

    public void setMultiColor(int color) {
        mMultiColor = color;
        postInvalidate();
    }

    /**
     * Clears the photo flag, mask string and path on every item so drawing and saving treat the
     * image as a plain one.
     */
    private void resetPhotoParams() {
        for (Item item : mPoints) {
            item.mIsPhoto = false;
            item.mMaskPathString = "";
            item.mPath = null;
        }
    }

    /**
     * The caller's mono flag is applied to all items, and any earlier tint is dropped.
     */
    public void changeAllImage(Bitmap image, boolean mono) {
        resetPhotoParams();
        image = zoomImageForSizeLimitation(image);
        for (Item item : mPoints) {
            item.mImage = image;
            item.mMono = mono;
            item.mColorShader = 0;
            item.mMonoImage = null;
        }
        postInvalidate();
    }

    /**
     * A non-mono image reports 0 whatever tint is stored.
     */
    public int getColorShader() {
        return mPoints[0].mMono ? mPoints[0].mColorShader : 0;
    }

    /**
     * Ignored for non-mono images; the tinted copy is made once from item 0's image and shared.
     */
    public void setColorShader(int colorShader) {
        if (mPoints[0].mMono) {
            Bitmap monoImage = ImageUtil.tintBitmap(mPoints[0].mImage, colorShader);
            for (Item item : mPoints) {
                item.mColorShader = colorShader;
                item.mMonoImage = monoImage;
            }
            postInvalidate();
        }
    }

    /**
     * Reports -1 to the click listener even when no item was selected.
     */
    public void cancelSelect() {
        clickingPoint = null;
        if (mOnClickListener != null) {
            mOnClickListener.onClickItem(-1);
        }
        postInvalidate();
    }

    /**
     * True from the first selected item until reset empties the selection, including while a
     * delayed clear is waiting.
     */
    public boolean isOperating() {
        return sPoints.size() > 0;
    }

    /**
     * Runs on the Timer thread; postInvalidate is used because invalidate must be called on the UI
     * thread.
     */
    static class ClearPasswordTask extends TimerTask {

        final PatternLockView view;

        ClearPasswordTask(PatternLockView view) {
            super();
            this.view = view;
        }

        @Override
        public void run() {
            view.reset();
            view.postInvalidate();
        }

    }

    /**
     * Removes itself after the first layout callback, so each updateHighlightImage call rebuilds
     * the bitmaps only once.
     */
    static class HighlightImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final PatternLockView view;

        HighlightImageLayoutListener(PatternLockView view) {
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            view.updateHighlightImageOnLayout();
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
