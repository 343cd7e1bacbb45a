/*
 * Shows a searchable, paged list of resources that belong to one channel, and opens the matching
 * study, training or exam page when a row is tapped. afterCreate reads the channel id and keyword
 * from the intent, builds the views, and requests page 0. remoteData is the single request path:
 * the search action, retry, pull-to-refresh and scroll-triggered loadMore all call it. Its
 * callbacks run on the main thread and update mDatas, the state views and the footer. Four fields
 * (mDatas, totalCount, isLoading and isFirstLoad) carry state between requests: each call that can
 * reload the whole list passes page 0, and isFirstLoad decides whether results and errors replace
 * the whole screen or only affect the footer.
 */
package com.nd.hy.ele.android.search.view.channel;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.store.SearchStore;
import com.nd.hy.ele.android.search.util.SoftInputUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.util.policy.ModuleCallFactory;
import com.nd.hy.ele.android.search.util.policy.base.MethodProtocol;
import com.nd.hy.ele.android.search.view.base.BaseActivity;
import com.nd.hy.ele.android.search.view.channel.adapter.SingleChannelResourceAdapter;
import com.nd.sdp.ele.act.view.widget.CustomLoadFailView;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 
 * 我的搜索（栏目搜索）
 * 
 *
 */
public class EleSingleChannelResourceActivity extends BaseActivity {
    
    private ImageView ivBack;
    private TextView tvCancle;
    
    /**
     * Wraps the swipe layout and switches it between the loading, empty, load-fail and content
     * layouts; built in initStateViewManager after initView has found mSwipeRefreshLayout.
     */
    private StateViewManager mStateViewManager;
    private CustomEditText mCustomEditText;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Wraps mCentreAdapter and appends footerView, so adapter positions include header count plus
     * data count plus the footer.
     */
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private SingleChannelResourceAdapter mCentreAdapter;
    private RetryListener mRetryListener;

    private View footerView;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private LinearLayout layoutFooter;

    private LinearLayoutManager mLayoutManager;

    /**
     * Same list instance handed to mCentreAdapter; page 0 responses clear it, later pages append
     * to it.
     */
    private List<ChannelResourceItem> mDatas = new ArrayList<ChannelResourceItem>();

    /**
     * Total reported by the server; more pages are requested only while it exceeds mDatas.size().
     */
    private long totalCount = 0;
    /**
     * Blocks a second loadMore while a page request is in flight; set in the scroll listener and
     * cleared in both request callbacks.
     */
    private boolean isLoading = false;
    /**
     * Last visible position seen by the previous scroll event, used to ignore scroll events that
     * did not change it.
     */
    private int lastItemPostion = 0;
    /**
     * True until a response shows content; while true, results and failures drive the full-screen
     * state views instead of the footer or a toast.
     */
    private boolean isFirstLoad = true;
    /**
     * Sent as the page size and also used by loadMore to turn the loaded count into the next page
     * index.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * 栏目ID
     */
    private String mChannelId = ""; 

    /**
     * 搜索的关键词
     */
    private String mSearchKeyWord = "";
    
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        
        // Must run first because showKeyword and remoteData read mChannelId and mSearchKeyWord; a
        // missing extra gives null, replacing the "" defaults.
        getDataFromIntent();
        // Runs before initView because initView adds footerView to the wrapper adapter.
        initFooterView();
        // Must precede initStateViewManager, which wraps mSwipeRefreshLayout, and bindListener,
        // which attaches listeners to the views found here.
        initView();
        initStateViewManager();
        bindListener();
        
        showKeyword(mSearchKeyWord);
        // The loading state is already showing from initStateViewManager, so this first page fills
        // it once the response arrives.
        remoteData(0);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ele_single_channel_resource;
    }
    
    /**
     * 获取栏目ID和默认的关键字
     */
    private void getDataFromIntent() {
        mChannelId = getIntent().getStringExtra("channelId");
        mSearchKeyWord = getIntent().getStringExtra("searchKey");
    }

    /**
     * 设置搜索关键字
     * 
     * @param keyword
     */
    public void showKeyword(String keyword) {
        if (!TextUtil.isNullOrEmpty(mCustomEditText.getEditText(), keyword)) {
            TextUtil.setTextView(this, mCustomEditText.getEditText(), keyword);
            // Places the cursor after the inserted keyword.
            mCustomEditText.getEditText().setSelection(keyword.length());
        }
    }
    
    /**
     * 初始化脚布局
     */
    private void initFooterView() {
        // Inflated without a parent because the wrapper adapter hosts it as a list footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.ele_single_channel_resource_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        layoutFooter = (LinearLayout) footerView.findViewById(R.id.footer_view);
    }
    
    /**
     *  初始化状态管理
     */
    private void initStateViewManager() {
        mRetryListener = new RetryListener() {
            @Override
            public void onRetry() {
                // Resets isFirstLoad so the retried response again drives the full-screen state
                // views.
                mStateViewManager.showLoading();
                isFirstLoad = true;
                remoteData(0);
            }
        };
        mStateViewManager = StateViewManager.with(mSwipeRefreshLayout)
                .loadFail(new CustomLoadFailView(this, R.layout.ele_network_error, mRetryListener))
                .empty(R.layout.ele_data_empty)
                .loading(R.layout.ele_page_loading)
                .build();
        mStateViewManager.showLoading();
    }
    
    /**
     * 初始化控件
     * 
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        mCustomEditText = (CustomEditText) findViewById(R.id.et_keyword);
        // Makes the keyboard show a search key, whose action is handled in the editor listener
        // bound in bindListener.
        mCustomEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mCustomEditText.getEditText().setMaxLines(1);
        //限制搜索长度
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        mCustomEditText.getEditText().setFilters(filters);;
        
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color14);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.color7));
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_single_channel_search_result);
 
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCentreAdapter = new SingleChannelResourceAdapter(this, mDatas);
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mCentreAdapter);
        mRecyclerViewHeaderFooterAdapter.addFooter(footerView);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    /**
     * 绑定监听事件
     */
    private void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 lets the caller tell the cancel button apart from the back icon,
                // which finishes without setting a result.
                setResult(1);
                finish();
            }
        });
        
        mCustomEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both branches reload page 0 as a fresh first load; an empty keyword searches
                // with an empty resource name, and only non-empty keywords are saved to history.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    mSearchKeyWord = v.getText().toString().trim();
                    isFirstLoad = true;
                    if (!TextUtils.isEmpty(mSearchKeyWord)) {
                        mStateViewManager.showLoading();
                        remoteData(0);
                        saveSearchKeyword(mSearchKeyWord);
                    } else {
                        mStateViewManager.showLoading();
                        remoteData(0);
                    }

                    SoftInputUtil.hideSoftInput(EleSingleChannelResourceActivity.this, mCustomEditText);
                    Log.i("lvjie", "onEditorAction");

                }
                // Returns true for every editor action, so all of them are consumed here.
                return true;
            }
        });
        
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                // Adapter position of the footer: with no headers and 15 loaded items this is 15,
                // so loading starts once the footer becomes visible.
                int triggerPosition = mRecyclerViewHeaderFooterAdapter.getHeaderCount() + mRecyclerViewHeaderFooterAdapter.getIntermediaryItemCount();
                // Before the first content arrives, any scroll is processed; afterwards, events
                // that leave the last visible position unchanged return early.
                if (isFirstLoad) {
                    lastItemPostion = lastPosition;
                } else {
                    if (lastItemPostion == lastPosition) {
                        return;
                    } else {
                        lastItemPostion = lastPosition;
                    }
                }
               // Only downward scrolls past the footer trigger a page, and only while the server
               // reports more items than are loaded.
               if (dy > 0 && lastPosition >= triggerPosition && totalCount > mDatas.size() && !isLoading) {
                   isLoading = true;
                   loadMore();
               }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // Reloads page 0 without touching isFirstLoad, so after content has appeared a
                // failed refresh shows a toast rather than the fail page.
                remoteData(0);
            }
        });
        
        mCentreAdapter.setOnSelectItemListener(new SingleChannelResourceAdapter.OnSelectItemClickListener() {
            @Override
            public void onSelectItemClick(int position) {
                // The inner adapter's position indexes mDatas directly, since the header and
                // footer offsets are handled by the wrapper.
                openSearchItemPage(mDatas.get(position));
            }
        });
    }
    
    private void saveSearchKeyword(String searchKeyword) {
        // Both the save result and any error are ignored; the search proceeds either way.
        SearchStore.get().saveSearchKey(searchKeyword).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }
    
    private void openSearchItemPage(ChannelResourceItem datas) {
        try {
            // Any exception thrown while choosing or opening the target page is caught below and
            // only printed, so the tap has no effect.
            switch (datas.getType()) {
                case "auxo-train":        //培训认证
                    MethodProtocol trainProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                    String cmpUri = trainProtocol.getCmpUri();
                    // With no page URI configured, the protocol is called directly; otherwise the
                    // page URI is the configured prefix followed by the resource id.
                    if (TextUtils.isEmpty(cmpUri)) {
                        trainProtocol.doAPICallWithActivity(EleSingleChannelResourceActivity.this, datas.getResourceId(), datas.getTitle());
                    } else {
                        AppFactory.instance().goPage(EleSingleChannelResourceActivity.this, cmpUri + datas.getResourceId());
                    }
                    break;
                case "auxo-open-course":        //视频课程
                    MethodProtocol courseProtocol = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
                    cmpUri = courseProtocol.getCmpUri();
                    if (TextUtils.isEmpty(cmpUri)) {
                        courseProtocol.doAPICallWithActivity(EleSingleChannelResourceActivity.this, datas.getResourceId());
                    } else {
                        AppFactory.instance().goPage(EleSingleChannelResourceActivity.this, cmpUri + datas.getResourceId());
                    }
                    break;
                // Every type other than the two above is opened through the exam protocol, whose
                // direct call takes no activity.
                default:                                            //考试准备
                    MethodProtocol examProtocol = ModuleCallFactory.getMyStudyFacade().getExamReady();
                    cmpUri = examProtocol.getCmpUri();
                    if (TextUtils.isEmpty(cmpUri)) {
                        examProtocol.doAPICall(datas.getResourceId());
                    } else {
                        AppFactory.instance().goPage(EleSingleChannelResourceActivity.this, cmpUri + datas.getResourceId());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 上拉加载更多
     */
    private void loadMore() {
        int currentSize = mDatas.size();
        if(currentSize < totalCount) {
            // Pages are zero-based: 30 loaded items gives page 2, and a partial load of 20 gives
            // page 1.
            int pageIndex = currentSize / PAGE_SIZE;
            showFooterLoading();
            remoteData(pageIndex);
        }
    }

    /**
     * 请求数据
     */
    private void remoteData (final int pageIndex) {

        ChannelResourceFind channelResourceFind = new ChannelResourceFind();
        channelResourceFind.setChannelId(mChannelId);
        channelResourceFind.setResourceName(mSearchKeyWord);
        channelResourceFind.setPageNumber(pageIndex);
        channelResourceFind.setPageSize(PAGE_SIZE);
        
        // Responses and errors are delivered on the main thread, so the callbacks can touch views
        // and mDatas directly.
        getClientApi().getChannelResourceResult(channelResourceFind)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChannelResourceFindResult>>(){
                    @Override
                    public void call(List<ChannelResourceFindResult> datas) {
                        // Because && binds tighter than ||, the null and empty checks apply only
                        // while isFirstLoad is true; after the first load this branch is entered
                        // without them.
                        if (null != datas && !datas.isEmpty() && null != datas.get(0).getItem() && null != datas.get(0).getItem().getItems() || !isFirstLoad) {
                            totalCount = datas.get(0).getItem().getTotal();

                            // A zero total on the first load shows the empty page and leaves
                            // mDatas and the footer untouched.
                            if (totalCount <= 0 && isFirstLoad) {            // 如果第一次数据为空且相关栏目里没有数据，显示空白页面
                                mStateViewManager.showEmpty();
                            } else {
                                // Page 0 comes from a new search, retry or refresh, so it replaces
                                // the list; later pages append to it.
                                if (0 == pageIndex) {
                                    mDatas.clear();
                                }
                                mDatas.addAll(datas.get(0).getItem().getItems());

                                // 数据加载完成和初始化设定
                                isLoading = false;
                                
                                if (isFirstLoad) {
                                    mStateViewManager.showContent();
                                    isFirstLoad = false;
                                }
                                // The footer is hidden first, then shown again with the no-more
                                // text if every item is now loaded.
                                hideFooterLoading();
                                showNoMoreViewIfNeed();
                                mSwipeRefreshLayout.setRefreshing(false);

                                // The wrapper is notified rather than the inner adapter so that
                                // the footer is also rebound.
                                mCentreAdapter.setmDatas(mDatas);
                                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A first load whose response lacks a result, item or item list shows
                            // the empty page.
                            mStateViewManager.showEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("lvjie", String.valueOf(throwable.getMessage()));
                        // A failure before any content appears shows the full-screen fail view
                        // with retry; later failures keep the list and show a toast plus the
                        // footer error state.
                        if (isFirstLoad) {
                            mStateViewManager.showLoadFail();
                        } else {
                            showMessage(R.string.ele_mysearch_net_error_tips);
                            showNetworkErrorViewIfNeed();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Cleared so the next scroll past the footer can request the page again.
                        isLoading = false;
                    }
                });
    }

    /**
     * 显示加载中
     */
    private void showFooterLoading() {
        layoutFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.VISIBLE);
        // Restores the text that showNetworkErrorViewIfNeed may have hidden.
        tvFooter.setVisibility(View.VISIBLE);
    }
    
    /**
     * 隐藏加载中View
     */
    private void hideFooterLoading() {
        // INVISIBLE rather than GONE, so the footer keeps its height at the end of the list.
        layoutFooter.setVisibility(View.INVISIBLE);
    }
    
    /**
     * 显示没有更多数据
     */
    private void showNoMoreViewIfNeed() {
        // Returns while pages remain or the list is empty: with totalCount 40, 30 items returns
        // and 40 items shows the message.
        if (mDatas.size() < totalCount || mDatas.size() == 0) {
           return;
        }
        layoutFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        // Text visibility is not changed here, so after a footer error it stays hidden until
        // showFooterLoading shows it again.
        tvFooter.setText(R.string.ele_mysearch_listview_no_more_data);
    }

    /**
     * 显示网络加载错误
     */
    private void showNetworkErrorViewIfNeed() {
        // Leaves the footer visible but with both the progress bar and the text hidden.
        layoutFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setVisibility(View.GONE);
    }
    
    public ClientApi getClientApi() {
        // Each request obtains its API from a new service manager instance.
        return new EleSearchServiceManager().getClientApi();
    }
}
