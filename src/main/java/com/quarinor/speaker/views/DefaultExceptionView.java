/*
 * Shows a vertical, centred placeholder: a hint image above a small grey hint text, both built in
 * code. The constructor builds the child views first, then reads the drawable and text from
 * attributes, then pushes them into those views. The public setters can replace either value
 * later.
 */
package com.quarinor.speaker.views;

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
import com.quarinor.speaker.util.DensityUtil;

public class DefaultExceptionView extends LinearLayout {
    private ImageView ivHint;
    private TextView tvHint;
    private Drawable hintDrawable;
    private String hintText;

    public DefaultExceptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        readAttributes(attrs);
        setIvHint(hintDrawable);
        setTvHint(hintText);
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        ivHint = new ImageView(getContext());
        LayoutParams ivParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivHint.setLayoutParams(ivParams);

        tvHint = new TextView(getContext());
        // Grey text at 12sp, with a 15dp gap above it that DensityUtil converts to pixels.
        tvHint.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams tvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.topMargin = DensityUtil.dp2px(getContext(), 15);
        tvHint.setLayoutParams(tvParams);

        addView(ivHint);
        addView(tvHint);
    }

    private void readAttributes(AttributeSet attrs) {
        // Index 0 of the styleable is read as the drawable and index 1 as the text. Either is null
        // when its attribute is absent, which leaves the image empty and the text blank.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.phi);
        hintDrawable = ta.getDrawable(0);
        hintText = ta.getString(1);
        ta.recycle();
    }

    public void setIvHint(Drawable drawable){
        ivHint.setImageDrawable(drawable);
    }

    public void setTvHint(CharSequence content){
        tvHint.setText(content);
    }

    /**
     * Reads back what the TextView currently shows, including a value set later through setTvHint.
     */
    public String getTvHint() {
        return tvHint.getText().toString();
    }

}
