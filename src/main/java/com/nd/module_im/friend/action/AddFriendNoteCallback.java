/*
 * Button handler for the note-entry dialog built by FriendAdder.showAddNoteDialog. It acts like
 * the confirm handler, except that a positive click reads the typed note from the dialog's input
 * field and passes it to FriendAdder.addFriend as the request note.
 */
package com.nd.module_im.friend.action;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

final class AddFriendNoteCallback extends MaterialDialog.ButtonCallback {
    final Context context;
    final String friendUri;
    final FriendAdder.AddFriendCallback callback;

    AddFriendNoteCallback(Context context, String friendUri, FriendAdder.AddFriendCallback callback) {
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
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EventAspect.triggerEvent("IM_fren_add", "确定");
        // 该对话框关闭时，进行添加动作
        String inputValue = "";
        // The input field exists only when the dialog was built with input(). Without it the note
        // stays the empty string, which is the same note the confirm path sends.
        if (dialog.getInputEditText() != null) {
            inputValue = dialog.getInputEditText().getText().toString();
        }
        FriendAdder.addFriend(context, friendUri, inputValue, callback);
        dialog.dismiss();
    }

}
