/*
 * Reserves room for the dividers in getItemOffsets and paints the dividers into that room in
 * onDraw; both use the same last-column test on adapter position and span count. The lines are
 * drawn under the items, in the gaps the offsets open up.
 */
package com.quarinor.speaker.views.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarinor.speaker.R;

/**
 * Thin lines between the cells of a grid: under every cell and right of every cell but the last
 * of its row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public DividerGridItemDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.divider));
        // One dp rounded to whole pixels, and never less than 1, so low densities still show a
        // line.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // Treats every item as taking one span: position 5 in a 3-span grid gives 6 % 3 == 0, so
        // the third column gets no right offset.
        boolean lastColumn = (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin;
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            // The bottom line reaches size pixels past the right edge, so it also fills the corner
            // where the vertical and horizontal gaps meet.
            c.drawRect(left, bottom, right + size, bottom + size, paint);
            if ((parent.getChildAdapterPosition(child) + 1) % spanCount != 0) {
                c.drawRect(right, top, right + size, bottom, paint);
            }
        }
    }

    private static int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager counts as one column, so every item is last in its row and gets
        // only a bottom line.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }
}
