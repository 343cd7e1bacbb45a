/*
 * Dismiss handler for the remark-name dialog on the friend detail screen: it takes the name the
 * dialog left in groupName and, if the network is up, asks the activity to save it, otherwise
 * shows a toast.
 */
package com.nd.module_im.im.activity;

import android.content.DialogInterface;

import com.nd.module_im.R;
import com.nd.module_im.common.dialog.EditNameDialog;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;

class FriendRemarkDismissListener implements DialogInterface.OnDismissListener{
    final FriendDetailActivity activity;
    FriendRemarkDismissListener(FriendDetailActivity detailActivity){
        activity = detailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String remarkName = ((EditNameDialog) dialog).groupName;
        // A null groupName means no name was confirmed, so dismissing does nothing. The field is
        // cleared before use so that a later dismiss does not send the same name again.
        if (remarkName != null) {
            ((EditNameDialog) dialog).groupName = null;
            if (Tools.isNetworkAvailable(activity.getBaseContext())) {
                activity.modifyRemarkName(remarkName);
            } else {
                CommonUtils.displayToast(activity.getBaseContext(),
                        R.string.im_chat_network_unavailable);
            }
        }
    }
}
