/*
 * Dismiss listener for the NewsActivity popup window that takes no action when the popup closes;
 * it only holds the activity reference.
 */
package com.nd.social.component.news.activity;

import android.widget.PopupWindow;

import com.nd.sdp.imapp.fix.Hack;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final NewsActivity activity;

    PopupDismissListener(NewsActivity newsActivity) {
        activity = newsActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss() {
    }
}
