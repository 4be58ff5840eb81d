/*
 * Names the two directions a device camera can face.
 */
package com.quarinor.speaker.zxing.camera.open;

/**
 * Which way a camera faces; the order matches Camera.CameraInfo.CAMERA_FACING_BACK (0) and
 * CAMERA_FACING_FRONT (1), so values()[info.facing] maps the platform value.
 */
public enum CameraFacing {
    BACK,
    FRONT
}
