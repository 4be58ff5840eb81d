/*
 * Seek bar that draws its value as text centred above the thumb and works on a shifted scale: the
 * shown value is the raw progress plus minValue. The constructor reads the text size, colour and
 * top padding and reserves a band above the track for the text. A change listener keeps the text
 * in step with the progress. setMin only records the offset and setMax subtracts it, so setMin
 * must come first for the offset to shape the range.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.quarinor.speaker.R;

/**
 * 自定义SeekBar，进度文字显示在滑块上方
 */
public class MySeekBar extends AppCompatSeekBar {
    private String progressText = "0";
    private Paint textPaint;
    private int minValue;

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint();
        // Defaults to 1, so raw progress 0 shows as "1". It is set before initAttributes because
        // the setMax call there reads it.
        minValue = 1;

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MySeekBar);
        float textSize = array.getDimensionPixelSize(0, 15);
        int textColor = array.getColor(1, Color.RED);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        float topPadding = array.getDimension(2, 20.0f);
        float textDescent = textPaint.descent() - textPaint.ascent();
        // The top padding is the text height (descent minus ascent) plus the extra gap; the side
        // padding matches the thumb offset.
        setPadding(getThumbOffset(), (int) (textDescent + topPadding), getThumbOffset(), 0);
        array.recycle();

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only updates the text, which onDraw shows. A caller setting its own change
                // listener replaces this one, and the text then stops following the progress.
                progressText = (minValue + progress) + "";
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Re-applying the current maximum through the override shifts it by minValue; for example,
        // 100 becomes a raw maximum of 99.
        setMax(getMax());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The text is centred on the thumb. A baseline at -ascent puts the top of the text at the
        // view's top, inside the padding band.
        float textCenterX = getThumb().getBounds().left + getThumb().getBounds().width() / 2.0f;
        canvas.drawText(progressText, textCenterX, -textPaint.ascent(), textPaint);
    }

    public void setShowProgress(int progress) {
        // Converts a shown value to raw progress; 5 with minValue 1 sets progress 4.
        setProgress(progress - minValue);
    }

    public int getShowProgress() {
        return getProgress() + minValue;
    }

    @Override
    public void setMin(int min) {
        // Stores only the offset. It neither changes the base minimum nor adjusts a maximum that
        // is already set.
        minValue = min;
    }

    @Override
    public synchronized void setMax(int max) {
        // Stores the maximum minus the offset, so the top shown value equals max.
        super.setMax(max - minValue);
    }
}
