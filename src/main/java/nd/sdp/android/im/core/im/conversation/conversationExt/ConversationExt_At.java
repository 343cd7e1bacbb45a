/*
 * Keeps the list of messages that mentioned the user in a conversation, stored under the key "AT".
 * addAtMessage and removeAtMsg change the list in memory only. Saving goes through
 * ConversationExtManager, which writes the list as JSON under "data" and deletes the row when the
 * list is empty.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;

/**
 * AT信息存储
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_At extends AbstractConversationExt implements IConversationExt_At {
	
	/**
	 * Marked transient for the ORM and saved through JSON only; elements are read back as
	 * AtMeInfo.
	 */
	@NonNull
	@Transient
	@JsonProperty("data")
	@JsonDeserialize(contentAs = AtMeInfo.class)
	private final ArrayList<AtMeInfo> atMsgList;

	public ConversationExt_At() {
		atMsgList = new ArrayList<>();
		mKey = "AT";
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 添加一条@信息，已存在时不重复添加
	 * @param message 消息体
	 */
	public void addAtMessage(SDPMessageImpl message) {
		// Messages without a sender are ignored.
		if (null == message || null == message.getSender()) {
			return;
		}

		AtMeInfo atMeInfo = new AtMeInfo();
		atMeInfo.setMessageId(message.getMsgId());
		atMeInfo.setSenderUid(message.getSender());

		// contains uses AtMeInfo.equals to spot an existing entry, so adding an equal entry twice
		// keeps one.
		if (!atMsgList.contains(atMeInfo)) {
			atMsgList.add(atMeInfo);
		}
	}

	@Override
	public boolean isValid() {
		return !atMsgList.isEmpty();
	}

	@Override
	@NonNull
	public ArrayList<AtMeInfo> getAtMsgList() {
		return atMsgList;
	}

	public boolean removeAtMsg(SDPMessageImpl message){
		if (null == message) {
			return false;
		}

		for(AtMeInfo atMeInfo : atMsgList){
			if(atMeInfo.getMessageId() == message.getMsgId()){
				// Returns straight after the removal, so the for-each loop never continues over
				// the changed list; only the first match is removed.
				atMsgList.remove(atMeInfo);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isNeedDeleteOnConversationRemoved() {
		// Mentions are deleted together with their conversation.
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (null != o && o instanceof ConversationExt_At) {
			// Extensions with different or unset conversation ids never compare equal.
			if (isSaveConversationIdTo(o)) {
				if (atMsgList == null && ((ConversationExt_At) o).atMsgList == null) {
					return true;
				} else if (atMsgList == null || ((ConversationExt_At) o).atMsgList == null) {
					return false;
				}

				int atSize = atMsgList.size();

				if (atSize != ((ConversationExt_At) o).atMsgList.size()) {
					return false;
				}
				//这里保证了顺序不会影响比较的结果
				if (atSize == 0) {
					return true;
				} else {
					// Copy this list, keep only the items also in the other list, and compare
					// sizes. Example: [a, b] against [b, a] keeps both, and 2 equals 2, so they
					// are equal; against [a, c] only a is kept, so they are not.
					ArrayList<AtMeInfo> compareAtMsgList = new ArrayList<>(atMsgList);
					compareAtMsgList.retainAll(((ConversationExt_At) o).atMsgList);

					return compareAtMsgList.size() == atMsgList.size();
				}
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Uses the key and conversation id from the base class; equal objects share both, so their
		// hashes agree.
		return super.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder dataString = new StringBuilder();
		for (AtMeInfo info : atMsgList) {
			dataString.append(info.toString());
		}

		return "ConversationExt_At:id=" + mConversationId + "," + "data=" + dataString.toString();
	}
}
