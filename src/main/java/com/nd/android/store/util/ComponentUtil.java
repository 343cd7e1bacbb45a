/*
 * Component routing helpers: a route constant for the IM contact chooser, a jump to the login
 * page, and a check that a cmp URL resolves to a registered component. A null or empty URL counts
 * as unregistered.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Component 工具类
 */
public class ComponentUtil {

    public ComponentUtil() {
    }

    public static final String CMP_IM_KEY = "com.nd.social.im";

    public static final String CMP_PROTOCOL = "cmp://";

    //选择联系人协议
    public static final String CMP_IM_CONTACT_LIST = CMP_PROTOCOL + CMP_IM_KEY + "/contact_choose";

    /**
     * 去登录
     */
    public static void goToLogin(Context context){
        String cmp = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle";

        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 判断 component  url 是否注册
     */
    public static boolean isCmpRegistered(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return AppFactory.instance().getComponent(url) != null;
    }

}
