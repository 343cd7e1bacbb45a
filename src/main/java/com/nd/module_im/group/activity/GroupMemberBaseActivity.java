/*
 * Base screen that lists a group's members through a presenter and filters them with a toolbar
 * search box. onCreate runs in a fixed order: layout, toolbar, reading the group id from the
 * intent (the screen finishes if it is absent), building the list and adapter, then creating the
 * presenter and asking it to load that group. The presenter answers through the view callbacks:
 * getDataSuccess keeps a full copy of the loaded members, and searches report back through
 * getSearchResult or getNoResult. Subclasses supply the title and may replace the layout, header
 * and adapter; they must override getDataSuccess and getSearchResult to put members into the
 * adapter, because these methods here only store the copy or show the list.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.group.adapter.GroupMemberAdapter;
import com.nd.module_im.group.presenter.IGroupMemberBasePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberBasePresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 群成员列表基本页面
 */
public abstract class GroupMemberBaseActivity extends BaseIMCompatActivity implements
    IGroupMemberBasePresenter.View {
    /**
     * 通过intent获取的群id值,Long型
     */
    public static final String KEY_GID = "KEY_GID";
    protected GroupMemberAdapter mAdapter;
    protected PinnedHeaderListView mListView;
    /**
     * Full member list from the last load; clearing the search query replays it through
     * getDataSuccess. Created in initComponent, so it stays null if onCreate finished early.
     */
    List<GroupMember> mAllGroupMembersCopy;
    TextView mTvEmpty;
    private long mGroupId;
    private IGroupMemberBasePresenter mPresenter;
    private Toolbar mToolbar;
    private ProgressBar mPb;
    /**
     * Set by the presenter through setIsDepartMentGroup, which also switches the adapter's
     * checkable mode.
     */
    protected boolean mIsDepartMentGroup = false; //是否是机构群

    public GroupMemberBaseActivity() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs only after initData succeeds. The pinned header is inflated against the list without
     * attaching, so it takes the list's layout params but is not added as a child. setHeaderView
     * is called before the adapter is created, and the adapter also receives the list's scroll
     * events.
     */
    private void initComponent() {
        mTvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mPb = (ProgressBar) findViewById(R.id.pb);
        mListView = (PinnedHeaderListView) findViewById(R.id.group_member_base_list);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.im_chat_pinned_header_listview_side_header,
            mListView, false);
        mListView.setPinnedHeaderView(view);
        setHeaderView();
        mAdapter = getGroupMemberAdapter();
        mAdapter.setHeaderTextColor(getResources().getColor(R.color.im_chat_pinned_header_text));
        mAdapter.setHeaderBackgroundColor(getResources().getColor(R.color.common_window_background));
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
        mAllGroupMembersCopy = new ArrayList<>();
    }

    /**
     * Only checks that the extra exists; any long stored under KEY_GID is accepted.
     */
    private boolean initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || !bundle.containsKey(KEY_GID)) {
            return false;
        }

        mGroupId = bundle.getLong(KEY_GID);

        return true;
    }

    /**
     * Hides both the list and the empty text until the presenter answers; getSearchResult shows
     * the list again, and getNoResult shows the empty text.
     */
    final void search(String key) {
        mListView.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mPresenter.searchGroupMember(key);

    }

    private void setToolBarMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_select_groupmember, menu);

        MenuItem searchItem = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(searchItem, R.drawable.general_top_icon_search_android);

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Trimming makes a whitespace-only query such as "  " count as empty, so it
                // restores the full list instead of searching.
                String key = newText.trim();
                if (TextUtils.isEmpty(key)) {
                    // A new list is required because getDataSuccess clears mAllGroupMembersCopy
                    // before adding. Passing the field itself would clear it and then add nothing,
                    // losing every member.
                    List<GroupMember> mGroupMembers = new ArrayList<>();
                    mGroupMembers.addAll(mAllGroupMembersCopy);
                    getDataSuccess(mGroupMembers);
                    mTvEmpty.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    search(key);
                }
                return true;
            }
        });

    }

    @Override
    public void dismissProgressDialog() {
        mPb.setVisibility(View.GONE);
    }

    protected List<GroupMember> getAllGroupMembersCopy() {
        return mAllGroupMembersCopy;
    }

    @Override
    public void getDataSuccess(List<GroupMember> members) {
        mAllGroupMembersCopy.clear();
        mAllGroupMembersCopy.addAll(members);
    }

    protected long getGroupId() {
        return mGroupId;
    }

    @NonNull
    protected GroupMemberAdapter getGroupMemberAdapter() {

        return new GroupMemberAdapter(this);
    }

    public boolean getIsDepartmentGroup() {
        return mIsDepartMentGroup;
    }

    @Override
    public void getNoResult() {
        mTvEmpty.setVisibility(View.VISIBLE);

    }

    @Override
    public void getSearchResult(List<GroupMember> members) {
        mListView.setVisibility(View.VISIBLE);
    }

    protected abstract String getToolbarTitle();

    /**
     * Runs before initData, so the toolbar exists even when the screen finishes at once. The
     * action bar's own title is hidden, and the title is shown only on the toolbar.
     */
    protected void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle(getToolbarTitle());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        initToolbar();
        if (!initData()) {
            finish();
            return;
        }
        initComponent();
        // Created after initComponent because the presenter's callbacks use mAdapter, mPb and the
        // list views.
        mPresenter = new GroupMemberBasePresenter(this, this);
        mPresenter.init();
        mPresenter.fresh(mGroupId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setToolBarMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // both stay null when onCreate finished early
        if (mPresenter != null) {
            mPresenter.cancelAll();
        }
        if (mAdapter != null) {
            mAdapter.unsubscribeAll();
        }
    }

    @Override
    public void onGroupDismiss(long dismissGid) {
        if (dismissGid == mGroupId) { // 若其他人解散群，自己跟着退出
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen and the event is reported as handled; every other item
        // goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Closes the screen only when the removed group is the one shown.
     */
    @Override
    public void onRemoveGroup(long removeGid) {
        if (removeGid == mGroupId) {
            finish();
        }
    }

    protected void setContentView() {
        setContentView(R.layout.im_chat_activity_group_member_base);
    }

    protected void setHeaderView() {
    }

    @Override
    public void setIsDepartMentGroup(boolean isDepart) {
        mIsDepartMentGroup = isDepart;
        mAdapter.setCheckable(mIsDepartMentGroup);
    }

    @Override
    public void showProgressDialog() {
        mPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void toast(String msg) {
        ToastUtils.display(this, msg);
    }
}
