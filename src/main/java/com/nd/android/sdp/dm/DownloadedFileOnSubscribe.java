/*
 * Emits the file that the download manager reports for one key, then completes, each time the
 * observable is subscribed. The manager, context and key are captured once at construction and
 * read again on every subscription.
 */
package com.nd.android.sdp.dm;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class DownloadedFileOnSubscribe implements Observable.OnSubscribe {
    final DownloadManager manager;
    final Context context;
    final String key;

    DownloadedFileOnSubscribe(DownloadManager manager, Context context, String key) {
        this.manager = manager;
        this.context = context;
        this.key = key;
        // This branch never runs, since Boolean.FALSE unboxes to false; it only leaves a reference
        // to Hack in the code.
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    public void emitDownloadedFile(Subscriber<? super File> subscriber) {
        // Whatever getDownloadedFile returns, null included, is passed to onNext unchanged;
        // nothing here catches an exception from it.
        subscriber.onNext(this.manager.getDownloadedFile(this.context, this.key));
        subscriber.onCompleted();
    }

    @Override
    public void call(Object value) {
        this.emitDownloadedFile((Subscriber)value);
    }
}
