/*
 * Fragment form of the picker starter. On a true Boolean result it builds a PhotoPickerIntent from
 * the stored photo count, camera, original and video flags and starts it for a result. call casts
 * the Rx value and forwards it to startPicker.
 */
package com.nd.android.sdp.common.photopicker;

import android.support.v4.app.Fragment;

import com.nd.android.sdp.common.photopicker.utils.PhotoPickerIntent;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class FragmentPickerStarter implements Action1 {
    final Fragment fragment;
    final int photoCount;
    final boolean showCamera;
    final boolean isOriginal;
    final boolean showVideo;
    final int requestCode;

    FragmentPickerStarter(Fragment fragment, int photoCount, boolean showCamera, boolean isOriginal, boolean showVideo, int requestCode) {
        this.fragment = fragment;
        this.photoCount = photoCount;
        this.showCamera = showCamera;
        this.isOriginal = isOriginal;
        this.showVideo = showVideo;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startPicker(Boolean granted) {
        if (granted) {
            // The intent needs the host activity as its context, so the fragment must still be
            // attached when the result arrives.
            PhotoPickerIntent intent = new PhotoPickerIntent(fragment.getActivity());
            intent.setPhotoCount(photoCount);
            intent.setShowCamera(showCamera);
            intent.setIsOriginal(isOriginal);
            intent.setShowVideo(showVideo);
            // Starting through the fragment rather than its activity sends the result to the
            // fragment's onActivityResult with requestCode.
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void call(Object o) {
        startPicker((Boolean) o);
    }
}
