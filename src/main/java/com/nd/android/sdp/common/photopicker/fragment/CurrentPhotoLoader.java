/*
 * Maps a tick to the Photo found at the capture manager's current photo path, looked up with
 * Photo.findByPath and the fragment's activity. The Long argument is unused; each call reads the
 * path again, so repeated calls can find a photo that appears later, and the result may be null.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class CurrentPhotoLoader implements Func1<Long, Photo> {
    final PhotoPickerFragment fragment;

    CurrentPhotoLoader(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Photo call(Long aLong) {
        return loadCurrentPhoto(aLong);
    }

    private Photo loadCurrentPhoto(Long aLong) {
        String mLastPhotoPath = fragment.captureManager.getCurrentPhotoPath();
        return Photo.findByPath(fragment.getActivity(), mLastPhotoPath);

    }
}
