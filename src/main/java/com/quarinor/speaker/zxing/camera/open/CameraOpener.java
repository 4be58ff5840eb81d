package com.quarinor.speaker.zxing.camera.open;

import android.hardware.Camera;
import android.util.Log;

/**
 * Abstraction over {@link android.hardware.Camera.CameraInfo} that makes
 * enumerating cameras easier.
 */
@SuppressWarnings("deprecation")
public final class CameraOpener {

    private static final String TAG = CameraOpener.class.getName();

    private CameraOpener() { }

    /**
     * Opens the requested camera with id, or the first back-facing one.
     *
     * @param id The camera id to open, or a negative value for the back-facing camera.
     * @return Activated {@link OpenCamera} object, null if
     * id invalid or no camera.
     */
    public static OpenCamera open(int id) {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            Log.w(TAG, "No cameras!");
            return null;
        }
        // Any negative id selects the first back-facing camera.
        boolean explicitRequest = id >= 0;

        Camera.CameraInfo selectedCameraInfo = null;
        if (!explicitRequest) {
            int index = 0;
            for (; index < numCameras; index++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                // Indexes CameraFacing by the platform's facing constant, so the enum order must
                // match CameraInfo's BACK and FRONT values.
                if (CameraFacing.values()[cameraInfo.facing] == CameraFacing.BACK) {
                    selectedCameraInfo = cameraInfo;
                    break;
                }
            }
            // When no back camera exists, the loop ends with index equal to numCameras, which
            // routes to the camera-0 fallback below.
            id = index;
        }
        else {
            selectedCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(id, selectedCameraInfo);
        }

        Camera camera = null;
        // An explicit id beyond the count yields null. Camera.open may throw a RuntimeException if
        // the camera is in use.
        if (id < numCameras) {
            Log.i(TAG, "Opening camera #" + id);
            camera = Camera.open(id);
        }
        else if (explicitRequest) {
            Log.w(TAG, "Requested camera does not exist: " + id);
        }
        else {
            Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
            camera = Camera.open(0);
            selectedCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(0, selectedCameraInfo);
        }

        return camera == null ? null
                : new OpenCamera(id, camera, CameraFacing.values()[selectedCameraInfo.facing],
                selectedCameraInfo.orientation);
    }

}
