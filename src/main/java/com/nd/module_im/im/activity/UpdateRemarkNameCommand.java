/*
 * Request command that sets a new remark name on the friend shown by FriendDetailActivity, looking
 * the friend up by the activity's friendId when it runs.
 */
package com.nd.module_im.im.activity;

import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

import nd.sdp.android.im.sdk.friend.Friend;

class UpdateRemarkNameCommand extends RequestCommand {
    final FriendDetailActivity activity;
    final String remarkName;
    UpdateRemarkNameCommand(FriendDetailActivity detailActivity,String name){
        activity = detailActivity;
        remarkName = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Void doUpdateRemark() throws Exception {
        Friend friend = ContactSdkUtil.getFriendById(activity.friendId);
        // An unknown friend is skipped silently and the command still returns null, while
        // exceptions from the lookup or the update propagate out of execute.
        if (friend != null) {
            friend.updateRemarkName(remarkName);
        }
        return null;
    }

    @Override
    public Object execute() throws Exception {
        return doUpdateRemark();
    }
}
