/*
 * Closes a popup with an animation. On click it slides the popup's llPopContent view out to the
 * bottom and leaves the actual dismissal to a PopupAnimationEndListener.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.nd.android.sdp.netdisk.R;

class PopupSlideOutClickListener implements View.OnClickListener {

    final FileListActivity activity;

    final PopupWindow popupWindow;

    PopupSlideOutClickListener(FileListActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_out_bottom);
        View view = popupWindow.getContentView().findViewById(R.id.llPopContent);
        view.startAnimation(animation);
        // The listener is attached just after startAnimation; the animation only runs on later
        // frames, so the end callback still reaches it.
        animation.setAnimationListener(new PopupAnimationEndListener(this));
    }

}
