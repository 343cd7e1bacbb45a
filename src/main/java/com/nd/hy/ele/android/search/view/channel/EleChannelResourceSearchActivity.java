/*
 * Runs a keyword search across channels and shows each channel's matching resources in a grouped
 * list. The activity reads the starting keyword from its launch intent, builds the views and a
 * state view that switches between loading, empty, failed and content, then requests the first
 * page. Results come back on the main thread, are filtered, stored in mDatas and handed to the
 * adapter, and the click handlers index into that same list. Searching again from the keyboard
 * repeats the request, and a retry from the failure view repeats it with the current keyword.
 */
package com.nd.hy.ele.android.search.view.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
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
import com.nd.hy.ele.android.search.view.DividerItemDecoration;
import com.nd.hy.ele.android.search.view.base.BaseActivity;
import com.nd.hy.ele.android.search.view.channel.adapter.ChannelSearchAdapter;
import com.nd.sdp.ele.act.view.widget.CustomLoadFailView;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 频道资源搜索activity
 */
public class EleChannelResourceSearchActivity extends BaseActivity {

    /* 取消按钮 */
    private TextView tvSearchCancle;
    /* 搜索输入控件 */
    private CustomEditText mCustomEditText;
    /* 展示数据的列表控件 */
    private RecyclerView mRecyclerView;
    /* 当前展示数据 */
    private List<ChannelResourceFindResult> mDatas = new ArrayList<ChannelResourceFindResult>();
    /* 频道资源搜索的Adapter */
    private ChannelSearchAdapter mChannelSearchAdapter;
    /* 搜索关键字 */
    private String mSearchKeyWord = "";
    /* 重试监听器，网络请求失败的时候进行回调 */
    private RetryListener mRetryListener;
    /* 状态试图管理器 */
    private StateViewManager mStateViewManager;
    /* 状态试图容器 */
    private LinearLayout layoutContent;

    public EleChannelResourceSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The extra key "searchKeyWord" must match the key read in afterCreate, or the screen starts
     * with a null keyword.
     */
    public static void start(Context context, String keyWord) {
        Intent intent = new Intent(context, EleChannelResourceSearchActivity.class);
        intent.putExtra("searchKeyWord", keyWord);
        context.startActivity(intent);
    }

    /**
     * The order matters: initView creates the edit text, cancel button and adapter that
     * bindListener and showKeyword use, and the state view manager must exist before remoteData's
     * callbacks call it. getStringExtra returns null when the extra is missing, which replaces the
     * empty-string default.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Intent intent = getIntent();
        mSearchKeyWord = intent.getStringExtra("searchKeyWord");
        initView();
        initStateViewManager();
        bindListener();
        // 进行搜索关键字显示
        showKeyword(mSearchKeyWord);
        // 进行数据请求
        remoteData(mSearchKeyWord);

    }

    /**
     * 获取频道资源检索结果
     */
    private void remoteData(String keyword) {
        // Only the first page is asked for, with at most 5 results per request, and there is no
        // paging beyond it in this class.
        ChannelResourceFind channelResourceFind = new ChannelResourceFind();
        channelResourceFind.setResourceName(keyword);
        channelResourceFind.setPageNumber(0);
        channelResourceFind.setPageSize(5);
        // observeOn moves both callbacks to the main thread so they can touch the views and
        // mDatas.
        getClientApi().getChannelResourceResult(channelResourceFind).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChannelResourceFindResult>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<ChannelResourceFindResult> list) {
                        // mDatas is replaced by the filtered list rather than refilled, so the
                        // adapter is given the new list before being notified. When nothing
                        // survives filtering, only the empty view is shown and the adapter keeps
                        // its previous data.
                        mDatas.clear();
                        // 过滤结果
                        mDatas = filterResult(list);
                        if (mDatas.size() == 0) {
                            mStateViewManager.showEmpty();

                        } else {
                            mStateViewManager.showContent();
                            // 设置适配器
                            mChannelSearchAdapter.setmListDatas(mDatas);
                            mChannelSearchAdapter.notifyDataSetChanged();

                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Any request error shows the failure view, whose retry listener shows
                        // loading and requests again with mSearchKeyWord.
                        mStateViewManager.showLoadFail();

                    }
                });
    }

    /**
     * 过滤掉为空或total不大于0的数据
     */
    private List<ChannelResourceFindResult> filterResult(List<ChannelResourceFindResult> list) {
        // Keeps only groups with a non-null item whose total is above zero, preserving order. For
        // example, [null, group with total 0, group with total 3] yields just the last group. The
        // input list must be non-null, since its size is read directly.
        List<ChannelResourceFindResult> filterList = new ArrayList<>();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            ChannelResourceFindResult result = list.get(i);
            if (result != null && result.getItem() != null) {
                if (result.getItem().getTotal() > 0) {
                    filterList.add(result);
                }

            }
        }

        return filterList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ele_channel_resource_search;
    }

    private void initStateViewManager() {
        // Retry reuses mSearchKeyWord, so it repeats the last search, including one typed in the
        // edit box.
        mRetryListener = new RetryListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRetry() {
                mStateViewManager.showLoading();
                // 进行数据请求
                remoteData(mSearchKeyWord);
            }
        };

        layoutContent = (LinearLayout) findViewById(R.id.layout_channel_source_content);
        // The state views are built over layoutContent, with a failure layout wired to the retry
        // listener, an empty layout and a loading layout. Loading is shown at once because
        // afterCreate starts the request right after this.
        mStateViewManager = StateViewManager.with(layoutContent)
                .loadFail(new CustomLoadFailView(this, R.layout.ele_network_error, mRetryListener))
                .empty(R.layout.ele_data_empty).loading(R.layout.ele_page_loading).build();
        mStateViewManager.showLoading();

    }

    private void initView() {
        tvSearchCancle = (TextView) findViewById(R.id.ele_tv_cancle);
        mCustomEditText = (CustomEditText) findViewById(R.id.ele_et_keyword);
        // The keyboard shows a search action handled in bindListener, input is kept to one line,
        // and LengthFilter caps the keyword at 50 characters.
        mCustomEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mCustomEditText.getEditText().setMaxLines(1);
        InputFilter[] filters = { new InputFilter.LengthFilter(50) };
        mCustomEditText.getEditText().setFilters(filters);

        layoutContent = (LinearLayout) findViewById(R.id.layout_channel_source_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_channel_source_all_show);
        // A vertical list with a divider decoration. The adapter is created over the current
        // mDatas instance, which remoteData later replaces through setmListDatas.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        mChannelSearchAdapter = new ChannelSearchAdapter(this, mDatas);
        mRecyclerView.setAdapter(mChannelSearchAdapter);

    }

    private void bindListener() {

        // 关闭按钮的实现
        tvSearchCancle.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                finish();

            }
        });

        mCustomEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, yet true is returned for every action, so the
                // editor never falls back to its default handling. The text is trimmed first, so "
                // java " searches for "java".
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    mSearchKeyWord = v.getText().toString().trim();
                    // Both branches show loading and send a request, so an empty box still
                    // searches with "". Only a non-empty keyword is saved to local history.
                    if (!TextUtils.isEmpty(mSearchKeyWord)) {
                        // 开始请求数据
                        mStateViewManager.showLoading();
                        remoteData(mSearchKeyWord);
                        // 保存搜索关键字到本地
                        saveSearchKeyword(mSearchKeyWord);
                    } else {
                        mStateViewManager.showLoading();
                        remoteData(mSearchKeyWord);

                    }

                    // 关闭软键盘
                    hideSoftInput();
                    Log.i("devtag", "onEditorAction");

                }
                return true;
            }
        });

        mChannelSearchAdapter.setOnSelectItemListener(new ChannelSearchAdapter.OnSelectItemListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSelectItemClick(int groupPosition, int childPosition) {
                // 点击了某一个具体的item
                ChannelResourceItem resourceItem = mDatas.get(groupPosition).getItem().getItems().get(childPosition);
                // 打开页面
                openSearchItemPage(resourceItem);

            }

            @Override
            public void onSearMoreClick(int groupPosition) {
                // 点击了查看更多按钮
                String channelId = mDatas.get(groupPosition).getChannelId();
                String searchKey = mSearchKeyWord;
                Intent intent = new Intent(EleChannelResourceSearchActivity.this, EleSingleChannelResourceActivity.class);
                intent.putExtra("channelId", channelId);
                intent.putExtra("searchKey", searchKey);
                // The keyword used is the last submitted one, not any unsubmitted text still in
                // the box. The result comes back through onActivityResult.
                startActivityForResult(intent, 100);

            }
        });

    }

    /**
     * 打开搜索资源的具体页面
     * 
     * @param resourceItem
     *            资源item
     */
    private void openSearchItemPage(ChannelResourceItem resourceItem) {
        // The resource type picks the target: open course, training, or anything else treated as
        // an exam. A null type makes the string switch throw, and like any other failure here it
        // is caught and printed, so the click then does nothing.
        try {
            String type = resourceItem.getType();
            switch (type) {
                case "auxo-open-course":
                    // 开放课程
                    MethodProtocol courseProtocol = ModuleCallFactory.getMyStudyFacade().getCourseStudy(
                            false);
                    // An empty component URI means the module is called directly with the resource
                    // id. Otherwise the page is opened by appending the resource id to that URI.
                    String courseProtocolCmp = courseProtocol.getCmpUri();
                    if (TextUtils.isEmpty(courseProtocolCmp)) {
                        courseProtocol.doAPICallWithActivity(EleChannelResourceSearchActivity.this, resourceItem.getResourceId());

                    } else {
                        AppFactory.instance().goPage(EleChannelResourceSearchActivity.this, courseProtocolCmp + resourceItem.getResourceId());
                    }
                    break;
                case "auxo-train":
                    // 培训认证
                    MethodProtocol trainProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                    String trainProtocolCmp = trainProtocol.getCmpUri();
                    if (TextUtils.isEmpty(trainProtocolCmp)) {
                        // The training call also passes the resource title, while the course call
                        // passes only the id.
                        trainProtocol.doAPICallWithActivity(EleChannelResourceSearchActivity.this, resourceItem.getResourceId(), resourceItem.getTitle());

                    } else {
                        AppFactory.instance().goPage(EleChannelResourceSearchActivity.this, trainProtocolCmp + resourceItem.getResourceId());
                    }
                    break;
                default:
                    // 默认认为是考试
                    MethodProtocol examProtocol = ModuleCallFactory.getMyStudyFacade().getExamReady();
                    String examProtocolCmp = examProtocol.getCmpUri();
                    if (TextUtils.isEmpty(examProtocolCmp)) {
                        // Unlike the other two branches, the exam call is made without the
                        // activity.
                        examProtocol.doAPICall(resourceItem.getResourceId());
                    } else {
                        AppFactory.instance().goPage(EleChannelResourceSearchActivity.this, examProtocolCmp + resourceItem.getResourceId());
                    }

                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result code of 1 closes this screen too, whatever the request code.
        if (resultCode == 1) {
            finish();
        }

    }

    /**
     * 保存搜索关键字到本地
     * 
     * @param searchKey
     *            搜索关键字
     */
    private void saveSearchKeyword(String searchKey) {
        // Both callbacks are empty, so the save result and any error are ignored and the search
        // goes on regardless.
        SearchStore.get().saveSearchKey(searchKey).subscribe(new Action1<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Boolean aBoolean) {

            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {

            }
        });

    }

    public void showKeyword(String keyword) {
        // The text is set only when the helper reports the keyword as present. The cursor is then
        // put at the end, using the keyword's length.
        if (!TextUtil.isNullOrEmpty(mCustomEditText.getEditText(), keyword)) {

            TextUtil.setTextView(this, mCustomEditText.getEditText(), keyword);
            mCustomEditText.getEditText().setSelection(keyword.length());
        }

    }

    /**
     * 获取ClientApi
     * 
     * @return 网络请求接口
     */
    public ClientApi getClientApi() {
        // A new service manager is created on each call, so every request gets its API from a
        // fresh instance.
        EleSearchServiceManager clientservice = new EleSearchServiceManager();
        return clientservice.getClientApi();
    }

    /**
     * Called after a keyboard search so the results are not covered by the keyboard.
     */
    public void hideSoftInput() {
        SoftInputUtil.hideSoftInput(this, mCustomEditText);
    }
}
