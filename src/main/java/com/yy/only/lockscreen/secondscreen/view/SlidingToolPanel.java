/*
 * Drives a bottom tool panel that the user drags up from the screen's bottom edge, and a simple
 * mode in which the quick change area fills the screen. handleTouch receives raw touch events and
 * moves the panel by rewriting its bottom margin between closedMargin (hidden) and openMargin
 * (fully shown). On release, animateTo settles the panel. Listener classes in this package write
 * the animated margins back and call setExpanded when a settle ends. A tap in the quick change
 * band enters simple mode, toggleSimple leaves it through a 400 ms animation, and that animation's
 * end calls resetLayout. isAnimating keeps a second settle or simple animation from starting while
 * one runs.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.LockScreenManager;

public final class SlidingToolPanel
  implements OnThemeSelectedListener
{
  /**
   * Both thresholds are converted to pixels once, when the class loads. swipeThreshold is how far
   * a collapsed drag must travel before isDragged reports true. tapThreshold is the height of the
   * bottom strip where a collapsed gesture must start.
   */
  private static final int swipeThreshold = DisplayUtils.dpToPx(20.0F);
  private static final int tapThreshold = DisplayUtils.dpToPx(50.0F);
  private View arrow;
  private boolean dragged;
  private Context context;
  private int screenHeight;
  private ValueAnimator settleAnimator;
  private GestureDetector gestureDetector;
  private PanelGestureListener gestureHandler;
  private ToolPanel toolPanel;
  /**
   * Shared with ContainerMarginUpdateListener; its bottomMargin is the panel's current position.
   */
  RelativeLayout.LayoutParams toolPanelParams;
  private float downY;
  private float moveY;
  private float upY;
  /**
   * openMargin stays 0 and closedMargin is minus the panel's measured height; every margin the
   * drag writes is clamped between the two.
   */
  private int openMargin;
  private int closedMargin;
  private int toolPanelHeight;
  private int containerHeight;
  ValueAnimator simpleAnimator;
  ProgressListener progressListener;
  /**
   * Changed only through setExpanded, which collapseInstant and ExpandAnimatorEndListener call.
   */
  boolean expanded;
  boolean simpleMode;
  RelativeLayout quickChangeContainer;
  RelativeLayout toolsContainer;
  private VelocityTracker velocityTracker;

  SlidingToolPanel(Context context, ToolPanel toolPanel)
  {
    this.openMargin = 0;
    this.toolPanelHeight = 0;
    this.containerHeight = 0;
    this.toolPanel = toolPanel;
    this.context = context;
    this.screenHeight = DisplayUtils.getScreenHeight();
    // Measuring with UNSPECIFIED specs yields the natural height, so closedMargin puts the panel
    // exactly below the bottom edge.
    this.toolPanel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    this.closedMargin = (-this.toolPanel.getMeasuredHeight());
    this.openMargin = 0;
    this.toolPanelParams = ((RelativeLayout.LayoutParams)this.toolPanel.getLayoutParams());
    // collapseInstant needs toolPanelParams from the line above. progressListener is still null
    // here, so no progress is reported.
    collapseInstant();
    resetSimpleMode();
    this.arrow = this.toolPanel.findViewById(R.id.arrow);
    this.arrow.setOnClickListener(new ArrowClickListener(this));
    this.quickChangeContainer = ((RelativeLayout)this.toolPanel.findViewById(R.id.quick_change_container));
    this.toolsContainer = ((RelativeLayout)this.toolPanel.findViewById(R.id.tools));
    ((QuickChangeView)this.quickChangeContainer.getChildAt(0)).themeSelectedListener = this;
    // Both heights mark bands measured up from the screen bottom, and handleTouch and isDraggable
    // use them to classify where a gesture starts and ends.
    this.toolPanelHeight = this.context.getResources().getDimensionPixelSize(R.dimen.tool_panel_default_height);
    this.containerHeight = this.context.getResources().getDimensionPixelSize(R.dimen.quick_change_container_default_height);
    this.toolsContainer.setOnTouchListener(new TouchBlockListener(this));
    this.gestureHandler = new PanelGestureListener(this);
    this.gestureDetector = new GestureDetector(this.context, this.gestureHandler);
  }

  private boolean isAnimating()
  {
    boolean simpleRunning = (this.simpleAnimator != null) && (this.simpleAnimator.isRunning());
    boolean settleRunning = (this.settleAnimator != null) && (this.settleAnimator.isRunning());
    return (simpleRunning) || (settleRunning);
  }

  /**
   * Returns everything to the default collapsed state. It cancels the simple animation and leaves
   * simple mode, then rebuilds bottom-aligned params for the quick change container (10 dp side
   * margins, default height) and for the tools. Finally it snaps the panel closed. It is called
   * when the simple animation ends and after a theme is picked.
   */
  public final void resetLayout()
  {
    if (this.simpleAnimator != null)
      this.simpleAnimator.cancel();
    resetSimpleMode();
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, this.context.getResources().getDimensionPixelSize(R.dimen.quick_change_container_default_height));
    containerParams.leftMargin = DisplayUtils.dpToPx(10.0F);
    containerParams.rightMargin = containerParams.leftMargin;
    containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.quickChangeContainer.setLayoutParams(containerParams);
    RelativeLayout.LayoutParams toolsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.context.getResources().getDimensionPixelSize(R.dimen.tool_panel_default_height));
    toolsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.toolsContainer.setLayoutParams(toolsParams);
    collapseInstant();
  }

  /**
   * ValueAnimator.cancel also fires onAnimationEnd, so a running settle may set expanded first;
   * setExpanded(false) runs afterwards, which leaves the panel collapsed.
   */
  private void collapseInstant()
  {
    if (this.settleAnimator != null)
      this.settleAnimator.cancel();
    this.toolPanelParams.bottomMargin = this.closedMargin;
    setExpanded(false);
    applyLayout(this.toolPanelParams);
  }

  /**
   * Feeds every event to the gesture detector first, so flings are seen even when this returns
   * false. Returns true when a DOWN or UP starts in the draggable zone or a MOVE is applied, and
   * false otherwise.
   */
  public final boolean handleTouch(MotionEvent event)
  {
    boolean handled = false;
    this.gestureDetector.onTouchEvent(event);
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      this.dragged = false;
      this.downY = event.getRawY();
      // isDraggable reads downY, so the position recorded here decides the whole gesture.
      if (isDraggable())
      {
        if (this.velocityTracker == null)
          this.velocityTracker = VelocityTracker.obtain();
        this.velocityTracker.addMovement(event);
        break;
      }
      return handled;
    case MotionEvent.ACTION_UP:
      this.dragged = false;
      if (isDraggable())
      {
        this.upY = event.getRawY();
        if (((this.expanded) && (this.downY > this.screenHeight - this.toolPanelHeight)) || ((!this.expanded) && (this.downY < this.screenHeight - tapThreshold)))
          return handled;
        if (this.expanded)
        {
          // a tap inside the quick change area leaves the panel as it is
          boolean downInContainer = (this.downY >= this.screenHeight - this.containerHeight) && (this.downY <= this.screenHeight - this.toolPanelHeight);
          boolean upInContainer = (this.upY >= this.screenHeight - this.containerHeight) && (this.upY <= this.screenHeight - this.toolPanelHeight);
          // When both the down and up points lie in the band between the container's top and the
          // tool panel's top, simple mode is entered instead of settling. Example: with screen
          // 1920, container 600 and tools 300, that band is y 1320 to 1620.
          if ((downInContainer) && (upInContainer))
          {
            enterSimpleMode();
            break;
          }
        }
        // In the expanded case, a downward drag longer than a fifth of the panel height closes the
        // panel, and so does any move faster than 200 px/s; other moves reopen it. Example with a
        // 500 px panel: 150 px down closes, while 60 px down slowly reopens.
        if ((Math.abs(this.upY - this.downY) > 30.0F) && (this.expanded))
        {
          if ((!(this.upY - this.downY > -this.closedMargin / 5)) && (getVelocity() <= 200) && (!(Math.abs(this.upY - this.downY) < 30.0F)))
          {
            animateTo(true);
            break;
          }
        }
        else if ((this.upY - this.downY < 0.0F) && (!this.expanded))
        {
          if ((this.downY - this.upY > -this.closedMargin / 3) || (getVelocity() > 200))
            animateTo(true);
          else
            animateTo(false);
          if (this.velocityTracker != null)
          {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
          }
          break;
        }
        // The remaining cases close the panel: a collapsed gesture that did not move up, or an
        // expanded one that moved 30 px or less.
        animateTo(false);
        break;
      }
      return handled;
    case MotionEvent.ACTION_MOVE:
      if (isDraggable())
      {
        if (this.velocityTracker != null)
          this.velocityTracker.addMovement(event);
        this.moveY = event.getRawY();
        // offset is positive for upward movement. When collapsed, the panel rises from
        // closedMargin by the offset. When expanded it starts at 0, so only a downward drag
        // changes it. Example: a 500 px panel, collapsed, with the finger 120 px up, gives a
        // margin of −380.
        int offset = (int)(this.downY - this.moveY);
        if (this.expanded)
          this.toolPanelParams.bottomMargin = offset;
        else
          this.toolPanelParams.bottomMargin = (this.closedMargin + offset);
        if (this.toolPanelParams.bottomMargin < this.closedMargin)
          this.toolPanelParams.bottomMargin = this.closedMargin;
        else if (this.toolPanelParams.bottomMargin > this.openMargin)
          this.toolPanelParams.bottomMargin = this.openMargin;
        applyLayout(this.toolPanelParams);
        if ((!this.expanded) && (Math.abs(offset) > swipeThreshold))
          this.dragged = true;
        handled = true;
      }
      return handled;
    default:
      return handled;
    }
    return true;
  }

  /**
   * Does nothing while any animation runs, so a settle never overlaps another settle or the simple
   * animation.
   */
  private void animateTo(boolean expand)
  {
    if (!isAnimating())
    {
      int from = this.toolPanelParams.bottomMargin;
      int to;
      if (expand)
        to = this.openMargin;
      else
        to = this.closedMargin;
      this.settleAnimator = ValueAnimator.ofInt(new int[] { from, to });
      // speed is the panel height per 0.4 s, so a full open or close takes 400 ms and shorter
      // moves take proportionally less. With a 500 px panel, speed is 1250 px/s and a move from
      // −250 to 0 lasts 200 ms.
      int speed = (int)(Math.abs(this.closedMargin) / 0.4F);
      int duration = Math.abs(from - to) * 1000 / speed;
      this.settleAnimator.setDuration(duration);
      this.settleAnimator.addUpdateListener(new ContainerMarginUpdateListener(this));
      this.settleAnimator.addListener(new ExpandAnimatorEndListener(this, expand));
      this.settleAnimator.start();
    }
  }

  public final void close()
  {
    animateTo(false);
  }

  public final void setProgressListener(ProgressListener progressListener)
  {
    this.progressListener = progressListener;
  }

  /**
   * Downward flings arrive here. In simple mode with no animation running, it animates the layout
   * out, and SimpleModeEndListener then calls resetLayout. Outside simple mode an expanded panel
   * closes and a collapsed one is left alone.
   */
  public final void toggleSimple()
  {
    if (this.simpleMode)
    {
      if ((this.simpleMode) && (!isAnimating()))
      {
        // SimpleModeAnimatorUpdateListener fills in these fresh top-aligned params on every frame.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams toolsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.context.getResources().getDimensionPixelSize(R.dimen.tool_panel_default_height));
        toolsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int simpleHeight = this.context.getResources().getDimensionPixelSize(R.dimen.tool_panel_simple_height);
        // At 100 percent the container's top margin and the tools' top margin both equal the
        // screen height, which moves both below the visible area.
        int screenTop = this.screenHeight;
        int simpleTop = this.screenHeight - simpleHeight;
        int fullTop = this.screenHeight;
        int sideMargin = DisplayUtils.dpToPx(10.0F);
        this.simpleAnimator = ValueAnimator.ofInt(new int[] { 0, 100 });
        this.simpleAnimator.setDuration(400L);
        this.simpleAnimator.addUpdateListener(new SimpleModeAnimatorUpdateListener(this, containerParams, sideMargin, screenTop, simpleHeight, toolsParams, simpleTop, fullTop));
        this.simpleAnimator.addListener(new SimpleModeEndListener(this));
        this.simpleAnimator.start();
      }
    }
    else if (this.expanded)
    {
      animateTo(false);
    }
  }

  // the quick change fills the screen above a strip of the tools: the layout toggleSimple animates away from
  private void enterSimpleMode()
  {
    // Set before any layout change, so isDraggable blocks dragging from here on.
    this.simpleMode = true;
    int simpleHeight = this.context.getResources().getDimensionPixelSize(R.dimen.tool_panel_simple_height);
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    containerParams.bottomMargin = simpleHeight;
    this.quickChangeContainer.setLayoutParams(containerParams);
    RelativeLayout.LayoutParams toolsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.toolPanelHeight);
    toolsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    toolsParams.topMargin = this.screenHeight - simpleHeight;
    this.toolsContainer.setLayoutParams(toolsParams);
  }

  /**
   * A gesture can drag only outside simple mode. It must also begin above the tool panel's top
   * when expanded, or within tapThreshold of the bottom edge when collapsed. Example: with screen
   * 1920 and a 150 px threshold, a collapsed drag must start below y 1770.
   */
  private boolean isDraggable()
  {
    return (!this.simpleMode) && (((this.expanded) && (this.downY < this.screenHeight - this.toolPanelHeight)) || ((!this.expanded) && (this.downY > this.screenHeight - tapThreshold)));
  }

  public final boolean isSimpleMode()
  {
    return this.simpleMode;
  }

  private void resetSimpleMode()
  {
    this.simpleMode = false;
    this.toolPanel.resetTools();
  }

  public final boolean isExpanded()
  {
    return this.expanded;
  }

  /**
   * Returns the absolute vertical speed in pixels per second, because computeCurrentVelocity uses
   * 1000 ms units, or 0 when no tracker exists.
   */
  private int getVelocity()
  {
    int velocity;
    if (this.velocityTracker == null)
    {
      velocity = 0;
    }
    else
    {
      this.velocityTracker.computeCurrentVelocity(1000);
      velocity = Math.abs((int)this.velocityTracker.getYVelocity());
    }
    return velocity;
  }

  /**
   * Progress is the share of the closed distance still covered: 100 when fully hidden and 0 when
   * fully open. Example: a closedMargin of −500 and a margin of −250 give 50.
   */
  void applyLayout(RelativeLayout.LayoutParams params)
  {
    this.toolPanel.setLayoutParams(params);
    if (this.progressListener != null)
      this.progressListener.onProgress(Math.abs(params.bottomMargin * 100 / this.closedMargin));
  }

  @Override
  public final void onThemeSelected(ThemePackageModel model)
  {
    // Snaps the panel back to its default collapsed layout before handing the theme to
    // LockScreenManager.
    resetLayout();
    LockScreenManager.getInstance().applyTheme(model);
  }

  /**
   * Each time the panel opens, including when a short drag settles back open, an analytics event
   * is recorded and the hand animation stops; closing only clears the flag.
   */
  final void setExpanded(boolean expanded)
  {
    this.expanded = expanded;
    if (expanded)
    {
      MobclickAgent.onEvent(OnlyApplication.getInstance(), "show_second_screen");
      this.toolPanel.stopHandAnimation();
    }
  }

  public final boolean isDragged()
  {
    return this.dragged;
  }
}
