/*
 * Resolves an app-agent id to a point-to-point conversation. getConversation turns away null ids.
 * doGetConversation then asks the conversation manager to create the conversation with the entity
 * from getMessageEntity. If the result is point-to-point but still lacks a server conversation id,
 * it fires a server lookup whose result is not awaited. Subclasses can change the entity by
 * overriding getMessageEntity.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationRequester;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 默认的App会话实体获取类
 */
public class DefaultAgentConversationGetter implements IConversationGetter {

	public DefaultAgentConversationGetter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public IConversation getConversation(String agentId) {

		if (agentId == null) {
			return null;
		}
		return doGetConversation(agentId);
	}

	/**
	 * 实现getConversation由此函数出，不需要判空
	 */
	protected IConversation doGetConversation(String agentId) {
		IConversation iAgent = IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(null, agentId,
						EntityGroupType.P2P, getMessageEntity());
		// A result that is not P2P, or that already has a server id, is returned without
		// contacting the server.
		if ((iAgent instanceof IConversation_P2P) && ((IConversation_P2P) iAgent).getServerConversationId() == null) {
			// 会话未从服务端获取，再次调用会话服务中获取会话，且不关心结果
			ConversationRequester.getConversationByEntityFromServer(agentId, getMessageEntity());
		}
		return iAgent;
	}

	protected MessageEntity getMessageEntity() {
		return MessageEntity.APP_AGENT;
	}

}
