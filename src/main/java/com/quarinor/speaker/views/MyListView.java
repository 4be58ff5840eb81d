/*
 * Changes only the height measurement: the list is measured under an AT_MOST limit so large that
 * ListView sizes itself to the total height of all its rows.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that is as tall as all its rows, for a list placed inside a ScrollView: the outer view
 * scrolls, the list itself never does.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, so every row is measured and counted.
        int fullHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec from the parent passes through unchanged; only the height limit is
        // replaced.
        super.onMeasure(widthMeasureSpec, fullHeight);
    }
}
