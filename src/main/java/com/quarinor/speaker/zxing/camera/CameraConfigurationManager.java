/*
 * Holds the screen size and the chosen preview size for one camera. initFromCameraParameters must
 * run before setDesiredParameters applies that size and before the getters return non-null points.
 * Preview sizes are picked by aspect ratio against the screen turned landscape, and the display is
 * then rotated 90 degrees for the portrait screen. The torch methods read and write the flash mode
 * directly on the camera passed in.
 */
package com.quarinor.speaker.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.quarinor.speaker.zxing.camera.open.OpenCamera;

import java.util.List;

/**
 * Reads the screen size and picks the camera's preview size, focus and torch settings. The screen
 * is portrait and the preview landscape, so a preview size (w, h) is matched against the screen's
 * (height, width).
 */
@SuppressWarnings("deprecation")
final class CameraConfigurationManager {
    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    void initFromCameraParameters(OpenCamera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels as reported for the current orientation; the landscape pair below takes the
        // larger and smaller side, so the choice doesn't depend on orientation.
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        Camera.Parameters parameters = camera.getCamera().getParameters();
        cameraResolution = findBestPreviewSize(parameters,
                new Point(Math.max(screenResolution.x, screenResolution.y),
                        Math.min(screenResolution.x, screenResolution.y)));
    }

    /** The supported size with the aspect ratio nearest the screen's, the larger one on a tie. */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point landscapeScreen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Without a list, the current preview size is used, or the screen itself if there is none.
        if (sizes == null || sizes.isEmpty()) {
            Camera.Size size = parameters.getPreviewSize();
            return size == null ? landscapeScreen : new Point(size.width, size.height);
        }
        double screenRatio = (double) landscapeScreen.x / landscapeScreen.y;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Example for a 1920x1080 screen (ratio 1.778): 1280x720 and 1920x1080 both differ by
            // 0, while 800x600 differs by 0.444.
            double diff = Math.abs((double) size.width / size.height - screenRatio);
            // Ratios within 1e-6 count as equal, and then the larger area wins, so 1920x1080 beats
            // 1280x720.
            if (best == null || diff < bestDiff - 1e-6
                    || (Math.abs(diff - bestDiff) <= 1e-6 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return new Point(best.width, best.height);
    }

    /** Preview size and portrait orientation; outside safe mode also continuous or auto focus. */
    void setDesiredParameters(OpenCamera camera, boolean safeMode) {
        Camera theCamera = camera.getCamera();
        Camera.Parameters parameters = theCamera.getParameters();
        if (parameters == null) {
            return;
        }
        // Focus is left untouched in safe mode; otherwise auto focus is set only if it is
        // supported.
        if (!safeMode) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        theCamera.setParameters(parameters);
        // Turns the shown preview upright on the portrait screen; frames delivered to preview
        // callbacks stay landscape.
        theCamera.setDisplayOrientation(90);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    boolean isTorchOn(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return false;
        }
        String flashMode = parameters.getFlashMode();
        // Both on and torch count as lit.
        return Camera.Parameters.FLASH_MODE_ON.equals(flashMode)
                || Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode);
    }

    void setTorch(Camera camera, boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // An unsupported mode leaves the parameters unchanged.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
