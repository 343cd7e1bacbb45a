/*
 * Acts on the camera permission result from CameraClickListener. When permission is granted and
 * the selection limit is not reached, it asks the fragment's capture manager for a capture intent
 * and launches it for a result; in every other case it shows a toast saying why nothing opened.
 * The fragment is reached through the listener's field, and the clicked view supplies the context
 * for the short toasts.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import rx.functions.Action1;

class CameraPermissionCallback implements Action1<Boolean> {
    final CameraClickListener cameraClickListener;

    final View view;

    CameraPermissionCallback(CameraClickListener cameraClickListener, View view) {
        this.cameraClickListener = cameraClickListener;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean aBoolean) {
        handleCameraPermission(aBoolean);
    }

    private void handleCameraPermission(Boolean aBoolean) {
        if (aBoolean) {
            // Capture is refused while the adapter is at its limit; the long toast formats the
            // adapter's max count into its message.
            if (cameraClickListener.fragment.photoAdapter.isMaxCountReached()) {
                Toast.makeText(
                        cameraClickListener.fragment.getActivity(),
                        cameraClickListener.fragment.getActivity().getString(R.string.picker_over_max_count_tips, cameraClickListener.fragment.photoAdapter.getMaxCount()),
                        Toast.LENGTH_LONG
                ).show();
            } else {
                try {
                    Intent intent = cameraClickListener.fragment.captureManager.dispatchTakePictureIntent();
                    // Request code 1 marks this capture, so the fragment's onActivityResult can
                    // tell its result apart from others.
                    cameraClickListener.fragment.startActivityForResult(
                            intent,
                            1
                    );
                } catch (ActivityNotFoundException | IOException | IllegalStateException e) {
                    Toast.makeText(
                            view.getContext(),
                            R.string.picker_no_camera_app,
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        } else {
            // Denied permission shows a short toast and launches nothing.
            Toast.makeText(
                    view.getContext(),
                    R.string.picker_no_camera_permission,
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
