/*
 * Restores the down-arrow icon on the class selector text when its popup closes. The icon is
 * placed on the left in right-to-left layouts and on the right otherwise, so it sits at the
 * trailing end of the text.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.widget.PopupWindow;

import com.nd.sdp.imapp.fix.Hack;

class BusinessListPopDismissListener implements PopupWindow.OnDismissListener {
    final CloudalbumBusinessListActivity activity;

    BusinessListPopDismissListener(CloudalbumBusinessListActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss() {
        if (activity.isRtl) {
            activity.classTextView.setCompoundDrawablesWithIntrinsicBounds(activity.mDownArrowIcon, null, null, null);
        } else {
            activity.classTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.mDownArrowIcon, null);
        }

    }
}
