/*
 * Connects the IM module to the app-factory component framework and drives its lifecycle.
 * afterInit reads the service and component config into EnvironmentConfig, IMComConfig and
 * OrgConfig. afterInitByAsyn then starts the supporting managers: emotions, image loaders,
 * notifications, the offline send interceptor, downloads, the share menu and the search providers.
 * loginEvent binds the IM manager to a uid and hands the rest of the login to an io thread, while
 * logOutEvent and onDestroy tear that state down through logoutIM. Static helpers pack arguments
 * into MapScriptable maps and fire app-factory events, and each lifecycle step is also passed on
 * to the registered IMComponentListener set.
 */
package com.nd.module_im.appFactoryComponent;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.logger.EmotionErrorLogger;
import com.nd.android.sdp.im_plugin_sdk.FutureManager;
import com.nd.android.sdp.im_plugin_sdk.ITriggerEventAction;
import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.android.sdp.im_plugin_sdk.timing_msg.ITimingMsgFunction;
import com.nd.contentService.ContentService;
import com.nd.module_im.ImStartup;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.CompPageFactory;
import com.nd.module_im.appFactoryComponent.plugin.IMUIPluginManager;
import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventFactory;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ShareToFriend;
import com.nd.module_im.common.activity.ForceOfflineActivity;
import com.nd.module_im.common.helper.DownloadDataProcessor;
import com.nd.module_im.common.helper.DownloadLogger;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.ActivityStackManager;
import com.nd.module_im.common.singleton.ChatActivityStackManager;
import com.nd.module_im.common.singleton.ImConfigStore;
import com.nd.module_im.common.utils.ShareComponentUtil;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.contactCache.BusinessNickNameCacheManager;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.group.plugin.GroupTriggerEventAction;
import com.nd.module_im.im.database.QuickReplyDbManager;
import com.nd.module_im.im.util.ErpMobileHelper;
import com.nd.module_im.im.util.ChatSessionHelper;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.notify.MessageNotifier;
import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;
import com.nd.module_im.search_v2.sources.AgentSearchProvider;
import com.nd.module_im.search_v2.sources.ContactSearchProvider;
import com.nd.module_im.search_v2.sources.GroupSearchProvider;
import com.nd.module_im.search_v2.sources.OrgSearchProvider;
import com.nd.module_im.search_v2.sources.PspSearchProvider;
import com.nd.module_im.search_v2.sources.RecentSearchProvider;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuRegistry;
import com.nd.module_im.viewInterface.chatnav.ChatNavRegistry;
import com.nd.module_im.viewInterface.recent.registry.ActionRegistry;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.core.CoreService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.extend.OrgSyncService;
import com.nd.smartcan.accountclient.extend.PollingUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.SendInterceptor;
import com.nd.smartcan.frame.AppDelegate;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.utils.CustomeLoggerImpl;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.multiLanguage.LanguageManager;

import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Also serves as the SendInterceptor that afterInitByAsyn registers with AppDelegate under
 * OFFLINE_INTERCEPTOR. notifyOffline switches that interceptor on when the user is forced offline.
 */
public class IMComponent extends ComponentBase implements SendInterceptor
{
    private static final int DEFAULT = 0x7FFFFFFF;

	/**
	 * Parameter key for a user id. getUid reads it from login parameters, and notifyPlaceErpOrder
	 * and notifyClickPortrait write it as a Long.
	 */
	public static final String KEY_UID="uid";

	public static final String KEY_IS_QRCODE = "isQrcode";

	public static final String KEY_ID="id";

	public static final String KEY_TYPE="type";

	public static final String KEY_NAME="name";
	
	/**
	 * Listeners told of each lifecycle step. Being a HashSet, adding the same listener twice keeps
	 * one entry, and listeners are called in no fixed order. A listener must not register or
	 * unregister from inside a callback, because changing the set while it is iterated can throw
	 * ConcurrentModificationException. onDestroy empties the set.
	 */
	private HashSet<IMComponentListener> mComponentLifeCycleCallbacks = new HashSet<IMComponentListener>();

    /**
     * Event fired by both saveMessageToCollection variants, so a single receiver handles a raw
     * parameter map and a wrapped JSON message alike.
     */
    private static final String EVENT_COLLECTION_SAVE_EVENT = "collection_save_event";
    private static final String EVENT_CLICK_PORTRAIT = "im_click_portrait";
    private static final String EVENT_IM_CLICK_SENDFLOWER = "im_click_sendflower";
    private static final String EVENT_IM_CLICK_PLACEORDER = "im_click_placeOrder";
    private static final String EVENT_TRIGGER_IDENTIFY_QRCODE = "qrcode_detect";
    private static final String EVENT_TRIGGER_DECODE_QRCODE = "qrcode_decode";
    /**
     * One name serves both to register the interceptor in afterInitByAsyn and to switch it on in
     * notifyOffline, so the two calls must keep using the same key.
     */
    public static final String OFFLINE_INTERCEPTOR = "offline_interceptor";

    /**
     * Menu id passed to ShareComponentUtil.registerShareMenu for the send-to-friend entry.
     */
    private static final String MENU_ID_TO_FRIEND = "IM_CHAT_SHARE_TO_FRIEND";
    public static final String KEY_SYSTEM = "system";

    //config name
    private static final String PROPERTY_IM_RECENT_CONTACT_RIGHT_BTN_VISIBLE = "im_chatlist_top_btn_visible";
    /**
     * Keys read from the component config bean in initComponent. Each lookup there passes its own
     * default, which applies when the key is absent.
     */
    private static final String PROPERTY_IM_ORGTREE_VISABLE = "im_orgtree_visable";
    private static final String PROPERTY_IM_SEARCH_ORGTREE = "im_search_orgtree";
    private static final String PROPERTY_IM_SHOW_CONTACT_TAB_IN_RECENT = "im_show_contact_tab";
    private static final String PROPERTY_IM_FILE_BASE_PATH = "im_file_base_path";
    private static final String PROPERTY_IM_CLICK_LOGOUT = "im_click_logout";
    private static final String PROPERTY_IM_BUG_FEEDBACK_NAME = "im_bug_feedback_name";
    private static final String PROPERTY_IM_BUG_FEEDBACK_UID = "im_bug_feedback_uid";
    private static final String PROPERTY_IM_ORG_CODE_VISABLE = "im_org_code_visable";
    private static final String PROPERTY_IM_ROOT_USR_VISIBLE = "im_show_org_root_users";
    private static final String PROPERTY_IM_CREATE_MEETING_PAGE = "im_create_meetting_page";
    private static final String PROPERTY_IM_JOIN_MEETING_PAGE = "im_join_meetting_page";
    private static final String PROPERTY_IM_MESSAGE_VOICE_REMIND = "im_message_voice_remind";
    private static final String PROPERTY_IM_MESSAGE_VIBRATE_REMIND = "im_message_vibrate_remind";
    /**
     * Still read, but only as a fallback when im_address_nav_sort is empty.
     */
    @Deprecated
    private static final String PROPERTY_IM_CONTACT_NAV_SORT = "im_contact_nav_sort";
    private static final String PROPERTY_IM_ADDRESS_NAV_SORT = "im_address_nav_sort";
    private static final String PROPERTY_IM_RECT_TITLE_SORT = "im_nav_menu_sort";
    private static final String PROPERTY_IM_CLOSE_FRIEND = "im_close_friend";
    private static final String PROPERTY_IM_ORG_INCREMENT_ENABLE = "im_org_increment_enable";
    private static final String PROPERTY_IM_FILE_AIDE_VISIBLE = "im_aide_visable";
    private static final String PROPERTY_IM_SUPPORT_MSG_BURN = "im_support_burn_message";
    private static final String PROPERTY_IM_SUPPORT_MSG_BURN_GROUP = "im_support_burn_message_group";

    // 是否支持群空间
    private static final String PROPERTY_IM_SUPPORT_GROUP_SPACE = "im_support_group_space";
    private static final String PROPERTY_IM_RECENT_ALL_READED_VISIBLE = "im_recent_all_readed_visible";
    private static final String PROPERTY_IM_RECENT_MORE_MENU_VISIBLE = "im_recent_more_menu_visible";
    private static final String PROPERTY_IM_GROUP_MEMBER_CLICKABLE = "im_group_member_list_cell_click_enable";

    private static final String PROPERTY_IM_GROUP_PAY_JOIN_ENABLE = "im_entry_group_pay_enable";
    private static final String PROPERTY_IM_ADD_FRIEND_PAGE = "im_add_friend_page";
    /**
     * One boolean read from this key drives two settings: the vorg merged org-tree display and
     * searching users across the whole vorg.
     */
    private static final String PROPERTY_IM_ORG_TREE_PAGE = "im_orgtree_vorg_merge";

    private static final String PROPERTY_IM_SUPPORT_TIMING_MSG = "im_support_time_message";
    private static final String PROPERTY_IM_USE_ADVANCED_GROUP_VERIFICATION = "use_advanced_group_verification";
    
    //config key
    private static final String KEY_UNAME = "uname";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IMAGE = "image";

    public static final String KEY_CUSTOM = "custom";

    /**
     * Static test hook shared by every instance. When it is set, it is notified at the start of
     * afterInit, onInit, onDestroy, goPage, goPageForResult and receiveEvent, and after the page
     * lookup in getPage.
     */
    public static TestComponentInterface testComponentInterface;

	/**
	 * Installed on GroupFactory in successLogin.
	 */
	private GroupFactory.OnGroupIconChangeListener mOnGroupIconChangeListener=new GroupIconChangeListener(this);
	
	/**
	 * Single observer instance, added in afterInitByAsyn and loginEvent and removed in logOutEvent
	 * and onDestroy. Reusing the same object lets the removal match what was added.
	 */
	private IIMObserver mIIMObserver=new IMObserverImpl(this);
	/**
	 * Registers with AppFactoryComponentHub at construction, so the hub holds this instance before
	 * any lifecycle callback runs.
	 */
	public IMComponent()
	{
		AppFactoryComponentHub.INSTANCE.register(this);
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * Failures are logged and not rethrown, so the steps after it in afterInitByAsyn still run.
	 */
	private void initContentService(Context context)
    {
        try
        {
			ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), context);
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
            Logger.w("imComponent", "afterInit ContentService init error : " + ex.toString());
        }
    }

	/**
	 * Runs the synchronous setup in a fixed order. The IM manager is initialised first. Next, the
	 * service bean keyed by this component's id goes to EnvironmentConfig, and the plugin
	 * implementations are registered. Then each component property is copied into IMComConfig and
	 * OrgConfig. A missing config manager, service bean or component bean is only logged. In that
	 * last case no property is copied, so IMComConfig keeps whatever values it already held.
	 */
	private void initComponent()
	{
        Logger.d("IMComponent", "Component onInit");

        _IMManager.instance.init(getContext());

		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if(configManager != null)
        {
            IConfigBean bean = configManager.getServiceBean(getId());
            if(bean != null)
            {
            	EnvironmentConfig.setEnvinmentConfig(bean);
            }
            else
            {
                Logger.w("imComponent", "getServiceBean return null");
            }
        }
        else
        {
            Logger.w("imComponent", "getConfigManager return null");
        }

        // Binds plugin interfaces to implementation class names. Two of them are given as literal
        // names, so this file holds no compile-time reference to those classes.
        FutureManager.INSTANCE.regFuture(ITriggerEventAction.class,
                GroupTriggerEventAction.class.getName());
        FutureManager.INSTANCE.regFuture(IGroupAdFunction.class,
                "com.nd.android.sdp.im_plugin.group_ad.GroupAdFunction");
        FutureManager.INSTANCE.regFuture(ITimingMsgFunction.class,
            "com.nd.im.module_tm.ui.TimingMsgFunction");

        IMUIPluginManager.INSTANCE.init(getContext());

		IConfigBean bean = getComponentConfigBean();
		if(bean != null)
        {
			IMComConfig.setRecentContactRightBtnVisible(bean.getPropertyBool(PROPERTY_IM_RECENT_CONTACT_RIGHT_BTN_VISIBLE, false));
			IMComConfig.setOrgTreeVisable(bean.getPropertyBool(PROPERTY_IM_ORGTREE_VISABLE, true));
            IMComConfig.setOrgSearchAvailable(bean.getPropertyBool(PROPERTY_IM_SEARCH_ORGTREE, true));
            IMComConfig.setShowContactTabInRecentList(bean.getPropertyBool(PROPERTY_IM_SHOW_CONTACT_TAB_IN_RECENT, true));
            // Falls back to "99U" as the SD-card directory name when the property is absent.
            String fileBasePath = bean.getProperty(PROPERTY_IM_FILE_BASE_PATH, "99U");
            FilePathManager.setSDCardDir(fileBasePath);

		    IMComConfig.setForceLogoutPageUri(bean.getPropertyPageUri(PROPERTY_IM_CLICK_LOGOUT, null));

            IMComConfig.setBugFeedBackName(bean.getProperty(PROPERTY_IM_BUG_FEEDBACK_NAME, null));
            IMComConfig.setBugFeedBackUid(bean.getProperty(PROPERTY_IM_BUG_FEEDBACK_UID, null));

            IMComConfig.setOrgCodeVisable(bean.getPropertyBool(PROPERTY_IM_ORG_CODE_VISABLE, true));
            // Copies the value just stored in IMComConfig, so this line must stay after
            // setOrgCodeVisable.
            OrgConfig.setOrgCodeVisible(IMComConfig.isOrgCodeVisable());
            OrgConfig.setRootUserVisible(bean.getPropertyBool(PROPERTY_IM_ROOT_USR_VISIBLE, true));

            IMComConfig.setImCreateMettingPage(bean.getPropertyPageUri(PROPERTY_IM_CREATE_MEETING_PAGE, null));
            IMComConfig.setImJoinMettingPage(bean.getPropertyPageUri(PROPERTY_IM_JOIN_MEETING_PAGE, null));

            IMComConfig.setMessageVoiceRemind(bean.getPropertyBool(PROPERTY_IM_MESSAGE_VOICE_REMIND, false));
            IMComConfig.setMessageVibrateRemind(bean.getPropertyBool(PROPERTY_IM_MESSAGE_VIBRATE_REMIND, false));

            // The new key wins. If it is empty the deprecated key is tried, and if that is empty
            // too the fixed order is used. For example, new key "" and old key "group,friend"
            // gives "group,friend", while both empty gives "friend,group,org,official".
            String navSort = bean.getProperty(PROPERTY_IM_ADDRESS_NAV_SORT, null);
            if (TextUtils.isEmpty(navSort))
            {
                // 兼容旧的配置项
                navSort = bean.getProperty(PROPERTY_IM_CONTACT_NAV_SORT, null);
            }

            IMComConfig.setNormalNavSort(TextUtils.isEmpty(navSort) ? "friend,group,org,official": navSort);//config正常顺序排序

            String menuSort = bean.getProperty(PROPERTY_IM_RECT_TITLE_SORT, null);
            // The top-right plus menu order falls back to the fixed list when the property is
            // empty or missing.
            IMComConfig.setRectTitleSort(TextUtils.isEmpty(menuSort) ? "friend,readall,group,official,aide,qrcode,feedback" : menuSort); //config 右上角加号顺序排序

            // The contact tab order is fixed here and is not read from config.
            IMComConfig.setContactTitleSort("friend,group,official");//联系人tab的固定顺序排序

            IMComConfig.setCloseFriend(bean.getPropertyBool(PROPERTY_IM_CLOSE_FRIEND, false));

            IMComConfig.setOrgIncrementEnable(bean.getPropertyBool(PROPERTY_IM_ORG_INCREMENT_ENABLE, true));

            IMComConfig.setFileAideVisible(bean.getPropertyBool(PROPERTY_IM_FILE_AIDE_VISIBLE, true));
            //单聊阅后即焚配置
            IMComConfig.setSupportMsgBurn(bean.getPropertyBool(PROPERTY_IM_SUPPORT_MSG_BURN,false));
            //群组阅后即焚配置
            IMComConfig.setSupportBurnMsgGroup(bean.getPropertyBool(PROPERTY_IM_SUPPORT_MSG_BURN_GROUP,false));
            IMComConfig.setRecentAllReadVisable(bean.getPropertyBool(PROPERTY_IM_RECENT_ALL_READED_VISIBLE, true));
            IMComConfig.setRecentMoreMenuVisable(bean.getPropertyBool(PROPERTY_IM_RECENT_MORE_MENU_VISIBLE, true));

            IMComConfig.setGroupMemberClickable(bean.getPropertyBool(PROPERTY_IM_GROUP_MEMBER_CLICKABLE, true));

            IMComConfig.setSupportGroupPayJoinEnable(bean.getPropertyBool(PROPERTY_IM_GROUP_PAY_JOIN_ENABLE, true));

            IMComConfig.setAddFriendPage(bean.getPropertyPageUri(PROPERTY_IM_ADD_FRIEND_PAGE, null));

            // 是否启用vorg组织树显示
            boolean isFullOrgTree = bean.getPropertyBool(PROPERTY_IM_ORG_TREE_PAGE, false);
            // 是否允许模糊搜索机构类型全
            boolean isSearchWholeOrg = isFullOrgTree;
            OrgConfig.setVOrgOrgMergeShow(isFullOrgTree);
            IMComConfig.setSearchUserFromWholeVOrg(isSearchWholeOrg);

            IMComConfig.setUseAdvancedGroupVerification(bean.getPropertyBool(PROPERTY_IM_USE_ADVANCED_GROUP_VERIFICATION, true));
		}
		else
        {
            Logger.e("imComponent", "getComponentConfigBean return null");
        }

        // Installed last. If an earlier step throws, afterInit catches the exception and this
        // custom logger is never set.
        LogUtils.setCustomLogger(new CustomeLoggerImpl());
    }

	/**
	 * Returns 0 for null or empty parameters, a missing key or a null value. Otherwise the value's
	 * text is parsed, so a Long 12345 and a String "12345" both give 12345. loginEvent treats any
	 * result of 0 or below as "no user".
	 */
	private long getUid(MapScriptable parameters)
	{
		long result=0;
		if(parameters!=null&&!parameters.isEmpty())
		{
			Object value=parameters.get(KEY_UID);
			if(value!=null)
			{
				result=StringUtils.getLong(value.toString());
			}
		}
		return result;
	}

	/**
	 * 发送收藏事件
	 */
	public static void saveMessageToCollection(Context context,MapScriptable parameters)
	{
        AppFactory.instance().triggerEvent(context, EVENT_COLLECTION_SAVE_EVENT, parameters);
	}
	
	/**
	 * Wraps the JSON under the "message" key before firing the same collection event.
	 */
	public static void saveMessageToCollection2(Context context,JSONObject message)
	{
		MapScriptable parameters=new MapScriptable<String, Object>();
		parameters.put("message", message);
        AppFactory.instance().triggerEvent(context, EVENT_COLLECTION_SAVE_EVENT, parameters);
	}
	
	/**
	 * 发送下单事件
	 */
	public static void notifyPlaceErpOrder(Context context,String erpUserUid,String erpUserName,String erpTitle)
	{
		MapScriptable parameters=new MapScriptable<String, Object>();
		parameters.put(KEY_UID, Long.parseLong(erpUserUid));
		parameters.put(KEY_UNAME, erpUserName);
		parameters.put(KEY_TITLE, erpTitle);
        AppFactory.instance().triggerEvent(context, EVENT_IM_CLICK_PLACEORDER, parameters);
	}



	/**
	 * A null context does nothing. Otherwise the event is fired on the application context, and
	 * then the main component page is opened with restart=true.
	 */
	public static void onFontSizeChanged(Context context,int currentFontStyle)
	{
		if (context != null)
		{
			MapScriptable parameters=new MapScriptable();
			parameters.put("currentFontStyle", currentFontStyle);
            AppFactory.instance().triggerEvent(context.getApplicationContext(), "fontSizeChanged", parameters);
            AppFactory.instance().goPage(context, "cmp://com.nd.smartcan.appfactory.demo.main_component/main?restart=true");
		}
	}

    /**
     * Sends the file details synchronously and returns true only when exactly one reply arrives
     * and it holds close_cnffile set to true. No reply, several replies, or a reply without the
     * key all give false. A responder that sets the key must store a non-null Boolean, since the
     * value is cast and unboxed.
     */
    public static boolean onShareFileSelected(Context context, String path, String fileName, String md5, String dentryId, String conversationId, String gid, String session, long size)
    {
        boolean close_cnffile = false;
        MapScriptable parameters = new MapScriptable<String, Object>();
        parameters.put("path", path);
        parameters.put("md5", md5);
        parameters.put("dentryId", dentryId);
        parameters.put("name", fileName);
        parameters.put("conversationId", conversationId);
        parameters.put("gid", gid);
        parameters.put("session", session);
        parameters.put("size",size);
        MapScriptable[] result = AppFactory.instance().triggerEventSync(context, "syncMessageSelectFile", parameters);

        if (result != null && result.length == 1)
        {
            MapScriptable msScriptable = result[0];
            if (msScriptable.containsKey("close_cnffile"))
            {
                close_cnffile = (Boolean) msScriptable.get("close_cnffile");
            }
        }

        return close_cnffile;
    }

    /**
     * Reports a deleted file by its dentry id and name.
     */
    public static void onCnfFileDeleteSuccess(Context context, String dentryId, String fileName)
    {
        MapScriptable parameters = new MapScriptable<String, Object>();
        parameters.put("dentryId", dentryId);
        parameters.put("name", fileName);
        AppFactory.instance().triggerEvent(context, "deleteCnfFileSuccess", parameters);
    }

    /**
     * Reports an uploaded file by dentry id, name and md5.
     */
    public static void onFileUploadSuccess(Context context, String dentryId, String fileName,String md5)
    {
        MapScriptable parameters = new MapScriptable<String, Object>();
        parameters.put("dentryId", dentryId);
        parameters.put("name", fileName);
        parameters.put("md5", md5);
        AppFactory.instance().triggerEvent(context, "uploadFileSuccess", parameters);

    }


    /**
     * Reports a file picked in chat, including its mime type.
     */
    public static void onChatFileSelected(Context context,String fileName,String md5,String dentryId,String mime){
        MapScriptable parameters = new MapScriptable<String, Object>();
        parameters.put("md5", md5);
        parameters.put("dentryId", dentryId);
        parameters.put("name", fileName);
        parameters.put("mime", mime);
        AppFactory.instance().triggerEvent(context, "selectChatFile", parameters);
    }

    /**
     * Fired with null parameters, so receivers must not expect a map.
     */
    public static void notifyIMInitFinish(Context context)
    {
        AppFactory.instance().triggerEvent(context, "im_event_init_finish", null);
    }
    
    /**
     * Reports the outcome of a friend-request operation as two integers.
     */
    public static void notifyFriendOpResult(Context context, int operate,int result)
    {
        MapScriptable parameters = new MapScriptable<>();
        parameters.put("operate", operate);
        parameters.put("result",result);
        AppFactory.instance().triggerEvent(context, "im_event_operate_friend_request_result", parameters);
    }

    /**
     * Reports the IM connection state under the "status" key.
     */
    public static void notifyImConnectState(Context context,int state){
        MapScriptable parameters = new MapScriptable<>();
        parameters.put("status",state);
        AppFactory.instance().triggerEvent(context, "im_event_query_connect_status_result", parameters);

    }

    /**
     * The membership result travels under the "check" key beside the conversation and uid it
     * answers.
     */
    public static void notifyUidInConversation(Context context,String conversationId,String uid,boolean result){
        MapScriptable parameters = new MapScriptable<>();
        parameters.put("conversationId", conversationId);
        parameters.put("uid",uid);
        parameters.put("check",result);

        AppFactory.instance().triggerEvent(context, "im_event_check_conversation_member_result", parameters);


    }


    /**
     * Asks another component for a flower view synchronously, always with isBirthday=true. It
     * returns the "widget" entry of the first reply. No reply, a missing widget, or any exception,
     * including a failed cast, gives null.
     */
    public static View triggerEventGetFlowerCircleView(Context context, long uid, boolean showRecFlower, boolean showReqFlowerMsg){
    	Logger.d("imComponent", "triggerEventGetFlowerCircleView");
        MapScriptable parameter = new MapScriptable<String, Object>();
        parameter.put("uid", uid);
        parameter.put("showRecFlower", showRecFlower);
        parameter.put("isBirthday", true);
        parameter.put("showReqFlowerMsg", showReqFlowerMsg);
        try {
        	MapScriptable[] result = AppFactory.instance().triggerEventSync(context, "f_get_flower_circle_view", parameter);
            if (result != null && result.length > 0) {
        		return (View)result[0].get("widget");
        	}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("triggerEventGetFlowerCircleView", "get flower circle view error: " + e.getMessage());
		}
        return null;
    }

	/**
	 * Registers lifecycle callbacks only when the application context is an Application. Each call
	 * adds a new callbacks object, and afterInitByAsyn is its only caller here.
	 */
	private void fixShareJumpToLogin(Context context) {
		if (context.getApplicationContext() instanceof Application) {
			Application application = (Application) context.getApplicationContext();
			application.registerActivityLifecycleCallbacks(new ShareLoginActivityCallbacks(this));
		}
	}

	/**
	 * The test hook and listeners are notified before initComponent, so they run before this
	 * component's config has been read. Any exception from initComponent is logged and swallowed,
	 * leaving the rest of the config unset.
	 */
	@Override
    public void afterInit()
    {
        Logger.d("imComponent", "afterInit begin");

		if (testComponentInterface != null) {
			testComponentInterface.afterInit();
		}

		for(IMComponentListener listener: mComponentLifeCycleCallbacks)
		{
			listener.afterInit(this);
		}

		Context context = getContext();
		if(context.getApplicationContext() == null)
		{
			Logger.w("imComponent", "afterInit getContext() return null");
			return;
		}
		try
		{
			initComponent();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			Logger.w("imComponent", "afterInit error : " + ex.toString());
		}
	}

    /**
     * Order matters here. Nav entries are reset and default events registered before
     * notifyIMInitFinish tells others that IM is ready. The observer, notifier and interceptor are
     * set up before the download, stack and web view managers. Listeners get afterInitByAsyc after
     * those managers start but before the chat session helper, share menu and search providers
     * exist.
     */
    @Override
    public void afterInitByAsyn()
    {
		super.afterInitByAsyn();

        Context context = getContext();

        ChatNavRegistry.getInstance().reset();
        ReceiveEventFactory.getInstance().registerDefaultEvent(context, getId());

        notifyIMInitFinish(context);
		// 初始化preference工具类，这个要在前面做掉
		Remember.init(context, context.getPackageName());
		// 初始化表情library
	    initEmotion();
		//第三方图片加载范例
		initImageLoader(context);

		_IMManager.instance.addIMObserver(mIIMObserver);
        MessageNotifier.INSTANCE.start(context);
		AppDelegate.registerSendInterceptor(OFFLINE_INTERCEPTOR, this); //离线监听器
		
		  //AOP日志处理
        EventAspect.init(context);

		//注入图片second级缓存的策略
		ImageLoaderIniter.INSTANCE.init();

        initContentService(context);

        DownloadLogger.INSTANCE.init(context);
        DownloadManager.INSTANCE.init(context, DownloadDataProcessor.class);

		// 从外部分享进入时处理登录跳转
		fixShareJumpToLogin(context);

        ActivityStackManager.INSTANCE.init(context);
        ChatActivityStackManager.INSTANCE.init(context);
        WebViewManager.init(context);
        initUploadManager();
        initFontPref();
		initLanguageManager();
        for(IMComponentListener listener: mComponentLifeCycleCallbacks)
        {
        	listener.afterInitByAsyc(this);
		}

        ChatSessionHelper.INSTANCE.init(getContext());

        ShareComponentUtil.registerShareMenu(context,
                MENU_ID_TO_FRIEND,
                R.string.im_chat_send_to_friend,
                R.drawable.general_bottompopup_icon_tofriends,
                new ReceiveEvent_ShareToFriend().getEventName(),
                false
        );
        registerSearchPortal();
    }

    /**
     * Providers are registered under six keys. The portal then lists them in its own order:
     * recent, contact, org_node, group, agent, psp. This differs from the registration order, so
     * the portal list is what decides the display order.
     */
    private void registerSearchPortal() {
        SearchManager.INSTANCE.registerSearchProvider("im_recent", RecentSearchProvider.class); //最近消息
        SearchManager.INSTANCE.registerSearchProvider("im_contact", ContactSearchProvider.class); //联系人
        SearchManager.INSTANCE.registerSearchProvider("im_group", GroupSearchProvider.class); //群组
        SearchManager.INSTANCE.registerSearchProvider("im_agent", AgentSearchProvider.class); //公众号
        SearchManager.INSTANCE.registerSearchProvider("im_psp", PspSearchProvider.class); //服务号
        SearchManager.INSTANCE.registerSearchProvider("im_org_node", OrgSearchProvider.class); //组织
        List<String> types = new ArrayList<String>();
        types.add("im_recent");
        types.add("im_contact");
        types.add("im_org_node");
        types.add("im_group");
        types.add("im_agent");
        types.add("im_psp");
        SearchManager.INSTANCE.registerSearchPortal("im_recent_contact_portal", types);
    }

    /**
	 * 离线消息回调通知
	 */
	final void notifyOffline(Context context)
    {
        Logger.d("imComponent", "notifyOffline");
        if (context == null)
        {
            return;
        }
        logoutIM();

        // When isForeground returns true, the core service is stopped, every activity is finished
        // and the process exits. Otherwise the offline interceptor is switched on and the offline
        // screen is started.
        if (ActivityStackManager.INSTANCE.isForeground())
        {
            try
            {
                context.stopService(new Intent(context, CoreService.class));
                ActivityStackManager.INSTANCE.finishAllActivities();
                System.exit(0);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // When the app is in the foreground the process is not killed. Instead the offline
            // interceptor is switched on, so that intercept() is consulted for later sends, and
            // the forced-offline screen is opened.
            AppDelegate.registerSendInterceptorStatus(OFFLINE_INTERCEPTOR, true);
            showOfflineDialog(context);
        }
    }
	
	/**
	 * Static teardown shared by notifyOffline, logOutEvent and onDestroy. All steps sit in one
	 * try, so if one throws, the later ones are skipped; for example, a failing stopIM leaves the
	 * caches filled and the uid unchanged. The observer is not removed here; the instance callers
	 * do that themselves.
	 */
	private static void logoutIM() {
		try {
			//断开IM连接
			_IMManager.instance.stopIM();
            MessageNotifier.INSTANCE.cancelAll2();
            // 释放 database
            QuickReplyDbManager.getInstance().close();
			ImConfigStore.getInstance().clearInstance();
			ImStartup.reset();
			ActionRegistry.getInstance().reset();
			ContactCacheManager.getInstance().clear();
            BusinessNickNameCacheManager.getInstance().clear();
            IMGlobalVariable.setUid(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and Android
     * requires that flag to start an activity from a non-Activity context.
     */
    static void showOfflineDialog(Context context)
    {
        Intent intent = new Intent(context, ForceOfflineActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
	
	/**
	 * A null uri returns null without notifying the test hook. Otherwise the page comes from
	 * CompPageFactory.
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri)
	{
		PageWrapper result = null;
		if(pageUri != null)
		{
			Logger.d("imComponent", "get page:" + pageUri.getPageName());
			result = CompPageFactory.getInstance().getPage(context, pageUri);

            if (testComponentInterface != null) {
                testComponentInterface.onGetPage(context, pageUri);
            }
		}
		return result;
	}
	
	/**
	 * The test hook is notified before the null check, so it also sees null uris.
	 */
	@Override
	public void goPage(Context context, PageUri pageUri)
	{
		if (testComponentInterface != null) {
			testComponentInterface.onGoPage(context, pageUri);
		}
		if(pageUri != null)
		{
			Logger.d("imComponent", "go page:" + pageUri.getPageName());
			CompPageFactory.getInstance().goPage(context, pageUri);
		}
	}
	
	/**
	 * Same pattern as goPage: the hook sees every call, and only non-null uris reach
	 * CompPageFactory.
	 */
	@Override
    public void goPageForResult(PageUri uri, ICallBackListener listener)
    {
		if (testComponentInterface != null) {
			testComponentInterface.onGoPageForResult(uri, listener);
		}
        if(uri != null)
        {
            Logger.d("imComponent", "goPageForResult:" + uri.getPageName());
            CompPageFactory.getInstance().goPageForResult(uri, listener);
        }
    }
	
	/**
	 * The bottom menu and action registries are cleared on every login event, even when no valid
	 * uid arrives. For a uid above 0, the IM manager is bound, the observer and notifier started
	 * and the global uid set. The rest of the login then runs from LoginObservableFactory on an io
	 * thread, and subscribe() with no arguments ignores anything it emits. The parent handler and
	 * listeners run in either case.
	 */
	@Override
	public void loginEvent(MapScriptable parameters)
	{
		BottomMenuRegistry.INSTANCE.clear();
        ActionRegistry.getInstance().reset();
		Logger.d("imComponent", "loginEvent");
		long uid=getUid(parameters);
		if(uid>0)
		{
			Context context=getContext();
            ImStartup.reset();
			_IMManager.instance.setIMManager(uid, context);

            _IMManager.instance.addIMObserver(mIIMObserver);

            MessageNotifier.INSTANCE.start(context);
			IMGlobalVariable.setUid(uid);
			Observable.create(new LoginObservableFactory(this,uid)).subscribeOn(Schedulers.io()).subscribe();

		}
		super.loginEvent(parameters);
		for(IMComponentListener listener: mComponentLifeCycleCallbacks)
        {
        	listener.loginEvent(this, parameters);
		}
	}

	/**
	 * 网络情况的变化
	 */
	@Override
	public void onNetWorkChange(MapScriptable parameters)
	{
		if(parameters!=null)
		{
			Object obNetState=parameters.get("key_is_network_connection");
			if(obNetState!=null&&obNetState instanceof Boolean)
			{
				Logger.d("chatLog", "is_network_connection:"+obNetState);
				super.onNetWorkChange(parameters);
				boolean isNetworkConnection=(boolean)obNetState;
				for(IMComponentListener listener: mComponentLifeCycleCallbacks)
				{
					listener.onNetworkChange(this, isNetworkConnection);
				}
			}
		}
	}

    /**
     * The parent handler runs first. The teardown then runs in order: finish activities, clear IM
     * state, remove the observer, stop notifications, pause downloads, release ERP data, clear the
     * bottom menu, and stop org polling when increment sync is on. All of it sits in one try, so
     * an exception skips the remaining steps, including the listener calls.
     */
    @Override
    public void logOutEvent(MapScriptable parameters)
    {
        super.logOutEvent(parameters);
        Logger.d("imComponent", "loginOutEvent");
        try
        {
            ActivityStackManager.INSTANCE.finishAllActivities();
            logoutIM(); 								//断开IM连接
            _IMManager.instance.removeIMObserver(mIIMObserver); //取消监听离线消息
            MessageNotifier.INSTANCE.stop();
            DownloadManager.INSTANCE.pauseAll(getContext());
            ErpMobileHelper.getInstance().release();
            BottomMenuRegistry.INSTANCE.clear();

            if(IMComConfig.getOrgIncrementEnable()){
                PollingUtils.stopPollingService(getContext(), OrgSyncService.class);
            }

            for(IMComponentListener listener: mComponentLifeCycleCallbacks)
            {
            	listener.logoutEvent(this,parameters);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

	/**
	 * 执行异步初始化后成功登陆
	 */
	final void successLogin(long uid)
	{
		_IMManager.instance.startIM();
        FontPref.setUserId(String.valueOf(uid));
		GroupFactory.setmIconChangeListener(mOnGroupIconChangeListener);

		handleLoginForShare();
		if(IMComConfig.getOrgIncrementEnable()){
			PollingUtils.startPollingService(getContext(), OrgSyncService.class);
		}

        //初始化agent
        AgentUserManager.initAgentUser();

        ContactCacheManager.getInstance().clear();
	}

    /**
     * Hands upload callbacks back to this component through UploadManagerCallback.
     */
    private void initUploadManager()
    {
        UploadManagerFactory.INSTANCE.init(new UploadManagerCallback(this));
    }
	
	/**
	 * The error logger is installed after the emotion data is loaded.
	 */
	private void initEmotion()
	{
		// 初始化表情library
		EmotionManager.getInstance().initData(getContext());
		EmotionErrorLogger.setErrorLogger(new EmotionErrorLoggerImpl(this));
	}
	
	/**
	 * Builds one config for both loaders. Thread priority is NORM_PRIORITY - 2, which is 5 - 2 =
	 * 3. Disk cache names are md5 based. The memory cache is an LRU limited to 4 * 1024 * 1024 =
	 * 4194304 bytes. LIFO order loads the most recently requested image first. Each loader is
	 * initialised only if it is not already, so an earlier setup keeps its own config.
	 */
	private void initImageLoader(Context context)
	{
		// 第三方图片加载范例
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())//
				.threadPriority(Thread.NORM_PRIORITY - 2)//
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())//
				.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))//
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		if(!ImageLoader.getInstance().isInited())
		{
			ImageLoader.getInstance().init(config);
		}
		if(!ChatImageLoader.getInstance().isInited()) {
			ChatImageLoader.getInstance().init(config);
		}

		// Turns off the image loader library's logging for the whole process.
		L.disableLogging();
	}

	private void initLanguageManager()
	{
		LanguageManager.getInstance().setLocale(new LocaleProvider(this));
	}

    //h5更改字体控制平台
    private void initFontPref()
    {
        try
        {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if(currentUser != null)
            {
                FontPref.setUserId(String.valueOf(currentUser.getUser().getUid()));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

	/**
	 * Acts only while ShareInSelectContactActivity.awaitingLogin is set. The follow-up is posted
	 * to the UI handler, and nothing happens when that handler is null.
	 */
	private void handleLoginForShare() {
		if (ShareInSelectContactActivity.awaitingLogin) {
			Handler handler = AppFactory.instance().getUiHandler();
			if (handler != null) {
				handler.post(new LoginForShareRunnable(this));
			}
		}
	}


	/**
	 * Only notifies the test hook and the listeners; the real setup happens in afterInit and
	 * afterInitByAsyn.
	 */
	@Override
	public void onInit() {
		Logger.d("IMCOMPONET", "onInit");
		if (testComponentInterface != null) {
			testComponentInterface.onInit();
		}

		for(IMComponentListener listener: mComponentLifeCycleCallbacks) {
			listener.onInit(this);
		}
	}

	/**
	 * Tears down like logOutEvent but does not pause downloads. Listeners get onDestory and the
	 * set is then emptied, so any later registration starts from an empty set. The chat session
	 * helper is released last.
	 */
	@Override
	public void onDestroy() {
		Logger.d("imComponent", "onDestroy");
		if (testComponentInterface != null) {
			testComponentInterface.onDestroy();
		}
		ActivityStackManager.INSTANCE.finishAllActivities();
        logoutIM(); //断开IM连接
        _IMManager.instance.removeIMObserver(mIIMObserver); //取消监听离线消息
        MessageNotifier.INSTANCE.stop();
        AgentUserManager.initAgentUser();
        for(IMComponentListener listener: mComponentLifeCycleCallbacks)
        {
        	listener.onDestory(this);
		}
        mComponentLifeCycleCallbacks.clear();
        ChatSessionHelper.INSTANCE.release();
	}

	/**
	 * An empty key, or a key with no registered handler, falls through to the parent
	 * implementation. The test hook sees every key, including empty ones.
	 */
	@Override
	public MapScriptable receiveEvent(Context ctx, String key, MapScriptable params) {
		if (testComponentInterface != null) {
			testComponentInterface.onReceiveEvent(ctx, key, params);
		}
		if (!TextUtils.isEmpty(key)) {
			Logger.d("imComponent", "receiveEvent:" + key);
			ReceiveEventFactory factory = ReceiveEventFactory.getInstance();
			if (factory.containsEvent(key)) {
				return factory.onReceiveEvent(ctx, key, params);
			}
		}

		return super.receiveEvent(ctx, key, params);
	}

    /**
     * Always answers true right away. The actual handling is posted to the UI thread through
     * InterceptRunnable.
     */
    @Override
    public boolean intercept()
    {
        AppFactory.instance().getUiHandler().post(new InterceptRunnable(this));

        return true;
    }
    
	/**
	 * Duplicates are ignored because the backing set is a HashSet.
	 */
	public void registerComponentLifeCycle(IMComponentListener callBackListener) 
	{
		mComponentLifeCycleCallbacks.add(callBackListener);
	}
	
	public void unregisterComponentLifeCycle(IMComponentListener callBackListener) 
	{
		mComponentLifeCycleCallbacks.remove(callBackListener);
	}

    /**
     * Long.parseLong throws for a null or non-numeric uid before the event is fired.
     */
    public static void notifyClickPortrait(Context context, String uid) {
        Logger.d("imComponent", "notifyClickPortrait:" + EVENT_CLICK_PORTRAIT);
        MapScriptable parameters = new MapScriptable<>();
        parameters.put(KEY_UID, Long.parseLong(uid));
        AppFactory.instance().triggerEvent(context, EVENT_CLICK_PORTRAIT, parameters);
    }

    //识别二维码图片
    public static MapScriptable[] triggerQRCodeDetect(Context context, Bitmap bitmap) {
        MapScriptable[] result = null;
        if(context != null && bitmap != null) {
            MapScriptable parameter = new MapScriptable();
            parameter.put(KEY_IMAGE, bitmap);
            result = AppFactory.instance().triggerEventSync(context, EVENT_TRIGGER_IDENTIFY_QRCODE, parameter);
        }
        return result;
    }

    //解析二维码图片
    public static void triggerDecodeQRCode(Context context, Bitmap bitmap) {
        if(context != null && bitmap != null) {
            MapScriptable parameter = new MapScriptable();
            parameter.put(KEY_IMAGE, bitmap);
            AppFactory.instance().triggerEvent(context, EVENT_TRIGGER_DECODE_QRCODE, parameter);
        }
    }
}
