/*
 * Receives the Boolean from the album load. Every result dismisses the loading indicator, and only
 * a true result binds the activity's catalog id and album to the works adapter. Completion and
 * errors trigger no action here.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 处理相册加载结果：结束加载状态，结果为true时刷新列表
 */
class RefreshSubscriber extends Subscriber {
    final CloudalbumBusinessPhotoListActivity activity;

    RefreshSubscriber(CloudalbumBusinessPhotoListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object refreshResult) {
        // The cast assumes the source emits only Boolean values.
        onRefreshResult((Boolean) refreshResult);
    }

    public void onRefreshResult(Boolean refreshResult) {
        this.activity.dismissLoading();
        // A false result, which the network load path emits, leaves the adapter unbound.
        if (refreshResult.booleanValue())
            this.activity.worksAdapter.bindAlbum(this.activity.catalogId, this.activity.album);
    }
}
