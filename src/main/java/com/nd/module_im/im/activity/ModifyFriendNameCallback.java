/*
 * Command callback for renaming a friend: on success and on failure it first closes the activity's
 * progress dialog, then shows the matching toast.
 */
package com.nd.module_im.im.activity;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

class ModifyFriendNameCallback implements CommandCallback {
    final FriendDetailActivity activity;
    ModifyFriendNameCallback(FriendDetailActivity detailActivity){
        activity = detailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onSuccess(Object o) {
        onModifySuccess((Void) o);
    }

    public void onModifySuccess(Void result) {
        ActivityUtil.DismissDialog(activity.progressDialog, activity);
        // Only a null result counts as success and gets the success toast; any other value closes
        // the dialog without a message.
        if (result == null) {
            CommonUtils.displayToast(activity,
                    R.string.im_chat_modify_friend_name_success);
        }
    }

    @Override
    public void onFail(Exception e) {
        // Any exception from the command ends here; the dialog is closed and the failure toast is
        // shown, with the exception itself dropped.
        ActivityUtil.DismissDialog(activity.progressDialog, activity);
        CommonUtils.displayToast(activity,
                R.string.im_chat_modify_friend_name_fail);
    }
}
