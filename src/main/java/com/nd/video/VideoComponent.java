/*
 * Plugs video and conference features into the app factory component framework. afterInit does the
 * one-time setup: server base URLs from the component's service config, the shared image loader,
 * event registration, and the sync-doc manager. The sync-doc manager gets listeners that turn
 * incoming conference invites and calls into UI and file changes into a broadcast. goPage maps
 * page names to VideoCompHelp screens and receiveEvent hands events to ReceiveEventFactory. The
 * login and logout hooks set or tear down the current user's state in the sync-doc manager.
 */
package com.nd.video;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import com.nd.android.conf.sdk.comm.ICnfInviteListener;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.conf.vote.VoteNetTool;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConferenceManager;
import com.nd.android.syncdoc.sdk.force.ForceManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.call.sdk.state.observer.ICallingCallback;
import com.nd.common.SupportManager;
import com.nd.common.VoipToneUtils;
import com.nd.conference.presenter.impl.StrongRemindPresenter;
import com.nd.filesystem.IInitSyncDocObserver_implement;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.receiveevent.ReceiveEventFactory;
import com.nd.video.receiveevent.impl.ReceiveEvent_OpenTabActivity;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;
import com.nd.video.utils.AvatarManger;
import com.nd.video.utils.DebugUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Observable;
import java.util.Observer;

public class VideoComponent extends ComponentBase {
	private static final String TAG = "VideoComponent";
	public VideoComponent(){
		super();
	}
	/**
	 * Defaults used when the service config gives no non-empty value; setBaseURL may replace them.
	 */
	private String confServer = "http://im-conference.social.web.sdp.101.com".trim();
	private String imServer = "http://im-tools.social.web.sdp.101.com/v0.1".trim();
	/**
	 * Property keys that setBaseURL reads from the component's service config bean.
	 */
	private String PROPERTY_CONFERENCE_SERVER = "ConferenceHostURL";
	private String PROPERTY_IM_APP_MENU_SERVER = "ConferenceAppMenuHostURL";
	/**
	 * Page names recognised by goPage; any other name is only logged.
	 */
	public static final String PAGE_VIDEO = "videochat";
	public static final String PAGE_VOICE = "voicechat";
	public static final String PAGE_CREATE = "create";
	public static final String PAGE_JOIN = "join";
	public static final String PAGE_MY_CONFERENCE = "my_conference";
	public static final String PAGE_AUTO_REDAIL = "autoredail";
	public static final String PAGE_DOCSYNC = "docsync";
	public static final String KEY_UID = "peerUid";
	public static final String KEY_PEERID = "peerUid";
	public static final String KEY_MNICKNAME = "selfNickname";
	public static final String KEY_CNICKNAME = "peerNickname";
	public static final String KEY_CONVID = "convid";
	public static final String KEY_GID = "gid";
	public static final String KEY_CONFERENCEID = "conferenceId";
	
	
	/**
	 * Config key for the strong-remind switch; it is treated as true when absent.
	 */
	private static final String PROPERTY_CONFERENCE_FORCE_REMINDS = "video_conference_force_remind";
	
	@Override
	public void afterInit() {
		DebugUtils.init();
		setBaseURL();
		initComponentConfigBean();
		AvatarManger.instance.init(getContext());
		// Worker threads run at priority 3 (NORM_PRIORITY 5 minus 2). Disk cache file names are
		// MD5-hashed. The LRU memory cache is capped at 5 * 1024 * 1024 = 5,242,880 bytes. LIFO
		// ordering makes the most recently requested images load first.
		ImageLoader.getInstance().init(
				new ImageLoaderConfiguration.Builder(getContext().getApplicationContext())
						.threadPriority(Thread.NORM_PRIORITY - 2)
						.diskCacheFileNameGenerator(new Md5FileNameGenerator())
						.memoryCache(
								new LRULimitedMemoryCache(
										5 * 1024 * 1024))
						.tasksProcessingOrder(QueueProcessingType.LIFO)
						.build());
		ReceiveEventFactory.getInstance().registerEvent(getContext(), getId());
		_SyncDocManager.instance.init(getContext(), new IInitSyncDocObserver_implement(getContext()),
				new ICnfInviteListener() {
					@Override
					public void onRcvCnfInvite(String conferenceId,
							String sponsorId, int videoState, String nickname,
							String conferenceTitle) {
						VideoCompHelp.calledConferenceWithUI(getContext(), conferenceId,
								nickname, videoState, conferenceTitle);
					}
				});
		_SyncDocManager.instance.getTelecomLink().setCallingCallback(new ICallingCallback() {

			@Override
			public void rcvCalling(String conferenceId, String sponsorId, int videoState) {
				// The sponsor's nickname comes from NameCache; the last argument is true only when
				// videoState equals 2.
				VideoCompHelp.called4Voip(getContext(), sponsorId,NameCache.instance.getUserNickName(sponsorId), videoState==2);

			}
		});
		// With no logged-in user the uid is not set here; loginInEvent sets it later.
		if (UCManager.getInstance().getCurrentUser() != null) {
			long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
			_SyncDocManager.instance.setCurrentUid(uid);
			DebugUtils.logd(TAG, "CurrentUid:"+uid);
		}
		// Every file-modify notification from the sync-doc link becomes a CHAT_FILE_LIST_ACTION
		// broadcast carrying KEY_COMMAND 100 for any registered receiver.
		_SyncDocManager.instance.getSyncDocLink().addFilesModifyObserver(
				new Observer() {
					@Override
					public void update(Observable observable, Object data) {
						DebugUtils.logd("ConFilesActivity", "CHAT_FILE_LIST_ACTION");
						Intent intent = new Intent("CHAT_FILE_LIST_ACTION");
						intent.putExtra("KEY_COMMAND", 100);
						getContext().sendBroadcast(intent);
					}
				});
	}

	@Override
	public PageWrapper getPage(Context context, PageUri uri) {
		return null;
	}

	@Override
	public void goPage(Context context, PageUri uri) {
		if (uri != null && uri.getPageName() != null) {
			String pageName = uri.getPageName();
			if (PAGE_VIDEO.equals(pageName)) {
				VideoCompHelp.goVideoPage(context, true, uri.getParam());
				AppFactoryDataAnalysis.triggerEvent(context, "vcc_conf_entrypoint", "视频");
			} else if (PAGE_VOICE.equals(pageName)) {
				VideoCompHelp.goVideoPage(context, false, uri.getParam());
				AppFactoryDataAnalysis.triggerEvent(context, "vcc_conf_entrypoint", "音频");
			} else if (PAGE_DOCSYNC.equals(pageName)) {
				syncMessageStart(context, new MapScriptable<>(uri.getParam()));
			}  else if (PAGE_CREATE.equals(pageName)) {
				VideoCompHelp.goCreateConferenceActivity(context, uri.getParam());
			} else if (PAGE_JOIN.equals(pageName)) {
				AppFactoryDataAnalysis.triggerEvent(context, "vcc_conf_entrypoint", "会议");
				// The conference id is read from the params under KEY_CONFERENCEID and converted
				// with String.valueOf, so a numeric id is passed as text.
				VideoCompHelp.goJoinConference(context, String.valueOf(uri.getParam().get(KEY_CONFERENCEID)), null);
			} else if (PAGE_AUTO_REDAIL.equals(pageName)) {
				VideoCompHelp.autoRedailVoip(context, uri.getParam());
			} else if (PAGE_MY_CONFERENCE.equals(pageName)) {
				VideoCompHelp.goMyConference(context);
			} else {
				DebugUtils.loges(TAG, "goPage unknow:" + pageName);
			}
		}
	}

	@Override
	public void goPageForResult(PageUri uri, ICallBackListener arg1) {

	}

	@Override
	public void logOutEvent(MapScriptable params) {
		DebugUtils.logd(TAG, "loginOutEvent");
		super.logOutEvent(params);
		try{
			VideoCompHelp.logOutEvent(getContext());
			VoipToneUtils.instance.release();
			_SyncDocManager.instance.logout();
		}catch (Exception e) {
			DebugUtils.loges(TAG, e);
		}
	}

	@Override
	protected MapScriptable receiveEvent(Context context, String eventName,
			MapScriptable params) {
		return ReceiveEventFactory.getInstance().onReceiveEvent(context, eventName, params);
	}

	@Override
	public void loginInEvent(MapScriptable uriParam) {
		DebugUtils.logd(TAG, "loginInEvent");
		long uid = getUid(uriParam);
		if (uid > 0) {
			_SyncDocManager.instance.setCurrentUid(uid);
		}
		super.loginInEvent(uriParam);
		ReceiveEvent_OpenTabActivity.injectIMMenu(getContext(), true);
		ReceiveEvent_OpenTabActivity.getMyUserTelNo(getContext());
	}
	
	/**
	 * Parses the "uid" entry through its text form. A null or empty map, a missing entry or
	 * non-numeric text all yield 0; for example "10086" gives 10086 and "abc" gives 0.
	 */
	private long getUid(MapScriptable map) {
		long result = 0;
		if (map != null && !map.isEmpty()) {
			Object temp = map.get("uid");
			if (temp != null) {
				try {
					result = Long.parseLong(temp.toString());
				} catch (Exception e) {}
			}
		}
		return result;
	}

	@Override
	public void onDestroy() {
		DebugUtils.logd(TAG, "onDestroy");
		VideoCompHelp.destroy(getContext());
	}

	@Override
	public void onInit() {
		DebugUtils.logd(TAG, "onInit");
	}

	@Override
	public void onNetWorkChange(MapScriptable uriParam) {
		super.onNetWorkChange(uriParam);
		if (uriParam != null) {
			Object connectObj = uriParam.get("key_is_network_connection");
			if (connectObj != null && connectObj instanceof Boolean) {
				boolean is_network_connection = ((Boolean)connectObj).booleanValue();
				DebugUtils.logd(TAG, "@onNetWorkChange is_network_connection:" + is_network_connection);
			}
		}
	}
	
	/**
	 * Forwards the map unchanged as the syncMessageGoShareFileHandler event and returns null.
	 */
	public MapScriptable syncMessageStart(Context ctx, MapScriptable msgMap) {
		AppFactory.instance().triggerEvent(ctx, "syncMessageGoShareFileHandler", msgMap);
		return null;
	}
	
	private void initStrictMode() {
		// Applies only when DebugUtils.isDebug() is true. Every thread and VM check is turned on
		// and violations are logged. Thread violations are also shown as a dialog, and VM
		// violations are written to the drop box.
		if (DebugUtils.isDebug()) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectAll()
					.penaltyLog()
					.penaltyDialog()
					.build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectAll()
					.penaltyLog()
					.penaltyDropBox()
					.build());
		}
	}
	
	/**
	 * The local confServer and imServer shadow the fields, so only the this-qualified assignments
	 * change the fields, and only for non-empty values. If the manager or bean is missing, the
	 * defaults stay. The conference URL goes to four managers and the IM URL to SupportManager.
	 */
	private void setBaseURL(){
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if(configManager != null) {
			IConfigBean configBean = configManager.getServiceBean(getId());
			if(configBean != null) {
				String confServer = configBean.getProperty(PROPERTY_CONFERENCE_SERVER, null);
				String imServer = configBean.getProperty(PROPERTY_IM_APP_MENU_SERVER, null);
				if(!StringUtils.isEmpty(confServer)) {
					this.confServer = confServer;
				}
				if(!StringUtils.isEmpty(imServer)) {
					this.imServer = imServer;
				}
			}else {
				DebugUtils.loges(TAG, "getServiceBean return null");
			}
		}else {
			DebugUtils.loges(TAG, "setBaseURL configManager is null");
		}
		DebugUtils.logd(TAG, "confServer : "+ confServer);
		DebugUtils.logd(TAG, "imServer : "+ imServer);
		ConferenceManager.setEvnBaseUrl(confServer);
		ForceManager.setEvnBaseUrl(confServer);
		VoteNetTool.setEvnBaseUrl(confServer);
		ConfAccountManager.setEvnBaseUrl(confServer);
		SupportManager.setEvnBaseUrl(imServer);
	}
	
	private void initComponentConfigBean(){
		IConfigBean configBean = getComponentConfigBean();
		// A missing property counts as true, so strong reminds stay on unless the config turns
		// them off.
		boolean strongRemindStatus = configBean.getPropertyBool(PROPERTY_CONFERENCE_FORCE_REMINDS, true);
		StrongRemindPresenter.setForceReminds(strongRemindStatus);
		
		DebugUtils.logd(TAG, "configBean : "+ (configBean == null));
		DebugUtils.logd(TAG, PROPERTY_CONFERENCE_FORCE_REMINDS + " : "+ configBean.getPropertyBool(PROPERTY_CONFERENCE_FORCE_REMINDS, true));
		
	}
}
