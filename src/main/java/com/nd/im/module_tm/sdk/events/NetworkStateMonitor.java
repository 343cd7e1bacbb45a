/*
 * Exposes connectivity changes as an RxJava stream of SwitchState ON and OFF values.
 * observeNetworkState listens for CONNECTIVITY_ACTION broadcasts through createIntentObservable,
 * which wraps BroadcastOnSubscribe, and for each broadcast asks NetWorkUtils whether a network is
 * available. The receiver is registered when a subscriber subscribes and is unregistered when that
 * subscriber unsubscribes.
 */
package com.nd.im.module_tm.sdk.events;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.im.module_tm.sdk.model.SwitchState;
import com.nd.im.module_tm.sdk.util.LogUtils2;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public final class NetworkStateMonitor {

    private static final String TAG = NetworkStateMonitor.class.getSimpleName();

    private NetworkStateMonitor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Observable<SwitchState> observeNetworkState(Context context) {
        final Context appContext = context.getApplicationContext();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The Intent's extras are ignored and availability is checked again on each broadcast;
        // nothing filters repeats, so two broadcasts in a row can both emit ON.
        return createIntentObservable(appContext, networkFilter)
                .flatMap(new Func1<Intent, Observable<SwitchState>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<SwitchState> call(Intent intent) {
                        return Observable.create(new Observable.OnSubscribe<SwitchState>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Subscriber<? super SwitchState> subscriber) {
                                // The state is read when the broadcast arrives, on the thread that
                                // delivers it, and each inner Observable emits exactly one value.
                                if (NetWorkUtils.isNetworkAvaiable(appContext)) {
                                    LogUtils2.debug(TAG, "emit network on.");
                                    subscriber.onNext(SwitchState.ON);
                                } else {
                                    LogUtils2.debug(TAG, "emit network off.");
                                    subscriber.onNext(SwitchState.OFF);
                                }
                            }
                        });
                    }
                });
    }

    public static Observable<Intent> createIntentObservable(Context context, IntentFilter intentFilter) {
        // Passing null for both permission and handler accepts broadcasts from any sender and
        // delivers them on the main thread.
        return Observable.create(new BroadcastOnSubscribe(context.getApplicationContext(), intentFilter, null, null));
    }
}
