/*
 * Ties a sync-doc link, a telecom (call) link, a conference link and a conference manager together
 * in one enum instance, and routes incoming messages to them on a single worker thread. init must
 * run before the methods that use the links, since it creates all three. Each incoming broadcast
 * or P2P message is parsed on the worker thread and offered first to the conference link, then to
 * the telecom link if it came via P2P, or to the sync-doc link if it came via broadcast. Between
 * cacheSyncDocMsg and processCacheSyncDocMsg, incoming messages are held in two parallel lists and
 * later replayed in arrival order. logout clears these caches along with every link's state.
 */
package com.nd.android.syncdoc.sdk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.conf.sdk.comm.ConferenceLink;
import com.nd.android.conf.sdk.comm.ICnfInviteListener;
import com.nd.android.syncdoc.sdk.comm.SyncDocLink;
import com.nd.android.syncdoc.sdk.confe.ConferenceManager;
import com.nd.android.syncdoc.sdk.msgbean.AddOrDelFilesNotify;
import com.nd.android.syncdoc.sdk.msgbean.CnfMemberCallNotify;
import com.nd.android.syncdoc.sdk.msgbean.SimpleCmd;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.IInitSyncDocObserver;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.conference.bean.Conference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.VideoCompHelp;
import com.nd.video.utils.DebugUtils;

import java.lang.reflect.Type;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 
 * 广播白板管理类
 * 
 */
public enum _SyncDocManager {

	instance;

	private static final String TAG = "_SyncDocManager";
	/**
	 * One thread means queued work, including connect and disconnect events and parsed messages,
	 * runs one task at a time in submission order.
	 */
	private static ExecutorService workerThreadPool = Executors
			.newSingleThreadExecutor();
	private SyncDocLink syncDocLink;
	private ConferenceLink conferenceLink;
	private TelecomLink telecomLink;
	private ConferenceManager conferenceManager;
	// 缓存广播消息，业务端等待恢复信令后需调用processCacheSyncDocMsg方法，处理缓存的消息
	private AtomicBoolean cacheMsgFlag;
	/**
	 * Parallel to cacheMsgP2PList: index i there records whether message i here arrived as P2P.
	 * Both lists are guarded by locking on this one.
	 */
	private ArrayList<String> cacheMsgList;
	private ArrayList<Boolean> cacheMsgP2PList;

	_SyncDocManager() {
		conferenceManager = new ConferenceManager();
		cacheMsgFlag = new AtomicBoolean(false);
		cacheMsgList = new ArrayList<String>();
		cacheMsgP2PList = new ArrayList<Boolean>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Runs on the worker thread, so the telecom link sees connection changes in order with the
	 * messages already queued.
	 */
	public void CommConnected() {
		workerThreadPool.execute(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				telecomLink.CommConnected();

			}
		});
	}

	public void CommDisconnect() {
		workerThreadPool.execute(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				telecomLink.CommDisconnect();

			}
		});
	}

	public void acceptSyncDoc(String md5, String dentryid, String fileName,
			String sessionId) {
		syncDocLink.sendAcceptSyncDocNtf(md5, dentryid, fileName, sessionId);
	}

	public void addSyncDocObserver(ISyncDocObserver observer) {
		syncDocLink.addSyncDocObserver(observer);
	}

	/**
	 * 请求呼叫白板接口后、收到呼叫回调前需调用cacheSyncDocMsg缓存下广播消息，待收到呼叫回调后需调用processCacheSyncDocMsg处理下消息缓存数据
	 */
	public void cacheSyncDocMsg() {
		cacheMsgFlag.set(true);
	}

	public void closeSyncDoc() {
		syncDocLink.sendCloseSyncDocQeq();
	}

	/**
	 * Acts only when the current user is the caller or the callee and a conference is active; it
	 * then places a call without UI, using the current user's nickname and the callee's cached
	 * nickname.
	 */
	public void cnfMemberCallNotify(String fromUid, String toUid, String type) {
		if (StringUtils.isEmpty(fromUid) || StringUtils.isEmpty(toUid)
				|| StringUtils.isEmpty(type)) {
			Log.e(TAG, "cnfMemberCallNotify parameter error");
			return;
		}

		if (!toUid.equals(syncDocLink.getCurrentUid())
				&& !fromUid.equals(syncDocLink.getCurrentUid())) {
			return;
		}

		Conference conference = conferenceManager.getCurConference();
		if (conference == null) {
			Log.e(TAG, "cnfMemberCallNotify conference is null");
			return;
		}

		// Type "1" means ring, so isNotRing is false; any other value, e.g. "0", gives true.
		boolean isNotRing = type.equals("1") ? false : true;
		Log.e("xxxxxx", "广播白板呼叫");
		VideoCompHelp.callWithoutUI(toUid, UCManager.getInstance()
				.getCurrentUser().getUser().getNickName(), NameCache.instance
				.getUserNickName(toUid), isNotRing, fromUid);
	}

	/**
	 * A null runnable is ignored rather than handed to the executor, which would throw
	 * NullPointerException.
	 */
	public void execute(Runnable runnable) {
		if (runnable != null) {
			workerThreadPool.execute(runnable);
		}
	}

	public void exitSyncDoc() {
		syncDocLink.sendExitSyncDocNtf();
	}

	/**
	 * Returns null while there is no link parameter; otherwise the iterator walks a snapshot of
	 * user statuses.
	 */
	public Iterator getAllUserStatus() {
		LinkParameter lp = syncDocLink.getLinkParameter();
		if (lp == null) {
			return null;
		}
		return lp.getAllUserStatus();
	}

	public ConferenceLink getConferenceLink() {
		return conferenceLink;
	}

	public ConferenceManager getConferenceManager() {
		return conferenceManager;
	}

	public SyncDocLink getSyncDocLink() {
		return syncDocLink;
	}

	public TelecomLink getTelecomLink() {
		return telecomLink;
	}

	/**
	 * 
	 * 包含广播白板和会议通信初始化
	 * 
	 * @param context
	 * @param synDocObserver
	 *            (广播白板观察者)
	 * @param videoCallBack
	 *            会议邀请监听
	 */
	public void init(Context context, IInitSyncDocObserver synDocObserver,
			ICnfInviteListener videoCallBack) {
		// Only the sync-doc observer is required; videoCallBack is passed on unchecked. Calling
		// init again replaces all three links.
		if (synDocObserver == null) {
			throw new InvalidParameterException();
		}
		syncDocLink = new SyncDocLink(context, synDocObserver);
		telecomLink = new TelecomLink(context);
		conferenceLink = new ConferenceLink(context, videoCallBack);
	}

	public void joinSyncDoc(StartSyncDocReq req) {
		syncDocLink.joinSyncDoc(req);
	}

	/**
	 * Also turns caching off after emptying both lists, so messages arriving after logout are
	 * dispatched at once instead of waiting for processCacheSyncDocMsg.
	 */
	public void logout() {
		syncDocLink.clearLinkInfo();
		conferenceManager.clearConferenceInfo();
		cacheMsgList.clear();
		cacheMsgP2PList.clear();
		cacheMsgFlag.set(false);
		telecomLink.clearLinkInfo(true);
		conferenceLink.clearLinkInfo(true);

	}

	/**
	 * Same caching as onReceiveMsg; a message taken from the cache is later replayed as a
	 * P2P message.
	 */
	public void onP2PReceiveMsg(String message) {
		// 判断消息是否需要缓存，缓存的消息由processCacheSyncDocMsg方法处理
		if (cacheMsgFlag.get()) {
			synchronized (cacheMsgList) {
				// Rechecked under the lock, so a message cannot be added after
				// processCacheSyncDocMsg has drained the lists and cleared the flag; the TRUE tag
				// makes the replay go to the telecom link.
				if (cacheMsgFlag.get()) {
					cacheMsgList.add(message);
					cacheMsgP2PList.add(Boolean.TRUE);
					return;
				}
			}

		}

		MsgRunnable runnable = new MsgRunnable(message, true);
		workerThreadPool.execute(runnable);
	}

	public void onReceiveMsg(String message) {

		// 判断消息是否需要缓存，缓存的消息由processCacheSyncDocMsg方法处理
		if (cacheMsgFlag.get()) {
			synchronized (cacheMsgList) {
				// Same double check as the P2P path; the FALSE tag sends the replayed message to
				// the sync-doc link.
				if (cacheMsgFlag.get()) {
					cacheMsgList.add(message);
					cacheMsgP2PList.add(Boolean.FALSE);
					return;
				}
			}

		}

		MsgRunnable runnable = new MsgRunnable(message, false);
		workerThreadPool.execute(runnable);
	}

	public void processCacheSyncDocMsg() {
		synchronized (cacheMsgList) {
			// Messages are submitted in arrival order to the single worker thread, so they run in
			// that order, ahead of anything queued after this call; e.g. cached [A broadcast, B
			// P2P] becomes MsgRunnable(A, false) then MsgRunnable(B, true).
			for (int i = 0; i < cacheMsgList.size(); i++) {
				MsgRunnable runnable = new MsgRunnable(cacheMsgList.get(i),
						cacheMsgP2PList.get(i));
				workerThreadPool.execute(runnable);
			}
			cacheMsgList.clear();
			cacheMsgP2PList.clear();
			// Cleared inside the same lock as the lists, so new messages either land before the
			// drain or go straight to the executor.
			cacheMsgFlag.set(false);
		}
	}

	public void removeSyncDocObserver(ISyncDocObserver observer) {
		syncDocLink.removeSyncDocObserver(observer);
	}

	public void requestSyncDoc(StartSyncDocReq req) {
		syncDocLink.sendStartSyncDocQeq(req);
	}

	public void sendAddOrDelFilesNtf(AddOrDelFilesNotify msg) {
		// Needs an active conference; the notify is addressed to that conference's group id.
		Conference conference = conferenceManager.getCurConference();
		if (conference == null) {
			Log.e(TAG, "sendAddOrDelFilesNtf conference is null");
			return;
		}

		syncDocLink.sendMsg(msg, conference.getGid());
	}

	public void sendCnfMenberCallNtf(String fromUid, String toUid, String type) {
		// The factory builds the notify from the current uid, link parameter and current
		// conference, and it is sent to whatever gid the built message carries.
		CnfMemberCallNotify msg = SyncDocMsgFactory.cnfMemberCallNotify(
				syncDocLink.getCurrentUid(), syncDocLink.getLinkParameter(),
				fromUid, toUid, type, conferenceManager.getCurConference());
		syncDocLink.sendMsg(msg, msg.getGid());
	}

	/**
	 * 
	 * @param dentryId
	 *            计算md5值的文件的dentryId
	 */
	public void sendCnfSyncChange(String curMemberUid, String dentryId, String md5) {
		syncDocLink.sendCnfSyncChange(curMemberUid, dentryId, md5);
	}

	/**
	 * The same uid goes to all three links: as a long to the sync-doc link and as a decimal string
	 * to the other two.
	 */
	public void setCurrentUid(long currentUid) {
		syncDocLink.setCurrentUid(currentUid);
		telecomLink.setCurrentUid("" + currentUid);
		conferenceLink.setCurUid("" + currentUid);
	}

	/**
	 * Does nothing until a link parameter exists; otherwise the page request names the current
	 * file's dentry id.
	 */
	public void syncSyncDoc(int page) {
		LinkParameter lp = syncDocLink.getLinkParameter();
		if (lp != null) {
			syncDocLink.sendPageSyncQeq(page, lp.getFileDentryId());
		}
	}

	/**
	 * Carries one raw JSON message and whether it arrived via P2P, which decides its fallback
	 * handler.
	 */
	class MsgRunnable implements Runnable {
		private String msg;
		private boolean isP2PMsg;

		public MsgRunnable(String message, boolean isP2PMsg) {
			this.msg = message;
			this.isP2PMsg = isP2PMsg;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * 消息分发到各会议管理对象
		 */
		@Override
		public void run() {
			try {
				Gson gson = new Gson();

				Type type = new TypeToken<SimpleCmd>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}
				}.getType();
				// Parsed as SimpleCmd only to read the command; a null result, such as from empty
				// input, is logged and the message dropped.
				SimpleCmd simpleCmd = gson.fromJson(msg, type);
				if (simpleCmd == null) {
					DebugUtils.loges(TAG, "onReceiveMsg 解析消息失败"
							+ "simpleCmd is null:" + msg);
					return;
				}
				// The conference link gets the first chance; if it reports the command handled,
				// the message goes no further.
				if (conferenceLink.onReceiveMsg(simpleCmd.getCmd(), msg)) {
					return;
				}
				if (isP2PMsg) {
					telecomLink.onReceiveMsg(simpleCmd.getCmd(), msg);// 处理P2P消息(视频呼叫)
				} else {
					syncDocLink.onReceiveMsg(simpleCmd.getCmd(), msg);// 处理广播消息(广播白板相关消息)
				}

			} catch (Exception e) {
				// Any exception, including a JSON syntax error, is logged and swallowed so the
				// worker thread keeps serving later tasks.
				DebugUtils.loges(TAG, e);
			}

		}
	}

}
