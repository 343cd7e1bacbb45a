/*
 * Drives the search screen. search() escapes the text and pushes it into a subject that is
 * debounced for 500 ms and handed to QueryTextAction on the main thread, which either clears the
 * view or calls startSearch. startSearch merges a local search with one search per result group on
 * an io thread, drops empty lists, flattens them, removes items whose key was already seen and
 * delivers the rest to the view. loadNextPage repeats this for the org-search group only, starting
 * at resultCount. Running streams sit in a CompositeSubscription that search and refreshSearch
 * replace; the organization load is tracked on its own in orgSubscription.
 */
package com.nd.module_im.search_v2.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.search_v2.source.SearchResultGroup;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.controller.SearchController;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.module_im.search_v2.match.SearchMatchHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SearchPresenter implements SearchController {

    /**
     * Keys already delivered in the current search. startSearch replaces the set, and each
     * UnseenItemFilter keeps the set it was built with.
     */
    HashSet<String> seenIds = new HashSet<>();

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private final PublishSubject<String> querySubject = PublishSubject.create();
    final SearchResultCallback view;
    final SearchSource searchProvider;
    /**
     * Offset for the next load-more. startSearch resets it to 0, and SearchSourceOnSubscribe
     * raises it by the size of each org-search page.
     */
    int resultCount;
    /**
     * Last query run by startSearch, already escaped. loadNextPage and refreshSearch reuse it.
     */
    private String query;
    private final ArrayList<SearchResultGroup> sources;
    private Subscription loadSubscription;
    private Subscription searchSubscription;

    //当 source.iscollasable 时，一个collapsible的SearchResultGroup , 将被用作“动态加载更多”item 的source
    SearchResultGroup currentSource;

    public SearchPresenter(SearchResultCallback view, SearchSource searchProvider) {
        this.view = view;
        this.searchProvider = searchProvider;
        this.sources = this.searchProvider.getResultGroups();

        // Picks the first org-search group; if there is none, currentSource stays null.
        for (SearchResultGroup group : sources) {
            if (group.isOrgSearch()) {
                currentSource = group;
                break;
            }
        }

        // For example, typing a, ab and abc within 500 ms gives one call, with abc. This
        // subscription is not part of subscriptions, so search and refreshSearch leave it running.
        querySubject.debounce(500, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QueryTextAction(this), new CrashReportAction(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 开始搜索
     *
     * @param query 查询语句
     */
    final void startSearch(@NonNull String query) {
        view.onSearchStart();
        // Both resets must come before the stream is built, because UnseenItemFilter captures
        // seenIds when it is constructed and SearchSourceOnSubscribe adds to resultCount.
        resultCount = 0;
        seenIds = new HashSet<>();
        this.query = query;
        // Searches run on an io thread, while items, errors and completion arrive on the main
        // thread.
        searchSubscription = buildResultStream(Observable.from(sources), query, 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SearchItemAction(this),
                                new ErrorLogAction(this),
                                new SearchCompletedAction(this)
                        );
        subscriptions.add(searchSubscription);
    }

    @NonNull
    private Observable<SearchResultItem2> buildResultStream(Observable<SearchResultGroup> sources, String query, int offset) {
        // The local search takes no offset, so on load-more it runs again, and UnseenItemFilter
        // drops the items it already delivered.
        Observable<List<? extends SearchResultItem2>> local = searchLocal(query);
        Observable<List<? extends SearchResultItem2>> remote = sources.flatMap(new SearchSourceMapper(this, query, offset));
        return Observable
                .merge(local, remote)
                .filter(new NonEmptyFilter(this))
                .flatMapIterable(new ResultFlattener(this))
                .filter(new UnseenItemFilter(this));
    }

    private Observable<List<? extends SearchResultItem2>> searchLocal(String query) {
        return Observable.create(new LocalSearchOnSubscribe(this ,query))
		.map(new ResultCaster(this));
    }

    @Override
    public void loadNextPage() {
        // Captured before subscribing, because the stream raises resultCount as pages arrive.
        // LoadMoreCompletedAction therefore receives the count from before this page.
        int oldCount = resultCount;
        loadSubscription = buildResultStream(Observable.just(currentSource), query, resultCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new ResultItemAction(this),
                        new ErrorAction(this),
                        new LoadMoreCompletedAction(this, oldCount)
                );
        subscriptions.add(loadSubscription);
    }

    /**
     * 提交查询
     *
     * @param query
     */
    @Override
    public void search(String query) {
        // Cancels every running search and load-more first, so results of the old query stop
        // reaching the view.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();
        // Escaping happens before the debounce, so startSearch and the stored query hold the
        // escaped text.
        String q = SearchMatchHelper.escapeLike(query);
        querySubject.onNext(q);
    }

    /**
     * 取消
     */
    @Override
    public void destroy() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (orgSubscription != null) {
            orgSubscription.unsubscribe();
        }
    }

    /**
     * 刷新
     */
    @Override
    public void refreshSearch() {
        if (!TextUtils.isEmpty(query)) {
            if (subscriptions != null && !subscriptions.isUnsubscribed()) {
                subscriptions.unsubscribe();
            }
            subscriptions = new CompositeSubscription();
            // Sends the stored, already escaped query back through the debounce, so the search
            // restarts after 500 ms without being escaped twice.
            querySubject.onNext(query);
        }
    }


    Subscription orgSubscription;
    @Override
    public void loadCurrentOrg() {
        // The null check allows one load at a time. OrganizationSubscriber clears orgSubscription
        // on completion or error, so a later call loads again.
        if (orgSubscription == null) {
            orgSubscription = Observable.create(new OrganizationLoader(this)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrganizationSubscriber(this));
        }
    }
}
