/*
 * A two-button dialog around a MySeekBar. The constructor wires both buttons the same way through
 * bindButton, and callers set the starting value with setVolume and read the result with
 * getVolume. Neither button closes the dialog by itself; each click passes the dialog and the
 * pressed view to that button's listener.
 */
package com.quarinor.speaker.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.callback2.DialogClickListener;

/**
 * Volume slider (1-100) with a left and a right button. Each button hands the dialog to its
 * listener, which closes it and may read the chosen volume.
 */
public class VolumeDialog extends Dialog {

    /**
     * Looked up once from the inflated layout; both volume accessors go through it.
     */
    private final MySeekBar seekBar;

    public VolumeDialog(Context context, CharSequence leftText, DialogClickListener leftListener,
                        CharSequence rightText, DialogClickListener rightListener) {
        super(context, R.style.Translucent_NoTitle);
        setContentView(R.layout.dialog_volume);
        seekBar = findViewById(R.id.sb_volume);
        bindButton((TextView) findViewById(R.id.tv_left), leftText, leftListener);
        bindButton((TextView) findViewById(R.id.tv_right), rightText, rightListener);
    }

    private void bindButton(TextView button, CharSequence text, final DialogClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(VolumeDialog.this, v);
            }
        });
    }

    /**
     * Reads and writes the seek bar's shown progress, so getVolume returns whatever was last set
     * here or dragged by the user.
     */
    public void setVolume(int volume) {
        seekBar.setShowProgress(volume);
    }

    public int getVolume() {
        return seekBar.getShowProgress();
    }
}
