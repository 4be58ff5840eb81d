/*
 * Abstract base for screens that turn a camera shot or gallery pick into a saved JPEG file. A
 * subclass calls startCamera or openGallery, and onActivityResult passes request codes 1, 2 and 3
 * to the PhotoUtils camera, album and crop handlers. Each handler gets this activity as its
 * ImagePickCallback. The callbacks send the work back into PhotoUtils (processImage,
 * loadImageFile, readImageData) until onPathReady decodes a Base64 string, writes it to a file in
 * the camera directory and reports it through onImageSaved. The pending camera URI survives
 * recreation through the saved instance state.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.callback2.ImagePickCallback;
import com.quarinor.speaker.util.Base64Util;
import com.quarinor.speaker.util.PathUtil;
import com.quarinor.speaker.util.PhotoUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class GetPhotoActivity extends BaseActivity implements ImagePickCallback {

    private final String imageUrlKey = "imageUrl";
    /**
     * Set by startCamera and read by the request-code-1 branch, so it must still be present when
     * the camera returns; onSaveInstanceState and onCreate carry it across recreation.
     */
    private Uri photoUri;

    /**
     * Receives the Base64 string that onPathReady was given as the first argument and the written
     * file's absolute path as the second.
     */
    public abstract void onImageSaved(String localImageUrl, String imageUrl);

    /**
     * 启动照相
     */
    public void startCamera() {
        photoUri = PhotoUtils.openCamera(this);
    }

    /**
     * 打开图库
     */
    public void openGallery() {
        PhotoUtils.openAlbum(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera URI from its string form so the camera result can still be handled if
        // the activity was recreated meanwhile.
        if (savedInstanceState != null) {
            String imgUrl = savedInstanceState.getString(imageUrlKey);
            if (imgUrl != null) {
                photoUri = Uri.parse(imgUrl);
            }
        }
    }

    @Override
    public void onUriReady(Uri uri) {
        PhotoUtils.processImage(this, uri);
    }

    @Override
    public void onCropped(Uri uri) {
        PhotoUtils.processImage(this, uri);
    }

    @Override
    public void onCompressed(Uri uri) {
        PhotoUtils.loadImageFile(this, uri, this);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFileReady(File file) {
        // A null file is passed on as an empty path instead of causing a NullPointerException
        // here.
        PhotoUtils.readImageData(this, file == null ? "" : file.getAbsolutePath(), this);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onPathReady(String path) {
        // 将base64转化为图片，并保存下来
        byte[] bytes = Base64Util.decode(path);
        InputStream is = new ByteArrayInputStream(bytes);
        // 将照片数据保存至本地
        String cameraDir = PathUtil.getCameraDir();
        OutputStream out;
        // The file is named after the current time in milliseconds, so two saves in the same
        // millisecond would write to the same file.
        File file = new File(cameraDir, System.currentTimeMillis() + ".jpg");
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // Copies the bytes in 8192-byte chunks until read returns -1 at the end of the array.
            while ((count = is.read(buffer, 0, 8192)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs even when the write threw and the exception was only printed, so the reported file
        // may be missing or incomplete.
        onImageSaved(path, file.getAbsolutePath());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved unless the camera was started, so onCreate finds no key and photoUri
        // stays null.
        if (photoUri != null) {
            outState.putString(imageUrlKey, photoUri.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera branch uses photoUri instead of data, because the camera result comes
        // back to the URI chosen in startCamera; other request codes go only to super.
        if (requestCode == 1) {
            PhotoUtils.handleCameraResult(this, requestCode, resultCode, photoUri, this);
        } else if (requestCode == 2) {
            PhotoUtils.handleAlbumResult(this, requestCode, resultCode, data, this);
        } else if (requestCode == 3) {
            PhotoUtils.handleCropResult(this, requestCode, resultCode, data, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
