/*
 * Callback that swaps two parts of a ChatBottomView when an animation ends: pspMenuLayout is set
 * to GONE and bottomLayout to VISIBLE.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.view.animation.Animation;

import com.nd.sdp.imapp.fix.Hack;

class ChatBottomAnimListener implements Animation.AnimationListener {
    final ChatBottomView view;

    ChatBottomAnimListener(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Only the end event acts, so the swap happens after the animation finishes; start and repeat
     * events do nothing.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        view.pspMenuLayout.setVisibility(View.GONE);
        view.bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
