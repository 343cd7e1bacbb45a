/*
 * Sends the request to use a coin certificate and reports the outcome. useCoinCertificate builds
 * the body from the config, runs the remote call on the io scheduler and delivers results on the
 * main thread. On success it notifies the optional callback, triggers an app-wide success event
 * carrying the object type and closes the view. On error it notifies the callback, triggers an
 * error event carrying the throwable, shows the message and closes the view. Every request
 * subscription is kept in one composite so unSubscribe can cancel them together.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.use;

import com.nd.ele.android.coin.certificate.data.model.body.UseCoinCertificateBody;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.helper.CoinCertificateCallbackHelper;
import com.nd.ele.android.coin.certificate.main.provider.UseCoinCertificateCallback;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenterInstance;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>Title:UseConfirmPresenter </p>
 */

public class UseConfirmPresenter extends BasePresenterInstance implements UseConfirmContract.Presenter {

    private final UseConfirmContract.View mView;
    private CoinCertificateConfig mCoinCertificateConfig;

    private CompositeSubscription mSubscriptions;
    /**
     * Looked up once from the config in the constructor; it may be null, so every use is guarded.
     */
    private UseCoinCertificateCallback mUseCoinCertificateCallback;

    public UseConfirmPresenter(UseConfirmContract.View view, CoinCertificateConfig coinCertificateConfig) {
        mView = view;
        mCoinCertificateConfig = coinCertificateConfig;
        mSubscriptions = new CompositeSubscription();
        // Registers with the view right away, which is how the view gets its presenter reference.
        mView.setPresenter(this);
        mUseCoinCertificateCallback = CoinCertificateCallbackHelper.getUseCoinCertificateCallback(mCoinCertificateConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void triggerUseErrorEvent(Throwable throwable) {
        // 使用代金券失败
        MapScriptable mapScriptable = new MapScriptable();
        // The throwable itself goes into the event payload under this key so event listeners can
        // inspect the failure.
        mapScriptable.put("ele.coin.certificate.KEY_USE_ERROR_THROW", throwable);
        AppFactory
                .instance()
                .triggerEvent(AppContextUtil.getContext(),
                        "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR",
                        mapScriptable);

    }

    private void triggerUseSuccessEvent() {
        // 使用代金券成功
        MapScriptable mapScriptable = new MapScriptable();
        // Only the object type is sent with the success event.
        mapScriptable.put("ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE", mCoinCertificateConfig.getObjectType());
        AppFactory
                .instance()
                .triggerEvent(AppContextUtil.getContext(),
                        "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS",
                        mapScriptable);
    }

    @Override
    public void start() {

    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes everything held but leaves the composite usable, so later requests
        // can still be added.
        mSubscriptions.clear();
    }

    @Override
    public void useCoinCertificate(String certificateId) {
        // Object name, id and type come from the config; the certificate id is passed separately
        // as part of the call.
        UseCoinCertificateBody body = new UseCoinCertificateBody(mCoinCertificateConfig.getObjectName(), mCoinCertificateConfig.getObjectId(), mCoinCertificateConfig.getObjectType());
        Subscription subscription = getRemoteDataSource().useCoinCertificateStatus(certificateId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(String s) {
                        // External callback runs before the event and before the view is closed.
                        if (mUseCoinCertificateCallback != null) {
                            mUseCoinCertificateCallback.onSuccess(mCoinCertificateConfig);
                        }
                        triggerUseSuccessEvent();
                        mView.dismissDialog();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        if (mUseCoinCertificateCallback != null) {
                            mUseCoinCertificateCallback.onError(throwable);
                        }
                        triggerUseErrorEvent(throwable);
                        // The message may be null when the throwable has none; it is passed on as
                        // is.
                        mView.showErrorIndicator(throwable.getMessage());
                        mView.dismissDialog();
                    }
                });
        // Stored so that unSubscribe can cancel the call when the view stops.
        mSubscriptions.add(subscription);
    }
}
