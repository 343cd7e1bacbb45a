/*
 * Holds a per-conversation cutoff time and message id under the key END_TIME, serialized by
 * Jackson as end_time and msg_id. resetEndTime moves the cutoff only to an equal or later message
 * id, and isValid counts the record as present once the time is positive. After an update, the
 * conversation manager's change list is triggered, but only if that conversation is still known.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

/**
 * 会话删除截止消息id
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_EndTime extends AbstractConversationExt implements IConversationExt_EndTime {
	@JsonProperty("end_time")
	@NonNull
	@Transient
	private long endTime;
	@JsonProperty("msg_id")
	@NonNull
	@Transient
	private long msgId;

	public ConversationExt_EndTime() {
		super();
		mKey = "END_TIME";
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void doAfterUpdate() {
		// The change list is refreshed only when the manager still returns a conversation for this
		// id; otherwise nothing is triggered.
		if (IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(mConversationId) != null) {
			IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || !(obj instanceof ConversationExt_EndTime)) {
			return false;
		}
		return isSaveConversationIdTo(obj);
	}

	@Override
	public long getEndTime() {
		return endTime;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Each long is folded into an int by XOR-ing its high and low halves; for example, endTime
		// 0x100000002 gives 0x2 ^ 0x1 = 3.
		result = 31 * result + (int) (endTime ^ (endTime >>> 32));
		result = 31 * result + (int) (msgId ^ (msgId >>> 32));
		return result;
	}

	@Override
	public boolean isNeedDeleteOnConversationRemoved() {
		return false;
	}

	@Override
	public boolean isValid() {
		return endTime > 0;
	}

	public boolean resetEndTime(long endTime, long endMsgId) {
		boolean isSuc = false;
		// A message id smaller than the stored one is refused, so the cutoff never moves back. An
		// equal id is accepted: with 10 stored, 8 is refused but 10 or 12 is taken. The time
		// itself is not compared.
		if (this.msgId > endMsgId)
			return isSuc;
		this.endTime = endTime;
		this.msgId = endMsgId;
		isSuc = true;
		return isSuc;
	}

	@Override
	public String toString() {
		return "ConversationExt_EndTime:" + "id=" + mConversationId + ",time=" + endTime;
	}

}
