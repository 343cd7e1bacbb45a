/*
 * Constants shared across the component: name-type codes, intent extra keys, configuration
 * property keys, and event names with their operation and result codes.
 */
package com.nd.pbl.pblcomponent.base;

/**
 * 生活圈常量类
 *
 */
public interface LifeConstant {
    /**
     * 名字类型-其他
     */
    int NAME_TYPE_OTHERNAME = 0;
    /**
     * 名字类型-原名
     */
    int NAME_TYPE_FORMERNAME = 1;
    /**
     * 名字类型-昵称
     */
    int NAME_TYPE_NICKNAME = 2;
    /**
     * 名字类型- 实名
     */
    int NAME_TYPE_REALNAME = 3;
    /**
     * 交友意向设置界面的标题
     */
    String FROM_SECONDARY_PAGE_TITLE = "from_secondary_page_title";
    /**
     * 用户的user_id
     */
    String EXTRA_USER_ID = "uid";
    /**
     * 设置备注界面启动标记
     */
    String EDIT_REMARK_TYPE = "edit_remark_type";
    /**
     * 设置备注界面里，删、清空是否显示
     */
    String REMARK_IS_DELETE_SHOW = "remark_is_delete_show";
    /**
     * 设置备注界面备注内容
     */
    String EDIT_REMARK_CONTENT = "edit_remark_content";

    /**
     * Property key "show_nickname", grouped with the configuration keys that follow.
     */
    String PROPERTY_SHOW_NICKNAME = "show_nickname";

    /**
     * 语种代码
     */
    String CURRENT_LANGUAGE_CODE = "language_code";

    /**
     * 语种类型
     */
    String CURRENT_LANGUAGE_TYPE = "language_type";

    /**
     * 新增语种
     */
    String CURRENT_LANGUAGE_ADD = "language_add";

    /**
     * 语种代码回调
     */
    String CALLBACK_LANGUAGE_CODE = "callback_language_code";

    /**
     * 更新分享前的语种代码和语种名称
     */
    String SHARE_PERSONAL_LANGUAGE_CODE = "personalLanguageCode";

    /**
     * 更新分享前的语种代码和语种名称
     */
    String SHARE_OTHERS_LANGUAGE_CODE = "othersLanguageCode";

    /**
     * 更新分享前的昵称
     */
    String SHARE_PERSONAL_NICKNAME = "personalNickname";

    /**
     * 更新分享前的昵称
     */
    String SHARE_OTHERS_NICKNAME = "nickname";

    /**
     *  隐藏crush
     */
    String PROPERTY_OTHER_HOME_SHOW_CRUSH = "show_crush";
    /**
     *  隐藏发消息
     */
    String PROPERTY_OTHER_HOME_SEND_MSG = "send_msg";
    /**
     *  隐藏加好友
     */
    String PROPERTY_OTHER_HOME_ADD_FRIENDS = "add_friends";
    /**
     * 显示二维码
     */
    String PROPERTY_OTHER_HOME_SHOW_QRCODE = "show_qrcode";
    /**
     * 隐藏头部个人中心
     */
    String PROPERTY_ME_HEAD = "me_head";
    /**
     * 隐藏名片，点进去可以说退出
     */
    String PROPERTY_ME_HEAD_CREDENTIALS = "me_head_credentials";

    /**
     * Property key for the mascot on the "me" page, following the me_ prefix of its neighbours.
     */
    String PROPERTY_ME_MASCOT = "me_mascot";

    /**
     * Property key for the function area on the "me" page.
     */
    String PROPERTY_ME_FUNCTION = "me_function";

    /**
     * 隐藏Pbl头部信息的人气
     */
    String PROPERTY_ME_HEAD_EXP = "me_head_exp";
    /**
     * 隐藏Pbl头部信息的等级
     */
    String PROPERTY_ME_HEAD_LEVEL = "me_head_level";
    /**
     * 隐藏Pbl头部信息的勋章
     */
    String PROPERTY_ME_HEAD_MEDAL = "me_head_medal";
    /**
     * 隐藏Pbl头部信息的称号
     */
    String PROPERTY_ME_HEAD_TITLE = "me_head_title";
    /**
     * 隐藏Pbl头部信息的第二备注
     */
    String PROPERTY_ME_HEAD_SECOND = "me_head_second";
    /**
     * 隐藏Pbl头部信息赠送鲜花的控制
     */
    String PROPERTY_ME_HEAD_SEND_FLOWER = "me_head_send_flower";

    /**
     * 隐藏Vip
     */
    String PROPERTY_ME_HEAD_VIP = "me_head_vip";

    /**
     * 隐藏空间入口
     */
    String PROPERTY_ME_ZONE = "me_zone";

    /**
     * 是否显示组织名称，默认显示
     */
    String PROPERTY_ORG_NAME = "org_name";

    /**
     * Property keys for the sign type and for automatic signing.
     */
    String PROPERTY_SIGN_SIGN_TYPE = "sign_type";
    String PROPERTY_SIGN_AUTO_SIGN = "auto_sign";
    /**
     * The literal text "undefined" serves as the default organisation name.
     */
    String DEFAULT_ORG_NAME = "undefined";
    String PROPERTY_SETTING_CARD_MSG_LOGOUT = "card_msg_logout";//退出登录

    String PROPERTY_CREDENTIALS_NAME = "credentials_name";
    String PROPERTY_CREDENTIALS_ICON = "credentials_icon";

    /**
     * Its value equals its own constant name, unlike the lower-case keys around it.
     */
    String KEY_REWARD_INFO = "KEY_REWARD_INFO";

    String PROPERTY_SHOW_REWARD_IN_DLG = "show_reward_in_dlg";

    String PROPERTY_SHOW_SUSPEND_SIGN = "show_suspend_sign";

    String EVENT_REWARD_NEXT = "reward_event_next";

    String EVENT_IM_FRIEND_REQUEST = "im_event_operate_friend_request";
    String EVENT_IM_FRIEND_RESPONSE = "im_event_operate_friend_request_result";

    /**
     * Same text as EVENT_IM_FRIEND_RESPONSE with a "pbl:" prefix, which gives a separate event
     * name.
     */
    String EVENT_IM_FRIEND_RESPONSE_REDIRECT = "pbl:im_event_operate_friend_request_result";

    /**
     * Key "extras" for the IM event info; EXTRA_IM_EVENT_INFO_IM below is the key "content".
     */
    String EXTRA_IM_EVENT_INFO = "extras";
    String EXTRA_IM_EVENT_INFO_IM = "content";

    /**
     * LifeComponentBadgeAbstract registers this event in afterInit and passes its params unchanged
     * to the badge controller.
     */
    String COMPONENT_ON_SEND_BADGE = "component_on_send_badge";
    /**
     * The refresh event's value has an "event_" prefix, while the send-badge event above has none.
     */
    String EVENT_COMPONENT_ON_REFRESH_BADGE = "component_on_refresh_badge";
    String EVENT_PBLCOMPONENT_LEVELUP = "event_pblcomponent_levelup";

    String NICKNAME_STORAGE_FILE_NAME = "pbl_nickname_storage_file";

    String EVENT_PBLCOMPONENT_REFRESH_FLOAT_VIEW = "event_pblcomponent_refresh_float_view";

    /**
     * 悬浮签到打开签到查找某签到类型
     */
    String EVENT_PBLCOMPONENT_GET_USER_DATA = "event_pblcomponent_get_user_data";
    /**
     * Each result event name here is its request name plus "_result". The two guard-level pairs
     * below follow the same pattern.
     */
    String EVENT_PBLCOMPONENT_GET_USER_DATA_RESULT = "event_pblcomponent_get_user_data_result";


    String EVENT_PBLCOMPONENT_GUARD_LEVEL = "event_pblcomponent_guard_level";
    String EVENT_PBLCOMPONENT_GUARD_LEVEL_RESULT = "event_pblcomponent_guard_level_result";

    String EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL = "event_pblcomponent_guard_boost_level";
    String EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL_RESULT = "event_pblcomponent_guard_boost_level_result";

    /**
     * Friend operation codes: 0 query, 1 add, 2 delete. The result codes below reuse 0 and 1, so
     * an int alone does not say which set it belongs to.
     */
    int EVENT_IM_FRIEND_OPERATE_QUERY = 0;
    int EVENT_IM_FRIEND_OPERATE_ADD = 1;
    int EVENT_IM_FRIEND_OPERATE_DELETE = 2;

    /**
     * Friend result codes: 0 fail, 1 success.
     */
    int EVENT_IM_FRIEND_RESULT_FAIL = 0;
    int EVENT_IM_FRIEND_RESULT_SUCCESS = 1;

    String EVENT_PBLCOMPONENT_GET_SIGN_VIEW = "event_pblcomponent_get_sign_view";

    /**
     * Key and name constants for the mascot store event. Both values are lower-case, prefixed
     * event strings.
     */
    String EVENT_PBLCOMPONENT_MASCOT_STORE_KEY = "event_pblcomponent_mascot_store_key";
    String EVENT_PBLCOMPONENT_MASCOT_STORE_NAME = "event_pblcomponent_mascot_store_name";
}
