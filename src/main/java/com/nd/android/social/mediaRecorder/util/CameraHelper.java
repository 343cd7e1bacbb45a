/*
 * Answers three questions about the device's cameras for the recorder: whether any camera exists,
 * whether one can be opened right now, and whether a flash is present. The feature checks only
 * read package-manager flags. The open check briefly takes a real camera and then releases it.
 */
package com.nd.android.social.mediaRecorder.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Checks on the device's cameras.
 */
public final class CameraHelper {

    private CameraHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean checkIsHasCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
                || Camera.getNumberOfCameras() > 0;
    }

    /**
     * False when the camera cannot be opened, e.g. another app holds it.
     */
    public static boolean checkIsCameraValid() {
        Camera camera = null;
        try {
            camera = Camera.open();
            // Camera.open() returns null on a device with no back-facing camera, so the first
            // camera by index (for example a front-only one) is tried next.
            if (camera == null && Camera.getNumberOfCameras() > 0) {
                camera = Camera.open(0);
            }
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // The finally block releases the probe camera on every path, including the successful
            // return, so the check never keeps the camera.
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean checkIsFlashLightValid(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
