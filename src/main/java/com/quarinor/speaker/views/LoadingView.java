/*
 * Holds an animated loading icon and an optional hint text in a frame inflated from a layout.
 * Attributes are read before inflation and only stored. initView applies the stored hint once the
 * text view exists, and the dialogs resize the icon and set or hide the hint through the public
 * setters.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.util.DensityUtil;

public class LoadingView extends FrameLayout {
    private ImageView icon;
    private TextView hintView;
    private AnimationDrawable animation;
    private String hintText;


    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_loading, this);
        icon = view.findViewById(R.id.iv_loading);
        hintView = view.findViewById(R.id.tv_loading);
        // The icon's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException; the animation starts as soon as the view is built.
        animation = (AnimationDrawable) icon.getDrawable();
        animation.start();
        if (hintText != null) setLoadingHint(hintText);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.phi);
        // Only index 1 of the styleable is read here, as the hint text; it stays null when the
        // attribute is absent.
        hintText = ta.getString(1);
        ta.recycle();
    }

    /**
     * DensityUtil sets the icon's size; the dialogs pass sizes already converted from dp.
     */
    public void setIconSize(int width, int height) {
        DensityUtil.setViewSize(icon, width, height);
    }

    public void setLoadingHint(String hint) {
        hintView.setText(hint);
    }

    public void setLoadingHintVisibility(int visibility) {
        hintView.setVisibility(visibility);
    }

}
