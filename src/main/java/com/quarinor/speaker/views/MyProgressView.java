/*
 * Circular progress indicator that draws a full ring as a circle with a progress arc over it.
 * Attributes set the stroke widths, colours, start angle and accepted progress range. onMeasure
 * forces a square size and computes the ring's centre, radius and arc bounds, and setProgress
 * turns a value into the arc's sweep. The setters change paints and redraw, but the geometry is
 * recomputed only at the next measure.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.speaker.R;

/**
 * 自定义进度条View
 */
public class MyProgressView extends View {
    private Paint ringPaint;
    private Paint progressPaint;
    private RingGeometry ringGeometry;
    private RectF arcBounds;
    private float sweepAngle;
    private int viewSize;
    private int viewHeight;
    private int startAngle;
    private int minProgress;
    private int maxProgress;

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint = new Paint();
        progressPaint = new Paint();
        ringGeometry = new RingGeometry();
        arcBounds = new RectF();

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Indices follow the order of the phiProgress styleable. The defaults are 5px widths, a
        // black ring, red progress, a start at 90 degrees (the bottom, since Canvas angles run
        // clockwise from 3 o'clock) and a range of 0 to 100.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.phiProgress);

        float ringWidth = array.getDimension(0, 5);
        float progressWidth = array.getDimension(1, 5);
        int colorRing = array.getColor(2, Color.BLACK);
        int colorProgress = array.getColor(3, Color.RED);
        startAngle = array.getInt(6, 90);
        minProgress = array.getInt(4, 0);
        maxProgress = array.getInt(5, 100);
        array.recycle();

        // Round caps give the progress arc rounded ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeWidth(progressWidth);
        ringPaint.setColor(colorRing);
        progressPaint.setColor(colorProgress);

        ringPaint.setAntiAlias(true);
        progressPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The smaller of the offered width and height sets both sides, which keeps the ring
        // circular.
        viewSize = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec)
                , getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        viewHeight = viewSize;
        setMeasuredDimension(viewSize, viewHeight);

        ringGeometry.centerX = viewSize / 2.0f;
        ringGeometry.centerY = ringGeometry.centerX;
        // The radius is cut by half the ring stroke so the stroke stays inside the view; size 200
        // with ring width 10 gives centre 100 and radius 95.
        ringGeometry.radius = ringGeometry.centerX - ringPaint.getStrokeWidth() / 2.0f;

        // The arc bounds are inset by half the progress stroke in the same way; size 200 and width
        // 10 give a square from 5 to 195.
        arcBounds.left = progressPaint.getStrokeWidth() / 2.0f;
        arcBounds.right = viewSize - arcBounds.left;
        arcBounds.top = arcBounds.left;
        arcBounds.bottom = arcBounds.right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawCircle(ringGeometry.centerX, ringGeometry.centerY, ringGeometry.radius, ringPaint);
        // Passing false for useCenter draws only the arc line, not a wedge to the centre.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
    }

    public void setProgress(int progress) {
        // Values outside the range are ignored, leaving the previous sweep on screen.
        if (progress < minProgress || progress > maxProgress) {
            return;
        }
        // The sweep is progress / maxProgress * 360, and minProgress plays no part. With a maximum
        // of 100, progress 25 gives 90 degrees.
        sweepAngle = (float) progress * 360 / maxProgress;
        invalidate();
    }

    public void setRingWidth(float ringWidth) {
        // New stroke widths do not move the circle or the arc bounds, which keep their onMeasure
        // values until the next layout pass.
        ringPaint.setStrokeWidth(ringWidth);
        invalidate();
    }

    public void setRingColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void setProgressWidth(float progressWidth) {
        progressPaint.setStrokeWidth(progressWidth);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * Holds the centre and radius of the background ring, filled in by onMeasure.
     */
    static class RingGeometry {
        float centerY;
        float centerX;
        float radius;
    }
}
