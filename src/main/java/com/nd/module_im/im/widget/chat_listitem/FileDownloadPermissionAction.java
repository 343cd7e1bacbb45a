/*
 * Handles the storage-permission result for a file download. When access is granted, it asks the
 * clicked item's fileManager to download, passing true. When access is denied, it shows a short
 * no-permission toast and starts nothing.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class FileDownloadPermissionAction implements Action1<Boolean> {

    final FileDownloadClickListener clickListener;

    FileDownloadPermissionAction(FileDownloadClickListener clickListener) {
        this.clickListener = clickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void onPermissionResult(Boolean aBoolean) {


        // aBoolean is auto-unboxed, so a null value would throw.
        if (aBoolean) {
            clickListener.itemView.fileManager.download(true);
        } else {
            Toast.makeText(clickListener.itemView.getContext(),
                R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void call(Boolean o) {
        onPermissionResult(o);
    }
}
