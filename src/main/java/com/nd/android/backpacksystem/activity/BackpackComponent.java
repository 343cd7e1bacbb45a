/*
 * Plugs the backpack feature into the app-factory component framework. Lifecycle hooks configure
 * the backpack SDK server URL, the content service, emotion data and the shared image loader, and
 * register four app events whose method names come back through receiveEvent. Page URIs are
 * matched by name: they either build page wrappers, launch the bag, main backpack and gift-bag
 * screens directly, or copy a voucher code to the clipboard. Login starts a background
 * cache-expiry check, and logout closes the stacked pages. The uid, extend and showSuccessTip keys
 * written here are the ones MybagActivity reads back.
 */
package com.nd.android.backpacksystem.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.download.BackpackInitHelper;
import com.nd.android.backpacksystem.download.BackpackUtils;
import com.nd.android.backpacksystem.download.CacheDirUtils;
import com.nd.android.backpacksystem.download.DensityUtil;
import com.nd.android.backpacksystem.download.OpenGiftBagTask;
import com.nd.android.backpacksystem.download.ToastUtils2;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.contentService.ContentService;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.StackManager;

/**
 * 背包组件
 * 
 */
public class BackpackComponent extends ComponentBase {
    /**
     * Page names compared with PageUri.getPageName(). getPage resolves only backpackMain and
     * myPack, goPage handles all four, and goPageForResult handles only myPack.
     */
    public static final String PAGE_BACKPACK_MAIN = "backpackMain";
    public static final String PAGE_PRESENT_GIFT = "myPack";
    public static final String PAGE_OPEN_GIFT_BAG = "openGiftBag";
    public static final String PAGE_COPY_GIFT_VOUCHER = "copyGiftCouponCode";

    /**
     * afterInit registers each EVENT_ name against the METHOD_ name that follows it. receiveEvent
     * is then called with the METHOD_ name, not the event name.
     */
    private final static String EVENT_REQUEST_THANKS_MESSAGES = "event_request_thanks_messages";
    private final static String METHOD_GET_THANKS_MESSAGES = "method_get_thanks_messages";
    private final static String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
    private final static String METHOD_GET_CACHE_INFO = "method_get_cache_info";
    private final static String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
    private final static String METHOD_APP_LANGUAGE_CHANGED = "method_app_language_changed";
    private final static String EVENT_BACKPACK_REFRESH = "event_backpack_my_itemlist_refresh";
    private final static String METHOD_BACKPACK_REFRESH = "method_backpack_my_itemlist_refresh";
    /**
     * Property key that getServerUrl reads from this component's service config bean.
     */
    private final static String SERVER_URL_KEY = "backpack_url";

    public static final String SDK_VERSION = "v0.3";

    public BackpackComponent() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only leaves a reference to
        // Hack in the class. The other activities below use the same block.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks up the property in the config bean registered under this component's id. It returns
     * null when the key is empty or when the manager, bean or property is missing.
     */
    private String getServerUrl(String key){
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String value = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(getId());
            if (configBean != null) {
                value = configBean.getProperty(key, null);
                // Only one trailing slash is cut: "a/b/" becomes "a/b", but "a/b//" becomes
                // "a/b/".
                if (!TextUtils.isEmpty(value) && value.endsWith("/")) {
                    value = value.substring(0, value.length() - 1);
                }
            }
        }
        return value;
    }

    /**
     * Hands the SDK the URL from getServerUrl, which may be null, then initialises the content
     * service with the app's UI handler and application context.
     */
    @Override
    public void afterInit() {
        super.afterInit();

        //为sdk设置环境
        BackpackSdkConfig.setEnvironment(getServerUrl(SERVER_URL_KEY));
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), AppFactory
                .instance().getApplicationContext());

        // Registers four event/method pairs. receiveEvent compares incoming events against the
        // method names, not the event names.
        AppFactory.instance().registerEvent(getContext(), EVENT_REQUEST_THANKS_MESSAGES, getId(),
                METHOD_GET_THANKS_MESSAGES, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_GET_CACHE_INFO, getId(),
                METHOD_GET_CACHE_INFO, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_APP_LANGUAGE_CHANGED, getId(),
                METHOD_APP_LANGUAGE_CHANGED, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_BACKPACK_REFRESH, getId(),
                METHOD_BACKPACK_REFRESH, true);

    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();

        //ImageLoader初始化
        if (!ImageLoader.getInstance().isInited()) {
            // Built only when no code has initialised the shared ImageLoader singleton yet, so an
            // existing configuration is kept. Worker threads run at NORM_PRIORITY - 2 = 3. The
            // memory cache is an LRU capped at 4 * 1024 * 1024 = 4,194,304 bytes, disc cache files
            // are named by an MD5 of the URI, and LIFO loads the most recently queued image first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(config);
        }

    }

    /**
     * Starts a new thread running CacheExpireCheckTask on every call, with no handle kept.
     * loginInEvent calls it, so each login starts one more.
     */
    private void runCheckingDataExpireTask(Context context) {
        Thread expireDeleteThread = new Thread(new CacheExpireCheckTask(this, context));
        expireDeleteThread.start();

    }

    private void setEnvironment(ProtocolConstant.ENV_TYPE type, String serverUrl) {
        switch (type) {
            case FORMAL:
                BackpackSdkConfig.setEnvironment(BackpackSdkConfig.Environment.PRODUCT, serverUrl);
                break;
            case PRE_FORMAL:
                BackpackSdkConfig.setEnvironment(BackpackSdkConfig.Environment.PRE_PRODUCT, serverUrl);
                break;
            case INTEGRATION:
                break;
            case TEST:
                BackpackSdkConfig.setEnvironment(BackpackSdkConfig.Environment.DEBUG, serverUrl);
                break;
            case DEV:
                BackpackSdkConfig.setEnvironment(BackpackSdkConfig.Environment.DEV, serverUrl);
                break;
            case AWS:
                BackpackSdkConfig.setEnvironment(BackpackSdkConfig.Environment.AWS, serverUrl);
                break;
            default:
                BackpackSdkConfig.setEnvironment(BackpackSdkConfig.Environment.PRODUCT, serverUrl);
                break;
        }
    }

    @Override
    public void onInit() {
    	// Loads emotion data with the component context and passes this component's id to
    	// BackpackInitHelper.
    	Logger.d("backpack", "backpageComponent onInit");

        //EmotionManager init
        EmotionManager.getInstance().initData(getContext());
        BackpackInitHelper.init(getId());
    }

    @Override
    public void onDestroy() {
        Logger.d("@@",  "@@ ...BackpackComponent.onDestroy()");
        Logger.d("backpack", "backpageComponent onDestroy");
        // Recomputes DensityUtil values from the application context, as logout and the
        // language-change event also do.
        DensityUtil.refresh(AppFactory.instance().getApplicationContext());
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // Resolves a page name to a wrapper without starting anything. Unknown names, openGiftBag
        // and copyGiftCouponCode all yield null.
        PageWrapper pageWrapper = null;
        if (PAGE_PRESENT_GIFT.equals(uri.getPageName())) {
            if (uri.getParam() != null) {
                String uid = uri.getParam().get("uid");
                // A missing, empty or whitespace-only uid leaves the result null. Unlike goPage,
                // the uid is not checked to be numeric and is passed as a string, and
                // isPresentMode is passed as the string "true".
                if (uid != null && !"".equals(uid.trim())) {
                    pageWrapper = new PageWrapper(MybagActivity.class.getName());
                    pageWrapper.setParam("isPresentMode", "true");
                    pageWrapper.setParam("uid", uid);
                    pageWrapper.setParam("extend", Uri.decode(uri.getParam().get("extend")));
                    pageWrapper.setParam("showSuccessTip", uri.getParam().get("showSuccessTip"));
                }
            }
        } else if (PAGE_BACKPACK_MAIN.equals(uri.getPageName())) {
            pageWrapper = new PageWrapper(BackpackActivity.class.getName());
            // "noneed" is the value InvalidActivity and MybagActivity read under this key to hide
            // the header back button.
            pageWrapper.setParam("key_need_back_button", "noneed");
        }

        return pageWrapper;
    }



    @Override
    public void goPage(Context context, PageUri uri) {

        // Starts the matching screen or action directly from the caller's context. Each branch
        // that needs URI parameters does nothing, or only logs a warning, when they are absent or
        // invalid.
        if (PAGE_PRESENT_GIFT.equals(uri.getPageName())) {
            if (uri.getParam() != null) {
                String uid = uri.getParam().get("uid");
                // The uid must also pass isNumeric here. A uid such as "12a" silently opens
                // nothing.
                if (uid != null && !"".equals(uid.trim()) && BackpackUtils.isNumeric(uid)) {
                    Intent intent = new Intent(context, MybagActivity.class);
                    intent.putExtra("isPresentMode", true);
                    // Parsed with a fallback of 0 and stored as a long extra, because
                    // MybagActivity reads it with getLongExtra and a default of -1.
                    intent.putExtra("uid", StringUtils.parseStringToLong(uid, 0L));
                    intent.putExtra("extend", Uri.decode(uri.getParam().get("extend")));
                    intent.putExtra("showSuccessTip", uri.getParam().get("showSuccessTip"));
                    context.startActivity(intent);
                }
            }

        } else if (PAGE_BACKPACK_MAIN.equals(uri.getPageName())) {
            // Started without key_need_back_button, unlike the wrapper from getPage, so that
            // screen keeps its back button.
            context.startActivity(new Intent(context,BackpackActivity.class));

        } else if (PAGE_OPEN_GIFT_BAG.equals(uri.getPageName())) {
            if (uri.getParam() == null) {
                Logger.w("BackpackComponent", "error! cmp url params can not be null!");
            } else {
                String itemId = uri.getParam().get("itemid");
                if (itemId != null && !"".equals(itemId.trim()) && BackpackUtils.isNumeric(itemId)) {
                	// If the context unwraps to an Activity, the task runs in place with no
                	// callback. Otherwise OpenGiftbagActivity is launched to host it. That launch
                	// needs FLAG_ACTIVITY_NEW_TASK, because Android does not allow startActivity
                	// from a non-Activity context without it.
                	Activity activityContext = StyleUtils.contextThemeWrapperToActivity(context);
                	// The id has already passed isNumeric, so the -1 fallback only covers what
                	// that check lets through.
                	int parseStringToInt = StringUtils.parseStringToInt(itemId, -1);
                	Map<String, Object> param = new HashMap<String, Object>();
                	param.put("itemId", parseStringToInt);
                	// Tracked before either path runs, using the component's own context rather
                	// than the caller's.
                	BackpackUtils.trackEvent(getContext(), "social_backpack_item_list_open_gift_bag",param);
                	if (activityContext != null) {
                		new OpenGiftBagTask(activityContext, parseStringToInt, null).execute();
                	}else {
                		Intent intent = new Intent(context,OpenGiftbagActivity.class);
                		intent.putExtra("itemid", StringUtils.parseStringToInt(itemId, -1));
                		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                		context.startActivity(intent);
                	}
                	
                }
            }

        } else if (PAGE_COPY_GIFT_VOUCHER.equals(uri.getPageName())) {
            if (uri.getParam() == null) {
                Logger.w("BackpackComponent", "error! cmp url params can not be null!");
            } else {
                String cardCode = uri.getParam().get("itemcode");
                // A blank code only logs a warning. A non-blank code is copied exactly as given,
                // untrimmed, as both the clip label and the clip text.
                if (cardCode != null && !"".equals(cardCode.trim())) {

                    //复制礼券编号到剪切板
                    ClipboardManager clipboard = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    //原始内容
                    String txt = cardCode;
                    ClipData clip = ClipData.newPlainText(txt, txt);
                    clipboard.setPrimaryClip(clip);
                    // The success toast is shown right after the clip is set, then the copy is
                    // tracked with the code.
                    ToastUtils2.showLongToast(context,
                            context.getString(R.string.bp_copy_gift_voucher_succ));


                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("itemcode", cardCode);
                    BackpackUtils.trackEvent(getContext(), "social_backpack_item_list_copy_gift_coupon",param);
                } else {
                    Logger.w("BackpackComponent",
                            "error! cmp url param ITEM_CODE can not be null!");
                }
            }

        }
    }


    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        // Needs a listener that supplies an activity, because the result must come back to that
        // activity. Without one, nothing happens.
        if (callBackListener != null) {
            if (callBackListener.getActivityContext() != null) {
                // Any page other than myPack is ignored, so no result ever arrives for it.
                if (!PAGE_PRESENT_GIFT.equals(uri.getPageName()))
                    return;
                Map<String, String> param = uri.getParam();
                if (param != null) {
                    String uid = param.get("uid");
                    if (!TextUtils.isEmpty(uid) && BackpackUtils.isNumeric(uid)) {
                        Intent intent = new Intent(callBackListener.getActivityContext(),
                                MybagActivity.class);
                        intent.putExtra("isPresentMode", true);
                        // Uses StringUtils.toLong here, where goPage uses parseStringToLong with
                        // 0; isNumeric has already passed.
                        intent.putExtra("uid", StringUtils.toLong(uid));
                        intent.putExtra("extend", Uri.decode(uri.getParam().get("extend")));
                        intent.putExtra("showSuccessTip", uri.getParam().get("showSuccessTip"));
                        // The result returns to the listener's activity under its request code.
                        // MybagActivity sets RESULT_CANCELED when Back is pressed.
                        callBackListener.getActivityContext().startActivityForResult(intent,
                                callBackListener.getRequestCode());
                    }
                }
            }
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String event, MapScriptable dataIn) {
        // Receives the METHOD_ names registered in afterInit. Any event left with a null result
        // here is passed to the base class.
        MapScriptable result = null;
        Logger.i("BackpackComponent", "receiveEvent:" + event + ", param:" + dataIn);

        if (!TextUtils.isEmpty(event)) {
            if ( METHOD_GET_CACHE_INFO.equals(event)) {
                result = new MapScriptable();
                // result is created before the try, so even after a JSONException a non-null map
                // is returned and super is skipped.
                try {
                    JSONArray cacheTypeArray = new JSONArray();
                    JSONObject backpackJsonObject = new JSONObject();
                    // Three entries, each a type number with a paths array: the backpack dir under
                    // 4, the image loader's individual "chat" cache dir under 2, and the internal
                    // plus external cache paths under 3.
                    backpackJsonObject.put("type", 4);
                    JSONArray privateJsonArray = new JSONArray();
                    privateJsonArray.put(CacheDirUtils.getBackpackDir(context).getAbsolutePath());
                    backpackJsonObject.put("paths", privateJsonArray);
                    cacheTypeArray.put(backpackJsonObject);

                    JSONObject imageJsonObject = new JSONObject();
                    imageJsonObject.put("type", 2);
                    JSONArray imageJsonArray = new JSONArray();
                    imageJsonArray.put(StorageUtils.getIndividualCacheDirectory(context, "chat").getAbsolutePath());
                    imageJsonObject.put("paths", imageJsonArray);
                    cacheTypeArray.put(imageJsonObject);

                    JSONObject privateJsonObject = new JSONObject();
                    privateJsonObject.put("type", 3);
                    JSONArray imagePrivateJsonArray = new JSONArray();
                    imagePrivateJsonArray.put(CacheDirUtils.getInternalCachePath(context));
                    imagePrivateJsonArray.put(CacheDirUtils.getExternalCacheDirPath(context));
                    privateJsonObject.put("paths", imagePrivateJsonArray);
                    cacheTypeArray.put(privateJsonObject);

                    result.put("cache_info",cacheTypeArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(METHOD_APP_LANGUAGE_CHANGED.equals(event)){
                DensityUtil.refresh(context);
            } else if (METHOD_BACKPACK_REFRESH.equals(event)) {
                // Posts a plain String on the default EventBus, so only subscribers that accept
                // String events receive it. The result stays null and falls through to super.
                EventBus.getDefault().post("event_bp_gift_pack_opened");
            }
        }

        if (result == null) {
            result = super.receiveEvent(context, event, dataIn);
        }
        return result;
    }

    @Override
    public void loginInEvent(MapScriptable datain) {
        super.loginInEvent(datain);

        // Super runs first, then the expiry check starts in its own thread.
        runCheckingDataExpireTask(getContext());
    }

    @Override
    public void logOutEvent(MapScriptable datain) {

        // Super runs first. Then StackManager closes the stacked pages and DensityUtil is
        // refreshed from the application context.
        super.logOutEvent(datain);
        //结束栈内所有页面
        StackManager.closeActivities();
        DensityUtil.refresh(AppFactory.instance().getApplicationContext());
    }

}
