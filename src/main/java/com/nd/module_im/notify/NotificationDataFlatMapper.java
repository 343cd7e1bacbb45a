/*
 * switchMap step that asks each NotificationDataSource to load its notification arguments with the
 * application context. Because switchMap is used, a newer data source unsubscribes from a load
 * still running for an earlier one.
 */
package com.nd.module_im.notify;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class NotificationDataFlatMapper implements Func1 {

    final MessageNotifier owner;

    final Context context;

    NotificationDataFlatMapper(MessageNotifier owner, Context context) {
        this.owner = owner;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<ArrayMap<String, Object>> fetchData(NotificationDataSource dataSource) {
        // dataSource is never null here, because NonNullFilter runs before this step.
        return dataSource.load(this.context);
    }

    @Override
    public Object call(Object o) {
        return this.fetchData((NotificationDataSource)o);
    }
}
