/*
 * Drives the search-more screen for one search provider chosen by id. attachView must come first:
 * it resolves the provider class from SearchManager, instantiates and validates it, and fixes the
 * current mode. startSearch then merges the initial keyword with keyword or load-more events from
 * the view, cancels the running search, resets the view and, after a 500 ms debounce, hands the
 * keyword to KeywordChangeAction. doSearch runs the provider query, and onSearchResults builds or
 * extends that provider's section. loadMore fetches further pages, and release unsubscribes
 * everything and destroys the provider.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.adapter.ProviderSectionAdapter;
import com.nd.sdp.android.common.search_widget.adapter.SearchNetAdapter;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.SchedulerTransformer;
import com.nd.sdp.android.common.search_widget.util.SearchConfig;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchMorePresenter<T> implements SearchMoreContract {
    /**
     * Null until attachView runs, so every call that touches the view must come after it.
     */
    SearchMoreView view;
    /**
     * Holds the long-lived startSearch and loadMore subscriptions so that release can cancel them
     * together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Key into SearchManager's provider class map; the constructor requires it to be non-empty.
     */
    private String providerId;
    String keyword;
    ISearchProvider<T> provider;
    /**
     * Resolved in attachView from initialMode, falling back to the provider's own mode when
     * initialMode is null.
     */
    SearchMode currentMode;
    SearchMode initialMode;
    /**
     * Set false by a search in ALL mode, which makes loadMore disable paging instead of fetching.
     */
    boolean hasMore;
    /**
     * When true, ShouldSearchFilter lets the initial keyword through even in NET mode.
     */
    boolean allowLocal;
    /**
     * Only the latest doSearch subscription; cancelSearch unsubscribes it before a new keyword is
     * handled.
     */
    private Subscription searchSubscription;

    /**
     * Rejects a null or empty provider id at once. The provider itself is not created until
     * attachView, because validating it needs the view's strings.
     */
    public SearchMorePresenter(String provider, SearchMode searchMode, String keyword, boolean allowProvider) {
        if (TextUtils.isEmpty(provider)) {
            throw new IllegalArgumentException("providerId empty.");
        } else {
            this.initialMode = searchMode;
            this.providerId = provider;
            this.keyword = keyword;
            this.allowLocal = allowProvider;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the section registered under a source code; onSearchResults and updateLoadMoreState
     * treat a null result as "no section yet".
     */
    ProviderSectionAdapter<T> getResultGroup(String provider) {
        return (ProviderSectionAdapter) this.view.getSectionAdapter().getSection(provider);
    }

    /**
     * Instantiates the provider through its no-argument constructor. A null class means nothing is
     * registered under providerId. Reflection failures are printed and then reported as
     * IllegalStateException, so the method returns only a validated provider or throws.
     */
    private ISearchProvider<T> createProvider(Class<? extends ISearchProvider> provider) {
        if (provider == null) {
            throw new IllegalStateException("providerClass == null, has registered?");
        } else {
            try {
                return this.validateProvider(provider.newInstance());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }

            throw new IllegalStateException(provider.toString() + " can not create.");
        }
    }

    /**
     * Wraps one provider in a stream and flatMaps it through ProviderSearchFunc2, so the
     * statistics hooks fire around the provider's own query for this condition.
     */
    Observable<List<T>> searchProvider(ISearchProvider<T> provider, ISearchCondition condition) {
        return Observable.just(provider).flatMap(new ProviderSearchFunc2(this, condition));
    }

    /**
     * Shows the load-more footer only when the provider's section exists and holds at least 20
     * items; for example, 20 items show it and 19 do not. This method never hides the footer.
     */
    void updateLoadMoreState(ISearchProvider provider) {
        ProviderSectionAdapter<T> resultGroup = this.getResultGroup(provider.getSearchSourceCode());
        if (resultGroup != null && !ParamUtils.isListEmpty(resultGroup.getItems()) && resultGroup.getItems().size() >= 20) {
            this.view.showLoadMoreFooter();
        }

    }

    final void doSearch(ISearchProvider<T> provider, SearchMode searchMode, String keyword) {
        // Does nothing unless the keyword is non-empty and both the mode and the provider are
        // non-null.
        if (!TextUtils.isEmpty(keyword) && searchMode != null && provider != null) {
            Log.d("SearchMoreFragmentPrese", "doSearch provider " + provider.getSearchSourceCode() + ", search mode " + searchMode.getDesc() + ", keyword " + keyword);
            this.view.hideEmpty();
            // ALL mode shows a capped preview per section, so paging is turned off; every other
            // mode allows loadMore.
            this.hasMore = SearchMode.ALL != searchMode;
            // The keyword becomes a condition for this mode, is searched for this provider and is
            // scheduled by SchedulerTransformer; results, errors and completion go to the three
            // action objects. The field keeps only this subscription, and stopping the previous
            // one is left to cancelSearch.
            this.searchSubscription = Observable.just(keyword).map(new KeywordConditionMapper(this, searchMode)).flatMap((rx.functions.Func1) new SearchConditionMapper(this, provider)).compose(SchedulerTransformer.applySchedulers()).subscribe(new SearchResultAction(this, provider), new SearchErrorAction3(this), new SearchCompleteAction(this, provider, keyword));
        }

    }

    void onSearchResults(List<T> results, ISearchProvider<T> provider) {
        // Null or empty batches and a null provider are ignored.
        if (results != null && !results.isEmpty() && provider != null) {
            Log.d("SearchMoreFragmentPrese", "search onNext " + provider.getSearchSourceCode() + " got data " + results.size());
            if (SearchMode.ALL == this.currentMode) {
                // In ALL mode each section shows at most 3 items
                ProviderSectionAdapter resultGroup = this.getResultGroup(provider.getSearchSourceCode());
                boolean footerVisible;
                if (resultGroup == null) {
                    // First batch, for example: 5 results give a section of 3 items with a visible
                    // footer, while exactly 3 results give 3 items and no footer.
                    footerVisible = results.size() > 3;
                    List first = SearchConfig.cutList(results, 3);
                    ProviderSectionAdapter wrapper = new ProviderSectionAdapter(provider, first);
                    wrapper.setEnabled(true);
                    wrapper.setHeaderVisible(true);
                    wrapper.setListener(new KeywordClickListener(this));
                    wrapper.setFooterVisible(footerVisible);
                    this.view.addSection(provider.getSearchSourceCode(), wrapper);
                    this.view.notifyDataChanged();
                } else {
                    // Later batches are merged and then trimmed back with cutList; for example, 2
                    // shown plus 4 new make 6, so the footer shows and the list is cut to 3.
                    resultGroup.getItems().addAll(results);
                    footerVisible = resultGroup.getItems().size() > 3;
                    List<T> firstResult = SearchConfig.cutList(resultGroup.getItems(), 3);
                    resultGroup.getItems().clear();
                    resultGroup.getItems().addAll(firstResult);
                    resultGroup.setFooterVisible(footerVisible);
                    this.view.notifyDataChanged();
                }
            } else {
                // Other modes keep every result: a new section shows them without a header, and an
                // existing section is appended to with a range insert at its old size, so 20 old
                // plus 10 new notifies 10 items inserted at 20.
                ProviderSectionAdapter resultGroup1 = this.getResultGroup(provider.getSearchSourceCode());
                if (resultGroup1 == null) {
                    ProviderSectionAdapter<T> adapter = new ProviderSectionAdapter(provider, results);
                    adapter.setHeaderVisible(false);
                    adapter.setEnabled(true);
                    this.view.addSection(provider.getSearchSourceCode(), adapter);
                    this.view.notifyDataChanged();
                } else {
                    int oldCount = resultGroup1.getItems().size();
                    resultGroup1.getItems().addAll(results);
                    this.view.notifyItemRangeInserted(oldCount, results.size());
                }

            }
        }
    }

    /**
     * Requires a non-empty source code and a non-empty header string resolved through the view, so
     * the view must already be set, as attachView ensures before it calls createProvider.
     */
    private ISearchProvider<T> validateProvider(ISearchProvider<T> val) {
        if (TextUtils.isEmpty(val.getSearchSourceCode())) {
            throw new IllegalStateException("provider source code empty.");
        } else if (TextUtils.isEmpty(this.view.getStringById(val.getSectionHeaderStringResId()))) {
            throw new IllegalStateException("provider header string empty.");
        } else {
            return val;
        }
    }

    /**
     * Works only in ALL mode and for a non-empty keyword. It adds one SearchNetAdapter entry for
     * the current provider under the fixed tag NET_SEARCH_SECTION_TAG, and ProviderSelectListener
     * handles a selection.
     */
    void addNetSearchSection(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (SearchMode.ALL == this.currentMode) {
                List<String> sourceNames = new ArrayList();
                List<String> sources = new ArrayList();
                String name = this.view.getStringById(this.provider.getSectionHeaderStringResId());
                String source = this.provider.getSearchSourceCode();
                sourceNames.add(name);
                sources.add(source);
                if (sourceNames.isEmpty() || sources.isEmpty()) {
                    return;
                }

                SearchNetAdapter adapter = new SearchNetAdapter(sources, sourceNames, keyword, R.layout.search_widget_header_section);
                adapter.setListener(new ProviderSelectListener(this));
                adapter.setEnabled(true);
                adapter.setHeaderVisible(false);
                this.view.addSection("NET_SEARCH_SECTION_TAG", adapter);
                this.view.notifyDataChanged();
            }
        }

    }

    /**
     * Picks the view event stream that drives searches: SectionObservableFunc uses load-more
     * events when NET mode applies and keyword queries otherwise.
     */
    private Observable<String> createSectionObservable() {
        return Observable.just(this.provider).flatMap(new SectionObservableFunc(this));
    }

    /**
     * The null check covers calls made before doSearch has ever subscribed.
     */
    final void cancelSearch() {
        Log.d("SearchMoreFragmentPrese", "unSubscribeSearch");
        if (this.searchSubscription != null) {
            this.searchSubscription.unsubscribe();
        }

    }

    /**
     * Stops the long-lived subscriptions first, then the current search, then destroys the
     * provider. The provider is set in attachView, so calling release before attachView throws
     * NullPointerException.
     */
    @Override
    public void release() {
        this.subscriptions.unsubscribe();
        this.cancelSearch();
        this.provider.onDestroy();
    }

    @Override
    public void loadMore(int fromIndex, int count) {
        // hasMore is false after a search in ALL mode, and then load more is only disabled in the
        // view.
        if (!this.hasMore) {
            Log.d("SearchMoreFragmentPrese", "no more data.");
            this.view.setLoadMoreEnabled(false);
        } else {
            Log.d("SearchMoreFragmentPrese", "loadMore offset " + fromIndex + ", count " + count);
            // Shared accumulator handed to all three actions, so that completion and error
            // handling can see what this page delivered.
            List<T> results = new ArrayList();
            // The stored keyword is filtered, turned into a paged condition for fromIndex and
            // count, searched and scheduled; the subscription joins subscriptions so that release
            // cancels it.
            Subscription resultSub = Observable.just(this.keyword).filter(new NonEmptyKeywordFilter(this)).map(new PagedConditionMapper(this, fromIndex, count)).flatMap((rx.functions.Func1) new DefaultSearchMapper(this)).compose(SchedulerTransformer.applySchedulers()).subscribe(new LoadMoreAction(this, results, fromIndex, count), new LoadMoreErrorAction(this, results, count), new LoadMoreCompleteAction(this, results, count));
            this.subscriptions.add(resultSub);
        }

    }

    @Override
    public void attachView(BaseView2 view) {
        Log.d("SearchMoreFragmentPrese", "onViewAttached");
        ParamUtils.checkNotNull(view, "view == null");
        ParamUtils.checkInstanceOf(view, SearchMoreView.class, "view type error.");
        this.view = (SearchMoreView) view;
        Class<? extends ISearchProvider> providerClass = (Class) SearchManager.INSTANCE.getSearchProviderMap().get(this.providerId);
        this.provider = this.createProvider(providerClass);
        this.currentMode = this.initialMode == null ? this.provider.getSearchMode() : this.initialMode;
    }

    @Override
    public void startSearch() {
        // Order matters: each emission first cancels the running search, then resets the view on
        // the main thread, then returns to io for ValidKeywordFilter. The 500 ms debounce lets a
        // keyword through only after 500 ms with no newer one, so typing "ab" quickly searches
        // once while the reset runs for each keystroke.
        Subscription searchQuerySubscription = Observable.merge(Observable.just(this.keyword).filter(new ShouldSearchFilter(this)), this.createSectionObservable()).doOnNext(new CancelPreviousSearchAction(this)).observeOn(AndroidSchedulers.mainThread()).doOnNext(new ResetViewAction(this)).observeOn(Schedulers.io()).filter(new ValidKeywordFilter(this)).debounce(500L, TimeUnit.MILLISECONDS).compose(SchedulerTransformer.applySchedulers()).subscribe(new KeywordChangeAction(this), new SearchErrorAction(this));
        this.subscriptions.add(searchQuerySubscription);
    }
}
