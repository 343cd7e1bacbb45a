/*
 * Toggles the honor-list delete mode. Each click flips NewsActivity.mbShowDelete, passes the new
 * state to the current page's onHonorListDeleteState script as the string 'true' or 'false', then
 * has the activity update its delete button.
 */
package com.nd.social.component.news.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DeleteClickListener implements View.OnClickListener {
    final NewsActivity activity;

    DeleteClickListener(NewsActivity newsActivity) {
        activity = newsActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // When there is no current web view or refreshable view, the method returns without
        // flipping the flag or updating the button.
        if (activity.getCurrentWebView() == null) {
            return;
        }

        if (activity.getCurrentWebView().getRefreshableView() == null) {
            return;
        }

        if (activity.mbShowDelete) {
            activity.mbShowDelete = false;
            activity.getCurrentWebView().getRefreshableView().loadUrl("javascript:onHonorListDeleteState('false');");
        } else {
            activity.mbShowDelete = true;
            activity.getCurrentWebView().getRefreshableView().loadUrl("javascript:onHonorListDeleteState('true');");
        }

        activity.updateDeleteButton();
    }
}
