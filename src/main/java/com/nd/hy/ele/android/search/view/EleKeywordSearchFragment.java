/*
 * Keyword search screen that works in one of two modes, fixed by the search type argument. With
 * SEARCH_ALL it shows mixed results in a RecyclerView along with the keyword history; with a
 * single channel type it shows a paged ListView under a channel title. KeywordSearchPresenter,
 * created in onReadyResume, drives the screen: it registers listeners through the setters, fetches
 * pages through requestData, and reports results and states through the show and hide methods.
 * afterCreate must run initData before initView, because the view setup branches on mSearchType.
 */
package com.nd.hy.ele.android.search.view;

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
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.SearchKeywordHistory;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.util.CloudAtlasUtil;
import com.nd.hy.ele.android.search.util.ListViewLoadMoreUtil;
import com.nd.hy.ele.android.search.util.SoftInputUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.view.adapter.EleSearchListAdapter;
import com.nd.hy.ele.android.search.view.adapter.KeywordSearchAllAdapter;
import com.nd.hy.ele.android.search.view.adapter.KeywordSearchHistoryAdapter;
import com.nd.hy.ele.android.search.view.base.BaseFragment;
import com.nd.hy.ele.android.search.view.base.adapter.AbsBaseAdapter;
import com.nd.hy.ele.android.search.view.presenter.KeywordSearchPresenter;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.hy.ele.android.search.view.widget.SimpleListViewAdapterFactory;
import com.nd.hy.ele.android.search.view.widget.stateview.EleSearchCommonStateView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EleKeywordSearchFragment extends BaseFragment implements EleKeywordSearchDataBridge, EleKeywordSearchViewDataBridge {
    public static final String TAG = "KeywordSearchFragment";
    /**
     * Comma-joined list of the three channels; mode checks compare the whole string, so a type
     * naming only some of them counts as channel mode.
     */
    public static final String SEARCH_ALL = "auxo-train,auxo-open-course,auxo-exam-center";
    private static final String TAG_TYPE = "search_type";
    private static final String TAG_NAME = "search_name";
    private KeywordSearchPresenter mPresenter;
    private RecyclerView mRvSearchResult;
    private View mKeywordHistory;
    private ImageView mIvBack;
    private TextView mTvCancel;
    private CustomEditText mEtKeyword;
    private TextView mTvChannelName;
    private LinearLayout mllChannelSearchReslut;
    private ListView mLvSearchResult;
    private ListViewLoadMoreUtil mLvLoadMoreUtil;
    private String mSearchType;
    private String mSearchName;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EleSearchCommonStateView mCommonStateView;
    private SimpleListView mSlvKeyword;
    private View mCleanKeywordHistory;
    /**
     * Created from the first non-null result list and then reused; it wraps whichever adapter the
     * mode needs.
     */
    private BaseCommonAdapter mAdapter;
    private KeywordSearchHistoryAdapter mKeywordAdapter;
    {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public static EleKeywordSearchFragment newInstance(String type, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(TAG_TYPE, type);
        bundle.putString(TAG_NAME, name);
        EleKeywordSearchFragment fragment = new EleKeywordSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        // Bundle.getString returns the default both for a missing key and for a stored null, so
        // mSearchType is never null after this.
        mSearchType = getArguments().getString(TAG_TYPE, SEARCH_ALL);
        mSearchName = getArguments().getString(TAG_NAME, "");
    }

    private void initView() {

        mIvBack = findViewCall(R.id.ele_iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {

            {
                if (Boolean.FALSE){
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finishSearchPage(false);
            }
        });

        mTvCancel = findViewCall(R.id.ele_tv_cancle);
        mTvCancel.setOnClickListener(new View.OnClickListener() {

            {
                if (Boolean.FALSE){
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // In all mode only this screen closes; in channel mode the result code also closes
                // the screen that opened it.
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
        // Caps the keyword at 50 characters; longer pasted text is cut.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        mEtKeyword.getEditText().setFilters(filters);

        mSwipeRefreshLayout = findViewCall(R.id.ele_srl);
        mllChannelSearchReslut = findViewCall(R.id.ele_ll_channel_search_result_list);
        mTvChannelName = findViewCall(R.id.ele_tv_channel_name);
        mLvSearchResult = findViewCall(R.id.ele_lv_search_result_list);
        mRvSearchResult = findViewCall(R.id.ele_rv_search_result_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRvSearchResult.setLayoutManager(layoutManager);
        // The same helper is handed to the presenter through getListViewLoadMoreUtil, and clicking
        // its bottom view retries a failed page.
        mLvLoadMoreUtil = new ListViewLoadMoreUtil(getActivity(), mLvSearchResult, 10);
        mLvLoadMoreUtil.setBottomState(3);
        mLvLoadMoreUtil.setBottomClick(new View.OnClickListener() {

            {
                if (Boolean.FALSE){
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // load state 1: the last page request failed, retry it
                if (1 == mLvLoadMoreUtil.getLoadState()) {
                    mPresenter.onRetryRequest();
                }
            }
        });

        mKeywordHistory = findViewCall(R.id.cv_keyword_history);
        mSlvKeyword = findViewCall(R.id.ele_slv_keword);
        mCleanKeywordHistory = findViewCall(R.id.ele_clean_search_history);

        // All mode shows results in the RecyclerView with the history visible, and no back arrow.
        if (mSearchType.contentEquals(SEARCH_ALL)) {
            mIvBack.setVisibility(View.GONE);
            mRvSearchResult.setVisibility(View.VISIBLE);
            mllChannelSearchReslut.setVisibility(View.GONE);
            mKeywordHistory.setVisibility(View.VISIBLE);
        } else {
            // A channel type passed to EleKeywordSearchActivity keeps the history visible without
            // a back arrow; inside KeywordSearchChannelActivity, opened from searchMore, the back
            // arrow shows and the history is hidden.
            if (getActivity() instanceof EleKeywordSearchActivity) {
                mIvBack.setVisibility(View.GONE);
                mRvSearchResult.setVisibility(View.GONE);
                mKeywordHistory.setVisibility(View.VISIBLE);
            }else {
                mIvBack.setVisibility(View.VISIBLE);
                mRvSearchResult.setVisibility(View.GONE);
                mKeywordHistory.setVisibility(View.GONE);
            }
            
            hideSoftInput();
            mllChannelSearchReslut.setVisibility(View.VISIBLE);
        }

        mCommonStateView = findViewCall(R.id.ele_common_state);
        mCommonStateView.setmLoadFailViewOnClick(new View.OnClickListener() {

            {
                if (Boolean.FALSE){
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

            }
        });

        mCommonStateView.showContent();
    }

    /**
     * When isBack is true the finish code is set before finishing, so the opener's
     * onActivityResult closes as well.
     */
    private void finishSearchPage(boolean isBack) {
        if (!isBack) {
            getActivity().finish();
        } else {
            // RESULT_CODE_FINISH makes the caller's onActivityResult finish it too.
            getActivity().setResult(KeywordSearchChannelActivity.RESULT_CODE_FINISH);
            getActivity().finish();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Ln.d("afterCreate");

        initData();
        initView();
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

        if (null != mSearchType) {
            // Kept across resumes so the presenter's state survives returning to the page; its
            // onStart still runs on every resume.
            if (mPresenter == null) {
                mPresenter = new KeywordSearchPresenter(mSearchType, this, this);
            }
            mPresenter.onStart();
            // Channel pages open on results rather than on typing, so the keyboard stays down.
            if (!mSearchType.contentEquals(SEARCH_ALL)) {
                hideSoftInput();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_search_fragment_keyword_search;
    }

    public void onPause() {
        super.onPause();
        // Stops the spinner so it is not left running when the page comes back.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onStop() {
        super.onStop();
        // Relies on onReadyResume having already created the presenter.
        mPresenter.onStop();
    }

    private List caseToList(Object data) {
        // Returns null for anything that is not a List, which showContent treats as nothing to
        // show.
        return (null == data || !(data instanceof List)) ? null : (List) data;
    }

    @Override
    public void showKeywordHistoryList(List<SearchKeywordHistory> results) {
        // A null or empty list hides the history panel and clears the channel title.
        if (null == results || 0 == results.size() || null == mSlvKeyword) {
            mKeywordHistory.setVisibility(View.GONE);
            mTvChannelName.setText("");
        } else {
            // The history adapter is reused with new data, but the list gets a fresh
            // SimpleListViewAdapterFactory on each call.
            if (null == mKeywordAdapter) {
                mKeywordAdapter = new KeywordSearchHistoryAdapter(results);
            } else {
                mKeywordAdapter.setData(results);
            }
            mSlvKeyword.setAdapter(new SimpleListViewAdapterFactory(mKeywordAdapter));
            mKeywordHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContent(List results, int count) {
        mCommonStateView.showContent();

        List dataList = caseToList(results);
        // A null or non-list result only switches the state view to content and leaves both lists
        // as they were.
        if (dataList != null) {
            if (mSearchType.contentEquals(SEARCH_ALL)) {
                showContentByRecycleView(dataList);
                mRvSearchResult.setVisibility(View.VISIBLE);
            } else {
                // When isShowTask is set, the title shows the result count through the format
                // string, so a count of 12 is filled into it; otherwise the title shows the
                // channel's name.
                if (AppFactoryConfWrapper.get().isShowTask()) {
                    TextUtil.setTextView(getActivity(), mTvChannelName, String.format(getString(R.string.ele_mysearch_search_result_title), count));
                } else {
                    TextUtil.setTextView(getActivity(), mTvChannelName, getChannelName(getActivity(), mSearchType));
                }
                showContentByListView(dataList);
                mLvSearchResult.setVisibility(View.VISIBLE);
            }
        }
    }

    public String getChannelName(Context context, String type) {
        // Types not listed here, including the full SEARCH_ALL string, fall through to the exam
        // name; for example "auxo-train" gives the train string and "x" gives the exam string.
        switch (type) {
            case "auxo-train":
                return context.getString(R.string.ele_mysearch_train_auth);
            case "auxo-exam-center":
                return context.getString(R.string.ele_mysearch_exam_auth);
            case "auxo-open-course":
                return context.getString(R.string.ele_mysearch_public_course);
        }
        return context.getString(R.string.ele_mysearch_exam_auth);
    }

    @Override
    public void showBlank() {
        mCommonStateView.showContent();
        // Hides only the channel ListView; the RecyclerView used in all mode stays as it was.
        mLvSearchResult.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        mCommonStateView.showEmpty();
    }

    @Override
    public void showLoadFail() {
        if (null != mCommonStateView) {
            mCommonStateView.showLoadFail();
        }
    }

    @Override
    public void showLoading() {
        mCommonStateView.showLoading();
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
    public void showKeyword(String word) {
        // Writes the word only when TextUtil.isNullOrEmpty reports false for the field and the
        // word, then moves the cursor to the end so typing continues after it.
        if (!TextUtil.isNullOrEmpty(mEtKeyword.getEditText(), word)) {
            TextUtil.setTextView(getActivity(), mEtKeyword.getEditText(), word);
            mEtKeyword.getEditText().setSelection(word.length());
        }
    }

    @Override
    public void hideKeywordHistoryList() {
        if (null != mKeywordHistory) {
            mKeywordHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSoftInput() {
        SoftInputUtil.hideSoftInput(getActivity(), mEtKeyword);
    }

    @Override
    public int getAdapterCount() {
        // Returns 0 until the first results arrive, because the adapter is created lazily.
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public int getListLastVisiblePosition() {
        return null != mLvSearchResult ? mLvSearchResult.getLastVisiblePosition() : 0;
    }

    @Override
    public void searchMore(String type) {
        // startActivityForResult runs on the hosting activity, so the result reaches that
        // activity's onActivityResult, where RESULT_CODE_FINISH closes it; request code 0 is not
        // checked there.
        Intent intent = new Intent(getActivity(), KeywordSearchChannelActivity.class);
        intent.putExtra(TAG_TYPE, type);
        // The current keyword becomes the channel page's search name, which the presenter reads
        // back through getSearchName.
        intent.putExtra(TAG_NAME, mEtKeyword.getEditText().getText().toString());
        getActivity().startActivityForResult(intent, 0);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public ClientApi getClientApi() {
        // Builds a new EleSearchServiceManager on every call.
        return new EleSearchServiceManager().getClientApi();
    }

    @Override
    public ListViewLoadMoreUtil getListViewLoadMoreUtil() {
        return mLvLoadMoreUtil;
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
    public Subscription requestData(int page, int pageSize, String channel, String keyword, Observer subscriber) {

        // Results are delivered on the main thread so the subscriber can update views, and the
        // returned Subscription lets the caller cancel the request.
        return bindLifecycle(getClientApi().getSearchResult(channel, keyword, page, pageSize)
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(subscriber);
    }

    @Override
    public void setCleanKeywordHistoryListener(View.OnClickListener listener) {

        if (mCleanKeywordHistory != null) {
            mCleanKeywordHistory.setOnClickListener(listener);
        }

    }

    @Override
    public void setKeywordItemClickListener(SimpleListView.OnItemClickListener listener) {
        // Has no effect until showKeywordHistoryList has created the history adapter from a
        // non-empty list, so it must be called after that.
        if (null != mKeywordAdapter) {
            mKeywordAdapter.setOnItemClickListener(listener);
        }
    }

    @Override
    public void setSearchActionListener(TextView.OnEditorActionListener listener) {

        if (mEtKeyword != null) {
            mEtKeyword.getEditText().setOnEditorActionListener(listener);
        }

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
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {

        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void setTextWatcher(TextWatcher textWatcher) {
        // Each call adds another watcher and none are removed here, so repeated calls stack them.
        if (null != textWatcher) {
            mEtKeyword.getEditText().addTextChangedListener(textWatcher);
        }
    }

    private void showContentByListView(List dataList) {
        // The first result list creates and attaches the adapter; later lists replace its data in
        // place.
        if (mAdapter == null) {
            mAdapter = getAdapter(dataList);
            mLvSearchResult.setAdapter(mAdapter.getLvAdapter());
        } else {
            mAdapter.getLvAdapter().setData(dataList);
            mAdapter.getLvAdapter().notifyDataSetChanged();
        }
    }

    private void showContentByRecycleView(List dataList) {
        if (mAdapter == null) {
            mAdapter = getAdapter(dataList);
            mRvSearchResult.setAdapter(mAdapter.getRvAdapter());
            // The divider is added only along with the first adapter, so repeated searches do not
            // stack dividers.
            mRvSearchResult.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        } else {
            mAdapter.getRvAdapter().setData(dataList);
            mAdapter.getRvAdapter().notifyDataSetChanged();
            // A new search's results show from the top rather than at the old scroll position.
            mRvSearchResult.scrollToPosition(0);
        }
    }

    private BaseCommonAdapter getAdapter(List results) {
        BaseCommonAdapter adapter = new BaseCommonAdapter();
        // SEARCH_ALL is a compile-time constant, so it can serve as a case label; the setAdapter
        // overload chosen by the argument's static type decides which slot of the wrapper is
        // filled.
        switch (mSearchType) {
            case SEARCH_ALL:
                adapter.setAdapter(new KeywordSearchAllAdapter(results));
                break;
            default:
                adapter.setAdapter(new EleSearchListAdapter(getActivity(), results,mSearchType));
                break;
        }
        return adapter;
    }

    /**
     * Holds either a list adapter or a recycler adapter, depending on which setAdapter overload
     * was called, so getCount and the getters work in both modes.
     */
    class BaseCommonAdapter {
        private AbsBaseAdapter mBaseAdapter;
        private KeywordSearchAllAdapter mRvAdapter;
        {
            if (Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }

        public void setAdapter(AbsBaseAdapter adapter) {
            mBaseAdapter = adapter;
        }

        public void setAdapter(KeywordSearchAllAdapter adapter) {
            mRvAdapter = adapter;
        }

        public int getCount() {

            // Uses the list adapter's count first, falls back to the recycler's item count, and
            // gives 0 when neither is set.
            return null != mBaseAdapter ? mBaseAdapter.getCount() : null != mRvAdapter ? mRvAdapter.getItemCount() : 0;
        }

        public void setData(List result) {
            mBaseAdapter.setData(result);
        }

        public AbsBaseAdapter getLvAdapter() {
            return mBaseAdapter;
        }

        public KeywordSearchAllAdapter getRvAdapter() {
            return mRvAdapter;
        }
    }

}
