/*
 * Holds mutable static settings for the group module and hands out GroupOperator instances. The
 * settings are two service base URLs, the avatar service segment used in avatar paths, and a
 * single icon-change listener. The private constructor keeps the class from being instantiated.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;

public final class GroupFactory {
    public static String BASE_URL = "http://im-group.web.example/v0.2";
    public static String MAIN_GROUP_BASEURL = "http://imcore.web.example/v0.2/api";
    /**
     * 群组头像服务
     */
    private static String groupAvatarService = "";

    public interface OnGroupIconChangeListener {
        void onGroupIconChanged(String gid);
    }

    /**
     * Only one listener is kept; each call to the setter replaces the previous one.
     */
    private static OnGroupIconChangeListener iconChangeListener;

    private GroupFactory(){

    }

    /**
     * Builds a relative path that repeats the group id. For example, service "svc" and id "42"
     * give "/svc/42/avatar/42.jpg".
     */
    public static String getGroupAvatarPath(String groupId) {
        return String.format("/%s/%s/avatar/%s.jpg", groupAvatarService, groupId, groupId);
    }

    public static GroupOperator getGroupOperator(Context context, long gid) {
        return null;
    }

    /**
     * Creates a new GroupOperatorImpl on each call; the uri argument is not used.
     */
    public static GroupOperator getGroupOperator(Context context, String uri) {
        return new GroupOperatorImpl(context);
    }

    /**
     * Forwards the gid to the registered listener; with no listener registered it does nothing.
     */
    public static void removeGroupIconCache(String gid) {
        if (iconChangeListener != null) {
            iconChangeListener.onGroupIconChanged(gid);
        }
    }

    /**
     * setBaseUrl and setBaseUrlGroup both replace BASE_URL; setBaseUrlEntityGroup and
     * setMainGroupBaseurl both replace MAIN_GROUP_BASEURL.
     */
    public static void setBaseUrl(String url) {
        BASE_URL = url;
    }

    /**
     * 设置群组的网络请求地址
     * @param url 请求地址
     */
    public static void setBaseUrlEntityGroup(String url) {
        MAIN_GROUP_BASEURL = url;
    }

    /**
     * 设置群组的网络请求地址
     * @param url 请求地址
     */
    public static void setBaseUrlGroup(String url) {
        BASE_URL = url;
    }

    /**
     * 设置群组头像服务
     * @param groupAvatarService 群组头像服务
     */
    public static void setGroupAvatarService(String groupAvatarService) {
        GroupFactory.groupAvatarService = groupAvatarService;
    }

    public static void setMainGroupBaseurl(String url) {
        MAIN_GROUP_BASEURL = url;
    }

    /**
     * 图标URL，如果该URL发生了改变，需要调用此接口。
     * @param listener
     */
    public static void setmIconChangeListener(OnGroupIconChangeListener listener) {
        GroupFactory.iconChangeListener = listener;
    }
}
