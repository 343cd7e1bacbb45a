package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * 群操作 群创建相关
 */
public final class GroupOperation {

    /**
     * 创建未存储到数据库的群对象
     * @param ca 群聊uri
     * @param creator 群聊的创建者
     * @param userGroupId 平台下的ID
     * @param gid 群聊的gid
     * @param ci 群聊的群名
     * @param cType 群聊的类型
     * @param conversationName 群所对应的Conversation名
     * @param pid 群所属的消息服务
     * @param fullSequencer 全拼排序
     * @param sequencer 简拼排序
     * @return Group 创建的群对象
     */
    public static Group getNewGroupInstance(final String ca, final String creator, final long userGroupId,
                                            final long gid, final String ci, final int cType,
                                            final String conversationName, final String pid, final String fullSequencer, final String sequencer) {
        // userGroupId, conversationName and pid are accepted but never stored on the group.
        Group newGroup = new Group();
        // The creator must not be null. The current user becomes owner only when the uris are
        // exactly equal; anyone else gets the normal role.
        if (creator.equals(IMSDKGlobalVariable.getCurrentUri())) {
            newGroup.grade = GroupMemberRole.GroupMemberRoleOwner.getIntValue();
        } else {
            newGroup.grade = GroupMemberRole.GroupMemberRoleNormal.getIntValue();
        }
        newGroup.gid = gid;
        newGroup.conversationId = ca;
        newGroup.groupName = ci;
        newGroup.tag = cType;
        newGroup.currentUri = IMSDKGlobalVariable.getCurrentUri();
        newGroup.fullSequencer = fullSequencer;
        newGroup.sequencer = sequencer;
        // This overload always starts the group with the normal message policy.
        newGroup.msgPolicy = GroupMsgPolicy.Normal.getIntValue();
        return newGroup;
    }

    /**
     * 创建未存储到数据库的群对象
     * @param ca 群聊uri
     * @param creator 群聊的创建者
     * @param userGroupId 平台下的ID
     * @param gid 群聊的gid
     * @param ci 群聊的群名
     * @param cType 群聊的类型
     * @param conversationName 群所对应的Conversation名
     * @param pid 群所属的消息服务
     * @param fullSequencer 全拼排序
     * @param sequencer 简拼排序
     * @param msgPolicy 群消息安全策略
     * @return Group 创建的群对象
     */
    public static Group getNewGroupInstance(final String ca, final String creator, final long userGroupId,
                                            final long gid, final String ci, final int cType,
                                            final String conversationName, final String pid, final String fullSequencer, final String sequencer, final int msgPolicy) {
        // Same as the overload above, except that the caller supplies the message policy.
        Group newGroup = new Group();
        if (creator.equals(IMSDKGlobalVariable.getCurrentUri())) {
            newGroup.grade = GroupMemberRole.GroupMemberRoleOwner.getIntValue();
        } else {
            newGroup.grade = GroupMemberRole.GroupMemberRoleNormal.getIntValue();
        }
        newGroup.gid = gid;
        newGroup.conversationId = ca;
        newGroup.groupName = ci;
        newGroup.tag = cType;
        newGroup.currentUri = IMSDKGlobalVariable.getCurrentUri();
        newGroup.fullSequencer = fullSequencer;
        newGroup.sequencer = sequencer;
        // The msgPolicy int is stored as given, with no check against GroupMsgPolicy values.
        newGroup.msgPolicy = msgPolicy;
        return newGroup;
    }

    /**
     * The branch never runs; it only keeps a reference to Hack.
     */
    public GroupOperation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
