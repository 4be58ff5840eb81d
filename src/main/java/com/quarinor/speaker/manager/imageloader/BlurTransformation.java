/*
 * Glide bitmap transformation that center-crops the source to the requested output aspect ratio
 * and draws it into a pooled ARGB_4444 bitmap of the output size, scaled by 1/sampling. It then
 * blurs that bitmap with RenderScript on API 18 and above. If RenderScript throws
 * RSRuntimeException, or on older APIs, it uses the software FastBlur instead. Callers get the
 * blurred bitmap in place of the input.
 */
package com.quarinor.speaker.manager.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class BlurTransformation extends BitmapTransformation {
    /**
     * Assigned in the static block below: a radius of 25 and a sampling of 1, so the one-argument
     * constructor applies no downscaling.
     */
    private static int DEFAULT_RADIUS;
    private static int DEFAULT_SAMPLING;
    private Context appContext;
    private int radius;
    private int sampling;

    public BlurTransformation(Context context) {
        this(context, DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        this.appContext = context.getApplicationContext();
        this.radius = radius;
        this.sampling = sampling;
    }

    static {
        DEFAULT_RADIUS = 25;
        DEFAULT_SAMPLING = 1;
    }

    @Override
    public String getId() {
        // The id depends only on the class name, not on radius or sampling.
        return getClass().getName();
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Rect rect;
        int srcWidth = toTransform.getWidth();
        int srcHeight = toTransform.getHeight();
        // The divisor must be nonzero; a sampling of 0 throws ArithmeticException here.
        int scaledWidth = outWidth / this.sampling;
        int scaledHeight = outHeight / this.sampling;
        // 按目标宽高比居中裁剪源图
        if (srcWidth * outHeight < srcHeight * outWidth) {
            scaledWidth = scaledWidth * outHeight / outWidth;
            int i = (srcHeight - srcWidth * outHeight / outWidth) / 2;
            rect = new Rect(0, i, srcWidth, srcHeight - i);
        } else {
            scaledHeight = scaledHeight * outWidth / outHeight;
            int i = (srcWidth - outWidth * srcHeight / outHeight) / 2;
            rect = new Rect(i, 0, srcWidth - i, srcHeight);
        }
        RectF rectF = new RectF(0.0F, 0.0F, outWidth, outHeight);
        Bitmap bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_4444);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1.0F / this.sampling, 1.0F / this.sampling);
        Paint paint = new Paint();
        paint.setFlags(2);
        canvas.drawBitmap(toTransform, rect, rectF, paint);
        // RenderScript is tried first from API 18; any RSRuntimeException falls back to the
        // software blur of the same bitmap and radius.
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                toTransform = RSBlur.blur(this.appContext, bitmap, this.radius);
            } catch (RSRuntimeException rSRuntimeException) {
                toTransform = FastBlur.blur(bitmap, this.radius, true);
            }
        } else {
            toTransform = FastBlur.blur(bitmap, this.radius, true);
        }
        return toTransform;
    }
}
