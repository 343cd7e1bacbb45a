/*
 * Handles one incoming message end to end and leaves only the conversation lookup to subclasses.
 * Database work is queued in DbActionExecutor under the message's local id: an inbox item, then
 * the message, then its picture key. executeAction then runs the queue, and the message is
 * dispatched to listeners only when that reports success. A message found to be a duplicate or
 * already replaced locally is acked with a reason and its queue is cleared, so nothing queued for
 * it is written. IMAckPoster is called only on the non-duplicate path.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.dbAction.DbActionExecutor;
import nd.sdp.android.im.core.im.dbAction.impl.SaveInboxItemAction;
import nd.sdp.android.im.core.im.dbAction.impl.SaveMessageAction;
import nd.sdp.android.im.core.im.dbAction.impl.SaveMessagePictureKeyAction;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMAckPoster;
import nd.sdp.android.im.core.im.imCore.messageComplete.InboxItem;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public abstract class AbstractMessageReceiver implements IMessageReceiver
{
	public AbstractMessageReceiver() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Runs first, so a self-sent message counts as read and AbandonConditionBuilder never adds the
	 * msgId check for it, because that check applies only to unread messages.
	 */
	private void markReadIfFromSelf(SDPMessageImpl sdpMessage) {
		if (sdpMessage.isFromSelf()) {
			sdpMessage.setRead(true);
		}
	}
	
	private void savePictureKey(SDPMessageImpl sdpMessage, String localMsgId) {
		if (sdpMessage.isSavePictureKey()) {
			SaveMessagePictureKeyAction saveMessagePictureKeyAction =
					new SaveMessagePictureKeyAction(sdpMessage);
			DbActionExecutor.INSTANCE.addAction(localMsgId, saveMessagePictureKeyAction);
		}
	}
	
	/**
	 * Returns true when the message must not be processed further. With isSaveDb false, nothing is
	 * queued and the result is false. Otherwise the message is a duplicate if the abandon query
	 * finds a stored row. For a self-sent message of platform type 3 with a positive msgSeq, it is
	 * also a duplicate if a local message with that seq exists. If that local copy is still
	 * sending or has failed, it takes the server time and msgId and is marked SEND_SUCCESS, so the
	 * pending message is completed instead of stored twice.
	 */
	private boolean saveOrHandleDuplicate(SDPMessageImpl sdpMessage,
			ConversationImpl conversationImpl, String localMsgId) {

		boolean isDuplicate;
		if (sdpMessage.isSaveDb()) {
			String abandonString = AbandonConditionBuilder.getAbandonString(sdpMessage);
			if (MessageDbOperator.isAbandon(abandonString)) {
				Logger.w("abandon message", "[message msgId ="
						+ sdpMessage.getMsgId() + ",replaceId = "
						+ sdpMessage.getReplaceId() + ",time ="
						+ sdpMessage.getTime() + "]");
				IMSDKMessageUtils.ackAndAddToInbox(sdpMessage, "exist local message on "
						+ this.getClass().getSimpleName());
				// Drops the actions already queued for this local id, such as the inbox item from
				// saveInboxItem.
				DbActionExecutor.INSTANCE.clear(localMsgId);
				isDuplicate = true;
			} else {
				boolean needCheckMsgSeq = false;
				if (sdpMessage.isFromSelf()) {
					// 平台类型3
					if (sdpMessage.getPlatformType() == 3
							&& sdpMessage.getMsgSeq() > 0) {
						needCheckMsgSeq = true;
					} else {
						needCheckMsgSeq = false;
					}
				}

				if (needCheckMsgSeq) {
					SDPMessageImpl sendingMessage = MessageDbOperator
							.getMessageByMsgSeq(
									sdpMessage.getConversationId(),
									sdpMessage.getMsgSeq());
					if (sendingMessage != null) {
						// 找到待发送的消息
						MessageStatus currentStatus = sendingMessage.getStatus();
						if (currentStatus == MessageStatus.SEND_SENDING
								|| currentStatus == MessageStatus.SEND_FAIL) {

							sendingMessage.setTime(sdpMessage.getTime());
							sendingMessage.setMsgId(sdpMessage.getMsgId());
							IMSDKMessageUtils.setStatusAndNotify(
									MessageStatus.SEND_SUCCESS, sendingMessage,
									conversationImpl);
							_IMManager.instance.getCoreOperator().markReadConvMessage(sdpMessage);
						}

						IMSDKMessageUtils.ackAndAddToInbox(sdpMessage,
								"exist local message on "
										+ this.getClass()
												.getSimpleName());
						DbActionExecutor.INSTANCE.clear(localMsgId);
						isDuplicate = true;
					} else {
						SaveMessageAction saveMessageAction = new SaveMessageAction(
								sdpMessage);
						DbActionExecutor.INSTANCE.addAction(localMsgId, saveMessageAction);
						isDuplicate = false;
					}
				} else {
					SaveMessageAction saveMessageAction = new SaveMessageAction(
							sdpMessage);
					DbActionExecutor.INSTANCE.addAction(localMsgId, saveMessageAction);
					isDuplicate = false;
				}
			}
		} else {
			isDuplicate = false;
		}
		return isDuplicate;
	}
	
	private void saveInboxItem(SDPMessageImpl sdpMessage, String localMsgId) {
		// Only positive inbox ids are recorded.
		if (sdpMessage.getInboxMsgId() > 0) {
			InboxItem inboxItem = new InboxItem();
			// Keeps only the upper 32 bits of the message time; for example, a time of 0x100000005
			// becomes 1.
			inboxItem.setMsgTime(sdpMessage.getTime() >> 32);
			inboxItem.setInboxId(sdpMessage.getInboxMsgId());
			inboxItem.setTag("normal message");

			SaveInboxItemAction saveInboxItemAction = new SaveInboxItemAction(
					inboxItem);
			DbActionExecutor.INSTANCE.addAction(localMsgId, saveInboxItemAction);
		}
	}

	protected abstract IConversation getConversation(SDPMessageImpl sdpMessage);
	
	@Override
	public void onReceiveMessage(SDPMessageImpl sdpMessage)
	{
		if (sdpMessage != null) {
			markReadIfFromSelf(sdpMessage);

			// A null result means the subclass has parked or dropped the message, so it gets no
			// save and no ack here.
			IConversation conversation = getConversation(sdpMessage);
			if (conversation != null) {
				String localMsgId = sdpMessage.getLocalMsgID();
				
				// 保存inbox
				saveInboxItem(sdpMessage, localMsgId);
				
				// save message or handle duplication
				boolean isDuplicate = saveOrHandleDuplicate(sdpMessage, (ConversationImpl) conversation,
						localMsgId);
				if (!isDuplicate) {
					savePictureKey(sdpMessage, localMsgId);
					((ConversationImpl) conversation).onMessageReceived(sdpMessage);
					// 执行db操作，成功则回调通知消息到达
					if (DbActionExecutor.INSTANCE.executeAction(localMsgId)) {
						MessageDispatcher.instance.onMessageReceived(sdpMessage);
					}
					// Runs whether or not the queued database actions succeeded.
					IMAckPoster.INSTANCE.ackMessage(sdpMessage);
				}
			}
		}
	}
}
