/*
 * Requests any runtime permissions from a list that are not yet granted. When nothing is missing,
 * it tells the grant callback at once. Both paths use request code 100. When some permissions are
 * missing, the system's answer arrives at the activity's own onRequestPermissionsResult, and this
 * class does not call grant.
 */
package com.altemex.lib.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Used both for the immediate callback and for the system request. An activity's
     * onRequestPermissionsResult must match this value to recognise the answer.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * The SDK's own grant callback: it only logs, the SDK works on without the permissions.
     */
    public static final PermissionGrant permissionGrant = new PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            LogMgr.d("PermissionUtils", "permissions granted, request " + requestCode);
        }
    };

    /**
     * Asks the system for those of the permissions not yet granted; when all are granted already,
     * the grant callback is told at once.
     */
    public static void requestMultiPermissions(Activity activity, List<String> permissions, PermissionGrant grant) {
        // Collects only the permissions not yet granted. For example, with CAMERA granted, the
        // list [CAMERA, RECORD_AUDIO] leaves only RECORD_AUDIO to request.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty input list also lands here and reports a grant at once. grant must be non-null
        // on this path.
        if (missing.isEmpty()) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            // The system dialog is asynchronous. This method returns before the user answers, and
            // the answer goes to the activity, not to grant.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), CODE_MULTI_PERMISSION);
        }
    }
}
