/*
 * Reads two coin balances from the app's key-value data center, one from the wallet provider and
 * one from the payment provider, and reports them together through a single callback. Each balance
 * is wrapped in an Observable that registers a one-shot observer on its provider key and then
 * performs a synchronous read. The observer's value, not the read, is what gets emitted.
 * getBalanceInfo zips the two, so the callback runs only after both have produced a value.
 */
package com.nd.android.store.businiss;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

/**
 * 钱包余额管理类。
 */
public class BalanceManager {

    public static final String TAG = BalanceManager.class.getName();
    /**
     * Eagerly created singleton that keeps no per-call state, so every getBalanceInfo call builds
     * fresh observables.
     */
    private static BalanceManager ourInstance = new BalanceManager();

    private BalanceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Emits the first value the wallet provider reports for "emoneybalance" and never completes.
     * If the provider is missing nothing is emitted, so a zip that includes this source never
     * fires.
     */
    private Observable<Integer> getEmoneyObservable() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                IKvDataProvider providerPhone = AppFactory.instance().getDataCenter().getKvProvider(
                        "com.nd.sdp.component.wallet:coin");
                if (providerPhone != null) {
                    providerPhone.addObserver("emoneybalance", new IKvDataObserver() {
                        @Override
                        public void onChange(KvDataProviderBase provider, final String key, final String newValue) {
                            Logger.i(TAG, "代币余额为：" + newValue);
                            try {
                                // Integer.valueOf throws NumberFormatException for null as well as
                                // for text like "12.5", so both become a balance of 0.
                                subscriber.onNext(Integer.valueOf(newValue));
                            } catch (NumberFormatException e) {
                                subscriber.onNext(0);
                                e.printStackTrace();
                            }
                            // Removing the observer after the first notification keeps later
                            // changes from emitting again into the same subscriber.
                            providerPhone.removeObserver(this);
                        }
                    });
                    // The read result is only logged; the value emitted downstream comes from the
                    // observer registered above.
                    Integer memberNo = providerPhone.getInt("emoneybalance");
                    Logger.i(TAG, "同步-代币余额为：" + memberNo);
                }
            }
        });
    }

    /**
     * Same one-shot pattern as the coin observable, but on the payment provider's "CHANNEL_GOLD"
     * key, with a string read after registration.
     */
    private Observable<Integer> getGoldObservable() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                IKvDataProvider providerPhone = AppFactory.instance().getDataCenter().getKvProvider(
                        "com.nd.sdp.component.payment:coin");
                if (providerPhone != null) {
                    providerPhone.addObserver("CHANNEL_GOLD", new IKvDataObserver() {
                        @Override
                        public void onChange(KvDataProviderBase provider, final String key, final String newValue) {
                            Logger.i(TAG, "金币余额为：" + newValue);

                            try {
                                subscriber.onNext(Integer.valueOf(newValue));
                            } catch (NumberFormatException e) {
                                subscriber.onNext(0);
                                e.printStackTrace();
                            }
                            providerPhone.removeObserver(this);
                        }
                    });
                    String memberNo = providerPhone.getString("CHANNEL_GOLD");
                    Logger.i(TAG, "同步-金币余额为：" + memberNo);
                }
            }
        });
    }


    public static BalanceManager getInstance() {
        return ourInstance;
    }

    public void getBalanceInfo(final BalanceCallBack balanceCallBack) {
        // zip pairs the first emission of each source: coin "30" and gold "abc" reach the callback
        // as (30, 0). The function's null return is discarded, since subscribe() is called with no
        // handler.
        Observable.zip(getEmoneyObservable(), getGoldObservable(), new Func2<Integer, Integer, Object>() {
            @Override
            public Object call(Integer emoneyBalance, Integer goldBalance) {
                balanceCallBack.onGetbalance(emoneyBalance, goldBalance);
                return null;
            }
        }).subscribe();
    }

    public interface BalanceCallBack {
        void onGetbalance(int emoneyBalance, int goldBalance);
    }
}
