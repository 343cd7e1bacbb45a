/*
 * Lists the sections the current user follows or manages, chosen by a list type passed through the
 * fragment arguments, and keeps the shown list in step with a broadcast of section changes.
 * onCreateView reads the type and registers a ForumListChangeReciver, which calls
 * onForumListChange; that method edits the adapter directly, without a reload. loadData and
 * getLogMessage branch on the type, so they expect onCreateView to have run first; until then the
 * type keeps its default of 1.
 */
package com.nd.forum.fragment.forum.impl;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.forum.fragment.forum.BaseForumListFragment;
import com.nd.forum.task.ForumBaseTask;
import com.nd.schoollife.common.enums.RoleAuthority;
import com.nd.schoollife.ui.community.broadcast.ForumListChangeListener;
import com.nd.schoollife.ui.community.broadcast.ForumListChangeReciver;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import lib.dependency.nd.com.forumui.R;

public class MyForumListFragment extends BaseForumListFragment implements ForumListChangeListener {
    // 1: 我订阅的版块列表, 2: 我管理的版块列表
    private int listType = 1;

    public MyForumListFragment() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MyForumListFragment newInstance(int listType) {
        MyForumListFragment f = new MyForumListFragment();
        Bundle args = new Bundle();
        args.putInt("arg", listType);
        f.setArguments(args);
        return f;
    }

    @Override
    public void bindView(ViewHolder holder, ForumSectionInfo info) {
        super.bindView(holder, info);
        if (RoleAuthority.CommunityRole.CREATOR.val() == info.getRole()
                || RoleAuthority.CommunityRole.ADMIN.val() == info.getRole()) {
            holder.shieldView.setVisibility(View.VISIBLE);
        } else {
            holder.shieldView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ForumSectionList loadData(ForumBaseTask.LoadMode loadMode) throws DaoException {
        ForumSectionList list;

        // Any type other than 1 is treated as the managed list.
        if (listType == 1) {
            list = ForumServiceFactory.INSTANCE.getForumSectionService().getMyFollowSectionList(page, 20, true);
        } else {
            list = ForumServiceFactory.INSTANCE.getForumSectionService().getMyManageSectionList(page, 20, true);
        }
        return list;
    }

    @Override
    protected String getLogMessage() {
        return (listType == 1 ? "我订阅的版块列表" : "我管理的版块列表");
    }

    @Override
    protected int getEmptyStringId() {
        return R.string.forum_str_square_subscribe_nodata_tip1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key also yields 1, the followed list.
            listType = bundle.getInt("arg", 1);
        }
        // The null check keeps the receiver from being created and registered twice when the view
        // is recreated for the same fragment.
        if (changeReceiver == null) {
            changeReceiver = new ForumListChangeReciver();
            changeReceiver.addListener(this);
            getActivity().registerReceiver(changeReceiver, new IntentFilter("com.nd.schoollife.broadcast.forumlistchange"));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    private ForumListChangeReciver changeReceiver;

    @Override
    public void onForumListChange(boolean isAdd, boolean isCreate, ForumSectionInfo info) {
        // A removal applies to either list. An addition always goes to the top of the followed
        // list, but goes to the top of the managed list only for a newly created section.
        if (!isAdd) {
            adapter.removeItem(info);
        } else if (listType == 1
                || (listType == 2 && isCreate)) {
            adapter.addItemFirst(info);
        }
    }
}
