/*
 * Button handler for the delete confirmation dialog from FriendDeleter.showDeleteConfirmDialog. A
 * negative click closes the dialog and reports onCancel to a non-null callback. A positive click
 * starts FriendDeleter.deleteFriend for the stored user id.
 */
package com.nd.module_im.friend.action;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

final class DeleteFriendConfirmCallback extends MaterialDialog.ButtonCallback {

    final Context context;
    final String userId;
    final FriendDeleter.DeleteFriendCallback callback;

    DeleteFriendConfirmCallback(Context context,String userId,FriendDeleter.DeleteFriendCallback callback) {
        this.context = context;
        this.userId = userId;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // deleteFriend shows its own progress dialog, and the result reaches the same callback
        // through DeleteFriendSubscriber.
        FriendDeleter.deleteFriend(context,userId,callback);
        dialog.dismiss();
    }
}
