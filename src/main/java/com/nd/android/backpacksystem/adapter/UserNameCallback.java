/*
 * Handles the result of an asynchronous user-name load. It stores the name on its ItemLog, then
 * searches the list's parent view for the row tagged with that log's id and updates it only when
 * such a row exists.
 */
package com.nd.android.backpacksystem.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.nd.android.backpacksystem.download.UserInfoManager;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.view.ItemLogListItemView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Puts a sender name loaded later into the log and into its row, if the row still shows that log.
 */
class UserNameCallback implements UserInfoManager.UserNameCallback {
    final ItemLogAdapter adapter;
    final ItemLog log;
    final ViewGroup parent;

    UserNameCallback(ItemLogAdapter adapter, ItemLog log, ViewGroup parent) {
        this.adapter = adapter;
        this.log = log;
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNameLoaded(String userName, long uid, int id) {
        // The log is updated first, so a row bound to it later still shows the name even when no
        // row matches now.
        this.log.setFromUserName(userName);
        if (this.parent == null) {
            return;
        }
        // Rows must carry the log id as their tag. A recycled row that now shows another log has
        // another tag and is not matched.
        View row = this.parent.findViewWithTag(this.log.getLogId());
        // instanceof is also false when no view was found.
        if (row instanceof ItemLogListItemView) {
            ((ItemLogListItemView) row).setFromUserName(userName);
        }
    }
}
