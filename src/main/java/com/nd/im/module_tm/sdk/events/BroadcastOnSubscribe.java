/*
 * Turns Android broadcasts that match an IntentFilter into an RxJava Observable of Intents. Each
 * subscription creates its own receiver, which forwards every Intent to that subscriber, and
 * attaches an unsubscribe action that unregisters it, so each receiver is registered only while
 * its subscription is active. Registration uses the application context, with the given permission
 * and handler.
 */
package com.nd.im.module_tm.sdk.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.nd.im.module_tm.sdk.util.LogUtils2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class BroadcastOnSubscribe implements Observable.OnSubscribe<Intent> {

    private static final String TAG = BroadcastOnSubscribe.class.getSimpleName();

    private final Context appContext;
    private final IntentFilter intentFilter;
    private final String broadcastPermission;
    private final Handler schedulerHandler;

    public BroadcastOnSubscribe(Context context, IntentFilter intentFilter, String broadcastPermission, Handler schedulerHandler) {
        // Holding the application context keeps an Activity from being retained while a receiver
        // stays registered.
        this.appContext = context.getApplicationContext();
        this.intentFilter = intentFilter;
        this.broadcastPermission = broadcastPermission;
        this.schedulerHandler = schedulerHandler;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(final Subscriber<? super Intent> subscriber) {

        final BroadcastReceiver receiver = new BroadcastReceiver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                subscriber.onNext(intent);
            }
        };

        // The cleanup action is attached before registering, so unsubscribing always unregisters
        // this receiver. Because nothing calls onCompleted or onError, the stream only ends when
        // the subscriber unsubscribes.
        subscriber.add(Subscriptions.create(new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                LogUtils2.debug(TAG, "BroadcastReceiver " + receiver.toString() + " unregister.");
                appContext.unregisterReceiver(receiver);
            }
        }));

        LogUtils2.debug(TAG, "BroadcastReceiver " + receiver.toString() + " register.");
        // A null handler makes onReceive run on the main thread, and a null permission accepts the
        // broadcast from any sender.
        appContext.registerReceiver(receiver, intentFilter, broadcastPermission, schedulerHandler);
    }
}
