/*
 * Draws a TextView's text by hand, line by line from the platform Layout, stretching each line
 * except the last to the measured width. onDraw walks the layout's line breaks and moves the
 * baseline down in currentY. It hands justifiable lines to drawJustifiedLine, which draws one
 * character at a time with an even extra gap after each. A leading indent of two ASCII spaces or
 * two ideographic spaces is drawn unstretched. onDraw does not call super, so only this drawing
 * appears.
 */
package com.quarinor.speaker.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class JustifyTextView extends TextView {
    private int currentY;
    private int viewWidth;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // Measured width taken on every draw; it is the target width that justified lines are
        // stretched to.
        viewWidth = getMeasuredWidth();
        String paintString = getText().toString();

        currentY = 0;
        // The first baseline sits one text size below the top of the view, and each later line
        // moves down by lineSpace.
        currentY += (int) getTextSize();

        Layout layout = getLayout();
        if (layout != null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            int fontHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            // Follows the layout's spacing: font height times the multiplier plus the extra, so
            // height 30, multiplier 1.2 and extra 4 give 40 px per line.
            int lineSpace = (int) (fontHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                // Natural width of the line's characters, including any trailing newline, measured
                // with the view's paint.
                float width = StaticLayout.getDesiredWidth(paintString, lineStart, lineEnd, getPaint());
                String line = paintString.substring(lineStart, lineEnd);
                // The last line is always drawn left-aligned and unstretched, as in ordinary
                // justified text.
                if (i < layout.getLineCount() - 1) {
                    if (isJustifiable(line)) {
                        drawJustifiedLine(canvas, lineStart, line, width);
                    } else {
                        canvas.drawText(line, 0, currentY, paint);
                    }
                } else {
                    canvas.drawText(line, 0, currentY, paint);
                }
                currentY += lineSpace;
            }
        }
    }

    /**
     * spacing splits the leftover width among charCount - 1 gaps. charCount is taken after an
     * ASCII indent is removed, but before an ideographic indent is skipped. Example: view width
     * 300, natural width 240 and 7 characters add 60 / 6 = 10 px after each character.
     */
    private void drawJustifiedLine(Canvas canvas, int startPosition, String line, float width) {
        float clusterX = 0f;
        if (startsWithIndent(startPosition, line)) {
            // The leading two-space indent is drawn unstretched. startsWithIndent requires length
            // > 3, so substring(2) cannot throw.
            canvas.drawText("  ", 0f, currentY, getPaint());
            clusterX += StaticLayout.getDesiredWidth("  ", getPaint());
            line = line.substring(2);
        }
        int charCount = line.length();
        int indentStart = 0;
        // Two leading ideographic spaces are drawn together at natural width, and the loop then
        // starts at index 2.
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            indentStart = 2;
            String indent = line.substring(0, 2);
            float clusterWidth = StaticLayout.getDesiredWidth(indent, getPaint());
            canvas.drawText(indent, clusterX, currentY, getPaint());
            clusterX += clusterWidth;
        }
        float spacing = (viewWidth - width) / (charCount - 1);
        for (int j = indentStart; j < line.length(); j++) {
            String character = String.valueOf(line.charAt(j));
            float clusterWidth = StaticLayout.getDesiredWidth(character, getPaint());
            canvas.drawText(character, clusterX, currentY, getPaint());
            clusterX += clusterWidth + spacing;
        }
    }

    /**
     * Requires more than three characters, so at least two remain after the two spaces are
     * stripped.
     */
    private boolean startsWithIndent(int startPosition, String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * A line ending in a newline closes a paragraph and is drawn unstretched; null and empty lines
     * are excluded as well.
     */
    private boolean isJustifiable(String line) {
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }
}
