/*
 * Main-thread observer that receives a friend's display name from the contact cache and then opens
 * the delete confirmation dialog with it. FriendDeleter.deleteFriendWithName uses it when the
 * caller passes no name.
 */
package com.nd.module_im.friend.action;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

final class DisplayNameSubscriber extends Subscriber<CharSequence> {
    final Context context;
    final String userId;
    final FriendDeleter.DeleteFriendCallback callback;

    DisplayNameSubscriber(Context context,String userId,FriendDeleter.DeleteFriendCallback callback) {
        this.context = context;
        this.userId = userId;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onNameInput(CharSequence displayName) {
        // A null or empty name falls back to the raw user id; for example, an empty name for user
        // 1001 makes the dialog show "1001".
        String showName = !TextUtils.isEmpty(displayName) ? displayName.toString() : userId;
        FriendDeleter.showDeleteConfirmDialog(context, userId, showName, callback);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(context, e.getLocalizedMessage());
    }

    @Override
    public void onNext(CharSequence displayName) {
        onNameInput(displayName);
    }
}
