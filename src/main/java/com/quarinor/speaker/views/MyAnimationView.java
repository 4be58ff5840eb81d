/*
 * Draws a bitmap on a circle around a centre bitmap, with a left and a right bitmap at the height
 * of the circle's centre. Every position comes from the radius, baseOffset, offset and angle
 * fields. The picture therefore changes only when those fields change and the view is redrawn.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class MyAnimationView extends View {
    private Paint paint = new Paint();
    private float angle = 0;
    private Bitmap centerBitmap;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private Bitmap orbitBitmap;
    private float radius;
    private float baseOffset;
    private float offset;


    public MyAnimationView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Converts degrees to radians using 3.14 for pi; for example, angle 90 gives about 1.57.
        double rad = angle * 3.14 / 180.0;
        // The circle's centre is baseOffset + radius on both axes, and offset is subtracted to
        // move the bitmap's top-left corner. With radius 100, baseOffset 10, offset 20 and angle
        // 0, this gives x = 190 and y = 90.
        canvas.drawBitmap(orbitBitmap, (float) (baseOffset + radius + radius * Math.cos(rad) - offset), (float) (baseOffset + radius + radius * Math.sin(rad) - offset), paint);
        canvas.drawBitmap(centerBitmap,baseOffset,baseOffset, paint);
        canvas.drawBitmap(leftBitmap,0,radius, paint);
        // The x value simplifies to 2 * radius because the two baseOffset terms cancel, so both
        // side bitmaps share y = radius.
        canvas.drawBitmap(rightBitmap,baseOffset+radius+radius-baseOffset,radius, paint);
    }
}
