/*
 * Holds the IM service addresses and avatar service names as static fields with built-in defaults,
 * and hands them to the components that use them. setEnvinmentConfig replaces each value with a
 * non-empty entry from the config bean. It then passes every address and name to its component's
 * setter, and finally gives the same bean to the plugin manager. Because the fields are static, a
 * value set by one call stays in force for later calls whose bean omits that key.
 */
package nd.sdp.android.im.sdk;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.agent.AgentUserCom;
import nd.sdp.android.im.plugin.PluginManager;
import nd.sdp.android.im.sdk.im.QrcodeLoginAddrUtils;
import nd.sdp.android.im.sdk.multiLanguage.LanguageManager;

/**
 * 环境配置类
 * 集中配置环境变量和组件地址，目前包括：
 * <ul>
 * <li> LBS服务器地址和端口 </li>
 * <li> 好友服务地址 </li>
 * <li> 群服务地址 </li>
 * <li> 企业群服务地址 </li>
 * <li> PSP服务地址 </li>
 * <li> Agent服务地址 </li>
 * <li> 会话历史消息服务地址 </li>
 * <li> 扫码登录服务地址 </li>
 * <li> Agent头像服务名称 </li>
 * <li> 群头像服务名称 </li>
 * <li> 应用菜单服务地址 </li>
 * <li> 多人会议服务地址 </li>
 * <li> IM 系统配置查询服务地址 </li>
 * </ul>
 */
public final class EnvironmentConfig {

    /**
     * LBS服务域名
     */
    public static String IM_LBS_HOST = "lbsim.im-platform.example";

    /**
     * LBS服务端口
     */
    public static int IM_LBS_HOST_PORT = 22200;

    /**
     * 好友服务地址
     */
    private static String friendUrl = "https://im-friend.im-platform.example/v0.1";

    /**
     * 群服务地址
     */
    private static String groupUrl = "https://im-group.im-platform.example/v0.2";

    /**
     * 企业群服务地址
     */
    private static String entityGroupUrl = "https://imcore.im-platform.example/v0.2/api";

    /**
     * PSP服务地址
     */
    private static String pspUrl = "https://imoa.im-platform.example/v1.8";

    /**
     * Agent服务地址
     */
    private static String agentUrl = "https://im-agent.im-platform.example/v0.2/api";

    /**
     * 会话历史消息服务地址
     */
    private static String historyMsgUrl = "https://im-message-search.im-platform.example/v2.0/";

    /**
     * 扫码登录服务地址
     */
    private static String qrcodeLoginUrl = "https://qrcode.im-platform.example/v2.0";
    /**
     * Agent头像服务名称
     */
    private static String agentAvatarService = "product_content_im_agent_avata";

    /**
     * 群头像服务名称
     */
    private static String groupAvatarService = "im_group_file";

    /**
     * 应用菜单服务
     */
    private static String appMenuUrl = "https://im-tools.im-platform.example/v0.1";

    /**
     * 多人会议服务地址
     */
    private static String meetingUrl ="https://im-conference.im-platform.example";

    /**
     * IM 系统配置查询服务
     */
    private static String imConfigUrl = "https://im-config.im-platform.example";


    public EnvironmentConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据配置bean设置环境配置，未配置或为空的项保留默认值，
     * 并将各地址下发到对应的组件
     *
     * @param bean 各项配置的对象
     */
    public static void setEnvinmentConfig(@Nullable IConfigBean bean) {
        // A null bean leaves every item at its current value.
        if (bean != null) {
            // A missing key returns the null default, which TextUtils.isEmpty treats like an empty
            // value, so the host keeps its current value.
            String host = bean.getProperty("IM_LBS_HOST", null);
            if (!TextUtils.isEmpty(host)) {
                IM_LBS_HOST = host;
            }

            // A missing key gives 0, and only a positive port replaces the current one; for
            // example, 0 or -1 leaves 22200 in place on a first call.
            int port = bean.getPropertyInt("IM_LBS_HOST_PORT", 0);
            if (port > 0) {
                IM_LBS_HOST_PORT = port;
            }

            // Every remaining key follows the same rule: a null or empty value keeps the field as
            // it is, and anything else replaces it with no check of its form.
            String paramFriendUrl = bean.getProperty("FRIEND_URL", null);
            if (!TextUtils.isEmpty(paramFriendUrl)) {
                friendUrl = paramFriendUrl;
            }

            String paramGroupUrl = bean.getProperty("GROUP_URL", null);
            if (!TextUtils.isEmpty(paramGroupUrl)) {
                groupUrl = paramGroupUrl;
            }

            String paramEntityGroupUrl = bean.getProperty("ENTITY_GROUP_URL", null);
            if (!TextUtils.isEmpty(paramEntityGroupUrl)) {
                entityGroupUrl = paramEntityGroupUrl;
            }

            String paramPspUrl = bean.getProperty("PSP_URL", null);
            if (!TextUtils.isEmpty(paramPspUrl)) {
                pspUrl = paramPspUrl;
            }

            String paramAgentUrl = bean.getProperty("AGENT_URL", null);
            if (!TextUtils.isEmpty(paramAgentUrl)) {
                agentUrl = paramAgentUrl;
            }

            String paramHistoryMsgUrl = bean.getProperty("HISTORY_MSG_URL", null);
            if (!TextUtils.isEmpty(paramHistoryMsgUrl)) {
                historyMsgUrl = paramHistoryMsgUrl;
            }

            String paramQrcodeLoginUrl = bean.getProperty("QRCODE_LOGIN_URL",null);
            if (!TextUtils.isEmpty(paramQrcodeLoginUrl)) {
                qrcodeLoginUrl = paramQrcodeLoginUrl;
            }

            // The two avatar keys hold service names rather than URLs, but they keep the same
            // keep-if-empty rule.
            String paramAgentAvatarService = bean.getProperty("AGENT_AVATAR_SERVICE", null);
            if (!TextUtils.isEmpty(paramAgentAvatarService)) {
                agentAvatarService = paramAgentAvatarService;
            }

            String paramGroupAvatarService = bean.getProperty("GROUP_AVATAR_SERVICE", null);
            if (!TextUtils.isEmpty(paramGroupAvatarService)) {
                groupAvatarService = paramGroupAvatarService;
            }

            String paramAppMenuUrl = bean.getProperty("APP_MENU_URL",null);
            if (!TextUtils.isEmpty(paramAppMenuUrl)) {
                appMenuUrl = paramAppMenuUrl;
            }

            String paramMeetingUrl = bean.getProperty("MEETING_URL",null);
            if (!TextUtils.isEmpty(paramMeetingUrl)) {
                meetingUrl = paramMeetingUrl;
            }

            String paramImConfigUrl = bean.getProperty("IM_CONFIG_URL",null);
            if(!TextUtils.isEmpty(paramImConfigUrl)){
                imConfigUrl = paramImConfigUrl;
            }
        }


        // These setters run even when bean is null, so a null call hands the current values to
        // every component again.
        FriendFactory.setBaseUrl(friendUrl);
        GroupFactory.setBaseUrlGroup(groupUrl);
        GroupFactory.setBaseUrlEntityGroup(entityGroupUrl);
        OAComFactory.setBaseUrl(pspUrl);
        AgentUserCom.setBaseUrl(agentUrl);

        AgentUserCom.setAgentAvatarService(agentAvatarService);
        GroupFactory.setGroupAvatarService(groupAvatarService);
        // HistoryMsgAddrUtils uses this value as the prefix of every history page URL it builds.
        HistoryMsgAddrUtils.setHistoryMsgService(historyMsgUrl);

        QrcodeLoginAddrUtils.setBaseUrl(qrcodeLoginUrl);

        CoreTools.setCoreToolsUrl(appMenuUrl);

        CNFService.setMeetingAddr(meetingUrl);

        // The language resource DAO reuses the Agent service address; it has no key of its own.
        LanguageManager.getInstance().setResourceDaoBaseUrl(agentUrl);

        ImConfigAddr.setService(imConfigUrl);

        // The LBS host and port are not passed to any component here; they are only kept in the
        // public fields. The plugin manager may be null, and then plugins get no environment;
        // otherwise they receive the same bean, which can itself be null.
        PluginManager pluginManager = IMSDKInstanceHolder.INSTANCE.getPluginManager();
        if (pluginManager != null) {
            pluginManager.initEnvironment(bean);
        }
    }

}
