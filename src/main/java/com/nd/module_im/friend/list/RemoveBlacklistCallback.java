/*
 * Command callback that passes the result of removing a user from the blacklist on to the
 * manager's view.
 */
package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

class RemoveBlacklistCallback implements CommandCallback {

    final BlacklistManager manager;

    RemoveBlacklistCallback(BlacklistManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFail(Exception e) {
        // The view may be null, so results that arrive with no view attached are dropped.
        if (manager.view != null) {
            manager.view.onRemoveFailed(e);
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (manager.view != null) {
            // Passes the manager's current snapshot, which is updated separately when the SDK's
            // change observer triggers loadBlacklist.
            manager.view.onRemoveSucceeded(manager.blacklist);
        }
    }
}
