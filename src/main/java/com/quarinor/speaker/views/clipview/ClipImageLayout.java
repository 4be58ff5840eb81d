/*
 * A crop view built on one Matrix that maps the loaded bitmap onto the screen; clip renders the
 * frame's area through the same matrix, so the part seen inside the frame is the part saved.
 * setPath decodes a reduced bitmap and fits it to the frame. onSizeChanged and
 * setHorizontalPadding recompute the frame and refit, which drops any earlier drag or zoom.
 * Touches drag through postTranslate and pinch through postScale on that matrix, and dispatchDraw
 * paints the dimmed mask and the frame border over the child ImageView.
 */
package com.quarinor.speaker.views.clipview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quarinor.speaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a picture under a square frame; the picture is dragged and pinched into place and
 * {@link #clip()} saves what lies inside the frame. The frame spans the width minus the horizontal
 * padding on each side and is centred vertically.
 */
public class ClipImageLayout extends FrameLayout {

    private final ImageView imageView;
    /**
     * The bitmap-to-view transform shared by the display, the gestures and clip; every change is
     * pushed to the ImageView with setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In view coordinates; it stays empty until the view has a size, and while it is empty
     * fitToFrame and clip do nothing.
     */
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private int horizontalPadding;
    private float lastX;
    private float lastY;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The default frame inset of 20 dp, converted to pixels.
        horizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
        maskPaint.setColor(getResources().getColor(R.color.clip_mask));
        borderPaint.setColor(getResources().getColor(R.color.white));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the focus point between the fingers, so that spot stays in place;
                // each factor is relative to the previous scale event and adds up in the matrix.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * Loads the picture from a file path, reduced so its longer side is at most twice the screen
     * width.
     */
    public void setPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size is read into outWidth and outHeight, and no
        // pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        int limit = 2 * getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        // Doubles the sample size until the longer side fits. Example: a 4000 px wide picture on a
        // 1080 px screen has a limit of 2160; 4000/1 is too big and 4000/2 = 2000 fits, so the
        // sample size is 2.
        while (Math.max(options.outWidth, options.outHeight) / sample > limit) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // decodeFile returns null when the file cannot be decoded; fitToFrame and clip then return
        // early.
        bitmap = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bitmap);
        fitToFrame();
    }

    /**
     * @param padding in pixels, between each side of the view and the frame.
     */
    public void setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
        // The frame moves with the padding, so the picture is refitted and the overlay redrawn;
        // any zoom or drag made so far is lost.
        updateFrame();
        fitToFrame();
        invalidate();
    }

    /**
     * Saves the part of the picture inside the frame as a JPEG file in the cache directory.
     *
     * @return the file's Uri, or null when nothing could be saved.
     */
    public Uri clip() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        // The output has the frame's on-screen size, truncated to int, not the bitmap's own
        // resolution.
        Bitmap clipped = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        // Undoes the frame offset and then applies the display matrix, so the bitmap lands where
        // it sits on screen relative to the frame; whatever lies outside the frame falls off the
        // canvas.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // A new time-stamped file on every call; earlier files are not removed here.
        File file = new File(getContext().getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Recycled on both the success and the failure path; the returned Uri points at the
            // file, not at this bitmap.
            clipped.recycle();
        }
        return Uri.fromFile(file);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrame();
        fitToFrame();
    }

    private void updateFrame() {
        float size = getWidth() - 2 * horizontalPadding;
        // The side is the width minus both paddings, and the square is centred vertically.
        // Example: 1080 x 1920 with padding 60 gives a 960 square from top 480 to 1440. A padding
        // of half the width or more makes the frame empty.
        float top = (getHeight() - size) / 2;
        frame.set(horizontalPadding, top, horizontalPadding + size, top + size);
    }

    /**
     * Scales the picture so it just covers the frame and centres it there.
     */
    private void fitToFrame() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger of the two ratios makes the picture cover the frame without gaps. Example: a
        // 2000 x 1000 bitmap into a 960 square gives ratios 0.48 and 0.96; 0.96 is taken, so the
        // picture is 1920 x 960 and overhangs left and right.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled picture on the frame; with the frame above, x shifts by 540 - 960 =
        // -420.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
                frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken here and sent to onTouchEvent, so the ImageView child never
        // receives events.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees every event first, and its state decides below whether a move
        // drags.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch running, so zooming does not also pan;
                // the last position is updated either way, so no jump happens when dragging
                // resumes.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down continues the drag from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Dim everything outside the frame, then outline the frame.
        Path mask = new Path();
        // With EVEN_ODD the outer rectangle is filled but the inner one is not, which leaves a
        // clear hole where the frame is.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(frame, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frame, borderPaint);
    }
}
