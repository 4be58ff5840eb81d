/*
 * Static helpers that turn dp into pixels from the display density and read the status bar height.
 * They also change a view's size or margins by editing its layout params and setting them back,
 * which requests a new layout. bindInputLengthCheck ties a view's enabled state to the lengths of
 * two text fields.
 */
package com.quarinor.speaker.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * 尺寸工具类: dp conversion and sizing of views from code.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPixelInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimension.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet in a layout has no params, so plain ones are made and the size is still
        // kept.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Unlike setViewSize, this does nothing when the view has no layout params yet; setHeight
        // behaves the same.
        if (lp != null) {
            lp.width = width;
            view.setLayoutParams(lp);
        }
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public static void setTopMargin(View view, int margin) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only margin-capable params are changed; with any other kind the call has no effect.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginTop(View view, int margin) {
        setTopMargin(view, margin);
    }

    public static void setBottomMargin(View view, int margin) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginBottom(View view, int margin) {
        setBottomMargin(view, margin);
    }

    /**
     * Enables target only while first holds at least firstMin and second at least secondMin
     * characters.
     */
    public static void bindInputLengthCheck(final EditText first, final int firstMin, final EditText second,
                                            final int secondMin, final View target) {
        // One watcher serves both fields, so an edit to either one rechecks both lengths. With
        // firstMin 11 and secondMin 6, an 11-character first field and a 5-character second field
        // keep target disabled until a sixth character is typed.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.setEnabled(first.length() >= firstMin && second.length() >= secondMin);
            }
        };
        first.addTextChangedListener(watcher);
        second.addTextChangedListener(watcher);
        // Sets the starting state at once, because the watcher only runs after the next edit.
        target.setEnabled(first.length() >= firstMin && second.length() >= secondMin);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
