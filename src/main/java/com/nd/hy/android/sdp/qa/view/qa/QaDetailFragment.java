/*
 * Shows one question and its replies in a pull-to-refresh list. A header view holds the question,
 * a footer view shows the paging state, and pages of replies from the QA service collect in
 * mDatas, which the intermediary and the header/footer adapter render. questionInfo and the other
 * restored fields must be set before afterCreate runs, because header setup reads them. Scrolling
 * down to the last reply loads the next page, and a refresh reloads page 0. Bus events for reply
 * create, edit and delete and for question edit and delete update local rows, counts and button
 * visibility, and most of them post sticky events so question-list screens update too.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.exception.NullException;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.common.CommonOperationDialogFragment;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.DeleteReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.FromHtmlUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * (问答详情页)
 * <p/>
 */
public class QaDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerView.RecyclerListener, OnItemClickListener {
    /**
     * Read by nearly every method and changed in place by events (setContent, setCurUserReply), so
     * later dialogs built from it see the latest values.
     */
    @Restore("question_info")
    private QuestionList.QuestionItem questionInfo;
    @Restore("filter_position")
    private int position;
    @Restore("course_name")
    private String courseName;
    @Restore("chapter_name")
    private String chapterName;
    /**
     * Decides which sticky event follows a question edit or delete: a question-list update when
     * true, a tab-activity restart otherwise.
     */
    @Restore("is_from_course")
    private boolean isFromCourse;

    /**
     * The loaded replies in display order. The same list is handed to the intermediary and passed
     * again through setDatas after each change. Indexes carried by reply edit and delete events
     * refer to positions in this list.
     */
    private List<QuestionReplyList.ReplyItem> mDatas = new ArrayList<>();
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private static final String TAG = QaDetailFragment.class.getSimpleName();
    private QaDetailIntermediary mIntermediary;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView tvReplyQuestion;
    private TextView tvCenter;
    private ImageView ivBack;
    private ImageView ivDeleteQuestion;
    private ImageView ivEditQuestion;
    private TextView tvNickName;
    private TextView tvDate;
    private TextView tvCouseName;
    private TextView tvContent;

    private TextView tvChapter;

    private TextView tvReplyCnt;

    private ImageView sdvAvatar;

    private View headerView;

    private View footerView;

    private ProgressBar pbFooter;
    private TextView tvFooter;
    private RelativeLayout rlFooter;

    private RelativeLayout rlDivider;

    /**
     * Server total from the last reply-list response, adjusted locally by +1 on reply creation and
     * -1 on deletion; loaded rows are compared with it to decide whether another page exists.
     */
    private int totalCount;
    /**
     * Page index for the next request: 0 from startRefresh, or derived in loadMore. remoteData
     * reads it once, when the request starts.
     */
    private int mIndex = 0;
    private static final int PAGE_SIZE = 10;

    /**
     * Blocks a second page request while one is in flight; set in the scroll listener and cleared
     * in both the success and error handlers of remoteData.
     */
    private boolean isLoadMore = false;

    public static QaDetailFragment newInstance() {
        return new QaDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_qa_detail;
    }

    /**
     * Order matters: header and footer views must be inflated before initRecyclerView adds them to
     * the adapter, findViews must run before initHeader and initReplyBtn use its views, and
     * bindListener needs the intermediary created in initRecyclerView.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHeaderView();
        findViews();
        initHeader();// 初始化头部设置
        initReplyBtn();
        initFooterView();
        initRecyclerView();
        bindListener();
        refreshData();
    }

    /**
     * 是否占满一屏幕以上
     * 
     * @return
     */
    private boolean isContentOverScreen() {
        // Example: if the first fully visible position is 0 and the last visible is 5, 6 items
        // show; with totalCount 4 plus 1 header and 1 footer, itemCount is also 6, so the result
        // is false.
        int visibleItemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        int itemCount = totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount(); // 总条目=总记录数+页头以及页尾数量
        return !(visibleItemCount == itemCount);
    }

    /**
     * 显示FooterView的Loading效果
     */
    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void showNoMoreViewIfNeed() {
        // Shows "no more" once the loaded rows reach totalCount, including when both are 0.
        // Callers hide the footer just before this, so the footer only becomes visible again
        // through this check.
        if (mDatas.size() >= totalCount) {
            showNoMoreView();
        }
    }

    /**
     * 隐藏FooterView的Loading效果
     */
    private void hideFooterLoading() {
        // INVISIBLE rather than GONE, so the footer keeps its space and the list does not jump.
        rlFooter.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置点击事件
     */
    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // In adapter positions, the last reply sits at header count plus reply count minus
                // 1. Example: 1 header and 10 replies give rightBottomPos 11, so a load starts
                // once position 10 or later is visible during a downward scroll (dy > 0), provided
                // fewer rows are loaded than totalCount.
                int lastVisitemIem = layoutManager.findLastVisibleItemPosition();
                int rightBottomPos = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                if (dy > 0 && lastVisitemIem >= rightBottomPos - 1 && !isLoadMore && totalCount > mDatas.size()) {
                    // Set before loadMore so later scroll callbacks, which arrive before the
                    // response, do not start duplicate requests.
                    isLoadMore = true;
                    loadMore();
                }
            }
        });

        mIntermediary.setOnItemClickListener(this);

        tvReplyQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not enrolled get a message instead of the reply dialog.
                if (!EleQaConfig.getInstance().isEnrolled()) {
                    showMessage(getString(R.string.ele_qa_enrol_please));
                    return;
                }

                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {
                    @Override
                    public CreateAndEditReplyDialogFragment build() {
                        return CreateAndEditReplyDialogFragment.newInstance(buildReplyVo());
                    }
                }, CreateAndEditReplyDialogFragment.TAG);

            }
        });
        ivDeleteQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
                    @Override
                    public CommonOperationDialogFragment build() {
                        // 1: 删除问题
                        return CommonOperationDialogFragment.newInstance(1, questionInfo.getQuestionId());
                    }
                }, CommonOperationDialogFragment.TAG);

            }
        });
        ivEditQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditQuestionDialogFragment>() {
                    @Override
                    public CreateAndEditQuestionDialogFragment build() {
                        return CreateAndEditQuestionDialogFragment.newInstance(buildQuestionVo());
                    }
                }, CreateAndEditQuestionDialogFragment.TAG);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, so a late click does nothing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

    }

    /**
     * Carries the current content, which onEditQuestionSuccess keeps updated, so reopening the
     * editor shows the latest text.
     */
    private EditQuestionVo buildQuestionVo() {
        EditQuestionVo vo = new EditQuestionVo();
        vo.setQuestionId(questionInfo.getQuestionId());
        vo.setContent(questionInfo.getContent());
        return vo;
    }

    /**
     * Only the question id is set, which is all that creating a reply needs from this screen.
     */
    private CreateReplyVo buildReplyVo() {
        CreateReplyVo vo = new CreateReplyVo();
        vo.setQuestionId(questionInfo.getQuestionId());
        return vo;
    }

    /**
     * 加载第一页数据
     */
    private void refreshData() {
        // Posting to the view's queue defers the first load until after the current layout pass,
        // so the refresh spinner can be shown before the request starts.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();
            }
        });
    }

    /**
     * 开始请求网络数据，刷新第一页，只有当前没有在刷新的时候才可以执行
     */
    private void notifyRefresh() {
        // The isRefreshing guard keeps two page-0 requests from running at once, for example when
        // a reply-created event arrives during a pull refresh.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true); // 控制进度条正常显示
            startRefresh();
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new QaDetailIntermediary(getActivity(), mDatas);
        // The adapter wraps the intermediary. The header takes position 0, the replies follow, and
        // the footer comes last; the scroll listener's position arithmetic depends on this layout.
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addHeader(headerView);
        mAdapter.addFooter(footerView);

        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(R.color.ele_qa_pull_to_refresh);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.ele_qa_bg_pull_to_refresh);
    }

    /**
     * 初始化页头
     */
    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_question_detail));
    }

    private void initFooterView() {
        // Inflated with no parent because the adapter, not a container, attaches this view.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initHeaderView() {
        // Runs before findViews and reads questionInfo directly, so the restored question must
        // already be present.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_question_detail_header, null);
        ivDeleteQuestion = (ImageView) headerView.findViewById(R.id.ele_qa_iv_delete_question);
        ivEditQuestion = (ImageView) headerView.findViewById(R.id.ele_qa_iv_edit_question);
        sdvAvatar = (ImageView) headerView.findViewById(R.id.ele_qa_sdv_user_avatar);
        tvNickName = (TextView) headerView.findViewById(R.id.ele_qa_tv_user_name);
        tvDate = (TextView) headerView.findViewById(R.id.ele_qa_tv_question_date);
        tvCouseName = (TextView) headerView.findViewById(R.id.ele_qa_tv_course_name);
        tvReplyCnt = (TextView) headerView.findViewById(R.id.ele_qa_tv_reply_cnt);
        tvContent = (TextView) headerView.findViewById(R.id.ele_qa_detail_list_item_question_description_tv);
        tvChapter = (TextView) headerView.findViewById(R.id.ele_qa_tv_resource);
        rlDivider = (RelativeLayout) headerView.findViewById(R.id.rl_divider);

        LayoutDirectionUtil.setTextDirection(tvCouseName);
        LayoutDirectionUtil.setTextDirection(tvContent);

        // Only the author sees the edit icon, and the delete icon only while the question has no
        // replies. The numeric uid is compared as a string with the logged-in user id.
        if (UCManagerUtil.isUserLogin() && String.valueOf(questionInfo.getUid()).equals(UCManagerUtil.getUserId())) {
            ivEditQuestion.setVisibility(View.VISIBLE);
            if (questionInfo.getReplyCount() <= 0) {
                ivDeleteQuestion.setVisibility(View.VISIBLE);
            }
        }
        // With no user info the avatar URL stays empty and the nickname null, so the layout's
        // default name text is kept and Glide gets an empty URL, with the placeholder set.
        String avatarUrl = "";
        String nickname = null;
        QuestionList.UserInfo userInfo = questionInfo.getUserInfo();
        if (userInfo != null) {
            nickname = userInfo.getNickName();
            avatarUrl = UCManagerUtil.getAvatarWithUid(userInfo.getUid(), 80);
        }
        if (!TextUtils.isEmpty(nickname)) {
            tvNickName.setText(nickname);
        }

        Glide.with(getActivity())
                .load(FixedEbpUrl.from(avatarUrl))
                .placeholder(R.drawable.ele_qa_default_user_avatar)
                .transform(new GlideCircleTransform(getActivity()))
                .into(sdvAvatar);

        // When the create time can't be converted, the error is only logged and tvDate keeps its
        // layout text.
        try {
            tvDate.setText(DateUtil.transferDate(questionInfo.getCreateTime()));
        } catch (NullException e) {
            Log.e(TAG, "date is null");
        }
        tvCouseName.setText(courseName);
        tvContent.setText(FromHtmlUtil.fromHtml(questionInfo.getContent()));
        tvReplyCnt.setText(String.valueOf(questionInfo.getReplyCount()));

        // Course name from the arguments wins; when it is empty, the question's first module name
        // is used. This replaces the text set a few lines above.
        String courseTitle = courseName;
        courseTitle = TextUtils.isEmpty(courseTitle) ? questionInfo.getFirstModuleName() : courseTitle;
        tvCouseName.setText(courseTitle);

        String curChapterName = chapterName;
        // Same fallback for the chapter, using the second module name; when both are empty,
        // tvChapter keeps the visibility set in its layout.
        curChapterName = TextUtils.isEmpty(curChapterName) ? questionInfo.getSecondModuleName() : curChapterName;
        if (!TextUtils.isEmpty(curChapterName)) {
            tvChapter.setVisibility(View.VISIBLE);
            tvChapter.setText(curChapterName);
        }
    }

    private void initReplyBtn() {
        boolean isUserLogin = UCManagerUtil.isUserLogin();
        // The reply button appears only for logged-in users who have not yet replied to this
        // question.
        if (isUserLogin && !questionInfo.isCurUserReply()) { // 如果没有回复过，显示回复按钮
            tvReplyQuestion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新数据完成
     */
    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 自定义事件：接收发布新评论成功事件
     */
    @ReceiveEvents(name = { "submit_reply_success" })
    private void onCreateReplySuccess(String message) {
        // The user has now replied, so the reply button is hidden, and for the author the delete
        // icon goes too, because a question with replies can't be deleted here.
        questionInfo.setCurUserReply(true);
        tvReplyQuestion.setVisibility(View.GONE);
        if (UCManagerUtil.isUserLogin() && String.valueOf(questionInfo.getUid()).equals(UCManagerUtil.getUserId())) { // 判断是否为提问者本人
            ivDeleteQuestion.setVisibility(View.GONE);
        }
        // The local increment is temporary: notifyRefresh reloads page 0, and the response
        // replaces totalCount with the server total. If a refresh is already running, no new
        // request starts.
        totalCount = totalCount + 1;
        notifyRefresh();
        EventBus.postEventSticky("notify_question_list_update");
    }

    /**
     * 自定义事件：接收删除评论事件
     */
    @ReceiveEvents(name = { "operation_delete_reply" })
    private void onDeleteReply(String name, final DeleteReplyVo deleteReplyVo) {
        // Server delete first; all local changes happen only on success. On failure only the error
        // message is shown and rows stay as they were.
        bindLifecycle(getDataLayer().getQaService().deleteReply(deleteReplyVo.getReplyId()))
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    showMessage(getString(R.string.ele_qa_delete_reply_success));
                    totalCount--;
                    tvReplyCnt.setText(String.valueOf(totalCount));
                    // When the last reply is gone, the author may delete the question again, and
                    // the divider is hidden because no reply rows remain.
                    if (totalCount == 0
                            && UCManagerUtil.isUserLogin()
                            && String.valueOf(questionInfo.getUid()).equals(UCManagerUtil.getUserId())) {
                        // 判断是否为提问者本人
                        ivDeleteQuestion.setVisibility(View.VISIBLE);
                    }
                    if (totalCount == 0) {
                        rlDivider.setVisibility(View.GONE);
                    }
                    // After a delete the reply flag is cleared and the reply button is shown
                    // again.
                    questionInfo.setCurUserReply(false);
                    tvReplyQuestion.setVisibility(View.VISIBLE);
                    // The event's index must still point at the deleted reply's position in
                    // mDatas; the list is then passed to the intermediary again and the whole
                    // adapter redrawn.
                    mDatas.remove(deleteReplyVo.getIndex());
                    mIntermediary.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                    EventBus.postEventSticky("notify_question_list_update");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    showMessage(throwable.getMessage());
                }
        });
    }

    @ReceiveEvents(name = { "delete_reply_confirm" })
    private void onDeleteReplyConfirm(String name, final DeleteReplyVo deleteReplyVo) {
        // Only opens a confirmation dialog; the actual delete runs in onDeleteReply when the
        // "operation_delete_reply" event arrives.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                // 2: 删除回复
                return CommonOperationDialogFragment.newInstance(2, deleteReplyVo);
            }
        }, CommonOperationDialogFragment.TAG);
    }

    /**
     * 自定义事件：接收修改回复事件
     */
    @ReceiveEvents(name = { "operation_edit_reply" })
    private void onEditReply(String name, final EditReplyVo editReplyVo) {
        // Reuses the create/edit reply dialog, passing the edit object from the event so the
        // dialog works on the existing reply.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {
            @Override
            public CreateAndEditReplyDialogFragment build() {
                return CreateAndEditReplyDialogFragment.newInstance(editReplyVo);
            }
        }, CreateAndEditReplyDialogFragment.TAG);

    }

    /**
     * 自定义事件：接收修改回复成功事件
     */
    @ReceiveEvents(name = { "edit_reply_success" })
    private void onEditReplySuccess(String name, EditReplyVo editReplyVo) {
        // Updates the row in place without a network reload; the event's index must be a valid
        // position in mDatas.
        mDatas.get(editReplyVo.getIndex()).setContent(editReplyVo.getContent());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 自定义事件：接收删除问题事件
     */
    @ReceiveEvents(name = { "operation_delete_question" })
    private void onDeleteQuestion(String name, String questionId) {
        // On success, posts the list-update or tab-restart event according to isFromCourse, then
        // leaves the screen; on failure the screen stays and shows the error.
        bindLifecycle(getDataLayer().getQaService().deleteQuestion(questionId))
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    showMessage(getString(R.string.ele_qa_delete_question_success));
                    if (isFromCourse) {
                        EventBus.postEventSticky("notify_question_list_update");
                    } else {
                        EventBus.postEventSticky("ele_qa_restart_tab_activity");
                    }
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    showMessage(throwable.getMessage());
                }
        });
    }

    /**
     * 自定义事件：接收修改问题内容成功事件
     */
    @ReceiveEvents(name = { "edit_question_success" })
    private void onEditQuestionSuccess(String name, String content) {
        // Also stored in questionInfo so a later edit dialog starts from this text.
        tvContent.setText(content);
        questionInfo.setContent(content);
        if (isFromCourse) {
            EventBus.postEventSticky("notify_question_list_update");
        } else {
            EventBus.postEventSticky("ele_qa_restart_tab_activity");
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemClick(View view, int itemPosition) {

    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already turned the spinner on, so this calls startRefresh
        // directly; notifyRefresh's isRefreshing guard would skip the request here.
        startRefresh();
    }

    private void loadMore() {
        // The next page index comes from the number of rows already loaded. With 25 loaded rows
        // and PAGE_SIZE 10 it gives 2. A partly filled last page is asked for again, and its
        // results replace the loaded rows from that page on.
        mIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    /**
     * 刷新第一页数据
     */
    private void startRefresh() {
        // Page 0; remoteData clears all rows when this page arrives.
        mIndex = 0;
        remoteData();
    }

    /**
     * rx请求回答列表
     */
    private void remoteData() {
        // Copied into a final local so the callback handles the page this request asked for, even
        // if mIndex changes before the response.
        final int pageIndex = mIndex;
        bindLifecycle(getDataLayer().getQaService().getReplyList(questionInfo.getQuestionId(), pageIndex, PAGE_SIZE))
                .subscribe(new Action1<QuestionReplyList>() {
                    @Override
                    public void call(QuestionReplyList questionReplyList) {
                        // The server total replaces any local adjustment, and the reply count
                        // label follows it.
                        totalCount = questionReplyList.getTotal();
                        tvReplyCnt.setText(String.valueOf(totalCount));
                        isLoadMore = false;
                        hideFooterLoading();
                        onRefreshComplete();
                        if (totalCount <= 0) {
                            rlDivider.setVisibility(View.GONE);
                        } else {
                            rlDivider.setVisibility(View.VISIBLE);
                        }
                        // The author's delete icon follows the fresh total: shown at 0 replies,
                        // hidden otherwise.
                        if (UCManagerUtil.isUserLogin() && String.valueOf(questionInfo.getUid()).equals(UCManagerUtil.getUserId())) {
                            if (totalCount <= 0) {
                                ivDeleteQuestion.setVisibility(View.VISIBLE);
                            } else {
                                ivDeleteQuestion.setVisibility(View.GONE);
                            }
                        }
                        // Clearing on page 0 means a refresh whose reply list is null leaves the
                        // screen empty instead of showing stale rows.
                        if (pageIndex == 0) {
                            mDatas.clear();
                            mIntermediary.setDatas(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                        if (questionReplyList.getReplyList() != null) {
                            // Drops loaded rows from this page's offset on before appending.
                            // Example: 25 rows and page 2 remove indexes 20 to 24; with only 15
                            // rows loaded, min clamps the start to 15 and nothing is removed.
                            mDatas.subList(Math.min(pageIndex * PAGE_SIZE, mDatas.size()), mDatas.size()).clear();
                            mDatas.addAll(questionReplyList.getReplyList());
                            mIntermediary.setDatas(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                        showNoMoreViewIfNeed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure mDatas is left as it was; only the loading state is reset so
                        // scrolling or pulling can retry.
                        isLoadMore = false;
                        hideFooterLoading();
                        showMessage(throwable.getMessage());
                        onRefreshComplete();
                        showNoMoreViewIfNeed();
                    }
                });
    }

    private void findViews() {
        // Looks these up in the fragment layout; the question's own views come from headerView in
        // initHeaderView.
        swipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.ele_qa_srl_question_detail);
        recyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.ele_qa_rv_question_detail);
        tvReplyQuestion = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_reply_question);
        tvCenter = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_center);
        ivBack = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
    }
}
