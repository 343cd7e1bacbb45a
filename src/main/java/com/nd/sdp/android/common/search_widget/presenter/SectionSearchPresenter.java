/*
 * Presenter for sectioned search. It builds providers from source codes when a view is attached,
 * listens to keyword and load-more streams in showLoading, and runs each search through the
 * current mode's providers one after another. Each provider's results go into their own section,
 * capped at three items, and when a search finishes a section listing network sources is added
 * unless the mode is already NET. attachView must run before showLoading, and release ends both
 * subscriptions and calls onDestroy on the providers in both lists.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.adapter.ProviderSectionAdapter;
import com.nd.sdp.android.common.search_widget.adapter.SearchNetAdapter;
import com.nd.sdp.android.common.search_widget.util.SchedulerTransformer;
import com.nd.sdp.android.common.search_widget.util.SearchConfig;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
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

public class SectionSearchPresenter<T> implements SearchSectionContract {
    static final String TAG = "SectionSearchFragmentPr";

    /**
     * Set in attachView; every method that touches the view needs attachView to have run first.
     */
    SearchSectionContract.SectionView view;

    private List<String> providerNames;
    private SearchMode initialMode;
    /**
     * Effective mode, fixed in attachView: either initialMode or, when that is null, a choice
     * based on whether any local providers exist.
     */
    SearchMode searchMode;

    /**
     * Starts as the constructor argument, which showLoading emits once, and is then replaced by
     * KeywordObserver with each debounced keyword.
     */
    String keyword;
    boolean netAllowed;

    /**
     * Both lists are filled by initProviders; a provider whose mode is ALL is added to both.
     */
    private List<ISearchProvider<T>> localProviders = new ArrayList<>();
    private List<ISearchProvider<T>> netProviders = new ArrayList<>();

    /**
     * Holds the long-lived keyword pipeline from showLoading. searchSubscription holds only the
     * latest section search and is replaced on each doSectionSearch.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription searchSubscription;

    private ProviderSectionAdapter<T> findSection(String sourceCode) {
        // The adapter is looked up by the provider's source code; a null result means this
        // provider has no section yet.
        return (ProviderSectionAdapter<T>) view.getSectionAdapter().getSection(sourceCode);
    }

    private ISearchProvider<T> validateProvider(ISearchProvider<T> provider) {
        // Sections and statistics are keyed by the source code, so a provider with a null or empty
        // code is rejected.
        if (TextUtils.isEmpty(provider.getSearchSourceCode())) {
            throw new IllegalStateException("provider source code empty.");
        }
        return provider;
    }

    private ISearchProvider<T> createProvider(Class<? extends ISearchProvider> clazz) {
        // Uses the class's no-argument constructor. Access and instantiation failures are printed
        // and then fall through to the IllegalStateException, so the method either returns a
        // validated provider or throws.
        try {
            return validateProvider((ISearchProvider<T>) clazz.newInstance());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException(clazz.toString() + " can not create.");
    }

    // Providers are searched one after another; a failing provider yields an empty result.
    Observable<Pair<ISearchProvider<T>, List<T>>> search(List<ISearchProvider<T>> providers, ISearchCondition cond) {
        // Stays null for an empty list; doSectionSearch calls this only with a non-empty list.
        // Example: for providers A and B the result is A's piece concatWith B's piece.
        Observable<Pair<ISearchProvider<T>, List<T>>> result = null;
        for (ISearchProvider<T> provider : providers) {
            // Starting from just(provider) and flatMap delays getSearchObservable until this piece
            // is subscribed. onErrorResumeNext comes after the map, so an error anywhere in the
            // piece still produces a pair for this provider.
            Observable<Pair<ISearchProvider<T>, List<T>>> next = Observable.just(provider)
                    .flatMap(new ProviderSearchFunc<T>(this, cond))
                    .map(new ProviderPairFunc<T>(this, provider))
                    .onErrorResumeNext(new ErrorToEmptyFunc<T>(this, provider));

            if (result != null) {
                result = result.concatWith(next);
            } else {
                result = next;
            }
        }
        return result;
    }

    void doSectionSearch(SearchMode mode, String keyword) {
        // An empty keyword or a null mode does nothing.
        if (TextUtils.isEmpty(keyword) || mode == null) {
            return;
        }

        List<ISearchProvider<T>> providers;
        // NET uses the net providers; every other mode, ALL included, uses the local ones.
        if (SearchMode.NET == mode) {
            providers = netProviders;
        } else {
            providers = localProviders;
        }

        if (providers != null && !providers.isEmpty()) {
            Log.d(TAG, "doSectionSearch provider " + joinSourceCodes(providers) + ", search mode " + mode.getDesc() + ", keyword " + keyword);
            // notifyDataChanged runs on the calling thread before the search is subscribed.
            view.notifyDataChanged();

            // The previous search has already been cancelled earlier in the keyword pipeline by
            // KeywordChangeAction2, so this field only needs the newest subscription.
            searchSubscription = Observable.just(keyword)
                    .map(new ModeConditionFunc(this, mode))
                    .flatMap(new ConditionSearchFunc(this, providers))
                    .compose(SchedulerTransformer.<Pair<ISearchProvider<T>, List<T>>>applySchedulers())
                    .subscribe(new ResultAction(this),
                            new SearchErrorAction2(this),
                            new SearchCompletedAction(this, keyword));
        }
    }

    void onSearchResult(ISearchProvider<T> provider, List<T> results) {
        // A failed provider arrives here with an empty list from ErrorToEmptyFunc, so it creates
        // no section.
        if (provider == null || results == null || results.isEmpty()) {
            return;
        }
        Log.d(TAG, "onNext " + provider.getSearchSourceCode() + " got data " + results.size());

        ProviderSectionAdapter section = findSection(provider.getSearchSourceCode());
        if (section == null) {
            // Footer visibility is taken from the full count before cutList(…, 3) is applied. For
            // example, 7 results make the footer visible and 3 do not.
            boolean footerVisible = results.size() > 3;
            List afterCut = SearchConfig.cutList(results, 3);
            section = new ProviderSectionAdapter(provider, afterCut);
            section.setHeaderEnabled(true);
            section.setFooterEnabled(true);
            section.setListener(new KeywordClickListener2(this));
            section.setFooterVisible(footerVisible);
            view.addSection(provider.getSearchSourceCode(), section);
            view.hideEmpty();
        } else {
            // Later results for the same source code are appended. The footer is then decided from
            // the combined size, and the items are replaced by the cut list.
            section.getItems().addAll(results);

            boolean showFooter = section.getItems().size() > 3;
            List<T> afterCut = SearchConfig.cutList(section.getItems(), 3);

            section.getItems().clear();
            section.getItems().addAll(afterCut);

            section.setFooterVisible(showFooter);
            view.hideEmpty();
        }
    }

    /**
     * Builds one provider per code from the class map registered in SearchManager and files it by
     * the provider's own mode. A provider with any other mode is built but kept in neither list.
     */
    private void initProviders(List<String> codes) {
        for (String code : codes) {
            ISearchProvider<T> provider = createProvider(SearchManager.INSTANCE.getSearchProviderMap().get(code));
            switch (provider.getSearchMode()) {
                case LOCAL:
                    localProviders.add(provider);
                    break;
                case NET:
                    netProviders.add(provider);
                    break;
                case ALL:
                    localProviders.add(provider);
                    netProviders.add(provider);
                    break;
                default:
                    break;
            }
        }
    }

    private String joinSourceCodes (List<ISearchProvider<T>> providers) {
        // Log helper: every code is followed by ", ", the last one included, and a null or empty
        // list gives "no provider".
        String providerStr = "no provider";
        if (providers != null && !providers.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (ISearchProvider<T> provider : providers) {
                sb.append(provider.getSearchSourceCode()).append(", ");
            }
            providerStr = sb.toString();
        }
        return providerStr;
    }

    void addNetSection(String keyword) {
        // The network-source section is skipped for an empty keyword or when the mode is already
        // NET.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        if (SearchMode.NET == searchMode) {
            return;
        }

        List<String> sourceStrs = new ArrayList<>();
        List<String> sourceCodes = new ArrayList<>();
        for (ISearchProvider<T> provider : netProviders) {
            String sourceStr = view.getStringById(provider.getSectionHeaderStringResId());
            String sourceCode = provider.getSearchSourceCode();
            // A provider is listed only if both its header string and its source code are
            // non-empty. The two lists grow together, so index i in each refers to the same
            // provider.
            if (!TextUtils.isEmpty(sourceStr) && !TextUtils.isEmpty(sourceCode)) {
                sourceStrs.add(sourceStr);
                sourceCodes.add(sourceCode);
            }
        }

        if (!sourceStrs.isEmpty() && !sourceCodes.isEmpty()) {
            SearchNetAdapter netAdapter = new SearchNetAdapter(
                    sourceCodes, sourceStrs,
                    keyword,
                    R.layout.search_widget_header_section);

            netAdapter.setListener(new SectionClickListener(this));

            netAdapter.setHeaderEnabled(true);
            netAdapter.setFooterEnabled(false);

            // Added under a fixed tag, separate from the source codes that key the result
            // sections.
            view.addSection("NET_SEARCH_SECTION_TAG", netAdapter);
            view.hideEmpty();
        }

    }

    public SectionSearchPresenter(List<String> providerNames, SearchMode mode, String keyword, boolean netAllowed) {
        // Only stores its arguments; providers and the effective mode are resolved in attachView.
        this.providerNames = providerNames;
        this.initialMode = mode;
        this.keyword = keyword;
        this.netAllowed = netAllowed;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final void unsubscribeSearch() {
        Log.d(TAG, "unSubscribeSearch search obs");
        // Does nothing before the first doSectionSearch.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }

    private Observable<String> checkLocalResults() {
        // Emits the local provider count and switches to the adapter stream that SourceSelectFunc
        // picks for that count.
        return Observable.just(Integer.valueOf(localProviders.size()))
                .flatMap(new SourceSelectFunc(this));
    }

    @Override
    public void release() {
        // The keyword pipeline is ended before the running search, so no new search can start
        // after the current one is cancelled.
        subscriptions.unsubscribe();
        unsubscribeSearch();
        for (ISearchProvider<T> provider : localProviders) {
            provider.onDestroy();
        }
        for (ISearchProvider<T> provider : netProviders) {
            provider.onDestroy();
        }
    }

    @Override
    public void attachView(BasePresenter2.BaseView2 view) {
        // The view is checked for null and for its type before any provider is built, so a wrong
        // view fails first.
        ParamUtils.checkNotNull(view, "view == null");
        this.view = (SectionView) ParamUtils.checkInstanceOf(view, SectionView.class, "view type error.");
        initProviders(providerNames);
        // Example: a null initialMode gives NET when there are no local providers and LOCAL when
        // there is at least one; a mode passed in is used as it is.
        searchMode = initialMode != null ? initialMode
                : (localProviders.isEmpty() ? SearchMode.NET : SearchMode.LOCAL);
    }

    @Override
    public void showLoading() {
        // The first source emits the stored keyword once unless NetAllowedFilter blocks it; the
        // second emits the adapter's queries or load-more events. Each emission cancels the
        // running search and clears the screen; empty strings are then dropped and only the last
        // value of any 500 ms burst reaches KeywordObserver. Example: typing a, ab and abc within
        // 500 ms clears the screen three times but searches only abc.
        subscriptions.add(
                Observable.merge(
                        Observable.just(keyword).filter(new NetAllowedFilter(this)),
                        checkLocalResults())
                .doOnNext(new KeywordChangeAction2(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ResultLoadingAction(this))
                .observeOn(Schedulers.io())
                .filter(new NonEmptyFilter(this))
                .debounce(500L, TimeUnit.MILLISECONDS)
                .compose(SchedulerTransformer.<String>applySchedulers())
                .subscribe(new KeywordObserver(this), new KeywordErrorAction(this)));
    }
}
