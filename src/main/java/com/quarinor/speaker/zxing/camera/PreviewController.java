/*
 * Keeps an Android camera refocusing in a loop: start sets active and calls focus, and the camera
 * answers through onAutoFocus. That callback posts focusTask two seconds later on the main looper,
 * and focusTask calls focus again. Every method that touches active is synchronized, so stop can
 * clear it while a callback is arriving. Any focus or callback that then sees it false ends the
 * loop.
 */
package com.quarinor.speaker.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Keeps the preview in focus while it runs: with auto focus it focuses again two seconds after
 * each focus ends. Starts when made; stop() ends it.
 */
@SuppressWarnings("deprecation")
final class PreviewController implements Camera.AutoFocusCallback {
    private static final String TAG = PreviewController.class.getSimpleName();
    private static final long FOCUS_INTERVAL_MS = 2000L;

    private final Camera camera;
    private final boolean useAutoFocus;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean active;
    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            focus();
        }
    };

    PreviewController(Context context, Camera camera) {
        this.camera = camera;
        Camera.Parameters parameters = camera.getParameters();
        String focusMode = parameters == null ? null : parameters.getFocusMode();
        // Only auto and macro modes take autoFocus calls this way; any other mode, or missing
        // parameters, leaves useAutoFocus false, so start never begins the loop.
        useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);
        start();
    }

    synchronized void start() {
        if (useAutoFocus && !active) {
            active = true;
            focus();
        }
    }

    private synchronized void focus() {
        if (!active) {
            return;
        }
        try {
            camera.autoFocus(this);
        } catch (RuntimeException re) {
            Log.w(TAG, "Unexpected exception while focusing", re);
            // A failed request is retried after the same interval rather than ending the loop.
            handler.postDelayed(focusTask, FOCUS_INTERVAL_MS);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        if (active) {
            handler.postDelayed(focusTask, FOCUS_INTERVAL_MS);
        }
    }

    synchronized void stop() {
        // Removing the pending task first drops a focus that is already queued, so none runs after
        // stop.
        handler.removeCallbacks(focusTask);
        if (active && useAutoFocus) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException re) {
                Log.w(TAG, "Unexpected exception while cancelling focusing", re);
            }
        }
        active = false;
    }
}
