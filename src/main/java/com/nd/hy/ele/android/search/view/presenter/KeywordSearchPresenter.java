/*
 * Drives a keyword search screen: it listens to the text box, search key, list taps and scrolling
 * through the view bridge, and asks the data bridge for pages of results. A search starts from a
 * typed query, a tapped history entry or the initial search name, and each one resets to page 0.
 * The reply goes to one of two observers, chosen by whether the search type is the combined
 * train/open-course/exam string. Both observers end in shared handlers that store the accumulated
 * list and set the load-more footer state. onStart and onStop must be paired so the event-bus
 * receiver is registered only while visible.
 */
package com.nd.hy.ele.android.search.view.presenter;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.hy.ele.android.search.module.EleSearchItem;
import com.nd.hy.ele.android.search.module.EleSearchResult;
import com.nd.hy.ele.android.search.module.SearchKeywordHistory;
import com.nd.hy.ele.android.search.store.SearchStore;
import com.nd.hy.ele.android.search.util.CloudAtlasUtil;
import com.nd.hy.ele.android.search.util.policy.ModuleCallFactory;
import com.nd.hy.ele.android.search.util.policy.base.MethodProtocol;
import com.nd.hy.ele.android.search.view.EleKeywordSearchDataBridge;
import com.nd.hy.ele.android.search.view.EleKeywordSearchViewDataBridge;
import com.nd.hy.ele.android.search.view.channel.EleChannelResourceSearchActivity;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class KeywordSearchPresenter implements SwipeRefreshLayout.OnRefreshListener,
        TextWatcher, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, EventReceiver, SimpleListView.OnItemClickListener {

    /**
     * Search type passed in at construction; it is sent with every request and decides the page
     * size in init.
     */
    private String mSearchType;
    /**
     * Zero-based page index; reset to 0 for each new search or refresh and raised by one for each
     * load-more request.
     */
    private int mPage = 0;
    /**
     * Page size: 5 for the combined search type and 10 for any other type (set in init).
     */
    private int mLimit = 5;
    private EleKeywordSearchViewDataBridge mViewBridge;
    private EleKeywordSearchDataBridge mDataBridge;
    /**
     * Results shown in the list; replaced on page 0 and appended on later pages, so it holds every
     * page loaded so far.
     */
    private List mDatas = new ArrayList();
    /**
     * Server-side total used to decide when the footer shows the end state; only the channel
     * observer updates it.
     */
    private int mDataTotalCount;
    private List<SearchKeywordHistory> mHistoryKeywords = new ArrayList<>();
    /**
     * Ensures the input analytics event is sent once per presenter, on the first text change.
     */
    private boolean isFirstInput = true;
    private String mKeyword;
    /**
     * Pending request, kept so that a new search can cancel it before its reply overwrites newer
     * results.
     */
    private Subscription mSubscription;

    public KeywordSearchPresenter(String searchType, EleKeywordSearchViewDataBridge viewDataBridge, EleKeywordSearchDataBridge searchDataBridge) {
        mSearchType = searchType;
        mViewBridge = viewDataBridge;
        mDataBridge = searchDataBridge;
        init();
    }


    /**
     * The listeners must be attached before any search runs, because searchHandler below can start
     * a request immediately.
     */
    private void init() {
        mViewBridge.setTextWatcher(this);
        if (!mSearchType.contentEquals("auxo-train,auxo-open-course,auxo-exam-center")) {
            mLimit = 10;
        }
        mViewBridge.setSearchActionListener(this);
        mViewBridge.setOnRefreshListener(this);
        mViewBridge.setOnScrollerListener(this);
        mViewBridge.setOnItemClickListener(this);
        // Hides the history list right away and clears the stored history in the background;
        // success and failure of the clear are both ignored.
        mViewBridge.setCleanKeywordHistoryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewBridge.hideKeywordHistoryList();
                CloudAtlasUtil.eventSearchClear(mViewBridge.getActivity());
                SearchStore.get().cleanSearchHistory().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
            }
        });
        // History is only loaded when no initial search name was given, so a screen opened with a
        // name starts on results instead.
        if(TextUtils.isEmpty(mDataBridge.getSearchName())){
            loadSearchKeywordHistory();

        }
        // For a type other than the combined one, the initial name is shown and searched at once;
        // if it is empty, searchHandler just shows the history list.
        if (!mDataBridge.getSearchType().contentEquals("auxo-train,auxo-open-course,auxo-exam-center")) {
            mViewBridge.showKeyword(mDataBridge.getSearchName());
            mViewBridge.hideSoftInput();
            searchHandler(mDataBridge.getSearchName());
        }
        mViewBridge.setRefreshEnable(false);
    }

    /**
     * Shows the history on the main thread; on error it shows an empty list, so the list and its
     * click listener are set up either way.
     */
    private void loadSearchKeywordHistory() {
        SearchStore.get().QuerySearchKeyWord().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<SearchKeywordHistory>>() {
            @Override
            public void call(List<SearchKeywordHistory> searchKeywordHistories) {
                mHistoryKeywords = searchKeywordHistories;
                mViewBridge.showKeywordHistoryList(mHistoryKeywords);
                mViewBridge.setKeywordItemClickListener(KeywordSearchPresenter.this);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                mHistoryKeywords = new ArrayList<SearchKeywordHistory>();
                mViewBridge.showKeywordHistoryList(mHistoryKeywords);
                mViewBridge.setKeywordItemClickListener(KeywordSearchPresenter.this);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the first change after construction sends the event; later edits do nothing here.
        if (isFirstInput) {
            isFirstInput = false;
            CloudAtlasUtil.eventSearchInput(mViewBridge.getActivity());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Guards against taps arriving before any results were loaded.
        if(mDatas == null || mDatas.size() == 0 ){
            return;
        }
        openSearchItemPage((EleSearchItem) mDatas.get(position));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Other editor actions are ignored, but true is still returned, so the action is always
        // consumed.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            mKeyword = v.getText().toString().trim();
            // Blank or whitespace-only input is trimmed to empty and starts no search or save.
            if (!TextUtils.isEmpty(mKeyword)) {
                saveSearchKeyword(mKeyword);
                mViewBridge.hideSoftInput();
                CloudAtlasUtil.eventSearchConfirm(mViewBridge.getActivity());
                // On the echannel build the query is handed to the channel resource search screen
                // and this screen closes instead of searching here.
                if ("echannel".equals(EleSearchAppHelper.getInstance().getEvChannelName())) {
                    EleChannelResourceSearchActivity.start(mViewBridge.getActivity(), mKeyword);
                    mViewBridge.getActivity().finish();
                } else {
                    searchHandler(mKeyword);
                }
            }
        }
        return true;
    }

    private void saveSearchKeyword(String keyword) {
        SearchStore.get().saveSearchKey(keyword).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Cancelling first means a slow reply for an older keyword cannot land after this search has
     * started.
     */
    private void searchHandler(String keyword) {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (!TextUtils.isEmpty(keyword)) {
            mKeyword = keyword;
            mPage = 0;
            requestSearchAndShowLoading();
        }else {
            // An empty keyword goes back to the history view without starting a request.
            mViewBridge.showKeywordHistoryList(mHistoryKeywords);
        }
    }

    private void requestSearchAndShowLoading() {
        // The request is fired before the loading view is shown; the loading state replaces the
        // history list.
        requsetSearch();
        mViewBridge.showLoading();
        mViewBridge.hideKeywordHistoryList();
    }

    /**
     * Pull-to-refresh is turned off along with the empty view, so an empty result cannot be
     * refreshed by pulling.
     */
    private void dataEmptyHandler() {
        mViewBridge.showEmpty();
        mViewBridge.setRefreshEnable(false);
    }

    @Override
    public void onRefresh() {
        // Refresh reloads from the first page so the result replaces the list rather than
        // appending.
        mPage = 0;
        requsetSearch();
    }

    /**
     * Retries with the current page, so a failed load-more page is requested again rather than
     * page 0.
     */
    public void onRetryRequest() {
        requsetSearch();
    }

    /**
     * Shared by new searches, refresh, retry and load-more; the page and keyword come from the
     * fields, not parameters.
     */
    public void requsetSearch() {
        if (!TextUtils.isEmpty(mKeyword)) {
            mKeyword = mKeyword.trim();
            if (!TextUtils.isEmpty(mKeyword)) {
                // The trimmed keyword is percent-encoded before sending, e.g. "java basics"
                // becomes "java%20basics".
                String searchKeyword = Uri.encode(mKeyword);
                mSubscription = mDataBridge.requestData(mPage, mLimit, searchKeyword, mSearchType, mDataBridge.getSearchType().contentEquals("auxo-train,auxo-open-course,auxo-exam-center") ? getSearchObserver() : getChannelObserver());
            }
        } else {
            // With no keyword nothing is requested, so any refresh spinner is dismissed here or it
            // would keep spinning.
            mViewBridge.dismissRefresh();
        }
    }

    /**
     * Observer for the combined search type: it sends the non-empty groups from filterResult to
     * the shared handler.
     */
    private Observer getSearchObserver() {
        return new Observer<List<EleSearchResult>>() {
            @Override
            public void onCompleted() {
                responseOnCompleted();
            }

            @Override
            public void onError(Throwable e) {
                responseOnError(e);
            }

            @Override
            public void onNext(List<EleSearchResult> searchResult) {
                //解析数据
                if (searchResult == null) {
                    return;
                }
                if (searchResult.isEmpty()) {
                    dataEmptyHandler();
                } else {
                    responseOnNext(filterResult(searchResult));
                }
            }
        };
    }

    /**
     * Observer for the other search types: the flat item list comes from the first group only.
     */
    private Observer getChannelObserver() {
        return new Observer<List<EleSearchResult>>() {
            @Override
            public void onCompleted() {
                responseOnCompleted();
            }

            @Override
            public void onError(Throwable e) {
                responseOnError(e);
            }

            @Override
            public void onNext(List<EleSearchResult> searchResult) {
                if (searchResult == null) {
                    return;
                }
                //解析数据
                if (searchResult.isEmpty()) {
                    dataEmptyHandler();
                } else {
                    // The total is read before filtering, from the first group's count, so it
                    // reflects the server count and not the page size.
                    mDataTotalCount = getTotalCount(searchResult);
                    responseOnNext(filterChannelResult(searchResult));
                }

            }

        };
    }

    /**
     * Only the first group is used; onNext has already checked the list is non-empty, so get(0)
     * cannot go out of range here.
     */
    private List<EleSearchItem> filterChannelResult(List<EleSearchResult> searchResult) {
        List<EleSearchItem> itemList = new ArrayList<>();
        EleSearchResult eleSearchResult = searchResult.get(0);
        // A null group, a missing item block or a count of 0 or less yields an empty list, which
        // responseOnNext treats as no more data.
        if (eleSearchResult == null || eleSearchResult.getEleSearchResultItem() == null
                || eleSearchResult.getEleSearchResultItem().getCount() <= 0) {
        } else {
            itemList = eleSearchResult.getEleSearchResultItem().getItems();

        }
        return itemList;
    }

    /**
     * Keeps groups in their original order but drops null ones and ones whose count is 0 or less,
     * e.g. [A(count 3), null, B(count 0)] gives [A].
     */
    private List<EleSearchResult> filterResult(List<EleSearchResult> searchResult) {
        List<EleSearchResult> filterList = new ArrayList<>();
        for (int i = 0; i < searchResult.size(); i++) {
            EleSearchResult eleSearchResult = searchResult.get(i);
            if (eleSearchResult == null || eleSearchResult.getEleSearchResultItem() == null
                    || eleSearchResult.getEleSearchResultItem().getCount() <= 0) {
                continue;
            }
            filterList.add(eleSearchResult);
        }
        return filterList;
    }

    /**
     * Falls back to 0 when the first group or its item block is missing.
     */
    private int getTotalCount(List<EleSearchResult> searchResult) {
        int Count = 0;
        if (searchResult.size() > 0) {
            if (searchResult.get(0) != null) {
                if (searchResult.get(0).getEleSearchResultItem() != null) {
                    Count = searchResult.get(0).getEleSearchResultItem().getCount();
                }
            }
        }
        return Count;
    }

    private void responseOnCompleted() {
        mViewBridge.dismissRefresh();
    }

    private void responseOnError(Throwable e) {

        e.printStackTrace();
        // A failure on the first page replaces the screen with the failure view and a toast and
        // re-enables pull-to-refresh; a failed later page only switches the footer to failed, so
        // loaded items stay visible.
        if (mPage == 0) {
            mViewBridge.showLoadFail();
            mViewBridge.showToast(e.getMessage());
            mViewBridge.dismissRefresh();
            mViewBridge.setRefreshEnable(true);
        } else {
            // load-more footer states: 0 loading, 1 failed, 2 end, 3 ready
            mViewBridge.getListViewLoadMoreUtil().setBottomState(1);

        }
    }

    /**
     * Takes either list type: result groups from the combined observer or items from the channel
     * observer.
     */
    private void responseOnNext(List result) {
        // An empty page 0 shows the empty view; an empty later page leaves the list as it is.
        if (result.size() == 0) {
            if (mPage == 0) {
                mViewBridge.showEmpty();
            }
            mViewBridge.setRefreshEnable(false);
        } else {
            if (mPage == 0) {
                mDatas = result;
            } else {
                mDatas.addAll(result);
            }
            mViewBridge.showContent(mDatas, mDataTotalCount);
            mViewBridge.setRefreshEnable(false);

            // With 10 per page and a total of 23, pages 0 and 1 give 20 items, so the footer is
            // set to ready; page 2 adds 3 to reach 23 and sets it to end.
            if (mDatas.size() >= mDataTotalCount) {
                mViewBridge.getListViewLoadMoreUtil().setBottomState(2);
            } else {
                mViewBridge.getListViewLoadMoreUtil().setBottomState(3);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Pull-to-refresh is disabled as soon as the list is scrolled away from the top; reaching
        // the top again does not re-enable it.
        if (firstVisibleItem == 0) {
        } else {
            mViewBridge.setRefreshEnable(false);
        }
        // -1 means no list row is visible yet, so there is nothing to measure.
        if (mViewBridge.getListLastVisiblePosition() == -1 || mDatas == null) {
            return;
        }
        // Once the last visible position reaches the total, the footer is set to end and no more
        // pages are requested.
        if (mViewBridge.getListLastVisiblePosition() + 1 >= mDataTotalCount) {
            mViewBridge.getListViewLoadMoreUtil().setBottomState(2);
        } else if (mViewBridge.getListLastVisiblePosition() >= mViewBridge.getAdapterCount() - 1) {
            // onScroll fires many times while the last row stays visible; requiring the ready
            // state and then setting loading lets only one request start until a reply sets the
            // footer back to ready.
            if (mViewBridge.getListViewLoadMoreUtil().getLoadState() == 3) {
                mViewBridge.getListViewLoadMoreUtil().setBottomState(0);
                mPage++;
                requsetSearch();
            }
        }
    }

    /**
     * Registers for item deletion, item opening and search-more events; must be balanced by
     * onStop.
     */
    public void onStart() {
        String[] mEventTags = new String[]{"event_del_item_keyword", "event_open_search_item", "event_search_more"};
        EventBus.registerReceiver(this, mEventTags);

        // For any type other than the combined one the keyboard is hidden each time the screen
        // starts.
        if (!"auxo-train,auxo-open-course,auxo-exam-center".equals(mDataBridge.getSearchType())) {
            mViewBridge.hideSoftInput();
        }
    }

    public void onStop() {
        EventBus.unregisterReceiver(this);

    }

    /**
     * The argument is cast to the type each event expects; a wrong type throws, which is caught
     * and printed so one bad event cannot crash the screen.
     */
    @Override
    public void onEvent(String event, Object arg) {
        if ("event_del_item_keyword".equals(event)) {
            try {
                delKeywordHistory((int) arg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("event_open_search_item".equals(event)) {
            try {
                openSearchItemPage((EleSearchItem) arg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("event_search_more".equals(event)) {
            try {
                mViewBridge.searchMore((String) arg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the entry from memory and the view first, then deletes it from the store by its
     * keyword text; an out-of-range position is caught and printed.
     */
    private void delKeywordHistory(int position) {
        try {
            String keyword = mHistoryKeywords.get(position).getKeyword();
            mHistoryKeywords.remove(position);
            mViewBridge.showKeywordHistoryList(mHistoryKeywords);
            SearchStore.get().delectItemSearchHistory(keyword).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each known custom type opens its own module: with no component URI the module API is called
     * directly, otherwise the page at the URI plus the item id is opened.
     */
    private void openSearchItemPage(EleSearchItem searchItem) {
        try {
            MethodProtocol methodProtocol;
            switch (searchItem.getCustomType()) {
                case "auxo-open-course":
                    methodProtocol = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
                    if (TextUtils.isEmpty(methodProtocol.getCmpUri())) {
                        // The three types pass different arguments: open-course passes the id,
                        // train adds the item name, and exam calls the API without an activity.
                        methodProtocol.doAPICallWithActivity(mViewBridge.getActivity(), searchItem.getId());
                    } else {
                        AppFactory.instance().goPage(mViewBridge.getActivity(), methodProtocol.getCmpUri() + searchItem.getId());
                    }
                    break;
                case "auxo-train":
                    methodProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                    if (TextUtils.isEmpty(methodProtocol.getCmpUri())) {
                        methodProtocol.doAPICallWithActivity(mViewBridge.getActivity(), searchItem.getId(), searchItem.getName());
                    } else {
                        AppFactory.instance().goPage(mViewBridge.getActivity(), methodProtocol.getCmpUri() + searchItem.getId());
                    }
                    break;
                case "auxo-exam-center":
                    methodProtocol = ModuleCallFactory.getMyStudyFacade().getExamReady();
                    if (TextUtils.isEmpty(methodProtocol.getCmpUri())) {
                        methodProtocol.doAPICall(searchItem.getId());
                    } else {
                        AppFactory.instance().goPage(mViewBridge.getActivity(), methodProtocol.getCmpUri() + searchItem.getId());
                    }
                    break;
                // Items of any other custom type are ignored.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // As with the search key, the echannel build hands the tapped history keyword to the
        // channel search screen and closes this one.
        if ("echannel".equals(EleSearchAppHelper.getInstance().getEvChannelName())) {
            String keyword = mHistoryKeywords.get(position).getKeyword();
            EleChannelResourceSearchActivity.start(mViewBridge.getActivity(), keyword);
            mViewBridge.getActivity().finish();
        } else {
            try {
                mKeyword = mHistoryKeywords.get(position).getKeyword();
                mViewBridge.showKeyword(mKeyword);
                // The search starts before the keyword is saved again, so the request does not
                // wait for the history write.
                searchHandler(mKeyword);
                saveSearchKeyword(mKeyword);
                mViewBridge.hideSoftInput();
                CloudAtlasUtil.eventSearchRecord(mViewBridge.getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Exposes the page size chosen in init.
     */
    public int getLimit() {
        return mLimit;
    }
}
