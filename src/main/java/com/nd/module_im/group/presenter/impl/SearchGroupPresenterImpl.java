/*
 * Runs server-side group searches and recommended-group fetches and passes the results to
 * ISearchGroupView. A new search (append false) is pushed into a PublishSubject debounced by 500
 * ms, so a burst of keystrokes becomes one request. A paging search (append true) starts at once.
 * Each search or recommend call cancels the previous one of the same kind, so a stale reply cannot
 * overwrite a newer one. All subscriptions go into compositeSubscription, which release
 * unsubscribes and sets to null.
 */
package com.nd.module_im.group.presenter.impl;

import android.util.Log;

import com.nd.module_im.group.presenter.ISearchGroupPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SearchGroupPresenterImpl implements ISearchGroupPresenter {

    /**
     * Only non-append searches pass through here; paging requests skip it.
     */
    private final PublishSubject<SearchGroupParam> mSearchSubject = PublishSubject.create();
    ISearchGroupView mView;
    private Subscription searchGroupSubscription;
    private Subscription recommendGroupSubscription;
    private CompositeSubscription compositeSubscription;

    public SearchGroupPresenterImpl(ISearchGroupView view) {
        mView = view;
        compositeSubscription = new CompositeSubscription();
        // debounce emits a value only after 500 ms with no newer one. For example, "a", "ab" and
        // "abc" typed within 300 ms give a single search for "abc". This callback runs on RxJava's
        // computation scheduler, while the view still gets results on the main thread through the
        // observeOn in getSearchGroupObservable.
        Subscription debounceSubscription = mSearchSubject.debounce(500L, TimeUnit.MILLISECONDS).subscribe(
                new Action1<SearchGroupParam>() {
                    @Override
                    public void call(SearchGroupParam searchGroupParam) {
                        startSearchGroupAsync(searchGroupParam.key, searchGroupParam.start
                                , searchGroupParam.size, searchGroupParam.append);
                    }
                }
                , new Action1<Throwable>() {
                    // Only logs; the view gets no callback from this handler.
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(SEARCH_GROUP_TAG, "search group failed", throwable);
                    }
                }
        );
        compositeSubscription.add(debounceSubscription);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void searchGroupByKey(final String key, final int start, final int size, final boolean append) {
        // Paging keeps the current keyword, so waiting for typing to settle would only delay the
        // next page.
        if (append) {
            startSearchGroupAsync(key, start, size, append);
        } else {
            mSearchSubject.onNext(new SearchGroupParam(key, start, size, append));
        }
    }

    /**
     * Called both from the debounce callback and directly for paging. onSearchComplete always runs
     * before onSearchResult or onSearchError.
     */
    final void startSearchGroupAsync(
            final String key,
            final int start,
            final int size,
            final boolean append) {
        Observable<List<Group>> searchObservable = getSearchGroupObservable(key, start, size);
        // Cancelling drops the old request's reply, so with rapid searches only the newest one
        // reaches the view.
        if (searchGroupSubscription != null) {
            searchGroupSubscription.unsubscribe();
        }
        // If searchGroup throws, the error is logged and passed to the view.
        searchGroupSubscription = searchObservable
                .subscribe(new Action1<List<Group>>() {
                    @Override
                    public void call(List<Group> topGids) {
                        mView.onSearchComplete();
                        mView.onSearchResult(topGids, append);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(SEARCH_GROUP_TAG, "search group failed", throwable);
                        mView.onSearchComplete();
                        mView.onSearchError(throwable);
                    }
                });
        compositeSubscription.add(searchGroupSubscription);
    }

    /**
     * Runs apart from the search flow with its own subscription field, so a recommend request
     * never cancels a search or the other way round.
     */
    @Override
    public void getRecommendGroups(final int start, final int size, final boolean append) {
        Observable<List<Group>> searchObservable = getRecommendGroupObservable(start, size);
        if (recommendGroupSubscription != null) {
            recommendGroupSubscription.unsubscribe();
        }
        recommendGroupSubscription = searchObservable
                .subscribe(new Action1<List<Group>>() {
                    @Override
                    public void call(List<Group> topGids) {
                        mView.onGetRecommendComplete();
                        mView.onGetRecommendResult(topGids, append);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(SEARCH_GROUP_TAG, "get recommend groups failed", throwable);
                        mView.onGetRecommendComplete();
                        mView.onGetRecommendError(throwable);
                    }
                });
        compositeSubscription.add(recommendGroupSubscription);
    }

    /**
     * Makes two server searches one after the other with the same start and size, discussions
     * first and then groups, and joins the lists. With size 20 that is up to 40 items. An
     * exception from either call fails the whole request.
     */
    private Observable<List<Group>> getSearchGroupObservable(final String key, final int start, final int size) {
        return Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    List<Group> tops = new ArrayList<>();
                    List<Group> dis = new ArrayList<>();
                    List<Group> gs = new ArrayList<>();
                    // Replaces the empty lists created above; only tops collects the combined
                    // result.
                    dis = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DiscussionSearchFromServer, key, start, size);
                    gs = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.GroupSearchFromServer, key, start, size);
                    tops.addAll(dis);
                    tops.addAll(gs);
                    subscriber.onNext(tops);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses an empty keyword with the recommend search type, so paging through start and size is
     * the only input.
     */
    private Observable<List<Group>> getRecommendGroupObservable(final int start, final int size) {
        return Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    List<Group> gs = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.RecommendGroupFromServer, "", start, size);
                    subscriber.onNext(gs);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Setting the field to null makes a second release call do nothing.
     */
    @Override
    public void release() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }

    /**
     * Carries one non-append search request's arguments through the subject to the debounce
     * callback.
     */
    static class SearchGroupParam {
        String key;
        int start;
        int size;
        boolean append;

        public SearchGroupParam(String key, int start, int size, boolean append) {
            this.key = key;
            this.start = start;
            this.size = size;
            this.append = append;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
