/*
 * Sets up the user-center component inside the app framework and routes its pages and events.
 * afterInit configures the account and content SDK environments, the organization and guest mode,
 * and the optional v_org and India hosts, then registers the events this component answers;
 * afterInitByAsyn registers two JavaScript bridges. For navigation, goPage asks getPage for an
 * activity class and adds extras per activity. getPage may instead act directly (auto-login, guest
 * jump, third-party page, logout) and return null, and then goPage starts nothing. Third-party
 * login is a chain: thirdparty_login_finish logs in through UCManager, and the callback fires
 * exchange_thirdparty_token_done, which this component also registered.
 */
package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.android.smartcan.ox.OXUCManager;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.ui.activity.AvatarHandlerActivity;
import com.nd.sdp.uc.ui.activity.UcChooseIdentityActivity;
import com.nd.sdp.uc.ui.activity.UcCompleteInfoActivity;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.sdp.uc.ui.activity.UcModifyPasswordActivity;
import com.nd.sdp.uc.ui.activity.UcSettingAccountSecurityActivity;
import com.nd.sdp.uc.ui.activity.UcUpdateMobileActivity;
import com.nd.sdp.uc.utils.EventAnalyzeUtil;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcJsInterface;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.extend.OrgSyncService;
import com.nd.smartcan.accountclient.extend.PollingUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.js.NetworkJsInterface;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.selfimageloader.CsSelfImageLoader;
import com.nd.uc.thirdLogin.ThirdLoginManager;

import java.util.Map;

/**
 * UC 组件
 */
public class UcComponent extends ComponentBase {

    private static final String TAG = "UcComponent";

    /**
     * Page URI opened instead of the built-in login activity when it is non-empty. afterInit seeds
     * it from the login page's "login_uri" property, the set_login_page event replaces it, and the
     * login branch of getPage reads it.
     */
    private String mThirdLoginPage;

    public UcComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterInit() {
        Logger.d(TAG, "afterInit begin");
        // Runs before the org name and guest mode are passed to UCManager, and before the v_org
        // and India branches below set their own base URLs.
        setEnv();
        Logger.d(TAG, "setEnv end");
        setOrgName();
        setGuestMode();
        // Empty when the login page defines no "login_uri", which makes getPage fall back to
        // UcLoginActivity.
        mThirdLoginPage = MapHelper.getStringValueByKey(UcComponentUtils.getPropertiesFromLoginPage(), "login_uri", "");

        // event 注册
        AppFactory.instance().registerEvent(getContext(), "on_wechat_login", getId(),
                "on_wechat_login", true);
        // 由业务方注入第三方登录页面
        AppFactory.instance().registerEvent(getContext(), "set_login_page", getId(),
                "set_login_page", true);
        // 第三方平台登录完成后传入的参数
        AppFactory.instance().registerEvent(getContext(), "thirdparty_login_finish", getId(),
                "thirdparty_login_finish", true);
        // 第三方登录换取 token 完成后的回调
        AppFactory.instance().registerEvent(getContext(), "exchange_thirdparty_token_done", getId(),
                "exchange_thirdparty_token_done", true);
        // 如果属性中配置了v_org，则为VORGMANAGER做初始化工作
        String vOrg = getProperty("v_org", "");
        // v_org branch: initializes VORGManager with the id and points it at UCVORGBaseUrl from
        // this component's service config when that is non-empty. It then marks logins as v_org
        // logins and only then registers im_return_select_org, naming doImReturnSelectOrg as its
        // handler.
        if (!TextUtils.isEmpty(vOrg)) {
            VORGManager.getInstance().initVORGManager(vOrg);
            // 初始化VORGManager的Host
            IConfigBean compBean = AppFactory.instance().getConfigManager().getServiceBean(getId());
            if (null != compBean) {
                String vorgUcBaseUrl = compBean.getProperty("UCVORGBaseUrl", "");
                Logger.d(TAG, "vorgUcBaseUrl=" + vorgUcBaseUrl);

                if (!TextUtils.isEmpty(vorgUcBaseUrl)) {
                    VORGManager.getInstance().setBaseUrl(vorgUcBaseUrl);
                }
            }
            // 重新设置登录标志位为VORG登录
            VORGManager.getInstance().setLoginOnVORG(true);

            // IM 选择组织后的回调
            AppFactory.instance().registerEvent(getContext(), "im_return_select_org", getId(),
                    "doImReturnSelectOrg", true);

        }
        // 印度响应需要
        if (getPropertyBool("is_india", false))
        {
            // Same pattern as the v_org branch, for OXUCManager with its host taken from
            // OXUCBaseUrl; when is_india is false or absent nothing here runs.
            OXUCManager.getInstance().init();
            IConfigBean compBean = AppFactory.instance().getConfigManager().getServiceBean(getId());
            if (null != compBean) {
                String oxUcBaseUrl = compBean.getProperty("OXUCBaseUrl", "");
                Logger.d(TAG, "oxUcBaseUrl=" + oxUcBaseUrl);
                if (!TextUtils.isEmpty(oxUcBaseUrl)) {
                    OXUCManager.getInstance().setBaseUrl(oxUcBaseUrl);
                }
            }
        }
        // These registrations run whatever v_org or is_india hold. The last two name the do*
        // methods below as handlers instead of going through the method-name checks in
        // receiveEvent.
        AppFactory.instance().registerEvent(getContext(), "third_login_info", getId(),
                "third_login_info", true);
        AppFactory.instance().registerEvent(getContext(), "show_wechat_login_dialog", getId(),
                "show_wechat_login_dialog", true);
        AppFactory.instance().registerEvent(getContext(), "uc_start_page_login", getId(),
                "doEventUcStartPageLogin", true);
        AppFactory.instance().registerEvent(getContext(), "uc_set_current_user", getId(),
                "doEventUcSetCurrentUser", true);

    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // 初始化 content 依赖的 self-image-loader
        Logger.d(TAG, "CsSelfImageLoader start");
        CsSelfImageLoader.getInstance().init(getContext());
        Logger.d(TAG, "CsSelfImageLoader end");

        // Each bridge is sent as a table with the object under "key_js_object" and the JS
        // namespace under "key_js_name". A new table is built for the second bridge, so the two
        // registrations do not share one map.
        MapScriptable registerTable = new MapScriptable();
        registerTable.put("key_js_object", new UcJsInterface());
        registerTable.put("key_js_name", "sdp.uc");
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),
                "event_register_appfactory_jsbridge", registerTable);

        //注册网络相关的js bridge供外部使用
        registerTable = new MapScriptable();
        registerTable.put("key_js_object", new NetworkJsInterface());
        registerTable.put("key_js_name", "sdp.network");
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),
                "event_register_appfactory_jsbridge", registerTable);
    }

    @Override
    public void onInit() {

    }

    @Override
    protected MapScriptable receiveEvent(Context ctx, String methodName, MapScriptable param) {
        LogHandler.i(TAG, "UC 组件 receiveEvent, methodName=" + methodName + " isContextActivity== " + (ctx instanceof Activity) + " isParamNull " + (param == null));
        // "changeAvatar" is matched exactly, while the other events are matched ignoring case. The
        // avatar branch also needs an Activity context and a non-null table; otherwise the call
        // reaches none of the branches and only the base class handles it.
        if ("changeAvatar".equals(methodName) && ctx instanceof Activity && param != null) {
            // A missing value is read as an empty string, so the fallback to "id" happens when
            // "uid" is missing or empty.
            String uid = param.get("uid") == null ? "" : "" + param.get("uid");
            String id = param.get("id") == null ? "" : "" + param.get("id");
            if (TextUtils.isEmpty(uid)) {
                LogHandler.i(TAG, "receiveEvent, the uid is =" + uid);
                uid = id;
            }
            LogHandler.i(TAG, "receiveEvent, the wantUid is =" + uid);
            // Nothing starts when both "uid" and "id" are missing or empty. Example: uid absent
            // and id 42 opens AvatarHandlerActivity with extra uid "42". Non-string values become
            // text through string concatenation.
            if (!TextUtils.isEmpty(uid)) {
                Intent intent = new Intent();
                intent.setClassName(ctx, AvatarHandlerActivity.class.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("uid", uid);
                ctx.startActivity(intent);
            }
        } else if ("set_login_page".equalsIgnoreCase(methodName)) {
            // 设置业务方的第三方登录页面
            if (null != param) {
                Object page = param.get("page");
                LogHandler.i(TAG, "page = " + page);
                // Only a non-empty String replaces the current page; any other value keeps the
                // previous one, including the value loaded from "login_uri".
                if (page instanceof String && !TextUtils.isEmpty(page.toString())) {
                    mThirdLoginPage = page.toString();
                } else {
                    LogHandler.e(TAG, "参数类型异常或内容为空，无法获取业务方第三方登录跳转页面信息");
                }
            } else {
                LogHandler.e(TAG, "set_login_page param is null!!!");
            }
        } else if ("thirdparty_login_finish".equalsIgnoreCase(methodName)) {
            if (null != param) {
                Object openId = param.get("open_id");
                Object appId = param.get("app_id");
                Object sourcePlat = param.get("source_plat");
                Object accessToken = param.get("third_access_token");

                // All four values must be non-empty Strings. If any one is missing, empty or of
                // another type, no login is attempted, only an error is logged, and no
                // exchange_thirdparty_token_done event is fired.
                if (openId instanceof String && !TextUtils.isEmpty(openId.toString())
                        && appId instanceof String && !TextUtils.isEmpty(appId.toString())
                        && sourcePlat instanceof String && !TextUtils.isEmpty(sourcePlat.toString())
                        && accessToken instanceof String && !TextUtils.isEmpty(accessToken.toString())) {

                    final String orgName = getProperty("org", "");
                    // org_node_id falls back to -1 when it is absent or not a number; for example
                    // "" or "abc" both give -1.
                    long orgNodeId = StringUtils.parseStringToLong(getComponentConfigBean().getProperty("org_node_id", ""), -1L);

                    // In each outcome the callback fires exchange_thirdparty_token_done on ctx,
                    // which afterInit registered for this component, so the result comes back into
                    // the branch below. Only success also stores the org name, turns auto-login on
                    // and, when v_org is set, records the uid with VORGManager.
                    UCManager.getInstance().loginThirdPlatform(orgName, orgNodeId,
                            openId.toString(), appId.toString(), sourcePlat.toString(),
                            accessToken.toString(), new LoginCallback() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onSuccess(CurrentUser currentUser) {
                                    LogHandler.i(TAG, "third login success");
                                    PreferencesConfig.getInstance(getContext()).setOrgName(orgName);
                                    PreferencesConfig.getInstance(getContext()).setAutoLogin(true);

                                    // 如果VORG_ID不为空，需要设置为VORG登录
                                    String vOrgId = getProperty("v_org", "");
                                    if (!TextUtils.isEmpty(vOrgId)) {
                                        VORGManager.getInstance().setCurrentUid(currentUser.getUser().getUid());
                                    }

                                    MapScriptable tableResult = new MapScriptable();
                                    tableResult.put("result", true);
                                    // The follow-up page is third_login_success, which getPage
                                    // handles by running UcComponentUtils.afterLogin without a
                                    // listener.
                                    tableResult.put("goPage", "cmp://com.nd.sdp.uc_component/third_login_success");
                                    AppFactory.instance().triggerEvent(ctx, "exchange_thirdparty_token_done", tableResult);
                                }

                                @Override
                                public void onCanceled() {
                                    LogHandler.i(TAG, "third login canceled");
                                    MapScriptable tableResult = new MapScriptable();
                                    tableResult.put("result", false);
                                    // Cancel and failure both send result false; cancel adds
                                    // "canceled" and failure adds the account error message, so a
                                    // listener can tell them apart only by the "exception" text.
                                    tableResult.put("exception", "canceled");
                                    AppFactory.instance().triggerEvent(ctx, "exchange_thirdparty_token_done", tableResult);
                                }

                                @Override
                                public void onFailed(AccountException e) {
                                    LogHandler.i(TAG, "third login failed");
                                    MapScriptable tableResult = new MapScriptable();
                                    tableResult.put("result", false);
                                    tableResult.put("exception", "AccountException : " + e.getErrorMessage());
                                    AppFactory.instance().triggerEvent(ctx, "exchange_thirdparty_token_done", tableResult);
                                }
                            });

                } else {
                    LogHandler.e(TAG, "参数类型异常或内容为空，无法获取业务方第三方登录信息");
                }
            } else {
                LogHandler.e(TAG, "thirdparty_login_finish param is null!!!");
            }
        } else if ("exchange_thirdparty_token_done".equalsIgnoreCase(methodName)) {
            // The post-login step runs only when the login page's config has a non-empty
            // take_over_login_url_android. With no page config, or an empty value, this event does
            // nothing here beyond the base-class call.
            boolean bContinue = true;
            IConfigBean pageConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
            if (null != pageConfigBean) {
                String takeOverLoginUrlAndroid = pageConfigBean.getProperty("take_over_login_url_android", "");
                if (TextUtils.isEmpty(takeOverLoginUrlAndroid)) {
                    bContinue = false;
                }
            } else {
                bContinue = false;
            }

            if (bContinue && null != param) {
                // result is read through its string form. Boolean true or "true" in any case gives
                // true, while a missing entry becomes "null" and gives false, so a missing result
                // never triggers afterLogin.
                boolean result = Boolean.valueOf(String.valueOf(param.get("result")));
                if (result) {
                    UcComponentUtils.afterLogin(ctx, new OnAfterLoginListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onAfterLogin(Context context) {
                            // Runs after the shared post-login step and reports a login analytics
                            // event for the user who is now current.
                            EventAnalyzeUtil.sendLoginEvent(context,UCManager.getInstance().getCurrentUser());
                        }
                    });
                }
            }

        } else if ("show_wechat_login_dialog".equalsIgnoreCase(methodName)) {
            // Sent through LocalBroadcastManager, so only receivers in this process that are
            // registered for this action get it; param is not read.
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ctx);
            Intent intent = new Intent("com.nd.sdp.uc.ui.activity.action.SHOW_UC_LOGIN_DIALOG");
            broadcastManager.sendBroadcast(intent);
            LogHandler.d(TAG, "send local broadcast to show login dialog");
        }
        // Every branch falls through to here, so the base class sees every event as well, and its
        // return value is what the caller receives.
        return super.receiveEvent(ctx, methodName, param);
    }

    @Override
    public void goPage(Context ctx, PageUri pageUri) {
        Log.w("appPerformance", " begin UcComponent  goPage ");
        // getPage may do the work itself and return null (auto-login, guest jump, third-party
        // page, logout); in that case no activity is started here.
        if (pageUri != null) {
            LogHandler.d(TAG, "goPage, pageUri=" + pageUri.getPageUrl());
            PageWrapper nativePage = getPage(ctx, pageUri);
            if (null != nativePage) {
                Intent intent = new Intent();
                intent.setClassName(ctx, nativePage.getClassName());
                // NEW_TASK is set because ctx may be a non-Activity context, and Android does not
                // allow such a context to start an activity without this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (nativePage.getClassName().equals(UcCompleteInfoActivity.class.getName())) {
                    intent.putExtra("complete_info", "complete_info");
                    Map<String, String> param = pageUri.getParam();
                    if (param != null && param.size() > 0) {
                        // Boolean.valueOf gives true only for "true" in any case. For example,
                        // is_send_event=TRUE gives true, while is_send_event=1 or a missing key
                        // gives false.
                        Boolean isSendEvent = Boolean.valueOf(param.get("is_send_event"));
                        intent.putExtra("is_send_event", isSendEvent);
                    }
                } else if (nativePage.getClassName().equals(AvatarHandlerActivity.class.getName())) {
                    // The uid comes from the page-sequence part of the URI, not from a query
                    // parameter; only the "cache" option is read from the query, URL-decoded.
                    String uid = pageUri.getPageSeq();
                    intent.putExtra("uid", uid);
                    // 获取是否使用缓存的配置文件
                    String props = pageUri.getParamHaveURLDecoder("cache");
                    if (!TextUtils.isEmpty(props)) {
                        intent.putExtra("cache", props);
                    }
                    LogHandler.d(TAG, "uid = " + uid);
                } else if (nativePage.getClassName().equals(UcLoginActivity.class.getName())) {
                    Map<String, String> param = pageUri.getParam();
                    if (null != param && param.size() > 0) {
                        intent.putExtra("is_show_password", Boolean.valueOf(param.get("is_show_password")));
                        String event = param.get("event");
                        // For a login opened after a logout (event=uc_on_logout) outside guest
                        // mode, CLEAR_TASK together with NEW_TASK removes the activities already
                        // in the task before the login activity starts. In guest mode the task is
                        // kept.
                        if (!isGuestMode() && TextUtils.equals(event, "uc_on_logout")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                    }

                } else if (nativePage.getClassName().equals(UcModifyPasswordActivity.class.getName())) {
                    Map<String, String> param = pageUri.getParam();
                    if (null != param && param.size() > 0) {
                        intent.putExtra("is_initialization_password", Boolean.valueOf(param.get("is_initialization_password")));
                    }
                }

                LogHandler.d(TAG, "startActivity " + intent.getClass().getName());
                ctx.startActivity(intent);
                Log.w("appPerformance", " end UcComponent  goPage ");
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context ctx, PageUri pageUri) {
        if (pageUri != null) {
            LogHandler.d(TAG, "getPage, pageUri=" + pageUri.getPageUrl());
            // Only "cmp" URIs are handled; any other protocol, or a null pageUri, yields null.
            // Most pages match by substring, so "login?x=1" still matches, while logout and
            // third_login_success must match exactly. The login check comes first, so any URL
            // containing the login path is treated as login.
            if ((pageUri.getProtocol().equals("cmp"))) {
                if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/login")) {
                    DataCollection.stopMethodTracing(ctx, "appFactoryPerformance", "app_life_timegopage_uc_begin", "" + System.currentTimeMillis());
                    LogHandler.d(TAG, "getPage, login");
                    // When a current user is stored, the login page is skipped unless the "org"
                    // property is set, no v_org is configured and the org saved at the last login
                    // differs. Example: saved "a", property "b" and empty v_org falls through to
                    // the guest and login-page checks; an empty property skips straight to
                    // afterLogin.
                    if (UCManager.getInstance().getCurrentUser() != null) {
                        // 自动登录
                        Log.w("appPerformance", "  UcComponent " + " 自动登录开始 ");
                        LogHandler.d(TAG, "already login");
                        String orgName = PreferencesConfig.getInstance(getContext()).getOrgName();
                        String propertyOrgName = getProperty("org", "");
                        String vOrgId = getProperty("v_org", "");
                        if (!TextUtils.isEmpty(propertyOrgName) && TextUtils.isEmpty(vOrgId) && !StringUtils.equals(orgName, propertyOrgName)) {
                            LogHandler.d(TAG, "user organization :" + orgName + " property organization :" + propertyOrgName);
                        } else {
                            LogHandler.d(TAG, "same organization, skip the login page");
                            UcComponentUtils.afterLogin(ctx, new OnAfterLoginListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onAfterLogin(Context context) {
                                    // Looks up the component registered as com.nd.sdp.uc_component
                                    // for open_guest_mode, and moves to the next page only when
                                    // that flag is true.
                                    boolean isOpenGuestMode = AppFactory.instance().getComponent("com.nd.sdp.uc_component")
                                            .getComponentConfigBean().getPropertyBool("open_guest_mode", false);
                                    if (isOpenGuestMode) {
                                        UcComponentUtils.goToNextPage(context);
                                    }
                                }
                            });
                            // 启动上报组织信息的服务
                            if (getPropertyBool("use_increment_organization",false))
                                com.nd.smartcan.accountclient.extend.PollingUtils.startPollingService(ctx, OrgSyncService.class);
                            return null;
                        }
                    }

                    // Guest mode is switched on at component level, but the URI may turn it off
                    // for this one request. open_guest_mode=false falls through to the login page,
                    // while a missing parameter keeps guest mode and jumps to the next page.
                    if (isGuestMode()) {
                        Map<String, String> table = pageUri.getParam();
                        boolean openGuestMode = true;
                        if (null != table && table.size() > 0) {
                            if (table.containsKey("open_guest_mode")) {
                                openGuestMode = Boolean.valueOf(table.get("open_guest_mode"));
                            }
                        }
                        if (openGuestMode) {
                            LogHandler.d(TAG, "guest mode, skip the login page");
                            // 跳转到游客的默认登录界面
                            UcComponentUtils.goToNextPage(ctx);
                            return null;
                        }
                    }

                    // A business page from login_uri or set_login_page takes precedence over
                    // UcLoginActivity. It is opened directly, and returning null keeps goPage from
                    // also starting an activity.
                    if (!TextUtils.isEmpty(mThirdLoginPage)) {
                        LogHandler.i(TAG, "跳转至业务方第三方登录页面, context = " + ctx + ", url = " + mThirdLoginPage);
                        AppFactory.instance().goPage(ctx, mThirdLoginPage);
                        return null;
                    } else {
                        return new PageWrapper(UcLoginActivity.class.getName());
                    }

                } else if ("cmp://com.nd.sdp.uc_component/logout".equals(pageUri.getPageUrl())) {// 	logout
                    LogHandler.d(TAG, "getPage, logout");
                    // logout runs before the service is stopped, and the branch returns null, so
                    // goPage opens no activity for this URI.
                    logout(ctx);
                    if (getPropertyBool("use_increment_organization",false))
                        // 关闭上报组织信息服务
                        PollingUtils.stopPollingService(ctx, OrgSyncService.class);
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/avatar")) {
                    LogHandler.d(TAG, "getPage, avatar");
                    return new PageWrapper(AvatarHandlerActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/modify_password")) {
                    LogHandler.d(TAG, "getPage, modify password");
                    return new PageWrapper(UcModifyPasswordActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/choose_identity")) {
                    LogHandler.d(TAG, "getPage, choose identity");
                    return new PageWrapper(UcChooseIdentityActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/complete_info")) {
                    LogHandler.d(TAG, "getPage, complete info");
                    return new PageWrapper(UcCompleteInfoActivity.class.getName());
                } else if ("cmp://com.nd.sdp.uc_component/third_login_success".equals(pageUri.getPageUrl())) {
                    LogHandler.d(TAG, "getPage, third login success");
                    // Reached through the goPage entry sent by the third-party login success
                    // callback; runs the shared post-login flow with no listener.
                    UcComponentUtils.afterLogin(ctx, null);
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/account_security")) {
                    LogHandler.d(TAG, "getPage, complete info");
                    return new PageWrapper(UcSettingAccountSecurityActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/update_mobile")) {
                    LogHandler.d(TAG, "getPage, complete info");
                    return new PageWrapper(UcUpdateMobileActivity.class.getName());
                }
            }
        }
        return null;
    }

    /**
     * 退出登录
     *
     * @param context
     */
    @Deprecated
    public void logout(Context context) {
        // 登出user
        UCManager.getInstance().logoutForce();
        // 登出第三方
        ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Third-party logout runs on the common executor, so logout returns before it
                // finishes. By then logoutForce has already signed out the account synchronously,
                // and the auto-login flag and logout event follow without waiting for this task.
                ThirdLoginManager.getInstance().logoutSync(getContext());
            }
        });

        // 更新本地登录状态
        PreferencesConfig.getInstance(getContext()).setAutoLogin(false);
        //发送logout消息
        UcComponentUtils.sendLogoutEvent(getContext());
    }

    @Override
    public void onDestroy() {
        LogHandler.i(TAG, "----------------- onDestroy -----------------");
        // Pairs with the CsManager.initialize call made in setEnv during afterInit.
        CsManager.onDestroy();
    }

    /**
     * 是否为游客模式
     * 默认关闭false
     *
     * @return
     */
    private boolean isGuestMode() {
        // The component property is read on every call, with a default of false, so the result
        // always follows the current configuration.
        return getPropertyBool("open_guest_mode", false);
    }

    private void setGuestMode() {
        // Called once from afterInit so that UCManager gets the same flag that getPage and goPage
        // read later through isGuestMode.
        UCManager.getInstance().setGuestMode(isGuestMode());
    }

    private void setOrgName() {
        // org
        String strOrg = getProperty("org", "");
        // An absent "org" property passes an empty string to UCManager.
        UCManager.getInstance().setOrgName(strOrg);
    }

    /**
     * 得到机构全名
     *
     * @param org 机构对象
     * @return 得到机构全名
     */
    private static String getOrgFullName(final Organization org) {
        // A null org gives "". Otherwise "org_full_name" is looked up first in the additional
        // properties, then in the extra info, and the result is "" when neither map has it.
        String fullName = "";
        if (org == null) {
            fullName = "";
        } else {
            fullName = MapHelper.getStringValueByKey(org.getAdditionalProperties(), "org_full_name", "");
            if (TextUtils.isEmpty(fullName)) {
                fullName = MapHelper.getStringValueByKey(org.getOrgExinfo(), "org_full_name", "");
            }
        }
        return fullName;
    }

    private void setEnv() {
        // env
        ProtocolConstant.ENV_TYPE env = getEnvironment();
        LogHandler.d(TAG, "env = " + env);

        Logger.d(TAG, "CsManager.initialize() start");
        // CsManager is initialized before the environment-specific setAllCsSDK* calls below.
        CsManager.initialize();
        Logger.d(TAG, "CsManager.initialize() end");

        // FORMAL and FORMAL_B map to the same product settings. Every other environment type,
        // including any not listed, falls to the pre-product settings.
        switch (env) {
            case AWS:
                UCManager.getInstance().setUcEnv(UCEnv.AWS);
                UCManager.getInstance().setCsEnv(UCEnv.AWS);
                CsManager.setAllCsSDKForAWS();
                break;
            case FORMAL:
                UCManager.getInstance().setUcEnv(UCEnv.Product);
                UCManager.getInstance().setCsEnv(UCEnv.Product);
                CsManager.setAllCsSDKForFORMAL();
                break;
            case FORMAL_B:
                UCManager.getInstance().setUcEnv(UCEnv.Product);
                UCManager.getInstance().setCsEnv(UCEnv.Product);
                CsManager.setAllCsSDKForFORMAL();
                break;
            case PARTY_HOME:
                UCManager.getInstance().setUcEnv(UCEnv.PartyHome);
                UCManager.getInstance().setCsEnv(UCEnv.PartyHome);
                CsManager.setAllCsSDKForPartyHome();
                break;
            default:
                UCManager.getInstance().setUcEnv(UCEnv.PreProduct);
                UCManager.getInstance().setCsEnv(UCEnv.PreProduct);
                CsManager.setAllCsSDKForPreFORMAL();
                break;
        }

        // 初始化UCGateway的Host
        IConfigBean compBean = AppFactory.instance().getConfigManager().getServiceBean(getId());
        // Host values from the service config are applied after the environment switch, and each
        // empty or absent value skips its setter. ContentBaseUrl is passed to both UCManager and
        // CsManager, while ContentDownBaseUrl goes only to CsManager.
        if (null != compBean) {
            String ucBaseUrl = compBean.getProperty("UCBaseUrl", "");
            Logger.d(TAG, "ucBaseUrl=" + ucBaseUrl);

            if (!TextUtils.isEmpty(ucBaseUrl)) {
                UCManager.getInstance().setBaseUrl(ucBaseUrl);
            }

            String csSessionUrl = compBean.getProperty("CSSessionUrl", "");
            Logger.d(TAG, "csSessionUrl=" + csSessionUrl);
            if (!TextUtils.isEmpty(csSessionUrl)) {
                UCManager.getInstance().setCSSessionUrl(csSessionUrl);
            }

            String contentBaseUrl = compBean.getProperty("ContentBaseUrl", "");
            Logger.d(TAG, "contentBaseUrl=" + contentBaseUrl);
            if (!TextUtils.isEmpty(contentBaseUrl)) {
                UCManager.getInstance().setCSBaseUrl(contentBaseUrl);
                CsManager.setContentBaseUrl(contentBaseUrl);
            }

            String contentDownBaseUrl = compBean.getProperty("ContentDownBaseUrl", "");
            Logger.d(TAG, "contentDownBaseUrl=" + contentDownBaseUrl);
            if (!TextUtils.isEmpty(contentDownBaseUrl)) {
                CsManager.setContentDownBaseUrl(contentDownBaseUrl);
            }
        }
    }

    /**
     * 选择组织信息完成后回调显示自动登录
     *
     * @param context
     * @param param
     * @return
     */
    public MapScriptable doImReturnSelectOrg(final Context context, final MapScriptable param) {
        Logger.d(TAG, "start doImReturnSelectOrg, table=" + param);
        try {
            // Any exception here, including one from a missing "org" entry or a value of another
            // type, is caught and logged, and the method returns null in every case.
            Organization org = (Organization) param.get("org");
            final String fullName = getOrgFullName(org);

            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
            // Sends the chosen org's short and full names to in-process listeners, then also
            // stores them in static UcLoginActivity state for later reads.
            Intent intent = new Intent("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG");
            intent.putExtra("org_name",org.getOrgName());
            intent.putExtra("org_full_name",fullName);
            mLocalBroadcastManager.sendBroadcast(intent);

            // 保存选择的组织名和全称
            UcLoginActivity.setChooseOrgName(org.getOrgName());
            UcLoginActivity.setChooseOrgFullName(fullName);
        } catch (Exception e) {
            Logger.e(TAG, "doImReturnSelectOrg:" + e.getMessage());
        }
        return null;
    }

    /**
     * 开始登录界面
     *
     * @param context
     * @param param
     * @return
     */
    public MapScriptable doEventUcStartPageLogin(final Context context, final MapScriptable param) {
        Logger.d(TAG, "start doEventUcStartPageLogin, table=" + param);
        try {
            // Starts the login activity without checking the current login state; NEW_TASK lets a
            // non-Activity context start it.
            Intent intent = new Intent(context, UcLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "doEventUcStartPageLogin:" + e.getMessage());
        }
        return null;
    }

    /**
     * accountclient UCManager.setCurrentUser
     *
     * @param context
     * @param param
     * @return
     */
    public MapScriptable doEventUcSetCurrentUser(final Context context, final MapScriptable param) {
        Logger.d(TAG, "start doEventUcSetCurrentUser, table=" + param);

        String uidStr = String.valueOf(param.get("uid"));
        Logger.d(TAG, "uid=" + uidStr);

        // A missing uid becomes the text "null", which parses to the default 0 and is ignored.
        // Only values of 1 or more go on; for example "123" does, while "-5" and "abc" do not.
        final long uid = StringUtils.parseStringToLong(uidStr, 0L);
        if (uid >= 1) {
            // The switch runs on the network executor, so this method returns before it completes.
            // On success it sends a logout event, a true result and then a login event, in that
            // order; on AccountException it sends only a false result.
            new AsyncTask<Void, Void, Void>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                protected Void doInBackground(Void... params) {

                    try {
                        UCManager.getInstance().setCurrentUser(uid);
                        UcComponentUtils.sendLogoutEvent(context, true);
                        UcComponentUtils.sendSetCurrentUserResultEvent(context, true);
                        UcComponentUtils.sendLoginEvent(context);
                    } catch (AccountException e) {
                        Logger.e(TAG, "doEventUcSetCurrentUser:" + e.getMessage());
                        UcComponentUtils.sendSetCurrentUserResultEvent(context, false);
                    }

                    return null;
                }

            }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
        }

        Logger.d(TAG, "end doEventUcSetCurrentUser");
        return null;
    }
}
