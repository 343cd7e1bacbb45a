/*
 * Click handler that starts a file download for a file chat item, but only after asking for write
 * access to external storage.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.Manifest;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

class FileDownloadClickListener implements View.OnClickListener {

    final ChatItemView_File itemView;

    FileDownloadClickListener(ChatItemView_File itemView) {
        this.itemView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The request is asynchronous: the granted or denied Boolean goes to
        // FileDownloadPermissionAction and any error to FileDownloadErrorAction, and both reach
        // itemView through this listener.
        RxPermissions.getInstance(v.getContext()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(new FileDownloadPermissionAction(this),
                new FileDownloadErrorAction(this));
    }
}
