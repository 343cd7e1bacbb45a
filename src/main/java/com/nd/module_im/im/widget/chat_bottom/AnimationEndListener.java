/*
 * Swaps the chat bottom bar for its menu layout once an animation ends. Bound to one
 * ChatBottomView, it hides that view's bottomLayout and shows its pspMenuLayout when the animation
 * finishes, and does nothing on start or repeat.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.view.animation.Animation;

import com.nd.sdp.imapp.fix.Hack;

class AnimationEndListener implements Animation.AnimationListener {
    final ChatBottomView chatBottomView;

    AnimationEndListener(ChatBottomView chatBottomView) {
        this.chatBottomView = chatBottomView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The switch happens only at the end, so the bottom layout stays visible for the whole
        // animation and is replaced in one step.
        chatBottomView.bottomLayout.setVisibility(View.GONE);
        chatBottomView.pspMenuLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
