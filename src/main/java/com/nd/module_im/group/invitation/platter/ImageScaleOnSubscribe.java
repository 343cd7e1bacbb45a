/*
 * Performs the scaling step that runs before an image upload. When subscribed, it writes a scaled
 * copy of the tile's picture to dstPath and points the tile's folder at the image directory if
 * that copy now exists. It then emits one progress item and completes.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.module_im.group.invitation.InvitationFileUtils;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class ImageScaleOnSubscribe implements Observable.OnSubscribe {
    final InvitationImageTile tile;
    final String dstPath;
    ImageScaleOnSubscribe(InvitationImageTile tile,String dstPath){
        this.tile = tile;
        this.dstPath = dstPath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object _subscriber) {
        Subscriber<? super UploadProgress> subscriber = (Subscriber<? super UploadProgress>) _subscriber;
        UploadProgress progressInfo = new UploadProgress();
        // Progress is -1 and the item is emitted whether or not scaling succeeded.
        progressInfo.setProgress(-1);

        try {

            Utils.scaleImage(tile.getContext(), tile.getPath(), dstPath);

            // The folder is only updated when the scaled file is really on disk.
            if(new File(dstPath).exists()){
                tile.mFolderName = InvitationFileUtils.getImageDirPath(tile.getContext());
            }

        } catch (Exception e) {
            // A scaling failure is swallowed, so the stream still completes and the concatenated
            // base upload still runs.
            e.printStackTrace();
        }

        subscriber.onNext(progressInfo);
        subscriber.onCompleted();
    }
}
