/*
 * Click handler that dismisses the popup window held in NewsActivity's popupWindow field,
 * whichever view it is attached to.
 */
package com.nd.social.component.news.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BlankClickListener implements View.OnClickListener {
    final NewsActivity activity;

    BlankClickListener(NewsActivity newsActivity) {
        activity = newsActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
