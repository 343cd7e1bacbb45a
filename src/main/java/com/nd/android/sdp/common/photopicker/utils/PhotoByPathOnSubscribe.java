/*
 * OnSubscribe that turns each given path into a photo through Photo.findByPath, in the paths'
 * order, then completes.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the MediaStore photo of each path; paths the store does not know are skipped.
 */
class PhotoByPathOnSubscribe implements Observable.OnSubscribe<Photo> {
    private final List<String> paths;
    private final Context context;

    PhotoByPathOnSubscribe(List<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Photo> subscriber) {
        try {
            // Paths are not de-duplicated, so a path listed twice is emitted twice when found.
            for (String path : paths) {
                Photo photo = Photo.findByPath(context, path);
                if (photo != null) {
                    subscriber.onNext(photo);
                }
            }
            // Completion comes only after every path has been looked up.
            subscriber.onCompleted();
        } catch (RuntimeException e) {
            // A runtime failure, including a null path list, ends the stream with onError, and no
            // later paths are looked up.
            subscriber.onError(e);
        }
    }
}
