/*
 * Shows one comment of a forum thread with its replies underneath, and lets the user reply, delete
 * the comment or delete a reply. Loading is a chain of asynchronous tasks that all report to
 * processOnPostExecute: loadDetail fetches the comment into the header view, and its success
 * starts loadComments for the first page of replies. That page triggers fetchUsers, whose result
 * bindUsers attaches to the header and rows before showReplyInput may pop the input box.
 * commentId, threadInfoBean, cursorCmtId and the scope values are shared by these steps, so
 * threadInfoBean is set before any reply page is requested. Posting and deleting go through the
 * same callback and set dataChanged, which finish stores in preferences.
 */
package com.nd.schoollife.ui.post.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.bean.section.ForumCategoryInfo;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.schoollife.bussiness.bean.CommentInfoBean;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.common.utils.PreferenceHelper;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumSectionHelper;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.process.InputContentViewManager;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.view.widget.CustomPullToRefreshListView;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageCtrlAdapter;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageInfo;
import com.nd.schoollife.ui.post.bean.CommentOrReplyIndexBean;
import com.nd.schoollife.ui.post.task.PostTask;
import com.nd.schoollife.ui.post.view.CommentDetailHeaderView;
import com.nd.schoollife.ui.post.view.ReplyListItemView;
import com.nd.schoollife.ui.square.task.MessageTask;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 * 评论详情页
 *
 */
public class CommentDetailActivity extends BaseSchoollifeActivity implements TaskResultListener,
        CustomPullToRefreshListView.PullToActionListener, CommentDetailHeaderView.DeleteCommentOnClickListener,
        ReplyListItemView.DeleteReplyOnClickListener {
    public static final String TAG = CommentDetailActivity.class.getSimpleName();

    private LinearLayout inputContainer;

    /** 从点击进来的评论ID */
    private String commentId;

    /**
     * Uid of the thread's poster. It starts from the intent or saved state and is replaced by the
     * uid in the loaded detail. It is then given to the input manager and the reply adapter.
     */
    private long postSenderUid;
    /**
     * Detail from the loadDetail task. It stays null until the first successful detail result, and
     * both the reply rows and bindUsers read its thread info.
     */
    private ThreadInfoBean threadInfoBean;
    /**
     * Holds the most recently started detail or reply-page task; each new load replaces it.
     */
    private PostTask requestTask;
    private CommentDetailHeaderView headerView2 = null;
    private CustomPullToRefreshListView commentListView;
    private ReplyListAdapter commentAdapter = null;

    private String forumId;
    private String categoryId;
    private String parentId;
    private long threadUid;
    private String editName;
    private long editUid;
    /**
     * Becomes true after a reply is posted, a reply is deleted or the comment itself is deleted;
     * finish writes it to preferences.
     */
    private boolean dataChanged;
    private ForumSectionInfo sectionInfo;

    /**
     * 保存发表评论-回复评论界面状态类型
     */
    private final static String KEY_SAVE_POST_SENDER_UID             = "KEY_SAVE_POST_SENDER_UID";
    /**
     * Together with the sender uid key, these are the only values onSaveInstanceState writes, so
     * every other field is rebuilt from the intent and the network.
     */
    private final static String KEY_SAVE_COMMENT_ID                  = "KEY_SAVE_COMMENT_ID";
    private final static String KEY_SAVE_SCOPE_TYPE                  = "KEY_SAVE_SCOPE_TYPE";
    private final static String KEY_SAVE_SCOPE_ROLE                  = "KEY_SAVE_SCOPE_ROLE";

    /**
     * Spinner inside the header view. It is shown while the first reply page loads and hidden when
     * any reply-page result arrives.
     */
    private ProgressBar loadingBar = null;

    private CommentOrReplyIndexBean replyIndexBean;

    /**
     * 评论的位置
     */
    private int position = 0;

    /**
     * Scope values are passed to the header and to each reply row. scopeRole and userId are
     * overwritten by the loaded section's role and uid.
     */
    private int scopeType = 0;
    private int scopeRole = 0;
    private long userId = 0;

    /** 是否有输入框 输入框是否弹出标志 */
    private boolean needPop = false;

    /** 评论输入类 */
    private InputContentViewManager contentViewManager;

    /**
     * Paging cursor sent to the reply-page task. It is reset to Long.MAX_VALUE for a first page,
     * which is sent as "9223372036854775807", and after each page it becomes the last reply's
     * cmtId, so a page ending at cmtId 4812 makes the next load-more send "4812".
     */
    private long cursorCmtId = Long.MAX_VALUE;

    /** 最近一次操作的时间 */
    private long lastActionTime = 0;

    @Override
    protected View createHeaderView(Context context) {
        // Only records the start time; no header view is supplied.
        this.lastActionTime = System.currentTimeMillis();
        return null;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        // Intent extras come first; missing extras leave the defaults (0, false or null).
        Intent data = getIntent();
        if (data != null) {
            commentId = data.getStringExtra("comment_id");
            postSenderUid = data.getLongExtra("POST_SENDER_UID", 0);
            scopeType = data.getIntExtra("SCOPE_TYPE", 0);
            scopeRole = data.getIntExtra("SCOPE_ROLE", 0);
            userId = data.getLongExtra("user_id", 0);

            forumId = data.getStringExtra("LONG_TEAM_OR_COMMUNITY_ID");
            categoryId = data.getStringExtra("category_id");
            threadUid = data.getLongExtra("thead_uid", 0L);
            parentId = data.getStringExtra("parent_id");

            needPop = data.getBooleanExtra("is_need_pop", false);
            editName = data.getStringExtra("edit_name");
            editUid = data.getLongExtra("edit_uid", 0L);
            sectionInfo = (ForumSectionInfo) data.getSerializableExtra("section_info");
        }

        // Saved state is used only when the intent gave no comment id, and it restores just the
        // four saved values.
        if (TextUtils.isEmpty(commentId) && savedInstanceState != null) {
            postSenderUid = savedInstanceState.getLong(KEY_SAVE_POST_SENDER_UID);
            commentId = savedInstanceState.getString(KEY_SAVE_COMMENT_ID);
            scopeType = savedInstanceState.getInt(KEY_SAVE_SCOPE_TYPE);
            scopeRole = savedInstanceState.getInt(KEY_SAVE_SCOPE_ROLE);
        }
    }

    @Override
    public void finish() {
        // Every call to finish, including the one after the comment is deleted, stores whether
        // replies or the comment changed here.
        PreferenceHelper.getInstance(context).putBoolean(
                "FLAG_IS_NEED_REFRESH_FROM_COMMENTTAIL", dataChanged);
        super.finish();
    }

    @Override
    protected void initData() {
        setContentView(R.layout.forum_activity_comment_detail_layout);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inputContainer = (LinearLayout) findViewById(R.id.ll_inputcontent);
        contentViewManager = new InputContentViewManager(this, inputContainer, this);
        contentViewManager.setForumId(forumId);
        contentViewManager.setCurrentForumCategory(categoryId);
        contentViewManager.setPostUid(postSenderUid);

        // The header and adapter are built only once, so a repeated initData call reuses them.
        if (headerView2 == null) {
            headerView2 = new CommentDetailHeaderView(context, contentViewManager);
            headerView2.setDeleteCommentOnClickListener(this);
            loadingBar = (ProgressBar) headerView2.findViewById(R.id.pb_loading);
        }
        commentListView = (CustomPullToRefreshListView) findViewById(R.id.clv_comment_detail_reply);
        // Pull actions stay off until the first reply page arrives; processOnPostExecute then
        // allows only pull-up to load more.
        commentListView.setActionMode(CustomPullToRefreshListView.ActionMode.DISABLED);
        commentListView.setPullToActionListerner(this);
        commentListView.setOnItemClickListener(null);
        commentListView.getRefreshableView().setCacheColorHint(0);

        TextView loadmoreText = commentListView.getNoMoreDataToLoadText();
        loadmoreText.setPadding(0, 10, 0, 100);
        loadmoreText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        if (commentAdapter == null) {
            // The page info built here supplies the page size that loadComments sends with each
            // request.
            commentAdapter = new ReplyListAdapter(context, new CommonPageInfo(20), this);
        }

        // The header is added before setAdapter, as older ListView versions require. It stays
        // hidden until the detail result fills it.
        commentListView.getRefreshableView().addHeaderView(headerView2);
        headerView2.setVisibility(View.GONE);
        commentListView.setAdapter(commentAdapter);
        loadDetail(CallStyle.CALL_STYLE_INIT);
    }

    @Override
    protected void initListeners() {
        // Any scroll state change closes the comment input box.
        commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (contentViewManager != null) {
                    contentViewManager.hideCommentView();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored. Each handled request code hands the returned
        // intent to the input manager, and any exception is printed and dropped.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 100:
                try {
                    contentViewManager.appendPendingPic(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 101:
                try {
                    contentViewManager.onImagesSelected(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 102:
                try {
                    contentViewManager.insertAtUser(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDeleteCommentClick(View v) {
        // Records the time of the action before sending the delete.
        lastActionTime = System.currentTimeMillis();
        deleteComment(v);
    }

    @Override
    public void onDeleteReplyClick(View v) {
        lastActionTime = System.currentTimeMillis();
        deleteReply(v);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
        lastActionTime = System.currentTimeMillis();
        loadComments(CallStyle.CALL_STYLE_LOADMORE);
    }

    @Override
    protected void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        paramBundle.putLong(KEY_SAVE_POST_SENDER_UID, postSenderUid);
        paramBundle.putString(KEY_SAVE_COMMENT_ID, commentId);
        paramBundle.putInt(KEY_SAVE_SCOPE_TYPE, scopeType);
        paramBundle.putInt(KEY_SAVE_SCOPE_ROLE, scopeRole);
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        onBackPressed();
        if (contentViewManager != null) {
            contentViewManager.hideKeyboard();
        }
        return true;
    }

    @Override
    public void processOnPostExecute(int taskCode, CallStyle callStyle, Object result) {
        // The loading dialog is dismissed for every task result before the task code is checked.
        dismissLoading();
        // A detail result must be a ThreadInfoBean, otherwise the header is made invisible and an
        // error toast is shown.
        if (taskCode == 5) {// 获取跟帖详情
            if (result != null && result instanceof ThreadInfoBean) {
                threadInfoBean = (ThreadInfoBean) result;
                if (threadInfoBean.isObjectValid()) {
                    // A valid detail overrides the poster uid and, when a section is present, the
                    // role, user id and forum id given by the intent.
                    postSenderUid = threadInfoBean.getThreadInfo().getPostUid();
                    contentViewManager.setPostUid(postSenderUid);
                    ForumSectionInfo sectionInfo = threadInfoBean.getSection();
                    if (sectionInfo != null) {
                        this.scopeRole = sectionInfo.getRole();
                        this.userId = sectionInfo.getUid();
                        forumId = sectionInfo.getId();
                        contentViewManager.setForumId(forumId);
                        // This object is freshly made, so it is never null and its id is whatever
                        // the default is, not the section's category; it is used only when the
                        // intent gave no category.
                        ForumCategoryInfo category = new ForumCategoryInfo();
                        if (category != null && TextUtils.isEmpty(categoryId)) {
                            categoryId = category.getId();
                            contentViewManager.setCurrentForumCategory(categoryId);
                        }
                    }
                }

                // The adapter's id is set to the poster uid, and each reply row receives it as its
                // comment id argument.
                if (commentAdapter != null) {
                    commentAdapter.setCommentId(postSenderUid);
                }
                headerView2.setVisibility(View.VISIBLE);
                // When the server detail has no section, the section passed in the intent is used
                // instead.
                if (threadInfoBean.getSection() == null) {
                    threadInfoBean.setSection(this.sectionInfo);
                }
                headerView2.fillValue(position, threadInfoBean, postSenderUid, scopeType, scopeRole,
                        userId);
                // The toolbar title shows the comment's floor number.
                updateTitle(threadInfoBean.getThreadInfo().getFloor());
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.VISIBLE);
                }
                Logger2.info(TAG, "获取跟帖详情成功");
                lastActionTime = System.currentTimeMillis();
                // Only a successful detail starts the reply list, so threadInfoBean is already set
                // when rows are drawn.
                loadComments(CallStyle.CALL_STYLE_INIT);
            } else {
                // INVISIBLE keeps the header's space while hiding it, and no reply page is
                // requested.
                headerView2.setVisibility(View.INVISIBLE);
                ForumUiHelper.showErrorToast(this, result, getString(R.string.forum_thread_has_deleted));
                Logger2.info(TAG, "获取跟帖详情失败");
            }

        } else if (taskCode == 16) {// 获取评论列表
            boolean isSuccess = false;
            if (result != null && result instanceof ThreadInfoBean) {
                isSuccess = true;
                // 评论列表
                ThreadInfoBean returnBean = (ThreadInfoBean) result;
                // From the first page on, pull-up loads more replies.
                commentListView.setActionMode(CustomPullToRefreshListView.ActionMode.ONLY_PULLUPTOLOADMORE);
                List<CommentInfoBean> commentList = returnBean.getCommentList();
                setComments(commentList);

                // 设置游标
                if (commentList != null && !commentList.isEmpty()) {
                    CommentInfoBean comment = commentList.get(commentList.size() - 1);
                    cursorCmtId = comment.getComment().getCmtId();
                }

                // 绑定用户
                StringBuilder uids = new StringBuilder(returnBean.getUnGetUserInfoUidsUids());

                if (threadInfoBean != null && !ForumTextUtils.isUserInfoFetched(threadInfoBean.getUser())) {
                    ForumThreadInfo threadInfo = threadInfoBean.getThreadInfo();
                    if (threadInfo != null) {
                        uids.append(",").append(threadInfo.getUid());
                    }
                }
                fetchUsers(uids.toString());
                // When there is nothing to fetch, no user task runs, so the input box is offered
                // here. Otherwise bindUsers offers it after the users arrive.
                if ( TextUtils.isEmpty( uids.toString() ) ) {
                    showReplyInput();
                }
            } else {
                ForumUiHelper.showErrorToast(this, result, getString(R.string.forum_get_comment_list_fail));
            }

            // After a first page or refresh, the footer is removed when the adapter shows no
            // load-more view. After a load-more, the list is told the load has finished.
            if (callStyle == CallStyle.CALL_STYLE_INIT || callStyle == CallStyle.CALL_STYLE_REFLASH) {
                if (commentAdapter != null && !commentAdapter.isShowLoadMoreView()) {
                    commentListView.removeFootView();
                }
            } else if (callStyle == CallStyle.CALL_STYLE_LOADMORE) {
                commentListView.onLoadMoreComplate();
            }

            if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
                loadingBar.setVisibility(View.GONE);
            }
            Logger2.info(TAG, "获取评论列表 isSuccess=" + isSuccess);

        } else if (taskCode == 13) {// 评论跟帖
            boolean isSuccess = false;
            if (contentViewManager != null) {
                // For a post, the action time is the moment the input manager began, not the
                // moment the result arrived.
                lastActionTime = contentViewManager.getBeginTime();
            }
            if (result != null && result instanceof CmtIrtComment) {
                isSuccess = true;
                ToastUtil2.showToast(context,
                        context.getString(R.string.forum_str_do_reply_success));
                // After a successful reply, the whole chain (detail, replies, users) is reloaded
                // from the first page.
                loadDetail(CallStyle.CALL_STYLE_INIT);
                dataChanged = true;
            } else {
                ForumUiHelper.showErrorToast(this, result, getString(R.string.forum_str_do_reply_fail));
            }
            if (contentViewManager != null) {
                // Tells the input manager whether the post succeeded.
                contentViewManager.resetInput(isSuccess);
            }
            Logger2.info(TAG, "评论跟帖 isSuccess=" + isSuccess);

        } else if (taskCode == 11) {// 删除回帖
            dismissLoading();
            // With the comment deleted there is nothing left to show, so the screen closes and
            // finish stores the change flag.
            if (result != null && result instanceof ForumThreadInfo) {
                ToastUtil2.showToast(context,
                        getString(R.string.forum_str_delete_comment_success));
                dataChanged = true;
                Logger2.info(TAG, "删除回帖成功");
                finish();
            } else {
                ForumUiHelper.showErrorToast(this, result, getString(R.string.forum_str_delete_comment_fail));
                Logger2.info(TAG, "删除回帖失败");
            }

        } else if (taskCode == 9) {// 删除一条评论的回复
            // After a reply is deleted, the reply list is reloaded from its first page; the header
            // is kept.
            if (result != null && result instanceof CmtIrtComment) {
                ToastUtil2.showToast(context,
                        context.getString(R.string.forum_str_delete_reply_success));
                Logger2.info(TAG, "删除评论成功");
                lastActionTime = System.currentTimeMillis();
                loadComments(CallStyle.CALL_STYLE_INIT);
                dataChanged = true;
            } else {
                ForumUiHelper.showErrorToast(this, result, getString(R.string.forum_str_delete_reply_fail));
                Logger2.info(TAG, "删除评论失败");
            }

        } else if (taskCode == 6356999) {// 获取用户信息
            if (result != null) {
                // The cast is unchecked. A result that is not a List, or an element that is not a
                // User, throws inside this try once bindUsers iterates, and the exception is
                // printed and dropped.
                try {
                    @SuppressWarnings("unchecked")
                    List<User> users = (List<User>) result;
                    bindUsers(users);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除回复
     *
     * @param view
     */
    private void deleteReply(View view) {
        // The row's tag must be a CommentOrReplyIndexBean; any other tag makes the click do
        // nothing.
        final Object replyIndexObject = view.getTag();
        if (replyIndexObject == null || !(replyIndexObject instanceof CommentOrReplyIndexBean)) {
            return;
        }
        this.replyIndexBean = (CommentOrReplyIndexBean) replyIndexObject;
        showLoading();
        // The reply id is sent as a string.
        new PostTask(context, 9, CallStyle.CALL_STYLE_SUBMIT, this)
                .executeTask(new String[]{"" + replyIndexBean.getID()});
    }

    /**
     * 获取帖子详情
     */
    private void loadDetail(CallStyle paramCallStyle) {
        requestTask = new PostTask(context, 5,
                                   CallStyle.CALL_STYLE_INIT, this);
        // The second argument is "true" when no forum id is known yet and "false" otherwise.
        requestTask.executeTask(new String[]{commentId, String.valueOf( TextUtils.isEmpty(forumId) )});
    }

    private void fetchUsers(String uids) {
        // An empty uid list starts no task.
        if (!TextUtils.isEmpty(uids)) {
            new MessageTask(this, 6356999, CallStyle.CALL_STYLE_NONE, this).executeTask(new String[]{uids});
        }
    }

    private void setComments(List<CommentInfoBean> commentList) {
        if (commentAdapter == null) {
            commentAdapter = new ReplyListAdapter(context, new CommonPageInfo(20), this);
        }
        // Hands the page to the paging adapter, which keeps the rows for getView and bindUsers.
        commentAdapter.updateData(commentList, false);
    }

    /**
     * 删除评论
     *
     * @param paramView
     */
    private void deleteComment(View paramView) {
        if (paramView != null) {
            Object localObject = paramView.getTag();
            // Does nothing unless the view's tag is a ThreadInfoBean. The request sends that
            // bean's thread id.
            if ((localObject != null) && ((localObject instanceof ThreadInfoBean))) {
                ThreadInfoBean threadInfo = (ThreadInfoBean) localObject;
                showLoading();
                new PostTask(context, 11, CallStyle.CALL_STYLE_SUBMIT, this)
                        .executeTask(new String[]{"" + threadInfo.getThreadId()});
            }
        }
    }

    /**
     * 获取评论列表 callStyle - CALL_STYLE_INIT：该评论第一页
     */
    private void loadComments(CallStyle callStyle) {
        // A first page or refresh starts from the largest cursor; a load-more continues from the
        // last reply seen.
        if (callStyle == CallStyle.CALL_STYLE_INIT
                || callStyle == CallStyle.CALL_STYLE_REFLASH) {
            cursorCmtId = Long.MAX_VALUE; // 重置游标
        }
        // Tells the list which kind of load is running before the request starts.
        commentListView.setPageCtrlAction(callStyle);
        requestTask = new PostTask(context, 16, callStyle, this);
        // 当前回帖ID，起始评论id, 每次回帖条数
        requestTask.executeTask(new String[]{String.valueOf(commentId), String.valueOf(cursorCmtId),
                       String.valueOf(commentAdapter.getPageInfo().getSize())});
    }

    private void bindUsers(List<User> users) {
        // A null list leaves the header and rows unchanged.
        if (users == null) {
            return;
        }
        // 绑定主帖
        if (threadInfoBean != null && threadInfoBean.getThreadInfo() != null
                && !ForumTextUtils.isUserInfoFetched(threadInfoBean.getUser())) {

            // The author is matched by uid, and the first match wins. The header is then refilled
            // so it shows the fetched user.
            ForumThreadInfo thread = threadInfoBean.getThreadInfo();
            for (User u : users) {
                if (u.getUid() == thread.getUid()) {
                    threadInfoBean.setUser(u);
                    if (threadInfoBean.getSection() == null) {
                        threadInfoBean.setSection(this.sectionInfo);
                    }
                    headerView2.fillValue(position, threadInfoBean, postSenderUid, scopeType, scopeRole, userId);
                    break;
                }
            }
        }

        // 绑定评论
        List<CommentInfoBean> commentList = commentAdapter.getList();
        if (commentList != null) {
            for (int i = 0; i < commentList.size(); i++) {
                CommentInfoBean commentInfoBean = commentList.get(i);

                // Each reply takes the first user with its uid. A reply with no match keeps its
                // current user, and the list is redrawn once at the end.
                for (User u : users) {
                    if (u.getUid() == commentInfoBean.getComment().getUid()) {
                        commentInfoBean.setUser(u);
                        break;
                    }
                }
            }
            commentAdapter.notifyDataSetChanged();
            // The input box is offered only when the adapter has a list.
            showReplyInput();
        }
    }

    private void updateTitle(int floor) {
        // The floor number goes into the title through the format string's placeholder.
        getSupportActionBar().setTitle( String.format( context.getString(R.string.forum_str_comment_detail_title), floor ));
    }

    private class ReplyListAdapter extends CommonPageCtrlAdapter {
        /**
         * Set from postSenderUid and passed to each row as its comment id.
         */
        private long commentId;
        private ReplyListItemView.DeleteReplyOnClickListener deleteListener;

        public ReplyListAdapter(Context ctx, CommonPageInfo pageInfo, ReplyListItemView.DeleteReplyOnClickListener deleteListener) {
            super(ctx, pageInfo);
            this.deleteListener = deleteListener;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        @Override
        protected boolean isDuplicate(Object leftItem, Object rightItem) {

            CommentInfoBean leftComment = (CommentInfoBean) leftItem;
            CommentInfoBean rightComment = (CommentInfoBean) rightItem;
            return isSameComment(leftComment, rightComment);
        }

        protected boolean isSameComment(CommentInfoBean usingComment, CommentInfoBean judgedComment) {
            // No pair of replies counts as the same, so isDuplicate reports false for any two
            // items.
            return false;
        }

        @Override
        public int getCount() {
            return getList().size();
        }

        @Override
        public Object getItem(int position) {
            return getList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused; a new one is built only when there is none to recycle.
            if (convertView == null) {
                convertView = new ReplyListItemView(mCtx, deleteListener, contentViewManager);
            }

            // Null entries leave a recycled row showing its previous content.
            Object obj = getList().get(position);

            // 设置评论属性
            if (obj != null) {
                ((ReplyListItemView) convertView).fillValue(position,  // 列表中位置
                        (CommentInfoBean) getList().get(position),  // 评论
                        commentId,
                        threadInfoBean.getThreadInfo().getUid(),  // 发帖人id
                        scopeType, scopeRole, userId, true, null);
                ((ReplyListItemView) convertView).setForumSectionInfo(sectionInfo);
            }

            return convertView;
        }
    }

    /**
     * 评论跟帖／回复跟帖， 展示键盘，输入框弹出动作 规则：1、存在回复＠人name不为空，弹出输入框：回复<name>： 2、不存在回复＠人name为空，弹出不带回复对象的输入框
     */
    private void showReplyInput() {
        // Returns without opening the input when the section forbids "comment_add" for this user.
        if (this.threadInfoBean != null && ForumSectionHelper.checkForbidOper(context, threadInfoBean.getSection(), "comment_add")) {
            return;
        }
        // needPop is cleared after the first pop, so later reloads do not reopen the box. With no
        // edit name, the reply box has no target user; otherwise it targets editUid and editName.
        if (needPop) {
            if (TextUtils.isEmpty(editName)) {
                contentViewManager.showCommentView(InputContentViewManager.COMMENT_TYPE.REPLY, 0, null, commentId, parentId, threadUid, sectionInfo);
            } else {
                contentViewManager.showCommentView(InputContentViewManager.COMMENT_TYPE.REPLY, editUid, editName, commentId, parentId, threadUid, sectionInfo);
            }
            contentViewManager.getEditText().requestFocus();
            contentViewManager.showKeyboard();
            needPop = false;
        }
    }
}
