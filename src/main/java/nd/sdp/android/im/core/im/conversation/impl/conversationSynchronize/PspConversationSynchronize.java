/*
 * Limits conversation sync to public-number conversations, then triggers the conversation
 * manager's change list once the shared reconciliation finishes.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

@SuppressWarnings("unused")
public class PspConversationSynchronize extends AbstractConversationSynchronize {

	public PspConversationSynchronize() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected boolean isValidConversation(IConversation rongIConversation) {
		// Null conversations and every other chatter entity are skipped, so they are left
		// untouched by the sync.
		return rongIConversation != null && rongIConversation.getChatterEntity() == MessageEntity.PUBLIC_NUMBER;
	}

	@Override
	public void syncConversation(List<String> serverConversationIds) {
		super.syncConversation(serverConversationIds);
		// The change list is triggered after the base sync returns, so removals made there are
		// already applied.
		IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
	}

}
