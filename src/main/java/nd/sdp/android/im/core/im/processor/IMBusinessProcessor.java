/*
 * Reacts to system notifications by changing local conversation state. It parses the message's raw
 * text as JSON once, then picks a handler by the notification type. Depending on the type, a
 * conversation is removed from memory and the database, a public-number conversation is created,
 * or no-disturb settings for one conversation are fetched and stored. Other types do nothing. Each
 * handler reads its own keys from the JSON and returns quietly when its nested object or id is
 * absent.
 */
package nd.sdp.android.im.core.im.processor;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imCore.businessProcessor.IBusinessProcessor;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbCom;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimple;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimpleList;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知消息处理
 *
 */

public class IMBusinessProcessor implements IBusinessProcessor {

	public IMBusinessProcessor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Removes the conversation in two steps, first from the manager's in-memory state and then
	 * from the database. A null id does nothing, but an empty string is passed on unchanged.
	 */
	private static void removeConversationById(String conversationId)
	{
		if (conversationId != null)
		{
			IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(conversationId);
			IMSDKInstanceHolder.INSTANCE.getConversationManager().deleteConversationFromDb(conversationId);
		}
	}

	private static void removeConversationByMessage(SDPMessageImpl message)
	{
		removeConversationById(message.getConversationId());
	}

	/**
	 * Reads "convid" from the top level of the notification and queries no-disturb info for that
	 * single id. It then saves or deletes the local record using the first returned entity and the
	 * list's update time. An empty id, a null result or an empty entity list leaves the local
	 * record untouched.
	 */
	private static void handleNoDisturbNotify(JSONObject conversationObject)
	{
		String conversationId = conversationObject.optString("convid");
		if (!TextUtils.isEmpty(conversationId))
		{
			ArrayList<String> convids = new ArrayList<>();
			convids.add(conversationId);
			NoDisturbSimpleList noDisturbSimpleList = NoDisturbCom.queryNoDisturbInfo(convids);
			if (noDisturbSimpleList != null && noDisturbSimpleList.entities != null && !noDisturbSimpleList.entities.isEmpty())
			{
				NoDisturbSimple noDisturbSimple = noDisturbSimpleList.entities.get(0);
				NoDisturbManager.INSTANCE.saveOrDelete(noDisturbSimple, noDisturbSimpleList.updateTime, null);
			}
		}
	}

	/**
	 * The id and identifier come from the nested "psp" object. optString yields an empty string,
	 * not null, for a missing key, and the conversation is still created with it.
	 */
	private static void createPublicNumberConversation(JSONObject jsonObject)
	{
		JSONObject json = jsonObject.optJSONObject("psp");
		if (json != null)
		{
			String conversationId = json.optString("conv_id");
			String identifier = json.optString("uri");

			IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(conversationId, identifier, EntityGroupType.P2P, MessageEntity.PUBLIC_NUMBER);
		}
	}

	private static void removeConversationFromInfo(JSONObject jsonObject)
	{
		// Unlike the no-disturb handler, the id here sits inside a nested "info" object. optString
		// never returns null, so a missing "convid" reaches removeConversationById as an empty
		// string.
		JSONObject json = jsonObject.optJSONObject("info");
		if (json != null)
		{
			String conversationId = json.optString("convid");
			removeConversationById(conversationId);
		}
	}

	@Override
	public boolean isNeedShowInUI(SystemNotify notify, JSONObject jsonObject) {
		// A null notify means nothing is shown. Otherwise the enum's own value decides, and the
		// JSON argument is not consulted.
		return notify == null ? false : notify.getValue();
	}

	@Override
	public void processBusiness(SystemMessageImpl message)
	{
		if(null == message)
		{
			return;
		}

		SystemNotify notify = message.getSystemNotify();
		if (notify == null)
		{
			return;
		}

		// Raw text that is not valid JSON is logged, and the message is dropped before any handler
		// runs.
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(message.getRawMessage());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return;
		}

		switch(notify)
		{
			case notify_removeConv:
				handleNoDisturbNotify(jsonObject);
				break;
			// These three types share one handler, which removes the conversation named under
			// info.convid.
			case notify_destroyConv: case notify_setConvPic: case notify_setConvName:
				removeConversationFromInfo(jsonObject);
				break;
			case notifyAddPublicNumberUser:
			case notify_addPublicNumberConv:
				createPublicNumberConversation(jsonObject);
				break;
			case notify_deleteMessageNoRecall:
				// Only this case takes the conversation id from the message object itself rather
				// than from a JSON field.
				removeConversationByMessage(message);
				break;
			default:
				break;
		}
	}


}
