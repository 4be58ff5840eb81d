/*
 * Callback with one method for taking a photo and one for picking from the album.
 */
package com.quarinor.speaker.callback2;

/**
 * @ClassName: StartStopListener
 */
public interface StartStopListener {
    void onTakePhoto();
    void onPickFromAlbum();
}
