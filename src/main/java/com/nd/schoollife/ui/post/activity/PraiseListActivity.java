/*
 * Shows the users who praised one post in a pull-to-refresh list that pages 20 at a time.
 * onInitialize reads the post ID from the launching intent. initData then builds the toolbar, list
 * and adapter and starts the first load, and initListeners uses that list view, so it must run
 * after initData. Every load goes through loadPraiseList, which runs a PostTask with task ID 10
 * and this activity as its result listener. processOnPostExecute feeds each returned page to the
 * adapter, keeps its max ID as the paging cursor and ends the pull animation.
 */
package com.nd.schoollife.ui.post.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.bussiness.bean.PraiseUser;
import com.nd.schoollife.bussiness.bean.PraiseUserList;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.base.listener.ReloadClickListener;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.view.widget.CustomPullToRefreshListView;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageInfo;
import com.nd.schoollife.ui.post.adapter.PraiseListAdapter;
import com.nd.schoollife.ui.post.task.PostTask;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

/**
 * 帖子点赞列表Activity
 */
public class PraiseListActivity extends BaseSchoollifeActivity implements TaskResultListener, ReloadClickListener, CustomPullToRefreshListView.PullToActionListener {

    /**
     * Set to BOTH mode, so pulling down reloads from the start and pulling up fetches the next
     * page.
     */
    private CustomPullToRefreshListView    praiseListView;
    /**点赞列表适配器*/
    private PraiseListAdapter              adapter;
    /**帖子ID*/
    private String                         postId;
    /**帖子详细信息对象*/
    private PostInfoBean postInfo;
    /**上次加载的最后一个ID*/
    private long                           lastId;

    public PraiseListActivity() {
        // 不会执行，仅引用Hack类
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
        Intent intent = getIntent();
        // A missing extra leaves postId null, which loadPraiseList then sends as the text "null"
        // through String.valueOf.
        postId = intent.getStringExtra("INT_POST_ID");
    }

    @Override
    protected void initData() {
        setContentView(R.layout.forum_activity_praise_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.forum_post_praise_list_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        praiseListView = (CustomPullToRefreshListView) findViewById(R.id.lv_post_praise_list);
        praiseListView.setActionMode(CustomPullToRefreshListView.ActionMode.BOTH);
        // This page size of 20 matches the count sent with each request in loadPraiseList, so keep
        // the two equal.
        adapter = new PraiseListAdapter(context, new CommonPageInfo(20), postInfo);
        praiseListView.setAdapter(adapter);

        loadPraiseList(CallStyle.CALL_STYLE_INIT);
    }

    @Override
    protected void initListeners() {
        setReloadClickListener(this);
        praiseListView.setPullToActionListerner(this);
        praiseListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            {
                // 不会执行，仅引用Hack类
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count the list's header views, so the header count is
                // subtracted. With one header, a click at position 3 reads adapter entry 2, and a
                // click on the header gives -1, which the range check below ignores.
                int index = position - praiseListView.getRefreshableView().getHeaderViewsCount();

                //检测该item的数据是否存在，如果存在就跳转到对应人员的头像页
                if (adapter != null && adapter.getList() != null && index >= 0 && index < adapter.getList().size()) {
                    PraiseUser user = (PraiseUser)adapter.getList().get(index);
                    if(null != user && null != user.getUser()) {
                        ForumComponent.goAvatarPage(context, user.getUser().getUid());
                    }
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPraiseList(CallStyle.CALL_STYLE_REFLASH);
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
        // lastId still holds the cursor from the previous response, so this asks for the page
        // after the last one shown.
        loadPraiseList(CallStyle.CALL_STYLE_LOADMORE);
    }

    @Override
    public void onReloadClicked() {
        loadPraiseList(CallStyle.CALL_STYLE_INIT);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void processOnPostExecute(int taskId, CallStyle invokeStyle, Object obj) {
        // Only a PraiseUserList result from task ID 10 is applied. A null or other result still
        // falls through, so the pull animation below always ends.
        if(taskId == 10 && adapter != null && obj != null && obj instanceof PraiseUserList) {
            PraiseUserList list = (PraiseUserList)obj;
            adapter.updateData(list.getList(), false);
            // This max ID becomes the cursor that the next load-more request sends.
            lastId = list.getMaxId();
        }

        if(invokeStyle == CallStyle.CALL_STYLE_INIT || invokeStyle == CallStyle.CALL_STYLE_REFLASH) {
            // An empty adapter after init or refresh swaps the list for the empty-state view.
            // Otherwise the list is shown again and the empty-state view hidden.
            if(adapter != null && adapter.isEmpty()) {
                findViewById(R.id.ll_post_praise_list_empty).setVisibility(View.VISIBLE);
                praiseListView.setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_post_praise_list_empty).setVisibility(View.GONE);
                praiseListView.setVisibility(View.VISIBLE);
            }
            praiseListView.onRefreshComplete();
        }
        else if(invokeStyle == CallStyle.CALL_STYLE_LOADMORE) {
            // Load-more leaves the empty-state view as it is and only stops the footer animation.
            praiseListView.onLoadMoreComplate();
        }
    }

    /**
     * <pre>
     * 发起加载帖子点赞列表请求
     * 参数:
     *      @param invokeType - 加载方式（初始化、刷新或加载更多）
     * 返回:
     *      @return void
     * </pre>
     */
    private void loadPraiseList(CallStyle invokeType) {
        if(invokeType == CallStyle.CALL_STYLE_INIT || invokeType == CallStyle.CALL_STYLE_REFLASH) {
            // Init and refresh reset the cursor so the request is not bounded by any earlier page,
            // while load-more keeps the ID saved by processOnPostExecute.
            lastId = Long.MAX_VALUE;
        }

        PostTask task = new PostTask(this, 10, invokeType, this);
        // Arguments go as strings in the order post ID, cursor, page size. For example, a first
        // load of post "abc" sends {"abc", "9223372036854775807", "20"}.
        task.executeTask(new String[]{String.valueOf(postId), String.valueOf(lastId), String.valueOf(20)});
    }

}
