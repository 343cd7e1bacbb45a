/*
 * Moves the dentries listed in ids from the source folder to the target folder, but first refuses
 * the move when the target already holds a child with the same other name as the given dentry. On
 * success the given dentry is emitted; any exception, including the duplicate-name one built from
 * a string resource, goes to onError, and onCompleted follows in the finally block.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

final class MoveDentryOnSubscribe implements Observable.OnSubscribe<NetDiskDentry> {

    final NetDiskPresenter presenter;
    final UUID targetFolderId;
    final NetDiskDentry dentry;
    final UUID sourceFolderId;
    final ArrayList ids;

    MoveDentryOnSubscribe(NetDiskPresenter presenter, UUID targetFolderId, NetDiskDentry dentry,
                          UUID sourceFolderId, ArrayList ids) {
        this.presenter = presenter;
        this.targetFolderId = targetFolderId;
        this.dentry = dentry;
        this.sourceFolderId = sourceFolderId;
        this.ids = ids;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber subscriber) {
        try {
            boolean exists = false;
            // The scan visits every child without stopping at the first match, and only the given
            // dentry's name is compared, not the name of each id in ids.
            for (NetDiskDentry wrapper : presenter.sdk.getDentryService().getChildren(targetFolderId, null)) {
                if (wrapper.getOtherName().equals(dentry.getOtherName())) {
                    exists = true;
                }
            }

            if (exists) {
                throw new Exception(presenter.context.getString(R.string.netdisk_target_folder_already_contain_the_same_name_file));
            }

            presenter.sdk.getDentryService().moveDentries(sourceFolderId, targetFolderId, ids);
            subscriber.onNext(dentry);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);

        } finally {
            subscriber.onCompleted();
        }
    }
}
