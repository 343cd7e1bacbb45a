/*
 * Final onNext step of the notification pipeline. It runs on the main thread after observeOn and
 * forwards each argument map, already carrying the unread count, to
 * MessageNotifier.showNotification with the application context given at subscription.
 */
package com.nd.module_im.notify;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class NotificationShowAction implements Action1 {

    final MessageNotifier owner;

    final Context context;

    NotificationShowAction(MessageNotifier owner, Context context) {
        this.owner = owner;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void show(ArrayMap<String, Object> argsMap) {
        this.owner.showNotification(argsMap, this.context);
    }

    @Override
    public void call(Object o) {
        this.show((ArrayMap<String, Object>)o);
    }
}
