/*
 * Hosts ElementView children, places each one around the container's center plus its own offsets,
 * and turns touch gestures into calls on a Client. In edition mode the container intercepts every
 * event and runs its own gesture logic: it hit-tests the touch, captures the element, and reports
 * clicks, long presses, translation, and one- or two-finger scale and rotation to the client. In
 * normal mode, on ACTION_DOWN it asks each element's TouchEventHandler, top-most first, and gives
 * the rest of the gesture to the first one that claims it. Per-pointer start and last positions
 * live in arrays indexed by pointer id. A lazily created Scroller moves the viewport vertically
 * and reports the end of each scroll to the client once.
 */
package com.yy.only.diy;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.Arrays;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ElementViewContainer extends ViewGroup implements Handler.Callback {
    /**
     * IDLE covers taps, long presses, translation and two-finger scale or rotate. The other state
     * is entered only when ACTION_DOWN lands on a ROTATE_AND_SCALE area, and it lasts until the
     * next ACTION_DOWN or a switch to normal mode.
     */
    enum ActionState {
        IDLE,
        SINGLE_POINT_ROTATION_OR_ZOOM_FLOW
    }
    
    public static final int EDITION_MODE = 1;
    public static final int NORMAL_MODE = 0;
    private static final int LONG_PRESS_MSG = 1;
    /**
     * Delay in milliseconds before LONG_PRESS_MSG fires. It is posted only when ACTION_DOWN
     * captures a view on its CONTENT area, and it is removed on cancel, up, or a confirmed move.
     */
    private static final int LONG_PRESS_DELAY = 800;
    /**
     * isInMotionSlop compares this squared against the squared distance, so it acts as a radius in
     * pixels around the touch-down point.
     */
    private static final float MOTION_SLOP = 5f;    //Distance to recognize as a move action 

    private int mMode = NORMAL_MODE;
    private Client mClient;
    //Keep motion information util receiving a up/cancel event
    private float[] mInitialMotionX;
    private float[] mInitialMotionY;
    /**
     * Last positions are the reference for the next ACTION_MOVE delta. All four arrays are always
     * created together with the same length.
     */
    private float[] mLastMotionX;
    private float[] mLastMotionY;
    private Matrix mTmpInvertMatrix = new Matrix(); // Used to compute touch event position in a ElementView
    private float[] mTmpPos = new float[2]; // Used to compute touch event position in a ElementView

    private ElementView mPressedView; //View selected by the a series of touch event at the first time it intercepts the touch event
    private ElementView.HitTestResult mHitTestResult;  //Hit test result of the touch point on mPressedView

    //The following members will be changed in a series of touch event
    //They will be set to default value when receiving a UP or CANCEL 
    private ElementView mCapturedView; //View selected by the last ACTION_DOWN event handled by ElementViewContainer 
    /**
     * The captured view's center in container coordinates, taken once on ACTION_DOWN. It serves as
     * the fixed second point for single-finger rotate and scale.
     */
    private float mCapturedViewCenterX, mCapturedViewCenterY;
    private ActionState mState = ActionState.IDLE;
    /**
     * True when the client claimed the gesture on ACTION_DOWN. Pointer-down, move and up
     * processing are then skipped, and nothing is forwarded to the pressed view.
     */
    private boolean mClientInterceptTouchEvent;
    /**
     * Set once the first pointer leaves the slop circle. After that, events stop being forwarded
     * to the pressed view, any pending long press is dropped, and translation or pinch begins.
     */
    private boolean mMoveActionConfirmed;
    private boolean mLongPressed;
    private boolean mForwardTouchEvent;
    private Handler mHandler;
    private Scroller mScroller;
    /**
     * Makes onScrollStopped fire once per finished scroll rather than on every computeScroll call
     * after the scroller is done.
     */
    private boolean mScrollStopReported;
    
    /**
     * Picked on each normal-mode ACTION_DOWN, or cleared to null when no handler claims it. It
     * then receives every later event of that gesture through onTouchEvent.
     */
    private TouchEventHandler mCurrentTouchEventHandlers;
    
    /**
     * The container only computes deltas, scale factors and angles; every change to an element is
     * handed to these callbacks.
     */
    public interface Client {
        public void onClickElementView(ElementView elementView);
        public void onLongPressElementView(ElementView elementView);
        public void onCaptureElementView(ElementView elementView);
        public void onRemoveElementView(ElementView elementView);
        public ElementView getSelectedElementView();
        public void onEnterRotateOnElementView(ElementView elementView);
        public void onExitRotateOnElementView(ElementView elementView);
        public void translateElementView(ElementView elementView, float deltaX, float deltaY);
        public void scaleElementView(ElementView elementView, float horizontalScale, float verticalScale);
        public void rotateElementView(ElementView elementView, float degrees);
        public boolean canCaptureElementView(ElementView elementView);
        public boolean onInterceptTouchEvent(ElementView elementView, float rawX, float rawY);
        public boolean ignoreTouchEventOnElementView(ElementView elementView);
        public void onScrollStopped();
        public void didPerformMoveActionOnElementView(ElementView elementView);
        public boolean shouldForwardTouchEventToCapturedElement(ElementView elementView);
    }
    
    /**
     * The same method is used both to claim an ACTION_DOWN and to consume the later events of the
     * gesture it claimed.
     */
    public interface TouchEventHandler {
        public boolean onInterceptTouchEvent(MotionEvent ev);
    }

    public ElementViewContainer(Context context, Client client) {
        super(context);
        
        mClient = client;
        // A Handler built this way uses the constructing thread's Looper and delivers
        // LONG_PRESS_MSG to handleMessage below.
        mHandler = new Handler(this);
    }
    
    /**
     * Switching to normal mode wipes the edition gesture state. Switching into edition mode leaves
     * everything as it was.
     */
    public void setMode(int mode) {
        if (mMode != mode) {
            mMode = mode;
            if (mMode == NORMAL_MODE) {
                resetMotionState();
            }
        } 
    }
    
    private void resetMotionState() {
        mState = ActionState.IDLE;
        mPressedView = null;
        mCapturedView = null;
        // CONTENT is the default hit result, so a tap that presses no view still passes the click
        // test on ACTION_UP, and onClickElementView is called with null.
        mHitTestResult = ElementView.HitTestResult.CONTENT;
        mMoveActionConfirmed = false;
        mLongPressed = false;
        mClientInterceptTouchEvent = false;
        mForwardTouchEvent = false;
        resetMotionHistory();
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int count = getChildCount();
        
        for (int i = 0; i < count; i++) {
            // getElementViewAt casts, so every child must be an ElementView.
            layoutChild(getElementViewAt(i));
        }
    }

    /**
     * Position the ElementView reference to the center of container
     */
    public void layoutChild(ElementView child) {
        final int width = getWidth();
        final int height = getHeight();
        final int anchorPointX = width / 2;
        final int anchorPointY = height / 2;

        if (child == null || child.getVisibility() == GONE) {
            return;
        }

        final int childWidth = child.getMeasuredWidth();
        final int childHeight = child.getMeasuredHeight();
        final int offsetH = child.getOffsetH();
        final int offsetV = child.getOffsetV();

        // The child's own center point lands on the container center shifted by its offsets.
        // Example: container 1080x1920 gives anchor (540,960); a 200x100 child with center
        // (100,50) and offsets (10,-20) is laid out at left 450, top 890, right 650, bottom 990.
        child.layout(anchorPointX - child.getCenterX() + offsetH,
                anchorPointY - child.getCenterY() + offsetV,
                anchorPointX + childWidth - child.getCenterX() + offsetH,
                anchorPointY + childHeight - child.getCenterY() + offsetV);
    }

    /**
     * A non-negative size is exact, and MATCH_PARENT is exactly the parent size. Anything else,
     * such as WRAP_CONTENT, becomes UNSPECIFIED with size 0, so the child picks its own size.
     */
    private int getChildMeasureSpec(int parentSize, int childDimension) {
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        } else if (childDimension == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
        }

        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    public void measureChild(ElementView child) {
        // Uses the container's current size, which is 0 until the container has been laid out.
        measureChild(child, getWidth(), getHeight());
    }

    private void measureChild(ElementView child, int parentWidth, int parentHeight) {
        LayoutParams lp = child.getLayoutParams();

        final int childWidthMeasuredSpec = getChildMeasureSpec(parentWidth, lp.width);
        final int childHeightMeasuredSpec = getChildMeasureSpec(parentHeight, lp.height);

        child.measure(childWidthMeasuredSpec, childHeightMeasuredSpec);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ElementView child = getElementViewAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }

            measureChild(child, width, height);
        }

        // The spec sizes are taken as-is whatever the spec mode is, and every visible child was
        // measured against them.
        setMeasuredDimension(width, height);
    }

    @Override
    public void computeScroll() {
        // mScroller exists only after scrollToFitElementViewInViewport has been called once.
        // Before that, neither scrolling nor stop reports happen.
        if (null != mScroller) {
            if (mScroller.computeScrollOffset()) {
                mScrollStopReported = false;
                // While the scroll runs, invalidate keeps requesting frames, and each frame calls
                // this method again. Once the scroll is done, scrollTo keeps the final position.
                invalidate();
            } else if (!mScrollStopReported) {
                mScrollStopReported = true;
                mClient.onScrollStopped();
            }
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
        }
    }
    
    private boolean pointInChildView(float x, float y, ElementView view, float[] targetPosOnChildView) {
        boolean pointInGivenChildView = false;
        // Turns a container-local point into the child's untransformed content space: add scroll,
        // subtract the child's position, then apply the inverse of its matrix. Example: no scroll,
        // child at left 100 top 200 with identity matrix, touch (150,260) gives (50,60). That
        // counts as a hit if the child is wider than 50 and taller than 60. The output array is
        // written only on a hit.
        mTmpPos[0] = getScrollX() + x - view.getLeft();
        mTmpPos[1] = getScrollY() + y - view.getTop();
        //Point's original coords system should be limit to ElementView's content which ignored view's reference point
        view.getMatrix().invert(mTmpInvertMatrix);
        mTmpInvertMatrix.mapPoints(mTmpPos);
        //Check if (x,y) in ElementView
        if (mTmpPos[0] >= 0 && mTmpPos[0] < view.getWidth() 
                && mTmpPos[1] >= 0 && mTmpPos[1] < view.getHeight()) {
            pointInGivenChildView = true;
            targetPosOnChildView[0] = mTmpPos[0];
            targetPosOnChildView[1] = mTmpPos[1];
        }
        
        return pointInGivenChildView;
    }
    
    /**
     * Find children view of ElementContainer enclosed by the specified point
     * @param x
     * @param y rawX, rawY of the point which is in ElementContainer's coord.
     * @return The child of ElementViewContainer covered by (x, y)
     */
    private ElementView getChildViewFromPoint(float x, float y, float[] targetPosOnChildView) {
        int n = getChildCount();
        // The client's selected element wins even when other children lie above it. It is checked
        // without asking ignoreTouchEventOnElementView.
        ElementView selected = mClient.getSelectedElementView();
        if (selected != null 
                && selected.getVisibility() == VISIBLE
                && pointInChildView(x, y, selected, targetPosOnChildView)) {
            return selected;
        } else {
            // Children are tried from last to first, so the one drawn on top is found first.
            for (int i = n - 1; i >= 0; i--) {
                ElementView child = getElementViewAt(i);
                if (child == selected || child.getVisibility() != VISIBLE) {
                    continue;
                }
                if (mClient.ignoreTouchEventOnElementView(child)) {
                    continue;
                }
                
                if (pointInChildView(x, y, child, targetPosOnChildView)) {
                    return child;
                }    
            }
        }
        
        return null;
    }
    
    private void convertChildPointToSelf(View child, float[] point) {
        // The reverse of pointInChildView: applies the child's matrix, adds its position, then
        // subtracts the container scroll.
        child.getMatrix().mapPoints(point);
        point[0] += child.getLeft() - getScrollX();
        point[1] += child.getTop() - getScrollY();
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Edition mode always intercepts, so children never see touches directly; onTouchEvent
        // decides what to forward.
        if (mMode == NORMAL_MODE) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mCurrentTouchEventHandlers = null;
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    ElementView elementView = (ElementView) getChildAt(i);
                    TouchEventHandler touchEventHandler = elementView.getElement().getTouchEventHandler();
                    if (touchEventHandler != null && touchEventHandler.onInterceptTouchEvent(ev)) {
                        mCurrentTouchEventHandlers = touchEventHandler;
                        break;
                    }
                }
            }
            // After ACTION_DOWN, interception depends only on whether some handler claimed that
            // down.
            return mCurrentTouchEventHandlers != null;
        }
        
        return true;
    }
    
    private void onLongPressElementView(ElementView capturedView) {
        mClient.onLongPressElementView(capturedView);
    }

    private boolean isInMotionSlop(float x, float y, int id) {
        // Squared distances avoid a square root. Example: a move of (3,4) gives 25, which is not
        // below 25, so the touch has left the slop.
        final float deltaX = x - mInitialMotionX[id];
        final float deltaY = y - mInitialMotionY[id];
        return (deltaX * deltaX + deltaY * deltaY) < (MOTION_SLOP * MOTION_SLOP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {   
        boolean handled = true;
        if (mMode == NORMAL_MODE) {
            if (mCurrentTouchEventHandlers != null) {
                // In normal mode the result is whatever the claiming handler returns. With no
                // handler it is false, so the event is not consumed. Edition mode always reports
                // the event as handled.
                handled = mCurrentTouchEventHandlers.onInterceptTouchEvent(ev);
            } else {
                handled = false;
            }
        } else {
            handleMotionEvent(ev);
            //Send motion events to the pressed ElementView
            //Don't send ACTION_MOVE event to child ElementView before mMoveActionConfirmed became true
            if (!mClientInterceptTouchEvent
                    && mForwardTouchEvent
                    && !mMoveActionConfirmed) {
                // The event is copied, moved into the child's coordinates and inverse-transformed
                // the same way as pointInChildView, then recycled after dispatch. mPressedView is
                // non-null here because mForwardTouchEvent is only set while it is non-null.
                MotionEvent clonedev = MotionEvent.obtain(ev);
                clonedev.offsetLocation(getScrollX() - mPressedView.getLeft(), getScrollY() - mPressedView.getTop());
                if (!mPressedView.getMatrix().isIdentity()) {
                    mPressedView.getMatrix().invert(mTmpInvertMatrix);
                    clonedev.transform(mTmpInvertMatrix);
                }
                mPressedView.dispatchTouchEvent(clonedev);
                clonedev.recycle();
            }
        }

        return handled;
    }
    
    private void handleMotionEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // For ACTION_MOVE the action index is 0, so x, y and pointerId belong to the first
        // pointer, the same one as id1.
        int pointerIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointerIndex);
        float x = ev.getX(pointerIndex);
        float y = ev.getY(pointerIndex);
        
        int pointCount = ev.getPointerCount();
        int id1 = ev.getPointerId(0);
        int id2 = -1;
        if (pointCount > 1) {
            id2 = ev.getPointerId(1);
        }
       
        switch (action) {
        case MotionEvent.ACTION_POINTER_DOWN:
            if (!mClientInterceptTouchEvent) {
                // Gives an extra finger a start point so a later two-finger move has a reference.
                saveInitialMotionInfo(x, y, pointerId);
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            clearMotionInfo(pointerId);
            break;
        case MotionEvent.ACTION_DOWN: {
            // Every gesture starts from a full reset, including the single-point rotation state
            // left over from the previous gesture.
            resetMotionState();
            float[] targetPosOnTheChild = {0, 0}; 
            ElementView view = getChildViewFromPoint(x, y, targetPosOnTheChild);
            // A view that is not selectable is treated like empty space. The client is still
            // asked, with the coordinates mapped into that view.
            if (view != null && view.isSelectable()) {
                mPressedView = view;
            } else {
                mPressedView = null;
            }
            
            mClientInterceptTouchEvent = 
                    mClient.onInterceptTouchEvent(mPressedView, targetPosOnTheChild[0], targetPosOnTheChild[1]);
            if (!mClientInterceptTouchEvent) {
                if (mPressedView != null) {
                    mHitTestResult = mPressedView.hitTest(targetPosOnTheChild[0], targetPosOnTheChild[1]);
                    if (mClient.canCaptureElementView(mPressedView)) {
                        mCapturedView = mPressedView;
                        mClient.onCaptureElementView(mCapturedView);
                        switch (mHitTestResult) {
                            case ROTATE_AND_SCALE:
                                mState = ActionState.SINGLE_POINT_ROTATION_OR_ZOOM_FLOW;
                                mClient.onEnterRotateOnElementView(mCapturedView);
                                // The view's center is given in its own content space and mapped
                                // into container coordinates for use as the pivot of later
                                // single-finger moves.
                                float[] enterPoint = {mCapturedView.getCenterX(),
                                        mCapturedView.getCenterY()};
                                convertChildPointToSelf(mCapturedView, enterPoint);
                                mCapturedViewCenterX = enterPoint[0];
                                mCapturedViewCenterY = enterPoint[1];                                                       
                                break;
                            case CONTENT:
                                mHandler.sendMessageDelayed(Message.obtain(mHandler, LONG_PRESS_MSG), LONG_PRESS_DELAY);
                                break;
                        }
                    }
                    // History is recorded only when a view was pressed, so moves over empty space
                    // leave the arrays untouched.
                    saveInitialMotionInfo(x, y, pointerId);
                    // Rotate or scale handles and other non-content hits are always forwarded to
                    // the view. Content hits are forwarded only if the client asks.
                    mForwardTouchEvent = (mHitTestResult != ElementView.HitTestResult.CONTENT
                            || mClient.shouldForwardTouchEventToCapturedElement(mPressedView));
                }
            }
        }
            break;

        case MotionEvent.ACTION_CANCEL:
            // Only the captured flag, the pending long press and the position history are cleared
            // here. The other gesture fields stay until the next ACTION_DOWN.
            if (mCapturedView != null) {
                mCapturedView.setCaptured(false);
            }
            mHandler.removeMessages(LONG_PRESS_MSG);
            resetMotionHistory();
            break;

        case MotionEvent.ACTION_UP:
            // When the client claimed the gesture, no long press was posted and nothing is
            // reported here.
            if (!mClientInterceptTouchEvent) {
                switch (mState) {
                    case SINGLE_POINT_ROTATION_OR_ZOOM_FLOW:
                        if (mCapturedView != null) {
                            mClient.onExitRotateOnElementView(mCapturedView);
                        }
                        break;
                    default:
                        // A tap is a release with no confirmed move and no long press on a CONTENT
                        // hit. The pressed view may be null, which reports a tap on empty space.
                        if (!mMoveActionConfirmed && !mLongPressed && mHitTestResult == ElementView.HitTestResult.CONTENT) {
                            mClient.onClickElementView(mPressedView);
                        }
                        if (mCapturedView != null && mMoveActionConfirmed) {
                            mClient.didPerformMoveActionOnElementView(mCapturedView);
                        }
                        break;
                }

                if (mCapturedView != null)
                    mCapturedView.setCaptured(false);
                mHandler.removeMessages(LONG_PRESS_MSG);
                resetMotionHistory();
            }
            break;

        case MotionEvent.ACTION_MOVE: {
            if (!mClientInterceptTouchEvent) {
                // The move test uses pointer index 0 and runs only once per gesture, and only in
                // IDLE with a pressed view.
                if (mPressedView != null && mState == ActionState.IDLE 
                        && !mMoveActionConfirmed
                        && !isInMotionSlop(x, y, id1)) {
                    //We record the this motion position as initial position for subsequent motion
                    mMoveActionConfirmed = true;
                    // Resetting last positions to the start points makes the first translation
                    // cover the full distance from touch-down. Without it, the small steps already
                    // taken inside the slop circle would be lost, because the last position is
                    // updated on every move.
                    saveLastMotionInfo(mInitialMotionX[id1], mInitialMotionY[id1], id1);
                    if (pointCount == 2) {
                        saveLastMotionInfo(mInitialMotionX[id2], mInitialMotionY[id2], id2);
                    }
                    mHandler.removeMessages(LONG_PRESS_MSG);
                }

                if (mCapturedView != null) {
                    switch (mState) {
                        case SINGLE_POINT_ROTATION_OR_ZOOM_FLOW:
                            if (pointCount == 1) {
                                // The pivot is passed as the second point of both vectors, so
                                // scale and angle come from pivot-to-finger now versus
                                // pivot-to-finger at the last move. Example: pivot (500,500), last
                                // (600,500), now (500,700) gives scale 2 and +90 degrees.
                                doScaleAndRotate(x, y, mCapturedViewCenterX, mCapturedViewCenterY,
                                        mLastMotionX[id1], mLastMotionY[id1],
                                        mCapturedViewCenterX, mCapturedViewCenterY);
                            }
                            break;
                        default:
                            if (mMoveActionConfirmed) {
                                mCapturedView.setCaptured(true);
                                if (pointCount == 1) {
                                    doTranslate(x, y, mLastMotionX[id1], mLastMotionY[id1]);
                                    //只前移已移动的整像素，余下的小数留到下次
                                    x = mLastMotionX[id1] + (int) (x - mLastMotionX[id1]);
                                    y = mLastMotionY[id1] + (int) (y - mLastMotionY[id1]);
                                } else if (pointCount == 2) {
                                        // Scale and angle are relative to the previous move, not
                                        // to the gesture start. Both fingers' last positions are
                                        // then advanced.
                                        doScaleAndRotate(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1),
                                                mLastMotionX[id1], mLastMotionY[id1], mLastMotionX[id2], mLastMotionY[id2]);
                                    saveLastMotionInfo(ev.getX(0), ev.getY(0), id1);
                                    saveLastMotionInfo(ev.getX(1), ev.getY(1), id2);
                                }
                            }
                            break;
                    }

                    //保存更新本次x, y
                    saveLastMotionInfo(x, y, pointerId);
                }
            }
        }
            break;
        }
    }

    private void ensureMotionHistorySizeForId(int id) {
        // Grows all four arrays to id + 1, copying the old values; they never shrink. Pointer ids
        // are small non-negative ints, so their size stays close to the number of fingers used.
        if (mLastMotionX == null || mLastMotionX.length <= id) {
            float[] imx = new float[id + 1];
            float[] imy = new float[id + 1];
            float[] lmx = new float[id + 1];
            float[] lmy = new float[id + 1];

            if (mLastMotionX != null) {
                System.arraycopy(mInitialMotionX, 0, imx, 0, mLastMotionX.length);
                System.arraycopy(mInitialMotionY, 0, imy, 0, mLastMotionY.length);
                System.arraycopy(mLastMotionX, 0, lmx, 0, mLastMotionX.length);
                System.arraycopy(mLastMotionY, 0, lmy, 0, mLastMotionY.length);
            }

            mInitialMotionX = imx;
            mInitialMotionY = imy;
            mLastMotionX = lmx;
            mLastMotionY = lmy;
        }
    }


    private void resetMotionHistory() {
        if (mInitialMotionX != null) {
            // Zeroes the arrays instead of dropping them, so they are reused by the next gesture.
            Arrays.fill(mInitialMotionX, 0);
            Arrays.fill(mInitialMotionY, 0);
            Arrays.fill(mLastMotionX, 0);
            Arrays.fill(mLastMotionY, 0);
        }
    }
    
    private void clearMotionInfo(int id) {
        // Ids beyond the current arrays are ignored, since nothing was ever stored for them.
        if (mInitialMotionX != null && mInitialMotionX.length > id) {
            mInitialMotionX[id] = 0f;
            mInitialMotionY[id] = 0f;
            mLastMotionX[id] = 0f;
            mLastMotionY[id] = 0f;
        }
    }
    
    private void saveInitialMotionInfo(float x, float y, int id) {
        ensureMotionHistorySizeForId(id);
        mInitialMotionX[id] = x;
        mInitialMotionY[id] = y;
        // Last is set equal to initial so the first delta is measured from this point.
        mLastMotionX[id] = x;
        mLastMotionY[id] = y;
    }
    
    private void saveLastMotionInfo(float x, float y, int id) {
        ensureMotionHistorySizeForId(id);
        mLastMotionX[id] = x;
        mLastMotionY[id] = y;
    }
    
    private void doTranslate(float curX, float curY, float oldX, float oldY) {
        if (mCapturedView != null && mCapturedView.isTranslatable()) {
            float deltaX = curX - oldX;
            float deltaY = curY - oldY;
            if (mClient != null) {
                // The (int) casts truncate toward zero. Example: -2.7 becomes -2.
                mClient.translateElementView(mCapturedView, (int)deltaX, (int)deltaY);                    
            }
        }
    }

    private void doScaleAndRotate(float curX1, float curY1, float curX2, float curY2,
            float oldX1, float oldY1, float oldX2, float oldY2) {
        if (mCapturedView != null) {
            float oldDirX = oldX1 - oldX2;
            float oldDirY = oldY1 - oldY2;
            float curDirX = curX1 - curX2;
            float curDirY = curY1 - curY2;
            
            if (mCapturedView.isScalable()) {
                // Scale is the ratio of the vector lengths. Example: going from length 100 to 200
                // gives sqrt(40000/10000) = 2.
                float scale = (float) Math.sqrt(norm2(curDirX, curDirY) / norm2(oldDirX, oldDirY));
                if (mClient != null) {
                    mClient.scaleElementView(mCapturedView, scale, scale);
                }
            }

            if (mCapturedView.isRotatable()) {
                float cross = cross(oldDirX, oldDirY, curDirX, curDirY);
                double div = Math.sqrt(norm2(oldDirX, oldDirY) * norm2(curDirX, curDirY));

                // cross / (|old||cur|) is the sine of the turn between the vectors. asin therefore
                // yields a signed angle limited to -90..90 degrees per event, with the sign taken
                // from the cross product.
                float angle = (float) Math.asin((float) (cross / div));
                angle = (float) Math.toDegrees(angle);
                if (mClient != null) {
                    mClient.rotateElementView(mCapturedView, angle);
                }
            }
        }
    }
    
    /**
     * Squared length, used both for the scale ratio and for the sine denominator.
     */
    static float norm2(float x, float y) {
        return x * x + y * y;
    }

    /**
     * The z component of the 2D cross product, equal to |u||v| times the sine of the angle from u
     * to v.
     */
    static float cross(float u1, float u2, float v1, float v2) {
        return u1 * v2 - u2 * v1;
    }
    
    private ElementView getElementViewAt(int index) {
        return (ElementView) getChildAt(index);
    }

    /**
     * Get the view's bounds in the container's coord.
     */
    public Rect getElementViewBounds(ElementView elementView) {
        // Starts from the view's unscaled local rect, maps it through the view's matrix, and
        // offsets it by the layout position. The result is in content coordinates, without scroll,
        // and rounded outward so fractional edges stay covered.
        RectF bounds = new RectF();
        bounds.left = 0;
        bounds.right = bounds.left + elementView.getWidth();
        bounds.top = 0;
        bounds.bottom = bounds.top + elementView.getHeight();
        elementView.getMatrix().mapRect(bounds);
        bounds.offset(elementView.getLeft(), elementView.getTop());
        Rect boundsInt = new Rect();
        bounds.roundOut(boundsInt);
        return boundsInt;
    }

    public void restoreViewport() {
        if (null != mScroller) {
            // Animates the scroll back to (0,0). Nothing happens before a scroller exists.
            mScroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY());
            invalidate();
        }
    }

    public void scrollToFitElementViewInViewport(ElementView elementView, int top) {
        Rect elementViewRect = getElementViewBounds(elementView);
        // The rect is clamped to the container height, and top is the lowest y the element may
        // reach. If its bottom is below that, the element is shifted up so the bottom meets top.
        // If that would push its top above 0, it is centered in 0..top instead. Example with top
        // 800: rect 600..1000 scrolls to y 200, while rect 100..1000 becomes 100..1000 clamped to
        // height and gives 400 - 550 = -150, scrolling to y 150.
        elementViewRect.top = Math.max(0, elementViewRect.top);
        elementViewRect.bottom = Math.min(getHeight(), elementViewRect.bottom);
        float centerTargetY = 0;

        float delta = 0;
        int heightLimitPreview = top;

        if (elementViewRect.bottom > heightLimitPreview) {
            delta = heightLimitPreview - elementViewRect.bottom;
            if (elementViewRect.top + delta < 0) {
                // heightLimitPreview / 2 is integer division.
                centerTargetY = heightLimitPreview / 2 - elementViewRect.centerY();
            } else {
                centerTargetY = delta;
            }

            centerTargetY = -centerTargetY;
        } else {
            centerTargetY = 0;
        }

        if (null == mScroller)
            mScroller = new Scroller(getContext());

        // Only vertical scrolling is animated. dy is the target minus the current scroll, so the
        // end position is absolute.
        mScroller.startScroll(getScrollX(), getScrollY(), 0, (int) centerTargetY - getScrollY());

        invalidate();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LONG_PRESS_MSG:
                // Setting this stops the following ACTION_UP from also counting as a click. The
                // callback gets the captured view, which is non-null whenever this message was
                // posted.
                mLongPressed = true;
                onLongPressElementView(mCapturedView);
                return true;
        }
        return false;
    }
}
