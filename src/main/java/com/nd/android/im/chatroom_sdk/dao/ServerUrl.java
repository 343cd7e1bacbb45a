/*
 * Holds the chat room service base URL and a server name as process-wide static values. The
 * request classes here read getUrl each time they build a URI, so a setter affects all later
 * requests.
 */
package com.nd.android.im.chatroom_sdk.dao;

import com.nd.sdp.imapp.fix.Hack;

public class ServerUrl {

    /**
     * These are the defaults until setUrl or setCsServerName replaces them.
     */
    private static String CHAT_ROOM_URL = "http://chatroom-api.debug.example";
    private static String CHAT_ROOM_CS_SERVER_NAME = "qa_content_chatroom";

    private static String mUrl = CHAT_ROOM_URL;
    private static String mCsServerName = CHAT_ROOM_CS_SERVER_NAME;

    public ServerUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getUrl() {
        return mUrl;
    }

    /**
     * DAOs built before this call still pick up the new base URL, because they call getUrl only
     * inside getResourceUri.
     */
    public static void setUrl(String url) {
        mUrl = url;
    }

    public static String getCsServerName() {
        return mCsServerName;
    }

    public static void setCsServerName(String csServerName) {
        mCsServerName = csServerName;
    }
}
