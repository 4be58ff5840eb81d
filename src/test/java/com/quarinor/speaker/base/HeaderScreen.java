/*
 * A minimal BaseActivity subclass that shows only the header layout and appends the name of every
 * hook it receives to calls. Tests compare that list with the order BaseActivity is expected to
 * use.
 */
package com.quarinor.speaker.base;

import android.os.Bundle;
import android.widget.TextView;

import com.quarinor.speaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen made of the header alone, recording the hooks BaseActivity calls.
 */
public class HeaderScreen extends BaseActivity {
    public final List<String> calls = new ArrayList<>();

    @Override
    public void initLayout(Bundle savedInstanceState) {
        calls.add("initLayout");
        setContentView(R.layout.layout_header);
    }

    @Override
    public void initView() {
        // Logs whether mTvTitle is already set, which shows the views are bound between initLayout
        // and initView.
        calls.add("initView:" + (mTvTitle != null));
        setTitleText("Title");
    }

    @Override
    public void initData() {
        calls.add("initData");
    }

    @Override
    public void onRightClick(TextView view) {
        calls.add("onRightClick");
    }

    @Override
    public void finishWithResult() {
        calls.add("finishWithResult");
        super.finishWithResult();
    }
}
