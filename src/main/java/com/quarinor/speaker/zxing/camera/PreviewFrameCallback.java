/*
 * Relays one camera preview frame to the handler set by setPreviewRequest, as a message whose what
 * is the requested code, whose arg1 and arg2 hold the camera resolution and whose obj holds the
 * raw bytes. The handler is cleared after each send, so each request yields at most one message.
 */
package com.quarinor.speaker.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Callback for camera previews.
 *
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewFrameCallback.class.getSimpleName();

    private final CameraConfigurationManager configManager;
    private Handler previewHandler;
    private int previewMessage;

    PreviewFrameCallback(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    /**
     * A null handler drops any pending request.
     */
    void setPreviewRequest(Handler handler, int message) {
        this.previewHandler = handler;
        this.previewMessage = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        Handler thePreviewHandler = previewHandler;
        // A frame is dropped, not queued, when the resolution is still unknown or no request is
        // pending.
        if (cameraResolution != null && thePreviewHandler != null) {
            Message message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            previewHandler = null;
        }
        else {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }

}
