/*
 * Waits on the platter's upload-completion stream during GroupVerificationPresenter.submit.
 * Progress items are ignored. When the stream completes, it clears uploadSubscription, collects
 * the dentry id of each image tile on the platter and starts the join request with the current
 * input text. An error clears the same field, logs, hides the progress dialog and shows the error,
 * so no join request is sent.
 */
package com.nd.module_im.group.verification.join;

import com.nd.module_im.group.verification.platter.VerificationImageTile;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.PlatterUtils;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class UploadCompletedSubscriber extends Subscriber<UploadProgress>{

    final List dentryIds;
    final GroupVerificationPresenter presenter;

    UploadCompletedSubscriber(GroupVerificationPresenter presenter, List dentryIds) {
        this.presenter = presenter;
        this.dentryIds = dentryIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onProgress(UploadProgress progress) {

    }

    @Override
    public void onCompleted() {
        // Cleared before joinGroup runs, so the presenter is no longer marked busy in the upload
        // stage.
        if (presenter.uploadSubscription != null){
            presenter.uploadSubscription.unsubscribe();
            presenter.uploadSubscription = null;
        }

        if (presenter.view != null) {
            List<BaseTile> imageTiles = PlatterUtils.getExistedTiles(presenter.view.getPlatter().getAllTiles(), VerificationImageTile.class);
            // With no image tiles, null is passed rather than an empty list. For example, two
            // image tiles give a list of two dentry ids in platter order.
            if (imageTiles != null && imageTiles.size() > 0) {
                for (BaseTile tile : imageTiles) {
                    if (tile instanceof VerificationImageTile) {
                        dentryIds.add(((VerificationImageTile) tile).getDentryID());
                    }
                }
                presenter.joinGroup(presenter.view.getInputText(), dentryIds);
            } else {
                presenter.joinGroup(presenter.view.getInputText(), null);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.uploadSubscription != null) {
            presenter.uploadSubscription.unsubscribe();
            presenter.uploadSubscription = null;
        }
        TransportLogUtils.printInvokeStacks();
        e.printStackTrace();
        if (presenter.view != null) {
            presenter.view.dismissProgressDialog();
            presenter.view.showError(e);
        }
    }

    @Override
    public void onNext(UploadProgress uploadProgress) {
        onProgress(uploadProgress);
    }
}
