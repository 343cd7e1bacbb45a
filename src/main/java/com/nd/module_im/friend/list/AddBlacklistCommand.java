/*
 * Request command that asks the IM SDK's friend service to add one target to the blacklist.
 */
package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

import nd.sdp.android.im.sdk._IMManager;

class AddBlacklistCommand extends RequestCommand<Void> {

    final BlacklistManager manager;

    final String target;

    AddBlacklistCommand(BlacklistManager manager, String target) {
        this.manager = manager;
        this.target = target;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Void execute() throws Exception {
        // Runs inside execute, on whatever thread the command framework posts it to.
        boolean success = _IMManager.instance.getMyFriends().addBlackList(target);
        // A false result is turned into an exception so that the callback's onFail receives it
        // instead of onSuccess.
        if (!success) {
            throw new Exception();
        }
        return null;
    }
}
