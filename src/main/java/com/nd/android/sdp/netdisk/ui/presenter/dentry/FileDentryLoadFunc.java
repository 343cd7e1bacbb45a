/*
 * Maps a local file path to a deferred lookup: for each path it returns an Observable that, when
 * subscribed, runs FileDentryOnSubscribe with this function's presenter and parent dentry, which
 * suits a flatMap over file paths.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import android.util.Pair;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

/**
 * 加载文件 Dentry
 */
final class FileDentryLoadFunc implements Func1<String, Observable<Pair<String, NetDiskDentry>>> {

    final NetDiskDentry dentry;

    final NetDiskPresenter presenter;

    FileDentryLoadFunc(NetDiskPresenter presenter, NetDiskDentry dentry) {
        this.presenter = presenter;
        this.dentry = dentry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<String, NetDiskDentry>> call(String filePath) {
        return Observable.create(new FileDentryOnSubscribe(this, filePath));
    }
}
