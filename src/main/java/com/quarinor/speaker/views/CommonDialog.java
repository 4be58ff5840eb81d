/*
 * A two-button message dialog built through a Builder. The builder collects the message, button
 * texts, listeners and a left text colour, and create passes the builder to the private
 * constructor, which fills the dialog_common layout. Both buttons go through one binding routine,
 * so they hide and close the same way. create only builds the dialog; the caller still has to show
 * it.
 */
package com.quarinor.speaker.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinor.speaker.R;

/**
 * A message with a left and a right button. Either button closes the dialog and then runs its
 * listener, if one was given. A button with no text is hidden.
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Builder builder) {
        // Uses the app's translucent, untitled style instead of the default dialog frame.
        super(builder.context, R.style.Translucent_NoTitle);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_message)).setText(builder.message);
        // Kept in a local so its colour can be set after its text and listener are bound.
        TextView left = findViewById(R.id.tv_left);
        bindButton(left, builder.leftText, builder.leftListener);
        bindButton((TextView) findViewById(R.id.tv_right), builder.rightText, builder.rightListener);
        // 0 means no colour was set, because the field starts at 0 and 0 is never a valid resource
        // id.
        if (builder.leftTextColor != 0) {
            left.setTextColor(builder.context.getResources().getColor(builder.leftTextColor));
        }
        // With only one button, the divider has nothing to separate.
        if (builder.leftText == null || builder.rightText == null) {
            findViewById(R.id.v_button_divider).setVisibility(View.GONE);
        }
    }

    private void bindButton(TextView button, CharSequence text, final View.OnClickListener listener) {
        // A null text hides the button; an empty but non-null text still shows it.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so a listener that opens another
                // dialog or leaves the screen does so after this one is gone.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * The screens name the buttons three ways: left/right, negative/positive and cancel/confirm.
     * Left, negative and cancel are the same button; so are right, positive and confirm.
     */
    public static class Builder {
        private final Context context;
        private CharSequence message;
        private CharSequence leftText;
        private CharSequence rightText;
        /**
         * Colour resource id for the left button; 0 leaves the layout's colour.
         */
        private int leftTextColor;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public Builder setContent(CharSequence content) {
            return setMessage(content);
        }

        /**
         * Button texts are given as resource ids and looked up at once with the builder's context,
         * not when the dialog is built.
         */
        public Builder setLeftText(int resId) {
            this.leftText = context.getString(resId);
            return this;
        }

        public Builder setRightText(int resId) {
            this.rightText = context.getString(resId);
            return this;
        }

        /**
         * @param colorRes a colour resource, e.g. to mark the left button as the destructive one.
         */
        public Builder setLeftTextColor(int colorRes) {
            this.leftTextColor = colorRes;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        public Builder setNegativeText(int resId) {
            return setLeftText(resId);
        }

        public Builder setPositiveText(int resId) {
            return setRightText(resId);
        }

        public Builder setNegativeListener(View.OnClickListener listener) {
            return setLeftClickListener(listener);
        }

        public Builder setPositiveClickListener(View.OnClickListener listener) {
            return setRightClickListener(listener);
        }

        public Builder setCancelText(int resId) {
            return setLeftText(resId);
        }

        public Builder setConfirmText(int resId) {
            return setRightText(resId);
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            return setRightClickListener(listener);
        }

        public CommonDialog create() {
            // Each call builds a new dialog from the builder's current values.
            return new CommonDialog(this);
        }
    }
}
