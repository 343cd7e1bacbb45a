/*
 * Command callback that passes the result of adding a user to the blacklist on to the manager's
 * view.
 */
package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

class AddBlacklistCallback implements CommandCallback {

    final BlacklistManager manager;

    AddBlacklistCallback(BlacklistManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFail(Exception e) {
        // The view may be null, so results that arrive with no view attached are dropped.
        if (manager.view != null) {
            manager.view.onAddFailed(e);
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (manager.view != null) {
            // Passes the manager's current snapshot, which may not yet include the new entry until
            // the change observer reloads it.
            manager.view.onAddSucceeded(manager.blacklist);
        }
    }
}
