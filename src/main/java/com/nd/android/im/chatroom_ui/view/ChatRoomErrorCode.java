package com.nd.android.im.chatroom_ui.view;

/**
 * Errors the IM core gives when logging into a room, by their message.
 */
public enum ChatRoomErrorCode {
    NO_ERROR(""),
    CR_LOGIN_FAILED("IMCORE/CR_LOGIN_FAILED"),
    CR_CHATROOM_NOT_FOUND("IMCORE/CR_CHATROOM_NOT_FOUND"),
    CR_INVALID_CHATROOM("IMCORE/CR_INVALID_CHATROOM"),
    ROOM_NOT_FOUND("IMCORE/CR_ROOM_NOT_FOUND"),
    ROOM_IS_ALREADY_DISMISSED("IMCORE/CR_ROOM_IS_ALREADY_DISMISSED"),
    ROOM_MEMBER_OVER_LIMITED("IMCORE/CR_ROOM_MEMBER_OVER_LIMITED"),
    USER_IS_IN_BLACKLIST("IMCORE/CR_USER_IS_IN_BLACKLIST"),
    JOIN_ROOM_TIMEOUT("IMCORE/CR_JOIN_ROOM_TIMEOUT"),
    USER_IS_NOT_MEMBER("IMCORE/CR_USER_IS_NOT_MEMBER"),
    UNKNOWN("UNKNOWN");

    private final String mMessage;

    ChatRoomErrorCode(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public static ChatRoomErrorCode fromMessage(String message) {
        if (message == null || message.isEmpty()) {
            return NO_ERROR;
        }
        for (ChatRoomErrorCode code : values()) {
            if (code.mMessage.equals(message)) {
                return code;
            }
        }
        return UNKNOWN;
    }
}
