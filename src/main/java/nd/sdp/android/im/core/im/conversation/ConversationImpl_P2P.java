/*
 * Implements a point-to-point conversation that can send messages before the server has assigned
 * it a conversation id. While the server id is empty, messages that ask to be cached are held in
 * pendingMessages and shown as sending, and a server lookup is started.
 * notifyGetConversationIdResult later either marks them all failed, or moves stored rows from the
 * local id to the server id, resends them and rekeys the manager cache. Message reads merge
 * database history with the messages held by this conversation's MessageBurner, and any
 * still-pending message is reported as sending. Read receipts are stored and emitted through
 * mReceiptSubject.
 */
package nd.sdp.android.im.core.im.conversation;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Receipt;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageBurn.MessageBurner;
import nd.sdp.android.im.core.im.messageBurn.MessageBurnerFactory;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.publishSubject.QuerySelfLoginDetailSubject;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportPlatform;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * P2P会话
 */
public class ConversationImpl_P2P extends ConversationImpl implements IConversation_P2P {
	/**
	 * Emits each receipt that notifyMessageBeRead accepted. As a PublishSubject, it gives
	 * subscribers only the receipts emitted after they subscribe.
	 */
	protected PublishSubject<IConversationExt_Receipt> mReceiptSubject = PublishSubject.create();
	/**
	 * Holds messages waiting for a server conversation id. subClassProcessMessageSend adds to it,
	 * sendPendingMessages drains it, and the delete methods prune it. Writes synchronize on the
	 * list itself.
	 */
	@Transient
	private final ArrayList<ISDPMessage> pendingMessages = new ArrayList<>();

	public ConversationImpl_P2P(ConversationBean conversationBean) {
		super(conversationBean);
		// This runs after the super constructor, so any bean that is not P2P is rejected only once
		// the base class has been initialised with it.
		if (conversationBean == null || conversationBean.getEntityGroupValue() != EntityGroupType.P2P.getValue())
			throw new IllegalArgumentException("ConversationBean is null or EntityGroupType is not EntityGroupType.P2P");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initMessageParam(@NonNull SDPMessageImpl message) {
		initMessageParamCommon(message);

		// Only messages saved to the database get the RECEIPT QoS flag. Other messages keep
		// whatever initMessageParamCommon set.
		if (message.isSaveDb()) {
			message.setQosFlag(SDPMessageImpl.RECEIPT);
		}
	}

	@Override
	public boolean setAllMessagesRead() {
		return markAllRead();
	}

	@Override
	public boolean deleteAllMessages() {
		// Pending messages are dropped whether or not the stored delete succeeded. Burn tracking
		// is cleared only when it succeeded.
		boolean deleteSuccess = commonoProcessOnDeleteAllMessages();

		synchronized (pendingMessages) {
			pendingMessages.clear();
		}

		if (deleteSuccess) {
			MessageBurner messageBurner = (MessageBurner) MessageBurnerFactory.INSTANCE.getMessageBurner(this);
			messageBurner.clear();
		}

		return deleteSuccess;
	}

	@Override
	public boolean deleteMessage(ISDPMessage message) {
		if (message == null)
			return false;

		// Removing the message here keeps a deleted, still-unsent message from being sent once the
		// conversation id arrives.
		if (!pendingMessages.isEmpty()) {
			synchronized (pendingMessages) {
				pendingMessages.remove(message);
			}
		}

		// Burn messages are also tracked by the burner, keyed by local message id, so they must be
		// removed there too.
		if (message.isBurn()) {
			MessageBurner messageBurner = (MessageBurner) MessageBurnerFactory.INSTANCE.getMessageBurner(this);
			messageBurner.remove(message.getLocalMsgID());
		}

		return commonProcessOnDeleteMessage(message);
	}

	@Override
	public String getConversationId() {
		// Until onGetConversationIdSuccess stores a server id, the local id stands in. For
		// example, a new chat whose lookup is still pending reports its local id.
		if (TextUtils.isEmpty(mBean.getConversationId())) {
			return mBean.getLocalConversationId();
		} else {
			return mBean.getConversationId();
		}
	}

	@Override
	public List<ISDPMessage> getEarlierMessages(ISDPMessage relatedMessage, int count) {
		// The database page comes first. Burning messages held in memory are merged into it below.
		List<ISDPMessage> list = super.queryEarlierMessages(relatedMessage, count);

		MessageBurner messageBurner = (MessageBurner) MessageBurnerFactory.INSTANCE.getMessageBurner(this);

		List<ISDPMessage> burningMessages = messageBurner.getBurningMessage();
		// When the burner holds no burning messages, the database list is returned exactly as
		// queried.
		if (!burningMessages.isEmpty()) {
			// With no anchor message, every burning message is added. With an anchor, only those
			// strictly older than it that are not already in the list are added.
			if (relatedMessage == null) {
				list.addAll(burningMessages);
			} else {
				for (ISDPMessage message : burningMessages) {
					if (message.getTime() < relatedMessage.getTime()) {
						if (!list.contains(message)) {
							list.add(message);
						}
					}
				}
			}

			if (!pendingMessages.isEmpty()) {
				for (ISDPMessage message : list) {
					if (pendingMessages.contains(message)) {
						message.setStatus(MessageStatus.SEND_SENDING);
					}
				}
			}

			// The merged list is sorted by the messages' natural order, cut to its last count
			// entries, then reversed. For example, with count 20 and 25 merged messages, entries 5
			// to 24 are kept and returned last-first.
			Collections.sort(list);
			if (list.size() > count) {
				list = list.subList(list.size() - count, list.size());
			}

			Collections.reverse(list);
		}

		return list;
	}

	@Override
	public ISDPMessage getLatestMessage() {
		ISDPMessage message;

		// The latest message is computed only on a cache miss. After that, latestMsgBean answers.
		if (latestMsgBean.get() == null) {
			message = MessageDbOperator.getLatestMessage(getConversationId());

			MessageBurner messageBurner = (MessageBurner) MessageBurnerFactory.INSTANCE.getMessageBurner(this);
			List<ISDPMessage> burningMessages = messageBurner.getBurningMessage();
			for (ISDPMessage m : burningMessages) {
				// A burning message newer than the stored latest replaces it. A missing stored
				// message counts as time 0, so any burning message with a positive time wins.
				if (m.getTime() > (message == null ? 0 : message.getTime())) {
					message = m;
				}
			}

			if (!pendingMessages.isEmpty() && message != null && pendingMessages.contains(message)) {
				message.setStatus(MessageStatus.SEND_SENDING);
			}

			// The result is cached even when null, so it depends on updateLatestMessage accepting
			// null.
			updateLatestMessage((SDPMessageImpl) message);
		} else {
			message = latestMsgBean.get();
		}

		return message;
	}

	@Override
	public Observable<IConversationExt_Receipt> getReceiptObservable() {
		return mReceiptSubject.asObservable();
	}

	@Override
	public String getServerConversationId() {
		return mBean.getConversationId();
	}

	/**
	 * 处理消息发送请求
	 *
	 * @param message 发送的消息
	 * @return true-保存起来，等到拿到conversationId后再发送, false-不做特殊处理
	 */
	@Override
	protected boolean subClassProcessMessageSend(SDPMessageImpl message) {
		boolean isMoveToPendingMessages = false;

		// P2P会话特殊处理：如果P2P会话的conversationId为空
		// 拿到conversationId后要刷新数据库
		if (TextUtils.isEmpty(mBean.getConversationId()) && message.isNeedCacheOnEmptyConversationId()) {
			//向服务器请求会话id
			ConversationRequester.getConversationByEntityFromServer(getChatterURI(), MessageEntity.PERSON);

			isMoveToPendingMessages = true;

			// The contains check keeps a message sent twice before the id arrives from being
			// queued twice.
			synchronized (pendingMessages) {
				if (!pendingMessages.contains(message)) {
					pendingMessages.add(message);
				}
			}

			// The message is marked sending and made the latest message, so the conversation list
			// shows it while it waits.
			IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, message, this);
			updateLatestMessage(message);
			if (message.isNeedShowInConversation()) {
				ConversationDbOperator.saveOrUpdateConversation(this);
			}
		}

		return isMoveToPendingMessages;
	}

	@Override
	protected void subClassProcessMessageReceived(SDPMessageImpl message) {

	}

	@Override
	public void onMessageSend(SDPMessageImpl message) {
		// Force-offline control messages bypass the normal send handling. Success removes login
		// info for the platform named in the message header, and failure calls removeLoginInfo
		// with null.
		if (message instanceof ControlMessageImpl
				&& ((ControlMessageImpl) message).getControlType() == ControlType.FORCE_OFF_LINE) {
			MessageHeader_SupportPlatform agentApp = message.getHeader(MessageHeader_SupportPlatform.class);
			if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
				QuerySelfLoginDetailSubject.INSTANCE.removeLoginInfo(agentApp.getSupportPlatform());
			} else if (message.getStatus() == MessageStatus.SEND_FAIL) {
				QuerySelfLoginDetailSubject.INSTANCE.removeLoginInfo(null);
			}
		} else {
			super.onMessageSend(message);
		}
	}

	public void notifyGetConversationIdResult(String conversationId) {
		// A null or empty id counts as a failed lookup.
		if (TextUtils.isEmpty(conversationId)) {
			onGetConversationIdFail();
		} else {
			onGetConversationIdSuccess(conversationId);
		}
	}

	/**
	 * 获取会话ID失败后的处理
	 */
	protected void onGetConversationIdFail() {
		/**
		 * 获取会话Id失败，设置暂存消息为发送失败
		 */
		if (!pendingMessages.isEmpty()) {
			// Failed messages stay in pendingMessages, so a later successful lookup still sends
			// them through sendPendingMessages.
			for (ISDPMessage message : pendingMessages) {
				IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, (SDPMessageImpl) message, this);
			}
		}
	}

	/**
	 * 获取会话ID成功后的处理
	 *
	 * @param conversationId conversationId成功后取得的会话ID
	 */
	protected void onGetConversationIdSuccess(@NonNull String conversationId) {
		// The server id is set first so that later reads of the id see it. The old local id is
		// still read from the bean afterwards.
		mBean.setConversationId(conversationId);
		String oldLocalId = mBean.getLocalConversationId();
		String newId = mBean.getConversationId();

		// Messages, extension info and picture keys stored under the local id are moved to the
		// server id before the conversation is saved and the pending messages go out.
		MessageDbOperator.resetMessageConversationId(oldLocalId, newId);
		ConversationExtDBOperator.resetExtraInfoConversationId(oldLocalId, newId);
		PictureKeyTableOperator.resetPictureKeyConversationId(oldLocalId, newId);

		ConversationDbOperator.saveOrUpdateConversation(this);

		//发送缓冲区消息
		sendPendingMessages(newId);
		// 扩展信息管理器更新id
		extManager = new ConversationExtManager(newId);
		// The extension manager is rebuilt for the new id and its info reloaded, since the old
		// manager was created with the local id.
		initExtraInfo();

		// 缓存的最新消息ConversationId也需要同步更新
		ISDPMessage _latestMessage = latestMsgBean.get();
		if (_latestMessage != null) {
			((SDPMessageImpl) _latestMessage).setConversationId(newId);
		}

		// 通知会话页更新
		Intent intent = new Intent("ACTION_GET_CONVERSATION_ID");
		// Listeners receive the new id and the contact id through a local broadcast, which stays
		// within this app.
		intent.putExtra("RESULT_CONVERSATION_ID", newId);
		intent.putExtra("RESULT_CONTACT_ID", mBean.getContactId());
		LocalBroadcastManager.getInstance(IMSDKGlobalVariable.getContext()).sendBroadcast(intent);

		// The manager removes the entry keyed by the local id and re-adds it under
		// getConversationId(), which now returns the server id.
		IMSDKInstanceHolder.INSTANCE.getConversationManager().updateConversationId(this);
	}

	public void sendPendingMessages(String conversationId) {
		if (!pendingMessages.isEmpty()) {
			synchronized (pendingMessages) {
				// Each message gets the new id before sendMessage. The whole loop runs while
				// holding the list's lock, and the list is emptied only after every message was
				// passed to sendMessage.
				for (ISDPMessage message : pendingMessages) {
					((SDPMessageImpl) message).setConversationId(conversationId);
					sendMessage(message);
				}
				pendingMessages.clear();
			}
		}
	}

	@Override
	public void onMessageReceived(ISDPMessage message) {
		super.onMessageReceivedCommon(message);
	}

	@Override
	public void onMessageRecalled(SDPMessageImpl message) {
		commonProcessOnMessageRecalled(message);
	}

	public void notifyMessageBeRead(long msgId, long readTime) {
		// Ids of zero or below are ignored.
		if (msgId <= 0) {
			return;
		}

		ConversationExt_Receipt receipt = (ConversationExt_Receipt) getExtraInfo(IConversationExt_Receipt.class);
		if (receipt != null) {
			// setMsgId's result gates everything else. When it returns false, nothing is saved or
			// emitted.
			if (receipt.setMsgId(msgId)) {
				receipt.setReadTime(readTime);
				saveOrUpdateExtraInfo(receipt);
				mReceiptSubject.onNext(receipt);
			}
		}
	}

	@Override
	public Observable<IMOnlineInfo> getQueryOnlineStatusObservable() {
		// The OnSubscribe runs once per subscription, so each subscriber gets a PartnerInfo built
		// from the id and URI current at that moment.
		return Observable.create(new Observable.OnSubscribe<PartnerInfo>() {
			@Override
			public void call(Subscriber<? super PartnerInfo> subscriber) {
				subscriber.onStart();
				PartnerInfo partnerInfo = new PartnerInfo(getConversationId(), getChatterURI());
				subscriber.onNext(partnerInfo);
			}
		}).flatMap(new Func1<PartnerInfo, Observable<IMOnlineInfo>>() {
			@Override
			public Observable<IMOnlineInfo> call(PartnerInfo partnerInfo) {
				return _IMManager.instance.observeOnQueryOnlineStatus(partnerInfo);
			}
		}).takeFirst(new Func1<IMOnlineInfo, Boolean>() {
			@Override
			public Boolean call(IMOnlineInfo imOnlineInfo) {
				//返回失败，或者非0成功值
				return imOnlineInfo == null || imOnlineInfo.getUserStatus() != 0;
			}
		});
	}

	@Override
	public IMessageBurner getMessageBurner() {
		// Returns this conversation's burner from the shared factory, the same instance the casts
		// above use.
		return MessageBurnerFactory.INSTANCE.getMessageBurner(this);
	}
}
