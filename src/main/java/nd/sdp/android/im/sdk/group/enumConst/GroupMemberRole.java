package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群成员权限类<br>
 * 
 * <pre>
 * 用于群成员权限控制相关标志变量
 * </pre>
 */
public enum GroupMemberRole {

    /**
     * GroupMemberRoleNormal 普通成员<br/>
     * GroupMemberRoleOwner 群主 <br/>
     * GroupMemberRoleAdmin 分配的管理人员<br/>
     */
    GroupMemberRoleNormal(1), GroupMemberRoleOwner(
                                                          3), GroupMemberRoleAdmin(
                                                                                         2);

    /**
     * Short names used by the member management screens.
     */
    public static final GroupMemberRole ADMIN = GroupMemberRoleAdmin;
    public static final GroupMemberRole MEMBER = GroupMemberRoleNormal;

    private int value;

    /**
     * 构造函数
     *
     * @param value 值
     */
    GroupMemberRole(final int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据值获取对象
     *
     * @param value item value
     * @return item type
     */
    public static GroupMemberRole getGroupMemberRoleByValue(final int value) {
        // Roles are matched by their int value, not by declaration order.
        GroupMemberRole[] enums = GroupMemberRole.values();
        for (GroupMemberRole groupMemberRole : enums) {
            if (groupMemberRole.getIntValue() == value) {
                return groupMemberRole;
            }
        }
        // Any grade outside 1 to 3 is treated as a normal member.
        return GroupMemberRoleNormal;
    }

    /**
     * 获取int值
     *
     * @return int值
     */
    public int getIntValue() {
        return value;
    }

}
