/*
 * Checks each path and dentry pair from FileDentryOnSubscribe; when no dentry came back or its id
 * string is empty, it queues an upload of the local file into the parent dentry held here. The
 * pair's dentry, possibly null, is passed on in every case.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 校验加载文件 Dentry，未找到时上传该文件
 */
final class MissingDentryCheckFunc implements Func1<Pair<String, NetDiskDentry>, NetDiskDentry> {

    final NetDiskDentry dentry;
    final NetDiskPresenter presenter;

    MissingDentryCheckFunc(NetDiskPresenter presenter, NetDiskDentry dentry) {
        this.presenter = presenter;
        this.dentry = dentry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public NetDiskDentry call(Pair<String, NetDiskDentry> pair) {
        if (pair.second == null || TextUtils.isEmpty(pair.second.getDentryId().toString())) {

            presenter.sdk.getTransmitManager().addUploadTask(dentry, pair.first);
        }
        return pair.second;
    }
}
