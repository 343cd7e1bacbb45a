/*
 * Keeps one conversation's visible message list in step with the IM SDK and the chat view, and
 * turns picker, collection, net-disk, handwriting and video results into outgoing messages. An
 * IConversationObserver registered in afterInitConversation routes SDK callbacks into
 * doReceiveMessage, doSendMessage, doStatusChanged and doDeleteMessage. Each of these edits the
 * shared mSdpMessages list and then tells the view's adapter which rows changed. History is loaded
 * one page at a time, off the main thread, through getMessagesObservable. Each result is prepended
 * in afterGetMessage, which also sends any forwarded content found in the fragment arguments on
 * the first load. The view must be attached through onViewAttached before any other call, because
 * nearly every method reads mView without a null check.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.util.CharSequenceToString;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.im.parser.CollectionMessageParser;
import com.nd.module_im.im.parser.JsonMessageParser;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.MultiForwardHelper;
import com.nd.module_im.viewInterface.base.BurnModeController;
import com.nd.module_im.viewInterface.base.BurnModeHost;
import com.nd.module_im.viewInterface.base.BurnOptionImpl;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.group.error.ErrorMessageUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage_UploadToServerResponse;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

/**
 * Abstract base for chat screens; subclasses can override the hooks showForbiddenString,
 * specialProcess, onMessagesChange, afterGetMessages and isValidUploadPath, which do nothing here
 * or return a fixed value.
 */
public abstract class ChatFragmentPresenter implements IChatFragmentPresenter {

	private static final String TAG = "ChatFragmentPresenter";
	public String toChatUsername;// 正在聊天的名称
	public String mContactId;

	/**
	 * The list the adapter renders, passed to initAdapter. Every change to it is followed by an
	 * adapter notify call. Adapter positions are the list index plus one throughout this class,
	 * because one row comes before the first message.
	 */
	public final List<ISDPMessage> mSdpMessages = new ArrayList<ISDPMessage>();// 消息
	public Subscription mMoreMessageSubscribe;// 获取更多消息的订阅，用于记录订阅对象，以保证可unsubscribe

	/**
	 * Stays null until it is assigned before afterInitConversation, so many entry points return
	 * early or report a chat error when it is missing.
	 */
	public @Nullable
	IConversation mConversation;

	protected int mUnreadMessageAmount;// 未读消息数

	/**
	 * Assigned only in onViewAttached, which rejects null through ParamUtils.checkNotNull.
	 */
	IView mView;

	/**
	 * Operations pushed here are collected in 300 ms batches by initSubscriber and handed to
	 * doReceiveMessage on the main thread. The subject is replaced whenever its subscription has
	 * ended.
	 */
	@NonNull
	ReplaySubject<MessageOperation> mPostDelayRefreshSubject;
	private Subscription mPostDelaySubscribe;

	/**
	 * Operations pushed here are handled one at a time on the main thread by the second subscriber
	 * in initSubscriber, with no batching.
	 */
	@NonNull
	ReplaySubject<MessageOperation> mRealTimePublishSubject;

	private Subscription mRealTimeSubscribe;

	/**
	 * Created in afterInitConversation; getEmotionType dereferences it, so that method needs
	 * initialization to have succeeded first.
	 */
	protected BurnModeController mBurnModeManager;
	protected Subscription mGetNameSub;
	/**
	 * The messages chosen in multi-select mode, set from outside through setMultiCheckList. Null
	 * means no selection is active.
	 */
	private List<ISDPMessage> mMultiCheckList;
	private Subscription mMultiForwardGetNameSubscription;
	private Subscription mForwardMsgChooseSubscription;
	/**
	 * Keys of the form "bucket-value" for time buckets that already got a divider label. They
	 * persist across setTimeDivider calls.
	 */
	private ArrayList<String> mTimeDividers = new ArrayList<String>();
	// 消息监听器
	private IConversationObserver observer = new IConversationObserver() {
		// Messages arriving while the view is gone or hidden are dropped here, not queued; a
		// visible batch goes straight to doReceiveMessage as one list of operations.
		@Override
		public void OnAdditionalMessagesReceived(List<ISDPMessage> recvMessage) {
			if (mView == null || mView.getHostActivity() == null
					|| mView.getRootView() == null) {
				return;
			}
			// 如果当前界面不可见，不执行更新
			boolean isVisibleToUser = mView
					.getVisibility(mView.IsPause());
			// getVisibility receives the paused flag, so a paused fragment counts as not visible
			// and skips the update.
			if (!isVisibleToUser) {
				return;
			}

			doReceiveMessage(IChatFragmentPresenter.MessageOperation.builder(recvMessage).buildArray());// 开始刷新
		}

		@Override
		public void OnMessageReceivedEx(ISDPMessage recvMessage) {

			if (specialProcess(recvMessage)) {// 是否需要特殊处理，比如发布号类型的消息，需要插入到当前对话
				return;
			}

			// This runs after specialProcess, so an override can consume a message even when no
			// view is attached.
			if (mView == null || mView.getHostActivity() == null
					|| mView.getRootView() == null) {
				return;
			}

			// 如果当前界面不可见，不执行更新
			boolean isVisibleToUser = mView
					.getVisibility(mView.IsPause());
			if (!isVisibleToUser) {
				return;
			}
			doReceiveMessage(
					IChatFragmentPresenter.MessageOperation.builder(
							recvMessage)
							.buildArray());
		}

		@Override
		public void OnMessageUpdate(ISDPMessage sdpMessage) {
			if (null == mView || null == mView.getAdapter()) {
				return;
			}
			// indexOf relies on the message's equals, so an updated instance can match the copy
			// already in the list.
			int position = mSdpMessages.indexOf(sdpMessage);
			int lastIdx = mSdpMessages.size() - 1;
			// Fallback when no match is found: if the newest message is unread and is text or
			// multi-content, the update is taken to replace it. With ten messages, index 9 is
			// used.
			if ((position < 0)
					&& (lastIdx >= 0)
					&& !mSdpMessages.get(lastIdx).isRead()
					&& (MessageUtils.isTextMassage(mSdpMessages.get(lastIdx))
							|| MessageUtils.isMultiMessage(mSdpMessages.get(lastIdx)))) {
				// 说明此判断无效，进行容错操作，替补。
				position = lastIdx;
			}
			// The list entry is replaced with the new instance, and the message is removed from
			// any active multi-select.
			if (position > -1) {
				mSdpMessages.set(position, sdpMessage);

				notifyCheckList(sdpMessage);

				// A recalled message loses its time value and closes its long-press dialog. If it
				// was the newest of at least two messages, the "recall" extra goes into the input
				// box.
				if (MessageUtils.isRecalled(sdpMessage)) {
					mView.getAdapter().clearLongClickDialog(sdpMessage);
					MessageUtils.removeTimeValueByMessage(mSdpMessages,
							sdpMessage);
					mView.getAdapter().notifyDataSetChanged();
					if (position == lastIdx && lastIdx > 0) {
						final String extra = sdpMessage.getExtraValue("recall");
						mView.setEditValue(extra);
					}
				} else {
					mView.getAdapter().notifyDataSetChanged();
				}
			}
		}

		@Override
		public void OnMessageStatusChanged(@NonNull ISDPMessage sdpMessage) {
			// Status-only changes keep the message's place in the list and carry over its time
			// label.
			doStatusChanged(sdpMessage);

		}

		public void OnMessageSendSucceeded(@NonNull ISDPMessage sdpMessage) {
			// Both the success callback and onMessageSend go through doSendMessage, which either
			// updates the existing row or inserts a new one.
			doSendMessage(sdpMessage);

		}

		public void OnMessageSendFailed(@NonNull ISDPMessage sdpMessage,
				long nCode) {

		}

		@Override
		public void onMessageSend(@NonNull ISDPMessage sdpMessage) {

			doSendMessage(sdpMessage);
		}

		// The SDK reports deletions through IIMObserver, not per conversation; kept for callers
		// that forward a deletion here.
		public void OnMessageDeleted(ISDPMessage sdpMessage) {
			// Returns when nothing is loaded or the message is null; a null message here would
			// otherwise mean "clear everything" to doDeleteMessage.
			if (mConversation == null || sdpMessage == null) {
				return;
			}
			// 如果当前界面是可见的，那么需要执行更新
			boolean isVisibleToUser = mView
					.getVisibility(mView.IsPause());
			if (!isVisibleToUser) {
				return;
			}
			doDeleteMessage(sdpMessage);
		}
	};

	public ChatFragmentPresenter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * multiForward.second.first is a warning code and multiForward.second.second a count used in
	 * the title. The title is built from the sender name before any dialog is shown.
	 */
	final void displayConfirmDlg(
			Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> multiForward,
			final ArrayList<ForwardMessage> forwards, CharSequence fromName) {
		final String postContextStr = MultiForwardHelper.buildForwardTitle(
				mView.getHostActivity(), fromName.toString(),
				multiForward.second.second, mConversation);

		// A non-zero warning code asks the user to confirm first. Cancel dismisses the dialog,
		// drops the context-menu message and clears the selection. OK proceeds to
		// multiForwardMessageChoose; with a zero code that step runs at once.
		if (multiForward.second.first != 0) {
			new MaterialDialog.Builder(mView.getHostActivity())
					.title(R.string.im_chat_prompt)
					.content(
							MultiForwardHelper
									.getForwardTipResId(multiForward.second.first))
					.negativeText(R.string.im_chat_cancel)
					.negativeColorRes(R.color.gray)
					.positiveText(R.string.im_chat_ok)
					.positiveColorRes(R.color.im_chat_light_green)
					.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog,
								@NonNull DialogAction which) {
							dialog.dismiss();
							mView.getAdapter().removeContextMenuMessage();
							setMultiCheckList(null);
						}
					})
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog,
								@NonNull DialogAction which) {
							dialog.dismiss();
							multiForwardMessageChoose(forwards, postContextStr);
						}
					}).build().show();
		} else {
			multiForwardMessageChoose(forwards, postContextStr);
		}

	}

	/**
	 * 转发页进行消息转发处理
	 */
	private void disposeRepost() {
		// 重发消息
		Bundle bundle = mView.getFragmentArguments();
		// Each key is removed once it is read, so a later call on the same arguments bundle does
		// not send the content again.
		if (bundle != null) {
			String strJson = null;
			String repostContentType = null;
			if (bundle.containsKey("repost_data")) {
				strJson = bundle.getString("repost_data");
				bundle.remove("repost_data");
			}

			if (bundle.containsKey("repost_content_type")) {
				repostContentType = bundle
						.getString("repost_content_type");
				bundle.remove("repost_content_type");
			}
			// A serialized message under "multi_msg" takes priority; in that case the single-item
			// and batch keys below are not read.
			if (bundle.containsKey("multi_msg")) {
				ISDPMessage sdpMessage = (ISDPMessage) bundle
						.getSerializable("multi_msg");
				bundle.remove("multi_msg");
				bundle.remove("repost_type");
				sendMessage(sdpMessage);
			} else {
				if (!TextUtils.isEmpty(strJson)
						&& !TextUtils.isEmpty(repostContentType)) {
					// When "repost_type" is absent the content is treated as a forward of a
					// serialized message.
					int repostType = bundle.getInt("repost_type", ChatFragment.REPOST_TYPE_FORWARD);
					bundle.remove("repost_type");

					// REPOST_TYPE_FORWARD and REPOST_TYPE_SEND_OBJECT both parse a serialized
					// message; only a forward reports a parse failure and ends the chat.
					// REPOST_TYPE_SEND builds a new audio, image or file message from a local path.
					switch (repostType) {
					case ChatFragment.REPOST_TYPE_FORWARD:
						// 单条转发消息
						final ISDPMessage sdpMessage = MessageFactory
								.parseFromString(strJson);
						// A forward that fails to parse shows the raw string in a toast and ends
						// the chat through the host activity, which must implement
						// ChatUIInterface.
						if (sdpMessage == null) {
							ToastUtils.display(mView.getHostActivity(),
									"forward message error:"
											+ strJson);
							((ChatFragment.ChatUIInterface) mView
									.getHostActivity()).onChatError();
						} else {
							sendMessage(sdpMessage);
						}
						break;
					case ChatFragment.REPOST_TYPE_SEND:
						// 拼成本地路径发消息
						doSendMessageFromOtherModule(repostContentType, strJson);
						break;
					case ChatFragment.REPOST_TYPE_SEND_OBJECT:
						// 直接发消息id
						final ISDPMessage cdMessage = MessageFactory
								.parseFromString(strJson);
						if (cdMessage != null) {
							sendMessage(cdMessage);
						}
						break;
					default:
						break;
					}
				}

				// 多条转发消息
				if (bundle.containsKey("repost_datas")) {
					// Every string in "repost_datas" is parsed and sent in order. Any exception
					// stops the batch, and the key is still removed afterwards.
					try {
						ArrayList<String> datas = bundle
								.getStringArrayList("repost_datas");
						if (datas == null || datas.isEmpty()) {
							return;
						}

						for (String data : datas) {
							final ISDPMessage matchMessage = MessageFactory
									.parseFromString(data);
							sendMessage(matchMessage);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					bundle.remove("repost_datas");
				}

			}

		}
	}

	/**
	 * Builds an audio, picture or file message from a local path according to the content type. An
	 * unknown type or an empty argument sends nothing, and an IMException from the factory is only
	 * printed.
	 */
	private void doSendMessageFromOtherModule(final String repostContentType,
			final String repostRawData) {
		try {
			if (TextUtils.isEmpty(repostContentType)
					|| TextUtils.isEmpty(repostRawData)) {
				return;
			}

			ISDPMessage message = null;
			if (repostContentType.equals(ChatFragment.REPOST_CONTENT_TYPE_AUDIO)) {
				message = MessageFactory.createAudioMessage(repostRawData)
						.create();
			} else if (repostContentType
					.equals(ChatFragment.REPOST_CONTENT_TYPE_IMAGE)) {
				message = MessageFactory.createPictureMessage(repostRawData)
						.create();
			} else if (repostContentType
					.equals(ChatFragment.REPOST_CONTENT_TYPE_FILE)) {
				message = MessageFactory.createFileMessage(repostRawData)
						.create();
			} else {
				return;
			}

			sendMessage(message);

		} catch (IMException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 消息状态变化时，替换列表中的对应消息并刷新界面
	 */
	final void doStatusChanged(ISDPMessage sdpMessage) {
		// The incoming instance replaces the stored one. The old "time" extra is copied onto it
		// first so the row keeps its time label.
		int position = mSdpMessages.indexOf(sdpMessage);
		if (position >= 0) {
			if (MessageUtils.hasExtraValue(mSdpMessages.get(
					position),"time")) {
				sdpMessage.addExtValue("time", mSdpMessages.get(position).getExtraValue("time"),
						false);
			}
			mSdpMessages.set(position, sdpMessage);
			mView.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * The "load more" scroll listener is removed before the query starts, so scrolling cannot
	 * start a second load. afterGetMessage puts it back only when a full page came back.
	 */
	private void getMoreMessage(@NonNull final IConversation conversation,
			ISDPMessage sdpMessage) {
		mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
		mMoreMessageSubscribe = getMessagesObservable(conversation,sdpMessage)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<List<ISDPMessage>>() {
					@Override
					public void call(List<ISDPMessage> messageList) {
						if (null == mSdpMessages || null == mView) {
							return;
						}
						// The query runs on an io thread and the result is applied on the main
						// thread. The subscription is kept in mMoreMessageSubscribe so callers can
						// tell whether a load is still running and onDestroy can cancel it.
						afterGetMessage(conversation,messageList);
						
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (mView == null || mView.getAdapter() == null) {
							return;
						}
						// On failure the progress row is removed (its argument says whether
						// messages remain) and a toast reports that older messages could not be
						// loaded.
						mView.getAdapter().removeMoreProgressBar(
								!mSdpMessages.isEmpty());
						ToastUtils.display(mView.getHostActivity(), R.string.im_chat_get_more_chat_messages_failed);
					}
				}, new Action0() {
					@Override
					public void call() {
						if (mView != null) {
							mView.refreshStateViewVisibility();
						}
					}
				});
	}

	/**
	 * 记录消息
	 * 
	 * @param appMessage
	 *            需要记录的消息
	 * @return 如果消息在列表中已存在则返回false，否则true
	 */
	private boolean addMessage(ISDPMessage appMessage) {
		// Rejects duplicates by equals and returns false, so callers can skip an insert
		// notification.
		if (mSdpMessages.contains(appMessage)) {
			return false;
		}
		final int size = mSdpMessages.size();
		if (size != 0) {
			ISDPMessage lastMessage;
			// Walks back from the newest message to the nearest one that has a "time" extra and
			// uses that message's time as the baseline for the new one. If no message has the
			// extra, the new message is added without adjustment.
			for (int i = size - 1; i > -1; i--) {
				lastMessage = mSdpMessages.get(i);
				if (MessageUtils.hasExtraValue(lastMessage,"time")) {
					long lastTime = lastMessage.getTime();
					// Times above 10,000,000,000 are shifted right by 32 bits before use, while
					// smaller times are used as they are. For example, 5 << 32 = 21,474,836,480
					// becomes 5.
					if (lastTime > 10000000000l) {
						lastTime >>= 32;
					}
					MessageUtils.adjustMessageTime(appMessage, lastTime);
					break;
				}
			}
		} else {
			// The first message in an empty list is adjusted against a baseline of 0.
			MessageUtils.adjustMessageTime(appMessage, 0L);
		}
		mSdpMessages.add(appMessage);
		return true;
	}

	/**
	 * Removes the first message whose replace id equals replaceId and returns its former index, or
	 * -1 when none matches. Only one message is removed per call.
	 */
	private int replaceMessage(String replaceId) {
		int size = mSdpMessages.size();
		for (int i = 0; i < size; i++) {
			ISDPMessage message = mSdpMessages.get(i);
			if (replaceId.equals(message.getReplaceId())) {
				mSdpMessages.remove(message);
				mView.getAdapter().notifyItemRemoved(
						i + 1);
				return i;
			}
		}
		return -1;
	}

	/**
	 * 初始化消息刷新的订阅
	 */
	final void initSubscriber() {
		// The batching subject and its subscriber are recreated only when there is none or the old
		// one ended, so repeated calls do not stack subscribers.
		if (mPostDelaySubscribe == null || mPostDelaySubscribe.isUnsubscribed()) {
			mPostDelayRefreshSubject = ReplaySubject.create();
			// Collects operations for 300 ms at a time; the filter drops empty windows, so
			// doReceiveMessage only sees non-empty batches.
			mPostDelaySubscribe = mPostDelayRefreshSubject.buffer(300,
					TimeUnit.MILLISECONDS).filter(
					new Func1<List<MessageOperation>, Boolean>() {
						@Override
						public Boolean call(
								List<MessageOperation> messageOperations) {
							return !messageOperations.isEmpty();
						}
					}).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<List<MessageOperation>>() {
						@Override
						public void call(List<MessageOperation> operations) {
							doReceiveMessage(operations);
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							ToastUtils
									.display(
											mView.getHostActivity(),
											ErrorMessageUtils.getErrorMessage(throwable,
															"OnAdditionalMessagesReceived"));
							if (Logger.DEBUG) {
								throwable.printStackTrace();
							}
						}
					});
		}

		// Same rule as above for the unbatched subject: a live subscription is reused.
		if (mRealTimeSubscribe == null || mRealTimeSubscribe.isUnsubscribed()) {
			mRealTimePublishSubject = ReplaySubject.create();
			mRealTimeSubscribe = mRealTimePublishSubject
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<MessageOperation>() {
						@Override
						public void call(
								MessageOperation operations) {
							final int INVALID_VALUE = -1;
							// The switch sets needNotify and isShake; the shared refresh after it
							// acts on them.
							ISDPMessage message = operations.message;
							boolean needNotify = true;
							boolean isShake = false;
							switch (operations.operationType) {
							case MessageOperation.TYPE_SEND:
								// The same send handling as doSendMessage. A successful send swaps
								// in the server instance; other statuses copy only the status onto
								// the stored instance, so its local extras stay.
								if (MessageStatus.SEND_FORBIDDEN.equals(message
										.getStatus())
										&& !mView.IsPause()) {
									showForbiddenString();
								}
								int position = mSdpMessages.indexOf(message);
								if (position > -1) {
									if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
										mSdpMessages.set(position, message);
									} else {
										mSdpMessages.get(position).setStatus(
												message.getStatus());
									}
									mView.getAdapter()
											.notifyItemChanged(
													position + 1);
								} else {
									// 如果是当前界面那么发出去的消息仍然进行刷新
									if (TextUtils.equals(
											message.getConversationId(),
											mContactId)) {
										// A sent message not yet shown is added only when it
										// belongs to this conversation. A duplicate rejected by
										// addMessage turns off the shared refresh.
										if (addMessage(message)) {
											mView.getAdapter().notifyItemInserted(
													mSdpMessages.size());
										} else {
											needNotify = false;
										}
									}
								}
								break;
							case MessageOperation.TYPE_RECEIVE:
								// An upload response only shows a toast, using a fixed failure
								// text for error code -1 and the server's description otherwise.
								// It is never added to the list, but the shared refresh below
								// still runs.
								if (message instanceof IControlMessage_UploadToServerResponse) {
									IControlMessage_UploadToServerResponse response = (IControlMessage_UploadToServerResponse) message;
									String str;
									if (response.getErrorCode() == INVALID_VALUE) {
										str = mView.getHostActivity().getString(
												R.string.im_chat_toast_sync_failure);
									} else {
										str = response.getErrorDesc();
									}
									Toast.makeText(mView.getHostActivity(),
											str, Toast.LENGTH_SHORT).show();
									break;
								}
								// A message that carries a replace id first removes the older
								// message it supersedes, then is appended.
								String replaceId = message
										.getReplaceId();
								if (!TextUtils.isEmpty(replaceId)) {
									replaceMessage(replaceId);
								}
								addMessage(message);
								if (!isShake
										&& MessageUtils
												.isShakeMessage(message)) {
									isShake = true;
								}
								// The new-message counter counts unread messages, and once it is
								// non-zero it also counts read ones.
								if (!message.isRead()
										|| mView
												.get_tv_new_message()
												.getCount() != 0) {
									mView.get_tv_new_message().incrementCount();
								}
								break;
							case MessageOperation.TYPE_DELETE:
								// A delete operation clears the whole list, removes the progress
								// row and stops audio playback. count cannot be negative after
								// clear(), so the refresh runs.
								int posBefore = mSdpMessages.size();
								mSdpMessages.clear();
								int count = posBefore - mSdpMessages.size();
								needNotify = count >= 0;
								mView.getAdapter().removeMoreProgressBar(true);
								AudioPlayManager.stopPlayback();
								break;
							default:
								break;
							}
							// The pop-up check uses the newest index after this operation's
							// changes are applied.
							boolean shouldShowPop = mView
									.checkShowPopMessage(mSdpMessages.size() - 1);
							if (needNotify) {
								mView.getAdapter().notifyDataSetChanged();
								mView.getMultiAudioPlayerHelper().buildPlayList();
								onMessagesChange(mConversation, mSdpMessages);
								if (isShake) {
									final Animation animShake = AnimationUtils
											.loadAnimation(
													mView.getHostActivity(),
													R.anim.im_chat_shake);
									mView.getRootView()
											.startAnimation(animShake);
								}
								// When the pop-up applies, the counter view gets its click handler
								// and updates its visibility. Otherwise the counter is hidden and
								// the list jumps to the last row.
								if (shouldShowPop) {
									mView.get_tv_new_message().setOnClickListener(
											mView.getOnTextClick());
									mView.get_tv_new_message().updateVisibility();
								} else {
									mView.get_tv_new_message().setVisibility(
											View.GONE);
									mView.getLayoutManager().scrollToPosition(
											mSdpMessages.size());
								}
								assert mConversation != null;
								/**
								 * 当界面处于不可见状态时，不做已读消息设置
								 */
								if (!mView.IsPause()) {
									// Messages are marked read only while the fragment is not
									// paused.
									mConversation.setAllMessagesRead();
								}
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
						}
					});
		}

	}

	/**
	 * 重新把更新之后的sdpMessage进行排序
	 */
	private void resortSdpMsgsAndNotify() {
		// Snapshots element references, sorts with the messages' natural order, and compares by
		// identity. A full refresh happens only if some element moved, so an unchanged order costs
		// no redraw.
		ISDPMessage sdpMessages[] = new ISDPMessage[mSdpMessages.size()];
		for (int i = 0; i < mSdpMessages.size(); i++) {
			sdpMessages[i] = mSdpMessages.get(i);
		}
		// 排序
		Collections.sort(mSdpMessages);
		for (int i = 0; i < mSdpMessages.size(); i++) {
			if (mSdpMessages.get(i) != sdpMessages[i]) {
				mView.getAdapter().notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Looks for the path in the external video media store with a LIKE match on the data column.
	 * Returns the first match's _ID, or 0 when there is no match or no cursor, and always closes
	 * the cursor.
	 */
	final long isVideo(ContentResolver resolver, String path) {
		String[] columns = { MediaStore.Video.Media._ID };
		Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				columns, "_data LIKE ?", new String[] { path },null);
		try {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				return cursor.getLong(cursor
						.getColumnIndex(columns[0]));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * 多条转发的时候先做消息选择，转发的消息最多20条
	 * 
	 * @param forwards
	 *            需要转发的消息
	 * @param postContextStr
	 *            转发记录的标题
	 */
	final void multiForwardMessageChoose(ArrayList<ForwardMessage> forwards,
			final String postContextStr) {
		// Finds the first and last forward entries that carry a message. Entries without one are
		// skipped at both ends.
		ISDPMessage fromMessage = null, toMessage = null;
		for (int i = 0; i < forwards.size(); i++) {
			ForwardMessage fw = forwards.get(i);
			if (fw.getMessage() != null) {
				fromMessage = fw.getMessage();
				break;
			}
		}
		for (int i = forwards.size() - 1; i >= 0; i--) {
			ForwardMessage fw = forwards.get(i);
			if (fw.getMessage() != null) {
				toMessage = fw.getMessage();
				break;
			}
		}
		// When both ends are the same single message, it is forwarded through the contact picker
		// as a plain message, unless MultiForwardHelper marks it unforwardable.
		if (fromMessage == toMessage && fromMessage != null) {
			if (MultiForwardHelper.isUnforwardable(fromMessage)) {
				Toast.makeText(mView.getHostActivity(),
						R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT)
						.show();
			} else {
				// -1 and the request code are passed to the contact picker, and the result comes
				// back to the fragment under REQUEST_CODE_MESSAGE_FORWARD.
				SelectContactManager.startSelectContactActivityByForward(
						mView.getHostActivity(),
						fromMessage, -1,
						ChatFragment.REQUEST_CODE_MESSAGE_FORWARD);
			}
		} else {
			// 生成转发预览摘要
			mForwardMsgChooseSubscription = MultiForwardHelper
					.buildPreviewSummary(mView.getHostActivity(),
							20,
							forwards).first()
					.map(new CharSequenceToString())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe(new Action1<String>() {
						@Override
						public void call(String summary) {
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							Logger.w(TAG, "build preview summary failed " + throwable.getMessage());
						}
					});
		}
	}

	/**
	 * 控制多选界面中的按钮
	 * 
	 * @param msg
	 *            消息体
	 */
	final void notifyCheckList(ISDPMessage msg) {
		// Acts only on a non-empty selection. An updated message leaves the selection, and the
		// action button is disabled once nothing is left.
		if (mMultiCheckList != null && !mMultiCheckList.isEmpty()) {
			if (mMultiCheckList.contains(msg)) {
				mMultiCheckList.remove(msg);
			}
			// 选中列表为空时禁用按钮
			if (mMultiCheckList.isEmpty()) {
				mView.setBtnUnEnable();
			}
		}
	}

	/**
	 * Walks the list in order and threads a running baseline through adjustMessageTime, starting
	 * from 0. Stream and system messages neither get a value nor move the baseline.
	 */
	public void setTimeValue(List<ISDPMessage> list) {
		long lastTime = 0;
		for (ISDPMessage message : list) {
			if (MessageUtils.isStreamOrSystem(message)) {
				continue;
			}
			// adjustMessageTime returns the baseline for the next message, so each message is
			// compared with the last one that took part.
			lastTime = MessageUtils.adjustMessageTime(message, lastTime);
		}
	}

	/**
	 * Must run before the message is removed, since it finds the neighbour through indexOf. It
	 * acts only when the deleted message carried a divider.
	 */
	private void updateTimeDividerOnDelete(ISDPMessage deleteMessage) {
		// 检查是否有时间分割值
		if (!MessageUtils.hasExtraValue(deleteMessage, "timeDivider")) {
			return;
		}
		// 获取删除消息的索引
		int index = mSdpMessages.indexOf(deleteMessage);

		// An index below 1 means the message is first in the list or not in it, so there is no
		// earlier message to take over the label.
		if (index < 1) {
			return;
		}

		ISDPMessage previousMessage = mSdpMessages.get(index - 1);
		if (previousMessage == null
				|| MessageUtils.hasExtraValue(previousMessage,
						"timeDivider")) {
			return;
		}
		// 获取上一条消息时间分割值
		int[] timeDivider = TimeUtils.getTimeDivider(
				(previousMessage.getTime() >> 32) * 1000,
				System.currentTimeMillis());
		// getTimeDivider gets milliseconds (seconds in the upper 32 bits × 1000) and the current
		// time. It returns null when no label applies, or a pair of string-resource index and
		// format argument.
		if (timeDivider == null) {
			return;
		}

		// 设置时间分割值
		previousMessage.addExtValue("timeDivider", mView.getHostActivity()
				.getString(ChatFragment.TIME_DIVIDER_STRING_RES[timeDivider[0]],
						timeDivider[1]), false);
	}

	/**
	 * 当删除消息时，设置其被删除消息后一条消息的time值
	 */
	private void updateTimeExtraValueOnDelete(ISDPMessage deleteMessage) {
		// Also runs before removal. It hands the deleted message's time label on to the message
		// after it.
		if (deleteMessage == null || mSdpMessages.isEmpty()) {
			return;
		}

		if (!MessageUtils.hasExtraValue(deleteMessage, "time")) {
			return;
		}
		// 获取删除消息的索引
		int index = mSdpMessages.indexOf(deleteMessage);

		// The newest message has no successor to relabel.
		if (index == mSdpMessages.size() - 1) {
			return;
		}

		// 设置被删除消息的后一条消息的time值
		ISDPMessage nextMessage = mSdpMessages.get(index + 1);
		// 如果已重设time,不再重复设值
		if (!MessageUtils.hasExtraValue(nextMessage, "time")) {
			// The successor is adjusted against a baseline of 0 only if it has no time value yet,
			// so a value it already has is kept.
			MessageUtils.adjustMessageTime(nextMessage, (long) 0);
		}
	}

	/**
	 * Called with each history page, oldest first.
	 */
	@Override
	public void afterGetMessage(IConversation conversation,
			List<ISDPMessage> messageList) {
		final boolean shouldLift = messageList != null
				&& !messageList.isEmpty();
		// An empty list marks the first load, which triggers forwarded-content sending, the
		// initial lift, the scroll restore and the finish callbacks.
		final boolean isFirstGet = mSdpMessages.isEmpty();
		if (isFirstGet) {
			disposeRepost();
		}
		if(shouldLift){
			if(isFirstGet){
				mView.liftWhenIn(messageList);
			}
			// Iterates from the end and inserts at index 0, so the page stays in chronological
			// order in front of the existing messages. Messages already shown are skipped.
			for (int i = messageList.size() - 1; i >= 0; i--) {
				ISDPMessage message = messageList.get(i);
				if (!mSdpMessages.contains(message)) {
					mSdpMessages.add(0, message);
				}
			}
			mView.getMultiAudioPlayerHelper().buildPlayList();
			mView.getAdapter().notifyDataSetChanged();
			onMessagesChange(conversation, mSdpMessages);
			// A full page (at least CHAT_PAGE items) suggests older history exists, so the scroll
			// listener is re-added. A shorter page removes the listener and the progress row. For
			// example, with CHAT_PAGE at 20, a page of 12 ends paging.
			if (messageList.size() >= IMGlobalVariable.CHAT_PAGE) {
				mView.getRvMessages().addOnScrollListener(mView.getOnGetMoreScrollListener());
			} else {
				mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
				mView.getAdapter().removeMoreProgressBar(
						!mSdpMessages.isEmpty());
			}
			// Keeps the previously visible message in place after the prepend. The returned row is
			// applied through setLast only on the first load, posted so it runs after layout.
			final int order = scrollToCurrentPosition(messageList);
			if(isFirstGet){
				mView.getRvMessages().post(new Runnable() {
					@Override
					public void run() {
						mView.setLast(order);
					}
				});
			}
		} else {
			mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
			mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
		}
		// afterGetMessages runs at once, while liftFinish is posted to the RecyclerView so it runs
		// after the first layout pass.
		if (isFirstGet) {
			afterGetMessages();
			mView.getRvMessages().post(new Runnable() {
				@Override
				public void run() {
					mView.liftFinish();
				}
			});
		}
	}

	/**
	 * Hook with an empty body, called once after the first page has been applied.
	 */
	@Override
	public void afterGetMessages(){

	}

	/**
	 * Must run after mConversation is set. A null conversation shows a toast and ends the chat
	 * through the host activity.
	 */
	@Override
	public void afterInitConversation() {
		if (mConversation == null) {
			ToastUtils.display(mView.getHostActivity(),
					R.string.im_chat_conversation_init_id_fail);
			((ChatFragment.ChatUIInterface) mView
					.getHostActivity()).onChatError();
		} else {
			//初始化阅后即焚
			mBurnModeManager = new BurnOptionImpl(
					mContactId,
					(BurnModeHost) mView.getHostActivity());

			// The burn-mode controller is built first, using the host activity as its
			// BurnModeHost, and then the bottom menus are fetched for this conversation.
			List<IBottomFunction> menus = getBottomMenusFactory().getMenus(
					mConversation);
			// The observer is registered before the adapter exists and before history loads, so
			// live events may come in while the first page is still loading.
			mConversation.addConversationObserver(observer);
			mView.initMultiAudioPlayerHelper(mSdpMessages);
			mView.initAdapter(mSdpMessages, mConversation);

			/** 如果开启了阅后即焚，则一开始便进入阅后即焚模式 */
			if (mBurnModeManager.isBurnEnabled()){
				mView.getBottomView().enterBurnMode();
			}

			/** 初始化底部按钮 */
			mView.getBottomView().bindConversation(mConversation, menus, mBurnModeManager);

			mUnreadMessageAmount = mConversation.getUnreadMessageAmount();
			// A null anchor requests the newest page.
			getMoreMessage(mConversation, null);

		}
	}

	@Override
	public void checkConversation() {
		if (mConversation == null) {
			((ChatFragment.ChatUIInterface) mView.getHostActivity())
					.onChatError();
		}
	}

	/**
	 * Unlike the realtime delete operation, a single deletion removes only its own row; the time
	 * fixes must run before the list removal.
	 */
	@Override
	public void doDeleteMessage(ISDPMessage message) {
		if (null == message) {// 收到null则代表清空所有消息。
			mSdpMessages.clear();
			mView.getAdapter().removeMoreProgressBar(true);
			// 如果全部删除了，那么停止音频
			AudioPlayManager.stopPlayback();
			mView.getAdapter().notifyDataSetChanged();
		} else { // 单条删除
			updateTimeDividerOnDelete(message);

			updateTimeExtraValueOnDelete(message);

			int position = mSdpMessages.indexOf(message);
			if (position > -1) {
				mSdpMessages.remove(position);
				mView.getAdapter().clearLongClickDialog(message);
				mView.getAdapter().notifyItemRemoved(
						position + 1);
			}

			AudioPlayManager.stopIfPlaying(message);
		}
	}

	/**
	 * Loads the page older than the oldest message shown, or the newest page when none is shown.
	 */
	public void loadMoreMessageThenScroll() {
		if (mConversation == null) {
			return;
		}
		// Another load is still running if its subscription has not ended, so the call is ignored
		// instead of starting a second query.
		if (mMoreMessageSubscribe != null && !mMoreMessageSubscribe.isUnsubscribed()) {
			return;
		}
		getMoreMessage(mConversation, mSdpMessages.isEmpty() ? null : mSdpMessages.get(0));
	}

	@Override
	public void doOnGetMoreScrollStateChanged(int newState) {
		// Loads older messages when the user comes to rest with row 0 (the row before the first
		// message) in view, messages exist and the last load has finished.
		if (mView.getLayoutManager().findFirstVisibleItemPosition() == 0
				&& newState == RecyclerView.SCROLL_STATE_IDLE
				&& mConversation != null
				&& !mSdpMessages.isEmpty()
				&& mMoreMessageSubscribe.isUnsubscribed()) {
			getMoreMessage(mConversation, mSdpMessages.get(0));
		}
	}

	/**
	 * 实际多条转发需要跳转的代码
	 */
	@Override
	public void doOnMultiForwardClicked() {
		if (mConversation == null) {
			return;
		}
		// Returns null when the selection cannot be forwarded at all. Otherwise first is the
		// forward list and second carries the warning code and a count.
		final Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> multiForward = MultiForwardHelper
				.buildForwardMessages(mSdpMessages, mMultiCheckList);
		if (multiForward == null) {
			Toast.makeText(mView.getHostActivity(),
					R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
			return;
		}
		final ArrayList<ForwardMessage> forwards = multiForward.first;
		if (forwards != null) {
			// 最后确定一下是否只有一条消息，如果是，则直接转发而不是发新消息
			if (forwards.size() == 1) {
				// A single selected message is forwarded directly through the contact picker
				// instead of being wrapped in a multi-forward record.
				final ISDPMessage sdpMessage = forwards.get(0).getMessage();
				if (MultiForwardHelper.isUnforwardable(sdpMessage)){
					Toast.makeText(mView.getHostActivity(),
							R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT)
							.show();
				}else{
					SelectContactManager.startSelectContactActivityByForward(
							mView.getHostActivity(), sdpMessage,
							-1,
							ChatFragment.REQUEST_CODE_MESSAGE_FORWARD);
				}
				return;
			}

			// The chat's display name is looked up on an io thread and used for the record title.
			// The confirmation dialog opens on the main thread, and the subscription is cancelled
			// in onDestroy.
			mMultiForwardGetNameSubscription = ContactCacheManager.getInstance().getDisplayName(getContactCacheType(),
					mContactId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<CharSequence>() {
				@Override
				public void call(CharSequence chatName) {
					displayConfirmDlg(multiForward, forwards, chatName);
				}

			});
		}
	}

	@Override
	public int getEmotionType() {
		// Chooses between two emotion type codes depending on whether burn mode is on.
		return mBurnModeManager.isBurnEnabled() ? 6 : 14;
	}

	/**
	 * 点击顶部菜单项
	 *
	 * @param menu
	 *            顶部菜单项
	 */
	@Override
	public void doOnTopMenuItemClicked(IChatTopMenu menu) {
		// Passes the host activity and the current conversation, which may still be null, to the
		// menu item.
		menu.onClick(mView.getHostActivity(), mConversation);

	}

	/**
	 * 此处实现的是撤销消息的特殊展示，具体逻辑参照{@link MessageRecallProcessor}
	 */
	@Override
	public void doRecallMessage(ISDPMessage message) {
		// The recall processor always runs first. The list is updated only if the message is now
		// actually marked recalled.
		MessageRecallProcessor.INSTANCE.finishRecall(mView.getHostActivity(), message);
		if (!MessageUtils.isRecalled(message)) {
			return;
		}

		AudioPlayManager.stopIfPlaying(message);

		int position = mSdpMessages.indexOf(message);
		// The stored instance can differ from the incoming one, so the recall flag is copied onto
		// it before the row is redrawn at position + 1.
		if (position > -1) {
			((IRecallMessage)mSdpMessages.get(position)).setRecallFlag(((IRecallMessage) message).getRecallFlag());
			mView.getAdapter().clearLongClickDialog(message);
			mView.getAdapter().notifyItemChanged(position + 1);
		}

		String extra = message.getExtraValue("recall");
		if (!TextUtils.isEmpty(extra)) {
			mView.setEditValue(extra);
		}
	}

	@Override
	public void doReceiveMessage(List<MessageOperation> messageOperationList) {
		// The pop-up decision and the insert start index are both taken before any message is
		// added.
		boolean shouldShowPop = mView.checkShowPopMessage(mSdpMessages.size());
		int startPos = mSdpMessages.size();
		boolean isShake = false;
		for (MessageOperation operations : messageOperationList) {
			ISDPMessage message = operations.message;
			if (message == null) {
				continue;
			}
			if (message instanceof IControlMessage_UploadToServerResponse) {
				IControlMessage_UploadToServerResponse response = (IControlMessage_UploadToServerResponse) message;
				String errorDesc;
				if (response.getErrorCode() == -1) {
					errorDesc = mView.getHostActivity()
							.getString(R.string.im_chat_toast_sync_failure);
				} else {
					errorDesc = response.getErrorDesc();
				}
				Toast.makeText(mView.getHostActivity(), errorDesc,
						Toast.LENGTH_SHORT).show();
				continue;
			}
			// Same replace-then-append rule as the realtime path; addMessage silently skips
			// duplicates.
			String replaceId = message.getReplaceId();
			if (!TextUtils.isEmpty(replaceId)) {
				replaceMessage(replaceId);
			}
			addMessage(message);
			if (!isShake && MessageUtils.isShakeMessage(message)) {
				isShake = true;
			}
			// The counter counts unread messages, and once non-zero it also counts read ones.
			if (!message.isRead()
					|| mView.get_tv_new_message().getCount() != 0) {
				mView.get_tv_new_message().incrementCount();
			}
			mView.lift(message);
		}
		int endPos = mSdpMessages.size();
		// Only growth gets a range insert. For example, 10 messages before and 13 after gives
		// notifyItemRangeInserted(11, 3).
		if (startPos < endPos) {
			mView.getAdapter().notifyItemRangeInserted(
					startPos + 1, endPos - startPos);
		}
		// Received messages may come out of order, so the list is re-sorted, with a full refresh
		// only if anything moved.
		resortSdpMsgsAndNotify();
		mView.getMultiAudioPlayerHelper().buildPlayList();
		onMessagesChange(mConversation, mSdpMessages);
		if (isShake) {
			final Animation animShake = AnimationUtils.loadAnimation(
					mView.getHostActivity(), R.anim.im_chat_shake);
			mView.getRootView().startAnimation(animShake);
		}
		if (shouldShowPop) {
			mView.get_tv_new_message().setOnClickListener(mView.getOnTextClick());
			mView.get_tv_new_message().updateVisibility();
		} else {
			mView.get_tv_new_message().setVisibility(View.GONE);
			mView.getLayoutManager().scrollToPosition(mSdpMessages.size());
		}
		assert mConversation != null;
		/**
		 * 当界面处于不可见状态时，不做已读消息设置
		 */
		if (!mView.IsPause()) {
			mConversation.setAllMessagesRead();
		}
	}

	/**
	 * Reads the "paths" string list from a picker result and sends each usable path as a picture
	 * or a file.
	 */
	@Override
	public void doSendLocalFile(Intent data) {
		if (data == null) {
			Logger.w(ChatFragment.class, "onActivityResult data is null");
			return;
		}
		if (mConversation == null) {
			Logger.w(ChatFragment.class, "onActivityResult mConversation is null");
			return;
		}
		ArrayList<String> pathList = data.getStringArrayListExtra("paths");
		if (pathList == null || pathList.size() == 0) {
			return;
		}
		ISDPMessage fileMessage;
		for (String path : pathList) {
			if (TextUtils.isEmpty(path)) {
				continue;
			}
			File file = new File(path);

			// Paths refused by the subclass hook are skipped before any file check.
			if(!isValidUploadPath(path)){
			    continue;
            }

			if (file.exists()) {
				// Decodes only the bounds. A width or height of -1 means BitmapFactory could not
				// read the file as an image, so it is sent as a file instead.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				// Each image goes through sendSelectedPictures on its own, as an original-size
				// picture.
				if (options.outWidth != -1 && options.outHeight != -1) {
					ArrayList<String> paths = new ArrayList<String>();
					paths.add(path);
					sendSelectedPictures(paths, true);
				} else {
					try {
						fileMessage = MessageFactory
								.createFileMessage(file.getAbsolutePath())
								.create();
						sendMessage(fileMessage);
					} catch (IMException e) {
						e.printStackTrace();
					}
				}
			} else
				ToastUtils.display(mView.getHostActivity(), R.string.im_chat_file_not_exist);
		}
	}

	/**
	 * 在普通的聊天界面里 所有路径都有效
     */
	@Override
	public boolean isValidUploadPath(String path) {
		// Every path is accepted in a normal chat; subclasses can narrow this.
		return true;
	}

	/**
	 * Applies a send-status change or inserts a new outgoing message.
	 */
	@Override
	public void doSendMessage(ISDPMessage message) {
		if (MessageStatus.SEND_FORBIDDEN.equals(message.getStatus())
				&& !mView.IsPause()) {
			showForbiddenString();
		}
		int position = mSdpMessages.indexOf(message);
		if (position > -1) {
			// A successful send swaps in the new instance; other statuses copy only the status
			// onto the stored instance.
			if(message.getStatus() == MessageStatus.SEND_SUCCESS) {
				mSdpMessages.set(position, message);
			} else {
				mSdpMessages.get(position).setStatus(message.getStatus());
			}
			mView.getAdapter().notifyItemChanged(
					position + 1);
		}else{
			if (addMessage(message)) {
				mView.getAdapter().notifyItemInserted(mSdpMessages.size());
			}
		}
		// Recomputes time values over the whole list, re-sorts, rebuilds the audio playlist and
		// scrolls to the last row after every send event.
		setTimeValue(mSdpMessages);
		resortSdpMsgsAndNotify();
		mView.getMultiAudioPlayerHelper().buildPlayList();
		mView.getLayoutManager().scrollToPosition(mSdpMessages.size());
		if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
			mView.lift(message);
		}
	}

	/**
	 * Shows the known name at once. Otherwise it looks the name up by contact id and cancels any
	 * lookup that is still pending.
	 */
	@Override
	public void getChatName() {
		if (!TextUtils.isEmpty(toChatUsername)) {
			mView.getTvTitle().setText(getChatNameString());
		} else if (!TextUtils.isEmpty(mContactId)) {
			if (mGetNameSub != null) {
				mGetNameSub.unsubscribe();
			}
			mGetNameSub = ContactCacheManager.getInstance().getDisplayName(getContactCacheType(),
					mContactId).subscribe(new Action1<CharSequence>() {
				@Override
				public void call(CharSequence ctx) {
					// Blank or whitespace-only names are ignored, so the title keeps its previous
					// text.
					if (!TextUtils.isEmpty(ctx) && !TextUtils.isEmpty(ctx.toString().trim())) {
						toChatUsername = ctx.toString();
						mView.getTvTitle().setText(
								toChatUsername);
						if (mView.getOnSetTitleListener() != null)
                            mView.getOnSetTitleListener().call(ctx.toString());
					}
				}
			});
		}
	}

	/**
	 * Falls back to the contact id while no display name is known.
	 */
	@Override
	public CharSequence getChatNameString() {
		return TextUtils.isEmpty(toChatUsername) ? mContactId
				: toChatUsername;
	}

	@Override
	public String getContactId() {
		return mContactId;
	}

	@Override
	public IConversation getConversation() {
		return mConversation;
	}

	@Override
	public @NonNull Observable<List<ISDPMessage>> getMessagesObservable(final @NonNull IConversation conversation,
			final ISDPMessage sdpMessage) {
		return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
			@Override
			public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
	
				// getEarlierMessages runs on the subscribing thread; getMoreMessage subscribes on
				// Schedulers.io(), so this query stays off the main thread. It emits one page of
				// at most CHAT_PAGE items and then completes.
				List<ISDPMessage> messageList = conversation.getEarlierMessages(sdpMessage, IMGlobalVariable.CHAT_PAGE);
				subscriber.onNext(messageList);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public List<ISDPMessage> getMultiCheckList() {
		return mMultiCheckList;
	}

	@Override
	public List<ISDPMessage> getSdpMessages() {
		return mSdpMessages;
	}

	@Override
	public int getUnreadMessageAmount() {
		return mUnreadMessageAmount;
	}

  	/**
  	 * Reads the "contactId" and "name" keys; either may be absent and become null.
  	 */
  	@Override
	public void initArguments(Bundle arguments) {
		// 其他模块跳转此类到具体聊天界面
		mContactId = arguments.getString("contactId");
		toChatUsername = arguments.getString("name");
	}

	/**
	 * Sends a message picked from the collection screen's "selected_collection" map.
	 */
	@Override
	public void onCollectionResult(Intent data) {
		if (data == null || !data.hasExtra("selected_collection")) {
			Logger.w(ChatFragment.class, "onActivityResult data is null");
			return;
		}
		Map<?, ?> collection = (Map<?, ?>) data
				.getSerializableExtra("selected_collection");
		ISDPMessage fileMessage = null;
		// A "message" key holds a JSON array string, parsed by getMsgFromCollection. Otherwise the
		// whole map is given to CollectionMessageParser.
		if (collection.containsKey("message")) {
			fileMessage = getMsgFromCollection(collection);
		} else {
			fileMessage = CollectionMessageParser.INSTANCE.parse(collection);
		}
		if (fileMessage != null) {
			sendMessage(fileMessage);
		}
	}

	/**
	 * Removes the observer and cancels every subscription this class keeps; the name lookup is
	 * cancelled separately in onFinished.
	 */
	@Override
	public void onDestroy() {
		if (mConversation != null) {
			mConversation.removeConversationObserver(observer);
		}
		if (mPostDelaySubscribe != null) {
			mPostDelaySubscribe.unsubscribe();
		}
		if (mRealTimeSubscribe != null) {
			mRealTimeSubscribe.unsubscribe();
		}
		if (mMoreMessageSubscribe != null) {
			mMoreMessageSubscribe.unsubscribe();
		}
		if (mForwardMsgChooseSubscription != null) {
			mForwardMsgChooseSubscription.unsubscribe();
		}
		if (mMultiForwardGetNameSubscription != null && !mMultiForwardGetNameSubscription.isUnsubscribed()) {
			mMultiForwardGetNameSubscription.unsubscribe();
		}
	}

	@Override
	public void onFinished() {
		if (mGetNameSub != null) {
			mGetNameSub.unsubscribe();
		}
	}

	/**
	 * Sends the image at the result URI's path as a picture message, with true as the factory's
	 * second argument. Failures are shown in a toast.
	 */
	@Override
	public void onHandWriteResult(Intent data) {
		if (data == null) {
			Logger.w(ChatFragment.class, "onHandWriteResult data is null");
			return;
		}
		Uri uri = data.getData();
		if (uri == null) {
			Logger.w(ChatFragment.class, "onHandWriteResult uri is null");
			return;
		}
		String mCroppedImagePath = null;
		mCroppedImagePath = uri.getPath();
		// 发送图片消息文件信息
		if (TextUtils.isEmpty(mCroppedImagePath)) {
			Logger.w(ChatFragment.class, "onHandWriteResult path is null");
			return;
		}

		ISDPMessage pictureMessage;
		try {
			// Only the URI path is used, so a content URI without a file path will not resolve to
			// the image.
			pictureMessage = MessageFactory
					.createPictureMessage(mCroppedImagePath, true)
					.create();
			sendMessage(pictureMessage);
		} catch (IMException e) {
			e.printStackTrace();
			ToastUtils.display(mView.getHostActivity(), "onHandWriteResult:"
					+ e.getMessage());
		}
	}

	/**
	 * Hook with an empty body, called after each full refresh of the list.
	 */
	protected void onMessagesChange(@NonNull IConversation conversation, @NonNull List<ISDPMessage> mSdpMessages) {

	}

	/**
	 * Builds a file message for each net-disk entry from its md5, name, size and local file.
	 */
	@Override
	public void onNetDiskResult(Intent data) {
		if (data == null) {
			Logger.w(ChatFragment.class, "onActivityResult data is null");
			return;
		}
		ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) data
				.getSerializableExtra("send_list");
		for (Object obj : list) {
			if (!(obj instanceof HashMap<?, ?>)) {
				continue;
			}
			HashMap<?, ?> map = (HashMap<?, ?>) obj;
			MessageFileInfo messageFileInfo = new MessageFileInfo();
			messageFileInfo.md5 = (String) map.get("md5");
			// Entries without an md5 are skipped, since the message is created by md5.
			if (TextUtils.isEmpty(messageFileInfo.md5)) {
				continue;
			}
			messageFileInfo.name = (String) map.get("file_name");
			messageFileInfo.size = (Long) map.get("file_size");
			File localFile = (File) map.get("local_file");
			// An entry with no local file gets an empty path.
			messageFileInfo.path = localFile == null ? "" : localFile
					.getAbsolutePath();
			try {
				ISDPMessage fileMessage = MessageFactory
						.createFileMessageByMd5(messageFileInfo).create();
				sendMessage(fileMessage);
			} catch (IMException e) {
				e.printStackTrace();
				ToastUtils.display(mView.getHostActivity(), e.getMessage());
			}
		}
	}

	/**
	 * Asks for confirmation, showing the video size, before sending a recorded video as a file
	 * message. Cancelling sends nothing.
	 */
	@Override
	public void onSmallVideoResult(Intent data) {
		if (data != null) {
			final VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
			if (videoInfo != null) {
				// The byte size is turned into a readable string for the confirmation text.
				String size = Util.getSize(videoInfo.getVideoSize());
				new MaterialDialog.Builder(mView.getHostActivity())
						.title(R.string.im_chat_hint)
						.content(mView.getHostActivity().getString(R.string.im_chat_video_size_confirm_to_send,size))
						.positiveText(android.R.string.ok)
						.negativeText(android.R.string.cancel)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog,
									@NonNull DialogAction which) {
								ISDPMessage fileMessage;
								try {
									fileMessage = MessageFactory.createFileMessage(videoInfo.getVideoPath())
											.create();
									sendMessage(fileMessage);

								} catch (IMException e) {
									e.printStackTrace();
								}

							}
						})
						.show();
			}
		}
	}

	/**
	 * Must be the first call; every other method dereferences mView.
	 */
	@Override
	public void onViewAttached(IView view) {
		mView = ParamUtils.checkNotNull(view, "mView == null.");
	}

	@Override
	public void onViewDetached() {

	}

	/**
	 * 滚动到指定位置
	 * 
	 * @param messageList
	 *            新加载的消息
	 * @return 滚动到的位置
	 */
	public int scrollToCurrentPosition(List<ISDPMessage> messageList) {
		// Adds the number of prepended messages to the first visible adapter row, then one more
		// row. For example, first visible 0 and 20 new messages gives row 21.
		int positionEarlier = mView.getLayoutManager().findFirstVisibleItemPosition();
		int position = positionEarlier + messageList.size();

		int indexForBG = position
				+ 1;
		// Uses the top of the second attached child as the offset, or 0 when there is none, to
		// keep the visible content from jumping.
		View view = mView.getRvMessages().getChildAt(1);
		int lastChildOffset = 0;
		if (view != null) {
			lastChildOffset = view.getTop();
		}
		mView.getLayoutManager().scrollToPositionWithOffset(indexForBG, lastChildOffset);
		return indexForBG;
	}

	/**
	 * Ignored when the message or the conversation is null, so callers can pass factory results
	 * without checking them.
	 */
	@Override
	public void sendMessage(ISDPMessage message) {
		if (message == null || mConversation == null) {
			return;
		}
		// Each part returned by splitTextMessage, with 1000 as its limit argument, is sent
		// separately and in order.
		for (ISDPMessage part : MessageUtils.splitTextMessage(message,
				1000)) {
			mConversation.sendMessage(part);
		}
	}

	/**
	 * 发送选中的图片
	 * 
	 * @param paths
	 *            图片路径
	 * @param orig
	 *            是否原图
	 */
	@Override
	public void sendSelectedPictures(final ArrayList<String> paths,
			final boolean orig) {
		// Message creation, including the media-store query, runs on an io thread; sending happens
		// on the main thread.
		if (paths == null || paths.isEmpty()) {
			return;
		}
		final Context appContext = mView.getHostActivity().getApplicationContext();
		final ContentResolver resolver = appContext.getContentResolver();
		// Each path becomes one message: a media-store video is sent as a file message and
		// anything else as a picture with the orig flag. Empty paths and factory errors give null,
		// which sendMessage ignores.
		Observable
				.from(paths)
				.map(new Func1<String, ISDPMessage>() {
					@Override
					public ISDPMessage call(String path) {
						if (TextUtils.isEmpty(path)) {
							return null;
						}
						try {
							// 视频文件按文件消息发送
							if (isVideo(resolver, path) > 0) {
								return MessageFactory.createFileMessage(path).create();
							}
							return MessageFactory.createPictureMessage(path, orig).create();
						} catch (IMException e) {
							e.printStackTrace();
							return null;
						}
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ISDPMessage>() {
					@Override
					public void call(ISDPMessage pictureMessage) {
						sendMessage(pictureMessage);
					}
				});
	}

	/**
	 * Null clears the selection, and notifyCheckList then does nothing.
	 */
	@Override
	public void setMultiCheckList(List<ISDPMessage> multiCheckList) {
		mMultiCheckList = multiCheckList;
	}

	/**
	 * Walks newest to oldest. It strips each message's divider and re-adds a label only on the
	 * first message met in each time bucket, which is the latest one of that bucket.
	 */
	public void setTimeDivider(List<ISDPMessage> messageList) {
		for (int i = messageList.size() - 1; i >= 0; i--) {
			ISDPMessage message = messageList.get(i);
			// 去掉原有的timeDivider
			message.removeExtraValue("timeDivider", false);
			int[] timeDivider = TimeUtils.getTimeDivider(
					(message.getTime() >> 32) * 1000,
					System.currentTimeMillis());
			if (timeDivider == null) {
				continue;
			}
			// 设置时间分割值
			String divider = timeDivider[0] + "-" + timeDivider[1];
			// A bucket labelled already, in this call or an earlier one, is not labelled again, so
			// the message keeps no divider.
			if (mTimeDividers.contains(divider)) {
				continue;
			}
			mTimeDividers.add(divider);
			message.addExtValue("timeDivider", mView.getHostActivity()
					.getString(ChatFragment.TIME_DIVIDER_STRING_RES[timeDivider[0]],
							Integer.valueOf(timeDivider[1])), false);
		}

	}

	@Override
	public void setUnreadMessageAmount(int unreadMessageAmount) {
		mUnreadMessageAmount = unreadMessageAmount;
	}

	/**
	 * Hook with an empty body, called when a send comes back forbidden while the view is not
	 * paused.
	 */
	@Override
	public void showForbiddenString() {

	}

	/**
	 * Returning true from an override makes OnMessageReceivedEx drop the message before any
	 * visibility check or list update.
	 */
	@Override
	public boolean specialProcess(ISDPMessage recvMessage) {
		return false;
	}

	// 从收藏数据的json字串中解析消息
	private ISDPMessage getMsgFromCollection(Map<?, ?> collection) {
		// The collection's "message" value must be a JSON array string. Only its first object is
		// parsed, and each failure step logs and returns null.
		String jsonStr = (String) collection.get("message");
		ISDPMessage fileMessage = null;
		if (TextUtils.isEmpty(jsonStr)) {
			Logger.w("ChatFragment", " message is empty");
			return fileMessage;
		}
		Logger.d("ChatFragment", " message = " + jsonStr);
		JSONArray jsonArray = null;
		try {
			// A string that cannot be parsed leaves the array null; the check below handles it.
			jsonArray = new JSONArray(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsonArray == null || jsonArray.length() == 0) {
			Logger.w("ChatFragment", " message can not to json array:" + jsonStr);
			return fileMessage;
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = jsonArray.getJSONObject(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsonObject == null) {
			Logger.w("ChatFragment", "object is null! " + jsonStr);
			return fileMessage;
		}
		// JsonMessageParser decides the message type from the object's contents.
		fileMessage = JsonMessageParser.INSTANCE.parse(jsonObject);
		return fileMessage;
	}

}
