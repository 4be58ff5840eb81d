/*
 * Shows the text of one update note handed over by start. start puts the Introduction under the
 * extra key "Introduction" and initData reads it back with that same key, so the two strings must
 * stay equal.
 */
package com.quarinor.speaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.Introduction;
import com.quarinor.speaker.util.ToastUtil;

public class UpdateDetailActivity extends BaseActivity {

    @BindView(R.id.iv_content)
    TextView mTvContent;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_detail);
    }

    @Override
    public void initData() {
        setPageTitle(R.string.update_detail);
        Introduction introduction = (Introduction) getIntent().getSerializableExtra("Introduction");
        // Launched without the extra, the screen shows a retry toast and leaves the content text
        // unset instead of failing on null.
        if (introduction == null) {
            ToastUtil.showResString(R.string.retry);
            return;
        }
        mTvContent.setText(introduction.getIntroduction_content());
    }

    public static void start(Context context, Introduction introduction) {
        Intent intent = new Intent(context, UpdateDetailActivity.class);
        intent.putExtra("Introduction", introduction);
        context.startActivity(intent);
    }
}
