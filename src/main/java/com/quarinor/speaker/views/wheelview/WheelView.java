/*
 * Draws a column of adapter values around a highlighted centre row and turns touch into a float
 * scroll position measured in rows. Drags change position directly. On release, either a fling or
 * a short settle animation starts on the Scroller in pixels, and scrollStep converts each frame
 * back to rows. A fling always hands over to a settle toward the nearest whole row, and only the
 * end of a settle calls finishScroll, which brings position into range and notifies the listener.
 * Drawing, measuring and touch all derive the row height from the text size.
 */
package com.quarinor.speaker.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.quarinor.speaker.R;
import com.quarinor.speaker.views.wheelview.adapter.NumericWheelAdapter;
import com.quarinor.speaker.views.wheelview.listener.OnItemSelectedListener;

/**
 * A vertical wheel of numbers; the middle row is the selected one. It is dragged or flung and always
 * comes to rest on a whole item, then tells its OnItemSelectedListener.
 * <p>
 * Positions are zero-based (setCurrentItem, scrollToItem, the listener's index), while
 * getCurrentItem returns the number shown at the selected position, e.g. the year itself.
 */
public class WheelView extends View {

    /**
     * Only SETTLING leads to finishScroll and the listener call, and FLINGING always hands over to
     * SETTLING when the scroller stops.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_FLINGING = 2;
    private static final int STATE_SETTLING = 3;

    private NumericWheelAdapter adapter;
    private OnItemSelectedListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final Scroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first touch event of a gesture and recycled on up or cancel, so each gesture
     * measures its own velocity.
     */
    private VelocityTracker velocityTracker;
    private int visibleItemsCount = 5;
    private int gravity = Gravity.CENTER;
    private boolean cyclic;
    /**
     * Scroll position in items: 2.5 is half way between positions 2 and 3.
     */
    private float position;
    /**
     * Y of the previous touch event in pixels, so each move adds only the distance since then.
     */
    private float lastY;
    private int state = STATE_IDLE;

    /**
     * Runs once per animation frame while the scroller is active and converts its pixel offset
     * back to rows, e.g. getCurrY 180 with 72 px rows gives position 2.5. When the scroller is
     * done, the state picks the next step: a finished fling starts a settle on the nearest row,
     * and a finished settle ends the scroll.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                position = scroller.getCurrY() / (float) getItemHeight();
                invalidate();
                postOnAnimation(this);
            } else if (state == STATE_FLINGING) {
                settle(Math.round(position));
            } else if (state == STATE_SETTLING) {
                finishScroll();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setColor(getResources().getColor(R.color.wheel_text));
        selectedPaint.setColor(getResources().getColor(R.color.wheel_text_selected));
        dividerPaint.setColor(getResources().getColor(R.color.wheel_divider));
        // Divider lines are one density-independent pixel thick.
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Called after the paints get their colours, so both paints share one size and the row
        // height is known before the first measure.
        setTextSize(18);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // A running scroll is stopped first so its posted step can't overwrite the reset position
        // for the new range.
        stopScroll();
        position = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * @param size in sp
     */
    public void setTextSize(float size) {
        // Both paints get the same size so the selected row is no taller than the others.
        // requestLayout follows because the row height, and with it the measured height, is twice
        // the text size.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(px);
        selectedPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    /**
     * Gravity.LEFT, RIGHT or CENTER: where the numbers sit across the wheel.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /**
     * A cyclic wheel goes on from the last item to the first and back.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItemsCount(int count) {
        this.visibleItemsCount = count;
        requestLayout();
        invalidate();
    }

    /**
     * The number shown at the selected position; 0 without an adapter.
     */
    public int getCurrentItem() {
        return adapter == null ? 0 : adapter.getItem(getCurrentPosition());
    }

    /**
     * Jumps to a position at once, without calling the listener. A position outside the adapter is
     * ignored.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
            return;
        }
        // Removing the pending step keeps a running animation from moving the wheel off the new
        // position or calling the listener afterwards.
        stopScroll();
        position = index;
        invalidate();
    }

    /**
     * Scrolls to a position and calls the listener when it stops there. Nothing happens when the wheel
     * already rests on it.
     */
    public void scrollToItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
            return;
        }
        // Only an idle wheel is skipped; a moving one is sent to index even if it currently shows
        // that row.
        if (state == STATE_IDLE && index == getCurrentPosition()) {
            return;
        }
        // The animation restarts from the current position, so a running fling or settle is cut
        // off where it is.
        scroller.forceFinished(true);
        settle(index);
    }

    public boolean isScrollFinished() {
        return state == STATE_IDLE;
    }

    /**
     * Rounds position to the nearest row and brings it into range. Cyclic wheels wrap, with the
     * extra + count because Java's % keeps the sign: -1 with 10 items gives ((-1 % 10) + 10) % 10
     * = 9. Other wheels clamp to 0..count-1.
     */
    private int getCurrentPosition() {
        int count = adapter.getItemsCount();
        int index = Math.round(position);
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private int getItemHeight() {
        // Rows are twice the text size, e.g. 18 sp at scaledDensity 2 gives 36 px text and 72 px
        // rows. The minimum of 1 keeps the divisions by row height away from zero.
        return Math.max(1, (int) (textPaint.getTextSize() * 2));
    }

    private void stopScroll() {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        state = STATE_IDLE;
    }

    /**
     * Animates in pixels from the current offset to the target row over 200 ms, after which
     * scrollStep calls finishScroll. Example: position 2.4, target 2, 72 px rows gives from 173
     * (172.8 rounded) and distance 144 - 173 = -29.
     */
    private void settle(float target) {
        state = STATE_SETTLING;
        int itemHeight = getItemHeight();
        int from = Math.round(position * itemHeight);
        scroller.startScroll(0, from, 0, Math.round(target * itemHeight) - from, 200);
        postOnAnimation(scrollStep);
    }

    private void finishScroll() {
        state = STATE_IDLE;
        // Position is replaced by the wrapped or clamped row, so a cyclic wheel that scrolled to
        // 12 with 10 items rests at 2. It looks the same, and position stays small.
        position = getCurrentPosition();
        invalidate();
        if (listener != null) {
            listener.onItemSelected(getCurrentPosition());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without items lets the touches go to other views.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                state = STATE_DRAGGING;
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down lowers position so the rows follow it, e.g. 36 px down with
                // 72 px rows moves back half a row.
                position -= (event.getY() - lastY) / getItemHeight();
                lastY = event.getY();
                if (!cyclic) {
                    // Non-cyclic drags stop at the first and last row.
                    position = Math.max(0, Math.min(adapter.getItemsCount() - 1, position));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the system maximum; anything not
                // above the minimum fling speed just settles.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    fling(velocity);
                } else {
                    settle(Math.round(position));
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void fling(int velocity) {
        int itemHeight = getItemHeight();
        // Cyclic flings get practically unbounded limits, and others stay between row 0 and the
        // last row, both in pixels.
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : (adapter.getItemsCount() - 1) * itemHeight;
        state = STATE_FLINGING;
        // Velocity is negated because position grows as the finger moves up, which is a negative y
        // velocity.
        scroller.fling(0, Math.round(position * itemHeight), 0, -velocity, 0, 0, min, max);
        postOnAnimation(scrollStep);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wide enough for four digits in the selected paint; resolveSize then lets the parent's
        // spec limit or fix it.
        int width = getPaddingLeft() + getPaddingRight() + (int) selectedPaint.measureText("0000");
        // Example: five visible rows of 72 px give 360 px plus padding.
        int height = getPaddingTop() + getPaddingBottom() + getItemHeight() * visibleItemsCount;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // Two dividers frame the centre row, half a row above and below the view's middle.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);

        float x;
        Paint.Align align;
        // Only the horizontal part of gravity is used; anything other than LEFT or RIGHT centres
        // the text.
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            x = getPaddingLeft();
            align = Paint.Align.LEFT;
        } else if (horizontal == Gravity.RIGHT) {
            x = getWidth() - getPaddingRight();
            align = Paint.Align.RIGHT;
        } else {
            x = getWidth() / 2f;
            align = Paint.Align.CENTER;
        }
        // Example: 5 visible rows give half 3, so at position 7.4 the loop covers rows 4 to 11.
        // That fills the partly shown rows at both edges while scrolling.
        int half = visibleItemsCount / 2 + 1;
        int first = (int) Math.floor(position) - half;
        for (int index = first; index <= first + 2 * half + 1; index++) {
            if (!cyclic && (index < 0 || index >= count)) {
                continue;
            }
            float offset = index - position;
            float y = centerY + offset * itemHeight;
            // The row within half a row of the centre uses the selected colour.
            Paint paint = Math.abs(offset) < 0.5f ? selectedPaint : textPaint;
            paint.setTextAlign(align);
            // The index is wrapped for cyclic wheels; non-cyclic ones have already skipped rows
            // outside 0..count-1.
            String text = adapter.getItemText(((index % count) + count) % count);
            // Shifting by half of ascent plus descent puts the text's vertical middle on y, the
            // row's centre.
            canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A scroll cut short by detaching ends on the nearest item, without calling the listener.
        stopScroll();
        position = Math.round(position);
    }
}
