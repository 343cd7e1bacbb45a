package com.nd.module_cloudalbum.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on the playing photo pauses or resumes the slide show, as the play button does.
 */
class PlayPhotoTouchListener implements View.OnTouchListener {
    final CloudalbumBusinessPlayPhotoActivity activity;

    PlayPhotoTouchListener(CloudalbumBusinessPlayPhotoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View playButton = activity.findViewById(R.id.im_play);
            if (playButton != null) {
                activity.onClick(playButton);
            }
        }
        return true;
    }
}
