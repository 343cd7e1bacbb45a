/*
 * Wraps one ITextMessage in a media task. The message is taken from a cached entry when one is
 * keyed, or else created from the builder's text. send posts it to a conversation with the timer
 * header cleared, and the getters delegate to the message.
 */
package com.nd.im.module_tm.sdk.filetransfer;

import android.text.TextUtils;

import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

import com.nd.im.module_tm.sdk.model.ChatContentParser;

import rx.Observable;
import rx.Subscriber;

public class TextMessageTask extends MediaTask {

    private ITextMessage message;

    /**
     * A cached message found by cacheKey and cacheSubKey wins; only when either key is empty or
     * parsing yields null is a new message created from builder.text, and a null result there
     * throws IllegalStateException.
     */
    private TextMessageTask(TextBuilder builder) {
        if (!TextUtils.isEmpty(builder.cacheKey) && !TextUtils.isEmpty(builder.cacheSubKey)) {
            message = (TextMessageImpl) ChatContentParser.parseMessage(builder.cacheKey, builder.cacheSubKey);
            if (message != null) {
                return;
            }
        }
        message = (ITextMessage) MessageFactory.createTextMessage(builder.text).setIsTimer(true).create();

        if (message == null) {
            throw new IllegalStateException("Create ITextMessage failed.");
        }
    }

    public String getText() {
        return message.getText();
    }

    @Override
    protected void setTimer(boolean isTimer) {
        MessageHeader_Timer messageHeader_timer = message.getHeader(MessageHeader_Timer.class);
        if (messageHeader_timer != null) {
            messageHeader_timer.setValue(isTimer ? "true" : "false");
        }

    }

    @Override
    public Observable<MediaTask> send(final String conversationId) {
        return Observable.create(new Observable.OnSubscribe<MediaTask>() {
            @Override
            public void call(Subscriber<? super MediaTask> subscriber) {
                // The timer flag is cleared just before sending; nothing happens until the
                // Observable is subscribed, then this task is emitted once and the stream
                // completes.
                setTimer(false);
                _IMManager.instance.getConversation(conversationId).sendMessage(message);
                subscriber.onNext(TextMessageTask.this);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public String getSendContent() {
        return message.getSendContent();
    }

    public static class TextBuilder extends MediaTaskBuilder {

        private String text;

        public TextBuilder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * build2 forwards here, so both entry points construct the task in the same way.
         */
        public TextMessageTask build() {
            return new TextMessageTask(this);
        }

        @Override
        public MediaTask build2() {
            return build();
        }
    }
}
