/*
 * A vertical container that adds a pull-to-refresh header above, and a load-more footer below, one
 * AdapterView or ScrollView taken from its XML children. The header starts hidden by a negative
 * top margin equal to its height, and every pull works by changing that one margin: pulling down
 * raises it toward 0 to reveal the header, while pulling up lowers it further to lift the content
 * and reveal the footer. onInterceptTouchEvent decides when the content sits at an edge and takes
 * over the gesture. onTouchEvent then moves the margin, updates state and text, and on release
 * either snaps back or starts a refresh or load and calls the listeners. Callers end a refresh
 * with resetHeader.
 */
package com.yy.only.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yy.only.tokyoghoul3.R;

public class PullToRefreshView extends LinearLayout {
    private TextView headerText, footerText;
    private LockLoadingView loadingView;
    private ScrollView scrollView;
    private AdapterView<?> adapterView;
    private View headerView, footerView;

    /**
     * Measured heights from the inflated layouts, fixed once the view is built; the footer pull
     * limit is their sum.
     */
    private int headerHeight, footerHeight;
    /**
     * When true, onTouchEvent consumes every event without moving anything, and
     * onInterceptTouchEvent never takes over a gesture.
     */
    private boolean touchLocked = false;
    /**
     * Set by lockHeader and lockFooter; nothing in this class clears them, so a locked direction
     * stays disabled for the life of the view.
     */
    private boolean headerLocked = false;
    private boolean footerLocked = false;

    /**
     * Header and footer states share the values 2, 3 and 4 but live in separate fields; the CANCEL
     * value is the state reached once the pull has gone far enough to trigger on release.
     */
    private static final int HEADER_STATE_CANCEL = 3;
    private static final int HEADER_STATE_PULL = 2;
    private static final int HEADER_STATE_REFRESH = 4;
    private static final int FOOTER_STATE_PULL = 2;
    private static final int FOOTER_STATE_CANCEL = 3;
    private static final int FOOTER_STATE_LOAD = 4;
    private int headerState;
    private int footerState;

    /**
     * Raw screen Y of the last handled touch; onTouchEvent overwrites it on every move, so each
     * move is handled as a small delta.
     */
    private int downY;
    /**
     * 1 means the header is being pulled (finger moving down at the top), 0 means the footer
     * (finger moving up at the bottom); the value is kept between gestures.
     */
    private int pullDirection;

    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;
    private LayoutInflater inflater;

    private ActionListener loadMoreListener;
    private StartStopListener refreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs before any XML child is added, so the header becomes child 0 and the content view
     * follows it.
     */
    private void init() {
        flipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());

        // header view
        headerView = inflater.inflate(R.layout.refresh_header, this, false);

        headerText = (TextView) headerView
                .findViewById(R.id.pull_to_refresh_text);
        loadingView = (LockLoadingView) headerView
                .findViewById(R.id.pull_to_refresh_header_loadingview);

        // Measured by hand because no layout pass has run yet; the height sets both the header's
        // fixed height and the negative top margin that hides it, so an 80 px header gets
        // topMargin -80.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, headerHeight);
        lp.topMargin = -headerHeight;
        addView(headerView, lp);
    }

    /**
     * Runs after the XML children are added, so the footer lands as the last child, below the
     * content.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // footer view
        footerView = inflater.inflate(R.layout.refresh_footer, this, false);
        footerText = (TextView) footerView
                .findViewById(R.id.pull_to_load_text);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, lp2);

        findChildViews();
    }

    /**
     * Needs at least header, content and footer; the loop stops before the last child, which is
     * the footer, and keeps the last AdapterView and the last ScrollView it finds among the rest.
     */
    private void findChildViews() {
        int count = getChildCount();
        if (count < 3)
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");

        for (int i = 0; i < count - 1; ++i) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>)
                adapterView = (AdapterView<?>) view;

            if (view instanceof ScrollView)
                scrollView = (ScrollView) view;
        }

        if (adapterView == null && scrollView == null)
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView in this layout!");
    }

    /**
     * Measures against an unspecified parent so the view reports its natural height; a positive
     * layout height is used exactly, and anything else, WRAP_CONTENT or MATCH_PARENT included,
     * measures unbounded.
     */
    private static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stores the DOWN position. On MOVE it returns true only when the content is at the edge the
     * finger pulls away from and the move is at least 10 px; the rest of the gesture then goes to
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        int action = ev.getAction();
        int currentY = (int) ev.getRawY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                downY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive moveY means the finger has moved down since ACTION_DOWN.
                int moveY = currentY - downY;
                // find out whether the content sits at an edge that allows pulling
                edgeCheck: {
                    // No new pull starts while a refresh or load is running; this unlabeled break,
                    // like the two below, leaves the whole switch, so the method returns false.
                    if (headerState == HEADER_STATE_REFRESH
                            || footerState == FOOTER_STATE_LOAD)
                        break;

                    if (adapterView != null) {
                        if (moveY > 0) {
                            // An empty list has no first child and is never pulled.
                            View view = adapterView.getChildAt(0);
                            if (view == null)
                                break;

                            if (adapterView.getFirstVisiblePosition() == 0
                                    && view.getTop() == 0) {
                                intercept = true;
                                pullDirection = 1;
                                break edgeCheck;
                            }

                            // Also accepts the list when its first item sits within 15 px of the
                            // top padding, so a padded list still counts as scrolled to the top.
                            int top = view.getTop();
                            int padding = adapterView.getPaddingTop();
                            if (adapterView.getFirstVisiblePosition() == 0
                                    && Math.abs(top - padding) <= 15) {
                                intercept = true;
                                pullDirection = 1;
                                break edgeCheck;
                            }
                        } else if (moveY < 0) {
                            View view = adapterView
                                    .getChildAt(adapterView.getChildCount() - 1);
                            if (view == null)
                                break;

                            // Footer pulls need the last adapter item visible and its bottom no
                            // lower than this view's height.
                            if (view.getBottom() <= getHeight()
                                    && adapterView.getLastVisiblePosition() == adapterView
                                            .getCount() - 1) {
                                intercept = true;
                                pullDirection = 0;
                                break edgeCheck;
                            }
                        }
                    }

                    // The ScrollView is at the bottom when its content height is no more than the
                    // visible height plus the scroll offset, as with content 1500, height 1000 and
                    // scrollY 500.
                    if (scrollView != null) {
                        View child = scrollView.getChildAt(0);
                        if (moveY > 0 && scrollView.getScrollY() == 0) {
                            intercept = true;
                            pullDirection = 1;
                        } else if (moveY < 0
                                && child.getMeasuredHeight() <= getHeight()
                                        + scrollView.getScrollY()) {
                            intercept = true;
                            pullDirection = 0;
                        }
                    }
                }
                // ignore tiny movements so a quick release is not taken as a pull
                if (intercept && !touchLocked && Math.abs(moveY) >= 10)
                    return true;
                break;
        }
        return false;
    }

    /**
     * DOWN is not handled here: downY comes from onInterceptTouchEvent and each MOVE resets it, so
     * applyMove receives only the change since the previous event.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchLocked) {
            return true;
        }
        int action = ev.getAction();
        int currentY = (int) ev.getRawY();
        switch (action) {

            case MotionEvent.ACTION_MOVE:
                int moveY = currentY - downY;
                if (pullDirection == 1) {
                    if (headerLocked) {
                        return true;
                    }
                    // Header state follows the margin: at 0 or above the header is fully shown and
                    // release will refresh; between -headerHeight and 0 it is partly shown; at
                    // -headerHeight or below the state is left as it was.
                    int margin = applyMove(moveY);
                    if (margin >= 0 && headerState != HEADER_STATE_CANCEL) {
                        headerText.setText(R.string.pull_to_refresh_release_label);
                        headerState = HEADER_STATE_CANCEL;
                    } else if (margin < 0 && margin > -headerHeight) {
                        headerText.setText(R.string.pull_to_refresh_pull_label);
                        headerState = HEADER_STATE_PULL;
                    }
                    // Called on every move of a header pull, not once per gesture.
                    if (refreshListener != null) {
                        refreshListener.onHeaderPulled();
                    }

                } else if (pullDirection == 0) {
                    if (footerLocked) {
                        return true;
                    }

                    // A footer pull drives the margin below -headerHeight; once its size reaches
                    // headerHeight + footerHeight the footer is fully revealed, so with 80 and 60
                    // that point is -140.
                    int margin = applyMove(moveY);// headerView top margin
                    if (Math.abs(margin) >= headerHeight + footerHeight
                            && footerState != FOOTER_STATE_CANCEL) {
                        footerState = FOOTER_STATE_CANCEL;
                    } else if (Math.abs(margin) < headerHeight + footerHeight) {
                        footerState = FOOTER_STATE_PULL;
                    }
                }
                downY = currentY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LinearLayout.LayoutParams lp = (LayoutParams) headerView
                        .getLayoutParams();
                // The release decision uses only the final header margin, not the distance of the
                // gesture.
                int finalMotion = lp.topMargin;
                if (pullDirection == 1) {
                    if (headerLocked) {
                        return true;
                    }
                    // Releasing with the header fully shown starts a refresh; otherwise the header
                    // snaps back to hidden and no listener is called.
                    if (finalMotion >= 0) {
                        showHeaderRefreshing();
                    } else {
                        setHeaderMargin(-headerHeight);
                    }
                } else if (pullDirection == 0) {
                    if (footerLocked) {
                        return true;
                    }
                    // A full footer pull holds the margin at exactly -(headerHeight +
                    // footerHeight) so the footer stays visible while loading, and it stays there
                    // until resetHeader moves it back.
                    if (Math.abs(finalMotion) >= headerHeight + footerHeight) {
                        footerState = FOOTER_STATE_LOAD;
                        setHeaderMargin(-(headerHeight + footerHeight));
                        footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
                        footerText.setVisibility(View.VISIBLE);
                        if (loadMoreListener != null) {
                            loadMoreListener.onAction();
                        }
                    } else {
                        setHeaderMargin(-headerHeight);
                    }
                }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Moves the header by 30% of the finger movement unless it is already
     * at its limit for the current pull direction.
     * 
     * @param moveY
     * @return the header's resulting top margin
     */
    private int applyMove(int moveY) {
        // Once the margin reaches the hidden position, a footer pull moving down and a header pull
        // moving up are both ignored, so neither pull enters the other's range; a single step can
        // still carry it slightly past.
        LinearLayout.LayoutParams lp = (LayoutParams) headerView
                .getLayoutParams();

        int lastMargin = lp.topMargin;
        // Only 30% of the finger movement is applied, and the cast truncates toward zero: margin
        // -100 with moveY 20 gives -94, and moveY 1 gives -99 because -99.7 truncates upward.
        int newMargin = (int) (lastMargin + moveY * 0.3f);
        if (moveY > 0 && pullDirection == 0
                && Math.abs(lp.topMargin) <= headerHeight) {
            return lp.topMargin;
        }

        if (moveY < 0 && pullDirection == 1
                && Math.abs(lp.topMargin) >= headerHeight) {
            return lp.topMargin;
        }

        lp.topMargin = newMargin;
        headerView.setLayoutParams(lp);
        invalidate();
        return lp.topMargin;
    }

    /**
     * Shows the header fully and starts refreshing.
     */
    public final void showHeaderRefreshing() {
        // Setting REFRESH first makes onInterceptTouchEvent refuse new pulls until resetHeader is
        // called.
        headerState = HEADER_STATE_REFRESH;
        setHeaderMargin(0);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);
        loadingView.setVisibility(View.VISIBLE);

        // The listener is told only after the header is on screen; nothing here ends the refresh,
        // so the caller must call resetHeader when done.
        if (refreshListener != null)
            refreshListener.onRefresh();
    }

    public final boolean isHeaderRefreshing() {
        return headerState == HEADER_STATE_REFRESH;
    }

    /**
     * Changing the header's LayoutParams moves every child below it, because the header is the
     * first child of this vertical layout.
     */
    private void setHeaderMargin(int margin) {
        LinearLayout.LayoutParams lp = (LayoutParams) headerView
                .getLayoutParams();
        lp.topMargin = margin;
        headerView.setLayoutParams(lp);
        invalidate();
    }

    /**
     * Also returns footerState to PULL, which ends a load-more state and lets new pulls start; the
     * footer text and its visibility are left as they were.
     */
    public final void resetHeader() {
        setHeaderMargin(-headerHeight);
        headerText.setText(R.string.pull_to_refresh_pull_label);
        loadingView.setVisibility(View.GONE);
        headerState = HEADER_STATE_PULL;
        footerState = FOOTER_STATE_PULL;
    }

    public final void lockHeader() {
        headerLocked = true;
    }

    public final void lockFooter() {
        footerLocked = true;
    }

    public final void setRefreshListener(
            StartStopListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public final void setLoadMoreListener(ActionListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
