// Stands in for the shadow view helper library's ShadowViewDrawable (com.wangjie, not served on
// Maven Central): a background that fills the view, less the shadow margin on the shadowed sides,
// with a (rounded) rectangle of the given colour casting the ShadowProperty's shadow.
package com.wangjie.shadowviewhelper;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ShadowViewDrawable extends Drawable {
    private final ShadowProperty property;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rx;
    private final float ry;
    private final RectF drawRect = new RectF();

    public ShadowViewDrawable(ShadowProperty property, int color, float rx, float ry) {
        this.property = property;
        this.rx = rx;
        this.ry = ry;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setShadowLayer(property.getShadowRadius(), property.getShadowDx(), property.getShadowDy(),
                property.getShadowColor());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int r = property.getShadowRadius();
        drawRect.set(bounds.left + (property.hasSide(ShadowProperty.LEFT) ? r : 0),
                bounds.top + (property.hasSide(ShadowProperty.TOP) ? r : 0),
                bounds.right - (property.hasSide(ShadowProperty.RIGHT) ? r : 0),
                bounds.bottom - (property.hasSide(ShadowProperty.BOTTOM) ? r : 0));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(drawRect, rx, ry, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
