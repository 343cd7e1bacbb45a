/*
 * Defines event name constants for notifications between components. SWAP_TAB_FRAGMENT has the
 * same string value as BundleKey.SWAP_TAB_FRAGMENT, so wherever the string is compared the two are
 * interchangeable.
 */
package com.nd.sdp.android.module.mutual.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 事件定义类<br/>
 * 类描述：事件定义类<br>
 *
 */
public class Events {
    /**
     * 通知我的学习 切换tab
     */
    public static final String SWAP_TAB_FRAGMENT = "swapTabFragment";

    /**
     * 请求切换频道
     */
    public static final String REQUEST_CHANNEL_TYPE = "mfRequestChannelType";

    public static final String AFTER_INDUSTRYEDUAPP_INIT
        = "afterIndustryEduAppInit";



    /**
     * 用户登录成功事件
     */
    public static final String USER_LOGIN_SUCCESS
        = "mfAucUserLoginSuccess";

    public Events() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
