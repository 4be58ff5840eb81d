/*
 * Reports image-pick outcomes: the result as a path, Uri or File, a cropped or compressed Uri, an
 * error, or a cancellation.
 */
package com.quarinor.speaker.callback2;

import android.net.Uri;

import java.io.File;

public interface ImagePickCallback {
    void onPathReady(String path);

    void onUriReady(Uri uri);

    void onFileReady(File file);

    void onError(Throwable e);

    void onCropped(Uri imageUri);

    void onCompressed(Uri imageUri);

    void onCancel();
}
