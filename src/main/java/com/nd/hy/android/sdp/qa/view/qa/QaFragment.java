/*
 * Shows a paged list of questions for a target, grouped under month headers, with swipe-to-refresh
 * and load-more on scroll. Each fetch goes through remoteData, which tags the request with a
 * sequence number and drops any response that is no longer the latest. The response is flattened
 * by handleData into mDatas: type 0 items are month headers and type 1 items are questions. mDatas
 * is then pushed to QaIntermediary, which is wrapped in a header/footer adapter. Refreshes come
 * from the swipe gesture, from the first load and from bus events, and all except the swipe go
 * through notifyRefresh.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.config.IConfig;
import com.nd.hy.android.sdp.qa.exception.NullException;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.model.QaItem;
import com.nd.hy.android.sdp.qa.view.model.QaItemGroup;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class QaFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerView.RecyclerListener, View.OnClickListener, OnItemClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView tvAskQuestion;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private QaIntermediary mIntermediary;

    @Restore("question_type")
    private int questionType = 1;
    @Restore("target_id")
    private String targetId;
    @Restore("custom_id")
    private String customId;
    @Restore("custom_type")
    private String customType;
    @Restore("course_name")
    private String courseName;
    @Restore("course_info_map")
    private HashMap<String, String> courseInfoMap;

    /**
     * Flat row list shared with the intermediary: a header (type 0) is always followed by at least
     * one question (type 1), so the last item is always a question.
     */
    private List<QaItem> mDatas = new ArrayList<>();
    /**
     * Zero-based page index sent to the service; a response received while it is 0 replaces the
     * list instead of appending to it.
     */
    private int mIndex = 0;
    /**
     * Raised by one for each request; a callback whose captured value no longer matches belongs to
     * an older request and is ignored.
     */
    private int mRequestSeq = 0;
    private static final int PAGE_SIZE = 10;
    private boolean isLoadMore = false;
    private static final String TAG = QaFragment.class.getSimpleName();
    private LinearLayoutManager layoutManager;
    private View footerView;
    /**
     * Server-side question count, which excludes headers; that is why comparisons with
     * mDatas.size() add groupCnt.
     */
    private int totalCount;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    /**
     * Number of month headers added since the last refresh; starRefresh resets it.
     */
    private int groupCnt;
    @Restore("is_from_course")
    private boolean isFromCourse;
    private LinearLayout llQaNodata;

    public static QaFragment newInstance() {
        return new QaFragment();
    }

    public static QaFragment newInstance(String targetId, boolean isFromCourse, String customId, String customType, String courseName) {
        QaFragment fragment = new QaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("custom_id", customId);
        bundle.putString("custom_type", customType);
        bundle.putBoolean("is_from_course", isFromCourse);
        bundle.putString("course_name", courseName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static QaFragment newInstance(String targetId, int questionType, boolean isFromCourse) {
        QaFragment fragment = new QaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("question_type", questionType);
        bundle.putString("target_id", targetId);
        bundle.putBoolean("is_from_course", isFromCourse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_qa;
    }

    @ReceiveEvents(name = "submit_question_success")
    private void onSubmitQuestionSuccess(String id) {
        EventBus.clearStickyEvents("submit_question_success");
        notifyRefresh();
    }

    @ReceiveEvents(name = "ele_qa_login_success_and_refresh_data")
    private void onLoginSuccess(String id) {
        EventBus.clearStickyEvents("ele_qa_login_success_and_refresh_data");
        notifyRefresh();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the footer must exist before initRecyclerView adds it to the adapter, and
        // mIntermediary must exist before bindListener registers the item listener.
        initConfig();
        findViews();
        isShowAddQuestion();
        initFooterView();
        initRecyclerView();
        bindListener();
        getData();
    }

    private void findViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.ele_qa_srl_qa);
        recyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.ele_qa_rv_qa);
        tvAskQuestion = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_ask_question);
        llQaNodata = (LinearLayout) getViewWithoutButterKnife(R.id.ll_qa_no_data);
    }

    private void isShowAddQuestion() {
        // The button is only ever made visible here; outside a course it keeps the layout's
        // default visibility.
        if (isFromCourse) {
            tvAskQuestion.setVisibility(View.VISIBLE);
        }
    }

    private void initConfig() {
        // The shared config is set only when both custom id and type were supplied; otherwise
        // whatever EleQaConfig already holds is kept.
        if (!TextUtils.isEmpty(customId) && !TextUtils.isEmpty(customType)) {
            IConfig config = new IConfig();
            config.setCustomId(customId);
            config.setCustomType(customType);
            EleQaConfig.getInstance().initConfig(config);
        }
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new QaIntermediary(mDatas, isFromCourse);

        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);

        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.ele_qa_pull_to_refresh);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.ele_qa_bg_pull_to_refresh);
    }

    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int etLastItem = layoutManager.findLastVisibleItemPosition();
                // Example: 20 questions under 2 headers with totalCount 25 gives 27 > 22, so the
                // next page loads; isLoadMore blocks further triggers until a response or error
                // clears it.
                int itemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                // load the next page once the last list item is visible while scrolling down
                if (dy > 0 && etLastItem >= itemCount - 1 && !isLoadMore
                        && totalCount + groupCnt > mDatas.size()) {
                    isLoadMore = true;
                    loadMore();
                }
            }
        });
        mIntermediary.setOnItemClickListener(this);
        tvAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asking requires login first, then enrollment, in that order.
                if (!UCManagerUtil.isUserLogin()) {
                    showLoginDialog();
                } else if (!EleQaConfig.getInstance().isEnrolled()) {
                    showMessage(getString(R.string.ele_qa_enrol_please));
                } else {
                    CreateQuestionActivity.start(getActivity(), targetId, courseName, true);
                }
            }
        });
    }

    private void getData() {
        // Queued on the view's message queue, so the first refresh starts after afterCreate
        // returns rather than during it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();
            }
        });
    }

    private void remoteData() {
        final int requestSeq = ++mRequestSeq;
        bindLifecycle(getDataLayer().getQaService().getQuestionList(targetId, questionType, mIndex, PAGE_SIZE))
                .subscribe(new Action1<QuestionList>() {
            @Override
            public void call(QuestionList questionList) {
                {
                    if (requestSeq != mRequestSeq) {
                        return;
                    }
                    // Old rows stay visible while a refresh is loading and are cleared only here,
                    // when page 0 arrives.
                    totalCount = questionList.getTotal();
                    isLoadMore = false;
                    hideFooterLoading();
                    onRefreshComplete();
                    if (mIndex == 0) {
                        mDatas.clear();
                        mIntermediary.setDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }
                    List<QuestionList.QuestionItem> itemList = questionList.getQuestionItemList();
                    // A null question list still clears the list on refresh, so the empty view can
                    // appear.
                    if (itemList != null) {
                        handleData(itemList);
                    }
                    showEmptyViewIfNoData();
                    showNoMoreViewIfNeed();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                // Resetting isLoadMore lets a later scroll retry the page that failed.
                isLoadMore = false;
                hideFooterLoading();
                onRefreshComplete();
                // Error text is shown only outside a course.
                if (!isFromCourse) {
                    showMessage(throwable.getMessage());
                }
                showEmptyViewIfNoData();
            }
        });
    }

    private void showEmptyViewIfNoData() {
        if (mDatas == null || mDatas.isEmpty()) {
            llQaNodata.setVisibility(View.VISIBLE);
        } else {
            llQaNodata.setVisibility(View.GONE);
        }
    }

    private void handleData(List<QuestionList.QuestionItem> questionList) {
        String date = "";
        // Starting from the last question's month keeps an appended page from repeating the header
        // of a month that is already shown.
        if (!mDatas.isEmpty()) {
            QaItem qaItem = mDatas.get(mDatas.size() - 1);
            // The cast relies on the last item being a question, which every branch below keeps
            // true.
            QuestionList.QuestionItem temp = (QuestionList.QuestionItem) qaItem.getData();
            try {
                date = DateUtil.transferDateToYm(temp.getLastAnswerTime());
            } catch (NullException e) {
                Log.e(TAG, "date is null");
            }
        }
        for (QuestionList.QuestionItem question : questionList) {
            try {
                String formatDate = DateUtil.transferDateToYm(question.getLastAnswerTime());
                // Example: if the last row is in month A and the new page holds A, A, B, then the
                // two A questions are appended directly, and one B header goes in before the B
                // question, raising groupCnt by one.
                if (formatDate.equals(date)) {
                    QaItem questionItem = new QaItem(1, question);
                    mDatas.add(questionItem);
                } else {
                    // a new month starts: insert a group header before the question
                    date = formatDate;
                    QaItemGroup qaItemGroup = new QaItemGroup();
                    qaItemGroup.setCnt(question.getCurMonthCounts());
                    qaItemGroup.setDate(date);
                    QaItem groupDate = new QaItem(0, qaItemGroup);
                    mDatas.add(groupDate);
                    groupCnt++;

                    QaItem questionItem = new QaItem(1, question);
                    mDatas.add(questionItem);
                }
            } catch (NullException e) {
                Log.e(TAG, "date is null");
                mDatas.add(new QaItem(1, question));
            }
        }
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    private String getChapterName() {
        if (courseInfoMap != null) {
            String name = courseInfoMap.get(targetId);
            // A chapter name is returned only when the map has a non-empty entry for targetId that
            // differs from the course name.
            if (!TextUtils.isEmpty(name) && !name.equals(courseName)) {
                return name;
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        view.getId();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions at or beyond mDatas.size(), such as the footer, are ignored, and so are header
        // rows.
        if (position < mDatas.size()) {
            QaItem qaItem = mDatas.get(position);

            if (qaItem.getType() == 1) {
                QuestionList.QuestionItem questionItem = (QuestionList.QuestionItem) qaItem.getData();
                Bundle bundle = new Bundle();
                bundle.putSerializable("question_info", questionItem);
                bundle.putString("course_name", questionItem.getTargetName());
                // The tapped index goes to the detail screen as filter_position.
                bundle.putInt("filter_position", position);
                bundle.putBoolean("is_from_course", isFromCourse);
                String chapterName = getChapterName();
                if (chapterName != null) {
                    bundle.putSerializable("chapter_name", chapterName);
                }
                ContainerActivity.start(getActivity(), MenuFragmentTag.QaDetailFragment, bundle);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Sticky, so a subscriber that registers later still receives this refresh notice.
        EventBus.postEventSticky("ele_qa_event_refresh_qa_list");
        // A swipe calls starRefresh directly, because SwipeRefreshLayout is already refreshing by
        // then and notifyRefresh would do nothing.
        starRefresh();
    }

    private void starRefresh() {
        mIndex = 0;
        groupCnt = 0;
        remoteData();
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void loadMore() {
        // Header rows are taken out before dividing. Example: 22 rows with 2 headers gives (22 -
        // 2) / 10 = 2, the third page.
        mIndex = (mAdapter.getIntermediaryItemCount() - groupCnt) / PAGE_SIZE;
        // Guards against a negative index when groupCnt exceeds the intermediary's count.
        if (mIndex < 0) {
            mIndex = 0;
        }
        showFooterLoading();
        remoteData();
    }

    private void showNoMoreViewIfNeed() {
        // The footer switches to no-more once every question and header is loaded; the size check
        // keeps it hidden on an empty list.
        if (mDatas.size() >= totalCount + groupCnt && mDatas.size() != 0) {
            showNoMoreView();
        }
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void hideFooterLoading() {
        // INVISIBLE keeps the footer's space, so the list does not jump when loading ends.
        rlFooter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @ReceiveEvents(name = "notify_question_list_update")
    private void onListViewUpdate(String eventId) {
        // Cleared first so the sticky event is not delivered again.
        EventBus.clearStickyEvents("notify_question_list_update");
        notifyRefresh();
    }

    private void notifyRefresh() {
        // While a refresh spinner is showing, further requests are dropped, so event bursts start
        // only one fetch.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            starRefresh();
        }
    }
}
