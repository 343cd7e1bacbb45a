/*
 * Drives an audio-message bubble. It shows the clip length in whole seconds and sizes the widget
 * to match, marks the clip read or unread from the file manager's disk lookup, and starts or stops
 * playback together with the bubble's frame animation. The send or receive strategy is chosen once
 * in the constructor, and playback is handed to it. Disk lookups are collected in a composite
 * subscription, and destroy() clears it so no pending callback reaches the View.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.Pair;

import com.nd.module_im.BuildConfig;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.AudioReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.AudioSendStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IAudioStragedy;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class AudioPresenter {
    /**
     * Divisor that turns the audio duration into whole seconds.
     */
    public final static float DURA = 1000f;
    private IAudioStragedy mAudioStragedy;
    private View mView;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public interface View {
        void setAnimationViewResource(@DrawableRes int receiveViewResource);
        void setDuration(String content);
        Drawable getAnimationDrawable();
        void unRead();
        void read();
        void resetWidgetWidth(int time);
    }

    public AudioPresenter(View view, boolean isSend) {
        mView = view;
        if (isSend) {
            mAudioStragedy = new AudioSendStragedy(mView);
        } else {
            mAudioStragedy = new AudioReceiveStragedy(mView);
        }
    }

    /**
     * Floors the duration to whole seconds, so 2999 gives 2 and 3000 gives 3. Any file that is not
     * an IAudioFile counts as 2 seconds.
     */
    private int getDuration(ISDPFile isdpFile) {

        // duration in seconds
        int n_sec;
        if (isdpFile instanceof IAudioFile) {
            n_sec = (int) Math.floor(((IAudioFile) isdpFile).getDuration() / DURA);
        } else {
            n_sec =2;
        }
        return n_sec;
    }

    /**
     * clear() unsubscribes the pending lookups but leaves the composite usable, so setData can add
     * new subscriptions afterwards.
     */
    public void destroy() {
        mCompositeSubscription.clear();
    }

    public void setData(Context context, ISDPMessage sdpMessage, IBaseItemFileManager baseItemFileManager, ISDPFile audio) {
        final int n_sec = getDuration(audio);


        // The width and the duration label both use the same floored seconds value.
        mView.resetWidgetWidth(n_sec);

        // A 5-second clip is shown as 5 followed by a double quote.
        mView.setDuration(String.format("%d\"", n_sec));
        // Runs on the default schedulers. The boolean in the emitted pair chooses between read()
        // for true and unread() for false.
        mCompositeSubscription.add(baseItemFileManager.getDiskFile().compose(RxJavaUtils.applyDefaultSchedulers()).subscribe(new Action1<Pair<Boolean, File>>() {
            @Override
            public void call(Pair<Boolean, File> pair) {
                if (pair.first) {
                    mView.read();
                } else {
                    mView.unRead();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error is printed only in debug builds, and the read state stays as it was.
                if (BuildConfig.DEBUG) {
                    throwable.printStackTrace();
                }

            }
        }));
    }

    /**
     * The cast has no type check, so the View must return an AnimationDrawable here. stopPlay
     * checks the type instead.
     */
    public void startPlay(ISDPMessage sdpMessage, Context context) {
        mAudioStragedy.start(sdpMessage, context);
        ((AnimationDrawable)mView.getAnimationDrawable()).start();
    }

    /**
     * The animation is stopped first, then the strategy stops playback.
     */
    public void stopPlay(Context context) {
        Drawable drawable = mView.getAnimationDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable)drawable).stop();
        }
        mAudioStragedy.stop(context);
    }
}
