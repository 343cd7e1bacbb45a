/*
 * Start and stop only swap the view's animation resource between the send animation and the send
 * still picture. Unlike the receive strategy, start leaves the message unmarked and does not call
 * the view's read.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.AudioPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A sent audio item: the right-hand wave animation runs while it plays.
 */
public class AudioSendStragedy implements IAudioStragedy {

    private final AudioPresenter.View mView;

    public AudioSendStragedy(AudioPresenter.View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start(ISDPMessage message, Context context) {
        mView.setAnimationViewResource(R.drawable.im_chat_audio_play_send_anim);
    }

    @Override
    public void stop(Context context) {
        mView.setAnimationViewResource(R.drawable.im_chat_audio_send_static);
    }
}
