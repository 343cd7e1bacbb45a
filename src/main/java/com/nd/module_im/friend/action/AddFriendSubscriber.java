/*
 * Main-thread observer of the add-friend request started by FriendAdder.addFriend. It is given the
 * progress dialog shown before the request, closes it on every outcome, and turns the result into
 * a toast. A false result or an error shows failure text; any other result shows success text that
 * depends on the current add-friend policy. A non-null AddFriendCallback then hears onSuccess or
 * onFaild.
 */
package com.nd.module_im.friend.action;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Subscriber;

final class AddFriendSubscriber extends Subscriber<Boolean> {

    final MaterialDialog dialog;
    final Context context;
    final FriendAdder.AddFriendCallback callback;

    AddFriendSubscriber(MaterialDialog dialog,Context context,FriendAdder.AddFriendCallback callback) {
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A false addResult counts as failure; any other onNext counts as success.
     */
    public void onAddResult( Boolean addResult) {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
        // On a false result the method returns here, so the callback hears neither onSuccess nor
        // onFaild.
        if (Boolean.FALSE.equals(addResult)) {
            ToastUtils.display(context, R.string.im_chat_add_friend_faild);
            return;
        }
        // Any policy other than 1 shows the waiting-for-confirmation text instead. Both branches
        // still report onSuccess below.
        if (_IMManager.instance.getMyFriends().getAddFriendPolicy() == 1) {
            // 当前的添加好友策略为无需验证，直接添加成功
            ToastUtils.display(context, R.string.im_chat_add_friend_sucs);
        } else {
            ToastUtils.display(context, R.string.im_chat_add_friend_sucs_wait_for_confirm);
        }

        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onCompleted() {
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // SDK 服务报错
        dialog.dismiss();
        String errMsg = ExceptionUtils.getDisplayMessage(context, e);
        // If ExceptionUtils gives an empty display message, the generic add-friend failure text is
        // shown instead.
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = context.getString(R.string.im_chat_add_friend_faild);
        }
        ToastUtils.display(context, errMsg);
        if (callback != null) {
            callback.onFaild((Exception) e);
        }
    }

    @Override
    public void onNext(Boolean addResult) {
        onAddResult(addResult);
    }

}
