/*
 * Paints the scan overlay from the camera manager's framing rectangle: a translucent mask outside
 * it, a white outline on it, and the hint text centred below. Nothing is drawn until a camera
 * manager with a framing rectangle is set.
 */
package com.quarinor.speaker.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.speaker.R;
import com.quarinor.speaker.zxing.camera.CameraManager;

/**
 * Over the camera preview: darkens all but the framing square and writes the hint below it.
 */
public final class ViewfinderView extends View {
    /**
     * ARGB colours: a translucent black mask and an opaque white outline.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;

    /**
     * One paint serves the mask, the outline and the text, so onDraw sets style and colour before
     * each part.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String hint;
    private final int textMargin;
    private CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = context.getString(R.string.scan_hint);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textMargin = (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    /** Height of the hint below the square, its margin included. */
    public int getTextHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Line height is descent minus ascent (ascent is negative), rounded up, plus the gap above
        // the text.
        return (int) Math.ceil(metrics.descent - metrics.ascent) + textMargin;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four strips cover everything outside the frame without overlapping: full width above and
        // below it, plus left and right of it between its top and bottom. This keeps the mask's
        // alpha from doubling anywhere.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);
        // The text is drawn in the outline's white.
        paint.setStyle(Paint.Style.FILL);
        float textWidth = paint.measureText(hint);
        // The baseline is the frame bottom plus the margin minus ascent, so the top of the text
        // sits textMargin below the square.
        canvas.drawText(hint, (width - textWidth) / 2, frame.bottom + textMargin - paint.getFontMetrics().ascent,
                paint);
    }
}
