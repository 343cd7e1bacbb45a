/*
 * Renames a dentry through the dentry service, emits the returned dentry, and then renames the
 * matching downloaded local file if one exists. Both the old and the new local paths come from
 * LocalFileUtil.getPath with the parent id and the renamed dentry, so they follow the same naming
 * rule.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

/**
 * 重命名一个 Dentry，并同步重命名已下载的本地文件
 */
final class RenameDentryOnSubscribe implements Observable.OnSubscribe<NetDiskDentry> {

    final NetDiskPresenter presenter;
    final UUID parentId;
    final String newName;// name
    final String oldName;// otherName

    RenameDentryOnSubscribe(NetDiskPresenter presenter, UUID parentId, String name, String otherName) {
        this.presenter = presenter;
        this.parentId = parentId;
        this.newName = name;
        this.oldName = otherName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber subscriber) {
        try {
            NetDiskDentry renamedDentry = presenter.sdk.getDentryService().renameDentry(parentId, newName);

            // The renamed dentry supplies only its extension and id here; the name part of the
            // path comes from oldName.
            File oldFile = presenter.localFileUtil.getPath(parentId.toString(), oldName, renamedDentry);

            subscriber.onNext(renamedDentry);

            if (oldFile.exists()) {
                oldFile.renameTo(presenter.localFileUtil.getPath(parentId.toString(), newName, renamedDentry));
            }

        } catch (DaoException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            subscriber.onCompleted();
        }
    }
}
