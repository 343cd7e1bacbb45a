/*
 * Delivers a FileListResult to the owner's view and clears the owner's in-flight page
 * subscription. Both terminal paths hide loading and null pageSubscription. An error with DAO
 * status 400 is handed to the presenter's bad-request handler, and every other error shows its
 * message.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.module_im.chatfilelist.model.FileListResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Subscriber;

class FileListSubscriber extends Subscriber<FileListResult> {

    final BaseFileListPresenter owner;

    FileListSubscriber(BaseFileListPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onFileListLoaded(FileListResult result) {
        owner.view.showResult(result);
    }

    @Override
    public void onCompleted() {
        owner.view.hideLoading();
        // Clearing the reference means the presenter no longer holds a subscription that has
        // already finished.
        owner.pageSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        owner.view.hideLoading();
        owner.pageSubscription = null;

        // Only a DaoException whose status code is exactly 400 takes the special path. Other DAO
        // codes and other exception types fall through to a plain warning.
        if (e instanceof DaoException && ((DaoException) e).getStatus().getCode() == 400) {
            BaseFileListPresenter.handleDaoBadRequest(owner);
        } else {
            owner.view.showWarning(e.getMessage());
        }
    }

    @Override
    public void onNext(FileListResult fileListResult) {
        onFileListLoaded(fileListResult);
    }
}
