package com.nd.schoollife.ui.post.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.bussiness.bean.ThreadInfoList;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.base.listener.ReloadClickListener;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.process.InputContentViewManager;
import com.nd.schoollife.ui.common.task.CallStyle;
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
public class PostDetailActivity extends BaseSchoollifeActivity implements TaskResultListener, ReloadClickListener {
    /** PostTask index that reads a post */
    private static final int TASK_GET_POST = 2;
    /** PostTask index that lists the replies of a post */
    private static final int TASK_GET_THREADS = 10;
    private static final int PAGE_SIZE = 20;

    private String mPostId;
    private PostDetailHeaderView mHeaderView;
    private InputContentViewManager mInputManager;
    private final List<ThreadInfoBean> mThreads = new ArrayList<ThreadInfoBean>();
    private BaseAdapter mAdapter;
    private PostInfoBean mPost;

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
        Object postId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("INT_POST_ID");
        mPostId = postId == null ? null : String.valueOf(postId);
        setReloadClickListener(this);
    }

    @Override
    protected void initData() {
        setContentView(R.layout.forum_activity_post_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.forum_post_detail_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mInputManager = new InputContentViewManager(this, (LinearLayout) findViewById(R.id.ll_inputcontent), this);
        mHeaderView = new PostDetailHeaderView(this);
        mHeaderView.showTopView(getIntent().getBooleanExtra("IS_NEED_TOP", false));
        mHeaderView.showRecommandView(getIntent().getBooleanExtra("IS_NEED_RECOMMAND", false));
        ListView listView = (ListView) findViewById(R.id.lv_post_detail);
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
                PostDetailCommentListItemView view = convertView instanceof PostDetailCommentListItemView
                        ? (PostDetailCommentListItemView) convertView
                        : new PostDetailCommentListItemView(PostDetailActivity.this,
                        (ReplyListItemView.DeleteReplyOnClickListener) null, mInputManager);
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
        new PostTask(this, TASK_GET_POST, CallStyle.CALL_STYLE_INIT, this).execute(new String[]{mPostId});
        new PostTask(this, TASK_GET_THREADS, CallStyle.CALL_STYLE_REFLASH, this)
                .execute(new String[]{mPostId, "0", String.valueOf(PAGE_SIZE)});
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onReloadClicked() {
        load();
    }

    @Override
    public void processOnPostExecute(int taskId, CallStyle callStyle, Object result) {
        if (taskId == TASK_GET_POST) {
            if (result instanceof PostInfoBean) {
                mPost = (PostInfoBean) result;
                mHeaderView.fillValue(mPost);
                mAdapter.notifyDataSetChanged();
            } else {
                ForumUiHelper.showErrorToast(this, result, getString(R.string.forum_get_post_fail));
            }
        } else if (taskId == TASK_GET_THREADS && result instanceof ThreadInfoList) {
            mThreads.clear();
            if (((ThreadInfoList) result).getThreadPost() != null) {
                mThreads.addAll(((ThreadInfoList) result).getThreadPost());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
