/*
 * Runs a capture loop between the main thread and a decode thread. The camera delivers one preview
 * frame to decodeHandler, the decode thread rotates and decodes it, and resultHandler on the main
 * thread either finishes with the text or asks the camera for the next frame. The camera, decode
 * thread and handler are created in onResume and torn down in onPause. The camera opens only once
 * a preview surface exists, either at once or from surfaceCreated.
 */
package com.quarinor.speaker.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.quarinor.speaker.R;
import com.quarinor.speaker.zxing.camera.CameraManager;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The QR scan screen: the camera preview with the viewfinder over it. Preview frames are decoded
 * one at a time on a worker thread until one holds a QR code; its text goes back to the caller as
 * extra SCAN_RESULT with RESULT_OK.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = CaptureActivity.class.getSimpleName();
    public static final String SCAN_RESULT = "SCAN_RESULT";
    /**
     * Message codes: decode a frame on the worker, decoded text for the main thread, and no code
     * found so another frame is requested.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODED = 2;
    private static final int MSG_DECODE_FAILED = 3;

    private CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    private boolean hasSurface;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Used only on the decode thread, after onCreate has set its hints.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Main-thread end of the loop; the null checks drop a failure that arrives after onPause tore
     * down the camera and thread.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DECODED) {
                setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, (String) msg.obj));
                finish();
            } else if (msg.what == MSG_DECODE_FAILED && cameraManager != null && decodeHandler != null) {
                cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        surfaceView = findViewById(R.id.preview_view);
        viewfinderView = findViewById(R.id.viewfinder_view);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Hints are set once here, and decodeWithState reuses them for every frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created anew on each resume because onPause closes the driver and quits the thread.
        cameraManager = new CameraManager(getApplication(), viewfinderView);
        viewfinderView.setCameraManager(cameraManager);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    // The frame arrives with its bytes in obj, its width in arg1 and its height in
                    // arg2.
                    String text = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                    if (text != null) {
                        resultHandler.obtainMessage(MSG_DECODED, text).sendToTarget();
                    } else {
                        resultHandler.sendEmptyMessage(MSG_DECODE_FAILED);
                    }
                }
            }
        };
        SurfaceHolder holder = surfaceView.getHolder();
        // The surface may survive a pause, in which case the camera opens now; otherwise
        // surfaceCreated opens it.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Pending results are dropped first so a late decode can't finish the screen or request a
        // frame after teardown.
        resultHandler.removeCallbacksAndMessages(null);
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        // When a surface exists, the callback stays registered so surfaceDestroyed can still clear
        // hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        // Prevents a second open when both onResume and surfaceCreated reach this point.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            // The first frame is requested after the preview starts. Each later frame is requested
            // only after the previous one failed, so at most one frame is decoded at a time.
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
            viewfinderView.invalidate();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Camera could not be opened", e);
            Toast.makeText(this, R.string.camera_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The text of a QR code in the framing square of a preview frame (landscape, width x height,
     * luminance first), or null. The frame is turned upright first, as the screen is portrait.
     */
    private String decode(byte[] data, int width, int height) {
        // Only the luminance plane (the first width*height bytes) is copied, turned 90 degrees
        // clockwise: source (x, y) lands at row x, column height-1-y of an image height wide.
        // Example with width 4 and height 2: (1, 0) goes to index 1*2 + 2 - 0 - 1 = 3.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height are swapped to match the rotated image, and a null source means no
        // decode.
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(rotated, height, width);
        if (source == null) {
            return null;
        }
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Resetting after every attempt, found or not, clears the reader's state before the
            // next frame.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag lets a later onResume open the camera directly if the surface survives a pause.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume waits for surfaceCreated again.
        hasSurface = false;
    }
}
