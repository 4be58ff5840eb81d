/*
 * Decodes the resource once and wraps it in a clamped BitmapShader. On every bounds change it sets
 * the shader's matrix so the bitmap is centre-cropped to the largest square in the bounds; draw
 * then paints a circle of that square's size with the shader. If decoding fails, every method
 * treats the drawable as empty and draws nothing.
 */
package com.quarinor.speaker.views.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A bitmap resource drawn as a circle filling the bounds, shown while a round (circle-transformed)
 * picture loads, so the placeholder has the same shape as the picture that replaces it.
 */
public class DrawablePlaceholder extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public DrawablePlaceholder(Resources res, int resId) {
        bitmap = BitmapFactory.decodeResource(res, resId);
        if (bitmap != null) {
            // CLAMP would repeat the edge pixels, but the crop scale always makes the bitmap cover
            // the circle, so those pixels never show.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (bitmap == null) {
            return;
        }
        // Centre-crop the bitmap onto the largest square in the bounds.
        float size = Math.min(bounds.width(), bounds.height());
        // Scaling by the bitmap's shorter side makes it fill the square. Example: bounds 100 x 80
        // and a 200 x 300 bitmap give size 80 and scale 0.4, so the bitmap is drawn 80 x 120.
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the bitmap in the bounds: with those numbers x = 50 - 40 = 10 and y = 40 - 60 =
        // -20, so the circle over 10..90 x 0..80 shows the middle of the bitmap.
        matrix.postTranslate(bounds.exactCenterX() - bitmap.getWidth() * scale / 2,
                bounds.exactCenterY() - bitmap.getHeight() * scale / 2);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells Drawable users that there is no intrinsic size.
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
