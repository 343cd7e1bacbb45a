/*
 * Forwards upload progress, failure and success to the owner's view, each keyed by the upload
 * session id. On success the owner also gets the resulting Dentry, so subclasses can react after
 * the view has updated.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;

import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;

class FileUploadListener implements ICSFileUploadListener {

    final BaseFileListPresenter owner;

    FileUploadListener(BaseFileListPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFail(String uploadSessionId, Exception e) {
        owner.view.showException(uploadSessionId, e);
    }

    @Override
    public void onProgress(String uploadSessionId, long i, long i2) {
        owner.view.showProgress(uploadSessionId, i, i2);
    }

    @Override
    public void onSuccess(Dentry dentry, String uploadSessionId) {
        owner.view.showUploadSuccess(uploadSessionId, dentry);
        // The view is updated before the owner hook runs. Overrides such as the personal list's
        // then notify other components.
        owner.onUploadSuccess(dentry);
    }
}
