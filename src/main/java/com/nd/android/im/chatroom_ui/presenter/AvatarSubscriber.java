/*
 * Receives the circular default avatar bitmap on the schedulers chosen by loadDefaultAvatar and
 * sets it on the target view. It unsubscribes after the bitmap, on completion and on error, so the
 * subscription held by AvatarLoadingListener reports as ended.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AvatarSubscriber extends Subscriber {
    final ChatRoomAvatarStrategy manager;
    final View view;

    AvatarSubscriber(ChatRoomAvatarStrategy manager, View view) {
        super();
        this.manager = manager;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The cast to ImageView relies on the listener having checked isTargetMatch before starting
     * this load.
     */
    public void setAvatarBitmap(Bitmap bitmap) {
        ((ImageView) view).setImageBitmap(bitmap);
        unsubscribe();
    }

    @Override
    public void onCompleted() {
        unsubscribe();
    }

    @Override
    public void onError(Throwable throwable) {
        unsubscribe();
    }

    @Override
    public void onNext(Object bitmap) {
        setAvatarBitmap((Bitmap) bitmap);
    }
}
