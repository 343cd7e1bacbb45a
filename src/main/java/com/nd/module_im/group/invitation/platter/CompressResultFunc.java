/*
 * Connects video compression to the upload chain. It takes the transcoder's Boolean result, lets
 * the tile switch to the compressed file, then returns the cover upload followed by the video
 * upload.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class CompressResultFunc implements Func1 {
    final InvitationVideoTile tile;

    CompressResultFunc(InvitationVideoTile tile){
        this.tile = tile;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object input) {
        return uploadAfterCompress((Boolean) input);
    }

    public Observable<UploadProgress> uploadAfterCompress(Boolean result){
        tile.applyCompressed(result);
        // concat subscribes to uploadOriginal only after the cover upload completes, so the cover
        // always finishes first.
        return Observable.concat(tile.getPreviewUploadObservable(), tile.uploadOriginal());
    }
}
