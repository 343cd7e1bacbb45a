/*
 * Looks up one download record by key on each subscription and emits it as a (found, info) pair,
 * then completes. The record class is passed on to the manager, whose lookup can throw
 * IllegalAccessException or InstantiationException. Either one is printed and forwarded as
 * onError, in place of the value and the completion.
 */
package com.nd.android.sdp.dm;

import android.content.Context;
import android.util.Pair;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class GetDownloadInfoOnSubscribe implements Observable.OnSubscribe {
    final DownloadManager manager;
    final Context context;
    final Class infoClass;
    final String key;

    GetDownloadInfoOnSubscribe(DownloadManager manager, Context context, Class infoClass, String key) {
        this.manager = manager;
        this.context = context;
        this.infoClass = infoClass;
        this.key = key;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    public void emitDownloadInfo(Subscriber<? super Pair<Boolean, IDownloadInfo>> subscriber) {
        try {
            IDownloadInfo downloadInfo = this.manager.getDownloadInfo(this.context, this.infoClass, this.key);
            // A missing record gives (false, null) rather than an error, so subscribers check
            // first before they use second.
            subscriber.onNext(Pair.create(Boolean.valueOf(downloadInfo != null), downloadInfo));
            subscriber.onCompleted();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } catch (InstantiationException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    @Override
    public void call(Object value) {
        this.emitDownloadInfo((Subscriber)value);
    }
}
