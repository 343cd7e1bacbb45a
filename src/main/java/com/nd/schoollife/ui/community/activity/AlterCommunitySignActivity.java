/*
 * Lets the user change a forum section's tags, with at most five selected. onInitialize reads the
 * section id and up to five preselected tags from tagname0..4 and tagid0..4 extras. initData shows
 * them in the selected grid, and initListeners wires both buttons and both grids, then starts the
 * first load. loadTags fetches 12 candidate tags per page, cycling back to page 0 past the
 * server's total, and rebuilds the candidate grid from allTags. Toggling a candidate adds or
 * removes it from selectedTags, and clicking a selected tag asks to delete it and unchecks its
 * candidate. The commit joins the selected names with commas and submits them; isLoadingTags and
 * isCommitting each block overlapping requests.
 */
package com.nd.schoollife.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.tag.ForumTagInfo;
import com.nd.android.forum.bean.tag.ForumTagList;
import com.nd.schoollife.common.utils.ActivityTracker;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.common.utils.NetworkUtil2;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.community.adapter.TagCheckAdapter;
import com.nd.schoollife.ui.community.adapter.TagList;
import com.nd.schoollife.ui.community.adapter.TagTextAdapter;
import com.nd.schoollife.ui.community.section.SectionTask;
import com.nd.schoollife.ui.team.view.ExtCheckButton;

import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 * 修改社区标签
 */
public class AlterCommunitySignActivity extends BaseSchoollifeActivity {
    // 加载更多的loading提示
    private ProgressBar loadingProgress;

    /**
     * 用于提交,存放的是已选标签
     */
    private TagList selectedTags = null;
    /**
     * 待选择的所有标签
     */
    private TagList allTags = null;

    /**
     * One instance serves both the next-page and commit buttons, told apart by view id.
     */
    private SignButtonListener buttonListener = null;

    /**
     * Set when a load starts and cleared at the end of onSuccess on both branches.
     */
    private boolean isLoadingTags;
    /**
     * Zero-based page to request next; advanced as soon as a request is started.
     */
    private int pageIndex = 0;
    /**
     * Total reported by the last successful load; 0 before any load.
     */
    private int totalTagCount;
    /**
     * Set in createHeaderView and on each button click.
     */
    private long lastClickTime = 0;
    /**
     * Guards against double submits; the success and cancel callbacks clear it.
     */
    private boolean isCommitting;

    /**
     * Read from the LONG_TEAM_OR_COMMUNITY_ID extra in onInitialize and sent as the first submit
     * argument.
     */
    String communityId;

    // 版块标签列表
    private GridView communitySignGrid;

    /**
     * 显示删除标签确认对话框
     * @param index 标签索引
     */
    private void showDeleteConfirm(final int index) {

        // Builds the prompt as the confirm text, then the tag name in double quotes, then a
        // question mark.
        String clarity = context.getString(R.string.forum_create_community_confirm_delete_tag) + "\""
                + selectedTags.get(index).getName() + "\"?";

        showConfirmDialog(context.getString(R.string.forum_operator), clarity,
                context.getString(R.string.forum_confirm), context.getString(R.string.forum_cancel),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 选标签列表中取消标签的选中项，并删除该标签
                        uncheckTag(selectedTags.get(index));
                        // The candidate is unchecked before removal, because removal shifts later
                        // indices and get(index) would then name a different tag.
                        selectedTags.removeAt(index);
                        // Rebuilds the selected grid so its positions match selectedTags again.
                        refreshSelectedGrid();
                        dismissConfirmDialog();
                    }

                }, new View.OnClickListener() {
                    // 取消：关闭确认对话框
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; selectedTags is left as is.
                        dismissConfirmDialog();
                    }

                });

    }

    /**
     * 取消选择所有标签列表中的某标签
     * @param tag
     */
    private void uncheckTag(ForumTagInfo tag) {
        // Matches by TagList.indexOf, so this needs allTags to hold an equal tag object.
        // getChildAt uses the visible child index, so the list index is shifted by the first
        // visible position; off-screen items have no child here.
        int tagIndex = allTags.indexOf(tag);
        // A negative index means no loaded candidate matched, so nothing is unchecked.
        if (tagIndex >= 0) {
            View child = communitySignGrid.getChildAt(tagIndex - communitySignGrid.getFirstVisiblePosition());
            if (child != null) {
                ((ExtCheckButton) child).setCheck(false);
            }
        }
    }

    /**
     * <|-处理点击已经选择的标签，弹出删除标签确认弹出框||-->
     */
    private class TagItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is used directly as an index into selectedTags, the list the grid's
            // adapter was built from.
            showDeleteConfirm(position);
        }
    }

    /**
     * <|-处理长按已经选择的标签，弹出删除标签确认弹出框||-->
     */
    private class TagItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            showDeleteConfirm(position);
            // Returning true consumes the long press.
            return true;
        }

    }

    /**
     * <|-刷新已选标签列表||-->
     */
    private void refreshSelectedGrid() {
        // A new adapter is set on every change instead of refreshing the old one.
        GridView gridView = (GridView) findViewById(R.id.gv_alter_community_sign_sel_signs);
        TagTextAdapter tagAdapter = new TagTextAdapter(this, selectedTags, false);
        gridView.setAdapter(tagAdapter);
    }

    private class SignToggleListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ExtCheckButton btn = (ExtCheckButton) view;
            if (!btn.getCheck()) {
                // The cap applies only to checking: with five selected, tapping a sixth unchecked
                // tag shows the toast and leaves it unchecked, while unchecking is always allowed.
                if (selectedTags.size() >= 5) {
                    Toast.makeText(AlterCommunitySignActivity.this.getApplicationContext(),
                            R.string.forum_create_team_team_sign_must_less_5, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Flips the button, then the branch below follows its new state.
            btn.setCheck(!btn.getCheck());
            // 取决于check按钮的状态，在已选择标签列表中的添加或删除选中的标签
            if (btn.getCheck()) {
                // The position maps into allTags, the list the candidate adapter was built from.
                ForumTagInfo selectedTag = allTags.get(position);
                selectedTags.add(selectedTag);
            } else {
                ForumTagInfo selectedTag = allTags.get(position);
                // Removed by object rather than position, since selectedTags order differs from
                // allTags.
                selectedTags.remove(selectedTag);
            }
            refreshSelectedGrid();
        }
    }

    private class SignButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The next button loads the following page of candidates.
            if (id == R.id.btn_alter_community_sign_next_community_signs) {
                lastClickTime = System.currentTimeMillis();
                reloadTags();
            }

            // 提交（提交按钮区域）
            else if (id == R.id.btn_alter_community_sign_commit) {
                EventTracker.getInstance().onEvent(AlterCommunitySignActivity.this, "social_forum_section_action_click_modify_tag");
                lastClickTime = System.currentTimeMillis();
                // The tracking event is logged before the network check, so it also fires on
                // refused commits.
                commitTags();
            }
        }
    }

    /**
     * <|-提交标签||-->
     */
    private void commitTags() {
        // 判断是否有网络连接
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            // Without a network nothing is submitted and isCommitting stays untouched.
            ToastUtil2.showTextToast(this, getString(R.string.forum_network_error));
            return;
        }

        submitTags();

    }

    /**
     * 提交已选标签
     *
     */
    private void submitTags() {
        // 调用提交接口 调用提交接口
        if(!isCommitting){
            // Set before the task starts, so further taps while the request runs are ignored.
            isCommitting = true;
            SectionTask.Callback2 callback = new SectionTask.Callback2() {

                @Override
                public void onSuccess(Object result) {
                    // Runs on both outcomes, before the result is checked.
                    initViews();
                    // Only a ForumSectionInfo counts as success.
                    if (result != null && result instanceof ForumSectionInfo) {

                        // Result code 1 is set only on success, just before finish().
                        setResult(1);
                        ToastUtil2.showResToast(AlterCommunitySignActivity.this, R.string.forum_commit_sucs);
                        finish();
                        Logger2.log(AlterCommunitySignActivity.class.getSimpleName(),"更改版块标签成功");
                    } else {
                        ForumUiHelper.showErrorToast(AlterCommunitySignActivity.this, result,
                                getString(R.string.forum_commit_faild));
                        Logger2.log(AlterCommunitySignActivity.class.getSimpleName(),"更改版块标签失败");
                    }
                   // Cleared here on success; onCancel clears it as well.
                   isCommitting = false;

                }

                @Override
                public void onCancel() {
                    isCommitting = false;
                }

                @Override
                public void onProgress(Object... values) {
                }
            };

            // The fixed code 4099 and the submit call style select the request.
            SectionTask task = new SectionTask(AlterCommunitySignActivity.this,
                    4099, CallStyle.CALL_STYLE_SUBMIT, callback);

            // Names, not ids, are joined: tags a, b and c give "a,b,c"; with none selected the
            // empty string is sent.
            String ids = "";
            int count = selectedTags.size();
            if (count != 0) {
                for (int i = 0; i <= count - 1; i++) {
                    if (i == count - 1) {
                        ids += selectedTags.get(i).getName();
                    } else {
                        ids += selectedTags.get(i).getName() + ",";
                    }
                }
            }

            // Positional arguments: section id, then the joined tag names.
            task.startTask(new String[] { String.valueOf(communityId), ids });
        }

    }

    /**
     * <|-重新加载标签||-->
     */
    public void reloadTags() {

        loadTags();
    }

    /**
     * <|-异步加载标签，先配置回调，执行异步网络请求||-->
     */
    private void loadTags() {
        // A load already running makes further reload clicks do nothing.
        if (isLoadingTags) {
            return;
        }

        isLoadingTags = true;
        // The progress bar replaces the candidate grid until a response arrives.
        loadingProgress.setVisibility(View.VISIBLE);
        communitySignGrid.setVisibility(View.GONE);

        SectionTask.Callback2 callback = new SectionTask.Callback2() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && result instanceof ForumTagList) {
                    ForumTagList post = (ForumTagList) result;
                    // The reported total decides in loadTags when paging wraps back to page 0.
                    totalTagCount = post.getCount();
                    List<ForumTagInfo> items = post.getItems();
                    // The candidates are replaced by this page, not appended to.
                    allTags.replaceAll(items);

                    // 把查询到的标签列表重新加到待选标签列表
                    communitySignGrid.setAdapter(new TagCheckAdapter(AlterCommunitySignActivity.this, selectedTags, allTags));
                    communitySignGrid.setVisibility(View.VISIBLE);

                    Logger2.log(AlterCommunitySignActivity.class.getSimpleName(),"获取版块标签成功");
                } else {
                    // The error toast is shown only while the tracker reports this activity
                    // active.
                    if (ActivityTracker.getInstance().isActive(AlterCommunitySignActivity.class.getSimpleName())) {
                        ForumUiHelper.showErrorToast(context, result,
                                context.getString(R.string.forum_loading_faild));
                    }
                    Logger2.log(AlterCommunitySignActivity.class.getSimpleName(),"获取版块标签失败");
                }
                // Runs on both branches, after the result is handled.
                loadingProgress.setVisibility(View.GONE);
                isLoadingTags = false;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onProgress(Object... values) {
            }
        };
        SectionTask task = new SectionTask(AlterCommunitySignActivity.this,
                4098, CallStyle.CALL_STYLE_REFLASH, callback);
        // Paging example with 30 tags: pages 0, 1 and 2 are requested while 0, 12 and 24 are below
        // 30; then 36 is not, so page 0 is requested again and pageIndex becomes 1. On the first
        // load the total is 0, so the wrap branch requests page 0.
        if (pageIndex * 12 < totalTagCount) {
            task.startTask(new String[] { pageIndex + "", "12" });
            pageIndex += 1;
        } else {
            pageIndex = 0;
            task.startTask(new String[] { pageIndex + "", "12" });
            pageIndex += 1;
        }
    }

    @Override
    protected View createHeaderView(Context context) {
        // Stamps the click time and supplies no header view.
        lastClickTime = System.currentTimeMillis();
        return null;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {

        selectedTags = new TagList();
        allTags = new TagList();

        Intent intent = getIntent();
        communityId = intent.getStringExtra("LONG_TEAM_OR_COMMUNITY_ID");
        // Reads at most five preselected tags, matching the selection cap of five.
        for(int i=0;i<5;i++){
            String tagName = intent.getStringExtra("tagname"+i);
            // Stops at the first missing or "none" name; later indices are not read.
            if(tagName == null || tagName.equals("none")){
                break;
            }
            String tagId = "";
            // tagId stays the empty string only if the read throws; a missing extra gives null.
            try{
                tagId = intent.getStringExtra("tagid"+i);
            }catch(Exception e){
                e.printStackTrace();
            }
            ForumTagInfo tag = new ForumTagInfo();
            tag.setId(tagId);
            tag.setName(tagName);
            selectedTags.add(tag);
        }



        // initListeners attaches this same instance to both buttons.
        buttonListener = new SignButtonListener();
        isLoadingTags = false;
        isCommitting = false;
    }

    @Override
    protected void initData() {

        setContentView(R.layout.forum_activity_alter_community_sign);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.forum_alter_community_tags);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Shows the preselected tags before any candidates load.
        GridView gridView = (GridView) findViewById(R.id.gv_alter_community_sign_sel_signs);
        TagTextAdapter tagAdapter = new TagTextAdapter(AlterCommunitySignActivity.this, selectedTags, false);
        gridView.setAdapter(tagAdapter);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_alter_community_sign_load_community_sign);
        // loadTags and uncheckTag rely on this field being set.
        communitySignGrid = (GridView) findViewById(R.id.gv_alter_community_sign_community_signs);


    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_alter_community_sign_next_community_signs).setOnClickListener(
                buttonListener);
        findViewById(R.id.btn_alter_community_sign_commit).setOnClickListener(buttonListener);

        GridView gridView = (GridView) findViewById(R.id.gv_alter_community_sign_sel_signs);
        gridView.setOnItemLongClickListener(new TagItemLongClickListener());
        gridView.setOnItemClickListener(new TagItemClickListener());

        // Candidate taps go through the five-tag cap in SignToggleListener.
        communitySignGrid.setOnItemClickListener(
                new SignToggleListener());
        // Starts the first load after the listeners are attached; it requests page 0.
        reloadTags();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes without setting result 1.
        finish();
        return true;
    }

}
