/*
 * Receives membership changes for a group id: members added or loaded as GroupMember lists, a
 * member quitting by uri, role changes and removals given as string lists, and accepted
 * invitations.
 */
package nd.sdp.android.im.sdk.group;

import java.util.List;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

public interface IGroupMemberChangedObserver {
    void onAddGroupMember(long groupId, List<GroupMember> listMember);

    void onGroupMemberInit(long groupId, List<GroupMember> listMember);

    void onGroupMemberQuit(long groupId, String uri);

    void onGroupMemberRoleChange(long groupId, List<String> listMember, GroupMemberRole groupMemberRole);

    void onInviteGroupMemberAccept(long groupId, GroupMember inviteGroupMember);

    void onRemoveGroupMember(long groupId, List<String> listMember);
}
