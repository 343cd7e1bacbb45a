/*
 * Handles the Boolean result of a permission request for a chat item. call hands it to
 * onPermissionResult. When access is granted, the item view loads its disk file; when it is
 * denied, a short no-permission toast is shown instead.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ChatPermissionAction implements Action1<Boolean> {

    final ChatItemHolder holder;

    ChatPermissionAction(ChatItemHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void onPermissionResult(Boolean result) {

        // result is auto-unboxed here, so a null value would throw.
        if (result) {
            holder.itemView.loadDiskFile();
        } else {
            Toast.makeText(holder.itemView.getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void call(Boolean o) {
        onPermissionResult(o);
    }
}
