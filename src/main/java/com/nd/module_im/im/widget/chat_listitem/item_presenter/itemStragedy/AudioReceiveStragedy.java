/*
 * Start marks the message as played through AudioPlayManager, tells the view it was read and
 * switches to the receive animation. Stop only switches back to the receive still picture and
 * leaves the played mark in place.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.AudioPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A received audio item: playing it marks it played (the unread dot goes) and runs the left-hand
 * wave animation.
 */
public class AudioReceiveStragedy implements IAudioStragedy {

    private final AudioPresenter.View mView;

    public AudioReceiveStragedy(AudioPresenter.View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start(ISDPMessage message, Context context) {
        // This happens on every start, not only the first play.
        AudioPlayManager.markAsPlayed(message);
        mView.read();
        mView.setAnimationViewResource(R.drawable.im_chat_audio_play_receive_anim);
    }

    @Override
    public void stop(Context context) {
        mView.setAnimationViewResource(R.drawable.im_chat_audio_receive_static);
    }
}
