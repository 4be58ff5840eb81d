/*
 * Defines the callback that receives an activity's result, with the request code, result code and
 * the returned Intent.
 */
package com.altemex.lib.push.intf;

import android.content.Intent;

/**
 * Receives the activity results that HwBaseActivity forwards.
 */
public interface IActivity {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
