/*
 * A tab item that stacks a 45dp square icon above a 10sp grey label with an 8dp gap, centred
 * vertically, with both the icon and the text taken from the layout's XML attributes.
 */
package com.quarinor.speaker.views.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.utils.DensityUtils;

public class MineTabView extends LinearLayout {
    private Drawable iconDrawable;
    private String title;
    private ImageView icon;
    private TextView label;

    public MineTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must run before initViews, which copies iconDrawable and title into the icon and label
        // it creates; calling them the other way round would leave both views empty.
        readAttributes(attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(getContext());
        icon.setLayoutParams(new LayoutParams(DensityUtils.dip2px(getContext(), 45.0f), DensityUtils.dip2px(getContext(), 45.0f)));
        label = new TextView(getContext());
        label.setTextColor(getResources().getColor(R.color.color_494949));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        MarginLayoutParams labelParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        labelParam.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        label.setLayoutParams(labelParam);
        addView(icon);
        addView(label);
        icon.setImageDrawable(iconDrawable);
        label.setText(title);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.phi);
        // Indexes 0 and 1 are positions in the phi attribute array; a missing attribute gives
        // null, leaving the icon or the label blank.
        iconDrawable = ta.getDrawable(0);
        title = ta.getString(1);
        ta.recycle();
    }
}
