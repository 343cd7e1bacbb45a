/*
 * Registers the cloud album module with the app framework and routes its pages. afterInit sets up
 * the SDK, the image loader, base URLs taken from the service config or the environment, event
 * subscriptions and sync; loginEvent then loads sync settings and roles. getPage and goPage first
 * build an AlbumOwner from the uid or u parameter through dispatchAlbumOwnerByPageUri, then pick
 * an activity by page name and owner type. getUserPortrait answers the portrait event with a map
 * holding either portrait_url or error, and badge refreshes go out through PilotAlbumManager and
 * come back through ComponentBadgeListener to triggerComponentOnSentBadge.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_cloudalbum.analyze.renrentong.RenrentongRoleManager;
import com.nd.module_cloudalbum.analyze.renrentong.http.RenrentongHttpConfig;
import com.nd.module_cloudalbum.sdk.CloudalbumConfig;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.common.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.config.SdkInitializer;
import com.nd.module_cloudalbum.sdk.enumConst.ImageSize;
import com.nd.module_cloudalbum.sdk.sync.events.SyncSettings;
import com.nd.module_cloudalbum.sdk.sync.CloudAlbumSyncManager;
import com.nd.module_cloudalbum.ui.activity.CloudalbumBusinessActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumBusinessPhotoListActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumSelectPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.util.AlbumPathManager;
import com.nd.module_cloudalbum.ui.util.UserInfoUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Map;

public class CloudalbumComponent extends ComponentBase {

	private static final String TAG = "CloudalbumComponent";
	/**
	 * Parameter keys read from PageUri params; when both uid and u are present,
	 * dispatchAlbumOwnerByPageUri uses uid.
	 */
	public static final String KEY_UID = "uid";
	public static final String KEY_U = "u";
	public static final String KEY_ALBUM_ID = "album_id";
	public static final String KEY_PHOTO_ID = "photo_id";
	public static final String KEY_CATALOG_ID = "catalog_id";
	// 跳转页面id常量
	/**
	 * 相册主页(支持跳转到指定Tab: 个人、群相册)
	 */
	public static final String PAGE_CLOUDALBUM_MAIN = "cloudalbum_main_page";
	/**
	 * 相册详情（支持个人和群相册的相册列表）
	 */
	public static final String PAGE_CLOUDALBUM_ALBUM = "cloudalbum_album_page";
	/**
	 * 照片详情(支持跳转个人和群相册的照片)
	 */
	public static final String PAGE_CLOUDALBUM_PHOTO = "cloudalbum_photo_page";
	/**
	 * 更换头像页面
	 */
	public static final String PAGE_CLOUDALBUM_UPLOAD_PORTRAIT = "cloudalbum_upload_portrait_page";
	/**
	 * 机构相册主页
	 */
	public static final String PAGE_CLOUDALBUM_MAIN_ORG = "cloudalbum_main_page_org";
	/**
	 * 机构相册列表
	 */
	public static final String PAGE_CLOUDALBUM_ALBUM_ORG = "cloudalbum_album_page_org";
	/**
	 * 机构相册照片详情
	 */
	public static final String PAGE_CLOUDALBUM_PHOTO_ORG = "cloudalbum_photo_page_org";
	/**
	 * 相册模块测试页面
	 */
	public static final String PAGE_CLOUDALBUM_TEST = "cloudalbum_test_page";

	/**
	 * 获取用户头像的事件
	 */
	public static final String EVENT_GET_USER_PORTRAIT = "cloudalbum_get_user_portrait_event";
	/**
	 * Method name passed to registerEvent for EVENT_GET_USER_PORTRAIT; it matches getUserPortrait
	 * below, so the two must be renamed together.
	 */
	public static final String DISPOSE_GET_USER_PORTRAIT = "getUserPortrait";

	/**
	 * 头像配置的key值
	 */
	public static final String PORTRAIT_DEPLOY_PROPERTY = "portrait_enable";

	public CloudalbumComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void afterInit()
    {
		super.afterInit();
		Context context = getContext();
		String componentId = getId();
		ProtocolConstant.ENV_TYPE environment = getEnvironment();

		//相册初始化参数
		SdkInitializer.getInstance().init();

		// 初始化ImageLoader
		initImageLoader(context);

		// When a service bean exists it configures both HTTP configs, and the environment from the
		// config manager then replaces the one the component reported.
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if(configManager != null) {
			IConfigBean serviceBean = configManager.getServiceBean(componentId);
			if(serviceBean != null) {
                CloudalbumConfig.INSTANCE.setConfigBean(serviceBean);
				RenrentongHttpConfig.INSTANCE.setConfigBean(serviceBean);
			}
			environment = configManager.getEnvironment();
			Log.i(TAG, "Environment in assets is: " + environment.name());
		}
		// If no base URL came from a service bean, it is set from the environment, so a missing
		// config still leaves each HTTP config with a URL.
		if(TextUtils.isEmpty(CloudalbumConfig.INSTANCE.getBaseUrl())) {
			CloudalbumConfig.INSTANCE.setBaseUrl(environment);
			Log.i(TAG, "Getting assets environment failed. Current evironment is: " + environment.name());
		}
		if(TextUtils.isEmpty(RenrentongHttpConfig.INSTANCE.getBaseUrl())) {
			RenrentongHttpConfig.INSTANCE.setBaseUrl(environment);
		}
		AlbumAuthUtils.setEnvironment(environment.name());
		// 注册获取用户头像事件
		AppFactory.instance().registerEvent(context, EVENT_GET_USER_PORTRAIT, componentId, DISPOSE_GET_USER_PORTRAIT,
				true);
        //初始化表情数据
        try {
            // A failure while loading emotion data is only printed, so the rest of afterInit still
            // runs.
            EmotionManager.getInstance().initData(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
		AlbumPathManager.getInstance().setEnvType(environment);
		// Without a config manager there is no component config bean.
		IConfigBean componentConfigBean = configManager != null ? configManager.getComponentConfigBean(componentId) : null;
		// Portrait changing stays off unless the component config sets portrait_enable to true.
		boolean portraitEnable = false;
		if (componentConfigBean != null) {
			// 获取更换头像配置字段
			portraitEnable = componentConfigBean.getPropertyBool(PORTRAIT_DEPLOY_PROPERTY, false);
		}
		AlbumAuthUtils.setPortraitEnabled(portraitEnable);
		// The handler names registered here must match methods of this class:
		// addGroupAlbumMenuEvent and componentOnRefreshBadgeEvent.
		AppFactory.instance().registerEvent(context, "event_send_open_tab_activity",
				componentId, "addGroupAlbumMenuEvent", false);
		AppFactory.instance().registerEvent(context, "component_on_refresh_badge",
				componentId, "componentOnRefreshBadgeEvent", false);

		// Sync manager setup is the last step, after URLs and environment have been set.
		CloudAlbumSyncManager.getInstance().init(context);
	}

	@SuppressWarnings("unused")
	public void componentOnRefreshBadgeEvent(Context context, MapScriptable scriptable){
		// ComponentBadgeListener passes the manager's answer back to triggerComponentOnSentBadge
		// on this component.
		PilotAlbumManager.getInstance().showOrHidePBLBadge(new ComponentBadgeListener(this));
	}

	/**
	 * Sends a badge event only when the component with id com.nd.pbl.pblcomponent is loaded; the
	 * badge is keyed by this component's id, with operator insert when a photo is selected and
	 * delete otherwise.
	 */
	public void triggerComponentOnSentBadge(boolean isHaveSelectPhoto){
		if(AppFactory.instance().getComponent("com.nd.pbl.pblcomponent") != null){
			MapScriptable scriptable = new MapScriptable();
			scriptable.put("badge_id", getId());
			scriptable.put("badge_type", "0");
			if(isHaveSelectPhoto){
				scriptable.put("badge_operator", "insert");
			}else{
				scriptable.put("badge_operator", "delete");
			}

			AppFactory.instance().triggerEvent(getContext(), "component_on_send_badge", scriptable);
		}
	}

	/**
	 * 全局监听初始化
	 */
	@Override
	public void loginEvent(MapScriptable params)
    {
		Context context = getContext();
		super.loginEvent(params);
		addGroupAlbumMenuEvent(getContext(), params);

		// 初始化相册同步设置
		SyncSettings.getInstance().init(context);
		// Roles are reloaded on each login, after sync settings have been initialized.
		RenrentongRoleManager.getInstance().loadRole();
	}

	@Override
	public void onInit() {
        
	}

	@Override
	public void onDestroy() {
	}
	
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri)
    {
		// Returns null when pageUri is null, when no branch matches the page name, or when the
		// owner type doesn't fit the page; for example, cloudalbum_main_page_org with u=123
		// resolves to a user owner and gives null.
		PageWrapper result = null;

		if(pageUri != null) {
			AlbumOwner owner = dispatchAlbumOwnerByPageUri(pageUri);
			// owner is never null here, because dispatchAlbumOwnerByPageUri creates one whenever
			// pageUri is non-null.
			if(owner != null) {
				Map<String, String> param = pageUri.getParam();

				String pageName = pageUri.getPageName();
				// Page names are compared without regard to case, here and in goPage.
				if (PAGE_CLOUDALBUM_MAIN.equalsIgnoreCase(pageName)) {//个人相册页(支持跳转指定tab：群相册)
					switch (owner.getType()) {
						case "OWNER_TYPE_USER":
							result = new PageWrapper(CloudalbumMainActivity.class.getCanonicalName());
							break;
						case "OWNER_TYPE_GROUP":
							result = new PageWrapper(CloudalbumGroupPageActivity.class.getCanonicalName());
							break;
						default:
							break;
					}
				}else if (PAGE_CLOUDALBUM_MAIN_ORG.equalsIgnoreCase(pageName)) {//机构相册页面
					switch (owner.getType()) {
						case "OWNER_TYPE_ORG":
							result = new PageWrapper(CloudalbumBusinessActivity.class.getCanonicalName());
							break;
						default:
							break;
					}
				}else if (PAGE_CLOUDALBUM_TEST.equalsIgnoreCase(pageName)) {
					// The test page maps to MainActivity whatever the owner type.
					result = new PageWrapper(MainActivity.class.getCanonicalName());
				} else if (PAGE_CLOUDALBUM_ALBUM.equalsIgnoreCase(pageName)) {
					String album_id = null;
					try {
						Object oAlbumId = param.get(KEY_ALBUM_ID);
						if (oAlbumId != null) {
							album_id = String.valueOf(oAlbumId);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The wrapper is created even without an album_id; the key is set only when
					// the id is non-empty.
					result = new PageWrapper(CloudalbumlPhotoListActivity.class.getCanonicalName());
					if (!TextUtils.isEmpty(album_id)) {
						result.setParam(KEY_ALBUM_ID, album_id);
					}
				}

				// Every returned page gets the owner uri and type under these keys, which
				// MainActivity reads back from its intent.
				if (result != null) {
					result.setParam("cloudalbum_key_owner_uri", owner.getUri());
					result.setParam("cloudalbum_key_owner_type", owner.getType());
				}
			}
		}

		return result;
    }

	@Override
	public void goPage(Context context, PageUri pageUri) {


        if(pageUri == null || context == null)
            return;

        Map<String, String> param = pageUri.getParam();
        String albumId = null;
        // catalogId stays 0 when catalog_id is absent or null.
        long catalogId = 0;
		String pageName = pageUri.getPageName();

		AlbumOwner owner = dispatchAlbumOwnerByPageUri(pageUri);
        if(owner != null) {
			if (PAGE_CLOUDALBUM_MAIN.equalsIgnoreCase(pageName)) {
				switch (owner.getType()) {
					case "OWNER_TYPE_USER":
						CloudalbumMainActivity.start(context, owner.getUri(), owner.getType());
						break;
					case "OWNER_TYPE_GROUP":
						CloudalbumGroupPageActivity.start(context, owner.getUri(), owner.getType());
						break;
					default:
						break;
				}
			}else if(PAGE_CLOUDALBUM_MAIN_ORG.equalsIgnoreCase(pageName)){
				switch (owner.getType()) {
					case "OWNER_TYPE_ORG":
						CloudalbumBusinessActivity.start(context, owner.getUri(), owner.getType());
						break;
					default:
						break;
				}
			}
			else if (PAGE_CLOUDALBUM_ALBUM.equalsIgnoreCase(pageName) ||
					PAGE_CLOUDALBUM_ALBUM_ORG.equalsIgnoreCase(pageName)) {//相册详情

				// A non-numeric catalog_id makes Long.valueOf throw, and the catch then means no
				// page is started.
				try {
					if (param.containsKey(KEY_ALBUM_ID)) {
						Object oAlbumId = param.get(KEY_ALBUM_ID);
						if (oAlbumId != null) {
							albumId = String.valueOf(oAlbumId);
						}
					}
					if (param.containsKey(KEY_CATALOG_ID)) {
						Object oCatalogId = param.get(KEY_CATALOG_ID);
						if (oCatalogId != null) {
							catalogId = Long.valueOf(String.valueOf(oCatalogId));
						}
					}

					// The album page accepts user, group and org owners, while the org album page
					// accepts only org owners; for example, u=o:5 on cloudalbum_album_page opens
					// the business photo list for owner 5 with the parsed catalogId.
					if (PAGE_CLOUDALBUM_ALBUM.equalsIgnoreCase(pageName)) {
						switch (owner.getType()) {
							case "OWNER_TYPE_USER":
							case "OWNER_TYPE_GROUP":
								CloudalbumlPhotoListActivity.start(context, albumId, owner);
								break;
							case "OWNER_TYPE_ORG":
								CloudalbumBusinessPhotoListActivity.start(context, albumId, catalogId, owner);
								break;
							default:
								break;
						}
					}else if(PAGE_CLOUDALBUM_ALBUM_ORG.equalsIgnoreCase(pageName)){
						switch (owner.getType()) {
							case "OWNER_TYPE_ORG":
								CloudalbumBusinessPhotoListActivity.start(context, albumId, catalogId, owner);
								break;
							default:
								break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (PAGE_CLOUDALBUM_PHOTO.equalsIgnoreCase(pageName) ||
					PAGE_CLOUDALBUM_PHOTO_ORG.equalsIgnoreCase(pageName)) {//照片详情

				// Without a photo_id key, neither photo page opens anything.
				if (param != null && param.containsKey(KEY_PHOTO_ID)) {
					try {
						String photoId = null;
						Object oPhotoId = param.get(KEY_PHOTO_ID);
						if (oPhotoId != null) {
							photoId = String.valueOf(oPhotoId);
						}
						if (param.containsKey(KEY_ALBUM_ID)) {
							Object oAlbumId = param.get(KEY_ALBUM_ID);
							if (oAlbumId != null) {
								albumId = String.valueOf(oAlbumId);
							}
						}
						
						// With no album_id, the photo viewer starts with only the photo id.
						if (TextUtils.isEmpty(albumId)) {
							CloudalbumScanPhotoActivity.start(context, photoId, owner);
						} else {
							CloudalbumScanPhotoActivity.start(context, photoId, albumId, owner);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else if(PAGE_CLOUDALBUM_UPLOAD_PORTRAIT.equalsIgnoreCase(pageName)){//更换头像
        		// Opened with a plain Intent, carrying no owner and no request code;
        		// goPageForResult starts the same activity with the caller's request code instead.
        		Intent intent = new Intent(context, CloudalbumSelectPhotoActivity.class);
        		context.startActivity(intent);
			}
        }
	}
	
	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callback){

		// callback must be non-null, because it supplies both the activity and the request code.
		Activity context = callback.getActivityContext();
		if(pageUri == null || context == null)
		    return;

		String pageName = pageUri.getPageName();
		// Only the upload portrait page supports a result; any other page name does nothing.
		if(pageName.equalsIgnoreCase(PAGE_CLOUDALBUM_UPLOAD_PORTRAIT)){
			CloudalbumSelectPhotoActivity.start(context, callback.getRequestCode());
		}
	}
	
	/**
	 * 获取用户头像
	 *
	 * @return
	 * error：错误信息
	 * portrait_url：头像url
	 */
	public MapScriptable getUserPortrait(Context context, MapScriptable param) {

		// Each failure returns a map whose only entry is error, taken from string resources; on
		// success the only entry is portrait_url.
		MapScriptable result = new MapScriptable();
		if(param == null || param.isEmpty()) {
			result.put("error", AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_param_error));
			return result;
		}

		if(!param.containsKey("user_id")) {
			result.put("error", AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_param_error));
			return result;
		}

		// The user_id value is cast to String, so a value of any other type throws
		// ClassCastException.
		String userId = (String) param.get("user_id");
		if(TextUtils.isEmpty(userId)) {
			result.put("error", AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_param_error));
			return result;
		}

		// Size defaults to SMALL; only a value equal to ORIGIN's type string switches to ORIGIN,
		// and any other value keeps SMALL.
		ImageSize size = ImageSize.SMALL;
		if(param.containsKey("size")) {
			if(param.get("size").equals(ImageSize.ORIGIN.getTypeString())) {
				size = ImageSize.ORIGIN;
			}
		}
		// The id is always treated as a user owner, so a g: or o: prefix in user_id is not
		// interpreted.
		AlbumOwner owner = new AlbumOwner(userId, "OWNER_TYPE_USER");
		String url = CloudalbumHttpCom.getInstance().getPortrayUrl(owner, size);
		if(url != null) {
			result.put("portrait_url", url);
		} else {
			result.put("error", AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_portrait_failed));
		}
		return result;

	}

	/**
	 * 打开tab事件的回调，当前不做处理
	 */
	private void addGroupAlbumMenuEvent(Context context, MapScriptable param) {
	}

	/**
	 * 通过uri获取拥有者
	 */
	private AlbumOwner dispatchAlbumOwnerByPageUri(PageUri pageUri) {
		// Returns null only when pageUri is null; otherwise it returns an owner with both uri and
		// type set.
		AlbumOwner owner = null;
		if(pageUri != null) {
			Map<String, String> param = pageUri.getParam();
			String uri = null;
			owner = new AlbumOwner();
			if (param != null) {
				// 优先取uid字段，没有时取u字段
				if (param.containsKey(KEY_UID)) {
					try {
						Object oUid = param.get(KEY_UID);
						if (oUid != null) {
							uri = String.valueOf(oUid);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if (param.containsKey(KEY_U)) {
					try {
						Object oUid = param.get(KEY_U);
						if (oUid != null) {
							uri = String.valueOf(oUid);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// An empty uri, from no uid or u key or from an empty value, means the current user;
			// getCurrentUserId yields an empty string if its lookup throws.
			if (TextUtils.isEmpty(uri)) {
				owner.setUri(getCurrentUserId());
				owner.setType("OWNER_TYPE_USER");
			} else if (uri.startsWith("g:") || uri.startsWith("G:")) {
				String substring = uri.substring(uri.indexOf(":") + 1, uri.length());
				owner.setUri(substring);
				owner.setType("OWNER_TYPE_GROUP");
			} else if(uri.startsWith("o:") || uri.startsWith("O:")){
				String substring = uri.substring(uri.indexOf(":") + 1, uri.length());
				if (TextUtils.isEmpty(substring)) {
					substring = UserInfoUtil.getCurrentOrgId();
				}
				owner.setUri(substring);
				owner.setType("OWNER_TYPE_ORG");
			} else {
				if (uri.startsWith("u:") || uri.startsWith("U:")) {
					uri = uri.substring(uri.indexOf(":") + 1, uri.length());
				}
				owner.setUri(uri);
				owner.setType("OWNER_TYPE_USER");
			}
		}

		return owner;
	}

	/**
	 * 获取当前用户id
	 */
	private String getCurrentUserId() {
		// Any exception in the lookup chain leaves uid as the empty string.
		String uid = "";

		// 获取id
		try {
			uid = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return uid;
	}

	/**
	 * 初始化 universal image loader
	 */
	private void initImageLoader(Context context) {

		// Initializes only once, so a configuration that another component set earlier is kept.
		if(!ImageLoader.getInstance().isInited()) {
			// LIFO order loads the most recently requested images first; the LRU memory cache is
			// capped at 4 × 1024 × 1024 bytes, and loader threads run two steps below normal
			// priority.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context.getApplicationContext())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();

			ImageLoader.getInstance().init(config);
		}

	}
}
