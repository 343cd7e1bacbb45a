/*
 * Routes named requests from the app framework to a fixed set of IM event handlers. A lazily
 * created singleton builds a map from each handler's method name to the handler. onReceiveEvent
 * looks a request up by that name and returns whatever the handler produces. registerDefaultEvent
 * stores the module name that it and registerEvent pass to AppFactory.instance().registerEvent,
 * together with each handler's event name, method name and isSyn flag, so it should run first.
 * Handlers added later through registerEvent join the same map, and AppFactory subscribes them
 * only if their method name was new.
 */
package com.nd.module_im.appFactoryComponent.receiveevent;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_AcceptGroupInvitation;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ChageAvatar;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ChatPage;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_CheckImConnectState;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_CheckUidInConversation;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DragTabCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DynChatInputMenu;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DynTitleMenu;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ErpMobilePhone;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule2;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardNetDisk;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetCacheInfo;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetChatFileSession;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupInfos;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupMemberCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupMemberInfos;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GoContact;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GroupAdClose;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_OpFriend;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_OpenTabActivity;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_PlaySmiley;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QRCodeProcessContent;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QueryServerTime;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ResetUnReadCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SelOrg;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SendBoxMessageFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SendMsgFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ShareToFriend;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessage;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessagePersonal;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessageShareFile;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebShareCallBack;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuCopy;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuOpenWith;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuShare;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewUrlDownload;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public final class ReceiveEventFactory {
	/**
	 * Built on the first call to getInstance; it is read outside the lock on the fast path.
	 */
	private static ReceiveEventFactory instance = null;

	/**
	 * 事件集合
	 */
	private Map<String, IReceiveEvent2> eventsByMethodName;
	/**
	 * Null until registerDefaultEvent runs. registerEvent passes this value to AppFactory, so any
	 * handler registered before that call is bound with a null module name.
	 */
	private String defaultModuleName;

	/**
	 * Fills the map during construction, so containsEvent and onReceiveEvent see every built-in
	 * handler as soon as getInstance returns.
	 */
	private ReceiveEventFactory() {
		eventsByMethodName = new HashMap<String, IReceiveEvent2>();
		registerAllEvents();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Registers the built-in handlers in this order. addEvent keeps the first handler for a method
	 * name, so if two share a name the earlier entry wins.
	 */
	private void registerAllEvents() {
		addEvent(new ReceiveEvent_OpenTabActivity());
		addEvent(new ReceiveEvent_ChageAvatar());
		addEvent(new ReceiveEvent_ForwardNetDisk());
		addEvent(new ReceiveEvent_DragTabCount());
		addEvent(new ReceiveEvent_SyncMessage());
		addEvent(new ReceiveEvent_SyncMessageShareFile());
		addEvent(new ReceiveEvent_QRCodeProcessContent());
		addEvent(new ReceiveEvent_GetChatFileSession());
		addEvent(new ReceiveEvent_GetCacheInfo());
		addEvent(new ReceiveEvent_SelOrg());
		addEvent(new ReceiveEvent_ForwardFromOtherModule());
		addEvent(new ReceiveEvent_ChatPage());
		addEvent(new ReceiveEvent_ResetUnReadCount());
		addEvent(new ReceiveEvent_GoContact());
		addEvent(new ReceiveEvent_ErpMobilePhone());
		addEvent(new ReceiveEvent_SyncMessagePersonal());
		addEvent(new ReceiveEvent_QueryServerTime());
		addEvent(new ReceiveEvent_WebViewMenuShare());
		addEvent(new ReceiveEvent_WebViewMenuCopy());
		addEvent(new ReceiveEvent_WebViewMenuOpenWith());
		addEvent(new ReceiveEvent_WebViewUrlDownload());
		addEvent(new ReceiveEvent_SendBoxMessageFromOtherModule());
		addEvent(new ReceiveEvent_ForwardFromOtherModule2());
		addEvent(new ReceiveEvent_DynTitleMenu());
		addEvent(new ReceiveEvent_CheckUidInConversation());
		addEvent(new ReceiveEvent_DynChatInputMenu());
		addEvent(new ReceiveEvent_SendMsgFromOtherModule());
		addEvent(new ReceiveEvent_CheckImConnectState());
		addEvent(new ReceiveEvent_OpFriend());
		addEvent(new ReceiveEvent_GetGroupMemberCount());
		addEvent(new ReceiveEvent_GetGroupInfos());
		addEvent(new ReceiveEvent_GroupAdClose());
		addEvent(new ReceiveEvent_GetGroupMemberInfos());
		addEvent(new ReceiveEvent_PlaySmiley());
		addEvent(new ReceiveEvent_AcceptGroupInvitation());
		addEvent(new ReceiveEvent_ShareToFriend());
		addEvent(new ReceiveEvent_WebShareCallBack());
	}

	/**
	 * Stores the handler under its method name unless that name is already taken, and returns true
	 * only when it stored the handler. Example: registering a second handler for checkImState
	 * leaves the first in place and returns false.
	 */
	private boolean addEvent(IReceiveEvent2 event) {
		boolean bResult = false;
		if (!eventsByMethodName.containsKey(event.getMethodName())) {
			eventsByMethodName.put(event.getMethodName(), event);
			bResult = true;
		}
		return bResult;
	}

	/**
	 * Double-checked creation. The unsynchronized null check skips the lock once the instance
	 * exists. The second check inside the lock stops two threads that both saw null from each
	 * building a factory.
	 */
	public static ReceiveEventFactory getInstance() {
		if (instance == null) {
			synchronized (ReceiveEventFactory.class) {
				if (instance == null) {
					instance = new ReceiveEventFactory();
				}
			}
		}
		return instance;
	}

	/**
	 * True for any method name already in the map, including handlers added through registerEvent.
	 */
	public boolean containsEvent(String methodName) {
		return eventsByMethodName.containsKey(methodName);
	}

	/**
	 * 按方法名交给对应的事件处理,并返回结果
	 * 
	 * @param methodName
	 *            方法名
	 * @param specialParams
	 *            参数
	 */
	public MapScriptable onReceiveEvent(Context context, String methodName, MapScriptable specialParams) {
		// Stays null, and no handler runs, when context is null, methodName is null or empty, or
		// no handler has that name. Otherwise the handler's own result is returned, which may
		// itself be null.
		MapScriptable result = null;
		if (context != null && !TextUtils.isEmpty(methodName) && eventsByMethodName.containsKey(methodName)) {
			IReceiveEvent2 event = eventsByMethodName.get(methodName);
			result = event.onRecieveEvent(context, specialParams);
		}
		return result;
	}

	/**
	 * 与appfactory注册 所有的事件的侦听
	 */
	public void registerDefaultEvent(Context context, String defaultModuleName) {
		this.defaultModuleName = defaultModuleName;
		// A handler whose event name is empty can still be reached through onReceiveEvent but gets
		// no AppFactory subscription. Calling this twice repeats every AppFactory registration and
		// replaces the stored module name.
		for (Map.Entry<String, IReceiveEvent2> entry : eventsByMethodName.entrySet()) {
			IReceiveEvent2 event = entry.getValue();
			if (!TextUtils.isEmpty(event.getEventName())) {
				AppFactory.instance().registerEvent(context, event.getEventName(), defaultModuleName,
						event.getMethodName(), event.isSyn());
			}
		}
	}

	/**
	 * 与 appfactory 单独注册某一个事件侦听
	 */
	public void registerEvent(Context context, IReceiveEvent2 event) {
		// A null context or a null handler is ignored.
		if (context != null && event != null) {
			boolean bResult = addEvent(event);
			// Only a newly stored handler is subscribed. A duplicate method name neither replaces
			// the existing handler nor triggers a second AppFactory registration.
			if (bResult && !TextUtils.isEmpty(event.getEventName())) {
				AppFactory.instance().registerEvent(context, event.getEventName(), this.defaultModuleName,
						event.getMethodName(), event.isSyn());
			}
		}
	}

}
