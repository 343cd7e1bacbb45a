/*
 * Turns friend-related system notifications into calls on an IFriendAction. processBusiness parses
 * the raw message as JSON and picks a handler by the SystemNotify value. Each handler reads one
 * field: a nested JSON object that Jackson maps to Friend, FriendGroup or Concern, a uri string,
 * or a numeric tag id. Parse errors are printed and swallowed, so a bad payload produces no
 * callback rather than an exception to the caller.
 */
package nd.sdp.android.im.contact.friend.processor;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import nd.sdp.android.im.contact.friend.IFriendAction;
import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imCore.businessProcessor.IBusinessProcessor;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification of friends
 */
public class FriendNotifyProcessor implements IBusinessProcessor {

	/**
	 * Keys read from the notification JSON; friend_sender and friend_receiver carry the two
	 * parties of an accepted request.
	 */
	public static final String FIELD_FRIEND = "friend";
	public static final String FIELD_FRIEND_URI = "uri";
	public static final String FIELD_FRIEND_MESSAGE = "message";

	public static final String FIELD_FRIEND_GROUP_TAG = "tag";
	public static final String FIELD_FRIEND_SENDER = "friend_sender";
	public static final String FIELD_FRIEND_RECIEVER = "friend_receiver";

	public static final String FIELD_CONCERN = "concern";
	/**
	 * Receives every change this processor decodes; it is supplied once through the constructor.
	 */
	private IFriendAction friendAction;

	public FriendNotifyProcessor(IFriendAction friendAction){
		this.friendAction = friendAction;
	}

	/**
	 * Maps the nested friend object to a Friend and reports it as added. A missing or malformed
	 * field makes readValue throw; the exception is printed and the callback is skipped.
	 */
	private void addFriend(JSONObject jsonObject) {
		// 好友json
		String messageJSON = jsonObject.optString(FIELD_FRIEND);
		if(null!=messageJSON){
			ObjectMapper mapper = new ObjectMapper();
			try {
				Friend friend = mapper.readValue(messageJSON, Friend.class);
				friendAction.onAddFriend(friend);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles an accepted request seen from either side. The receiver object is parsed first, and
	 * if its userId is the signed-in user, the friend to add is the other party, so the sender
	 * object is parsed instead. Example: when the current user is the receiver, the sender's
	 * Friend reaches onAddFriend; otherwise the receiver's does.
	 */
	private void addFriendFromReceiver(JSONObject jsonObject) {
		// 好友json
		String messageJSON = jsonObject.optString(FIELD_FRIEND_RECIEVER);
		if(null!=messageJSON){
			ObjectMapper mapper = new ObjectMapper();
			try {
				Friend friend = mapper.readValue(messageJSON, Friend.class);
				if(friend.getUserId().equals(IMSDKGlobalVariable.getCurrentUri())){
					messageJSON = jsonObject.optString(FIELD_FRIEND_SENDER);
					if(null == messageJSON){
						return ;
					}
					friend = mapper.readValue(messageJSON, Friend.class);
				}

				friendAction.onAddFriend(friend);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An empty or absent uri is skipped, so onRemoveFriend only sees a non-empty value.
	 */
	private void removeFriend(JSONObject jsonObject) {
		// 好友uri
		String uri = jsonObject.optString(FIELD_FRIEND_URI);
		if(!TextUtils.isEmpty(uri))
			friendAction.onRemoveFriend(uri);
	}

	private void editFriend(JSONObject jsonObject) {
		// 好友json
		String messageJSON = jsonObject.optString(FIELD_FRIEND);
		if(null!=messageJSON){
			ObjectMapper mapper = new ObjectMapper();
			Friend friend;
			try {
				friend = mapper.readValue(messageJSON, Friend.class);
				friendAction.onEditFriend(friend);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Parses the tag object as a FriendGroup and reports the edit; on a parse failure the
	 * exception is printed and nothing is reported.
	 */
	private void editFriendGroup(JSONObject jsonObject) {
		// 好友分组json
		String messageJSON = jsonObject.optString(FIELD_FRIEND_GROUP_TAG);

		ObjectMapper mapper = new ObjectMapper();
		try {
			FriendGroup friendGroup = mapper.readValue(messageJSON, FriendGroup.class);
			friendAction.onEditFriendGroup(friendGroup);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * optLong yields 0 when tag_id is absent or not numeric, and that 0 is still passed on.
	 */
	private void removeFriendGroup(JSONObject jsonObject) {
		// 好友分组id
		long tagId = jsonObject.optLong("tag_id");
		friendAction.onRemoveFriendGroup(tagId);
	}

	private void addFriendGroup(JSONObject jsonObject) {
		// 好友分组json
		String messageJSON = jsonObject.optString(FIELD_FRIEND_GROUP_TAG);
		ObjectMapper mapper = new ObjectMapper();
		try {
			FriendGroup friendGroup = mapper.readValue(messageJSON, FriendGroup.class);
			friendAction.onAddFriendGroup(friendGroup);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void removeBlacklist(JSONObject jsonObject) {
		// 移出黑名单的uri
		String uri = jsonObject.optString(FIELD_FRIEND_URI);
		friendAction.onRemoveBlacklist(uri);
	}

	private void addBlacklist(JSONObject jsonObject) {
		// 拉入黑名单的uri
		String uri = jsonObject.optString(FIELD_FRIEND_URI);
		friendAction.onAddBlacklist(uri);
	}

	/**
	 * Every concern delivered through this path has shake set to 1 before the callback sees it.
	 */
	private void addConcern(JSONObject jsonObject) {
		// 关注json
		String messageJSON = jsonObject.optString(FIELD_CONCERN);
		if(null!=messageJSON){
			ObjectMapper mapper = new ObjectMapper();
			try {
				Concern concern = mapper.readValue(messageJSON, Concern.class);
				concern.setShake(1);
				friendAction.onAddConcern(concern);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	private void deleteConcern(JSONObject jsonObject) {
		// 取消关注的uri
		String uri = jsonObject.optString(FIELD_FRIEND_URI);
		if(!TextUtils.isEmpty(uri))
			friendAction.onDeleteConcern(uri);
	}

	/**
	 * Visibility comes only from the notify type's own getValue flag; the JSON is not consulted,
	 * and a null type counts as hidden.
	 */
	@Override
	public boolean isNeedShowInUI(SystemNotify systemNotify, JSONObject jsonObject) {
		return systemNotify == null ? false : systemNotify.getValue();
	}

	/**
	 * Returns early for a null message, a null notify type, or a raw message that is not valid
	 * JSON; the JSONException is printed, not rethrown.
	 */
	@Override
	public void processBusiness(SystemMessageImpl systemMessageImpl) {
		if(null==systemMessageImpl)
			return;

		SystemNotify systemNotify = systemMessageImpl.getSystemNotify();

		if(null == systemNotify)
			return;

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(systemMessageImpl.getRawMessage());
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		Log.d(this.getClass().getSimpleName(),"processBusiness: " + systemNotify.name());
		// FRIEND_APPLY_IM and FRIEND_ACCEPT_IM both read the plain friend object, while
		// FRIEND_ACCEPT reads the sender/receiver pair; notify types not listed here are ignored.
		switch(systemNotify){
		case ENTITY_NOTIFY_TYPE_FRIEND_APPLY_IM:
			addFriend(jsonObject);
			break;
		case ENTITY_NOTIFY_TYPE_FRIEND_ACCEPT_IM:
			addFriend(jsonObject);
			break;
		case ENTITY_NOTIFY_TYPE_FRIEND_ACCEPT:
			addFriendFromReceiver(jsonObject);
			break;
		case ENTITY_NOTIFY_TYPE_FRIEND_DELETED:
			removeFriend(jsonObject);
			break;
		case ENTITY_NOTIFY_TYPE_FRIEND_UPDATE:
			editFriend(jsonObject);
			break;
		case ENTITY_NOTIFY_TYPE_FRIEND_BLACKLIST_ADD:
			addBlacklist(jsonObject);
			break;
		case ENTITY_NOTIFY_TYPE_FRIEND_BLACKLIST_REMOVE:
			removeBlacklist(jsonObject);
			break;
		case ENTITY_NOTIFY_TYPE_FRIEND_TAG_ADD:
			addFriendGroup(jsonObject);
			break;
		case ENTITY_NOTIFY_TYPE_FRIEND_TAG_DEL:
			removeFriendGroup(jsonObject);
			break;
		case ENTITY_NOTIFY_TYPE_FRIEND_TAG_UPDATE:
			editFriendGroup(jsonObject);
			break;
		case ENTITY_NOTIFY_TYPE_FRIEND_CONCERN_ADD:
			addConcern(jsonObject);
			break;
		case ENTITY_NOTIFY_TYPE_FRIEND_CONCERN_DEL:
			deleteConcern(jsonObject);
			break;
		}
	}

}
