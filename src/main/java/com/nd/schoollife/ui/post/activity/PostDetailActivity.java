/*
 * Shows one post with its replies and lets the user delete replies and the comments under them.
 * initData registers a broadcast receiver and builds the list with a PostDetailHeaderView header.
 * It then calls load(), which starts one PostTask for the post and one for the first page of
 * replies. Every task result returns through processOnPostExecute, which dispatches on the task
 * index and updates mPost, the header or mThreads, the adapter's backing list. The receiver
 * registered in initData is unregistered in onDestroy, so the two calls must stay paired.
 */
package com.nd.schoollife.ui.post.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.bussiness.bean.ThreadInfoList;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.base.listener.ReloadClickListener;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.process.InputContentViewManager;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.post.bean.CommentOrReplyIndexBean;
import com.nd.schoollife.ui.post.panel.CommentClickListener;
import com.nd.schoollife.ui.post.task.PostTask;
import com.nd.schoollife.ui.post.view.PostDetailCommentListItemView;
import com.nd.schoollife.ui.post.view.PostDetailHeaderView;
import com.nd.schoollife.ui.post.view.ReplyListItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 * A post (INT_POST_ID) with its replies. IS_NEED_TOP / IS_NEED_RECOMMAND show those views of the
 * header.
 */
public class PostDetailActivity extends BaseSchoollifeActivity implements TaskResultListener, ReloadClickListener,
        PostDetailCommentListItemView.DeleteCommentOnClickListener, ReplyListItemView.DeleteReplyOnClickListener {
    /** PostTask index that reads a post */
    private static final int TASK_GET_POST = 2;
    /** PostTask index that lists the replies of a post */
    private static final int TASK_GET_THREADS = 10;
    /** PostTask index that deletes a reply of the post */
    private static final int TASK_DELETE_THREAD = 11;
    /** PostTask index that deletes a comment under a reply */
    private static final int TASK_DELETE_COMMENT = 9;
    /**
     * Replies are always reloaded from offset 0 with this count, so at most 20 are listed.
     */
    private static final int PAGE_SIZE = 20;

    private String mPostId;
    private PostDetailHeaderView mHeaderView;
    private InputContentViewManager mInputManager;
    /**
     * The backing list of mAdapter, which is replaced, trimmed or reloaded only inside
     * processOnPostExecute and then announced with notifyDataSetChanged.
     */
    private final List<ThreadInfoBean> mThreads = new ArrayList<ThreadInfoBean>();
    private BaseAdapter mAdapter;
    /**
     * Null until TASK_GET_POST succeeds; getView falls back to defaults while it is null.
     */
    private PostInfoBean mPost;

    /** Lists the replies again once PostAndThreadSendService has sent one to this post. */
    private final BroadcastReceiver mThreadSentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to -1, so only an intent carrying type 1, status 0 and this
            // exact post id triggers a reload. Broadcasts for other posts are ignored.
            if (intent.getIntExtra("service_send_type", -1) == 1 && intent.getIntExtra("service_send_status", -1) == 0
                    && mPostId != null && mPostId.equals(intent.getStringExtra("INT_POST_ID"))) {
                loadThreads();
            }
        }
    };

    public PostDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createHeaderView(Context context) {
        return null;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        // The id may come as a number or text; String.valueOf gives the string that the tasks and
        // the receiver compare, e.g. 77L becomes "77".
        Object postId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("INT_POST_ID");
        mPostId = postId == null ? null : String.valueOf(postId);
        // The base activity calls onReloadClicked, which repeats load().
        setReloadClickListener(this);
    }

    @Override
    protected void initData() {
        // Registered before the tasks start, so a send that finishes while they run still triggers
        // a reload.
        registerReceiver(mThreadSentReceiver, new IntentFilter("BROADCAST_SENDPOST_ACTION"));
        setContentView(R.layout.forum_activity_post_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.forum_post_detail_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A single input manager is shared by the header and every row, so replies and comments
        // all use the one input area in ll_inputcontent.
        mInputManager = new InputContentViewManager(this, (LinearLayout) findViewById(R.id.ll_inputcontent), this);
        mHeaderView = new PostDetailHeaderView(this);
        mHeaderView.showTopView(getIntent().getBooleanExtra("IS_NEED_TOP", false));
        mHeaderView.showRecommandView(getIntent().getBooleanExtra("IS_NEED_RECOMMAND", false));
        ListView listView = (ListView) findViewById(R.id.lv_post_detail);
        // The header is added before setAdapter, so it sits above the reply rows.
        listView.addHeaderView(mHeaderView);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mThreads.size();
            }

            @Override
            public Object getItem(int position) {
                return mThreads.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycles a row only when it already is a PostDetailCommentListItemView;
                // otherwise it builds a new one.
                PostDetailCommentListItemView view = convertView instanceof PostDetailCommentListItemView
                        ? (PostDetailCommentListItemView) convertView
                        : new PostDetailCommentListItemView(PostDetailActivity.this, PostDetailActivity.this, mInputManager);
                view.setDeleteCommentOnClickListener(PostDetailActivity.this);
                // Until the post has loaded, rows get a sender uid of 0 and a null forum id. They
                // are drawn again once processOnPostExecute stores mPost and calls
                // notifyDataSetChanged.
                long senderUid = mPost == null || mPost.getMainPost() == null ? 0 : mPost.getMainPost().getUid();
                String forumId = mPost == null || mPost.getMainPost() == null
                        || mPost.getMainPost().getForumSummary() == null ? null
                        : mPost.getMainPost().getForumSummary().getId();
                view.fillValue(position, mThreads.get(position), senderUid, 16, 0, 0, forumId);
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        load();
    }

    private void load() {
        // The post and the replies load in parallel, in either order; each result updates only its
        // own part of the screen.
        new PostTask(this, TASK_GET_POST, CallStyle.CALL_STYLE_INIT, this).execute(new String[]{mPostId});
        loadThreads();
    }

    private void loadThreads() {
        new PostTask(this, TASK_GET_THREADS, CallStyle.CALL_STYLE_REFLASH, this)
                .execute(new String[]{mPostId, "0", String.valueOf(PAGE_SIZE)});
    }

    @Override
    public void onDeleteCommentClick(View v) {
        if (v.getTag() instanceof CommentOrReplyIndexBean) {
            // The tag's id names a reply, so this deletes the whole reply. Views without a
            // CommentOrReplyIndexBean tag are ignored.
            new PostTask(this, TASK_DELETE_THREAD, CallStyle.CALL_STYLE_SUBMIT, this)
                    .executeTask(new String[]{((CommentOrReplyIndexBean) v.getTag()).getID()});
        }
    }

    @Override
    public void onDeleteReplyClick(View v) {
        if (v.getTag() instanceof CommentOrReplyIndexBean) {
            // The tag's id names a comment under a reply.
            new PostTask(this, TASK_DELETE_COMMENT, CallStyle.CALL_STYLE_SUBMIT, this)
                    .executeTask(new String[]{((CommentOrReplyIndexBean) v.getTag()).getID()});
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onReloadClicked() {
        // Reloads both the post and the replies after the reload control is clicked.
        load();
    }

    @Override
    public void processOnPostExecute(int taskId, CallStyle callStyle, Object result) {
        if (taskId == TASK_GET_POST) {
            if (result instanceof PostInfoBean) {
                mPost = (PostInfoBean) result;
                mHeaderView.fillValue(mPost);
                mHeaderView.setCommentClickListener(new CommentClickListener(InputContentViewManager.COMMENT_TYPE.COMMENT,
                        mInputManager, mPost.getForumSection()));
                // Rows drawn before the post arrived used uid 0 and a null forum id, so they are
                // redrawn now.
                mAdapter.notifyDataSetChanged();
            } else {
                ForumUiHelper.showErrorToast(this, result, getString(R.string.forum_get_post_fail));
            }
        } else if (taskId == TASK_GET_THREADS && result instanceof ThreadInfoList) {
            // Clearing first makes each reload replace the list instead of appending to it.
            mThreads.clear();
            if (((ThreadInfoList) result).getThreadPost() != null) {
                mThreads.addAll(((ThreadInfoList) result).getThreadPost());
            }
            mAdapter.notifyDataSetChanged();
        } else if (taskId == TASK_DELETE_THREAD) {
            if (result instanceof ForumThreadInfo) {
                // Removes only the first row whose id matches the deleted reply. If none matches,
                // the list stays as it is, but the success toast still shows.
                for (int i = 0; i < mThreads.size(); i++) {
                    if (mThreads.get(i).getThreadId().equals(((ForumThreadInfo) result).getId())) {
                        mThreads.remove(i);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                ToastUtil2.showToast(this, getString(R.string.forum_str_delete_comment_success));
            } else {
                ForumUiHelper.showErrorToast(this, result, getString(R.string.forum_str_delete_comment_fail));
            }
        } else if (taskId == TASK_DELETE_COMMENT) {
            if (result instanceof CmtIrtComment) {
                // the reply's comment count and its first comments come with the list
                loadThreads();
                ToastUtil2.showToast(this, getString(R.string.forum_str_delete_reply_success));
            } else {
                ForumUiHelper.showErrorToast(this, result, getString(R.string.forum_str_delete_reply_fail));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches registerReceiver in initData; a receiver still registered when the activity is
        // destroyed leaks the activity.
        unregisterReceiver(mThreadSentReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
