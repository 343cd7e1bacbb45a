/*
 * Contract for changing group members. The presenter grants or revokes admin rights, or removes a
 * member; each call is given the member and a list of members. It reports back through View with a
 * success call or toast text.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 群成员修改: admin rights and removal.
 */
public interface IGroupMemberChangePresenter {
    void grantAdministration(GroupMember groupMember, List<GroupMember> selectedMemberList);

    void revokeAdministration(GroupMember groupMember, List<GroupMember> selectedMemberList);

    void removeTheMemberOutOfGroup(GroupMember groupMember, List<GroupMember> list);

    void cancelAll();

    interface View {
        void changeSuccess();

        void toast(String msg);

        void toast(int resourceId);
    }
}
