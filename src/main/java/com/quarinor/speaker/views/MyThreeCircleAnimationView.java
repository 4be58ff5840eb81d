/*
 * Draws four bitmaps at fixed points around a circle, plus a fifth bitmap on the circle at the
 * position given by the angle field. Every position is computed from radius, baseOffset, offset
 * and angle on each draw. The picture therefore changes only when those fields change and the view
 * is redrawn.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class MyThreeCircleAnimationView extends View {
    Paint paint = new Paint();
    private float angle = 0;
    Bitmap topLeftBitmap;
    Bitmap topBitmap;
    Bitmap bottomLeftBitmap;
    Bitmap bottomRightBitmap;
    Bitmap orbitBitmap;
    private float radius;
    private float baseOffset;
    private float offset;
    private double elapsed = 0;


    public MyThreeCircleAnimationView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Converts degrees to radians with 3.14 for pi; angle 180 gives about 3.14.
        double rad = angle * 3.14 / 180.0;
        canvas.drawBitmap(orbitBitmap, (float) (baseOffset + radius + radius * Math.cos(rad) - offset), (float) (baseOffset + radius + radius * Math.sin(rad) - offset), paint);
        canvas.drawBitmap(topLeftBitmap, baseOffset, baseOffset, paint);
        canvas.drawBitmap(topBitmap, radius, 0, paint);
        // Both lower bitmaps share the height radius + radius * tan of the fixed constant, and
        // they differ only in x.
        canvas.drawBitmap(bottomLeftBitmap, 0, (float) (radius + radius * Math.tan(0.52333333333333333)), paint);
        canvas.drawBitmap(bottomRightBitmap, baseOffset + radius + radius - baseOffset, (float) (radius + radius * Math.tan(0.52333333333333333)), paint);
    }
}
