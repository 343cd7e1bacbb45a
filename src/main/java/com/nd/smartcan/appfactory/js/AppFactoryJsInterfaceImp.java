/*
 * Exposes native app-factory operations to JavaScript as a bridge module, where each @JsMethod
 * receives the caller's INativeContext and a JSON argument. Synchronous methods answer with a
 * returned string: ProtocolUtils messages, a config bean's JS string, or "{}" or null on failure.
 * Asynchronous methods answer through context.success or context.fail. Navigation and
 * configuration go through AppFactory.instance() and its IConfigManager, and navigation-bar work
 * goes to the host context when it implements INavigationBarInterface. Custom menus are registered
 * with JsBridgeManager before they are handed to the activity. goPageForResult links an
 * activity-result callback to a page launch through one shared random request code, and
 * setApplicationSkin keeps skin paths inside data_path before the Skin loader runs on the main
 * thread.
 */
package com.nd.smartcan.appfactory.js;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.INavigationBarInterface;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.common.MenuBean;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivity;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js interface
 */
public final class AppFactoryJsInterfaceImp implements IJsModule {

    /**
     * The class has no instance fields, only static constants, so any instance can serve every
     * call and no setup is needed.
     */
    public AppFactoryJsInterfaceImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String TAG = "AppFactoryJsInterfaceImp";

    /**
     * 模块名称
     */
    public static final String MODULE_NAME = "AppFactory,sdp.appfactory";
    /**
     * 失败状态
     */
    public static final int RESULT_FAILURE = -1000;
    /**
     * widgetId 参数名
     */
    public static final String WIDGET_ID = "widgetId";
    /**
     * 参数或者Context为空
     */
    public static final String ERROR_CONTENT_PARA = "context or param is null";

    /**
     * Payload string sent to the JS side through context.fail by the asynchronous methods; SUCCESS
     * below is the matching payload for context.success.
     */
    private static final String FAILURE = "failure";
    private static final String SUCCESS = "success";
    /**
     * 状态栏字体颜色
     */
    public static final String STATUSBAR_TEXT_COLOR = "statusbar_text_color";

    /**
     * 导航条字体颜色
     */
    public static final String TEXT_COLOR = "text_color";

    /**
     * 导航条背景颜色
     */
    public static final String BACKGROUND_COLOR = "background_color";

    /**
     * 菜单显示在导航栏按钮内
     */
    public static final String IN = "in";

    /**
     * 菜单显示在导航栏按钮外
     */
    public static final String OUT = "out";


    @Override
    public String getEntryName() {
        // Both names are returned in one comma-separated string; splitting it is left to the
        // caller.
        return MODULE_NAME;
    }

    /**
     * 判断字符串是否为空
     *
     * @param str
     * @return
     */

    public boolean isEmpty(String str) {
        // Unlike TextUtils.isEmpty, a whitespace-only string counts as empty here, e.g. "  " gives
        // true; initMenuBean relies on this to reject blank required fields.
        return (str == null || str.trim().length() == 0);
    }

    /**
     * 将bundle中的数据转换为JSONObject
     *
     * @param bundle
     * @return
     */
    public JSONObject getBundleData(Bundle bundle) {
        // A null or empty bundle returns null so callers can fall back to "{}"; otherwise each
        // extra is put under its own key.
        if (bundle != null && bundle.size() > 0) {
            Set<String> keySet = bundle.keySet();
            JSONObject object = new JSONObject();
            try {
                for (String key : keySet) {
                    Object value = bundle.get(key);
                    object.put(key, value);
                }
                return object;
            } catch (JSONException e) {
                // A JSONException on any key (for example a non-finite double) drops the whole
                // result to null rather than returning a partly filled object.
                Logger.w(TAG, "JSONException : " + e.getMessage());
            }
        }
        return null;

    }

    /**
     * 打开页面并获取其返回的result值
     *
     * @param context
     * @param jsonObject {"page":"cmp://com.nd.bs.contact/orgtreeselect/OrgTreePrj/DeleteOrg","id":"long orgId"}
     */
    @JsMethod(sync = false)
    public void goPageForResult(final INativeContext context, JSONObject jsonObject) {

        // Each rejection path below calls context.fail(FAILURE) exactly once and launches nothing,
        // so the JS caller still receives a single reply.
        if (null == jsonObject) {
            Logger.w(TAG, "param is null");
            context.fail(FAILURE);
        } else {
            final String page = jsonObject.optString("page");
            if (TextUtils.isEmpty(page)) {
                Logger.w(TAG, "page param is null");
                context.fail(FAILURE);
            } else {
                // Validity is checked by AppFactory before the protocol, so an unknown page fails
                // here even when it uses cmp.
                if (!AppFactory.instance().isValidPageUrl(new PageUri(page))) {
                    Logger.w(TAG, "page " + "无效的url 请检查 " + page);
                    context.fail(FAILURE);

                } else {
                    final PageUri uri = new PageUri(page);

                    // Only cmp pages can be opened for a result; any other protocol is rejected
                    // before a callback is registered.
                    if (!"cmp".equals(uri.getProtocol())) {
                        Logger.w(TAG, "page " + "只支持cmp协议,即原生组件页面 " + page);
                        context.fail(FAILURE);
                    } else {
                        Random random = new Random();
                        // Random request code in 0..59999, captured by both the result callback
                        // and the ICallBackListener below, so only the result of this launch is
                        // matched.
                        final int code = random.nextInt(60000);
                        // The callback is registered before AppFactory launches the page, so it is
                        // already in place when the launched page finishes.
                        context.getActivity().setActivityResultCallback(new ActivityResultCallback() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onActivityResult(int requestCode, int resultCode,
                                                         Intent data) {
                                // A result that carries a different request code is ignored, and
                                // this JS call is left without a reply.
                                if (code == requestCode) {
                                    // Only RESULT_FAILURE (-1000) counts as failure, and any other
                                    // resultCode, including 0 for cancel, counts as success. For
                                    // example, -1000 with extras {"msg":"x"} sends
                                    // fail({"msg":"x"}), and a result with no extras sends "{}" on
                                    // the same side.
                                    if (RESULT_FAILURE == resultCode) {
                                        if (null != data) {
                                            Bundle bundle = data.getExtras();
                                            JSONObject jsonObject = getBundleData(bundle);
                                            if (jsonObject != null) {
                                                Logger.w(TAG, "returns result with exception");
                                                context.fail(jsonObject);
                                            } else {
                                                context.fail("{}");
                                            }

                                        } else {
                                            context.fail("{}");
                                        }

                                    } else {
                                        if (null != data) {
                                            Bundle bundle = data.getExtras();
                                            JSONObject jsonObject = getBundleData(bundle);
                                            if (jsonObject != null) {
                                                Logger.i(TAG, "returns result success");
                                                context.success(jsonObject);
                                            } else {
                                                context.success("{}");
                                            }

                                        } else {
                                            context.success("{}");
                                        }

                                    }

                                }
                            }
                        });
                        Logger.i(TAG, "通过js接口调用应用工厂goPageForResult, " +
                                "uri = " + page + ", 如果页面跳转失败或者接口无响应，建议检查该uri是否合法、指向的组件页面是否存在.");
                        // AppFactory launches the page using this listener's request code and
                        // activity, which ties the launch to the callback registered above.
                        AppFactory.instance().goPageForResult(uri, new ICallBackListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public int getRequestCode() {
                                return code;
                            }


                            @Override
                            public android.app.Activity getActivityContext() {
                                // If the page's activity runs inside a parent that implements
                                // IContainInterface, the parent is returned, so the launch and its
                                // result go through the container. Otherwise the page's own
                                // activity is used, and the cast assumes the context is an
                                // Activity.
                                Activity activity = (Activity) context.getContext();
                                if (activity != null && activity.getParent() instanceof IContainInterface) {
                                    return activity.getParent();
                                }
                                return activity;
                            }
                        });

                    }


                }
            }
        }
    }

    /**
     * 获取clip board 中的值
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public String getClipboardValue(INativeContext context, JSONObject jsonObject) {
        // Returns null for a null context or argument, although the argument's content is never
        // read.
        String res = null;
        if (context == null) {
            Logger.w(TAG, "param context is null");
            return res;
        }
        if (jsonObject == null) {
            Logger.w(TAG, "param JSONObject is null");
            return res;
        }
        ClipboardManager cmb = (ClipboardManager) context.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of the primary clip is read, and only as text; a clip with no text
        // or with an empty string yields null.
        ClipData data = cmb.getPrimaryClip();
        if (data != null) {
            ClipData.Item item = data.getItemAt(0);
            if (item != null) {
                CharSequence text = item.getText();
                if (!TextUtils.isEmpty(text)) {
                    return text.toString();
                }
            }
        }
        return res;
    }

    /**
     * 获取应用语言类型
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public String getLanguageType(INativeContext context, JSONObject jsonObject) {
        String res = null;
        if (context == null) {
            Logger.w(TAG, "param context is null");
            return res;
        }

        // The argument is not used; the app's current language type is mapped to its enabled
        // language name by ConfigUtils.
        return ConfigUtils.getEnableLanguageName(AppFactory.instance().getAppLanguageType());
    }

    /**
     * 打开指定页面
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public String goPage(INativeContext context, JSONObject jsonObject) {
        // Errors come back as ProtocolUtils error messages rather than exceptions, so the JS
        // caller reads the outcome from the returned string.
        if (null == jsonObject) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String page = jsonObject.optString("page");
        if (TextUtils.isEmpty(page)) {
            return ProtocolUtils.getErrorMessage(false, "page param  is null");
        } else {
            if (!AppFactory.instance().isValidPageUrl(new PageUri(page))) {
                return ProtocolUtils.getErrorMessage(false, "page " + "无效的url 请检查 " + page);

            } else {
                // optBoolean defaults to false, so without runInUI the navigation runs on the
                // calling thread.
                boolean bUiThread = jsonObject.optBoolean("runInUI");
                Logger.i(TAG, "isRunInUi = " + bUiThread);
                // With runInUI set and an Activity context, navigation is posted to the UI thread
                // and success is returned before it runs, so the reply only means the request was
                // accepted.
                if (bUiThread && context.getContext() instanceof Activity) {
                    Logger.i(TAG, "从ui线程goPage");
                    ((Activity) context.getContext()).runOnUiThread(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            AppFactory.instance().goPage(context.getContext(), page);
                        }
                    });

                } else {
                    AppFactory.instance().goPage(context.getContext(), page);
                }
                return ProtocolUtils.getSuccessMessage(true);
            }

        }


    }

    /**
     * 获取服务配置
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public String getServiceConfig(INativeContext context, JSONObject jsonObject) {
        if (context == null) {
            Logger.w(TAG, "param  context is null");
            return "{}";
        }
        String componentId = null;
        if (jsonObject != null) {
            // optString yields "" for an absent key, so trim never sees null here.
            componentId = jsonObject.optString("componentId").trim();
        }
        // The component id comes from the argument's componentId when it is non-empty, otherwise
        // from the context's component_id value. For example, {"componentId":"  "} trims to "" and
        // falls back to the context.
        if (TextUtils.isEmpty(componentId)) {
            Object data = context.getValue("component_id");
            if (data != null) {
                componentId = data.toString();
            }

        }
        // Checked again after the fallback, because the context value may be missing or blank as
        // well.
        if (componentId == null || componentId.trim().length() == 0) {
            Logger.w(TAG, "组件id 是 null");
            return "{}";
        }
        // Past this point a missing manager and a missing service bean both leave "{}", so the JS
        // side cannot tell the two apart.
        String result = "{}";
        IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
        if (iConfigManager == null) {
            Logger.w(TAG, "iConfigManager is null");
        } else {
            IConfigBean iConfigBean = iConfigManager.getServiceBean(componentId);
            if (iConfigBean == null) {
                Logger.w(TAG, "iConfigBean is null");
            } else {
                result = iConfigBean.toJsString();
            }
        }
        return result;
    }

    /**
     * 避免重复的代码，封装方法方法
     *
     * @param context
     * @param jsonObject
     * @param name
     * @param isComponent
     * @return
     */
    private String getConfigJsStr(INativeContext context, JSONObject jsonObject, String name, boolean isComponent) {
        // Looks up the bean keyed by the argument field called name, choosing component or page
        // config by isComponent. A missing context, argument, field, manager or bean leaves the
        // result as "{}", and within this class only getPageConfig calls it, with "pageId" and
        // false.
        String result = "{}";
        if (context == null) {
            Logger.w(TAG, "param  context is null");
        } else if (jsonObject == null) {
            Logger.w(TAG, "param JSONObject is null");
        } else {
            String key = jsonObject.optString(name);
            if (TextUtils.isEmpty(key)) {
                Logger.w(TAG, "param " + name + " is null");
            } else {
                IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
                if (iConfigManager == null) {
                    Logger.w(TAG, "iConfigManager is null");
                } else {
                    IConfigBean iConfigBean = null;
                    if (isComponent) {
                        iConfigBean = iConfigManager.getComponentConfigBean(key);
                    } else {
                        iConfigBean = iConfigManager.getPageConfigBean(key);
                    }
                    if (iConfigBean == null) {
                        Logger.w(TAG, "iConfigBean is null");
                    } else {
                        result = iConfigBean.toJsString();
                    }
                }
            }

        }
        return result;
    }

    /**
     * 获取当前组件的配置
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public String getComponentConfig(INativeContext context, JSONObject jsonObject) {
        if (context == null) {
            Logger.w(TAG, "param  context is null");
            return "{}";
        }
        // Unlike getServiceConfig, the id always comes from the context's component_id value, and
        // the argument is ignored.
        Object data = context.getValue("component_id");
        String componentId = data + "";
        if (componentId == null || componentId.trim().length() == 0) {
            Logger.w(TAG, "组件id 是 null");
            return "{}";
        }

        String result = "{}";
        IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
        if (iConfigManager == null) {
            Logger.w(TAG, "iConfigManager is null");
        } else {
            IConfigBean iConfigBean = iConfigManager.getComponentConfigBean(componentId);
            if (iConfigBean == null) {
                Logger.w(TAG, "iConfigBean is null");
            } else {
                result = iConfigBean.toJsString();
            }
        }
        return result;
    }

    /**
     * 获取页面配置
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public String getPageConfig(INativeContext context, JSONObject jsonObject) {

        return getConfigJsStr(context, jsonObject, "pageId", false);
    }


    /**
     * 关闭当前页面，销毁或退出当前组件界面
     *
     * @param context
     * @param jsonObject
     */
    @JsMethod(sync = true)
    public void finishCurrentPage(INativeContext context, JSONObject jsonObject) {
        try {
            // Nothing is returned to JS; finishing is fire-and-forget, and any exception it throws
            // is logged and swallowed.
            if (context != null && context.getActivity() != null) {
                context.getActivity().finish();
            }

        } catch (Exception e) {
            Logger.e(TAG, "js 关闭当前页面失败-----------------------");
        }

    }

    /**
     * 判断组件id是否存在
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public String existComponent(INativeContext context, JSONObject jsonObject) {
        if (null == jsonObject) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        } else {
            // The component id is read from the comId field, not componentId as in
            // getServiceConfig.
            String componentId = jsonObject.optString("comId");
            if (TextUtils.isEmpty(componentId)) {
                return ProtocolUtils.getErrorMessage(false, "comId param  is null");
            } else {
                // A missing component still returns a success message, with exist set to false;
                // only a missing argument or comId produces an error message.
                boolean bExist = AppFactory.instance().componentExist(componentId);
                return ProtocolUtils.getSuccessMessage(true, "exist", bExist);
            }
        }

    }

    /**
     * 据widgetid 获取对应的配置
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public String getWidgetConfig(INativeContext context, JSONObject jsonObject) {
        // Reads widget beans from the config manager; getBuildConfig below reads the same widgetId
        // from a packaged JSON file instead.
        if (context == null || jsonObject == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            return "{}";
        }
        String widgetId = jsonObject.optString(WIDGET_ID);
        if (TextUtils.isEmpty(widgetId)) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            return "{}";
        }
        String result = "{}";
        IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
        if (iConfigManager == null) {
            Logger.w(TAG, "iConfigManager is null");
        } else {
            IConfigBean iConfigBean = iConfigManager.getWidgetBean(widgetId);
            if (iConfigBean == null) {
                Logger.w(TAG, "iConfigBean is null");
            } else {
                result = iConfigBean.toJsString();
            }
        }

        return result;
    }

    /**
     * 据widgetid 从 widgets.json 获取对应的配置
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public String getBuildConfig(INativeContext context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            return "{}";
        }

        String widgetId = jsonObject.optString(WIDGET_ID);
        if (TextUtils.isEmpty(widgetId)) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            return "{}";
        }

        String result = "{}";
        // The entry for widgetId is read from /pages/widgets.json through JsonFileUtils; an empty
        // or missing entry keeps "{}".
        String appConfig = JsonFileUtils.getWidgetConfigById(context.getContext(), "/pages/widgets.json", widgetId);
        if (!TextUtils.isEmpty(appConfig)) {
            result = appConfig;
        }
        return result;
    }

    /**
     * 获取应用的版本号
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public String getApplicationVersion(INativeContext context, JSONObject jsonObject) {
        // Null is returned when the context or argument is null, even though the argument's
        // content is not used.
        if (context == null || jsonObject == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            return null;
        }


        try {
            PackageManager manager = context.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getContext().getPackageName(), 0);
            String version = info.versionName;

            // The JSON is assembled by hand; e.g. versionCode 12 and versionName 1.2.0 give
            // {"code":12,"name":"1.2.0"}.
            return "{\"code\":" + info.versionCode + ",\"name\":" + "\"" + version + "\"}";
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * 根据jsonobj构建出MenuBean
     * @param jsonObject
     * @return
     */
    public MenuBean initMenuBean(Context mContext, JSONObject jsonObject) {
        String menuId;
        String menuName;
        String menuIconPath;
        String onClickEventName;
        String extendMsg = null;
        String menuIconResName;
        WebViewConst.MenuType type;


        MenuBean menu = null;
        // id, title, icon_name and click_event_name are required; get() throws for any missing
        // key, which returns null before the blank check below.
        try {
            menuId = jsonObject.get("id").toString();
            menuName = jsonObject.get("title").toString();
            menuIconPath = jsonObject.get("icon_name").toString();
            onClickEventName = jsonObject.get("click_event_name").toString();

        } catch (JSONException e) {
            Logger.e(TAG, "获取不到js传来的json值" + e.getMessage());
            return menu;
        }

        // extend_message is optional and stays null when the JS side omits it.
        try {
            extendMsg = jsonObject.get("extend_message").toString();
        } catch (JSONException e) {
            Logger.w(TAG, "前端没有传 extend_message 值");
        }

        // Present but blank values, e.g. "title":" ", are rejected here because isEmpty trims.
        if (isEmpty(menuId) || isEmpty(menuName) || isEmpty(menuIconPath) || isEmpty(onClickEventName)) {
            Logger.e(TAG, "id / title / icon_name / click_event_name 不能为空！");
            return menu;
        }
        menuIconResName = menuIconPath;
        // icon_name is a drawable resource name in the app package, not a file path. An unknown
        // name gives id 0, and getDrawable(0) throws NotFoundException, which is caught below and
        // returns null.
        int idRes = mContext.getResources().getIdentifier(menuIconPath, "drawable", mContext.getPackageName());
        Drawable menuIcon;
        try {
            menuIcon = mContext.getResources().getDrawable(idRes);

        } catch (Resources.NotFoundException e) {
            Logger.e(TAG, "自定义菜单的 icon_name （图片）没有找到！" + e.getMessage());
            return menu;
        }
        // Every menu built here has type BASIC and keeps the icon's resource name alongside the
        // loaded drawable.
        type = WebViewConst.MenuType.BASIC;
        menu = new MenuBean();
        menu.setMenuId(menuId);
        menu.setMenuName(menuName);
        menu.setMenuIcon(menuIcon);
        menu.setOnClickEventName(onClickEventName);
        menu.setExtendMsg(extendMsg);
        menu.setMenuIconResName(menuIconResName);
        menu.setType(type);
        return menu;

    }

    /**
     * 获取webview 导航条上的自定义的菜单
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public String getNavigationBarMenus(INativeContext context, JSONObject jsonObject) {
        if (context == null) {
            Logger.w(TAG, "param context is null");
            return "{}";
        }
        if (jsonObject == null) {
            Logger.w(TAG, "param JSONObject is null");
            return "{}";
        }
        String result = "{}";
        // Menus are only available when the context itself implements INavigationBarInterface; any
        // other host yields "{}".
        if (context.getContext() instanceof INavigationBarInterface) {
            result = ((INavigationBarInterface) context.getContext()).getNavigationBarMenus();
        }
        return result;
    }

    /**
     * 显示或隐藏导航条菜单按钮内的菜单项
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public void setMenuVisible(INativeContext context, JSONObject jsonObject) {
        if (context == null) {
            Logger.w(TAG, "param context is null");
            return;
        }
        if (jsonObject == null) {
            Logger.w(TAG, "param JSONObject is null");
            return;
        }

        if (context.getContext() instanceof INavigationBarInterface) {
            INavigationBarInterface iNavigationBar = (INavigationBarInterface) context.getContext();
            // The whole argument is passed through, and the navigation bar decides which fields it
            // reads; non-navigation-bar hosts ignore the call.
            iNavigationBar.setMenuVisible(jsonObject);
        }
    }

    /**
     * 显示或隐藏导航条
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public void navigationBar(INativeContext context, JSONObject jsonObject) {
        if (context == null) {
            Logger.w(TAG, "param context is null");
            return;
        }
        if (jsonObject == null) {
            Logger.w(TAG, "param JSONObject is null");
            return;
        }
        // optBoolean defaults to false, so an argument without display hides the bar.
        boolean isVisible = jsonObject.optBoolean("display");
        if (context.getContext() instanceof INavigationBarInterface) {
            INavigationBarInterface iNavigationBar = (INavigationBarInterface) context.getContext();
            iNavigationBar.setNavigationBar(isVisible);
        }

    }

    /**
     * 提供注册的webview的菜单给jsBridgeManager,进行统一管理，用于前端点击该按钮时，回调js给前端
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = false)
    public void registerWebviewMenu(INativeContext context, JSONObject jsonObject) {
        // The menu is built and validated first; any missing or blank required field, or a missing
        // icon, fails the call before location is read.
        MenuBean menu = initMenuBean(context.getContext(), jsonObject);

        if (menu == null) {
            Logger.e(TAG, "MenuBean 为空");
            context.fail(FAILURE);
            return;
        }

        Set<String> set = new HashSet<String>();
        try {
            // location arrives as the string form of an array, e.g. ["in","out"], which
            // analyzeLocationArr parses by hand.
            String location = jsonObject.get("location").toString();
            set = analyzeLocationArr(location);
        } catch (JSONException e) {
            Logger.w(TAG, "前端没有传location :" + e.getMessage());
        }
        // register_button is only consulted when location is missing or produced no recognised
        // entries.
        if (set.isEmpty()) {
            try {
                String register_button = jsonObject.get("register_button").toString();
                set = analyzeRegisterType(register_button);
            } catch (JSONException e) {
                Logger.w(TAG, "前端没有传 register_button 值:" + e.getMessage());
            }
        }

        // Menu ids must be unique in JsBridgeManager; a duplicate id fails before anything is
        // registered.
        MenuBean temMenu = (MenuBean) JsBridgeManager.getInstance().getExtendMenu(menu.getMenuId());

        if (temMenu != null) {
            Logger.e(TAG, "菜单列表中存在相同id的菜单项！");
            context.fail(FAILURE);
            return;
        }
        // The menu is registered with JsBridgeManager first and then sent to the activity as
        // key_menu_id and location.
        if (JsBridgeManager.getInstance().regiesterMenu(menu)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("key_menu_id", menu.getMenuId());
            // location is sent as the Set's toString, e.g. [in, out] in HashSet order, or [] when
            // neither location nor register_button gave entries.
            map.put("location", set.toString());
            // 将菜单项数据发送给当前页面，并进行注册

            if (context.getActivity().registerMenu(map)) {
                context.success(SUCCESS);
            } else {
                Logger.e(TAG, "注册菜单项失败，传入的菜单信息为空！");
                context.fail(FAILURE);
            }
        } else {
            Logger.e(TAG, "往JsBridgeManager中注册menu失败！");
            context.fail(FAILURE);
        }

    }

    /**
     * 解析register_button的属性值
     *
     * @param register_button
     * @return
     */
    public Set<String> analyzeRegisterType(String register_button) {
        Set<String> set = new HashSet<>();
        // "true" maps to both in and out; "false" and every other value map to in only.
        switch (register_button) {
            case "true":
                set.add(IN);
                set.add(OUT);
                break;

            case "false":
                set.add(IN);
                break;

            default:
                set.add(IN);
                break;
        }
        return set;
    }

    public static Set<String> analyzeLocationArr(String location) {
        Set<String> set = new HashSet<String>();
        // An empty location, as judged by ProtocolUtils.isEmpty, returns an empty set.
        if (!ProtocolUtils.isEmpty(location)) {
            String temLocStr = null;
            try {
                // The first and last characters are dropped as brackets without checking them. A
                // one-character string makes substring throw, which is caught and returns an empty
                // set, and "[]" leaves "", which matches nothing.
                temLocStr = location.substring(1, location.length() - 1);
            } catch (IndexOutOfBoundsException e) {
                Logger.e(TAG, "转换location数组，越界！");
                return set;
            }
            String[] temLocArr = temLocStr.split(",");


            // Each comma-separated item is trimmed and matched with or without quotes; e.g. ["in",
            // out, "x"] gives {in, out}, and unknown items are skipped.
            for (String item : temLocArr) {
                switch (item.trim()) {
                    case "\"in\"":
                        set.add(IN);
                        break;
                    case "in":
                        set.add(IN);
                        break;

                    case "\"out\"":
                        set.add(OUT);
                        break;
                    case "out":
                        set.add(OUT);
                        break;

                    default:
                        break;
                }
            }
        }
        return set;
    }

    /**
     * 取消注册webview的菜单
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = false)
    public void unRegisterWebviewMenu(INativeContext context, JSONObject jsonObject) {
        String menuId = null;
        try {
            menuId = jsonObject.get("id").toString();
        } catch (JSONException e) {
            Logger.e(TAG, "获取不到js传来的json值" + e.getMessage());
            context.fail(FAILURE);
        }

        // The menu must exist in JsBridgeManager before the activity is asked to remove it.
        MenuBean mb = (MenuBean) JsBridgeManager.getInstance().getExtendMenu(menuId);

        if (mb == null) {
            Logger.e(TAG, "菜单列表不存在该id的菜单项！");
            context.fail(FAILURE);
        } else {
            // The activity's answer goes through context.success in both cases, with SUCCESS or
            // FAILURE as the payload, so JS reads the outcome from the value.
            if (context.getActivity().unRegisterMenu(menuId)) {
                context.success(SUCCESS);
            } else {
                context.success(FAILURE);
            }

        }
    }

    /**
     * 设置导航条的字体颜色和背景颜色
     *
     * @param context
     * @param jsonObject
     */
    @JsMethod(sync = false)
    public void setNavigationBarAppearance(INativeContext context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            context.fail(FAILURE);
            return;
        }
        try {
            String textColorStr = jsonObject.optString(TEXT_COLOR);
            // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and named colors, and a
            // missing field becomes 0. For example, text_color "#FF0000" gives 0xFFFF0000
            // (-65536), and no background_color gives 0.
            int textColor = !TextUtils.isEmpty(textColorStr) ? Color.parseColor(textColorStr) : 0;
            String backgroundColorStr = jsonObject.optString(BACKGROUND_COLOR);
            int backgroundColor = !TextUtils.isEmpty(backgroundColorStr) ? Color.parseColor(backgroundColorStr) : 0;
            final JSONObject appearance = new JSONObject();
            appearance.put(TEXT_COLOR, textColor);
            appearance.put(BACKGROUND_COLOR, backgroundColor);
            Context ctx = context.getContext();
            // Only a WebViewActivity host is restyled, on its UI thread; other hosts still receive
            // success.
            if (ctx instanceof WebViewActivity) {
                final WebViewActivity activity = (WebViewActivity) ctx;
                activity.runOnUiThread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        activity.setNavigationBarAppearance(appearance);
                    }
                });
            }
            context.success(SUCCESS);
        } catch (IllegalArgumentException e) {
            // 颜色值格式不正确
            Logger.w(TAG, e.getMessage());
            context.fail(FAILURE);
        } catch (JSONException e) {
            Logger.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 显示系统新通知
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = true)
    public String showNotification(final INativeContext context, JSONObject jsonObject) {
        if (null == jsonObject) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        } else {
            String title = jsonObject.optString("title");
            String message = jsonObject.optString("message");
            if (TextUtils.isEmpty(title)) {
                return ProtocolUtils.getErrorMessage(false, "title param  is null");
            } else if (TextUtils.isEmpty(message)) {
                return ProtocolUtils.getErrorMessage(false, "message param  is null");
            } else {
                // Tapping the notification broadcasts the appfactory_js_notification action to
                // AppFactoryJsNotificationBroadcastReceiver. Request code 0 with
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent for that action.
                Intent intent = new Intent(context.getContext(), AppFactoryJsNotificationBroadcastReceiver.class);
                intent.setAction("appfactory_js_notification");
                PendingIntent mPendingIntent = PendingIntent.getBroadcast(context.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                String testType = AppFactory.instance().getEnvironment("notice");
                // 配置了 notice 环境时使用专用的通知图标
                int iconId = R.drawable.ic_launcher;
                if (!TextUtils.isEmpty(testType)) {
                    iconId = R.drawable.android_notice;
                }
                Notification mNotification = new Notification.Builder(context.getContext())
                        .setSmallIcon(iconId)
                        .setTicker(title)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setContentIntent(mPendingIntent).getNotification();

                // Assigning flags overwrites whatever the builder set with FLAG_AUTO_CANCEL, so
                // the notification clears when tapped.
                mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                mNotification.icon = iconId;
                NotificationManager nm = (NotificationManager) context.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 1 makes each notification from this method replace the previous one
                // instead of stacking.
                nm.notify(1, mNotification);

                return ProtocolUtils.getSuccessMessage(true);
            }
        }

    }

    /**
     * 为应用切换皮肤，path 为空时恢复默认皮肤，
     * 皮肤包路径相对于 data_path
     *
     * @param context
     * @param jsonObject
     * @return
     */
    @JsMethod(sync = false)
    public void setApplicationSkin(final INativeContext context, JSONObject jsonObject) {
        String SKIN_FILE_PATH;
        try {
            // getString throws when path is absent, which is logged below; an empty string is
            // allowed and restores the default skin.
            final String relativePath = jsonObject.getString("path");

            String dataPath = (String) context.getValue("data_path");
            // The skin file path is data_path from the context joined with the relative path.
            SKIN_FILE_PATH = dataPath + File.separator + relativePath;

            // Containment is checked only for a non-empty path. For example, data_path /data/app
            // with path ../etc/x canonicalises outside /data/app and fails, while skins/a.skin
            // passes.
            if (!TextUtils.isEmpty(relativePath) && !isInsideFolder(dataPath + File.separator, SKIN_FILE_PATH)) {
                Logger.w(TAG, "setApplicationSkin path is outside data_path: " + relativePath);
                context.fail("");
                return;
            }

            // Skin loading is posted to the context's main looper; the listener answers JS on
            // success or failure, and onStart sends nothing.
            android.os.Handler handler = new android.os.Handler(context.getContext().getMainLooper());
            handler.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    ILoaderListener loaderListener = new ILoaderListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess() {
                            context.success(new JSONObject());
                        }

                        @Override
                        public void onFailed() {
                            context.fail("");
                        }
                    };
                    // Choosing between restoring the default skin and loading the file happens
                    // inside the posted runnable, using the captured relative path.
                    if (TextUtils.isEmpty(relativePath)) {
                        Skin.restore(context.getContext(), loaderListener);
                    } else {
                        Skin.changeSkin(context.getContext(), SKIN_FILE_PATH, loaderListener);
                    }

                }
            });


        } catch (JSONException e) {
            Logger.e(AppFactoryJsInterfaceImp.class, "setApplicationSkin param error, param: " + jsonObject.toString());
            e.printStackTrace();
        }


    }

    private static boolean isInsideFolder(String baseDir, String path) {
        try {
            // Both paths are canonicalised, so .. segments and symbolic links are resolved before
            // comparing.
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator-terminated prefix stops a sibling such as /data/app2 from matching
            // base /data/app; the target may also equal the base itself.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            Logger.w(TAG, "resolve path failed: " + e.getMessage());
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

}
