/*
 * Text view that always reports itself as focused, which Android marquee scrolling needs. It
 * passes window-focus changes to the base class only when this is enabled; forceWindowFocusLost
 * sends a loss directly.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MyMarqueeTextView extends AppCompatTextView {
    private boolean controlOnWindowFocus;

    public MyMarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // When disabled, which is the default, window-focus changes are dropped, so losing window
        // focus does not stop the marquee.
        if(controlOnWindowFocus){
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    public void setControlWhenWindowFocusChanged(boolean t){
        controlOnWindowFocus = t;
    }

    public void forceWindowFocusLost(){
        super.onWindowFocusChanged(false);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
