/*
 * Drives a keyword search screen in two modes, chosen by the search type argument. Site-wide
 * search (SEARCH_ALL) shows results in a RecyclerView; any other type shows one channel's results
 * in a ListView under a title. The fragment is the passive side of KeywordSearchPresenter, which
 * it passes itself as both data bridge and view bridge. The presenter is created on the first
 * resume and started on every resume, and the bridge methods let it install listeners, request
 * pages and switch display states. initData must run before initView because every layout choice
 * reads mSearchType. searchMore opens a channel page for a result, and the cancel button's result
 * code lets the hosting activities close together.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.ListViewLoadMoreUtil;
import com.nd.hy.android.elearning.mystudy.util.SoftInputUtil;
import com.nd.hy.android.elearning.mystudy.util.TextUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.AbsBaseAdapter;
import com.nd.hy.android.elearning.mystudy.view.search.adapter.EleSearchListAdapter;
import com.nd.hy.android.elearning.mystudy.view.search.adapter.KeywordSearchAllAdapter;
import com.nd.hy.android.elearning.mystudy.view.search.adapter.KeywordSearchHistoryAdapter;
import com.nd.hy.android.elearning.mystudy.view.search.presenter.KeywordSearchPresenter;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListView;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListViewAdapterFactory;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 功能：关键字搜索界面
 */
public class EleKeywordSearchFragment extends BaseStudyTabFragment implements EleKeywordSearchDataBridge, EleKeywordSearchViewDataBridge {

    public final static String TAG = "KeywordSearchFragment";

    private String mSearchType;
    private String mSearchName;

    private BaseCommonAdapter mAdapter;
    private KeywordSearchHistoryAdapter mKeywordAdapter;

    private ImageView mIvBack;
    private TextView mTvCancel;
    private TextView mTvChannelName;
    private CustomEditText mEtKeyword;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mllChannelSearchReslut;
    private ListView mLvSearchResult;
    private RecyclerView mRvSearchResult;
    private View mKeywordHistory;
    private SimpleListView mSlvKeyword;
    private View mCleanKeywordHistory;


    private EleMyStudyCommonStateView mCommonStateView;

    private KeywordSearchPresenter mPresenter;

    private ListViewLoadMoreUtil mLvLoadMoreUtil;
    /**
     * An exact comma-joined type list that marks site-wide mode. Both contentEquals and the switch
     * in getAdapterWrapper compare it whole, so the same entries in another order count as a
     * channel type.
     */
    public static final String SEARCH_ALL = "auxo-train,auxo-open-course,auxo-exam-center";

    /**
     * Null arguments are stored as they are; initData later replaces them with SEARCH_ALL or an
     * empty name.
     */
    public static EleKeywordSearchFragment newInstance(String searchType, String name){
        Bundle bundle = new Bundle();
        bundle.putString("search_type", searchType);
        bundle.putString("search_name", name);
        EleKeywordSearchFragment searchFragment = new EleKeywordSearchFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_fragment_keyword_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Ln.d("afterCreate");
        this.initData();
        this.initView();
    }

    /**
     * 获取搜索类型数据
     */
    private void initData() {
        // Bundle.getString with a default also returns the default when the stored value is null,
        // so a launch without a search_type extra becomes site-wide search.
        mSearchType = getArguments().getString("search_type", SEARCH_ALL);
        mSearchName = getArguments().getString("search_name", "");
    }

    private void initView() {

        mIvBack = findViewCall(R.id.ele_iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes only this page and sends no result code, so the page that
                // started it stays open.
                finishSearchPage(false);
            }
        });
        mTvCancel = findViewCall(R.id.ele_tv_cancle);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In site-wide mode, cancel only closes this page. In channel mode it also sets
                // result code 1, so the activity that started this one for a result finishes as
                // well.
                if (mSearchType.contentEquals(SEARCH_ALL)) {
                    finishSearchPage(false);
                } else {
                    finishSearchPage(true);
                }
                CloudAtlasUtil.eventSearchCancel(getActivity());
            }
        });

        mEtKeyword = findViewCall(R.id.ele_et_keyword);
        mEtKeyword.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtKeyword.getEditText().setMaxLines(1);
        // Caps typed or pasted keywords at 50 characters. With the single-line search IME action,
        // the keyboard's action key fires whatever listener setSearchActionListener installed.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        mEtKeyword.getEditText().setFilters(filters);

        mSwipeRefreshLayout = findViewCall(R.id.ele_srl);

        /** 搜索结果列表 */
        mllChannelSearchReslut = findViewCall(R.id.ele_ll_channel_search_result_list);
        mTvChannelName = findViewCall(R.id.ele_tv_channel_name);

        /** ListView控件显示搜索数据 */
        mLvSearchResult = findViewCall(R.id.ele_lv_search_result_list);

        /** RecycleView控件显示搜索数据 */
        mRvSearchResult = findViewCall(R.id.ele_rv_search_result_list);
        // The RecyclerView shows nothing without a layout manager; this one is vertical and not
        // reversed.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mRvSearchResult.setLayoutManager(mLayoutManager);

        mLvLoadMoreUtil = new ListViewLoadMoreUtil(getActivity(), mLvSearchResult, 10);
        mLvLoadMoreUtil.setBottomState(3);
        mLvLoadMoreUtil.setBottomClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A footer click retries only when the load-more helper reports load state 1; in
                // any other state it does nothing.
                if (1 == mLvLoadMoreUtil.getLoadState()) {
                    mPresenter.onRetryRequest();
                }
            }
        });

        mKeywordHistory = findViewCall(R.id.cv_keyword_history);
        mSlvKeyword = (SimpleListView) findViewCall(R.id.ele_slv_keword);
        mCleanKeywordHistory = findViewCall(R.id.ele_clean_search_history);

        // Site-wide mode shows the RecyclerView and the keyword history panel, hides the channel
        // result block and has no back arrow.
        if (mSearchType.contentEquals(SEARCH_ALL)) {
            //全站搜索返回按钮不可见
            mIvBack.setVisibility(View.GONE);
            mRvSearchResult.setVisibility(View.VISIBLE);
            mllChannelSearchReslut.setVisibility(View.GONE);
            mKeywordHistory.setVisibility(View.VISIBLE);

        } else {
            // Channel mode hosted by EleKeywordSearchActivity keeps the history panel and hides
            // the back arrow. Any other host, such as KeywordSearchChannelActivity opened by
            // searchMore, shows the back arrow and hides the history.
            if(getActivity() instanceof EleKeywordSearchActivity){
                mIvBack.setVisibility(View.GONE);
                mRvSearchResult.setVisibility(View.GONE);
                mKeywordHistory.setVisibility(View.VISIBLE);
            }else{
                mIvBack.setVisibility(View.VISIBLE);
                mRvSearchResult.setVisibility(View.GONE);
                mKeywordHistory.setVisibility(View.GONE);
            }
            hideSoftInput();
            //进入频道搜索结果列表
            mllChannelSearchReslut.setVisibility(View.VISIBLE);
        }

        /** 界面状态 */
        mCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_common_state);
        mCommonStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Starts in the content state so the layout is visible before the presenter reports
        // loading or results.
        mCommonStateView.showContent();
    }

    /**
     * When isTab is true, the host's result is set to
     * KeywordSearchChannelActivity.RESULT_CODE_FINISH (1). Both hosting activities check for that
     * code in onActivityResult and finish themselves.
     */
    private void finishSearchPage(boolean isTab) {
        if (!isTab) {
            getActivity().finish();
        } else {
            getActivity().setResult(KeywordSearchChannelActivity.RESULT_CODE_FINISH);
            getActivity().finish();
        }
    }

    /**
     * Maps a single channel type to its title string. Every type other than the train and
     * open-course ones falls through to the exam title, including the site-wide list and unknown
     * values.
     */
    public String getChannelName(Context context, String type) {
        String channelName;
        switch (type) {
            case "auxo-train":
                channelName = context.getString(R.string.ele_mystudy_train_auth);
                break;
            case "auxo-open-course":
                channelName = context.getString(R.string.ele_mystudy_public_course);
                break;
            default:
                channelName = context.getString(R.string.ele_mystudy_exam_auth);
                break;
        }
        return channelName;
    }

    @Override
    public void onStart() {
        Ln.d("onStart");
        super.onStart();
    }

    @Override
    protected void onReadyResume() {
        Ln.d("onReadyResume");
        super.onReadyResume();
        if (mSearchType != null) {
            // The presenter is built once and reused, but its onStart runs on every resume and is
            // paired with mPresenter.onStop in onStop.
            if(mPresenter == null){
                mPresenter = new KeywordSearchPresenter(mSearchType, this, this);
            }
            mPresenter.onStart();
            /** 全局搜索页弹出软键盘 */
            if(!mSearchType.contentEquals(SEARCH_ALL)){
                hideSoftInput();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the pull-to-refresh spinner so it is not still spinning when the page comes back.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        mCommonStateView.showLoading();
    }

    @Override
    public void showContent(List list, int count) {
        mCommonStateView.showContent();
        List<Object> data = caseToList(list);
        if (data != null) {
            if(mSearchType.contentEquals(SEARCH_ALL)){
                showContentByRecycleView(data);
                mRvSearchResult.setVisibility(View.VISIBLE);
            }else{
                if (AppFactoryConfWrapper.get().isShowTask()) {
                    TextUtil.setTextView(getActivity(), mTvChannelName, String.format(getString(R.string.ele_mystudy_search_result_title), count));
                } else {
                    TextUtil.setTextView(getActivity(), mTvChannelName, getChannelName(getActivity(), mSearchType));
                }
                showContentByListView(data);
                mLvSearchResult.setVisibility(View.VISIBLE);
            }
        }
    }

    private List caseToList(Object o) {
        return o != null && o instanceof List ? (List)o : null;
    }

    @Override
    public void showLoadFail() {
        if (mCommonStateView != null) {
            mCommonStateView.showLoadFail();
        }
    }

    @Override
    public void showEmpty() {
        mCommonStateView.showEmpty();
    }

    @Override
    public void showBlank() {
        mCommonStateView.showContent();
        // Hides only the ListView results and keeps the content state.
        mLvSearchResult.setVisibility(View.GONE);
    }

    private void showContentByListView(List<Object> data) {
        // The first call builds the adapter and attaches it. Later calls swap the data in place
        // and refresh it, without scrolling back to the top as the RecyclerView path does.
        if(mAdapter == null){
            mAdapter = getAdapterWrapper(data);
            mLvSearchResult.setAdapter(mAdapter.getLvAdapter());
        }else{
            mAdapter.getLvAdapter().setData(data);
            mAdapter.getLvAdapter().notifyDataSetChanged();
        }
    }

    private void showContentByRecycleView(List<Object> data){
        if(mAdapter == null){
            mAdapter = getAdapterWrapper(data);
            mRvSearchResult.setAdapter(mAdapter.getRvAdapter());
            // The divider is added only together with the first adapter, so repeated searches do
            // not stack decorations and widen the gaps.
            mRvSearchResult.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL));
        }else{
            // Later result sets replace the data in the existing adapter, and the list is scrolled
            // back to its first row.
            mAdapter.getRvAdapter().setData((List) data);
            mAdapter.getRvAdapter().notifyDataSetChanged();
//          将列表移动到指定位置
            mRvSearchResult.scrollToPosition(0);
        }
    }

    /**
     * 根据搜索类型创建适配器
     */
    private BaseCommonAdapter getAdapterWrapper(List data) {

        // Exactly one of the two adapter slots is filled, chosen by mSearchType. Overload
        // resolution on the argument's static type sends KeywordSearchAllAdapter to the
        // RecyclerView slot and EleSearchListAdapter to the other one.
        BaseCommonAdapter baseCommonAdapter = new BaseCommonAdapter();
        switch (mSearchType) {
            case SEARCH_ALL:
                baseCommonAdapter.setAdapter(new KeywordSearchAllAdapter(data));
                break;
            default:
                baseCommonAdapter.setAdapter(new EleSearchListAdapter(getActivity(), data, mSearchType));
                break;
        }
        return baseCommonAdapter;
    }

    /**
     * Holds whichever adapter the current mode uses, so the display and counting code can share a
     * single mAdapter field.
     */
    class BaseCommonAdapter{

        private AbsBaseAdapter mBaseAdapter;
        private KeywordSearchAllAdapter mRvAdapter;

        public AbsBaseAdapter getLvAdapter(){
            return mBaseAdapter;
        }

        public KeywordSearchAllAdapter getRvAdapter(){
            return mRvAdapter;
        }

        public void setAdapter(AbsBaseAdapter adapter){
            mBaseAdapter = adapter;
        }

        public void setAdapter(KeywordSearchAllAdapter adapter){
            mRvAdapter = adapter;
        }

        public void setData(List data){
            mBaseAdapter.setData(data);
        }

        /**
         * Counts from the ListView adapter when it exists, otherwise from the RecyclerView
         * adapter, and returns 0 when neither has been set.
         */
        public int getCount(){
            int count = 0;
            if(mBaseAdapter != null){
                count = mBaseAdapter.getCount();
            }else if(mRvAdapter != null){
                count = mRvAdapter.getItemCount();
            }
            return count;
        }
    }

    @Override
    public void showRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mLvSearchResult.setOnItemClickListener(listener);
    }

    @Override
    public void setOnScrollerListener(AbsListView.OnScrollListener listener) {
        mLvSearchResult.setOnScrollListener(listener);
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    @Override
    public int getListLastVisiblePosition() {
        // Returns 0 when the ListView reference is null.
        return mLvSearchResult != null ? mLvSearchResult.getLastVisiblePosition() : 0;
    }

    @Override
    public int getAdapterCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public ListViewLoadMoreUtil getListViewLoadMoreUtil() {
        return mLvLoadMoreUtil;
    }

    @Override
    public void showKeyword(String keyword) {
        // Skips keywords that TextUtil judges null or empty. Otherwise it fills the field and
        // moves the cursor to the end, for example to position 4 for a four-character keyword.
        if(TextUtil.isNullOrEmpty(mEtKeyword.getEditText(), keyword)) {
            return;
        }
        TextUtil.setTextView(getActivity(), mEtKeyword.getEditText(), keyword);
        mEtKeyword.getEditText().setSelection(keyword.length());
    }

    @Override
    public void showKeywordHistoryList(List<SearchKeywordHistory> searchKeywordHistories) {

        // A null or empty history hides the panel and also clears the channel title text. The
        // history adapter is created once and refilled afterwards, but a new
        // SimpleListViewAdapterFactory wraps it on every call.
        if (searchKeywordHistories != null && searchKeywordHistories.size() != 0 && mSlvKeyword != null) {
            if (mKeywordAdapter == null) {
                mKeywordAdapter = new KeywordSearchHistoryAdapter(searchKeywordHistories);
            } else {
                mKeywordAdapter.setData(searchKeywordHistories);
            }
            mSlvKeyword.setAdapter(new SimpleListViewAdapterFactory(mKeywordAdapter));
            mKeywordHistory.setVisibility(View.VISIBLE);
        } else {
            mKeywordHistory.setVisibility(View.GONE);
            mTvChannelName.setText("");
        }
    }

    @Override
    public void hideKeywordHistoryList() {
        if(mKeywordHistory != null){
            mKeywordHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCleanKeywordHistoryListener(View.OnClickListener clickListener) {
        if (mCleanKeywordHistory != null) {
            mCleanKeywordHistory.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setKeywordItemClickListener(SimpleListView.OnItemClickListener onItemClickListener) {
        // Has an effect only after showKeywordHistoryList has created the adapter; a listener
        // passed before that is dropped.
        if (mKeywordAdapter != null) {
            mKeywordAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    public void searchMore(String searchType) {
        // Opens the channel page for one type, using the field's current text as its search name.
        // The request goes through the activity, so the result arrives in the host activity's
        // onActivityResult, where result code 1 closes it.
        Intent intent = new Intent(getActivity(), KeywordSearchChannelActivity.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("search_name", mEtKeyword.getEditText().getText().toString());
        getActivity().startActivityForResult(intent, 0);
    }

    @Override
    public void setSearchActionListener(TextView.OnEditorActionListener actionListener) {
        if(mEtKeyword != null){
            mEtKeyword.getEditText().setOnEditorActionListener(actionListener);
        }
    }

    @Override
    public void hideSoftInput() {
        SoftInputUtil.hideSoftInput(getActivity(), mEtKeyword);
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void setTextWatcher(TextWatcher textWatcher) {
        // A null watcher is ignored, and each call adds another listener rather than replacing the
        // previous one.
        if (textWatcher != null) {
            mEtKeyword.getEditText().addTextChangedListener(textWatcher);
        }
    }

    @Override
    public Subscription requestData(int pSize, int count, String type, String keyword, Observer observer) {
        // Passes its arguments to getSearchResult in the order type, keyword, pSize, count.
        // Results are observed on the main thread, and the chain goes through bindLifecycle before
        // the observer subscribes.
        return bindLifecycle(getClientApi().getSearchResult(type, keyword, pSize, count)
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(observer);
    }

    @Override
    public ClientApi getClientApi() {
        // Builds a new EleMyStudyServiceManager on every call instead of keeping one.
        return new EleMyStudyServiceManager().getClientApi();
    }

    @Override
    public String getSearchType() {
        return mSearchType;
    }

    @Override
    public String getSearchName() {
        return mSearchName;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Depends on onReadyResume having created the presenter before the first stop.
        mPresenter.onStop();
    }
}
