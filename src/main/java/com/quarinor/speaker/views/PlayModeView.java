/*
 * Image view that shows one of three play modes: listLoop, singleLoop and listShuffled. The
 * constructor builds one state-list drawable per mode in the same order as the name array, then
 * shows the first mode. setPlayMode looks up a name and switches the image. getNextPlayMode only
 * reports the next name in the cycle and leaves the state unchanged, so callers apply it with
 * setPlayMode.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.quarinor.speaker.R;

import java.util.ArrayList;
import java.util.List;

public class PlayModeView extends AppCompatImageView {
    /**
     * A name's index in this array is the mode index, so modeDrawables must be added in this same
     * order.
     */
    private final String[] playModeNames = new String[]{"listLoop", "singleLoop", "listShuffled"};
    private int currentModeIndex;
    private List<StateListDrawable> modeDrawables;

    public PlayModeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable stateListDrawable;
        modeDrawables = new ArrayList<>(3);

        // Pressed and unpressed states get the same image for each mode.
        int[] press = new int[] { android.R.attr.state_pressed };
        int[] unpress = new int[] { -android.R.attr.state_pressed };
        stateListDrawable = new StateListDrawable();
        modeDrawables.add(stateListDrawable);
        stateListDrawable.addState(unpress, getResources().getDrawable(R.drawable.player_mode_list));
        stateListDrawable.addState(press, getResources().getDrawable(R.drawable.player_mode_list));

        stateListDrawable = new StateListDrawable();
        modeDrawables.add(stateListDrawable);
        stateListDrawable.addState(unpress, getResources().getDrawable(R.drawable.player_mode_single));
        stateListDrawable.addState(press, getResources().getDrawable(R.drawable.player_mode_single));

        stateListDrawable = new StateListDrawable();
        modeDrawables.add(stateListDrawable);
        stateListDrawable.addState(unpress, getResources().getDrawable(R.drawable.player_mode_random));
        stateListDrawable.addState(press, getResources().getDrawable(R.drawable.player_mode_random));

        // currentModeIndex is already 0, but the first image is only set by this call.
        setPlayMode(playModeNames[0]);
    }

    public void setPlayMode(String modeName) {
        // Null, empty or unknown names are ignored, and the current mode stays.
        if (!TextUtils.isEmpty(modeName)) {
            int index = indexOfMode(modeName);
            if (index >= 0) {
                currentModeIndex = index;
                setImageDrawable(modeDrawables.get(index));
            }
        }
    }

    public String getCurrentPlayMode() {
        return playModeNames[currentModeIndex];
    }

    public String getNextPlayMode(){
        int index = currentModeIndex + 1;
        // Wraps after the third mode, so from listShuffled (2) the next mode is listLoop (0).
        if(index > 2){
            index = 0;
        }
        return playModeNames[index];
    }

    /**
     * Linear search that returns the array index, or -1 when no name matches.
     */
    private int indexOfMode(String modeName){
        for (int i = 0; i < playModeNames.length; i++) {
            if(playModeNames[i].equals(modeName)){
                return i;
            }
        }
        return -1;
    }
}
