/*
 * Turns group system messages into calls on the shared SdkContactGroupChangedListener instance.
 * processBusiness parses the raw message text into a JSONObject once, then picks a private handler
 * by notification type. Each handler reads the gid and whatever other keys it needs, then forwards
 * them to the listener. Leaving, kick and dismissal also clear the local conversation's messages
 * before the listener hears of it. Separately, isNeedShowInUI decides from the type and the raw
 * JSON whether a notification should be shown.
 */
package nd.sdp.android.im.contact.group.processor;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.businessProcessor.IBusinessProcessor;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组系统消息处理类
 */
public class GroupProcessor implements IBusinessProcessor{
	public GroupProcessor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
	public void processBusiness(SystemMessageImpl message) {
		// A null message, a missing notify type or text that is not valid JSON all end processing;
		// only bad JSON prints a stack trace.
		if (message == null)
        {
			return;
        }
		
		SystemNotify type = message.getSystemNotify();

		if (type == null)
        {
			return;
        }
		JSONObject rawMessage;
        try {
            rawMessage = new JSONObject(message.getRawMessage());
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
		switch (type) {
		case GROUP_JOIN_ACCEPTED: // 加群被同意
			handleGroupAdded(rawMessage);
			break;
		case GROUP_SELF_EXIT: //conv和gid
			handleGroupRemoved(rawMessage);
			break;
		case GROUP_MEMBER_ADDED:
			handleMembersAdded(rawMessage);
			break;
		case GROUP_MEMBER_ROLE_CHANGED:
			handleMemberRoleChanged(rawMessage);
			break;
		case GROUP_MEMBER_EXIT:
			handleMemberQuit(rawMessage);
			break;
		case GROUP_MEMBER_REMOVED:
			handleMembersRemoved(rawMessage);
			break;
		case GROUP_INVITATION_ACCEPTED:
			handleInviteAccepted(rawMessage);
			break;
		case GROUP_CREATED:
			handleGroupCreated(rawMessage);
			break;
		case GROUP_INFO_CHANGED:
			handleGroupInfoChanged(rawMessage);
			break;
		case GROUP_ICON_CHANGED:
			handleGroupIconChanged(rawMessage);
			break;
		// Kicked and dismissed fall through to the same removal path as leaving the group
		// yourself.
		case GROUP_KICKED:
		case GROUP_DISMISSED:
			//会话删除走底下的流程
			handleGroupRemoved(rawMessage);
		break;
		// Types with no case here are ignored.
		default:
			break;
		}	
	}
	
	   /**
     * 收到群组创建通知
     * @param rawMessage 群消息
     */
    private void handleGroupCreated(JSONObject rawMessage) {
    	// optLong yields 0 when "gid" is missing or not a number, so the gid > 0 test drops such
    	// messages; the other fields default to empty strings or 0.
    	JSONObject info = rawMessage.optJSONObject("info");
    	long gid = info.optLong("gid");
    	if (gid > 0) {
    		String convId = info.optString("convid");
    		String ownerUri = info.optString("owner_uri");
    		String gname = info.optString("gname");
    		String introduction = info.optString("introduction");
    		String gno = info.optString("gno");
    		int tag = info.optInt("tag");
    		String fullSequencer = info.optString("full_sequencer");
    		String simpleSequencer = info.optString("simple_sequencer");
    		int msgPolicy = info.optInt("msg_policy");
    		// The third argument is a fixed 0L here and in handleMembersAdded.
    		SdkContactGroupChangedListener.INSTANCE.onAddGroup(convId, ownerUri, 0L, gid, gname, tag, gno, introduction, fullSequencer, simpleSequencer, msgPolicy);
    	}
    }
    
    /**
     * 处理成员角色变化
     * @param rawMessage 群消息
     */
    private void handleMemberRoleChanged(JSONObject rawMessage) {
    	String gid = rawMessage.optString("gid");
    	if (gid != null) {
    		ArrayList<String> members = parseMembers(rawMessage);
    		// The numeric "member_grade" is mapped to a GroupMemberRole, the same mapping
    		// isNeedShowInUI uses.
    		GroupMemberRole role = GroupMemberRole.getGroupMemberRoleByValue(rawMessage.optInt("member_grade"));
    		SdkContactGroupChangedListener.INSTANCE.onGroupMemberRoleChange(Long.parseLong(gid), members, role);
    	}
    }
    
    /**
     * 处理群成员被移除通知
     * 
     * @param rawMessage 群消息
     */
    private void handleMembersRemoved(JSONObject rawMessage) {
    	String gid = rawMessage.optString("gid");
    	if (gid != null) {
    		ArrayList<String> members = parseMembers(rawMessage);
    		SdkContactGroupChangedListener.INSTANCE.onRemoveGroupMember(StringUtils.getLong(gid), members);
    	}
    }

	/**
	 * 获取接受的群组成员列表
	 * @param rawMessage
	 * @return 成员列表
	 */
	private ArrayList<String> parseMembers(JSONObject rawMessage) {
		// Reads "members" as an array and turns each entry into text with String.valueOf, so a
		// numeric id 42 becomes "42". If the key is missing or not an array, getJSONArray throws,
		// the stack trace is printed and an empty list is returned.
		ArrayList<String> members = new ArrayList<String>();
    	try {
    		JSONArray array = rawMessage.getJSONArray("members");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					members.add(String.valueOf(array.get(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return members;
	}
    
    /**
     * 处理群成员退出通知
     * 
     * @param rawMessage 群消息
     */
    private void handleMemberQuit(JSONObject rawMessage) {
    	String gid = rawMessage.optString("gid");
    	if (gid != null) {
    		// optString yields an empty string, not null, when "operator" is absent.
    		String operator = rawMessage.optString("operator");
    		SdkContactGroupChangedListener.INSTANCE.onGroupMemberQuit(StringUtils.getLong(gid), operator);
    	}
    }

	/**
	 * 处理被移除群组通知
	 *
	 * @param rawMessage 群消息
	 */
	private void handleGroupRemoved(JSONObject rawMessage) {
		// Unlike the member handlers, gid and convid are read from the nested "info" object, and
		// nothing happens when "info" is absent.
		JSONObject info = rawMessage.optJSONObject("info");
		if (info != null) {
			String gid = info.optString("gid");
			if (gid != null) {
				String convId = info.optString("convid");
				Log.d("chatLog", "remove group:" + convId + ",gid:" + gid );
				//删除关联数据
				if (convId != null) {
					// The conversation's messages and extra data are deleted first, and only then
					// is the listener told the group is gone; a conversation not found locally
					// skips the deletion but still notifies.
					IConversation conv = _IMManager.instance.getConversation(convId);
					if (conv != null) {
						((ConversationImpl)conv).deleteAllMessageAndExtraInfo();
						
					}
				}
				long groupId = StringUtils.getLong(gid);
				SdkContactGroupChangedListener.INSTANCE.onRemoveGroup(groupId);
			}
		}
	}

	/**
     * 处理群成员加入通知，当前用户被加入时同时添加群组
     * @param rawMessage 群消息
     */
    private void handleMembersAdded(JSONObject rawMessage) {
		long gid = rawMessage.optLong("gid");
		JSONArray members = rawMessage.optJSONArray("members");
		List<String> memberList = new ArrayList<String>();
		// Empty entries are skipped. When an entry equals the current user's uri, the group itself
		// is also added from the "info" fields before the member list is reported; if that uri
		// appears twice, onAddGroup runs twice.
		for (int i = 0; i < members.length(); i++) {
			if (!TextUtils.isEmpty(members.optString(i))) {
				memberList.add(members.optString(i));
				if (members.optString(i).equals(IMSDKGlobalVariable.getCurrentUri())) {
					JSONObject info = rawMessage.optJSONObject("info");
					String convId = info.optString("convid");
					String ownerUri = info.optString("owner_uri");
					String gname = info.optString("gname");
					String introduction = info.optString("introduction");
					String gno = info.optString("gno");
					int tag = info.optInt("tag");
					String fullSequencer = info.optString("full_sequencer");
					String simpleSequencer = info.optString("simple_sequencer");
					int msgPolicy = info.optInt("msg_policy");
					SdkContactGroupChangedListener.INSTANCE.onAddGroup(convId, ownerUri, 0L, gid, gname, tag, gno, introduction, fullSequencer, simpleSequencer, msgPolicy);
				}
			}
		}
		
		// Reports every non-empty member, the current user included, after the loop has finished.
		SdkContactGroupChangedListener.INSTANCE.onAddGroupMember(gid, memberList);
	}

	/** 
	 * 处理邀请入群被接受通知
     * @param rawMessage 群消息
     */
    private void handleInviteAccepted(JSONObject rawMessage) {
    	// uri and gid are top-level keys and read as empty strings when absent.
    	String uri = rawMessage.optString("uri");
    	
    	String gid = rawMessage.optString("gid");

    	if (gid != null) {
			SdkContactGroupChangedListener.INSTANCE.onInviteGroupMemberAccept(StringUtils.getLong(gid), uri);
    	}
	}

	/**
	 * @param rawMessage 群消息
	 */
	private void handleGroupInfoChanged(JSONObject rawMessage) {
		JSONObject info = rawMessage.optJSONObject("info");
		long  gid = info.optLong("gid");
		// Forwards the whole "info" object as JSON text rather than individual fields.
		SdkContactGroupChangedListener.INSTANCE.onGroupInfoChange(gid, info.toString());
	}


	/**
	 * @param rawMessage 群消息
	 */
	private void handleGroupIconChanged(JSONObject rawMessage) {
		String gid = rawMessage.optString("gid");
		// Only the gid is forwarded, as a string, and only when it is non-empty.
		if (!TextUtils.isEmpty(gid)) {
			SdkContactGroupChangedListener.INSTANCE.onGroupIconChange(gid);
		}
	}
	
	/**
     * 加入群组通知
     * @param rawMessage 群消息
     */
    private void handleGroupAdded(JSONObject rawMessage) {
    	// Only the gid is used; a missing gid reaches the listener as 0.
    	long gid = rawMessage.optLong("gid");
		SdkContactGroupChangedListener.INSTANCE.onAddGroup(gid);
    }

	@Override
	public boolean isNeedShowInUI(SystemNotify notify, JSONObject raw) {
		// A null type is never shown; otherwise the answer falls back to the type's own boolean
		// from getValue.
		if (notify == null) {
			return false;
		}
		
		if (notify == SystemNotify.GROUP_MEMBER_ROLE_CHANGED) {
			// A role change to a normal member or an admin is hidden; any other result of the
			// mapping falls back to the type's value.
			GroupMemberRole role = GroupMemberRole.getGroupMemberRoleByValue(raw.optInt("member_grade"));
			if (role == GroupMemberRole.GroupMemberRoleNormal || role == GroupMemberRole.GroupMemberRoleAdmin) {
				return false;
			}
		    return notify.getValue();
		}
		String operator = "";
		if ((notify == SystemNotify.GROUP_MEMBER_ADDED ||
				notify == SystemNotify.GROUP_MEMBER_REMOVED) || 
				notify == SystemNotify.GROUP_CREATED) {
			operator = raw.optString("operator");
			// Without an "operator", the owner uri from "info" is used instead; for example, a
			// GROUP_CREATED message with no "operator" whose info.owner_uri equals the fixed id
			// below is hidden.
			if (TextUtils.isEmpty(operator) && raw.has("info")) {
				JSONObject info = raw.optJSONObject("info");
				operator = info.optString("owner_uri");
			}
			if (!TextUtils.isEmpty(operator) && operator.equals("281474976720001")) {//系统用户
				return false;
			}
		}
		return notify.getValue();
	}

}
