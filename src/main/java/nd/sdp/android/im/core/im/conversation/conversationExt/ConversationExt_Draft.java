/*
 * Holds a conversation's unsent draft text and its time under the key "DRAFT", both serialized as
 * JSON. addDraft records a change in memory only. When ConversationExtManager saves or deletes
 * this extension it calls doAfterUpdate, which refreshes the conversation list. It then sets the
 * conversation's last-message time from the draft when that time was 0, and resets it to 0 when
 * there is no last message and no draft.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

/**
 * 草稿信息存储
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Draft extends AbstractConversationExt implements IConversationExt_Draft {
	
	@Transient
	@JsonProperty("time")
	private long draftTime;
	
	@Transient
	@JsonProperty("draft")
	private String draft;

	public ConversationExt_Draft() {
		mKey = "DRAFT";
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	@SuppressWarnings("PMD")
	public boolean addDraft(String str) {
		boolean isNewData = false;
		// Updates only when the text changes and the old and new text are not both empty.
		// Examples: null to "" changes nothing; "hi" to "hi" changes nothing; "hi" to null clears
		// the draft and returns true.
		if (((draft == null) || !draft.equals(str)) && (!TextUtils.isEmpty(draft) || !TextUtils.isEmpty(str))) {
			draft = str;
			// Server time shifted into the upper 32 bits: a server time of 5 gives 5 << 32 =
			// 21474836480.
			draftTime = (IMSGlobalVariable.getInstance().computeServertime())<<32;
			isNewData = true;
		}
		
		return isNewData;
	}

	@Override
	protected void doAfterUpdate() {
		IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(mConversationId);
		// When no conversation is found for the id, nothing is updated.
		if (conversation != null) {
			IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();

			// A conversation with no last-message time takes the draft time. One with no last
			// message id and an emptied draft goes back to 0. Both branches save the conversation.
			if (0 == conversation.getLastMsgTime()) {
				((ConversationImpl) conversation).getBean().setLastMsgTime(draftTime);
				ConversationDbOperator.saveOrUpdateConversation(((ConversationImpl) conversation));
			} else if (TextUtils.isEmpty(((ConversationImpl) conversation).getBean().getLastMsgId()) && TextUtils.isEmpty(draft)) {
				((ConversationImpl) conversation).getBean().setLastMsgTime(0);
				ConversationDbOperator.saveOrUpdateConversation(((ConversationImpl) conversation));
			}
		}

	}

	@Override
	public boolean isValid() {
		// An empty draft is invalid, so saving it through the manager deletes the stored row.
		return !TextUtils.isEmpty(draft);
	}

	@Override
	public boolean isNeedDeleteOnConversationRemoved() {
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (null != o && o instanceof ConversationExt_Draft) {
			if (isSaveConversationIdTo(o)) {
				// A null draft never compares equal, even to another null draft.
				return null != draft ? draft.equals(((ConversationExt_Draft) o).draft) : false;
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public long getDraftTime() {
		return draftTime;
	}

	/**
	 * 功能描述：获取草稿内容
	 */
	@Override
	public String getDraft() {
		return draft;
	}




	/**
	 * Sets both fields directly, without addDraft's change check or new timestamp.
	 */
	public void initData(String draft, long draftTime){
		this.draft = draft;
		this.draftTime = draftTime;
	}

	@Override
	public String toString() {
		return "ConversationExt_Draft:id=" + mConversationId + "," + "time=" + draftTime + "," + "draft=" + draft;
	}
}
