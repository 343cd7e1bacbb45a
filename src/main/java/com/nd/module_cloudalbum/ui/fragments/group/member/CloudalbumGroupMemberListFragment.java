/*
 * Lists the members of the group whose ID is ownerUri, with pull-to-refresh, paging, a first-load
 * progress bar and an empty message. Views and adapter are built in onCreateView; the presenter is
 * created in onViewCreated and at once asked for the first page, then calls back through
 * showProgress, showMembers, showEmpty and hideProgress. members is one list shared by the adapter
 * and every refresh or loadMore call. firstLoad decides whether the progress bar shows and turns
 * false after the first non-empty result, an empty result or a manual refresh.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.adapter.GroupMemberListAdapter;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.presenter.GroupMemberPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.GroupMemberPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表Fragment,通过ownerUri 拿到群ID, 获取该群相册下的所有用户信息
 */
public class CloudalbumGroupMemberListFragment extends CloudalbumAbsFragment
        implements SwipeRefreshLayout.OnRefreshListener, GroupMemberPresenter.GroupMemberView {
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Read by MemberScrollListener to detect the end of the list.
     */
    LinearLayoutManager layoutManager;
    protected GroupMemberListAdapter memberAdapter;
    protected List<GroupMember> members;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    /**
     * Read by MemberScrollListener; null until onViewCreated.
     */
    GroupMemberPresenter presenter;
    /**
     * While true, showProgress displays the centre progress bar; later loads show no progress bar.
     */
    private boolean firstLoad = true;

    public CloudalbumGroupMemberListFragment() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews(View view) {
        Context context = getActivity();
        Resources res = context.getResources();

        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(res.getColor(R.color.color14));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(true, 0, res.getDimensionPixelSize(R.dimen
                .cloudalbum_srlayout_offset));

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        members = new ArrayList<>();
        // 初始化适配器
        memberAdapter = new GroupMemberListAdapter(context, members);
        memberAdapter.setOnMemberClickListener(new MemberItemClickListener(this, context));
        recyclerView.setAdapter(memberAdapter);

        recyclerView.addOnScrollListener(new MemberScrollListener(this));
    }

    /**
     * Long.parseLong throws NumberFormatException when ownerUri is null or not a decimal number,
     * so the owner URI must be a numeric group ID; "12345" gives 12345.
     */
    final long getGroupId() {
        return Long.parseLong(ownerUri);
    }

    private void loadMembers() {
        long groupId = getGroupId();
        // A group ID of 0 means no request is made and the views keep their current state.
        if (groupId != 0) {
            presenter.refresh(members, groupId);
        }
    }

    @Override
    public void showProgress() {
        if (firstLoad) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMembers(List<GroupMember> data, boolean flush) {
        // Any callback carrying data ends a pull-to-refresh spinner first.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (firstLoad && !data.isEmpty()) {
            firstLoad = false;
        }
        // An empty result does not show the empty view here; that is left to showEmpty.
        if (!data.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        }
        if (flush && memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public AlbumOwner getOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        emptyView.setVisibility(View.VISIBLE);
        firstLoad = false;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_group_member_list, null);

        initViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Adapter subscriptions and the presenter are released together with the fragment.
        if (memberAdapter != null) {
            memberAdapter.clearSubscriptions();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing firstLoad before loading keeps the centre progress bar hidden while the swipe
        // spinner is already showing.
        if (firstLoad) {
            firstLoad = false;
        }
        loadMembers();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is created here, after onCreateView has built the views its callbacks
        // touch, and loadMembers needs it non-null.
        presenter = new GroupMemberPresenterImpl(this);

        loadMembers();
    }
}
