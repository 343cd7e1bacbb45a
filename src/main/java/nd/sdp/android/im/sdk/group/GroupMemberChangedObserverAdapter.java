/*
 * Implements every callback of IGroupMemberChangedObserver with an empty body, so a listener can
 * extend it and override only the group member events it needs.
 */
package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

/**
 * 群成员变化观察者的空实现适配器
 */
public class GroupMemberChangedObserverAdapter implements IGroupMemberChangedObserver {
    /**
     * Each callback below does nothing, so events a subclass does not override are silently
     * ignored.
     */
    public GroupMemberChangedObserverAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加群成员
     */
    @Override
    public void onAddGroupMember(final long groupId, final List<GroupMember> listMember) {
    }

    /**
     * 初始化群成员
     */
    @Override
    public void onGroupMemberInit(final long groupId, final List<GroupMember> listMember) {
    }

    /**
     * 群成员退出群组
     */
    @Override
    public void onGroupMemberQuit(final long groupId, final String uri) {
    }

    /**
     * 群成员角色变更
     */
    @Override
    public void onGroupMemberRoleChange(final long groupId, final List<String> listMember, final GroupMemberRole groupMemberRole) {
    }

    /**
     * 接收邀请群组
     */
    @Override
    public void onInviteGroupMemberAccept(final long groupId, final GroupMember inviteGroupMember) {
    }

    /**
     * 删除群成员
     */
    @Override
    public void onRemoveGroupMember(final long groupId, final List<String> listMember) {
    }
}
