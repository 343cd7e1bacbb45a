/*
 * Resolves the conversation for a person-to-person message before the base class saves it. For an
 * unknown conversation, it requests the entity group and parks the message in the unknown-message
 * pool. Returning null in that case stops the base class from saving or acking the message now. A
 * conversation whose chatter is a public number goes through checkPublicNumberConversation, which
 * may drop the message or request the account's info.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messagePool.UnknownContactProcessor;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

/**
 * 收到个人消息
 */

public class PersonMessageReceiver extends AbstractMessageReceiver
{
	public PersonMessageReceiver()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * Acts only when no official account is stored for this conversation id and the public-number
	 * synchronizer exists and has finished. In that case, a message that did not arrive online is
	 * acked with a reason and null is returned. An online message keeps its conversation, and info
	 * for the chatter's agent user is requested if one is known. Every other case returns the
	 * conversation unchanged.
	 */
	private IConversation checkPublicNumberConversation(@NonNull SDPMessageImpl message, @NonNull IConversation conversation)
	{
		String conversationId = message.getConversationId();
		
		if (MyOfficialAccounts.INSTANCE.dbGetOfficialAccountByConvID(conversationId) == null)
		{
			IConversationSynchronize conversationSynchronize = IMSDKInstanceHolder.INSTANCE.getConversationSynchronizeFactory().getSynchronizeInterface(MessageEntity.PUBLIC_NUMBER);
			if (conversationSynchronize != null)
			{
				if (conversationSynchronize.isSynchronizeFinished())
				{
					if (message.getMessageOrigin() != MessageOrigin.ONLINE)
					{
						IMSDKMessageUtils.ackAndAddToInbox(message, "not subsribe psp message");
						return null;
					}
					else
					{
						AgentUser agentUser = AgentUserManager.getAgentUser(conversation.getChatterURI());
						if (agentUser != null)
						{
							UnknownContactProcessor.INSTANCE.doRequestPspInfo(agentUser.getAgent());
						}
					}
				}
			}
		}
		
		return  conversation;
	}

	@Override
	protected IConversation getConversation(SDPMessageImpl sdpMessage)
	{
		if (sdpMessage == null) 
		{
			return null;
		}

		IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(sdpMessage.getConversationId());
		if (conversation == null)
		{
			UnknownContactProcessor.INSTANCE.doRequestP2PEntityGroup(sdpMessage.getConversationId());// 获取会话信息
			IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().addMessage(sdpMessage);

		}
		else if(conversation.getChatterEntity() == MessageEntity.PUBLIC_NUMBER)
		{
			conversation = checkPublicNumberConversation(sdpMessage, conversation);
		}
		
		return conversation;
	}

}
