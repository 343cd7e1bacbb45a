/*
 * Loads pages of the user's coin certificates with one fixed status from the remote data source
 * and hands each page to the view. start resets paging and fetches the first page, which replaces
 * the view's list and records the server's total; onLoadingMore then fetches later pages while the
 * list position is still below that total. mPageNo and mTotalCount are shared between the first
 * load and paging, so start should run before any load-more. Every request runs on the io
 * scheduler, delivers on the Android main thread, and is held in one composite so that unSubscribe
 * can cancel whatever is still pending.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my.base;

import android.support.annotation.NonNull;

import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenterInstance;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的/可用学币证明
 */
public class BaseCoinCertificatePresenter extends BasePresenterInstance implements BaseCoinCertificateContract.Presenter {

    private final BaseCoinCertificateContract.View    mView;
    /***
     * 总数
     */
    private int                                       mTotalCount;

    /***
     * 前一次查询我的学币证明的页码
     */
    private int                                       mPageNo;

    /**
     * 学币证明状态
     */
    private int                                       mCoinCertificateStatus;

    private CompositeSubscription                     mSubscriptions;

    /**
     * The status given here is sent with every request, so one presenter serves one status for its
     * whole life; the view is given this presenter straight away.
     */
    public BaseCoinCertificatePresenter(@NonNull BaseCoinCertificateContract.View view ,int coinCertificateStatus) {
        mView = view;
        mCoinCertificateStatus = coinCertificateStatus;
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void onLoadingMore(int position) {
        // Until a first load succeeds mTotalCount is 0, so every call only hides the indicator.
        // With a total of 25, position 20 fetches the next page and position 25 stops paging.
        if (position < mTotalCount) {
            // The page number is advanced before the request and is rolled back if the request
            // fails, so a failed page is requested again on the next scroll.
            mPageNo ++;
            getMoreCoinCertificate(mPageNo);
        } else {
            mView.setLoadingMoreIndicator(false);
        }
    }

    @Override
    public void start() {
        // getCoinCertificate always asks for page 0, so resetting mPageNo here makes the next
        // load-more ask for page 1.
        mPageNo = 0;
        getCoinCertificate();
    }

    /***
     * 获取我的学币证明
     */
    private void getCoinCertificate() {
        mView.setLoadingIndicator(true);
        Subscription subscription = getRemoteDataSource()
                .getMyCoinCertificate(mCoinCertificateStatus, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyCoinCertificate>() {
                    @Override
                    public void call(MyCoinCertificate coinCertificate) {
                        mView.setLoadingIndicator(false);
                        // A null result keeps the previous total but is still passed to the view
                        // below.
                        if (coinCertificate!=null) {
                            mTotalCount = coinCertificate.getTotal();
                        }
                        // The list is cleared before the new page is shown so a restart replaces
                        // the old rows; the empty check runs only after the page is added.
                        mView.clearAdapterData();
                        mView.showCoinCertificate(coinCertificate);
                        boolean isEmpty = mView.isListEmpty();
                        mView.setEmptyIndicator(isEmpty);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /***
     * 获取更多的我的学币证明
     */
    private void getMoreCoinCertificate(final int pageNo) {
        mView.setLoadingMoreIndicator(true);
        Subscription subscription = getRemoteDataSource()
                .getMyCoinCertificate(mCoinCertificateStatus, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyCoinCertificate>() {
                    @Override
                    public void call(MyCoinCertificate coinCertificate) {
                        mView.setLoadingMoreIndicator(false);
                        // This path neither clears the list nor changes the total, so later pages
                        // are appended.
                        mView.showCoinCertificate(coinCertificate);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The counter is set from the page this request used rather than
                        // decremented, so the next attempt asks for that same page.
                        mPageNo = pageNo - 1;
                        mView.setLoadingMoreIndicator(false);
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe(){
        // clear unsubscribes the pending requests but leaves the composite usable, so start can
        // add new requests afterwards.
        mSubscriptions.clear();

    }
}
