/*
 * Looks up download records for several keys on each subscription and emits the map the manager
 * returns as a single item, then completes. As with the single-key lookup, IllegalAccessException
 * and InstantiationException from the manager are printed and sent as onError.
 */
package com.nd.android.sdp.dm;

import android.content.Context;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

class GetDownloadInfosOnSubscribe implements Observable.OnSubscribe {
    final DownloadManager manager;
    final Context context;
    final Class infoClass;
    /**
     * Only the array reference is stored, so changing its elements after construction changes what
     * a later subscription looks up.
     */
    final String[] keys;

    GetDownloadInfosOnSubscribe(DownloadManager manager, Context context, Class infoClass, String[] keys) {
        this.manager = manager;
        this.context = context;
        this.infoClass = infoClass;
        this.keys = keys;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void emitDownloadInfos(Subscriber<? super Map<String, IDownloadInfo>> subscriber) {
        try {
            // The whole map is one onNext item. An empty keys array still reaches the manager, and
            // whatever it returns is emitted.
            subscriber.onNext(this.manager.getDownloadInfos(this.context, this.infoClass, this.keys));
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
        this.emitDownloadInfos((Subscriber)value);
    }
}
