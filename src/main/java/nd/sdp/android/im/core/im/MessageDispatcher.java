/*
 * Fans each IM event (message received, sent, deleted or recalled, connection status change,
 * forced offline) out over two channels. RxJava BehaviorSubjects emit at once on the caller's
 * thread. Registered IIMObserver callbacks run later on the main looper through DispatchHandler.
 * Each on* method puts an event code in Message.what and its payload in Message.obj. handleMessage
 * unpacks them by code and calls a snapshot of the observer list. Some events have side effects
 * first: status CONNECT or RECEIVING calls ConversationRequester.sendUnSendRequest, deletion
 * removes the picture key, and sending notifies the ConversationImpl.
 */
package nd.sdp.android.im.core.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Vector;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationRequester;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 消息的观察者的分发器
 *
 */
public enum MessageDispatcher {
	instance;

	/**
	 * Payload per code: RECEIVED, SEND and RECALLED carry an SDPMessageImpl, DELETED an
	 * Object[]{message, id}, status change an IMConnectionStatus, and FORCE_OFF_LINE carries
	 * nothing.
	 */
	private static final int EVENT_MESSAGE_RECEIVED = 1;
	private static final int EVENT_MESSAGE_SEND = 2;
	private static final int EVENT_MESSAGE_DELETED = 4;
	private static final int EVENT_ON_IM_CONNECTION_STATUS_CHANGED = 5;
	private static final int EVENT_FORCE_OFF_LINE = 6;
	private static final int EVENT_MESSAGE_RECALLED = 8;

	/**
	 * BehaviorSubject replays its latest item to each new subscriber, so a late subscriber still
	 * sees the last event, for example the current connection status; this Void subject emits
	 * null.
	 */
	private BehaviorSubject<Void> forceOfflineSubject = BehaviorSubject.create();
	private DispatchHandler handler;
	private BehaviorSubject<IMConnectionStatus> imConnectionStatusSubject = BehaviorSubject.create();
	private BehaviorSubject<ISDPMessage> msgReceivedSubject = BehaviorSubject.create();
	private BehaviorSubject<ISDPMessage> msgRecalledSubject = BehaviorSubject.create();
	/**
	 * Vector synchronizes each single call; handleMessage copies it before iterating, so an
	 * observer may add or remove observers inside its own callback.
	 */
	private final Vector<IIMObserver> observers = new Vector<IIMObserver>();

	private MessageDispatcher() {
		// Bound to the main looper, so every IIMObserver callback runs on the main thread,
		// whichever thread calls the on* methods.
		handler = new DispatchHandler(Looper.getMainLooper());
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Null and already registered (equal) observers are ignored, so a given observer is called
	 * once per event.
	 */
	public void addIMObserver(IIMObserver iimObserver) {
		if (iimObserver != null && !observers.contains(iimObserver)) {
			observers.add(iimObserver);
		}
	}

	/**
	 * Drops events still queued so none reach observers after clearing; the subjects are not reset
	 * and keep their last value.
	 */
	public void clear() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		observers.clear();
	}

	public Observable<Void> getForceOffline() {
		return forceOfflineSubject.asObservable();
	}

	public Observable<IMConnectionStatus> getIMConnectionStatus() {
		return imConnectionStatusSubject.asObservable();
	}

	public Observable<ISDPMessage> getMsgRecalled() {
		return msgRecalledSubject.asObservable();
	}

	public Observable<ISDPMessage> getMsgReceived() {
		return msgReceivedSubject.asObservable();
	}

	/**
	 * Observers get the event later on the main thread, while subject subscribers get it
	 * synchronously here, so Rx subscribers may see it first.
	 */
	public void onForceOffLine() {
		handler.sendEmptyMessage(EVENT_FORCE_OFF_LINE);

		forceOfflineSubject.onNext(null);
	}

	public void onIMConnectionStatusChanged(IMConnectionStatus statusType) {
		// A null status is dropped entirely: no request, no observer call, no subject emission.
		if (statusType != null) {
			if (statusType == IMConnectionStatus.CONNECT || statusType == IMConnectionStatus.RECEIVING) {
				ConversationRequester.sendUnSendRequest();
			}
			Message message = this.handler.obtainMessage(EVENT_ON_IM_CONNECTION_STATUS_CHANGED);
			message.obj = statusType;
			this.handler.sendMessage(message);

			imConnectionStatusSubject.onNext(statusType);

		}
	}

	/**
	 * 删除消息对应的图片记录，然后通知观察者
	 */
	public void onMessageDeleted(SDPMessageImpl sdpMessageImpl, String id) {
		// The picture record is removed synchronously, before observers are notified.
		PictureKeyTableOperator.deletePictureKey(sdpMessageImpl, id, true);
		// Message.obj holds one object, so message and id are packed into an array; handleMessage
		// casts index 0 and 1 back.
		Object[] param = {sdpMessageImpl, id};
		Message message = this.handler.obtainMessage(EVENT_MESSAGE_DELETED);
		message.obj = param;
		this.handler.sendMessage(message);


	}

	public void onMessageRecalled(SDPMessageImpl message) {
		// Only RECALL_RECEIVED or RECALL_SUCCESS flags are dispatched; any other flag, or null, is
		// dropped without notice.
		if (message != null && (message.getRecallFlag() == RecallFlag.RECALL_RECEIVED.getValue() || message.getRecallFlag() == RecallFlag.RECALL_SUCCESS.getValue())) {
			msgRecalledSubject.onNext(message);

			Message nMessage = this.handler.obtainMessage(EVENT_MESSAGE_RECALLED);
			nMessage.obj = message;
			this.handler.sendMessage(nMessage);
		}
	}

	public void onMessageReceived(ISDPMessage message) {
		if (message != null) {
			// The cast needs an SDPMessageImpl. The handler message is always posted, but
			// handleMessage repeats the isNeedShowInConversation check, so both channels see the
			// same messages.
			if (((SDPMessageImpl) message).isNeedShowInConversation()) {
				msgReceivedSubject.onNext(message);
			}
			Message nMessage = this.handler.obtainMessage(EVENT_MESSAGE_RECEIVED);
			nMessage.obj = message;
			this.handler.sendMessage(nMessage);

		}
	}

	public void onMessageSend(SDPMessageImpl message, IConversation conversation) {
		if (message != null && conversation != null) {
			// conversation must be a ConversationImpl; its onMessageSend runs on the caller's
			// thread before observers are queued.
			ConversationImpl conversationImpl = (ConversationImpl) conversation;
			conversationImpl.onMessageSend(message);
			Message nMsg = this.handler.obtainMessage(EVENT_MESSAGE_SEND);
			nMsg.obj = message;
			this.handler.sendMessage(nMsg);
		}
	}

	/**
	 * The snapshot is taken when an event is handled, so an observer removed now gets no queued
	 * event handled after this call.
	 */
	public void removeIMObserver(IIMObserver iimObserver) {
		if (iimObserver != null) {
			observers.remove(iimObserver);
		}
	}

	private class DispatchHandler extends Handler {
		DispatchHandler(Looper looper) {
			super(looper);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Events handled while no observer is registered are discarded, not kept for later
			// observers.
			if (observers == null || observers.isEmpty()) {
				return;
			}
			int event = msg.what;
			// Snapshot so that changes to observers during callbacks don't affect this loop.
			ArrayList<IIMObserver> temp = new ArrayList<IIMObserver>();
			temp.addAll(observers);
			switch (event) {
			case EVENT_MESSAGE_RECEIVED:
				SDPMessageImpl msgrecv = (SDPMessageImpl) msg.obj;
				// Same filter as the subject in onMessageReceived.
				if (msgrecv.isNeedShowInConversation()) {
					for (IIMObserver observer : temp) {
						observer.onMessageReceived(msgrecv);
					}
				}
				break;
			case EVENT_MESSAGE_SEND:
				SDPMessageImpl msgsend = (SDPMessageImpl) msg.obj;
				if (msgsend.isNeedShowInConversation()) {
					for (IIMObserver observer : temp) {
						observer.onMessageSend(msgsend);
					}
				}
				break;
			case EVENT_MESSAGE_DELETED:
				// Array built in onMessageDeleted: message at 0, id at 1.
				Object[] params = (Object[]) msg.obj;
				for (IIMObserver observer : temp) {
					observer.onMessageDeleted((SDPMessageImpl) params[0], (String) params[1]);
				}
				break;
			case EVENT_MESSAGE_RECALLED:
				SDPMessageImpl recallMessage = (SDPMessageImpl) msg.obj;
				for (IIMObserver observer : temp) {
					observer.onMessageRecalled(recallMessage);
				}
				break;
			case EVENT_ON_IM_CONNECTION_STATUS_CHANGED:
				IMConnectionStatus statuType = (IMConnectionStatus) msg.obj;
				for (IIMObserver observer : temp) {
					observer.onIMConnectionStatusChanged(statuType);
				}
				break;
			case EVENT_FORCE_OFF_LINE:
				for (IIMObserver observer : temp) {
					observer.onForceOffLine();
				}
				break;

			default:
			}
		}
	}
}
