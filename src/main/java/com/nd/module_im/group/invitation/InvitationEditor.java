/*
 * Declares an invitation editor's lifecycle (initialize, close, confirm, reset) and the callbacks
 * its view must provide. These cover showing errors, refreshing, reacting to group removal or info
 * changes, clearing input, inviting members and binding an invitation.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

/**
 * 邀请请求逻辑
 */
public interface InvitationEditor {

    void initialize();

    void close();

    void confirm();

    void reset();

    interface InvitationEditorView {

        Context getContext();

        void showError(Throwable e);

        void finish2();

        void refresh();

        void removeGroup(long gid);

        void onGroupInfoChanged(Group group, Map<String, Object> map);

        void dismissGroup(long gid);

        void clearInput();

        void inviteMembers(long gid, List<String> uris, GroupMemberRole role);

        void bindInvitation(Invitation invitation);

    }

}
