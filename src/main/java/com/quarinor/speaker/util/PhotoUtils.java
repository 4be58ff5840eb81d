/*
 * Opens the camera or gallery with fixed request codes and turns each result into an
 * ImagePickCallback call: onUriReady for a picture, onCropped for a crop, onCancel otherwise.
 * processImage then shrinks the picture into a cached JPEG, and readImageData turns a stored file
 * into Base64 text. The uri that openCamera returns must be kept by the caller and handed back to
 * handleCameraResult.
 */
package com.quarinor.speaker.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.quarinor.speaker.callback2.ImagePickCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture picking for GetPhotoActivity: camera (request 1), album (request 2), crop result
 * (request 3); the picked picture is scaled down, stored as a file and read as Base64 text.
 */
public class PhotoUtils {
    /** Longest side of a picture after processImage. */
    private static final int MAX_SIDE = 640;

    public static Uri openCamera(Activity activity) {
        // The millisecond time gives each shot its own file in the camera folder.
        File file = new File(PathUtil.getCameraDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, 1);
        return uri;
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }

    public static void handleCameraResult(Activity activity, int requestCode, int resultCode, Uri photoUri,
            ImagePickCallback callback) {
        // A cancelled camera and a missing uri both count as a cancel.
        if (resultCode == Activity.RESULT_OK && photoUri != null) {
            callback.onUriReady(photoUri);
        } else {
            callback.onCancel();
        }
    }

    public static void handleAlbumResult(Activity activity, int requestCode, int resultCode, Intent data,
            ImagePickCallback callback) {
        // The picked picture's uri comes in the result intent; a missing intent or uri counts as a
        // cancel.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            callback.onUriReady(data.getData());
        } else {
            callback.onCancel();
        }
    }

    public static void handleCropResult(Activity activity, int requestCode, int resultCode, Intent data,
            ImagePickCallback callback) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            callback.onCropped(data.getData());
        } else {
            callback.onCancel();
        }
    }

    /**
     * Scales the picture down to MAX_SIDE and stores it as JPEG in the cache; the activity (an
     * ImagePickCallback) gets the stored file's uri through onCompressed.
     */
    public static void processImage(Activity activity, Uri uri) {
        // The activity must implement ImagePickCallback, or this cast throws ClassCastException.
        ImagePickCallback callback = (ImagePickCallback) activity;
        try {
            Bitmap bitmap;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // decodeStream returns null for data it cannot read as a picture; that case is
            // reported through onError, not thrown.
            if (bitmap == null) {
                callback.onError(new IOException("not a picture: " + uri));
                return;
            }
            // Scaling by the longer side makes both sides fit within MAX_SIDE with the aspect
            // ratio kept. For 1280x960, side is 1280, so the width becomes 1280*640/1280 = 640 and
            // the height 960*640/1280 = 480. Smaller pictures keep their size.
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (side > MAX_SIDE) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side,
                        bitmap.getHeight() * MAX_SIDE / side, true);
            }
            File file = new File(activity.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                // Always JPEG at quality 80, whatever the source format was.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            callback.onCompressed(Uri.fromFile(file));
        } catch (IOException e) {
            callback.onError(e);
        }
    }

    public static void loadImageFile(Activity activity, Uri uri, ImagePickCallback callback) {
        // The callback gets null when there is no uri or path; the file is not checked to exist.
        callback.onFileReady(uri == null || uri.getPath() == null ? null : new File(uri.getPath()));
    }

    public static void readImageData(Activity activity, String path, ImagePickCallback callback) {
        try {
            InputStream in = new java.io.FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int count;
                // The whole file is copied into memory in 8 KB blocks before encoding, so the text
                // holds the full picture.
                while ((count = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            // The text is one Base64 line with no breaks; a read failure goes to onError instead.
            callback.onPathReady(Base64Util.encode(bytes.toByteArray()));
        } catch (IOException e) {
            callback.onError(e);
        }
    }
}
