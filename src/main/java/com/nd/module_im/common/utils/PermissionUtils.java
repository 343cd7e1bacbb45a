/*
 * Checks and requests runtime permissions through RxPermissions, including a camera request whose
 * result continues into capture. Requests are asynchronous: the methods start them and return
 * without waiting for the user's answer.
 */
package com.nd.module_im.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

public class PermissionUtils {

    public PermissionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean ensureExternalPermission(Context context, String[] allPermission, String... permission) {
        // Checks each entry of allPermission. If any is not granted, the entries of permission are
        // requested, and these may be a different set.
        boolean needCheck = false;

        for (String perm: allPermission) {
            if (ActivityCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                needCheck = true;
                break;
            }
        }

        if (needCheck) {
            RxPermissions.getInstance(context)
                    .request(permission)
                    .subscribe(new IgnoreBooleanAction(), new PrintErrorAction());
        }

        // true means a request was started, not that permission was granted. false means
        // everything was already granted or allPermission was empty.
        return needCheck;
    }

    public static boolean ensureExternalPermission(Context context, String perm, String... permission) {
        String[] allPermission = new String[]{perm};
        return ensureExternalPermission(context, allPermission, permission);
    }

    @SuppressWarnings("RestrictedApi")
    public static void ensureCameraAndStart(final Activity context, final Uri imageUri, final int requestCode) {
        // The grant result goes to CameraCaptureAction, built with the activity, image Uri and
        // request code. Errors go to PrintStackTraceAction.
        RxPermissions.getInstance(context)
                .request(Manifest.permission.CAMERA)
                .subscribe(new CameraCaptureAction(context, imageUri, requestCode)
                        , new PrintStackTraceAction());
    }


}
