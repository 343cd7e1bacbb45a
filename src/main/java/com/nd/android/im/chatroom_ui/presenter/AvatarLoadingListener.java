/*
 * Shows a circular default avatar while a circle avatar is loading or after its load fails, and
 * cancels that fallback once the real image arrives. Each listener is bound to one display URI and
 * one circle flag. It keeps one fallback subscription from
 * ChatRoomAvatarStrategy.loadDefaultAvatar, so a start callback followed by a failure callback
 * does not launch a second load while the first is still running.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import rx.Subscription;

class AvatarLoadingListener implements ImageLoadingListener {
    /**
     * Holds the pending default-avatar load, and is replaced only when the previous one is no
     * longer subscribed.
     */
    private Subscription subscription;
    final boolean circle;
    final ChatRoomAvatarStrategy strategy;
    final String uri;

    AvatarLoadingListener(ChatRoomAvatarStrategy strategy, String uri, boolean circle) {
        this.strategy = strategy;
        this.uri = uri;
        this.circle = circle;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingStarted(String url, View view) {
        // Reacts only when the callback's url equals this listener's URI, the view is an
        // ImageView, and circle is true. The normal options from init already show the default
        // image during loading, but the circle options have no loading placeholder.
        if (strategy.isTargetMatchEnabled(uri, url, view, circle) && !RxJavaUtils.isSubscribed(subscription)) {
            subscription = strategy.loadDefaultAvatar(view);
        }
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        if (strategy.isTargetMatchEnabled(uri, url, view, circle) && !RxJavaUtils.isSubscribed(subscription)) {
            subscription = strategy.loadDefaultAvatar(view);
        }
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // Omits the circle check. Cancelling the pending default load stops it from overwriting
        // the real bitmap if it finishes later.
        if (strategy.isTargetMatch(uri, url, view) && RxJavaUtils.isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
    }

    @Override
    public void onLoadingProgress(long current, long total) {
    }
}
