/*
 * Shared static helpers for the login component. They cover network checks, unit conversion,
 * reading login-page settings, mapping login errors to messages, and broadcasting login, logout
 * and analytics events. After a successful login, afterLogin runs the app-level post-login step
 * and then calls skipLoginPage, which sends the login event, may start incremental org polling and
 * navigates onward unless guest mode is on. Several helpers re-read the same login page
 * configuration on every call instead of caching it. The only mutable state is the analytics
 * switch: useDataAnalytics sets it and sentDataAnalyticsEvent reads it.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;
import com.nd.sdp.uc.UcComponent;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Code;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.extend.OrgSyncService;
import com.nd.smartcan.accountclient.extend.PollingUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.ThirdLoginManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 登录 common 工具类
 */
@SuppressWarnings("deprecation")
public final class UcComponentUtils {
    private static final String TAG = "UcComponentUtils";
    private static final Pattern EMAIL_PATTERN = Pattern
            .compile("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$");
    /**
     * Starts true, so analytics events are sent until useDataAnalytics reads the component config
     * and possibly turns them off.
     */
    private static boolean mIsUseDataAnalytics=true;
    private UcComponentUtils(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 网络状态判断
     * @param context ：上下文
     * @return true:有网络;false：无网络
     */
    public static boolean JudgeNetWorkStatus(final Context context) {
        // A null context yields false without touching any system service.
        boolean result = false;
        if(context!=null){
            // 连接管理
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no active network, and this is
            // treated as no network.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // 有网络设备
            result = networkInfo != null ? networkInfo.isAvailable() : false;
        }
        return result;
    }

    /**
     * Success and failure are handled the same way, because the login flow must continue even if
     * the post-login step fails.
     */
    public static void afterLogin(final Context context, final OnAfterLoginListener onAfterLoginListener) {
        // Captured once so both callbacks can report the elapsed time of the post-login step.
        final long startTime = System.currentTimeMillis();
        Logger.i(TAG, "AppFactory.instance().afterLogin start");
        AppFactory.instance().afterLogin(UCManager.getInstance().getCurrentUserId(), new ILoaderListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStart() {

            }

            // Logs and records the elapsed time, then continues to the next page before notifying
            // the caller's listener.
            @Override
            public void onSuccess() {
                Logger.i(TAG, "AppFactory.instance().afterLogin success " + "处理时间:" + (System.currentTimeMillis() - startTime) + "ms");
                Log.i("testper", "动态换肤afterLogin----------------------" + (System.currentTimeMillis() - startTime));
                DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timeskin_loader", (System.currentTimeMillis() - startTime) + "");

                // skipLoginPage runs before the listener, so the login event has already been sent
                // when onAfterLogin is called.
                skipLoginPage(context);
                if (onAfterLoginListener != null) {
                    onAfterLoginListener.onAfterLogin(context);
                }
            }

            // Same steps as onSuccess, so a failed post-login step still leaves the login page and
            // notifies the listener.
            @Override
            public void onFailed() {
                Logger.i(TAG, "AppFactory.instance().afterLogin failed " + "处理时间:" + (System.currentTimeMillis() - startTime) + "ms");
                Log.i("testper", "动态换肤afterLogin----------------------" + (System.currentTimeMillis() - startTime));
                DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timeskin_loader", (System.currentTimeMillis() - startTime) + "");

                skipLoginPage(context);
                if (onAfterLoginListener != null) {
                    onAfterLoginListener.onAfterLogin(context);
                }
            }
        });
    }

    /**
     * The cast truncates toward zero. At density 1.5, 10 dip becomes 15 px, but 3 dip gives 4.5
     * and so returns 4.
     */
    public static int dipToPx(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context
                .getResources().getDisplayMetrics());
    }

    /**
     * Description :读取文件
     * @param fileName fileName
     * @return byte[]
     */
    @Deprecated
    public static byte[] getBytes(File fileName) {
        // Stays null if the file can't be opened or read, so callers get null instead of an
        // exception for I/O errors.
        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            // Collects the file in 1000-byte reads, writing only the n bytes each read actually
            // returned.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            try {
                byte[] b = new byte[1000];
                int n;
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                buffer = bos.toByteArray();
            } catch (Throwable throwable) {//NOSONAR
                bos.close();
                throw throwable;
            }
            bos.close();
        } catch (IOException e) {
            Logger.w(TAG, "getBytes:" + e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.w(TAG, "getBytes:" + e.getMessage());
                }
            }
        }
        return buffer;
    }

    /**
     * Reverses TypedValue.applyDimension: it turns a pixel value back into the given unit using
     * the screen metrics. Any unit not listed returns 0.
     */
    public static float getDiminesOriginalValue(Context context, int unit, float value) {
        new DisplayMetrics();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        switch(unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            default:
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                // At density 2.0, 30 px becomes 15 dip.
                return value / metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value / metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                // Points are 1/72 inch, so 144 px at xdpi 144 is 1 inch, which is 72 pt.
                return value / metrics.xdpi * 72.0F;
            case TypedValue.COMPLEX_UNIT_IN:
                return value / metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                // 0.03937008 is inches per millimetre, so xdpi times it gives pixels per
                // millimetre.
                return value / (metrics.xdpi * 0.03937008F);
        }
        return 0.0F;
    }

    /**
     * getDimension returns pixels for the resource, and dividing by scaledDensity turns that value
     * into sp.
     */
    public static float getDiminesSpValue(Context context, int dimineId) {
        return getDiminesOriginalValue(context, TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimension(dimineId));
    }

    public static String getEmailHost(final String email) {
        String host = "";
        String suffix = getSuffixFormEmail(email);
        if (!TextUtils.isEmpty(suffix)) {
            String suffixStr = MapHelper.getStringValueByKey(getPropertiesFromLoginPage(), "email_suffix_list", "");
            String hostStr = MapHelper.getStringValueByKey(getPropertiesFromLoginPage(), "email_host_list", "");
            if (!TextUtils.isEmpty(suffixStr) && !TextUtils.isEmpty(hostStr)) {
                // Both lists are split on commas and matched by position, so the i-th suffix maps
                // to the i-th host.
                List suffixList = Arrays.asList(suffixStr.split(","));
                List hostList = Arrays.asList(hostStr.split(","));
                if (suffixList.size() == hostList.size()) {
                    // The loop does not stop at a match, so if a suffix repeats, the host for its
                    // last occurrence wins. The match ignores case.
                    for (int i = 0; i < suffixList.size(); i++) {
                        host = suffix.equalsIgnoreCase((String) suffixList.get(i)) ? (String) hostList.get(i) : host;
                    }
                } else {
                    // When the list lengths differ, no entry is used and the default host below is
                    // taken.
                    Logger.w(TAG, "邮件后缀列表和邮件主页列表数量不一致，请检查配置");
                }
            }
            if (TextUtils.isEmpty(host)) {
                host = "http://mail." + suffix;
            }
        }
        return host;
    }

    /**
     * 两种登录共用错误信息提示
     * @param context 上下文
     * @param mapException 登录异常
     * @return messageStr
     */
    public static String getErrorMessage(Context context, AccountException mapException) {
        // The generic login-failure text is the default for any code not matched below.
        String messageStr = context.getString(R.string.uc_component_login_fail_chs);
        // A missing error info is read as a failure to reach the server, so it is reported as no
        // network before any code is checked.
        if (mapException.getErrorInfo() == null) {
            messageStr = context.getString(R.string.uc_component_network_unavailable);
        } else if (Code.ACCOUNT_NOT_EXIST.equals(mapException.getCode())) {
            messageStr = context.getString(R.string.uc_component_account_not_exist);
        } else if (Code.PASSWORD_NOT_CORRECT.equals(mapException.getCode())) {
            messageStr = context.getString(R.string.uc_component_password_not_correct);
        } else if ("UC/ACCOUNT_LOCKED".equals(mapException.getCode().getCode())) {
            // 账号已锁定
            messageStr = context.getString(R.string.uc_component_login_failed_too_many_times);
        } else if ("UC/IDENTIFY_CODE_INVALID".equals(mapException.getCode().getCode())) {
            // 验证码无效
            messageStr = context.getString(R.string.uc_component_identify_code_invalid);
        }
        return messageStr;
    }

    public static String getImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, giving names like "IMG_yyyyMMdd_HHmmss.jpg". Two calls
        // within the same second return the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    public static IConfigBean getLoginPageConfig() {
        return AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
    }

    /**
     * Returns 0 when there is no current user, no user info, no "node_id" entry, or a failure
     * while loading the user.
     */
    public static long getNodeId() {
        long nodeId = 0;
        if(UCManager.getInstance().getCurrentUser()!=null){
            try {
                User user = UCManager.getInstance().getCurrentUser().getUserInfo(true);
                if (null != user) {
                    Map<String, Object> orgExInfo = user.getOrgExInfo();
                    nodeId = MapHelper.getLongValueByKey(orgExInfo, "node_id", 0);
                } else {
                    nodeId = 0;
                }
            }catch (AccountException e){
                Logger.w(TAG, "getNodeId:" + e.getMessage());
                return nodeId;
            }
        }
        return nodeId;
    }

    /**
     * Builds OrgNode objects from the "node_items" list in the current user's org extra info.
     * Returns null when there is no user, no such list, or an empty list.
     */
    public static List<OrgNode> getNodeItems() {
        List<OrgNode> list = null;
        ArrayList<LinkedHashMap> itemList = null;
        try{
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if(currentUser == null){
                return list;
            }
            User user = currentUser.getUserInfo(true);
            if(user != null){
                Map<String, Object> orgExInfo = user.getOrgExInfo();
                if(orgExInfo != null && orgExInfo.size() > 0){
                    if(orgExInfo.containsKey("node_items")) {
                        Object obj = orgExInfo.get("node_items");
                        // Only an ArrayList is accepted. A value of any other collection type is
                        // ignored, just like a missing key.
                        if(obj != null && obj instanceof ArrayList){
                            itemList = (ArrayList<LinkedHashMap>) obj;
                        }
                    }
                }
            }

        }catch(AccountException e){
            e.printStackTrace();
        }
        if(itemList != null && !itemList.isEmpty()){
            list = new ArrayList<>();
            for(LinkedHashMap nodeItemMap: itemList){
                // Each entry is converted inside its own try block, so one bad entry is logged and
                // skipped while the rest are still added.
                try {
                    if (nodeItemMap != null) {
                        // node_id must be a numeric string. A missing or non-numeric value makes
                        // Long.valueOf throw, and a non-string value fails the cast, so the entry
                        // is dropped.
                        String nodeId = (String)nodeItemMap.get("node_id");
                        String nodeName = (String)nodeItemMap.get("node_name");
                        String nodeFullName = (String)nodeItemMap.get("node_full_name");
                        OrgNode orgNode = new OrgNode();
                        orgNode.setNodeId(Long.valueOf(nodeId));
                        orgNode.setNodeName(nodeName);
                        orgNode.setNodeFullName(nodeFullName);
                        list.add(orgNode);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogHandler.e(TAG,"从用户信息获取nodeitems发生异常，请确认服务端数据是否有误");

                }
            }
        }

        // This can be an empty list when every entry failed to convert, which differs from null
        // when there were no entries at all.
        return list;
    }

    @Deprecated
    public static Map<String, Object> getPropertiesFromLoginPage() {
        Map<String, Object> mapProperties = new HashMap<>();
        IConfigBean mComponentConfigBean = AppFactory.instance().getConfigManager()
                .getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
        if (mComponentConfigBean == null) {
            Logger.i(TAG, "AppFactory.instance().getConfigManager()." + "getPageConfigBean(UcComponentConst.URI_LOGIN) = null");
        } else {
            mapProperties.put("user_name", mComponentConfigBean.getProperty("user_name", ""));
            mapProperties.put("password", mComponentConfigBean.getProperty("password", ""));
            // auto_login is the only flag here that defaults to true.
            mapProperties.put("auto_login", mComponentConfigBean.getPropertyBool("auto_login", true));
            mapProperties.put("account_hint", mComponentConfigBean.getProperty("account_hint", ""));
            mapProperties.put("psw_hint", mComponentConfigBean.getProperty("psw_hint", ""));
            mapProperties.put("logo", mComponentConfigBean.getProperty("logo", ""));
            mapProperties.put("open_register_account", mComponentConfigBean.getPropertyBool("open_register_account", false));
            mapProperties.put("open_need_complete_userinfo", mComponentConfigBean.getPropertyBool("open_need_complete_userinfo", false)); // 需要完善用户信息

            mapProperties.put("open_forget_password", mComponentConfigBean.getPropertyBool("open_forget_password", false)); // 是否开启忘记密码
            mapProperties.put("open_third_login", mComponentConfigBean.getPropertyBool("open_third_login", false)); // 使用第三方登录
            mapProperties.put("open_third_login_text", mComponentConfigBean.getPropertyBool("open_third_login_text", false)); // 使用第三方登录文字提示
            mapProperties.put("show_choose_org", mComponentConfigBean.getPropertyBool("show_choose_org", false)); // 显示选择机构
            mapProperties.put("on_reset_password_button_click", mComponentConfigBean.getProperty("on_reset_password_button_click", ""));
            mapProperties.put("on_account_register_button_click", mComponentConfigBean.getProperty("on_account_register_button_click", ""));

            //密码可见性切换
            mapProperties.put("show_password_switch", mComponentConfigBean.getPropertyBool("show_password_switch", false));
            //显示使用协议
            mapProperties.put("show_user_agreement", mComponentConfigBean.getPropertyBool("show_user_agreement", false));
            //使用协议URL
            mapProperties.put("user_agreement_url", mComponentConfigBean.getProperty("user_agreement_url", ""));
            //客服电话
            mapProperties.put("customer_service_phone", mComponentConfigBean.getProperty("customer_service_phone", ""));

            //login_success_page为空时，默认跳到"com.nd.smartcan.appfactory.demo.main_component"
            //否则按login_success_page中的配置跳转页面
            mapProperties.put("login_success_page", mComponentConfigBean.getProperty("login_success_page", ""));
            mapProperties.put("uc_is_landscape", mComponentConfigBean.getPropertyBool("uc_is_landscape", false));
            mapProperties.put("take_over_login_url_android", mComponentConfigBean.getProperty("take_over_login_url_android", ""));
            mapProperties.put("take_over_app_key_android", mComponentConfigBean.getProperty("take_over_app_key_android", ""));
            mapProperties.put("take_over_app_secret_android", mComponentConfigBean.getProperty("take_over_app_secret_android", ""));
            mapProperties.put("login_uri", mComponentConfigBean.getProperty("login_uri", ""));
            mapProperties.put("email_suffix_list", mComponentConfigBean.getProperty("email_suffix_list", ""));//邮箱后缀列表
            mapProperties.put("email_host_list", mComponentConfigBean.getProperty("email_host_list", ""));//邮箱后缀对应的邮箱主页列表
            mapProperties.put("open_register_account_by_email", mComponentConfigBean.getPropertyBool("open_register_account_by_email", false)); // 是否可以使用邮箱注册
        }

        return mapProperties;
    }

    /**
     * Returns the text after the first '@'. If there is no '@', the input is returned unchanged,
     * and null or empty input comes back as it was.
     */
    private static String getSuffixFormEmail(final String email) {
        String suffix = email;
        if (!TextUtils.isEmpty(email)) {
            int index = email.indexOf("@");
            if (index >= 0) {
                suffix = email.substring(index + 1, email.length());
            }
        }
        return suffix;
    }

    /**
     * Sorts the registered factories in place by their position in a fixed platform list.
     */
    public static List<IThirdPlatformAuthFactory> getThirdPlatformAuthFactorys() {
        List<IThirdPlatformAuthFactory> mListPlatforms = ThirdLoginManager.getInstance().getFactorys();
        Collections.sort(mListPlatforms, new Comparator<IThirdPlatformAuthFactory>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(final IThirdPlatformAuthFactory platformAuthFactory, final IThirdPlatformAuthFactory platformAuthFactory1) {
                List<String> platformList = Arrays.asList(new String[]{"qq", "weixin", "sinawb", "facebook", "twitter", "nd99", "google"});
                // indexOf gives -1 for platforms not in the list, so unknown platforms sort ahead
                // of every listed one. For example "weixin" (1) minus "qq" (0) is positive, so qq
                // comes first.
                return platformList.indexOf(platformAuthFactory.getPlatform()) - platformList.indexOf(platformAuthFactory1.getPlatform());
            }
        });
        return mListPlatforms;
    }

    /**
     * Reads login_success_page from the login page config on each call and records a tracing
     * timestamp before navigating.
     */
    public static void goToNextPage(Context context) {
        String mLoginSucPage = null;
        IConfigBean mComponentConfigBean = AppFactory.instance().getConfigManager()
                .getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
        if (mComponentConfigBean != null) {
            mLoginSucPage = mComponentConfigBean.getProperty("login_success_page", "");
        }
        DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timegopage_uc_end", System.currentTimeMillis() + "");

        // A missing config or an empty value both lead to the default main tab page.
        if (TextUtils.isEmpty(mLoginSucPage)) {
            AppFactory.instance().goPage(context, "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=tab");
            LogHandler.d(TAG,"登录成功, goPage 至默认 maincomponent 主页面");
        } else {
            AppFactory.instance().goPage(context, mLoginSucPage);
            LogHandler.d(TAG,"登录成功, goPage 至配置的页面 是跳转到main 增加是否游客模式, login_success_page = " + mLoginSucPage);
        }
    }

    public static boolean isChinese(String language) {
        return false;
    }

    /**
     * 验证邮箱格式
     */
    public static boolean isValidEmail(final String email) {
        return EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * 处理提示
     * @param context 上下文
     * @param tipStr 提示的数据
     * @return 处理过后的提示
     */
    public static SpannableStringBuilder processTip(Context context,String tipStr){
        // Highlights the last 11 characters of the tip.
        return processTip(context,tipStr,11);
    }

    /**
     * 处理提示
     * @param context 上下文
     * @param tipStr 提示的数据
     * @param length 对文本处理的长度
     * @return 处理过后的提示
     */
    public static SpannableStringBuilder processTip(Context context,String tipStr,int length){
        SpannableStringBuilder forgetPwdBuilder;
        forgetPwdBuilder = new SpannableStringBuilder(tipStr);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.skin_uc_component_orange));
        // Colours the last length characters. tipStr must have at least length characters, or the
        // start index goes negative. With "abcdefghij" and length 4, characters 6 to 9 ("ghij")
        // are coloured.
        forgetPwdBuilder.setSpan(span,tipStr.length()-length,tipStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return forgetPwdBuilder;
    }

    /**
     * The payload carries the current user id and the guest-mode flag. The synchronous app event
     * fires before the system event component is notified, so synchronous listeners finish first.
     */
    public static void sendLoginEvent(Context context) {
        MapScriptable<String, Object> scriptable = new MapScriptable<>();
        scriptable.put("uid", UCManager.getInstance().getCurrentUserId());
        boolean open_guest_mode = AppFactory.instance().getComponent("com.nd.sdp.uc_component")
                .getComponentConfigBean().getPropertyBool("open_guest_mode", false);
        scriptable.put("open_guest_mode", open_guest_mode);
        LogHandler.d(TAG,"uc登录成功事件消息开始-------------------------------------");
        Log.w("appPerformance","  UcComponent"+"  uc登录成功事件消息开始 ");
        AppFactory.instance().triggerEventSync(context, "uc_on_login_success", scriptable);
        Log.w("appPerformance","  UcComponent"+"  end uc登录成功事件消息同步 ");
        LogHandler.d(TAG,"uc登录成功事件消息同步-------------------------------------");
        SystemEventCom com = (SystemEventCom) AppFactory.instance().getComponent("KEY_APP_FACTORY_SystemEventCom_ID");
        com.sentLoginEvent(context, scriptable);
        LogHandler.d(TAG,"uc登录成功事件消息（和基类方法loginInEvent均）结束-------------------------------------");
        Log.w("appPerformance","  UcComponent"+ "  uc登录成功事件消息（和基类方法loginInEvent均）结束 ");
    }

    public static void sendLogoutEvent(Context context) {
        // Defaults to the asynchronous form, so no __wait_done flag is added to the payload.
        sendLogoutEvent(context, false);
    }

    public static void sendLogoutEvent(Context context, boolean isSync) {
        LogHandler.d(TAG,"send logout success event");
        MapScriptable<String, Object> scriptable = new MapScriptable<>();
        scriptable.put("success", "true");
        // __wait_done is added only when isSync is true. Otherwise the payload holds just the
        // success entry.
        if (isSync) {
            //登出事件是同步调用的
            scriptable.put("__wait_done", isSync);
        }
        // The logout event is triggered on the app factory first, then forwarded to the system
        // event component with the same payload.
        AppFactory.instance().triggerEventSync(context, "uc_on_logout", scriptable);
        SystemEventCom com = (SystemEventCom) AppFactory.instance().getComponent("KEY_APP_FACTORY_SystemEventCom_ID");
        com.sentLogOutEvent(context, scriptable);
    }

    public static void sendSetCurrentUserResultEvent(Context context, boolean result) {
        LogHandler.d(TAG,"sendSetCurrentUserResultEvent");
        MapScriptable<String, Object> scriptable = new MapScriptable<>();
        scriptable.put("result", result);
        // Unlike logout, this event always sets __wait_done.
        scriptable.put("__wait_done", true);
        AppFactory.instance().triggerEventSync(context, "uc_set_current_user_result", scriptable);
    }

    /**
     * Does nothing when analytics is off. Any failure while building or firing the event is only
     * logged, so callers are never interrupted.
     */
    public static void sentDataAnalyticsEvent(Context context, String operateName, Object operateParam) {
        if(mIsUseDataAnalytics) {
            try {
                MapScriptable<String, Object> scriptable = new MapScriptable<>();
                scriptable.put("operate_name", operateName);
                scriptable.put("operate_param", operateParam);
                // Uses the asynchronous triggerEvent, unlike the login and logout events here.
                AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", scriptable);
            }catch (Exception e){
                Logger.w(TAG,e.getMessage());
            }

        }
    }

    /**
     * A null context does nothing, so no login event, polling or navigation happens.
     */
    public static void skipLoginPage(final Context context) {
        if (context != null) {
            // The login event is sent before navigation, so listeners see it even when guest mode
            // skips the page change.
            sendLoginEvent(context);

            if(AppFactory.instance().getComponent("com.nd.sdp.uc_component").getComponentConfigBean()
                    .getPropertyBool("use_increment_organization", false)){//启动登录成功后的增量同步
                // The application context is passed so the polling service is not tied to the
                // calling screen's lifetime.
                PollingUtils.startPollingService(context.getApplicationContext(), OrgSyncService.class);
            }


            final boolean useGuestMode = AppFactory.instance().getComponent("com.nd.sdp.uc_component")
                    .getComponentConfigBean().getPropertyBool("open_guest_mode", false);
            // In guest mode no page change happens here.
            if (!useGuestMode) {
                goToNextPage(context);
            }
        }
    }

    /**
     * A null context is only logged, and execution continues.
     */
    public static void useDataAnalytics(Context context) {
        if(context==null){
            Logger.w(TAG,"参数为空");
        }
        try {
            // Reads the flag from the component config and overwrites the shared switch. If the
            // lookup or cast fails, the previous value is kept.
            mIsUseDataAnalytics = ((UcComponent) AppFactory.instance().getComponent("com.nd.sdp.uc_component"))
                    .getPropertyBool("is_use_data_analytics", true);
            if(mIsUseDataAnalytics){
                // When enabled, it sends a first analytics event with "openActivityDurationTrack"
                // set to false.
                sentDataAnalyticsEvent(context,"openActivityDurationTrack",false);
            }
        }catch (Exception e){
            Logger.w(TAG,e.getMessage());

        }

    }
}
