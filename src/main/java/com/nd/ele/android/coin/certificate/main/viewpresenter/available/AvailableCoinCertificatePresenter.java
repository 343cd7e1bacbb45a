/*
 * Loads the certificate list for one object and hands it to the view, which receives this
 * presenter through setPresenter during construction. start() runs the load: when both the object
 * id and type are non-empty it shows the loading indicator and fetches through the remote data
 * source on the io scheduler. Results or errors arrive on the Android main thread, and both paths
 * hide the loading indicator first. Otherwise it shows the empty indicator and makes no request.
 * Each request is kept in a CompositeSubscription that unSubscribe() clears.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.available;

import android.text.TextUtils;

import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenterInstance;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AvailableCoinCertificatePresenter extends BasePresenterInstance implements AvailableCoinCertificateContract.Presenter {

    private String mObjectId;
    private String mObjectType;

    private final AvailableCoinCertificateContract.View mView;
    private CompositeSubscription mSubscriptions;

    public AvailableCoinCertificatePresenter(AvailableCoinCertificateContract.View view, String objectId, String objectType) {
        // Runs BasePresenterInstance's constructor, which injects the remote data source that
        // getRemoteDataSource() returns later.
        super();
        mView = view;
        mObjectId = objectId;
        mObjectType = objectType;
        mSubscriptions = new CompositeSubscription();
        // Called last, so any call the view makes back into this presenter sees every field
        // already set.
        mView.setPresenter(this);
    }

    /**
     * 查询品迹币勋章
     */
    private void getObjectCoinCertificateList() {
        // TextUtils.isEmpty treats null and "" alike, so an id of "42" with a null type goes to
        // the empty indicator.
        if (!TextUtils.isEmpty(mObjectId) && !TextUtils.isEmpty(mObjectType)) {
            mView.setLoadingIndicator(true);
            Subscription subscription =
                    getRemoteDataSource()
                            .getObjectCoinCertificateList(mObjectType, mObjectId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<UserCoinCertificate>>() {
                                @Override
                                public void call(List<UserCoinCertificate> coinCertificateList) {
                                    mView.setLoadingIndicator(false);
                                    mView.showCoinCertificate(coinCertificateList);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    mView.setLoadingIndicator(false);
                                    // Passes the message through unchanged, so the view gets null
                                    // when the throwable has none.
                                    mView.showErrorIndicator(throwable.getMessage());
                                }
                            });
            // Tracking the subscription lets unSubscribe() cancel a request that is still pending.
            mSubscriptions.add(subscription);
        } else {
            mView.showEmptyIndicator();
        }

    }

    @Override
    public void start() {
        getObjectCoinCertificateList();
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes the held subscriptions but leaves the composite usable, so a later
        // start() can add new ones.
        mSubscriptions.clear();
    }
}
