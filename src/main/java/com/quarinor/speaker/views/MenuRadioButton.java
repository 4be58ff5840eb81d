/*
 * Builds a menu entry from a RadioButton, with an icon above its label and a small hint image
 * placed at the icon's right edge. The layout is inflated first, then the icon and label are read
 * from attributes and applied to the button. Click listeners and selected state are forwarded to
 * the inner RadioButton so the wrapper and the button act as one.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.quarinor.speaker.R;

public class MenuRadioButton extends FrameLayout {
    private RadioButton radioButton;
    private ImageView hintIcon;
    private Drawable icon;
    private String text;

    public MenuRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        readAttributes(attrs);
        setRb_icon(icon);
        setRb_txt(text);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_menu_radiobutton, this);
        radioButton = view.findViewById(R.id.rb_item);
        // Every instance inflates the same child id; saving is off so that restoring state does
        // not mix the checked state between instances.
        radioButton.setSaveEnabled(false);
        hintIcon = view.findViewById(R.id.iv_hint);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MenuRadioButton);
        // Index 0 is read as the icon and index 1 as the label; a missing icon leaves the field
        // null.
        icon = ta.getDrawable(0);
        text = ta.getString(1);
        ta.recycle();
    }

    public void setRb_icon(Drawable drawable) {
        // Bounds are set to the minimum size because setCompoundDrawables draws with whatever
        // bounds the drawable already has. A null drawable throws NullPointerException here, and
        // the constructor passes the attribute's icon as it is.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null, drawable, null, null);
    }

    public void setRb_txt(CharSequence content) {
        radioButton.setText(content);
    }

    public void setHintDrawable(Drawable drawable) {
        hintIcon.setImageDrawable(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 提示图标放在居中图标的右边缘处
        ViewGroup.MarginLayoutParams hintLayoutParams = (MarginLayoutParams) hintIcon.getLayoutParams();
        // Places the hint at the centred icon's right edge: width 200 with an icon 48 wide gives
        // (200 + 48) / 2 = 124, which is 76 + 48. It uses the icon read from attributes, not one
        // passed to setRb_icon later.
        hintLayoutParams.leftMargin = (getMeasuredWidth() + icon.getMinimumWidth()) / 2;
        hintIcon.setLayoutParams(hintLayoutParams);
        invalidate();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // The inner RadioButton takes touches itself, so the same listener is set on both for a
        // click to reach it.
        radioButton.setOnClickListener(l);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        radioButton.setSelected(selected);
    }
}
