/*
 * Hosts the search screen: a toolbar with an expanded SearchView above a container that shows one
 * of three fragments, the default screen, single-provider results or sectioned multi-provider
 * results. startSearch launches it with a portal code, default provider ids and a keyword.
 * onCreate reads the extras, then either uses provider ids passed by a drill-down launch or loads
 * the portal (remotely when a portal code is given) and later resolves providers in initSearch.
 * Drilling into providers from the fragments starts another instance of this activity with the
 * inner-start flag and the chosen ids. Rx subscriptions are gathered in one composite that
 * onDestroy cancels.
 */
package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.search_widget.fragment.DefaultFragment;
import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;
import com.nd.sdp.android.common.search_widget.util.SchedulerTransformer;
import com.nd.sdp.android.common.search_widget.util.SearchConfig;
import com.nd.sdp.android.common.search_widget.sdk.SuggestService;
import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SearchActivity extends CommonBaseCompatActivity
        implements DefaultFragment.DefaultFragmentCallback, SearchMoreFragment.SearchMoreCallback, SectionSearchFragment.ISectionSearchFragmentCallback {

    private String portalCode;
    /**
     * Filled from the intent; null when no mode extra was given, because -1 matches no SearchMode.
     */
    SearchMode searchMode;
    List<String> providerIds;
    /**
     * True for instances launched by startInnerSearch; such instances skip the query-text
     * subscription, the default fragment and the portal's preset keyword.
     */
    boolean innerStart;
    SearchPortal searchPortal;

    /**
     * Fragments observe query text through getSearchQueries, which returns this subject; a
     * PublishSubject only replays nothing, so a subscriber sees only values emitted after it
     * subscribes.
     */
    PublishSubject<String> querySubject = PublishSubject.create();
    PublishSubject<String> suggestSubject = PublishSubject.create();

    /**
     * Every Rx subscription made here is added, so onDestroy can cancel pending history saves and
     * portal loads in one call.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private SearchView.OnQueryTextListener queryListener = new SearchQueryListener(this);
    private MenuItemCompat.OnActionExpandListener expandListener = new ActionExpandListener(this);

    SearchView searchView;
    private Toolbar toolbar;

    public SearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 移除没有注册的 provider
    private void filterProviders(List<String> providerIds) {
        // Throws rather than returning empty, and removes ids in place through the iterator, so
        // the caller's list (the portal's source items) is itself shortened.
        if (providerIds == null || providerIds.isEmpty()) {
            throw new IllegalStateException("no providers.");
        }

        Iterator<String> iterator = providerIds.iterator();
        while (iterator.hasNext()) {
            String searchSourceCode = iterator.next();
            if (!isProviderRegistered(searchSourceCode)) {
                iterator.remove();
            }
        }
    }

    /**
     * putStringArrayListExtra needs an ArrayList, so other lists are copied and an ArrayList or
     * null is passed through unchanged; a null list makes initSearch throw later if the portal has
     * no source items of its own.
     */
    public static void startSearch(Context context, String portalCode, List<String> providerIds, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("PARAM_SEARCH_PORTAL_CODE", portalCode);
        ArrayList<String> providerList = providerIds == null || providerIds instanceof ArrayList
                ? (ArrayList<String>) providerIds
                : new ArrayList<>(providerIds);
        intent.putStringArrayListExtra("PARAM_DEFAULT_PROVIDER_IDS", providerList);
        intent.putExtra("PARAM_SEARCH_KEYWORD", keyword);
        context.startActivity(intent);
    }

    private boolean isProviderRegistered(String providerId) {
        if (TextUtils.isEmpty(providerId)) {
            return false;
        }
        // A provider counts as registered only if SearchManager holds a class for its id.
        return SearchManager.INSTANCE.getSearchProviderMap().keySet().contains(providerId);
    }

    /**
     * Passed ids win and are used without any registration check; only the fallback list is
     * filtered, and because filtering is in place it can end up empty.
     */
    private List<String> resolveProviderIds(List<String> appliedProviders, List<String> passProviderIds) {
        List<String> providerIds;

        // 获得的优先级 > 默认
        if (passProviderIds != null && !passProviderIds.isEmpty()) {
            providerIds = passProviderIds;
        } else {
            filterProviders(appliedProviders);
            providerIds = appliedProviders; // default
        }

        return providerIds;
    }

    private void startInnerSearch(Context context, List<String> providers, SearchMode searchMode, String keyword) {
        // Does nothing on a missing provider list or an empty keyword, so drill-downs with an
        // empty search field are ignored.
        if (providers == null || providers.isEmpty() || TextUtils.isEmpty(keyword)) {
            return;
        }

        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("PARAM_INNER_START", true);
        intent.putExtra("PARAM_SEARCH_KEYWORD", keyword);
        intent.putExtra("PARAM_SEARCH_PORTAL_CODE", portalCode);
        // A null mode is written as -1, which SearchMode.getType turns back into null in the new
        // instance.
        intent.putExtra("PARAM_SEARCH_MODE", searchMode == null ? -1 : searchMode.ordinal());
        // The list is cast, not copied, so callers must hand in an ArrayList.
        intent.putStringArrayListExtra("PARAM_PASSED_PROVIDER_IDS", (ArrayList<String>) providers);
        context.startActivity(intent);
    }

    /**
     * replace keeps only one fragment in fl_container at a time; the tag names which of the three
     * is shown.
     */
    private void routeFragment(Fragment fragment, String tag) {
        Log.d("SearchActivity", "route fragment with tag " + tag);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment, tag)
                .commit();
    }

    private void setupSearchView(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search item is expanded at once so the input field is visible without a tap.
        MenuItemCompat.expandActionView(searchItem);
        MenuItemCompat.setOnActionExpandListener(searchItem, expandListener);

        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(queryListener);

        final String keyword = getIntent().getStringExtra("PARAM_SEARCH_KEYWORD");

        if (!TextUtils.isEmpty(keyword)) {
            // Posted to the SearchView so the starting keyword is applied after the menu has been
            // built rather than during onCreateOptionsMenu.
            searchView.post(new SetQueryRunnable(this, keyword));
        }
    }

    private void applyDefaultProviders(SearchPortal portal) {
        ArrayList<String> defaultProviderIds = getIntent().getStringArrayListExtra("PARAM_DEFAULT_PROVIDER_IDS");
        if (defaultProviderIds == null || defaultProviderIds.isEmpty()) {
            throw new IllegalStateException("default providers not set.");
        }

        portal.setSourceItems(defaultProviderIds);
    }

    private void saveSearchHistory(String keyword) {
        // Nothing is saved for an empty keyword or before a portal exists, which is the case while
        // the portal is still loading.
        if (TextUtils.isEmpty(keyword) || searchPortal == null) {
            return;
        }

        HistoryItem historyItem = new HistoryItem();
        historyItem.setTime(System.currentTimeMillis());
        historyItem.setKeyword(keyword);

        // The save runs on the schedulers chosen by SchedulerTransformer; the three actions
        // receive the result, any error and completion.
        Subscription searchSub = searchPortal
                .saveHistory(this, SearchConfig.get(), historyItem)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultAction(this), new PrintErrorAction(this), new HistoryUpdatedAction(this));

        subscriptions.add(searchSub);
    }

    /** A submitted query: remembered in the search history. */
    void search(String keyword) {
        saveSearchHistory(keyword);
    }

    void routeResults(List<String> providers, SearchMode searchMode, String keyword, boolean innerStart) {
        // The default screen is chosen from the field this.innerStart, while the parameter is only
        // forwarded to the result fragments.
        if (!this.innerStart && TextUtils.isEmpty(keyword)) {
            routeFragment(DefaultFragment.newInstance(searchPortal), "TAG_DEFAULT_FRAGMENT");
        } else {
            if (providers == null || providers.isEmpty()) {
                throw new IllegalStateException("providers not set.");
            }

            // Example: providers [a] with keyword "x" opens SearchMoreFragment for a; [a, b] opens
            // SectionSearchFragment for both.
            if (providers.size() == 1) {
                routeFragment(SearchMoreFragment.newInstance(providers.get(0), searchMode, keyword, innerStart), "TAG_MORE_FRAGMENT");
            } else {
                routeFragment(SectionSearchFragment.newInstance(providers, searchMode, keyword, innerStart), "TAG_SECTION_FRAGMENT");
            }
        }
    }

    private void loadSuggestions(String portalCode) {
        // Without a portal code nothing is fetched; initSearch creates a local portal and routes
        // straight away.
        if (TextUtils.isEmpty(portalCode)) {
            initSearch();
            return;
        }

        Subscription suggestSub = SuggestService.INSTANCE
                .getPortal(this, SearchConfig.get(), portalCode)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new PortalSubscriber(this));

        subscriptions.add(suggestSub);
    }

    final void applyPortalQuery() {
        // Drill-down instances keep the keyword they were launched with instead of the portal's
        // preset one.
        if (innerStart) {
            return;
        }

        // The preset keyword applies only when the portal's keyword status is non-zero and it has
        // a description; setQuery with false fills the field without submitting it.
        if (searchPortal.getKeywordStatus() != 0 && !TextUtils.isEmpty(searchPortal.getKeywordDesc())) {
            String keyword = searchPortal.getKeyword();
            if (!TextUtils.isEmpty(keyword)) {
                searchView.setQuery(keyword, false);
                searchView.clearFocus(); // hide kb
            }
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void subscribeQueryText() {
        ArrayList<Boolean> initialList = new ArrayList<>();
        initialList.add(0, true);

        // Called only for top-level instances, from onCreate.
        Subscription subscription = getSearchQueries() // 如果 query text 改变则更新 query List
                .subscribe(new EmptyQueryAction(this, initialList), new ErrorLogAction(this));

        subscriptions.add(subscription);
    }

    /**
     * Order matters: a portal must exist, it gets the intent's default providers when it has none,
     * providers are then resolved, the fragment is routed, and only then is ReloadRunnable posted
     * on the toolbar.
     */
    final void initSearch() {
        if (searchPortal == null) {
            searchPortal = createPortal();
        }

        if (ParamUtils.isListEmpty(searchPortal.getSourceItems())) {
            applyDefaultProviders(searchPortal);
        }

        ArrayList<String> passedProviderIds = getIntent().getStringArrayListExtra("PARAM_PASSED_PROVIDER_IDS");
        providerIds = resolveProviderIds(searchPortal.getSourceItems(), passedProviderIds);

        String keyword = getIntent().getStringExtra("PARAM_SEARCH_KEYWORD");

        routeResults(providerIds, searchMode, keyword, innerStart);

        toolbar.post(new ReloadRunnable(this));
    }

    final void updateQueryHint() {
        String keywordDesc = searchPortal.getKeywordDesc();

        // A zero keyword status or empty description leaves the existing hint; otherwise the hint
        // is the prefix string followed by the description.
        if (searchPortal.getKeywordStatus() == 0 || TextUtils.isEmpty(keywordDesc)) {
            return;
        }

        String hint = getString(R.string.search_widget_search_hint_prefix) + keywordDesc;
        searchView.setQueryHint(hint);
    }

    private SearchPortal createPortal() {
        SearchPortal searchPortal = new SearchPortal();

        // All statuses start at 0, so a locally created portal shows no keyword hint and no preset
        // keyword, since both checks skip status 0.
        searchPortal.setKeywordStatus(0);
        searchPortal.setSuggestStatus(0);
        searchPortal.setHistoryStatus(0);

        return searchPortal;
    }

    private void readIntentExtras() {
        portalCode = getIntent().getStringExtra("PARAM_SEARCH_PORTAL_CODE");
        // A missing extra reads as -1, which getType maps to null because the modes use 0, 1 and
        // 2.
        searchMode = SearchMode.getType(getIntent().getIntExtra("PARAM_SEARCH_MODE", -1));
        innerStart = getIntent().getBooleanExtra("PARAM_INNER_START", false);
    }

    @Override
    public Observable<String> getSearchQueries() {
        return querySubject;
    }

    @Override
    public void onSuggestSelected(SuggestItem suggestItem) {
        if (suggestItem != null) {
            String protocol = suggestItem.getProtocol();

            // A protocol the app framework can open navigates there directly; otherwise the
            // suggestion's keyword is put in the field without submitting.
            if (!TextUtils.isEmpty(protocol) && AppFactory.instance().urlAvailable(protocol)) {
                AppFactory.instance().goPage(this, protocol);
            } else {
                String keyword = suggestItem.getKeyword();

                if (!TextUtils.isEmpty(keyword)) {
                    searchView.setQuery(keyword, false);
                    searchView.clearFocus(); // hide kb
                }
            }
        }
    }

    @Override
    public void onHistorySelected(HistoryItem historyItem) {
        if (historyItem != null && !TextUtils.isEmpty(historyItem.getKeyword())) {
            String keyword = historyItem.getKeyword();

            if (!TextUtils.isEmpty(keyword)) {
                searchView.setQuery(keyword, false);
                searchView.clearFocus(); // hide kb
            }
        }
    }

    @Override
    public void onSearchRequested(String providerId, SearchMode searchMode) {
        List<String> tempList = new ArrayList<>();
        tempList.add(providerId);
        // Drills into one provider with the current query text; an empty query makes
        // startInnerSearch return without doing anything.
        startInnerSearch(this, tempList, searchMode, searchView.getQuery().toString());
    }

    @Override
    public void setProviderIds(List<String> providerIds) {
        // Multi-provider drill-downs always use NET mode.
        startInnerSearch(this, providerIds, SearchMode.NET, searchView.getQuery().toString());
    }

    @Override
    public Observable<String> getLoadMoreEvents() {
        return suggestSubject;
    }

    @Override
    public void search(String providerId, SearchMode searchMode) {
            List<String> providerList = new ArrayList<>();
            providerList.add(providerId);
        startInnerSearch(this, providerList, searchMode, searchView.getQuery().toString());
    }

    @Override
    public void showSearchResults(List<String> providerIds) {
        startInnerSearch(this, providerIds, SearchMode.NET, searchView.getQuery().toString());
    }

    @Override
    public void onListScrolled() {
        // Clearing focus hides the keyboard while the result list scrolls.
        searchView.clearFocus();
    }

    ///////////////////////////////////////////////////////////////////////////
    // lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_widget_activity_search);
        Log.d("SearchActivity", "onCreate");
        readIntentExtras();
        setupToolbar();

        if (!innerStart) {
            // Only top-level instances react to query text; drill-down instances already carry
            // their keyword.
            subscribeQueryText();
        }

        List<String> passedIds = getIntent().getStringArrayListExtra("PARAM_PASSED_PROVIDER_IDS");

        // Drill-down path: the passed ids become the portal's sources and are routed directly,
        // with no registration filter and no portal fetch.
        if (passedIds != null && !passedIds.isEmpty()) {
            searchPortal = createPortal();
            searchPortal.setSourceItems(passedIds);
            providerIds = passedIds;

            final String keyword = getIntent().getStringExtra("PARAM_SEARCH_KEYWORD");
            routeResults(providerIds, searchMode, keyword, innerStart);
        } else {
            loadSuggestions(portalCode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_widget_search_activity_menu, menu);
        setupSearchView(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending Rx operation so no callback reaches a destroyed activity; in
        // RxJava 1 a CompositeSubscription also cancels anything added after this call.
        subscriptions.unsubscribe();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
