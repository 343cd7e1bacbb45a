/*
 * Drives a keyword search screen: one presenter object is registered as the listener for text
 * edits, the keyboard search key, pull-to-refresh, list scrolling and clicks through the view
 * bridge, and it requests result pages through the data bridge. A search starts in searchHandler,
 * which cancels any pending request, resets the page and calls requsetSearch. Responses reach one
 * of two observers, chosen by the data bridge's search type, which filter them and hand them to
 * responseOnNext to replace or extend mDatas. Keyword history is read from SearchStore at start,
 * written on each confirmed search and removed on delete or clear. onStart and onStop must bracket
 * the EventBus registration for three event names.
 */
package com.nd.hy.android.elearning.mystudy.view.search.presenter;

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
import com.nd.hy.android.elearning.mystudy.module.EleSearchItem;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.store.SearchStore;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchDataBridge;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchViewDataBridge;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class KeywordSearchPresenter implements SwipeRefreshLayout.OnRefreshListener, TextWatcher, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, EventReceiver, SimpleListView.OnItemClickListener {
    private EleKeywordSearchViewDataBridge mViewBridge;
    private EleKeywordSearchDataBridge mDataBridge;
    /**
     * Holds the in-flight request so that searchHandler can cancel it before a new keyword starts
     * over at page 0.
     */
    private Subscription mSubscription;
    /**
     * Zero-based page index; at 0 a response replaces mDatas, above 0 it is appended.
     */
    private int mPage = 0;
    /**
     * Page size sent with each request: 5 for the combined type string, raised to 10 in init for
     * any other type.
     */
    private int mLimit;
    /**
     * Written only by the channel observer, from the first result group's count; scroll handling
     * and responseOnNext compare loaded rows against it to decide whether more pages exist.
     */
    private int mDataTotalCount;
    private String mSearchType;//auxo-train认证培训,auxo-open-course公开课程,auxo-exam-center资源考试
    /**
     * Raw list whose element type depends on the observer that filled it: result groups from
     * filterResult or items from filterChannelResult.
     */
    private List mDatas = new ArrayList();
    private List<SearchKeywordHistory> mHistoryKeywords = new ArrayList<>();
    private String mKeyword;
    /**
     * Cleared on the first edit so the input statistic is sent once per presenter.
     */
    private boolean isFirstInput = true;


    /**
     * init runs inside the constructor, so both bridges must already accept listeners and view
     * calls when they are passed in; mLimit is set to 5 first because init may raise it.
     */
    public KeywordSearchPresenter(String searchType, EleKeywordSearchViewDataBridge activity, EleKeywordSearchDataBridge eleSearchActivity) {
        this.mLimit = 5;
        this.mSearchType = searchType;
        this.mViewBridge = activity;
        this.mDataBridge = eleSearchActivity;
        init();
    }

    /**
     * 首次输入时记录统计事件
     * @param editable
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Fires on the first text change only; later edits do nothing here and never start a
        // search by themselves.
        if (isFirstInput) {
            isFirstInput = false;
            CloudAtlasUtil.eventSearchInput(mViewBridge.getActivity());
        }
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
    public int getLimit(){
        return mLimit;
    }
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_SEARCH == i){// 获取键盘操作键值监听
            // The trimmed text becomes the current keyword; if it is empty, searchHandler shows
            // history instead of searching and nothing is saved.
            mKeyword = textView.getText().toString().trim();
            searchHandler(mKeyword);
            if (!TextUtils.isEmpty(mKeyword)){
                saveSearchKeyword(mKeyword);
            }
            mViewBridge.hideSoftInput();
            CloudAtlasUtil.eventSearchConfirm(mViewBridge.getActivity());
        }
        // Returns true for every action id, not only the search key.
        return true;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // Payload casts that fail are caught and printed, so an event with the wrong data type is
        // ignored; for example "event_del_item_keyword" with 2 removes the third history entry.
        if ("event_del_item_keyword".equals(eventName)) {
            try {
                int position = (int) data;
                delKeywordHistory(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("event_open_search_item".equals(eventName)) {
            try {
                openSearchItemPage((EleSearchItem) data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("event_search_more".equals(eventName)) {
            try {
                mViewBridge.searchMore((String) data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击后请求服务器接口搜索历史记录关键词并显示、关闭软键盘
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        try {
            // position indexes mHistoryKeywords as last loaded or edited; an out-of-range index
            // throws and is swallowed by the catch below.
            mKeyword = mHistoryKeywords.get(position).getKeyword();
            mViewBridge.showKeyword(mKeyword);
            searchHandler(mKeyword);
            saveSearchKeyword(mKeyword);
            mViewBridge.hideSoftInput();
            CloudAtlasUtil.eventSearchRecord(mViewBridge.getActivity());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 搜索结果列表被点击处理
     * @param adapterView
     * @param view
     * @param position
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position is used directly as an index into mDatas; only a null or empty list is guarded.
        if (mDatas != null && mDatas.size() != 0){
            EleSearchItem searchItem = (EleSearchItem) mDatas.get(position);
            openSearchItemPage(searchItem);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting to page 0 makes the response replace the list rather than append to it.
        mPage = 0;
        requsetSearch();
    }
    public void onRetryRequest(){
        // Keeps mPage as it is, so a retry after a failed load-more asks again for the same page.
        requsetSearch();
    }

    /**
     * 列表滚动时监听,处理加载更多
     * @param absListView
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is turned off as soon as the list is not at its top; it is turned back
        // on only by a first-page error.
        if (firstVisibleItem != 0){
            mViewBridge.setRefreshEnable(false);
        }
        // -1 means the list has no visible position yet, so nothing is decided.
        if (mViewBridge.getListLastVisiblePosition() == -1 || mDatas == null){return;}
        // Example: with 23 total rows, a last visible position of 22 gives 23 >= 23 and the bottom
        // is set to state 2.
        if (mViewBridge.getListLastVisiblePosition() + 1 >= mDataTotalCount){
            mViewBridge.getListViewLoadMoreUtil().setBottomState(2);
        }else if(mViewBridge.getListLastVisiblePosition() >= mViewBridge.getAdapterCount() - 1 && mViewBridge.getListViewLoadMoreUtil().getLoadState() == 3){
            mViewBridge.getListViewLoadMoreUtil().setBottomState(0);
            mPage ++;
            requsetSearch();
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    public void onStart(){
        // Must be matched by onStop, which unregisters this receiver.
        EventBus.registerReceiver(this, new String[]{"event_del_item_keyword", "event_open_search_item", "event_search_more"});
        // For a type other than the combined one, init has already searched with the passed name,
        // so the keyboard is hidden again.
        if (!"auxo-train,auxo-open-course,auxo-exam-center".equals(mDataBridge.getSearchType())){
            mViewBridge.hideSoftInput();
        }
    }
    public void onStop(){
        EventBus.unregisterReceiver(this);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * 按当前关键词和页码请求搜索数据
     */
    public void requsetSearch(){
        // The keyword is trimmed a second time because the same method serves refresh, retry and
        // load-more as well as new searches.
        if (!TextUtils.isEmpty(mKeyword)){
            mKeyword = mKeyword.trim();
            if (!TextUtils.isEmpty(mKeyword)){
                // URI-encodes the keyword, so "java 8" is sent as "java%208".
                String searchKey = Uri.encode(mKeyword);
                // mSearchType is sent as the type parameter, while the observer is chosen from the
                // data bridge's own search type; the subscription is kept for cancellation.
                mSubscription = mDataBridge.requestData(mPage, mLimit, searchKey, mSearchType,
                        mDataBridge.getSearchType().contentEquals("auxo-train,auxo-open-course,auxo-exam-center") ?
                                getSearchObserver() :
                                getChannelObserver());
            }
        }else {
            // With no keyword there is nothing to load, so only the refresh indicator is stopped.
            mViewBridge.dismissRefresh();
        }
    }

    /**
     * Used when the server returns an empty list, before any filtering.
     */
    private void dataEmptyHandler() {
        mViewBridge.showEmpty();
        mViewBridge.setRefreshEnable(false);
    }

    /**
     * The local list and view are updated first, then the store deletion runs with both its result
     * and its error ignored; a bad position throws before anything changes and is caught.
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
     * Uses only the first result group; the caller has checked the list is non-empty, and a null
     * group, missing item or count of 0 yields an empty list, which responseOnNext shows as empty
     * on page 0.
     */
    private List<EleSearchItem> filterChannelResult(List<EleSearchResult> resultsList) {
        List<EleSearchItem> result = new ArrayList<>();
        EleSearchResult eleSearchResult = resultsList.get(0);
        if (eleSearchResult != null && eleSearchResult.getEleSearchResultItem() != null && eleSearchResult.getEleSearchResultItem().getCount() > 0) {
            result = eleSearchResult.getEleSearchResultItem().getItems();
        }
        return result;
    }

    /**
     * Keeps groups that exist and have a positive count, so [A with 3, B with 0, null] becomes
     * [A].
     */
    private List<EleSearchResult> filterResult(List<EleSearchResult> resultsList) {
        List<EleSearchResult> result = new ArrayList<>();
        for (int i = 0; i < resultsList.size(); i++) {
            EleSearchResult eleSearchResult = resultsList.get(i);
            if (eleSearchResult != null && eleSearchResult.getEleSearchResultItem() != null && eleSearchResult.getEleSearchResultItem().getCount() > 0) {
                result.add(eleSearchResult);
            }
        }
        return result;
    }

    private Observer getChannelObserver() {
        return new Observer<List<EleSearchResult>>() {
            @Override
            public void onCompleted() {
                responseOnCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                responseOnError(throwable);
            }

            @Override
            public void onNext(List<EleSearchResult> resultsList) {
                // A null list is ignored: no view change happens until onCompleted stops the
                // refresh indicator.
                if (resultsList != null) {
                    if (!resultsList.isEmpty()) {
                        // The total is stored before responseOnNext because that method compares
                        // mDatas size against it to set the bottom state.
                        mDataTotalCount = getTotalCount(resultsList);
                        responseOnNext(filterChannelResult(resultsList));
                    } else {
                        dataEmptyHandler();
                    }
                }
            }
        };
    }

    private Observer getSearchObserver() {
        return new Observer<List<EleSearchResult>>() {
            @Override
            public void onCompleted() {
                responseOnCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                responseOnError(throwable);
            }

            @Override
            public void onNext(List<EleSearchResult> resultsList) {
                if (resultsList != null) {
                    if (!resultsList.isEmpty()) {
                        // Unlike the channel observer, this path leaves mDataTotalCount as it was.
                        responseOnNext(filterResult(resultsList));
                    } else {
                        dataEmptyHandler();
                    }
                }
            }
        };
    }

    /**
     * 只取第1条结果的总数
     * @param resultsList
     * @return
     */
    private int getTotalCount(List<EleSearchResult> resultsList) {
        int count = 0;

        if (resultsList.size() > 0 && resultsList.get(0) != null && resultsList.get(0).getEleSearchResultItem() != null) {
            count = resultsList.get(0).getEleSearchResultItem().getCount();
        }
        return count;
    }

    /**
     * 首先初始化搜索栏
     * 关键词历史记录(如果搜索词列表被从更多中点进来则不查询)
     * 如果是直接从更多中点进来,则根据传过来现存的搜索词进行查询
     * 设置不能下拉刷新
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
        if (TextUtils.isEmpty(mDataBridge.getSearchName())) {
            loadSearchKeywordHistory();//加载搜索历史记录关键词
        }
        if (!mDataBridge.getSearchType().contentEquals("auxo-train,auxo-open-course,auxo-exam-center")){
            mViewBridge.showKeyword(mDataBridge.getSearchName());
            mViewBridge.hideSoftInput();
            searchHandler(mDataBridge.getSearchName());
        }
        mViewBridge.setRefreshEnable(false);
    }

    /**
     * 加载搜索关键字历史记录并显示
     */
    private void loadSearchKeywordHistory() {
        // Results are handled on the main thread because the callbacks update views.
        SearchStore.get().QuerySearchKeyWord()
                .observeOn(AndroidSchedulers.mainThread())  //在主线程处理结果
                .subscribe(new Action1<List<SearchKeywordHistory>>() {
                    @Override
                    public void call(List<SearchKeywordHistory> searchKeywordHistories) {
                        // The list from the store replaces the field, and onItemClick and
                        // delKeywordHistory index into it afterwards.
                        mHistoryKeywords = searchKeywordHistories;
                        mViewBridge.showKeywordHistoryList(mHistoryKeywords);
                        mViewBridge.setKeywordItemClickListener(KeywordSearchPresenter.this);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure an empty history is shown, and the history click listener is
                        // still attached as on success.
                        throwable.printStackTrace();
                        mHistoryKeywords = new ArrayList<>();
                        mViewBridge.showKeywordHistoryList(mHistoryKeywords);
                        mViewBridge.setKeywordItemClickListener(KeywordSearchPresenter.this);
                    }
                });
    }

    private void openSearchItemPage(EleSearchItem searchItem) {
        try {
            // A null custom type makes the string switch throw, which the catch below absorbs.
            String category = searchItem.getCustomType();
            // Types other than the three listed stay at -1 and fall to the default branch, opening
            // nothing.
            int type = -1;
            switch (category) {
                case "auxo-open-course":
                    type = 0;
                    break;
                case "auxo-train":
                    type = 1;
                    break;
                case "auxo-exam-center":
                    type = 2;
                    break;
            }
            switch (type) {
                case 0:
                /*打开公开课课程详情页面*/
                    MethodProtocol courseStudy = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
                    String cmpUri = courseStudy.getCmpUri();
                    // Each branch calls the module API directly when its URI is empty, otherwise
                    // opens a page at the URI with the item id appended as plain string
                    // concatenation.
                    if (TextUtils.isEmpty(cmpUri)) {
                        courseStudy.doAPICallWithActivity(mViewBridge.getActivity(),searchItem.getId());
                    } else {
                        AppFactory.instance().goPage(mViewBridge.getActivity(), cmpUri + searchItem.getId());
                    }
                    break;
                case 1:
                    /*打开认证培训课程详情页面*/
                    MethodProtocol trainCertification = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                    String trainCertificationUri = trainCertification.getCmpUri();

                    if (TextUtils.isEmpty(trainCertificationUri)) {
                        // The certification call also passes the item name, which the other two
                        // branches do not.
                        trainCertification.doAPICallWithActivity(
                                mViewBridge.getActivity(),
                                searchItem.getId(),
                                searchItem.getName()
                        );
                    } else {
                        AppFactory.instance().goPage(mViewBridge.getActivity(), trainCertificationUri + searchItem.getId());
                    }
                    break;
                case 2:
                /*打开考试中心课程详情页面*/
                    MethodProtocol examReady = ModuleCallFactory.getMyStudyFacade().getExamReady();
                    String examReadyUri = examReady.getCmpUri();
                    if (TextUtils.isEmpty(examReadyUri)) {
                        // The exam call is made without the activity, unlike the other two
                        // branches.
                        examReady.doAPICall(searchItem.getId());
                    } else {
                        AppFactory.instance().goPage(mViewBridge.getActivity(), examReadyUri + searchItem.getId());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestSearchAndShowLoading() {
        // The request is issued before the loading view is shown, then the history list is hidden
        // so results replace it.
        requsetSearch();
        mViewBridge.showLoading();
        mViewBridge.hideKeywordHistoryList();
    }

    private void responseOnCompleted() {
        // Runs after each completed request, whichever observer handled it.
        mViewBridge.dismissRefresh();
    }

    private void responseOnError(Throwable throwable) {
        throwable.printStackTrace();
        // A first-page failure shows the failure view and re-enables refresh so the user can pull
        // again; a later-page failure sets bottom state 1 and keeps the rows already loaded, with
        // mPage still advanced for onRetryRequest.
        if (mPage == 0) {
            mViewBridge.showLoadFail();
            mViewBridge.showToast(throwable.getMessage());
            mViewBridge.dismissRefresh();
            mViewBridge.setRefreshEnable(true);
        } else {
            mViewBridge.getListViewLoadMoreUtil().setBottomState(1);
        }
    }

    private void responseOnNext(List resultsList) {
        // An empty later page leaves the loaded rows in place; only an empty first page shows the
        // empty view.
        if (resultsList.size() == 0) {
            if (mPage == 0) {
                mViewBridge.showEmpty();
            }
            mViewBridge.setRefreshEnable(false);
        } else {
            if (mPage == 0) {
                mDatas = resultsList;
            } else {
                mDatas.addAll(resultsList);
            }
            mViewBridge.showContent(mDatas, mDataTotalCount);
            mViewBridge.setRefreshEnable(false);
            // Example: with 23 total and a limit of 10, pages 0 and 1 give 20 rows and state 3,
            // page 2 gives 23 rows and state 2.
            if (mDatas.size() >= mDataTotalCount) {
                mViewBridge.getListViewLoadMoreUtil().setBottomState(2);
            } else {
                mViewBridge.getListViewLoadMoreUtil().setBottomState(3);
            }
        }
    }

    /**
     * 保存搜索关键字
     *
     * @param keyword 关键字
     */
    private void saveSearchKeyword(String keyword) {
        // Fire-and-forget: both the result and any error are discarded, so a failed save leaves no
        // trace here.
        SearchStore.get().saveSearchKey(keyword).subscribe(
                new Action1<Boolean>() {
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
     * 如果搜索栏输入文字非空,就设置page为零,搜索文字,显示loading,隐藏输入记录;
     * 如果搜索文字为空,就显示历史记录,不显示loading
     * @param keyword
     */
    private void searchHandler(String keyword) {
        // Cancelling first keeps a response for an older keyword or page from landing in mDatas
        // after the page is reset to 0.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (!TextUtils.isEmpty(keyword)) {
            mKeyword = keyword;
            mPage = 0;
            requestSearchAndShowLoading();
        } else {
            // An empty keyword brings back the history list and issues no request.
            mViewBridge.showKeywordHistoryList(mHistoryKeywords);
        }
    }
}
