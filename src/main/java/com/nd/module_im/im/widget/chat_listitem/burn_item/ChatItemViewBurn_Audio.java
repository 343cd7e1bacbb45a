/*
 * Audio chat item for burn-after-reading messages. It extends the regular audio item with a fire
 * icon and a countdown number placed beside the content view. A PlayStatusPresenter is bound to
 * each message in setData and drives the item through the PlayStatusView callbacks: icon
 * visibility, countdown text and visibility, and the countdown-started and burn-stopped notices.
 * SentAudioStyle places the widgets when left is true; otherwise ReceivedAudioStyle does.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.PlayStatusPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.style.AudioStyle;
import com.nd.module_im.im.widget.chat_listitem.burn_item.style.ReceivedAudioStyle;
import com.nd.module_im.im.widget.chat_listitem.burn_item.style.SentAudioStyle;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚音频显示
 */
public class ChatItemViewBurn_Audio extends ChatItemView_Audio implements PlayStatusPresenter.PlayStatusView {

    private CountDownWidget countDown;
    private PlayStatusPresenter burnHelper;

    public ChatItemViewBurn_Audio(Context context, boolean left) {
        super(context, left);
        setMultiForwardInvisible(View.VISIBLE);
        burnHelper = new PlayStatusPresenter(this);
        countDown = new BurnCountDownView(context);

        AudioStyle audioStyle;
        if (left) {
            audioStyle = new SentAudioStyle();
        } else {
            audioStyle = new ReceivedAudioStyle();
        }
        // The layout params are built from the content view's id and assigned before the widgets
        // are added to the content container.
        countDown.getIcon().setLayoutParams(audioStyle.getIconLayoutParams(context, getContentView().getId()));
        countDown.getCountDownText().setLayoutParams(audioStyle.getCountDownLayoutParams(context, getContentView().getId()));
        getContentLn().addView(countDown.getIcon());
        getContentLn().addView(countDown.getCountDownText());
    }

    @Override
    public void read() {
        super.read();
    }

    @Override
    public void setData(@NonNull final ISDPMessage message) {
        // The base item is filled first, then the presenter reads the same message and may update
        // the icon and countdown.
        super.setData(message);
        burnHelper.bindMessage(message);
    }

    @Override
    public void setBurnIconVisible(boolean visible) {
        countDown.getIcon().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCountDown(int seconds) {
        // The text written here is what BurnCountDownView.getRemainingSeconds parses back.
        countDown.getCountDownText().setText(String.valueOf(seconds));
    }

    @Override
    public void setCountDownViewVisible(boolean visible) {
        countDown.getCountDownText().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCountdownStarted() {
        // Both the start and the stop callbacks leave the audio content visible; only the icon and
        // countdown widgets change state.
        getContentView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onBurnStopped() {
        getContentView().setVisibility(View.VISIBLE);
    }
}
