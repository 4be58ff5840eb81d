/*
 * Shows the user agreement: a fixed text resource placed in one TextView under the user_protocol
 * title.
 */
package com.quarinor.speaker.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;

/**
 * ProtocolActivity 用户协议
 */
public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_protocol);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.user_protocol);
        mTvProtocol.setText(R.string.protocol_text);
    }
}
