/*
 * Main-thread observer of the add-policy lookup started by FriendAdder.addFriendAfterCheck. It
 * closes the progress dialog from that method and then opens the next dialog, chosen by the
 * emitted policy. On error it only closes the dialog and passes the exception to a non-null
 * callback.
 */
package com.nd.module_im.friend.action;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

final class FriendPolicySubscriber extends Subscriber<Integer> {

    final FriendAdder.AddFriendCallback callback;
    final MaterialDialog dialog;
    final Context context;
    final String userId;
    final String userName;

    FriendPolicySubscriber(final MaterialDialog dialog,
                           final FriendAdder.AddFriendCallback callback,
                           final Context context,
                           final String userId,
                           final String userName) {

        this.dialog = dialog;
        this.callback = callback;
        this.context = context;
        this.userId = userId;
        this.userName = userName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onPolicyResult(final Integer addFriendPolicy) {
        // 策略为1时只需确认，否则需填写添加备注
        if (addFriendPolicy == 1) {
            // For example, a user in another org gets policy 0 from CheckFriendPolicyOnSubscribe
            // and is shown the note dialog, even if the friend list's policy is 1.
            FriendAdder.showAddConfirmDialog(context, userId, userName, callback);
        } else {
            FriendAdder.showAddNoteDialog(context, userId, userName, callback);
        }
    }

    @Override
    public void onCompleted() {
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
        if (callback != null) {
            callback.onFaild((Exception) e);
        }
    }

    @Override
    public void onNext(Integer addFriendPolicy) {
        onPolicyResult(addFriendPolicy);
    }

}
