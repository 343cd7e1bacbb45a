/*
 * Both builders start from the action, with null treated as empty, and append the same fixed
 * sequence of key=value pairs through append. append picks the separator and encodes the value.
 * The chatType value is what tells a user url from a group url.
 */
package com.nd.module_im.im.util;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Builds the page url a dynamic chat menu entry opens: the entry's action url with the two chat
 * parties and the conversation appended as query parameters.
 */
public final class ChatUrlBuilder {

    public static final String PARAM_CURRENT_URI = "currentUri";
    public static final String PARAM_CURRENT_NAME = "currentName";
    public static final String PARAM_CHAT_TYPE = "chatType";
    public static final String PARAM_CONVERSATION_ID = "conversationId";
    public static final String PARAM_USER_URI = "userUri";
    public static final String PARAM_USER_NAME = "userName";
    public static final String PARAM_GROUP_ID = "groupId";
    public static final String PARAM_GROUP_NAME = "groupName";

    static final String CHAT_TYPE_USER = "user";
    static final String CHAT_TYPE_GROUP = "group";

    private ChatUrlBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param action the url the menu entry was registered with
     */
    public static String buildUserUrl(String action, String currentUri, String currentName, String chatterUri,
                                      String chatterName, String conversationId) {
        // Example: for the action "page", the result begins "page?chatType=user&currentUri=", and
        // every later pair is joined with '&'.
        StringBuilder builder = new StringBuilder(action == null ? "" : action);
        append(builder, PARAM_CHAT_TYPE, CHAT_TYPE_USER);
        append(builder, PARAM_CURRENT_URI, currentUri);
        append(builder, PARAM_CURRENT_NAME, currentName);
        append(builder, PARAM_USER_URI, chatterUri);
        append(builder, PARAM_USER_NAME, chatterName);
        append(builder, PARAM_CONVERSATION_ID, conversationId);
        return builder.toString();
    }

    /**
     * @param action the url the menu entry was registered with
     */
    public static String buildGroupUrl(String action, String currentUri, String currentName, String groupId,
                                       String groupName, String conversationId) {
        StringBuilder builder = new StringBuilder(action == null ? "" : action);
        append(builder, PARAM_CHAT_TYPE, CHAT_TYPE_GROUP);
        append(builder, PARAM_CURRENT_URI, currentUri);
        append(builder, PARAM_CURRENT_NAME, currentName);
        append(builder, PARAM_GROUP_ID, groupId);
        append(builder, PARAM_GROUP_NAME, groupName);
        append(builder, PARAM_CONVERSATION_ID, conversationId);
        return builder.toString();
    }

    private static void append(StringBuilder builder, String key, String value) {
        // Looks for a '?' anywhere already in the builder. An action that carries its own query
        // therefore gets '&' even before the first added pair.
        builder.append(builder.indexOf("?") < 0 ? '?' : '&');
        builder.append(key).append('=');
        // A null or empty value still writes its key with nothing after '=', as in "userName=", so
        // every parameter is always present. Uri.encode escapes characters such as spaces, '&' and
        // '=', so a value cannot split the query.
        if (!TextUtils.isEmpty(value)) {
            builder.append(Uri.encode(value));
        }
    }
}
