/*
 * Base activity that, when it is launched through the app's own URI scheme, reads the notice query
 * parameter and stores it back on the same intent under the content extra. Subclasses can then
 * read that extra after super.onCreate returns. It also forwards each onActivityResult to an
 * optional IActivity, which HwPushClient.setContextActivity registers.
 */
package com.altemex.lib.push.hms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.altemex.lib.push.R;
import com.altemex.lib.push.constant.AppConstant;
import com.altemex.lib.push.intf.IActivity;

public class HwBaseActivity extends FragmentActivity {

    private IActivity activityCallBack;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityCallBack != null) {
            activityCallBack.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getIntent()) {
            String scheme = getIntent().getScheme();
            // Comparing the resource string first means a null scheme fails the test instead of
            // throwing.
            if (getString(R.string.scheme).equals(scheme)) {
                Uri data = getIntent().getData();
                String name = data.getQueryParameter("notice");
                Log.d("HwBaseActivity", "NOTICE:" + name);

                //将extra行为发送到内部处理
                getIntent().putExtra(AppConstant.EXTRA_CONTENT, name);
            }
        }
    }

    public void setActivityCallBack(IActivity activityCb) {
        activityCallBack = activityCb;
    }
}
