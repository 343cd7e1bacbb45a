package com.nd.android.im.chatroom_ui.view.activity.hall;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * Pull-to-refresh of the hall: reloads the notice and both room lists.
 */
class HallRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChatroomHallBaseActivity activity;

    HallRefreshListener(ChatroomHallBaseActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        // Offline, the spinner stops at once and nothing is requested.
        if (!NetWorkUtils.isNetworkAvaiable(activity)) {
            ToastUtils.display(activity, R.string.chatroom_network_invalid);
            activity.hideRefreshing();
            return;
        }
        activity.loadData();
        activity.refreshContentView();
    }
}
