/*
 * Drives the official-account search and recommendation screen. Search calls pass through a
 * PublishSubject debounced by 500 ms, so only the last request in a burst reaches doSearch via
 * SearchRequestAction. Recommendations load directly. Each load fetches on the io scheduler and
 * reports on the main thread to a result subscriber that updates the view. All subscriptions are
 * gathered in one CompositeSubscription, and destroy cancels them and removes the
 * FollowStatusObserver registered at construction.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.module_im.psp.ui.presenter.IPspSearchPresenter;
import com.nd.module_im.psp.ui.view.IPspSearchView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 公共帐号介绍、搜索创建的Presenter
 *
 */
public class PspSearchPresenter implements IPspSearchPresenter {
    //页面View
    IPspSearchView view;
    /**
     * The latest search; doSearch overwrites it, while older searches stay in subscriptions until
     * destroy.
     */
    private Subscription searchSubscription;
    private Observable<ResultGetPspInfoList> searchObservable;

    /**
     * Source of search requests. The constructor subscribes to it, so requests sent after destroy
     * go nowhere.
     */
    private final PublishSubject<SearchRequest> requestSubject = PublishSubject.create();
    /**
     * Holds the request pipeline and every search and recommendation load; unsubscribing it in
     * destroy stops them all.
     */
    CompositeSubscription subscriptions;
    private Subscription recommendSubscription;
    private Observable<ResultGetRecommendPspList> recommendObservable;
    private IOAStatusObserver statusObserver;

    public PspSearchPresenter(IPspSearchView v) {
        this.view = v;
        subscriptions = new CompositeSubscription();
        // Example: typing "a", "ab" and "abc" within 500 ms of each other yields one search, for
        // "abc", 500 ms after the last key.
        Subscription subscription = requestSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(new SearchRequestAction(this), new SearchErrorAction(this));
        subscriptions.add(subscription);
        registerStatusObserver();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {
        OAObserverManager.getInstance().removeOAStatusObserver(statusObserver);
        statusObserver = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadRecommendList(int pageIndex, int pageSize, boolean refresh) {

        // Unlike search, recommendation loads are not debounced; each call starts a new load while
        // earlier ones keep running.
        recommendObservable = Observable.create(new RecommendOnSubscribe(this, pageIndex, pageSize));

        recommendSubscription = recommendObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecommendResultSubscriber(this, refresh));

        subscriptions.add(recommendSubscription);
    }

    @Override
    public void search(String keyword, int pageIndex, int pageSize, boolean refresh) {

        // Only queues the request; the load itself starts after the debounce window.
        requestSubject.onNext(new SearchRequest(keyword, pageIndex, pageSize, refresh));
    }

    private void registerStatusObserver() {
        statusObserver = new FollowStatusObserver(this);
        OAObserverManager.getInstance().addOAStatusObserver(statusObserver);
    }

    final Subscription doSearch(SearchRequest request) {
        searchObservable = Observable.create(new SearchOnSubscribe(this, request));
        searchSubscription = searchObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchResultSubscriber(this, request));

        // Returned so SearchRequestAction can add it to subscriptions.
        return searchSubscription;
    }

    //搜索请求信息
    static class SearchRequest {
        public SearchRequest(String keyword, int pageIndex, int pageSize, boolean refresh) {
            this.keyword = keyword;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.refresh = refresh;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String keyword;
        /**
         * The paging values go unchanged to the search call, and refresh is handed to the view
         * with the result.
         */
        public int pageIndex, pageSize;
        public boolean refresh;
    }
}
