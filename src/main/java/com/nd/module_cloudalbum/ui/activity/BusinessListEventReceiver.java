/*
 * Listens on the event bus for the business album list. One event ID refreshes the list
 * immediately, and another only sets the activity's isLoading flag.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;

class BusinessListEventReceiver implements EventReceiver {
    final CloudalbumBusinessListActivity activity;
    BusinessListEventReceiver(CloudalbumBusinessListActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onEvent(String eventId, Object extra) {
        // Events that arrive while the activity is finishing, or that have an empty ID, are
        // dropped. Unknown IDs fail both checks below and do nothing.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(eventId)) {
            return;
        }
        if (CloudalbumBusinessListActivity.refreshBusinessListAction.equals(eventId)) {
            activity.onRefresh();
        } else if (CloudalbumBusinessListActivity.needRefreshOnResumeKey.equals(eventId)) {
            activity.isLoading = true;
        }
    }
}
