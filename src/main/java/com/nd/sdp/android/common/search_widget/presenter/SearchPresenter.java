/*
 * Presenter for the search portal: it holds a non-null SearchPortal, a PortalView set by
 * attachView and one CompositeSubscription that collects every Rx subscription it starts.
 * attachContext asks the portal to remove history and reacts with ReloadAction or ViewErrorAction.
 * refresh runs a pipeline over the portal that switches between the main thread and the io
 * scheduler before delivering to SearchResultSubscriber. release unsubscribes everything at once.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.util.SchedulerTransformer;
import com.nd.sdp.android.common.search_widget.util.SearchConfig;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 搜索Portal的Presenter类
 */
public class SearchPresenter implements SearchPortalContract {
    SearchPortalContract.PortalView view;

    private CompositeSubscription subscriptions = new CompositeSubscription();
    SearchPortal searchPortal;

    public SearchPresenter(SearchPortal searchPortal) {
        this.searchPortal = ParamUtils.checkNotNull(searchPortal, "searchPortal == null");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void release() {
        // Once a CompositeSubscription is unsubscribed, any subscription added to it later is
        // unsubscribed as soon as it is added.
        subscriptions.unsubscribe();
    }

    @Override
    public void attachContext(Context context) {

        subscriptions.add(searchPortal.removeHistory(context, SearchConfig.get())
                .subscribe(new ReloadAction(this), new ViewErrorAction(this)));
    }

    @Override
    public void attachView(BasePresenter2.BaseView2 view) {
      ParamUtils.checkNotNull(view, "view == null");
      // checkInstanceOf rejects any other BaseView2 type with the given message, and the cast
      // relies on that check.
      this.view = (SearchPortalContract.PortalView) ParamUtils.checkInstanceOf(view,
              SearchPortalContract.PortalView.class, "view type error");
    }

    @Override
    public void refresh() {
        ParamUtils.checkNotNull(searchPortal, "searchPortal == null");
        // ShowPortalAction runs on the Android main thread, while SearchPortalFunc and the filters
        // and map after it run on Schedulers.io. Each call adds another subscription that stays
        // until release.
        subscriptions.add(Observable.just(searchPortal)
                .filter(new NonNullPortalFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ShowPortalAction(this))
                .observeOn(Schedulers.io())
                .flatMap(new SearchPortalFunc(this))
                .filter(new ReadyGroupFilter(this))
                .filter(new NonNullGroupFilter(this))
                .map(new ItemsExtractor(this))
                .filter(new NonEmptyListFilter(this))
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new SearchResultSubscriber(this)));
    }
}
