package com.quarinor.speaker.zxing.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.zxing.ViewfinderView;
import com.quarinor.speaker.zxing.camera.open.CameraOpener;
import com.quarinor.speaker.zxing.camera.open.OpenCamera;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one
 * talking to it. The implementation encapsulates the steps needed to take
 * preview-sized images, which are used for both preview and decoding.
 *
 */
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    /**
     * Evaluated once when the class loads, so PhApplication's context must already be available.
     * The frame side is kept between 180 and 240 dp, converted at the display density of that
     * moment.
     */
    public static final int MIN_FRAME_WIDTH = dpToPixels(PhApplication.getContext(), 180);
    public static final int MIN_FRAME_HEIGHT = dpToPixels(PhApplication.getContext(), 180);
    public static final int MAX_FRAME_WIDTH = dpToPixels(PhApplication.getContext(), 240);
    public static final int MAX_FRAME_HEIGHT = dpToPixels(PhApplication.getContext(), 240);

    /**
     * Share of the screen width used for the square framing rect. It is static, so all instances
     * share it, and the constructor resets it to 0.625.
     */
    public static float framingRatio = 0.625f;

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 180 dp at density 3 gives 540.5,
     * stored as 540.
     */
    public static int dpToPixels(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density
                + 0.5f);
    }

    private final Context context;
    private final CameraConfigurationManager configManager;
    private OpenCamera openCamera;

    private boolean initialized;
    private boolean previewing;
    // A negative id lets the opener pick the back-facing camera
    private int requestedCameraId = -1;
    private int requestedWidth;
    private int requestedHeight;

    private final PreviewFrameCallback previewCallback;

    private ViewfinderView viewfinderView;
    private PreviewController previewController;

    /**
     * @param context The application context.
     */
    public CameraManager(Context context, ViewfinderView mViewfinderView) {
        this.context = context;

        this.viewfinderView = mViewfinderView;
        framingRatio = 0.625f;

        this.configManager = new CameraConfigurationManager(context);

        previewCallback = new PreviewFrameCallback(configManager);
    }

    /**
     * Opens the CameraManager driver and initializes the hardware
     * parameters.
     *
     * @param holder The surface object which the camera will draw preview frames
     *               into.
     * @throws IOException Indicates the camera driver failed to open.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // An already open camera is reused, so a second call only reapplies the parameters and the
        // surface.
        OpenCamera theCamera = openCamera;
        if (theCamera == null) {
            theCamera = CameraOpener.open(requestedCameraId);
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            openCamera = theCamera;
        }

        // Camera-derived configuration runs only once per manager. A manual framing size requested
        // earlier needs the screen resolution, so it is applied here and then cleared.
        if (!initialized) {
            initialized = true;
            configManager.initFromCameraParameters(theCamera);
            if (requestedWidth > 0 && requestedHeight > 0) {
                setManualFramingRect(requestedWidth, requestedHeight);
                requestedWidth = 0;
                requestedHeight = 0;
            }
        }

        Camera cameraObject = theCamera.getCamera();
        Camera.Parameters parameters = cameraObject.getParameters();
        // Snapshot of the working parameters, taken before any change so they can be restored if
        // the desired set is rejected.
        String parametersFlattened = parameters == null ? null : parameters.flatten();
        try {
            configManager.setDesiredParameters(theCamera, false);
        } catch (RuntimeException re) {
            Log.w(TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
            Log.i(TAG, "Resetting to saved camera params: " + parametersFlattened);
            // Reset:
            if (parametersFlattened != null) {
                parameters = cameraObject.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    cameraObject.setParameters(parameters);
                    configManager.setDesiredParameters(theCamera, true);
                } catch (RuntimeException re2) {
                    Log.w(TAG, "Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }

        // Attached last, after all parameter changes.
        cameraObject.setPreviewDisplay(holder);
    }

    public synchronized boolean isOpen() {
        return openCamera != null;
    }

    /**
     * Closes the camera driver if still in use.
     */
    public synchronized void closeDriver() {
        // Releases the camera and drops the reference, so isOpen() turns false and the next
        // openDriver opens a fresh one. The previewing and initialized flags are not touched here.
        if (openCamera != null) {
            openCamera.getCamera().release();
            openCamera = null;
        }
    }

    /**
     * Asks the camera hardware to begin drawing preview frames to the
     * screen.
     */
    public synchronized void startPreview() {
        OpenCamera theCamera = openCamera;
        // A second call while previewing neither restarts the preview nor replaces the controller.
        if (theCamera != null && !previewing) {
            theCamera.getCamera().startPreview();
            previewing = true;
            previewController = new PreviewController(context, theCamera.getCamera());
        }
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    public synchronized void stopPreview() {
        // The controller is stopped before the preview.
        if (previewController != null) {
            previewController.stop();
            previewController = null;
        }
        if (openCamera != null && previewing) {
            openCamera.getCamera().stopPreview();
            // Clears the pending one-shot target, so a late frame is logged and dropped instead of
            // reaching the old handler.
            previewCallback.setPreviewRequest(null, 0);
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean newSetting) {
        OpenCamera theCamera = openCamera;
        // Does nothing when the torch already matches the request, avoiding a parameter write.
        if (theCamera != null && newSetting != configManager.isTorchOn(theCamera.getCamera())) {
            // A running controller is stopped while the torch changes and is replaced by a started
            // one afterwards. If no controller was running, none is created.
            boolean wasAutoFocusManager = previewController != null;
            if (wasAutoFocusManager) {
                previewController.stop();
                previewController = null;
            }
            configManager.setTorch(theCamera.getCamera(), newSetting);
            if (wasAutoFocusManager) {
                previewController = new PreviewController(context, theCamera.getCamera());
                previewController.start();
            }
        }
    }

    /**
     * A single preview frame will be returned to the handler supplied. The
     * data will arrive as byte[] in the message.obj field, with width and
     * height encoded as message.arg1 and message.arg2, respectively.
     *
     * @param handler The handler to send the message to.
     * @param message The what field of the message to be sent.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        OpenCamera theCamera = openCamera;
        if (theCamera != null && previewing) {
            // The handler is stored before the callback is registered so the frame finds its
            // target. Each call delivers at most one frame.
            previewCallback.setPreviewRequest(handler, message);
            theCamera.getCamera().setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Calculates the framing rect which the UI should draw to show the user
     * where to place the barcode. This target helps with alignment as well
     * as forces the user to hold the device far enough away to ensure the
     * image will be in focus.
     *
     * @return The rectangle to draw on screen in window coordinates.
     */
    private Rect framingRect;

    public synchronized Rect getFramingRect() {
        // Computed once and cached. Returns null until the camera is open and the screen size is
        // known; a later call then computes it.
        if (framingRect == null) {
            if (openCamera == null) {
                return null;
            }
            Point screenResolution = configManager.getScreenResolution();
            if (screenResolution == null) {
                // Called early, before init even finished
                return null;
            }

            // Square side is 0.625 of the screen width, clamped to the dp range. Example at
            // density 3 on a 1080x1920 screen: 1080 * 0.625 = 675, inside 540..720.
            int width = findDesiredDimensionInRange(screenResolution.x,
                    MIN_FRAME_WIDTH, MAX_FRAME_WIDTH);
            int textHeight;
            if (viewfinderView == null) {
                textHeight = 0;
            }
            else {
                textHeight = viewfinderView.getTextHeight();
            }
            int height;
            // The vertical offset centres the square plus the text below it within the
            // viewfinder's height once laid out, otherwise within the screen height. Example:
            // (1920 - 675 - 0) / 2 = 622, and left is (1080 - 675) / 2 = 202.
            if (viewfinderView != null && viewfinderView.getHeight() > 0) {
                height = (viewfinderView.getHeight() - width - textHeight) / 2;
            }
            else {
                height = (screenResolution.y - width - textHeight) / 2;
            }
            int leftOffset = (screenResolution.x - width) / 2;
            framingRect = new Rect(leftOffset, height, leftOffset + width, height + width);
            Log.d(TAG, "Calculated framing rect: " + framingRect);
        }
        return framingRect;
    }

    /**
     * Recomputes the screen rect without the caching check, for use after the viewfinder has been
     * measured.
     */
    public synchronized void updateFramingRect(Activity activity) {
        Point screenResolution = configManager.getScreenResolution();
        if (screenResolution != null) {
            int width = findDesiredDimensionInRange(screenResolution.x, MIN_FRAME_WIDTH,
                    MAX_FRAME_WIDTH);

            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

            int leftOffset = (screenResolution.x - width) / 2;

            int textHeight;
            if (viewfinderView == null) {
                textHeight = 0;
            }
            else {
                textHeight = viewfinderView.getTextHeight();
            }
            int height;
            if (viewfinderView != null && viewfinderView.getHeight() > 0) {
                height = (viewfinderView.getHeight() - width - textHeight) / 2;
            }
            else {
                height = (screenResolution.y - width - textHeight) / 2;
            }

            framingRect = new Rect(leftOffset, height, leftOffset + width, height + width);
            Log.d(TAG, "Calculated framing rect: " + framingRect);
            previewFramingRect = null;
        }
    }

    private static int findDesiredDimensionInRange(int resolution, int hardMin, int hardMax) {
        // Truncates before clamping, so very small or very large screens get the hard bound.
        int dim = (int) (resolution * framingRatio);
        if (dim < hardMin) {
            return hardMin;
        }
        if (dim > hardMax) {
            return hardMax;
        }
        return dim;
    }

    /**
     * Like {@link #getFramingRect} but coordinates are in terms of the
     * preview frame, not UI / screen.
     */
    private Rect previewFramingRect;

    public synchronized Rect getFramingRectInPreview() {
        if (previewFramingRect == null) {
            Rect framingRect = getFramingRect();
            if (framingRect == null) {
                return null;
            }
            // Copied so that scaling leaves the cached screen rect unchanged.
            Rect rect = new Rect(framingRect);
            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();
            if (cameraResolution == null || screenResolution == null) {
                // Called early, before init even finished
                return null;
            }
            // Axes are swapped because the preview is landscape while the screen is portrait: x
            // scales by preview height / screen width, y by preview width / screen height.
            // Multiplying first keeps integer precision. Example with a 1280x720 preview on
            // 1080x1920: left 202 * 720 / 1080 = 134, top 622 * 1280 / 1920 = 414.
            rect.left = rect.left * cameraResolution.y / screenResolution.x;
            rect.right = rect.right * cameraResolution.y / screenResolution.x;
            rect.top = rect.top * cameraResolution.x / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
            previewFramingRect = rect;
        }
        return previewFramingRect;
    }

    /**
     * Before openDriver has initialized, the size is only stored and applied there. Afterwards it
     * is clamped to the screen and centred. Example on 1080x1920 with 2000x600: width 1080, left
     * 0, top 660.
     */
    public synchronized void setManualFramingRect(int width, int height) {
        if (initialized) {
            Point screenResolution = configManager.getScreenResolution();
            if (width > screenResolution.x) {
                width = screenResolution.x;
            }
            if (height > screenResolution.y) {
                height = screenResolution.y;
            }
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            Log.d(TAG, "Calculated manual framing rect: " + framingRect);
            // Forces the preview-space rect to be rebuilt from the new screen rect.
            previewFramingRect = null;
        }
        else {
            requestedWidth = width;
            requestedHeight = height;
        }
    }

    /**
     * A factory method to build the appropriate LuminanceSource object based
     * on the format
     * of the preview buffers, as described by Camera.Parameters.
     *
     * @param data   A preview frame.
     * @param width  The width of the image.
     * @param height The height of the image.
     * @return A PlanarYUVLuminanceSource instance.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Null while the framing rect cannot be computed yet. The crop must fit inside width x
        // height or the zxing constructor throws IllegalArgumentException; false means no
        // horizontal mirroring.
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // Go ahead and assume it's YUV rather than die.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(),
                rect.height(), false);
    }

}
