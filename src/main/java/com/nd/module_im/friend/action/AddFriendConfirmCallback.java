/*
 * Button handler for the plain add-friend confirmation dialog shown by
 * FriendAdder.showAddConfirmDialog. A negative click closes the dialog and reports cancellation. A
 * positive click starts FriendAdder.addFriend with an empty note, so no text is read from the
 * dialog.
 */
package com.nd.module_im.friend.action;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

final class AddFriendConfirmCallback extends MaterialDialog.ButtonCallback {

    final Context context;
    final String friendUri;
    final FriendAdder.AddFriendCallback callback;

    AddFriendConfirmCallback(Context context,String friendUri,FriendAdder.AddFriendCallback callback) {
        this.context = context;
        this.friendUri = friendUri;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_fren_add", "取消");
        dialog.dismiss();
        // The callback may be null, since FollowFriendSubscriber starts this flow with null, so
        // onCancel is only sent to a non-null callback.
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EventAspect.triggerEvent("IM_fren_add", "确定");
        // 该对话框关闭时，进行添加动作
        FriendAdder.addFriend(context,friendUri,"",callback);
        dialog.dismiss();
    }

}
