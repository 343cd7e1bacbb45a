/*
 * Builds resource URLs from configured server addresses: a room's head image under the chat room
 * API base URL from ServerUrl.getUrl(), and a user's PNG avatar under ServerUrl.getCsServerName().
 */
package com.nd.android.im.chatroom_sdk.sdk.utils;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.sdp.imapp.fix.Hack;

public class CSUtils {

    public CSUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取群聊会话头像的url
     * 接口URL：/api/chatrooms/{id}/head
     * @param id 群聊id
     * @return 头像url
     */
    public static String getRoomCoverUrl(String id) {
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/head", id);
    }

    public static String getUserAvatarUrl(String userUri) {
        // The URI is inserted as is. For example, "12345" gives the server name followed by
        // "/user/12345.png".
        return ServerUrl.getCsServerName() + "/user/" + userUri + ".png";
    }
}
