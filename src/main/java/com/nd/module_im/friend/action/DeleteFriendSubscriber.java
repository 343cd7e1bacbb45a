/*
 * Main-thread observer of the removal started by FriendDeleter.deleteFriend. It closes the
 * progress dialog it was given, then shows a success toast and calls onSuccess for any result
 * other than false. Errors show the message from ExceptionUtils and forward the exception to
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

import rx.Subscriber;

final class DeleteFriendSubscriber extends Subscriber<Boolean> {
    final MaterialDialog dialog;
    final Context context;
    final FriendDeleter.DeleteFriendCallback callback;

    DeleteFriendSubscriber(MaterialDialog dialog,Context context,FriendDeleter.DeleteFriendCallback callback) {
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A false deleteResult shows the delete failure toast instead of the success toast.
     */
    public void onDeleteResult(Boolean deleteResult) {
        // The null check is only here. onCompleted and onError call dismiss without one, so the
        // dialog passed in must be non-null.
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
        // A false result returns here, so the callback hears neither onSuccess nor onFaild.
        if (Boolean.FALSE.equals(deleteResult)) {
            ToastUtils.display(context, R.string.im_chat_delete_friend_faild);
            return;
        }
        ToastUtils.display(context, R.string.im_chat_delete_friend_sucs);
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
        dialog.dismiss();
        // SDK 服务报错
        String errMsg = ExceptionUtils.getDisplayMessage(context, e);
        // If ExceptionUtils gives an empty message, the generic delete failure text is shown
        // instead.
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = context.getString(R.string.im_chat_delete_friend_faild);
        }
        ToastUtils.display(context, errMsg);
        if (callback != null) {
            callback.onFaild((Exception) e);
        }
    }

    @Override
    public void onNext(Boolean deleteResult) {
        onDeleteResult(deleteResult);
    }

}
