/*
 * Shows log output in a ScrollView holding a single LogView, both built in code rather than from a
 * layout, and keeps the view scrolled to the newest line. onCreateView fills both fields, so
 * getLogView returns null until the fragment's view has been created.
 */
package com.quarinor.speaker.test.netconfig.log;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class LogFragment extends Fragment {
    private ScrollView scrollView;
    private LogView logView;

    public View createContentView() {
        ViewGroup.LayoutParams params;
        scrollView = new ScrollView(getActivity());
        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(params);

        logView = new LogView(getActivity());
        // Copies the match-parent params and changes only the height, so the text view fills the
        // width but grows with its content inside the scroll view.
        params = new ViewGroup.LayoutParams(params);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        logView.setLayoutParams(params);
        logView.setClickable(true);
        logView.setFocusable(true);
        logView.setTypeface(Typeface.MONOSPACE);

        int paddingDp = 16;
        float density = getResources().getDisplayMetrics().density;
        // Converts 16dp to pixels, rounding by adding 0.5 before truncation; for example, density
        // 1.33 gives 21.28 + 0.5 = 21.78, so 21 pixels.
        int paddingPixel = (int) ((paddingDp * density) + 0.5);
        logView.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
        logView.setCompoundDrawablePadding(paddingPixel);
        logView.setGravity(Gravity.BOTTOM);
        logView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Holo_Medium);

        scrollView.addView(logView);

        return scrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createContentView();
        // After every text change, including each appended log line, the scroll view jumps to the
        // bottom.
        logView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        return contentView;
    }

    public LogView getLogView() {
        return logView;
    }
}
