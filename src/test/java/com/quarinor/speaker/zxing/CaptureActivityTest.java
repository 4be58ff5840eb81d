/*
 * Runs CaptureActivity against the shadow camera. The test registers a back camera mounted at 90
 * degrees, starts the activity, and fires the preview surface's callbacks itself. It then reaches
 * the opened camera through reflection and feeds it preview frames at the camera's preview size. A
 * blank frame must leave the activity running. A frame with a QR code must finish it with
 * RESULT_OK and the code's text under SCAN_RESULT, and destroying it must release the camera.
 */
package com.quarinor.speaker.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quarinor.speaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/**
 * The scan screen: a preview frame from the host's camera holding a QR code goes back to
 * the caller as SCAN_RESULT; a frame without one asks the camera for the next frame.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** A landscape luminance frame (width x height) that shows text as a QR code once turned upright. */
    private static byte[] frameWithCode(String text, int width, int height) throws Exception {
        // A YUV 4:2:0 frame has width·height luminance bytes followed by half as many chroma
        // bytes, hence the factor 3/2. Only the luminance plane is drawn on.
        byte[] frame = new byte[width * height * 3 / 2];
        // A luminance of 0xFF everywhere is white, so with no text the frame holds no code.
        java.util.Arrays.fill(frame, (byte) 0xFF);
        if (text == null) {
            return frame;
        }
        // The code is a square half the height wide, so it fits inside the upright image, whose
        // width is the landscape height.
        int side = height / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // These offsets centre the square in the upright image, which is height wide and width
        // tall.
        int left = (height - side) / 2;
        int top = (width - side) / 2;
        for (int row = 0; row < side; row++) {
            for (int col = 0; col < side; col++) {
                if (code.get(col, row)) {
                    int portraitCol = left + col;
                    int portraitRow = top + row;
                    // An upright point (c, r) sits at landscape row height−1−c, column r. For
                    // example, with width 640 and height 480: side 240, left 120, top 200. Module
                    // (0,0) maps to upright (120,200), then to landscape row 359, column 200,
                    // which is index 200 + 359·640 = 229960.
                    frame[portraitRow + (height - 1 - portraitCol) * width] = 0;
                }
            }
        }
        return frame;
    }

    /** The camera the screen opened (CaptureActivity.cameraManager.openCamera). */
    private static Camera openedCamera(CaptureActivity activity) throws Exception {
        // The field names must match CaptureActivity and its camera manager. Renaming either makes
        // this throw NoSuchFieldException.
        java.lang.reflect.Field manager = CaptureActivity.class.getDeclaredField("cameraManager");
        manager.setAccessible(true);
        Object cameraManager = manager.get(activity);
        java.lang.reflect.Field open = cameraManager.getClass().getDeclaredField("openCamera");
        open.setAccessible(true);
        return ((com.quarinor.speaker.zxing.camera.open.OpenCamera) open.get(cameraManager)).getCamera();
    }

    @Test
    public void codeInThePreviewGoesBackAsScanResult() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // An orientation of 90 marks the sensor as landscape, which is why frameWithCode draws its
        // code rotated.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class).setup();
        SurfaceView surface = c.get().findViewById(R.id.preview_view);
        // The test calls surfaceCreated on every registered callback itself. openedCamera below
        // expects the camera to be open afterwards.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Camera camera = openedCamera(c.get());
        // Frames must match this preview size for the frame's index arithmetic to fit the camera's
        // format.
        Camera.Size size = camera.getParameters().getPreviewSize();

        shadowOf(camera).invokePreviewCallback(frameWithCode(null, size.width, size.height));
        // About 200 ms of sleeping and draining gives the decode time to finish and post its
        // outcome, so "still running" is a real result.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!c.get().isFinishing());

        shadowOf(camera).invokePreviewCallback(frameWithCode("SN:F0001", size.width, size.height));
        // Waits up to 100 × 20 ms, two seconds, stopping early once the activity starts finishing.
        for (int i = 0; i < 100 && !c.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertEquals("SN:F0001", shadowOf(c.get()).getResultIntent().getStringExtra("SCAN_RESULT"));
        c.pause().stop().destroy();
        // Destroying the activity must release the camera opened for the preview.
        assertTrue(shadowOf(camera).isReleased());
    }
}
