/*
 * Defines how a group member page and its presenter talk. The presenter refreshes or extends a
 * caller-held member list for a group id and answers through the view's progress, empty and
 * showMembers calls. destroy ends the presenter's work.
 */
package com.nd.module_cloudalbum.ui.contract;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.mvp.BasePresenter;
import com.nd.module_cloudalbum.ui.mvp.BaseView;

import java.util.List;

/**
 * 群成员: a group's members, page by page.
 */
public interface GroupMemberContract extends BasePresenter {

    void refresh(List<GroupMember> groupMembers, long groupId);

    void loadMore(List<GroupMember> groupMembers, long groupId);

    void destroy();

    interface GroupMemberView extends BaseView {
        Context getContext();

        AlbumOwner getOwner();

        void showProgress();

        void hideProgress();

        void showEmpty();

        /**
         * flush replaces the shown list, otherwise the members are appended.
         */
        void showMembers(List<GroupMember> members, boolean flush);
    }
}
