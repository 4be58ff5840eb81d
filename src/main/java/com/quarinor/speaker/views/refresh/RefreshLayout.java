/*
 * A pull-to-refresh container. onFinishInflate takes the first inflated child as the content and
 * adds two hidden ProgressBars over it. onInterceptTouchEvent watches touches until a move past
 * the touch slop points in an allowed direction where the content cannot scroll any further. From
 * then on onTouchEvent moves the content by the damped distance, and on release either starts a
 * refresh (content parked one indicator size away, indicator shown, listener called) or springs
 * back. The refreshing flag, set by startRefresh and cleared only by finishRefresh, makes both
 * touch methods step aside, so the caller must call finishRefresh when loading ends.
 */
package com.quarinor.speaker.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps one content view. Pulling the content down past its top starts a refresh, pulling it up past
 * its end loads more. Each direction can be turned off, and a running refresh blocks new pulls until
 * finishRefresh is called.
 */
public class RefreshLayout extends FrameLayout {

    /**
     * Called when a pull down is released far enough, or on startRefreshing.
     */
    public interface OnPullDownRefreshListener {
        void onRefresh(RefreshLayout view);
    }

    /**
     * Called when a pull up is released far enough.
     */
    public interface OnPullUpRefreshListener {
        void onLoadMore(RefreshLayout view);
    }

    /**
     * One listener for both directions; a screen overrides only the direction it uses.
     */
    public interface PullRefreshListener extends OnPullDownRefreshListener, OnPullUpRefreshListener {
        /**
         * With these defaults an implementation can override either pair of names; onRefresh and
         * onLoadMore forward to the onPull methods unless they are overridden themselves.
         */
        default void onPullDownRefresh(RefreshLayout view) {
        }

        default void onPullUpRefresh(RefreshLayout view) {
        }

        @Override
        default void onRefresh(RefreshLayout view) {
            onPullDownRefresh(view);
        }

        @Override
        default void onLoadMore(RefreshLayout view) {
            onPullUpRefresh(view);
        }
    }

    /**
     * Values of pullDirection; DOWN means the finger moves down and the top indicator is used.
     */
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_DOWN = 1;
    private static final int DIRECTION_UP = -1;

    private OnPullDownRefreshListener pullDownListener;
    private OnPullUpRefreshListener pullUpListener;
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    private boolean refreshing;
    /**
     * Divisor for the finger distance: a pull of 180 px moves the content 100 px.
     */
    private float resistance = 1.8f;
    private final int touchSlop;
    private final int indicatorSize;
    private final ProgressBar header;
    private final ProgressBar footer;
    /**
     * The first child at inflate time; when it is null, touches are never taken.
     */
    private View content;
    /**
     * The y of the gesture's first event, the base for both the direction test and the offset.
     */
    private float downY;
    private int pullDirection = DIRECTION_NONE;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorSize = (int) (40 * getResources().getDisplayMetrics().density);
        header = newIndicator(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = newIndicator(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar newIndicator(Context context, int gravity) {
        ProgressBar bar = new ProgressBar(context);
        bar.setLayoutParams(new LayoutParams(indicatorSize, indicatorSize, gravity));
        bar.setVisibility(GONE);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the indicators are added, so content is the child from XML and the
        // indicators are drawn above it; children added later in code are never picked up.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(header);
        addView(footer);
    }

    public void setPullDownRefreshListener(OnPullDownRefreshListener listener) {
        this.pullDownListener = listener;
    }

    public void setPullUpRefreshListener(OnPullUpRefreshListener listener) {
        this.pullUpListener = listener;
    }

    public void setCanPullDownRefresh(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUpRefresh(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    /**
     * The content follows the finger by the pulled distance divided by this.
     */
    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the top indicator and runs the pull-down listener as a released pull would.
     */
    public void startRefreshing() {
        // There is no refreshing check on this path, so a second call runs the listener again.
        startRefresh(DIRECTION_DOWN);
    }

    public void finishRefresh() {
        refreshing = false;
        // Also clears the gesture state, so the next touch starts fresh.
        pullDirection = DIRECTION_NONE;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        if (content != null) {
            // Springs the content back over 200 ms; moveContent cancels this animation if a new
            // pull starts in the meantime.
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    private void startRefresh(int direction) {
        refreshing = true;
        // Direction is cleared at once, since both touch methods ignore input while refreshing is
        // true.
        pullDirection = DIRECTION_NONE;
        if (direction == DIRECTION_DOWN) {
            header.setVisibility(VISIBLE);
            // Parks the content one indicator size down so the header has room; a pull-up moves it
            // up by the same amount for the footer.
            moveContent(indicatorSize);
            if (pullDownListener != null) {
                pullDownListener.onRefresh(this);
            }
        } else {
            footer.setVisibility(VISIBLE);
            moveContent(-indicatorSize);
            if (pullUpListener != null) {
                pullUpListener.onLoadMore(this);
            }
        }
    }

    private void moveContent(float offset) {
        if (content != null) {
            // Cancels any spring-back still running, so it cannot overwrite the offset set here.
            content.animate().cancel();
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh runs, or when there is no content, the child gets every touch.
        if (refreshing || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullDirection = DIRECTION_NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Recomputed on every move, so interception starts on the first move past the slop in
            // an allowed direction; once this returns true, the rest of the gesture goes to
            // onTouchEvent.
            pullDirection = directionOf(ev.getY() - downY);
        }
        // Always false on DOWN, so the child still gets the press and can handle taps and its own
        // scrolling.
        return pullDirection != DIRECTION_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child takes the touch; the pull is then tracked here from the start.
                downY = ev.getY();
                pullDirection = DIRECTION_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Fixed once per gesture: after an interception it is already known, and when the
                // touch started here, the first move past the slop sets it.
                if (pullDirection == DIRECTION_NONE) {
                    pullDirection = directionOf(ev.getY() - downY);
                }
                // pullOffset clamps to the pull's side, so the content cannot be dragged past its
                // resting place the other way; with no direction yet, the offset stays 0.
                moveContent(pullOffset(ev));
                return true;
            case MotionEvent.ACTION_UP:
                // Starts only when the damped distance reaches the indicator size. Example: 40 dp
                // at density 3 is 120 px, so with resistance 1.8 the finger must travel 216 px.
                if (pullDirection != DIRECTION_NONE && Math.abs(pullOffset(ev)) >= indicatorSize) {
                    startRefresh(pullDirection);
                } else {
                    // A short pull snaps back through finishRefresh, which also hides both
                    // indicators.
                    finishRefresh();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRefresh();
                return true;
            default:
                return true;
        }
    }

    private int directionOf(float dy) {
        // A down pull needs the content at its top (it cannot scroll up, -1), and an up pull needs
        // it at its end (it cannot scroll down, 1); moves within the slop give no direction.
        if (dy > touchSlop && canPullDown && !canScroll(content, -1)) {
            return DIRECTION_DOWN;
        } else if (dy < -touchSlop && canPullUp && !canScroll(content, 1)) {
            return DIRECTION_UP;
        }
        return DIRECTION_NONE;
    }

    private float pullOffset(MotionEvent ev) {
        // Example: downY 300, current y 480 and resistance 1.8 give 100; for an up pull the same
        // positive value is clamped to 0.
        float offset = (ev.getY() - downY) / resistance;
        if (pullDirection == DIRECTION_DOWN) {
            return Math.max(0, offset);
        } else if (pullDirection == DIRECTION_UP) {
            return Math.min(0, offset);
        }
        return 0;
    }

    /**
     * True when the view or any shown view inside it can still scroll that way (-1 up, 1 down).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Searches visible children recursively, so a scrollable list inside a wrapper
                // view still counts; GONE and INVISIBLE children are skipped.
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
