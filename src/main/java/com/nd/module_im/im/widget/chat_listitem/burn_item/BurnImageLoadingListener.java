/*
 * Reacts to the full-screen burn picture finishing its load in the external viewer. It fades out
 * the spinner, then handles the message by sender: a picture the user sent keeps its countdown
 * hidden, while a received one shows the countdown and starts the burner's timer for that local
 * message id. In both cases a BurnTouchListener is then put on the image. The other loader
 * callbacks do nothing, so after a failure or cancel the spinner stays and no timing starts.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.utils.AnimateUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

class BurnImageLoadingListener implements ImageLoadingListener {
    final ChatItemViewBurn_Picture.PictureExternalView holder;

    BurnImageLoadingListener(ChatItemViewBurn_Picture.PictureExternalView holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        // Nothing to do
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // Nothing to do
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        //图片加载完成,显示倒计时
        AnimateUtils.fadeOutView(holder.progressView);
        holder.progressView.setVisibility(View.GONE);

        if (holder.fromSelf) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            AnimateUtils.fadeInView(holder.timeText);
            // Only a P2P conversation exposes a message burner here; in any other conversation the
            // countdown text appears but no timer is started from this listener.
            if (holder.conversation instanceof IConversation_P2P) {
                ((IConversation_P2P) holder.conversation)
                        .getMessageBurner()
                        .startTiming(holder.localMsgId);
            }
        }
        // Touch handling is attached only once loading has completed, so the image gets no touch
        // listener while the bitmap is missing.
        holder.imageView.setOnTouchListener(new BurnTouchListener(this));
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        // Nothing to do
    }

    @Override
    public void onLoadingProgress(long l, long l1) {
        // Nothing to do
    }
}
