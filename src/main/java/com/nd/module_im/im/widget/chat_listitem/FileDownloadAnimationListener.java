/*
 * Animation listener for a file chat item that acts only on the end event. It sets the item's
 * successAnim view to GONE when the animation finishes, so the view is hidden and takes no layout
 * space; start and repeat events are ignored.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;
import android.view.animation.Animation;

import com.nd.sdp.imapp.fix.Hack;

class FileDownloadAnimationListener implements Animation.AnimationListener {

    final ChatItemView_File itemView;

    FileDownloadAnimationListener(ChatItemView_File itemView) {
        this.itemView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        itemView.successAnim.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
