/*
 * Acts as the source for loadDefaultAvatar. On subscription it decodes the strategy's default
 * avatar resource using the target view's resources, rounds the bitmap with CircleProcessor, and
 * emits it once before completing.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nd.module_im.im.widget.CircleProcessor;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class DefaultAvatarOnSubscribe implements Observable.OnSubscribe {
    final ChatRoomAvatarStrategy manager;
    final View view;

    DefaultAvatarOnSubscribe(ChatRoomAvatarStrategy manager, View view) {
        this.manager = manager;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void emitDefaultAvatar(Subscriber<? super Bitmap> subscriber) {
        CircleProcessor circleProcessor = new CircleProcessor();
        Bitmap bitmap = circleProcessor.process(BitmapFactory.decodeResource(view.getResources(), manager.defaultAvatarRes));
        // If decoding or rounding yields null, only onCompleted is sent, so AvatarSubscriber
        // leaves the view unchanged and unsubscribes.
        if (bitmap != null) {
            subscriber.onNext(bitmap);
        }
        subscriber.onCompleted();
    }

    @Override
    public void call(Object subscriber) {
        emitDefaultAvatar((Subscriber) subscriber);
    }
}
