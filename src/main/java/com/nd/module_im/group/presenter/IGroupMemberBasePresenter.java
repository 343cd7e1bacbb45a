/*
 * Contract for a group member list. The presenter initialises, reloads the members of a group id,
 * searches them by keyword and cancels its work. View receives progress, the full list, the search
 * hits or an empty-result call, and notices that the user was removed or that the group was
 * dismissed.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 群成员列表
 */
public interface IGroupMemberBasePresenter {
    void init();

    /**
     * 重新获取群成员
     */
    void fresh(long gid);

    void searchGroupMember(String keyWord);

    void cancelAll();

    interface View {
        void showProgressDialog();

        void dismissProgressDialog();

        void toast(String msg);

        void setIsDepartMentGroup(boolean isDepart);

        void getDataSuccess(List<GroupMember> members);

        void getSearchResult(List<GroupMember> members);

        void getNoResult();

        /**
         * The current user was removed from the group.
         */
        void onRemoveGroup(long removeGid);

        void onGroupDismiss(long dismissGid);
    }
}
