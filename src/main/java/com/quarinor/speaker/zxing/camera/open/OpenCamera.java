package com.quarinor.speaker.zxing.camera.open;

import android.hardware.Camera;

/**
 * Encapsulates a camera instance along with some characteristics of that
 * camera.
 */
public final class OpenCamera {

    private final int cameraId;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    /**
     * Immutable holder; the id, facing and orientation feed toString, e.g. "Camera #0 : BACK,90".
     */
    public OpenCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    /**
     * @return the physical rotation of the camera sensor relative to
     * "natural" device orientation, in degrees
     */
    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }

}
